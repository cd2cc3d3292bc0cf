package app.buffer;

import K5.h_2;

import N5.z_2;

/**
 * Turns a pending task into another one for an upload operation.
 */
public interface BufferTransformer {
    z_2 transform(z_2 pendingTask, h_2 uploadOperation);
}
