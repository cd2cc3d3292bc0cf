// Stand-in for the Mux Data SDK (com.mux.stats.sdk, not served): a player monitor that records the
// metadata and player view it is given; it sends nothing over the network.
package com.mux.stats.sdk.muxstats.theoplayer;

import android.content.Context;
import android.view.View;

import com.mux.stats.sdk.core.model.CustomerData;
import com.mux.stats.sdk.core.model.CustomerPlayerData;
import com.mux.stats.sdk.core.model.CustomerVideoData;

import java.util.ArrayList;
import java.util.List;

public class MuxBaseSDKTheoPlayer {
    protected final Context context;
    protected final String playerName;
    protected CustomerData customerData;
    protected View playerView;
    protected int screenWidth;
    protected int screenHeight;
    protected boolean released;
    /** Every video change reported, in order. */
    protected final List<CustomerVideoData> videoChanges = new ArrayList<>();

    public MuxBaseSDKTheoPlayer(Context context, View playerView, String playerName, CustomerData customerData) {
        this.context = context;
        this.playerView = playerView;
        this.playerName = playerName;
        this.customerData = customerData;
    }

    public void setPlayerView(View view) {
        this.playerView = view;
    }

    public void setScreenSize(int width, int height) {
        this.screenWidth = width;
        this.screenHeight = height;
    }

    /** Records that a new video started in the same view. */
    public void videoChange(CustomerVideoData videoData) {
        // This only records the change and swaps the video metadata, while the Mux monitor also
        // ends the current view and starts a new one.
        videoChanges.add(videoData);
        customerData.setCustomerVideoData(videoData);
    }

    public void updateCustomerData(CustomerPlayerData playerData, CustomerVideoData videoData) {
        if (playerData != null) customerData.setCustomerPlayerData(playerData);
        if (videoData != null) customerData.setCustomerVideoData(videoData);
    }

    /** Stops monitoring and drops the player view. */
    public void release() {
        released = true;
        playerView = null;
    }
}
