/*
 * Acts as one multipurpose adapter whose behaviour depends on which interface method is called and
 * on the object stored in delegate. Each method casts delegate to the collaborator it needs (a
 * container, view container, executor, pool, decoder factory and so on) and forwards to it, so an
 * instance only works for the methods that match what it was built with. The secondary
 * constructors and initialDelegate pair a kind number with a fitting delegate, while createHandle
 * also branches on kind itself. The descriptor visitor methods return null or wrap the delegate in
 * a PackageImpl, and the CopyBuilder setters ignore their arguments and return the same builder.
 */
package app.codec

import android.content.ContentResolver
import android.content.res.AssetManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.media3.common.Format
import androidx.profileinstaller.ProfileInstallReceiver
import app.annotations.Annotations
import app.captions.Cea608Decoder
import app.captions.Cea708Decoder
import app.clock.Clock
import app.copy.FunctionCopy
import app.decoder.DecoderAdapter
import app.decoder.DecoderFactory
import app.descriptors.AuthClient
import app.descriptors.CopyBuilder
import app.descriptors.ExtensionReceiver
import app.descriptors.Owner
import app.descriptors.PackageRef
import app.descriptors.Visibility
import app.descriptors.impl.ClassConstructor
import app.descriptors.impl.DispatchReceiver
import app.descriptors.impl.EnumEntry
import app.descriptors.impl.Getter
import app.descriptors.impl.Intersection
import app.descriptors.impl.LocalVariable
import app.descriptors.impl.PropertyDescriptor
import app.descriptors.impl.PropertySetter
import app.descriptors.impl.ReceiverParameter
import app.descriptors.impl.Script
import app.descriptors.impl.TypeAlias
import app.descriptors.impl.ValueParameter
import app.encoder.FileEncoder
import app.encoder.Options
import app.errors.UnsupportedPropertyException
import app.executor.TaskExecutor
import app.fetch.AssetLoader
import app.fetch.ContentUriFetcher
import app.fetch.Fetcher
import app.flow.DataFlow
import app.handler.HandlerExecutor
import app.holder.SnapshotBuilder
import app.json.ChatRepository
import app.json.ElementReader
import app.loader.DelayedHolder
import app.loader.ResourceBinder
import app.loader.ResourceHandle
import app.loader.ResourceHandleFactory
import app.loader.ResourceHolder
import app.loader.ResourceHolderImpl
import app.loader.ResourceLoader
import app.loader.ResourceLoaderImpl
import app.loader.ResourceSpec
import app.loader.UiMode
import app.lookup.ViewLookup
import app.mapping.MediaItemMapper
import app.media.MediaDecoder
import app.media.MediaDecoderFactory
import app.names.Name
import app.playback.ConversionException
import app.playback.PlaybackState3
import app.playback.RawResult
import app.pool.ByteArrayPool
import app.recycler.ItemLayoutParams
import app.recycler.MessagesResult
import app.recycler.ViewContainer
import app.reflect.Container
import app.reflect.PackageImpl
import app.reflect.ValGetter
import app.reflect.ValGetterSetter
import app.reflect.ValNoAccessors
import app.reflect.VarGetter
import app.reflect.VarGetterSetter
import app.reflect.VarNoAccessors
import app.request.Request
import app.snapshot.Gauge
import app.snapshot.Snapshot
import app.state.CacheOwner
import app.state.StateFactory
import app.store.Source
import app.tasks.DeliveryRunnable
import app.tasks.TaskRunnable
import app.tasks2.PlayerAdapter
import app.text.TextViewHelper
import app.time.TimeSource
import app.tracking.Tracker
import app.transform.Transform
import app.typeref.TypeRef
import app.types.KotlinType
import com.google.gson.m_2
import com.google.gson.p_2
import com.google.gson.r_2
import com.google.gson.x_2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.lang.reflect.Type
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicInteger

/**
 * The kind value is fixed at construction, but delegate is a mutable field: convertResults
 * replaces it, so any method called afterwards sees the new object.
 */
