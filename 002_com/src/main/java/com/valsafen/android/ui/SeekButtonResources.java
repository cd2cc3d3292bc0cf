/*
 * Holds Android string resource IDs for the seek backward and seek forward buttons.
 */
package com.valsafen.android.ui;

public abstract class SeekButtonResources {
    public static int valsafen_ui_btn_seek_backward = 2131755009;
    public static int valsafen_ui_btn_seek_forward = 2131755010;
}
