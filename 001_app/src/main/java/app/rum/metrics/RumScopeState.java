/*
 * Contract for a state that can be copied, exposes custom attributes and a session state, and
 * returns a state after handling an event with a context, a write scope and a writer.
 */
package app.rum.metrics;

import sdkcontext.SdkContext;
import session.SessionState;
import storage.ItemVisitor;
import writing.WriteScope;

import com.datadog.android.rum.internal.domain.scope.RumRawEvent;

import java.util.Map;

public interface RumScopeState {
    RumScopeState copy();

    Map getCustomAttributes();

    SessionState getSessionState();

    RumScopeState handleEvent(RumRawEvent event, SdkContext datadogContext, WriteScope sdkCore, ItemVisitor writer);
}
