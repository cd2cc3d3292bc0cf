/*
 * Converts a Resource in one of two ways, chosen by mode. Mode 0 returns the input unchanged. Any
 * other mode casts the resource's content to a GifDrawable, copies that drawable's buffer bytes
 * into a new array and wraps the array in a BytesResource. A content object of any other type
 * makes the cast throw ClassCastException.
 */
package app.buffer;

import image.cache.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferTransformer implements BufferTransformer {
    /**
     * Shared pass-through instance: mode 0 hands back the same Resource it receives.
     */
    public static final ByteBufferTransformer IDENTITY = new ByteBufferTransformer(0);

    public final int mode;

    public ByteBufferTransformer(int i) {
        this.mode = i;
    }

    @Override
    public final Resource transform(Resource pendingTask, Options uploadOperation) {
        switch (mode) {
            case 0:
                return pendingTask;
            default:
                // The read-only view has its own position and limit, so reading it leaves the
                // drawable's buffer untouched.
                ByteBuffer byteBuffer = ((com.bumptech.glide.load.resource.gif.GifDrawable) pendingTask.get()).getBuffer().asReadOnlyBuffer();
                SafeArray safeArray;
                if (!byteBuffer.isReadOnly() && byteBuffer.hasArray()) {
                    safeArray = new SafeArray(byteBuffer.array(), byteBuffer.arrayOffset(), byteBuffer.limit());
                } else {
                    safeArray = null;
                }
                byte[] array;
                // The backing array is used directly only when it covers exactly the buffer's contents.
                if (safeArray != null && safeArray.offset == 0 && safeArray.limit == safeArray.data.length) {
                    array = byteBuffer.array();
                } else {
                    // Copies from index 0 up to the limit, whatever the current position is: a
                    // buffer with limit 1200 and position 300 still yields all 1200 bytes.
                    ByteBuffer copy = byteBuffer.asReadOnlyBuffer();
                    array = new byte[copy.limit()];
                    ((Buffer) copy).position(0);
                    copy.get(array);
                }
                return new BytesResource(array);
        }
    }
}
