/*
 * Names the supported server-side integrations, each bound to a string id that also serves as its
 * Gson JSON name.
 */
package com.valsafen.android.internal.source;

import com.google.gson.annotations.SerializedName;

/**
 * All supported server side integrations
 */
public enum SourceIntegration {

    @SerializedName("none")
    NONE("none"),

    @SerializedName("mediatailor")
    MEDIATAILOR("mediatailor"),

    @SerializedName("theolive")
    THEOLIVE("theolive");

    private final String integrationId;

    SourceIntegration(String integrationId) {
        this.integrationId = integrationId;
    }

    /**
     * Scans the values comparing ids exactly and case-sensitively: "theolive" gives THEOLIVE,
     * while "TheoLive", unknown ids or null give null.
     */
    public static SourceIntegration from(String integrationId) {
        for (SourceIntegration type : SourceIntegration.values()) {
            if (type.integrationId.equals(integrationId)) {
                return type;
            }
        }
        return null;
    }
}
