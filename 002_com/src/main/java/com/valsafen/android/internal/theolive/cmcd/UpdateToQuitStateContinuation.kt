package com.valsafen.android.internal.theolive.cmcd
