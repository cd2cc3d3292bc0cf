/*
 * Holds Android resource IDs for the language, pause and play icons.
 */
package com.valsafen.android.ui;

public abstract class IconResources {
    public static int language = 2131231173;
    public static int pause = 2131231275;
    public static int play = 2131231280;
}
