package com.valsafen.android.internal.cast.chromecast;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import android.app.Dialog;
import android.content.Context;

import androidx.mediarouter.app.MediaRouteChooserDialog;
import androidx.mediarouter.app.MediaRouteControllerDialog;

public class MediaRouteDialogFactory {
    /**
     * Chooses between a route chooser dialog and a controller dialog depending on
     * whether a non-default route matching the selector is selected.
     */
    public static Dialog createDialog(MediaRouter mediaRouter, MediaRouteSelector selector, Context context) {
        // Throws NullPointerException early if mediaRouter is null.
        mediaRouter.getClass();
        MediaRouter.RouteInfo selectedRoute = mediaRouter.getSelectedRoute();
        selectedRoute.getClass();
        MediaRouter.RouteInfo defaultRoute = mediaRouter.getDefaultRoute();
        // A null default route means the router is not ready, so this throws instead of returning
        // a dialog.
        if (defaultRoute == null) {
            throw new IllegalStateException("There is no default route.  The media router has not yet been fully initialized.");
        } else if (defaultRoute == selectedRoute || !selectedRoute.matchesSelector(selector)) {
            MediaRouteChooserDialog chooserDialog = new MediaRouteChooserDialog(context);
            // Selector is null-checked only on the chooser path: setRouteSelector throws
            // IllegalArgumentException for null.
            chooserDialog.setRouteSelector(selector);
            return chooserDialog;
        } else {
            return new MediaRouteControllerDialog(context);
        }
    }
}
