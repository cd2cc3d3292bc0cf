/*
 * Lets an object receive an Android Context and return it later.
 */
package app.context;

/**
 * The Context provider
 */
public interface ContextAware {

    void setContext(android.content.Context ctx);

    android.content.Context getContext();

}
