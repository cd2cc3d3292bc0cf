/*
 * Chrome client that answers web page requests for microphone and camera. Each requested capture
 * resource is granted at once when the app already holds the matching Android permission.
 * Otherwise the request is parked in the view's pendingRequests map under its hash code, and
 * PermissionActivity is started to ask for the missing permissions. The client also returns a
 * blank 1x1 poster when the platform has none.
 */
package ixlelor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.ixlelor.easelivesdk.view.PermissionActivity;

public final class PermissionChromeClient extends WebChromeClient {
    public final ExtendedWebView webView;

    @Override
    public final Bitmap getDefaultVideoPoster() {
        // Returns a blank 1x1 bitmap when the platform default is null.
        if (super.getDefaultVideoPoster() == null) {
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        return super.getDefaultVideoPoster();
    }

    @Override
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        ExtendedWebView extendedWebView = this.webView;
        String logTag = extendedWebView.logTag;
        if (permissionRequest != null) {
            // Only audio and video capture are checked; other requested resources never make it
            // into a grant.
            List resources = Arrays.asList(permissionRequest.getResources());
            // Web resources that can be granted now, and Android permissions still to be asked for
            ArrayList grantedResources = new ArrayList();
            ArrayList missingPermissions = new ArrayList();
            Context context = extendedWebView.activity;
            if (resources.contains("android.webkit.resource.AUDIO_CAPTURE")) {
                // 0 is PERMISSION_GRANTED.
                if (context.checkCallingOrSelfPermission("android.permission.RECORD_AUDIO") == 0) {
                    grantedResources.add("android.webkit.resource.AUDIO_CAPTURE");
                } else {
                    missingPermissions.add("android.permission.RECORD_AUDIO");
                }
            }
            if (resources.contains("android.webkit.resource.VIDEO_CAPTURE")) {
                if (context.checkCallingOrSelfPermission("android.permission.CAMERA") == 0) {
                    grantedResources.add("android.webkit.resource.VIDEO_CAPTURE");
                } else {
                    missingPermissions.add("android.permission.CAMERA");
                }
            }
            // If even one permission is missing, nothing is granted now and the whole request
            // waits, including any resource already found grantable. Example: with audio held and
            // camera missing, the request is parked with permissions [CAMERA].
            if (!missingPermissions.isEmpty()) {
                int hashCode = permissionRequest.hashCode();
                // The same hash code is both the map key and the permission_id extra, linking the
                // two.
                extendedWebView.pendingRequests.put(hashCode, permissionRequest);
                String[] permissions = (String[]) missingPermissions.toArray(new String[0]);
                Intent intent = new Intent(context, PermissionActivity.class);
                intent.putExtra("permissions", permissions);
                intent.putExtra("permission_id", hashCode);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } else {
                // With nothing missing, only the capture resources found above are granted; the
                // array is empty when none were requested.
                permissionRequest.grant((String[]) grantedResources.toArray(new String[0]));
            }
        }
    }

    public PermissionChromeClient(ExtendedWebView extendedWebView) {
        this.webView = extendedWebView;
    }
}
