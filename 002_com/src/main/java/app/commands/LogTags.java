/*
 * Holds a shared log tag set to IxleLorBridge's simple class name.
 */
package app.commands;

import com.valsafen.android.internal.theolive.utils.IxleLorBridge;

public abstract class LogTags {

    public static final String TAG = IxleLorBridge.class.getSimpleName();

}
