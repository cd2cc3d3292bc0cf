package com.valsafen.android.internal.cast.chromecast;

import mediarouter.Route;
import mediarouter.RouteSelector;
import mediarouter.Router;

import android.app.Dialog;
import android.content.Context;

import androidx.mediarouter.app.d_2;
import androidx.mediarouter.app.g_2;
import androidx.mediarouter.app.t;

public class MediaRouteDialogFactory {
    /**
     * Chooses between a route chooser dialog (g_2) and a controller dialog (t) depending on
     * whether a non-default route matching the selector is selected.
     */
    public static Dialog createDialog(Router mediaRouter, RouteSelector selector, Context context) {
        // Throws NullPointerException early if mediaRouter is null.
        mediaRouter.getClass();
        Router.checkCallingThread();
        Route selectedRoute = Router.getGlobalRouter().getSelectedRoute();
        selectedRoute.getClass();
        Router.checkCallingThread();
        Route defaultRoute = Router.getGlobalRouter().defaultRoute;
        // A null default route means the router is not ready, so this throws instead of returning
        // a dialog.
        if (defaultRoute == null) {
            throw new IllegalStateException("There is no default route.  The media router has not yet been fully initialized.");
        } else if (defaultRoute == selectedRoute || !selectedRoute.matchesSelector(selector)) {
            g_2 chooserDialog = new g_2(context);
            // Selector is null-checked only on the chooser path.
            if (selector == null) {
                throw new IllegalArgumentException("selector must not be null");
            } else if (!chooserDialog.i.equals(selector)) {
                chooserDialog.i = selector;
                // While the dialog is attached, its router callback is re-registered with the new
                // selector.
                if (chooserDialog.v) {
                    Router currentRouter = chooserDialog.g;
                    d_2 callback = chooserDialog.h;
                    currentRouter.removeCallback(callback);
                    currentRouter.addCallback(selector, callback, 1);
                }
                chooserDialog.f();
                return chooserDialog;
            } else {
                return chooserDialog;
            }
        } else {
            return new t(context);
        }
    }
}
