/*
 * Supplies Cast TV receiver options that register one custom message namespace, so senders can
 * exchange messages with this receiver on that channel.
 */
package com.ralvonex.ballylive

import android.content.Context
import com.google.android.gms.cast.tv.CastReceiverOptions
import com.google.android.gms.cast.tv.ReceiverOptionsProvider

class BelsarioReceiverOptionsProvider : ReceiverOptionsProvider {
    override fun getOptions(context: Context): CastReceiverOptions {
        return CastReceiverOptions.Builder(context)
            .setCustomNamespaces(listOf("urn:x-cast:tv.belsario.sync"))
            .build()
    }
}
