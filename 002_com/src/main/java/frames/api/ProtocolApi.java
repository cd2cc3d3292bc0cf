/*
 * Declares a contract with no state for inspecting and driving frames, streams, settings and
 * header blocks; implementors supply all the behavior and any state. The methods group around a
 * few argument types: a BaseCollection argument asks about or changes one stream, a Marker
 * classifies a frame, a Frame exposes its parts, and a SettingId looks up setting values. Many
 * methods return KotlinType instead of a concrete type, so callers must know what each
 * implementation returns. No order of calls is fixed by the interface.
 */
package frames.api;

import types.Fragment;
import types.Headers;
import types.HeaderBlock;
import types.KotlinType;
import types.Listener;
import types.Result;
import types.SettingId;

import sources.FrameSource;

import collections2.AltRoute;
import collections2.AttachCoroutine;
import collections2.BaseCollection;
import collections2.Chunk;
import collections2.ElementCollection;
import collections2.ElementSet;
import collections2.Frame;
import collections2.Marker;

import input.Input;

import java.util.ArrayList;
import java.util.Collection;

public interface ProtocolApi {
    ElementSet getCodeForStream(BaseCollection collection);

    boolean isFlagSet(Marker marker);

    KotlinType getFrameHeader(Frame frame);

    void sendHeaders(BaseCollection collection);

    boolean isOpen(BaseCollection collection);

    AttachCoroutine readFrame(FrameSource source);

    boolean isClosed(BaseCollection collection);

    KotlinType getSettings(SettingId settingId);

    boolean hasPendingWrite(Fragment fragment);

    boolean isReset(BaseCollection collection);

    boolean isLocal(BaseCollection collection);

    KotlinType getHeaderBlock(HeaderBlock headerBlock);

    boolean isHalfClosed(BaseCollection collection);

    boolean isAckFrame(Marker marker);

    boolean isSameStream(BaseCollection first, BaseCollection second);

    int getFrameSize(Frame frame);

    boolean writeSettings(Headers headers);

    boolean isWindowOpen(Frame frame);

    boolean isDataFrame(Marker marker);

    void flushFrame(Frame frame);

    Result getStreamState(BaseCollection collection);

    boolean isPushEnabled(ElementSet elementSet);

    /**
     * The raw ArrayList parameter lets any element type through at compile time, so the
     * implementation decides what it accepts.
     */
    Headers buildHeaderList(ArrayList list);

    boolean matchesFrame(Marker first, Marker second);

    /**
     * Returns a raw Collection, so callers cast each element themselves; getFrameChunks works the
     * same way.
     */
    Collection getStreamChunks(BaseCollection collection);

    KotlinType getFrameBody(Frame frame);

    ElementSet toConnectionId(KotlinType type);

    /**
     * Like readChunk, readPadding and readHeaderBlock, this takes an int index whose valid range
     * is set by the implementation.
     */
    Fragment takeChunk(BaseCollection collection, int index);

    void closeStream(BaseCollection collection);

    boolean isPingFrame(Marker marker);

    int frameLength(Marker marker);

    Headers getHeaderTable(ElementSet elementSet);

    SettingId getPriority(Frame frame);

    boolean isEndStream(Frame frame);

    void applyFrame(BaseCollection collection, Marker marker);

    Result getWindowSize(Frame frame);

    boolean isContinuation(Marker marker);

    Chunk getStreamInfo(BaseCollection collection);

    KotlinType getStreamId(BaseCollection collection);

    KotlinType getPayload(Frame frame);

    Headers getRequestLine(Fragment fragment);

    StreamHandle getStreamHandle(BaseCollection collection);

    AttachCoroutine getResponseLine(Fragment fragment);

    Listener getErrorCode(Frame frame);

    KotlinType getStreamPriority(BaseCollection collection);

    ElementReader getReader(ElementSet elementSet);

    Fragment readChunk(Chunk chunk, int index);

    /**
     * Reports its outcome as a boolean, so callers must check the return value.
     */
    boolean parseFrame(FrameSource source, Marker marker);

    KotlinType getSettingValue(SettingId settingId);

    KotlinType getSettingLimit(SettingId settingId);

    Fragment readInput(Input input);

    boolean isSettingsFrame(Marker marker);

    Frame getFrameFlags(Frame frame);

    boolean isTableFull(ElementSet elementSet);

    FrameSource readHeaderBlock(Marker marker, int index);

    KotlinType getStreamWindow(BaseCollection collection);

    KotlinType getSettingDefault(SettingId settingId);

    Fragment readPadding(Frame frame, int index);

    AltRoute getEncoder(ElementSet elementSet);

    /**
     * Combines two ElementCollection inputs into one Headers value; which side wins on a duplicate
     * entry is up to the implementation.
     */
    Headers mergeHeaders(ElementCollection first, ElementCollection second);

    boolean getStreamWindowForWrite(BaseCollection collection);

    boolean isHeadersFrame(Marker marker);

    int getChunkSize(Chunk chunk);

    Collection getFrameChunks(Marker marker);

    boolean hasPadding(Frame frame);

    boolean isEndHeaders(Frame frame);

    Headers getHeaderBlockFlags(Frame frame);

}
