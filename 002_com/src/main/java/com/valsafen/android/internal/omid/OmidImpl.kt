/*
 * Keeps two lists of friendly obstructions, the defaults and those added through the API, and
 * forwards each addition to every registered listener at once. A listener that registers later
 * first gets the defaults replayed and then the API obstructions, so all listeners end up with the
 * same set. Clearing affects only the API list, and each listener then rebuilds its set from the
 * defaults.
 */
package com.valsafen.android.internal.omid

import com.valsafen.android.api.ads.Omid
import com.valsafen.android.api.ads.OmidFriendlyObstruction
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The player's OMID friendly obstructions. Default obstructions are the player's own views (such as
 * its UI overlay) and stay registered; the others are added through the API and removed by
 * [removeAllFriendlyObstructions]. Every listener, also one added later, gets every obstruction.
 */
class OmidImpl : Omid {
    private val defaultObstructions = CopyOnWriteArrayList<OmidFriendlyObstruction>()
    private val obstructions = CopyOnWriteArrayList<OmidFriendlyObstruction>()
    /**
     * Copy-on-write lists let listeners be notified while others register or unregister, without
     * concurrent modification errors.
     */
    private val listeners = CopyOnWriteArrayList<OmidListener>()

    fun addDefaultObstruction(obstruction: OmidFriendlyObstruction) {
        defaultObstructions.add(obstruction)
        listeners.forEach { it.onFriendlyObstructionAdded(obstruction) }
    }

    override fun addFriendlyObstruction(obstruction: OmidFriendlyObstruction) {
        obstructions.add(obstruction)
        listeners.forEach { it.onFriendlyObstructionAdded(obstruction) }
    }

    /**
     * Listeners drop all obstructions and then get the default ones again.
     */
    override fun removeAllFriendlyObstructions() {
        obstructions.clear()
        listeners.forEach { listener ->
            listener.onFriendlyObstructionsRemoved()
            defaultObstructions.forEach { listener.onFriendlyObstructionAdded(it) }
        }
    }

    fun addListener(listener: OmidListener) {
        // addIfAbsent keeps a listener from being registered twice and being sent every
        // obstruction again.
        if (listeners.addIfAbsent(listener)) {
            defaultObstructions.forEach { listener.onFriendlyObstructionAdded(it) }
            obstructions.forEach { listener.onFriendlyObstructionAdded(it) }
        }
    }

    fun removeListener(listener: OmidListener) {
        listeners.remove(listener)
    }
}
