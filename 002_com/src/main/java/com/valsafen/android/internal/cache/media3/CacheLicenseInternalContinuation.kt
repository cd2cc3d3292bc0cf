package com.valsafen.android.internal.cache.media3
