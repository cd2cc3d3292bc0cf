/*
 * Holds integer identifiers for layout resources as public static fields that callers read through
 * the class name; it has no methods, and being abstract it cannot be instantiated directly. Each
 * id is a bare int, so choosing the wrong field still compiles and simply selects another layout
 * at run time.
 */
package app.res;

/** Layout resource identifiers. */
public abstract class LayoutIds {

    /**
     * The fields are not final, so the compiler does not inline their values into callers: each
     * use reads the field at run time, and an assignment anywhere would change what every later
     * reader sees.
     */
    public static int abc_action_bar_title_item = 2131623936;

    /**
     * Values rise by one through this first run of names in alphabetical order, ending at
     * activity_pip, so declaration order matches value order.
     */
    public static int abc_action_bar_up_container = 2131623937;

    public static int abc_action_menu_item_layout = 2131623938;

    public static int abc_action_menu_layout = 2131623939;

    public static int abc_action_mode_bar = 2131623940;

    public static int abc_action_mode_close_item_material = 2131623941;

    public static int abc_activity_chooser_view = 2131623942;

    public static int abc_activity_chooser_view_list_item = 2131623943;

    public static int abc_alert_dialog_button_bar_material = 2131623944;

    public static int abc_alert_dialog_material = 2131623945;

    public static int abc_alert_dialog_title_material = 2131623946;

    public static int abc_cascading_menu_item_layout = 2131623947;

    public static int abc_dialog_title_material = 2131623948;

    public static int abc_expanded_menu_layout = 2131623949;

    public static int abc_list_menu_item_checkbox = 2131623950;

    public static int abc_list_menu_item_icon = 2131623951;

    public static int abc_list_menu_item_layout = 2131623952;

    public static int abc_list_menu_item_radio = 2131623953;

    public static int abc_popup_menu_header_item_layout = 2131623954;

    public static int abc_popup_menu_item_layout = 2131623955;

    public static int abc_screen_content_include = 2131623956;

    public static int abc_screen_simple = 2131623957;

    public static int abc_screen_simple_overlay_action_mode = 2131623958;

    public static int abc_screen_toolbar = 2131623959;

    public static int abc_search_dropdown_item_icons_2line = 2131623960;

    public static int abc_search_view = 2131623961;

    public static int abc_select_dialog_material = 2131623962;

    public static int abc_tooltip = 2131623963;

    public static int activity_pip = 2131623964;

    /**
     * Two values are skipped after activity_pip, so ids are not dense and a field's value cannot
     * be worked out by counting declarations.
     */
    public static int cast_expanded_controller_activity = 2131623967;

    public static int cast_help_text = 2131623968;

    public static int cast_intro_overlay = 2131623969;

    public static int cast_mini_controller = 2131623970;

    public static int cast_tracks_chooser_dialog_layout = 2131623971;

    public static int cast_tracks_chooser_dialog_row_layout = 2131623972;

    public static int custom_dialog = 2131623973;

    /**
     * Four values are skipped after custom_dialog: 2131623973 jumps to 2131623978.
     */
    public static int ime_base_split_test_activity = 2131623978;

    public static int ime_secondary_split_test_activity = 2131623979;

    /**
     * The widest gap: 2131623979 jumps to 2131624039, skipping 59 values, after which the mr_ and
     * notification_ names again rise by one without gaps.
     */
    public static int mr_cast_dialog = 2131624039;

    public static int mr_cast_group_item = 2131624040;

    public static int mr_cast_group_volume_item = 2131624041;

    public static int mr_cast_header_item = 2131624042;

    public static int mr_cast_media_metadata = 2131624043;

    public static int mr_cast_route_item = 2131624044;

    public static int mr_chooser_dialog = 2131624045;

    public static int mr_chooser_list_item = 2131624046;

    public static int mr_controller_material_dialog_b = 2131624047;

    public static int mr_controller_volume_item = 2131624048;

    public static int mr_picker_dialog = 2131624049;

    public static int mr_picker_header_item = 2131624050;

    public static int mr_picker_route_item = 2131624051;

    public static int mr_playback_control = 2131624052;

    public static int mr_volume_control = 2131624053;

    public static int notification_action = 2131624054;

    public static int notification_action_tombstone = 2131624055;

    public static int notification_media_action = 2131624056;

    public static int notification_media_cancel_action = 2131624057;

    public static int notification_template_big_media = 2131624058;

    public static int notification_template_big_media_custom = 2131624059;

    public static int notification_template_big_media_narrow = 2131624060;

    public static int notification_template_big_media_narrow_custom = 2131624061;

    public static int notification_template_custom_big = 2131624062;

    public static int notification_template_icon_group = 2131624063;

    public static int notification_template_lines_media = 2131624064;

    public static int notification_template_media = 2131624065;

    public static int notification_template_media_custom = 2131624066;

    public static int notification_template_part_chronometer = 2131624067;

    public static int notification_template_part_time = 2131624068;

    /**
     * Sixteen values are skipped here, from 2131624068 to 2131624085.
     */
    public static int select_dialog_item_material = 2131624085;

    public static int select_dialog_multichoice_material = 2131624086;

    public static int select_dialog_singlechoice_material = 2131624087;

    /**
     * This is the highest id in the class, so a layout added after it in name order keeps the
     * ascending pattern only if its value is larger.
     */
    public static int support_simple_spinner_dropdown_item = 2131624088;
}
