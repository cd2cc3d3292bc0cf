/*
 * Gives string resource identifiers as mutable static ints: one is a fixed literal, while the rest
 * are copied from the referenced R.string class when this class is initialised.
 */
package app.res;

/** String resource identifiers. */
public abstract class StringIds {

    /**
     * A literal, unlike the fields below, so only those follow whatever values R.string holds.
     */
    public static int theo_downloads_in_progress = 2131755008;

    /** The cache notifications' strings, as packaged. */
    public static int cache_pref_key = com.ralvonex.ballylive.R.string.cache_pref_key;
    /**
     * Each copy is taken once, when StringIds is first initialised, so a later assignment to one
     * of these fields changes only this class's value.
     */
    public static int theo_cache_notifications_channel_name = com.ralvonex.ballylive.R.string.theo_cache_notifications_channel_name;
    public static int theo_cache_notifications_channel_description = com.ralvonex.ballylive.R.string.theo_cache_notifications_channel_description;
    public static int theo_download_progress_title = com.ralvonex.ballylive.R.string.theo_download_progress_title;
    public static int theo_download_status_percentage = com.ralvonex.ballylive.R.string.theo_download_status_percentage;
    public static int theo_download_finished_status_title = com.ralvonex.ballylive.R.string.theo_download_finished_status_title;
    public static int theo_download_paused_status_title = com.ralvonex.ballylive.R.string.theo_download_paused_status_title;
    public static int theo_download_failed_status_title = com.ralvonex.ballylive.R.string.theo_download_failed_status_title;
    public static int theo_download_stopped_status_title = com.ralvonex.ballylive.R.string.theo_download_stopped_status_title;
    public static int theo_download_default_status_title = com.ralvonex.ballylive.R.string.theo_download_default_status_title;
}
