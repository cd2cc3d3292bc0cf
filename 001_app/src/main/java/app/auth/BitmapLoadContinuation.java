/*
 * Carries the suspended state of PlayerEventListener.loadBitmap: the request, fallback, loader,
 * decoder and bitmap fields hold that method's locals across a suspension, and invokeSuspend
 * stores the resumed result and calls the method again.
 */
package app.auth;

import android.graphics.Bitmap;

import app.bitmap.BitmapDecoder;
import app.bitmap.BitmapRequest;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BitmapLoadContinuation extends ContinuationImpl {
    /**
     * Records which suspension point was reached; invokeSuspend sets its sign bit on each resume.
     */
    public int label;
    public Object result;
    public final PlayerEventListener owner;
    public BitmapRequest request;
    public EmptyCallback fallback;
    public PlayerEventListener loader;
    public BitmapDecoder decoder;
    public Bitmap bitmap;

    public BitmapLoadContinuation(PlayerEventListener owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the continuation as resumed before re-entering the suspend function
        this.label = this.label | Integer.MIN_VALUE;
        return PlayerEventListener.loadBitmap(owner, null, 0, this);
    }
}
