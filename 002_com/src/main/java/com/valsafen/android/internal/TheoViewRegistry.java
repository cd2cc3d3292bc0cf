/*
 * Keeps a process-wide lookup from a host id to its ValsaFenView and to that view's player
 * container. PlayerViewHost adds an entry to each map at the end of its constructor and removes
 * both in onDestroy, so the two maps gain and lose the same key together.
 */
package com.valsafen.android.internal;

import android.view.View;

import com.valsafen.android.api.ValsaFenView;

import app.res.ViewIds;

import java.util.HashMap;

public class TheoViewRegistry {
    /**
     * The one shared instance, returned by valsafenViewSharedContext. The public constructor can
     * still create separate registries.
     */
    private static final TheoViewRegistry singleton = new TheoViewRegistry();

    private final HashMap<Integer, ValsaFenView> tpvMap;

    private final HashMap<Integer, View> playerContainerMap;

    public TheoViewRegistry() {
        this.tpvMap = new HashMap<>();
        this.playerContainerMap = new HashMap<>();
    }

    public static TheoViewRegistry valsafenViewSharedContext() {
        return singleton;
    }

    /*****************************************************************
     * Getters
     ****************************************************************/

    public View getPlayerContainerForId(int id) {return playerContainerMap.get(id);}

    public HashMap<Integer, View> getPlayerContainerMap() {return playerContainerMap;}

    public ValsaFenView getTpvForId(int id) {return tpvMap.get(id);}

    public HashMap<Integer, ValsaFenView> getTpvMap() {return tpvMap;}

    /*****************************************************************
     * State changes management
     ****************************************************************/

    public void onConstructNewTPV(PlayerViewHost playerViewHost){
        ValsaFenView view = playerViewHost.getView();
        // Depends on the host having already attached its root container. If it has not,
        // findViewById returns null and null is stored as the container.
        View playerContainer = view.findViewById(ViewIds.theo_player_container);
        tpvMap.put(playerViewHost.getTHEOid(), view);
        playerContainerMap.put(playerViewHost.getTHEOid(), playerContainer);
    }

    public void onDestroyValsaFenView(PlayerViewHost playerViewHost){
        tpvMap.remove(playerViewHost.getTHEOid());
        playerContainerMap.remove(playerViewHost.getTHEOid());
    }

}
