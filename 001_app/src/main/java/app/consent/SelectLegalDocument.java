/*
 * Runs two callbacks and then records which legal document is selected, with the mode choosing the
 * document.
 */
package app.consent;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class SelectLegalDocument implements Function0 {
    public final int mode;
    public final Function0 filter;
    public final Function0 first;
    /**
     * Written only after both callbacks return, so if either one throws, the previous selection
     * stays.
     */
    public final MutableState selected;

    public SelectLegalDocument(Function0 function0, Function0 function02, MutableState mutableState, int i) {
        this.mode = i;
        this.first = function0;
        this.filter = function02;
        this.selected = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            // Modes 0 and 2 select PRIVACY_POLICY, while mode 1 and every other value select
            // TERMS_AND_CONDITIONS.
            case 0:
                // In every branch, first runs before filter.
                this.first.invoke();
                this.filter.invoke();
                ConnectingStatus privacyPolicy = ConnectingStatus.PRIVACY_POLICY;
                this.selected.setValue(privacyPolicy);
                return Unit.INSTANCE;
            case 1:
                this.first.invoke();
                this.filter.invoke();
                ConnectingStatus termsAndConditions = ConnectingStatus.TERMS_AND_CONDITIONS;
                this.selected.setValue(termsAndConditions);
                return Unit.INSTANCE;
            case 2:
                this.first.invoke();
                this.filter.invoke();
                ConnectingStatus privacyPolicy2 = ConnectingStatus.PRIVACY_POLICY;
                this.selected.setValue(privacyPolicy2);
                return Unit.INSTANCE;
            default:
                this.first.invoke();
                this.filter.invoke();
                ConnectingStatus termsAndConditions2 = ConnectingStatus.TERMS_AND_CONDITIONS;
                this.selected.setValue(termsAndConditions2);
                return Unit.INSTANCE;
        }
    }
}
