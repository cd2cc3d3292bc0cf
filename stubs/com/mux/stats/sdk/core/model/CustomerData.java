// Stand-in for the Mux Data SDK (com.mux.stats.sdk, not served): the metadata bundle handed to a Mux player monitor.
package com.mux.stats.sdk.core.model;

public class CustomerData {
    private CustomerPlayerData customerPlayerData;
    private CustomerVideoData customerVideoData;
    private Object customerViewData;
    private CustomData customData;

    /**
     * There are no getters for player, video or view data here, unlike the Mux CustomerData class.
     */
    public CustomerData(CustomerPlayerData playerData, CustomerVideoData videoData, Object viewData) {
        this.customerPlayerData = playerData;
        this.customerVideoData = videoData;
        this.customerViewData = viewData;
    }

    public void setCustomerPlayerData(CustomerPlayerData value) { customerPlayerData = value; }
    public void setCustomerVideoData(CustomerVideoData value) { customerVideoData = value; }
    public CustomData getCustomData() { return customData; }
    public void setCustomData(CustomData value) { customData = value; }
}
