/*
 * Lets a ComposerImpl act as a single coroutine-context element and as an ItemSource. Items come
 * straight from the composer's data list. Key lookup, key removal and context combining are handed
 * to ContextOps with this element as the receiver, so behaviour matches other single-element
 * contexts.
 */
package app.collections2;

import functions.Function2;

import app.callbacks.ComposerImpl;

import items.ItemSource;

import requests.RequestBuilder;

import app.coroutines.ContextElement;
import app.coroutines.ContextKey;
import app.coroutines.CoroutineContext;

import contexts.ContextOps;

import java.util.List;

public final class ComposerContextElement implements ItemSource, ContextElement {
    /**
     * One static key object shared by every instance, so any two of these elements report the same
     * key.
     */
    public static final RequestBuilder key = new RequestBuilder(20);
    public final ComposerImpl source;

    public ComposerContextElement(ComposerImpl composerImpl) {
        this.source = composerImpl;
    }

    /**
     * The Integer argument is not read; every call returns the composer's current data list,
     * whatever number is passed.
     */
    @Override // items.ItemSource
    public final List getItems(Integer num) {
        return this.source.getDataList();
    }

    /**
     * A single element folds in one step: the operation gets the initial accumulator and this
     * element, and its result is returned directly.
     */
    @Override // app.coroutines.CoroutineContext
    public final Object fold(Object obj, Function2 function2) {
        return function2.invoke(obj, this);
    }

    @Override // app.coroutines.CoroutineContext
    public final ContextElement get(ContextKey contextKey) {
        return ContextOps.get(this, contextKey);
    }

    @Override // app.coroutines.ContextElement
    public final ContextKey getKey() {
        return key;
    }

    @Override // app.coroutines.CoroutineContext
    public final CoroutineContext minusKey(ContextKey contextKey) {
        return ContextOps.minusKey(this, contextKey);
    }

    @Override // app.coroutines.CoroutineContext
    public final CoroutineContext plus(CoroutineContext context) {
        return ContextOps.plus(this, context);
    }
}
