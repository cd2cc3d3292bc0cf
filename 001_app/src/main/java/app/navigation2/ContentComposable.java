package app.navigation2;

import androidx.compose.runtime.Composer;

import com.ralvonex.ballylive.feature.presentation.navigation.MainActivity;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlinx.coroutines.flow.StateFlow;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.navigation.NavigationContentKt;

import ui.theme.AppThemeKt;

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
        Composer composer = (Composer) obj;
        int iIntValue = ((Number) obj2).intValue();
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        // Kind 0 wraps a kind-1 instance for the same activity inside AppTheme. Kind 1 shows
        // MainContent fed by the activity's pending intent flow.
        switch (this.kind) {
            case 0:
                Composer composerImpl = composer;
                // The first argument is false exactly when the low two bits of the flags equal 2.
                // For example, flags 6 (binary 110) give false. If shouldExecute returns false, only skipToGroupEnd is
                // called.
                if (composerImpl.shouldExecute((iIntValue & 3) != 2, iIntValue & 1)) {
                    AppThemeKt.AppTheme(false, false, (Function2) ComposableLambdaKt.rememberComposableLambda(1756758987, true, new ContentComposable(mainActivity, 1), composerImpl, 54), composerImpl, 384, 3);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                break;
            default:
                Composer composerImpl2 = composer;
                if (composerImpl2.shouldExecute((iIntValue & 3) != 2, iIntValue & 1)) {
                    StateFlow readOnlyStateFlow = mainActivity.getPendingIntent();
                    // Flags 0 are passed here, while ActionAdapter derives its flags from updateChangedFlags(1).
                    NavigationContentKt.MainContent(readOnlyStateFlow, composerImpl2, 0);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                break;
        }
        return unit;
    }
}
