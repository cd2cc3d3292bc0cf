/*
 * Wraps a Function0 and runs it according to a kind fixed at construction. Kinds 0 to 4 call it
 * for its side effect and return Unit. Kind 5 treats its result as a List and turns an
 * SSLPeerUnverifiedException into an empty list. Any other kind calls it only when it is non-null
 * and returns whether it ran.
 */
package app.player;

import java.util.List;
import javax.net.ssl.SSLPeerUnverifiedException;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

public final class GuardedThunk implements Function0 {
    public final int kind;
    public final Function0 $inner;

    public GuardedThunk(int kind, Function0 function0) {
        this.kind = kind;
        this.$inner = function0;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    this.$inner.invoke();
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    this.$inner.invoke();
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    this.$inner.invoke();
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    this.$inner.invoke();
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    this.$inner.invoke();
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    Function0 inner = this.$inner;
                    List list;
                    try {
                        // Kinds 0 to 5 call $inner without a null check, so they require a
                        // non-null function.
                        list = (List) inner.invoke();
                    } catch (Exception e) {
                        // Function0 declares no checked exceptions, so anything other than the peer failure is rethrown
                        if (!(e instanceof SSLPeerUnverifiedException)) {
                            throw e;
                        }
                        // The peer-verification failure is swallowed and the caller gets EmptyList
                        // in place of an exception.
                        list = EmptyList.INSTANCE;
                    }
                    return list;
                }
            default:
                {
                    Function0 inner = this.$inner;
                    boolean invoked;
                    // Only the default branch tolerates a null function.
                    if (inner != null) {
                        inner.invoke();
                        invoked = true;
                    } else {
                        invoked = false;
                    }
                    // The result is boxed into the Object return: true after a call, false when
                    // $inner is null.
                    return invoked;
                }
        }
    }
}
