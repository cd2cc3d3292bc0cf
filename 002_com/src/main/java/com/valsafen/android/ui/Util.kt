package com.valsafen.android.ui

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build

/** Picture-in-picture needs Android 8 and a device that has the feature. */
fun supportsPictureInPictureMode(activity: Activity): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
        activity.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
