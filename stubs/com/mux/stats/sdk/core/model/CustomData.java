// Stand-in for the Mux Data SDK (com.mux.stats.sdk, not served): custom dimension values sent with a view.
package com.mux.stats.sdk.core.model;

/**
 * Accessors cover only customData1 to 5, 7, 8 and 10 here, while the Mux CustomData class also has
 * customData6 and customData9.
 */
public class CustomData {
    private String customData1;
    private String customData2;
    private String customData3;
    private String customData4;
    private String customData5;
    private String customData7;
    private String customData8;
    private String customData10;

    public String getCustomData1() { return customData1; }
    public void setCustomData1(String value) { customData1 = value; }
    public String getCustomData2() { return customData2; }
    public void setCustomData2(String value) { customData2 = value; }
    public String getCustomData3() { return customData3; }
    public void setCustomData3(String value) { customData3 = value; }
    public String getCustomData4() { return customData4; }
    public void setCustomData4(String value) { customData4 = value; }
    public String getCustomData5() { return customData5; }
    public void setCustomData5(String value) { customData5 = value; }
    public String getCustomData7() { return customData7; }
    public void setCustomData7(String value) { customData7 = value; }
    public String getCustomData8() { return customData8; }
    public void setCustomData8(String value) { customData8 = value; }
    public String getCustomData10() { return customData10; }
    public void setCustomData10(String value) { customData10 = value; }
}