open class ComponentDispatcher(@JvmField var delegate: Any?, @JvmField val kind: Int) :
    Provider,
    DecoderFactory,
    ViewLookup,
    AuthClient,
    MessagesResult,
    CopyBuilder,
    ResourceHandleFactory,
    ResourceLoader,
    FileEncoder,
    ResourceBinder,
    Tracker,
    Source,
    x_2,
    p_2 {

    constructor(container: Container) : this(container, 3)
    constructor(handler: Handler) : this(HandlerExecutor(handler, 2), 7)
    /**
     * Takes its delegate from initialDelegate; a kind with no case there gets a fresh
     * MediaDecoderFactory.
     */
    constructor(kind: Int) : this(initialDelegate(kind), kind)
    constructor(view: TextView) : this(TextViewHelper(view), 25)

    /**
     * Chooses an accessor wrapper from two facts: whether the property is a val, and how many of
     * getter and setter are present. For example, a var with a getter but no setter gives count 1
     * and a VarGetter, and a val with both gives count 2 and a ValGetterSetter. The delegate must
     * be a Container.
     */
    fun createAccessor(descriptor: PropertyDescriptor, data: Any?): Any? {
        data as Unit?
        val count = (if (descriptor.getter != null) 1 else 0) +
            (if (descriptor.setter != null) 1 else 0)
        val c = delegate as Container
        if (descriptor.isVal) {
            when (count) {
                0 -> return ValNoAccessors(c, descriptor)
                1 -> return ValGetter(c, descriptor)
                2 -> return ValGetterSetter(c, descriptor)
            }
        } else {
            when (count) {
                0 -> return VarNoAccessors(c, descriptor)
                1 -> return VarGetter(c, descriptor)
                2 -> return VarGetterSetter(c, descriptor)
            }
        }
        throw UnsupportedPropertyException("Unsupported property: $descriptor")
    }

    override fun visitValueParameter(descriptor: ValueParameter?, data: Any?): Any? = null

    override fun asSelf(): CopyBuilder = this

    override fun openAsset(manager: AssetManager, path: String): Fetcher =
        AssetLoader(manager, path, 0)

    override fun visitGetter(descriptor: Getter?, data: Any?): Any? = null

    /**
     * Local variables, intersections and scripts are all passed to visitPackage, so each yields a
     * PackageImpl over the delegate container; the remaining visit methods return null.
     */
    override fun visitLocalVariable(descriptor: LocalVariable?, data: Any?): Any? =
        visitPackage(descriptor, data)

    override fun findViewById(id: Int): View = (delegate as ViewContainer).getView(id)

    /**
     * Each CopyBuilder setter discards its argument and returns this, so a chain of setters
     * followed by build yields whatever FunctionCopy is in delegate, unchanged.
     */
    override fun setName(name: Name): CopyBuilder = this

    override fun setDispatchReceiver(receiver: DispatchReceiver?): CopyBuilder = this

    /**
     * Adds the item's right margin to the end position reported by the container, e.g. end 200
     * with rightMargin 8 gives 208; the view's layout params must be ItemLayoutParams.
     */
    override fun endMargin(view: View): Int {
        val margin = view.layoutParams as ItemLayoutParams
        return (delegate as ViewContainer).endOf(view) + margin.rightMargin
    }

    override fun setExtensionReceiver(receiver: ExtensionReceiver?): CopyBuilder = this

    override fun setAnnotations(additionalAnnotations: Annotations): CopyBuilder = this

    override fun setVisibility(visibility: Visibility): CopyBuilder = this

    override fun setType(type: KotlinType): CopyBuilder = this

    override fun setOwner(owner: Owner): CopyBuilder = this

    override fun asOriginal(): CopyBuilder = this

    /**
     * Branches on kind rather than on delegate: kind 12 needs an AssetManager delegate, which only
     * the primary constructor can supply because initialDelegate(12) falls to the default, kind 13
     * matches the ResourceHolder that initialDelegate(13) creates, and every other kind gets a
     * UiMode bound to this object.
     */
    override fun createHandle(spec: ResourceSpec?): ResourceHandle = when (kind) {
        12 -> ResourceLoaderImpl(0, delegate as AssetManager, this)
        13 -> ResourceHolderImpl(delegate as ResourceHolder, 1)
        else -> UiMode(this)
    }

    override fun resetCache() {
        delegate as CacheOwner
    }

    /**
     * The type token is built before the null check, so a null element still computes it but
     * returns null without creating a reader.
     */
    override fun fromJson(element: r_2?, type: Type?): Any? {
        val gson: m_2 = (delegate as ChatRepository).gson
        val typeRef = TypeRef.get(type)
        if (element == null) {
            return null
        }
        return gson.b(ElementReader(element), typeRef)
    }

    override fun submit(name: String, mapper: MediaItemMapper): Future<*> =
        (delegate as TaskExecutor).submit(name, null, mapper)

    /**
     * The delivered flag is written while holding the request's lock and before the runnable is
     * queued, so it is already set when the executor can run the delivery. The delegate must be a
     * HandlerExecutor, as the Handler constructor provides.
     */
    override fun deliverResponse(request: Request, response: PlayerAdapter, runnable: TaskRunnable) {
        synchronized(request.lock) {
            request.delivered = true
        }
        request.addMarker("post-response")
        (delegate as HandlerExecutor).execute(
            DeliveryRunnable(request, response, runnable, 1),
        )
    }

    /**
     * Scans every entry, each of which must be a RawResult, and converts those whose type is 1.
     * Each match overwrites delegate, so after the loop delegate holds the conversion of the last
     * type 1 entry, or null if that conversion threw ConversionException; a list with no such
     * entry leaves delegate as it was.
     */
    override fun convertResults(list: ArrayList<*>) {
        for (i in 0 until list.size) {
            if ((list[i] as RawResult).type == 1) {
                val raw = list[i] as RawResult
                var converted: PlaybackState3? = null
                try {
                    converted = PlaybackState3(raw)
                } catch (_: ConversionException) {
                }
                delegate = converted
            }
        }
    }

    /**
     * Copies seven fields from the SnapshotBuilder in delegate into a new Snapshot; a field
     * holding the wrong type makes its cast throw ClassCastException.
     */
    override fun snapshot(): Any {
        val holder = delegate as SnapshotBuilder
        return Snapshot(
            holder.slot0 as Transform,
            holder.slot1 as Transform,
            holder.slot2 as Transform,
            holder.slot3 as Transform,
            holder.gauge1 as Gauge,
            holder.gauge2 as Gauge,
            holder.presenter as androidx.leanback.widget.t,
        )
    }

    override fun visitFieldDescriptor(descriptor: DispatchReceiver?, data: Any?): Any? = null

    override fun build(): PackageRef = delegate as FunctionCopy

    /**
     * Forwards to the delegate Source, wrapping block in a new suspend lambda that passes each
     * value through unchanged.
     */
    override suspend fun collectInto(block: suspend (Any?) -> Any?): Any? =
        (delegate as Source).collectInto { block(it) }

    /**
     * Caption MIME types are served directly, before the factory is consulted: the two 608 names
     * build a Cea608Decoder and the 708 name builds a Cea708Decoder. Any other type, including a
     * null one, must be accepted by the delegate factory or IllegalArgumentException is thrown;
     * accepted formats get the factory's parser wrapped in a DecoderAdapter.
     */
    override fun createDecoder(format: Format): MediaDecoder {
        val mime = format.n
        if (mime != null) {
            val channel = format.K
            when (mime) {
                "application/x-mp4-cea-608", "application/cea-608" ->
                    return Cea608Decoder(mime, channel)
                "application/cea-708" ->
                    return Cea708Decoder(channel, format.q)
            }
        }
        val factory = delegate as MediaDecoderFactory
        if (!factory.supportsFormat(format)) {
            throw IllegalArgumentException(
                "Attempted to create decoder for unsupported MIME type: $mime",
            )
        }
        val parser = factory.create(format)
        parser.javaClass.simpleName.plus("Decoder")
        return DecoderAdapter(parser)
    }

    override fun timestamp(): Long = (delegate as TimeSource).timestamp

    override fun setContextParameters(parameters: List<*>?): CopyBuilder = this

    /**
     * Maps the result code to its name for logging; 9 and unknown codes get an empty name. Only
     * codes 6, 7 and 8 are logged as errors, with payload cast to Throwable, but every code is
     * forwarded to the delegate ProfileInstallReceiver.
     */
    override fun onResult(code: Int, payload: Serializable?) {
        val name = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", name, payload as Throwable?)
        }
        (delegate as ProfileInstallReceiver).setResultCode(code)
    }

    /**
     * Subtracts the left margin from the container's start position, e.g. start 50 with leftMargin
     * 8 gives 42, mirroring endMargin.
     */
    override fun startMargin(view: View): Int {
        val margin = view.layoutParams as ItemLayoutParams
        return (delegate as ViewContainer).startOf(view) - margin.leftMargin
    }

    override fun getData(): DataFlow<*> = (delegate as Source).getData()

    override fun visitIntersection(descriptor: Intersection?, data: Any?): Any? =
        visitPackage(descriptor, data)

    /**
     * Wraps the descriptor with the delegate Container in a new PackageImpl; data is only checked
     * to be Unit or null.
     */
    override fun visitPackage(descriptor: PackageRef?, data: Any?): Any? {
        data as Unit?
        return PackageImpl(delegate as Container, descriptor)
    }

    override fun visitReceiverParameter(descriptor: ReceiverParameter?, data: Any?): Any? = null

    override fun setKind(kind: Int): CopyBuilder = this

    override fun visitEnumEntry(descriptor: EnumEntry?, data: Any?): Any? = null

    override fun setUnsubstituted(): CopyBuilder = this

    override fun childCount(): Int = (delegate as ViewContainer).count()

    override fun setInitial(): CopyBuilder = this

    override fun setSafe(): CopyBuilder = this

    override fun visitPropertySetter(descriptor: PropertySetter?, data: Any?): Any? = null

    /**
     * Copies data, which must be an InputStream, into file through a 65536-byte buffer borrowed
     * from the delegate ByteArrayPool, and every exit returns that buffer to the pool. An
     * IOException closes the output and returns false, any other Throwable closes the output and
     * is rethrown, and a full copy returns true. The input stream is read to its end but not
     * closed here.
     */
    override fun encode(data: Any?, file: File, options: Options): Boolean {
        val input = data as InputStream
        val pool = delegate as ByteArrayPool
        val bytes = pool.get(65536, ByteArray::class.java)
        var stream: OutputStream? = null
        try {
            val out = FileOutputStream(file)
            stream = out
            var read: Int
            // read gives -1 only at end of stream, and only the bytes filled on each pass, from 0
            // to read, are written.
            while (input.read(bytes).also { read = it } != -1) {
                out.write(bytes, 0, read)
            }
            out.close()
        } catch (e: IOException) {
            Log.isLoggable("StreamEncoder", 3)
            stream?.let {
                try {
                    it.close()
                } catch (_: IOException) {
                }
            }
            pool.put(bytes)
            return false
        } catch (e: Throwable) {
            stream?.let {
                try {
                    it.close()
                } catch (_: IOException) {
                }
            }
            pool.put(bytes)
            throw e
        }
        try {
            stream?.close()
        } catch (_: IOException) {
        }
        pool.put(bytes)
        return true
    }

    /**
     * Mirrors createDecoder: true when the factory accepts the format or its MIME type is one of
     * the three caption types that createDecoder builds itself.
     */
    override fun supportsFormat(format: Format): Boolean {
        val mime = format.n
        return (delegate as MediaDecoderFactory).supportsFormat(format) ||
            mime == "application/cea-608" ||
            mime == "application/x-mp4-cea-608" ||
            mime == "application/cea-708"
    }

    override fun setNullable(): CopyBuilder = this

    override fun visitTypeAlias(descriptor: TypeAlias?, data: Any?): Any? = null

    override fun visitClassConstructor(descriptor: ClassConstructor?, data: Any?): Any? = null

    override fun visitScript(descriptor: Script?, data: Any?): Any? = visitPackage(descriptor, data)

    /**
     * Free slots are capacity minus used, e.g. capacity 10 with 7 used gives 3.
     */
    override fun spaceLeft(): Int {
        val c = delegate as ViewContainer
        return c.capacity - c.used()
    }

    override fun openUri(uri: Uri): Fetcher =
        ContentUriFetcher(delegate as ContentResolver, uri, 1)

    override fun setDeprecated(): CopyBuilder = this

    companion object {
        @JvmStatic
        fun getInstance(): ComponentDispatcher {
            if (instance == null) {
                instance = ComponentDispatcher(TaskExecutor(0), 17)
            }
            return instance!!
        }

        @JvmField
        var instance: ComponentDispatcher? = null

        /**
         * Supplies the delegate for the kind-only constructor. Kind 28 chooses by platform level,
         * a TaskExecutor on SDK 28 or later and otherwise Clock(24). Kind 10 yields a null
         * delegate, so any method on such an instance that casts delegate to a non-null type
         * throws NullPointerException.
         */
        private fun initialDelegate(kind: Int): Any? = when (kind) {
            9 -> AtomicInteger(0)
            10 -> null
            11 -> StateFactory.createState(false)
            13 -> ResourceHolder(7)
            14 -> DelayedHolder(500L)
            24 -> HashSet<Any?>()
            28 -> if (Build.VERSION.SDK_INT >= 28) TaskExecutor(0) else Clock(24)
            else -> MediaDecoderFactory()
        }
    }
}
