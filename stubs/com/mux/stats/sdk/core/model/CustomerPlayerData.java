// Stand-in for the Mux Data SDK (com.mux.stats.sdk, not served): player-level metadata of a view.
package com.mux.stats.sdk.core.model;

public class CustomerPlayerData {
    private String environmentKey;
    private String playerName;
    private String playerVersion;
    private String subPropertyId;
    private String viewerUserId;

    public String getEnvironmentKey() { return environmentKey; }
    public void setEnvironmentKey(String value) { environmentKey = value; }
    public String getPlayerName() { return playerName; }
    public void setPlayerName(String value) { playerName = value; }
    public String getPlayerVersion() { return playerVersion; }
    public void setPlayerVersion(String value) { playerVersion = value; }
    public String getSubPropertyId() { return subPropertyId; }
    public void setSubPropertyId(String value) { subPropertyId = value; }
    public String getViewerUserId() { return viewerUserId; }
    public void setViewerUserId(String value) { viewerUserId = value; }
}
