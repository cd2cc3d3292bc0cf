/*
 * Makes one of two composable calls from five stored objects and a set of flags. Mode 0 casts the
 * objects for LegalDocumentActions (three callbacks, a document status and a modifier), and any
 * other mode casts them for TextFieldCore.render. The mode the caller chooses must match the types
 * passed in, or invoke fails with a ClassCastException.
 */
package app.consent;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.text.TextFieldCore;
import app.text.TextFieldInput;
import app.text.TextLayoutSpec;
import app.text.TextRange;
import app.text.TextStyleSpec;
import androidx.compose.ui.Modifier;

public final class ScreenInvoker implements Function2 {
    public final int changed;
    public final int mode;
    public final Object target;
    public final Object classes;
    public final Object modifier;
    public final Object predicate;
    public final Object screens;

    /**
     * The flags come before the mode in the parameter list, and the five objects map in turn to
     * target, screens, classes, predicate and modifier.
     */
    public ScreenInvoker(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i, int i2) {
        this.mode = i2;
        this.target = obj;
        this.screens = obj2;
        this.classes = obj3;
        this.predicate = obj4;
        this.modifier = obj5;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Modifier modifier = (Modifier) this.modifier;
                // In mode 0 the modifier field holds a Modifier and predicate holds a
                // ConnectingStatus.
                AccountScreenKt.LegalDocumentActions((Function0) this.target, (Function0) this.screens, (Function0) this.classes, (ConnectingStatus) this.predicate, modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Outside mode 0 the modifier field holds a Function2, which is passed last before
                // the composer.
                Function2 function2 = (Function2) this.modifier;
                TextFieldCore.render((TextFieldInput) this.target, (TextLayoutSpec) this.screens, (TextRange) this.classes, (TextStyleSpec) this.predicate, function2, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
