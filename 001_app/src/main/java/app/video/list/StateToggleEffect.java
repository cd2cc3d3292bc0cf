package app.video.list;

/**
 * Effect that runs once per launch; when enabled, it applies the state's action.
 */
public final class StateToggleEffect extends wb.i_2 implements Eb.n_2 {
    public final boolean enabled;
    public final q0.w_2 state;

    public StateToggleEffect(boolean enabled, q0.w_2 state, ub.d_2 continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.state = state;
    }

    @Override
    public final ub.d_2 create(Object object, ub.d_2 continuation) {
        return new StateToggleEffect(enabled, state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StateToggleEffect) create((dd.z_2) obj, (ub.d_2) obj2)).invokeSuspend(qb.C_2.a);
    }

    public final Object invokeSuspend(Object object) {
        vb.a_2 suspended = vb.a_2.a;
        // The incoming result is checked first so a failure is rethrown before any work is done.
        m0.m_2.w(object);
        if (enabled) {
            q0.w_2.a(state);
        }

        return qb.C_2.a;
    }
}
