package app.di;

public final class ActivityComponent implements eb.a_2, eb.e_2, gb.GeneratedComponent {
    public final AppComponent appComponent;
    public final hb.Provider handlerProvider;
    public final ActivityComponent self = this;

    public ActivityComponent(AppComponent appComponent2) {
        this.appComponent = appComponent2;
        // Wrapping the factory means every get on this provider returns the same handler for this
        // component.
        this.handlerProvider = hb.a_2.a(new HandlerFactory());
    }
}
