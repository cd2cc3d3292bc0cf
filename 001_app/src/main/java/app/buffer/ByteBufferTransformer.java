package app.buffer;

import K5.h_2;

import N5.z_2;

import U5.w_2;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferTransformer implements BufferTransformer {
    /**
     * Mode 0 returns the input unchanged; every other mode copies the buffer into a byte array.
     */
    public static final ByteBufferTransformer IDENTITY = new ByteBufferTransformer(0);

    public final int mode;

    public ByteBufferTransformer(int i) {
        this.mode = i;
    }

    @Override
    public final z_2 transform(z_2 pendingTask, h_2 uploadOperation) {
        switch (mode) {
            case 0:
                return pendingTask;
            default:
                // A read-only view reports no accessible array, so the copy branch below is always
                // taken.
                ByteBuffer byteBuffer = ((Y5.c_2) pendingTask.get()).a.a.a.d.asReadOnlyBuffer();
                int ignored = h6.a_2.a;
                Cd.a_2 safeArray;
                if (!byteBuffer.isReadOnly() && byteBuffer.hasArray()) {
                    safeArray = new Cd.a_2(byteBuffer.array(), byteBuffer.arrayOffset(), byteBuffer.limit());
                } else {
                    safeArray = null;
                }
                byte[] array;
                // The backing array is used directly only when it covers exactly the buffer's contents.
                if (safeArray != null && safeArray.a == 0 && safeArray.b == safeArray.c.length) {
                    array = byteBuffer.array();
                } else {
                    ByteBuffer copy = byteBuffer.asReadOnlyBuffer();
                    array = new byte[copy.limit()];
                    ((Buffer) copy).position(0);
                    copy.get(array);
                }
                return new w_2(array);
        }
    }
}
