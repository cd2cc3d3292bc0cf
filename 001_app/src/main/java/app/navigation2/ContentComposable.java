package app.navigation2;

import X.s_2;

import com.ralvonex.ballylive.feature.presentation.navigation.MainActivity;

import f0.h_2;

import gd.F_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import screens.ArrayUtils;

import ui.theme.ColorSchemeProvider;

/**
 * Composable body whose kind selects between the themed wrapper and the inner main content.
 */
public final class ContentComposable implements Function2 {

    public final int kind;

    public final MainActivity activity;

    public ContentComposable(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        X.n_2 composer = (X.n_2) obj;
        int iIntValue = ((Number) obj2).intValue();
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        // Kind 0 wraps a kind-1 instance for the same activity inside ThemeContent. Kind 1 shows
        // MainContent fed by the activity's pending intent flow.
        switch (this.kind) {
            case 0:
                int i = MainActivity.DEFAULT_FLAG;
                s_2 composerImpl = (s_2) composer;
                // The second argument is false exactly when the low two bits of the flags equal 2.
                // For example, flags 6 (binary 110) give false. If V returns false, only Y is
                // called.
                if (composerImpl.V(iIntValue & 1, (iIntValue & 3) != 2)) {
                    ColorSchemeProvider.ThemeContent(false, false, h_2.c(1756758987, new ContentComposable(mainActivity, 1), composerImpl), composerImpl, 384);
                } else {
                    composerImpl.Y();
                }
                break;
            default:
                int i2 = MainActivity.DEFAULT_FLAG;
                s_2 composerImpl2 = (s_2) composer;
                if (composerImpl2.V(iIntValue & 1, (iIntValue & 3) != 2)) {
                    F_2 readOnlyStateFlow = mainActivity.pendingIntentFlow;
                    // Flags 0 are passed here, while ActionAdapter derives its flags from t.H(1).
                    ArrayUtils.MainContent(readOnlyStateFlow, composerImpl2, 0);
                } else {
                    composerImpl2.Y();
                }
                break;
        }
        return unit;
    }
}
