/*
 * Player event whose getErrorObject gives the ContentProtectionException that was raised.
 */
package com.valsafen.android.api.event.player;

import com.valsafen.android.api.error.ContentProtectionException;

public interface ContentProtectionErrorEvent extends PlayerEvent {
    ContentProtectionException getErrorObject();
}
