/*
 * Signals a missing distribution, always carrying the same fixed message.
 */
package com.valsafen.android.internal.theolive.model.channel

class DistributionNotFoundException : Exception("The distribution could not be found")
