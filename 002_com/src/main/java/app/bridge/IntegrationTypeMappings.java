/*
 * Builds, once at class load, an array indexed by IntegrationType ordinal that gives each listed
 * constant a case number from 1 to 10, for switch statements over that enum.
 */
package app.bridge;

import com.valsafen.android.api.IntegrationType;

/**
 * Maps IntegrationType constants to switch indexes
 */
public abstract class IntegrationTypeMappings {

    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized to the enum's runtime constant count; ordinals of constants not listed below keep
        // the default 0.
        int[] is = new int[IntegrationType.values().length];
        try {
            // Each assignment is guarded on its own. A constant missing from the IntegrationType
            // loaded at runtime raises a NoSuchFieldError, which is swallowed: that slot stays 0
            // and the other slots are still filled.
            is[IntegrationType.THEO_LIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[IntegrationType.CAST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[IntegrationType.THEO_ADS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[IntegrationType.GOOGLE_DAI.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[IntegrationType.GOOGLE_IMA.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[IntegrationType.AWS_MEDIATAILOR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[IntegrationType.ANALYTICS.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[IntegrationType.MEDIA3.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is[IntegrationType.MILLICAST.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            is[IntegrationType.DVR.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }

}
