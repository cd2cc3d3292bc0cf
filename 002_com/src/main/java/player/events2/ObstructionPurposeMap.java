package player.events2;

import com.valsafen.android.api.ads.OmidFriendlyObstructionPurpose;

public abstract class ObstructionPurposeMap {
    /**
     * The three listed purposes map to case numbers 1–3; any other ordinal reads 0.
     */
    public static final int[] $SwitchMap$com$valsafen$android$api$ads$OmidFriendlyObstructionPurpose;

    static {
        int[] map = new int[OmidFriendlyObstructionPurpose.values().length];
        // Guarded per entry, so a constant missing at runtime leaves just that slot at 0.
        try {
            map[OmidFriendlyObstructionPurpose.VIDEO_CONTROLS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[OmidFriendlyObstructionPurpose.CLOSE_AD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[OmidFriendlyObstructionPurpose.NOT_VISIBLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$valsafen$android$api$ads$OmidFriendlyObstructionPurpose = map;
    }
}
