/*
 * A no-argument callback that reports a tab choice through onSelect: variant 0 passes
 * TeamTab.Teams and any other variant passes TeamTab.Prospects. Both cases return Unit.
 */
package app.consent;

public final class TeamFilterAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final kotlin.jvm.functions.Function1 onSelect;

    public TeamFilterAction(kotlin.jvm.functions.Function1 function1, int i) {
        this.variant = i;
        this.onSelect = function1;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.onSelect.invoke(TeamTab.Teams);
                return kotlin.Unit.INSTANCE;
            default:
                this.onSelect.invoke(TeamTab.Prospects);
                return kotlin.Unit.INSTANCE;
        }
    }
}
