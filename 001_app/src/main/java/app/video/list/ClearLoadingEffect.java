package app.video.list;

/**
 * One-shot effect that refreshes the owner with the flag off when launched.
 */
public final class ClearLoadingEffect extends wb.i_2 implements Eb.n_2 {
    public final ViewerViewModel owner;

    public ClearLoadingEffect(ViewerViewModel owner, ub.d_2 continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final ub.d_2 create(Object object, ub.d_2 continuation) {
        return new ClearLoadingEffect(owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearLoadingEffect) create((dd.z_2) obj, (ub.d_2) obj2)).invokeSuspend(qb.C_2.a);
    }

    public final Object invokeSuspend(Object object) {
        vb.a_2 suspended = vb.a_2.a;
        // The incoming result is checked first so a failure is rethrown before the refresh.
        m0.m_2.w(object);
        owner.refresh(false);
        return qb.C_2.a;
    }
}
