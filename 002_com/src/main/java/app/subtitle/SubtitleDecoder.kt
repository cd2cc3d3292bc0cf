/*
 * Decodes bitmap subtitle data in two formats, and also serves several unrelated roles, with kind
 * choosing the role and four untyped slots holding that role's state. For kinds 3 and 5, e loads
 * the input into primary, switches to inflated data in secondary when B_2.L reports it, and then
 * parses it. Kind 3 uses a typed-section parser that can emit several cues. Kind 5 uses a
 * control-command parser that relies on the IDX header read by the list constructor. Kind 0
 * collects annotation argument values through h, i and m and resolves them in b. Kind 1 installs
 * and restores a default uncaught-exception handler through n and onStop, and c, j, l, s and q
 * compute per-dimension values driven by play time. Every slot is cast where it is used, so each
 * method works only on an instance of the kind that filled the slots it reads.
 */
package app.subtitle

import Ac.z_2
import K9.M_2
import K9.j0_2
import Mc.x
import S2.L
import Tb.P
import Wb.Q
import Wb.S
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import j6.B0
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.Inflater
import app.subtitle.m_2
import app.subtitle.n
import q.e1
import r2.B_2
import r2.t
import y.T_2
import z.A
import z.G0_2

class SubtitleDecoder : n, I6.a_2, p3.n, G0_2<z.q_2> {

    var kind: Int = 0                          // which of the constructors built this instance
    /**
     * These slots mean different things for each kind. Kind 0 keeps collected elements in primary.
     * Kind 1 keeps options, an AtomicBoolean flag, the saved handler and a name. Kinds 3 and 5
     * keep the input buffer, the inflated buffer, a cue builder and an Inflater created on first
     * use.
     */
    var primary: Any? = null
    var secondary: Any? = null
    var tertiary: Any? = null
    var quaternary: Any? = null

    /**
     * This generic constructor stores one value in primary and leaves the other slots null, so j,
     * l, s and q create their output vectors on first use. The A constructor comes through here
     * with kind 6.
     */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        primary = value
    }

    /**
     * The flag starts false, and the handler current at construction is kept in tertiary until n
     * replaces it. If onStop runs before n, it reinstalls that same handler.
     */
    constructor(options: Q6.l_2) {
        kind = 1
        primary = options
        secondary = AtomicBoolean(false)
        tertiary = Thread.getDefaultUncaughtExceptionHandler()
        quaternary = "crash"
    }

    /**
     * For kind 4 every slot stays null. Any other kind gets two buffers and an s3.a_2 builder,
     * which is the layout the kind 3 branch of e casts to.
     */
    constructor(kind: Int) {
        this.kind = kind
        if (kind != 4) {
            primary = t()
            secondary = t()
            tertiary = s3.a_2()
        }
    }

    // Reads the palette and frame size from the IDX header.
    constructor(list: List<*>) {
        // Kind 5 pairs with the non-3 branch of e, which casts tertiary to x3.a_2. Only list[0] is
        // read; it is decoded as UTF-8, trimmed, then split on LF or CRLF.
        kind = 5
        primary = t()
        secondary = t()
        val cueBuilder = x3.a_2()
        tertiary = cueBuilder
        val header = String(list[0] as ByteArray, StandardCharsets.UTF_8).trim { it <= ' ' }
        for (line in header.split(Regex("\\r?\\n"))) {
            if (line.startsWith("palette: ")) {
                // Each comma-separated entry is trimmed and parsed as hex. An entry that fails to
                // parse becomes 0 instead of stopping the loop, so "palette: 000000, ffffff" gives
                // [0x000000, 0xFFFFFF].
                val values = line.substring(9).split(",")
                cueBuilder.d = IntArray(values.size)
                for (i in values.indices) {
                    val palette = cueBuilder.d
                    val value = values[i].trim { it <= ' ' }
                    var color = 0
                    try {
                        color = Integer.parseInt(value, 16)
                    } catch (e: RuntimeException) {
                    }
                    palette[i] = color
                }
            } else if (line.startsWith("size: ")) {
                // A line such as "size: 720x576" sets e to 720 and f to 576. b turns true only
                // when both numbers parse, and a false b means e later emits no cue.
                val dimensions = line.substring(6).trim { it <= ' ' }.split("x")
                if (dimensions.size == 2) {
                    try {
                        cueBuilder.e = Integer.parseInt(dimensions[0])
                        cueBuilder.f = Integer.parseInt(dimensions[1])
                        cueBuilder.b = true
                    } catch (e: RuntimeException) {
                        r2.b_2.q("VobsubParser", "Parsing IDX failed", e)
                    }
                }
            }
        }
    }

    /**
     * Values added through h, i and m go into primary in call order, and b later turns them into a
     * single result keyed by name.
     */
    constructor(loader: B0, name: vc.e_2?, arguments: e1) {
        kind = 0
        secondary = loader
        tertiary = name
        quaternary = arguments
        primary = ArrayList<Any?>()
    }

    /**
     * When cues is null, j0_2.e is stored instead of M_2.m(cues), so primary is never null for
     * kind 2.
     */
    constructor(cues: j0_2?, secondaryValue: Ge.a_2, tertiaryValue: q4.c, quaternaryValue: q4.e_2) {
        kind = 2
        val list: M_2 = if (cues != null) {
            M_2.m(cues)
        } else {
            j0_2.e
        }
        primary = list
        secondary = secondaryValue
        tertiary = tertiaryValue
        quaternary = quaternaryValue
    }

    /**
     * Kind 6 stores g4.q_2(a, 28) in primary; q casts it back to g4.q_2 to reach its fling data.
     */
    constructor(a: A) : this(g4.q_2(a, 28), 6)

    /**
     * A null name does nothing. Otherwise, a parameter found by K8.b_2.x gets the whole collected
     * list plus the parameter's type, stored under name in e1Var.c. Only when no parameter is
     * found, the m0 check passes and the name is "value" are the a fields of the Ac.a_2 elements
     * appended to e1Var.g.
     */
    override fun b() {
        val elements = this.primary as ArrayList<Any?>
        val e1Var = this.quaternary as e1
        val name = this.tertiary as vc.e_2?
        if (name != null) {
            val parameter: Q? = K8.b_2.x(name, e1Var.e as Tb.e_2)
            if (parameter != null) {
                val arguments = e1Var.c as HashMap<Any?, Any?>
                val list = Vc.l_2.d(elements)
                val type: x = (parameter as S).type
                arguments.put(name, z_2(list, type))
                return
            }
            if ((e1Var.d as B0).m0(e1Var.f as vc.b_2) && name.b() == "value") {
                val annotations = ArrayList<Ac.a_2>()
                for (element in elements) {
                    if (element is Ac.a_2) {
                        annotations.add(element)
                    }
                }
                for (annotation in annotations) {
                    val value = annotation.a as Ub.b_2
                    (e1Var.g as MutableList<Any?>).add(value)
                }
            }
        }
    }

    /**
     * Returns the largest c result over all dimensions, so the slowest dimension decides, and zero
     * dimensions give 0. Index i pairs primary's entry i with component i of each of the three
     * vectors.
     */
    override fun c(initialValue: z.q_2, targetValue: z.q_2, initialVelocity: z.q_2): Long {
        var jMax = 0L
        val size = initialValue.b()
        for (i in 0 until size) {
            jMax = Math.max(jMax, (this.primary as z.r).get(i).c(initialValue.a(i), targetValue.a(i), initialVelocity.a(i)))
        }
        return jMax
    }

    /**
     * A fresh list goes to the q0 call on secondary. That same list, the q0 result and this
     * instance are then handed to q4.i_2.
     */
    override fun d(classId: vc.b_2): m_2? {
        val arrayList = ArrayList<Any?>()
        val source: Tb.Q = P.E
        val arguments = (this.secondary as B0).q0(classId, source, arrayList)
        return q4.i_2(arguments, this, arrayList)
    }

    /**
     * Both branches load data up to offset + length with the read position at offset, and reuse
     * one Inflater across calls. Kind 3 walks typed sections and may emit several cues; every
     * other kind parses one control-command packet and emits at most one.
     */
    override fun e(
        data: ByteArray,
        offset: Int,
        length: Int,
        outputOptions: p3.m_2,
        output: r2.i_2<p3.b_2>
    ) {
        when (kind) {
            3 -> {
                val buffer = primary as t
                buffer.H(offset + length, data)
                buffer.J(offset)
                if (quaternary as Inflater? == null) {
                    quaternary = Inflater()
                }
                val inflater = quaternary as Inflater
                val inflatedBuffer = secondary as t
                // Continue with the inflated data when the input was compressed
                if (B_2.L(buffer, inflatedBuffer, inflater)) {
                    buffer.H(inflatedBuffer.c, inflatedBuffer.a)
                }
                val cueBuilder = tertiary as s3.a_2
                // The builder is reused between calls, so all partial cue state is cleared first.
                // A cue whose sections are split over two calls never completes.
                cueBuilder.d = 0
                cueBuilder.e = 0
                cueBuilder.f = 0
                cueBuilder.g = 0
                cueBuilder.h = 0
                cueBuilder.i = 0
                val bitmapData = cueBuilder.a
                bitmapData.G(0)
                cueBuilder.c = false
                val list = ArrayList<q2.b_2>()
                // Sections are read while buffer.a() is at least 3. A section whose declared end
                // lies past the limit moves the position to the limit, which ends the loop without
                // a cue.
                while (buffer.a() >= 3) {
                    val limit = buffer.c
                    val sectionType = buffer.x()
                    val sectionLength = buffer.D()
                    val nextSectionPosition = buffer.b + sectionLength
                    var cue: q2.b_2?
                    if (nextSectionPosition > limit) {
                        buffer.J(limit)
                        cue = null
                    } else {
                        // cueBuilder.b is the palette array: section 20 fills it and the type 128
                        // path looks colors up in it.
                        val palette = cueBuilder.b
                        if (sectionType != 128) {
                            when (sectionType) {
                                20 -> {
                                    // A palette section is read only when its length has the form
                                    // 5n + 2. The first two positions are passed to K(2), then n
                                    // entries of five values follow, so a length of 12 gives 2
                                    // entries. Any other length leaves the palette and its ready
                                    // flag c untouched.
                                    if (sectionLength % 5 == 2) {
                                        buffer.K(2)
                                        Arrays.fill(palette, 0)
                                        val entryCount = sectionLength / 5
                                        for (entry in 0 until entryCount) {
                                            val entryId = buffer.x()
                                            val luma = buffer.x()
                                            val chromaRed = buffer.x()
                                            val chromaBlue = buffer.x()
                                            val alpha = buffer.x()
                                            // Y, Cr and Cb become ARGB using the standard
                                            // full-range YCbCr-to-RGB coefficients, with Cr and Cb
                                            // centred on 128 and each channel passed through B_2.i
                                            // with bounds 0 and 255. Alpha goes in the top byte,
                                            // and Y=128 with Cr=Cb=128 gives red, green and blue
                                            // of 128.
                                            val y = luma.toDouble()
                                            val cr = (chromaRed - 128).toDouble()
                                            val cb = (chromaBlue - 128).toDouble()
                                            val alphaAndRed = (alpha shl 24) or
                                                    (B_2.i((1.402 * cr + y).toInt(), 0, 255) shl 16)
                                            palette[entryId] = (B_2.i((y - 0.34414 * cb - cr * 0.71414).toInt(), 0, 255) shl 8) or
                                                    alphaAndRed or
                                                    B_2.i((cb * 1.772 + y).toInt(), 0, 255)
                                        }
                                        cueBuilder.c = true
                                    }
                                }
                                // Bitmap data can span several sections. A section with flag bit
                                // 0x80 set carries a total length, the bitmap width h and height
                                // i, and sizes bitmapData to totalLength - 4. Every section then
                                // appends through buffer.h up to min(remaining, room left), so the
                                // bitmap is complete once the position reaches the limit.
                                21 -> run section@{
                                    if (sectionLength < 4) {
                                        return@section
                                    }
                                    buffer.K(3)
                                    val isBaseSection = (buffer.x() and 0x80) != 0
                                    // The header counts as 4 of the section length, or 11 for the
                                    // flagged section, so a section of length 100 leaves 96 or 89
                                    // for bitmap data.
                                    var remaining = sectionLength - 4
                                    if (isBaseSection) {
                                        if (remaining < 7) {
                                            return@section
                                        }
                                        val totalLength = buffer.A()
                                        if (totalLength < 4) {
                                            return@section
                                        }
                                        cueBuilder.h = buffer.D()
                                        cueBuilder.i = buffer.D()
                                        bitmapData.G(totalLength - 4)
                                        remaining = sectionLength - 11
                                    }
                                    val position = bitmapData.b
                                    val bitmapLimit = bitmapData.c
                                    if (position < bitmapLimit && remaining > 0) {
                                        val iMin = Math.min(remaining, bitmapLimit - position)
                                        buffer.h(position, bitmapData.a, iMin)
                                        bitmapData.J(position + iMin)
                                    }
                                }
                                22 -> {
                                    // At least 19 of length is needed. At emit time, d and e are
                                    // the divisors and f and g the numerators of the horizontal
                                    // and vertical placement.
                                    if (sectionLength >= 19) {
                                        cueBuilder.d = buffer.D()
                                        cueBuilder.e = buffer.D()
                                        buffer.K(11)
                                        cueBuilder.f = buffer.D()
                                        cueBuilder.g = buffer.D()
                                    }
                                }
                            }
                            cue = null
                        } else {
                            // Type 128 emits a cue only when both sizes are non-zero, bitmapData
                            // is filled exactly to its non-zero limit and a palette section was
                            // seen. Whether or not a cue is emitted, the builder is then cleared
                            // so the next cue starts fresh.
                            if (cueBuilder.d != 0 && cueBuilder.e != 0 && cueBuilder.h != 0 && cueBuilder.i != 0 &&
                                bitmapData.c != 0 && bitmapData.b == bitmapData.c && cueBuilder.c
                            ) {
                                bitmapData.J(0)
                                val pixelCount = cueBuilder.h * cueBuilder.i
                                val pixels = IntArray(pixelCount)
                                var index = 0
                                // Run-length decoding of palette indices
                                while (index < pixelCount) {
                                    // A non-zero value is a single pixel of that palette entry.
                                    val colorIndex = bitmapData.x()
                                    if (colorIndex != 0) {
                                        pixels[index] = palette[colorIndex]
                                        index++
                                        continue
                                    }
                                    // After a zero, the switch value decides the run. Bit 0x40
                                    // selects a 6-bit or a 14-bit length, and bit 0x80 selects
                                    // palette[0] or an explicit index, with runs cut at the pixel
                                    // count. So 00 05 paints 5 pixels of palette[0], 00 C1 02 07
                                    // paints 258 pixels of palette[7], and a zero switch value
                                    // paints nothing.
                                    val switchBits = bitmapData.x()
                                    if (switchBits != 0) {
                                        val runLength = if ((switchBits and 0x40) == 0)
                                            switchBits and 0x3f
                                        else ((switchBits and 0x3f) shl 8) or bitmapData.x()
                                        val color =
                                            if ((switchBits and 0x80) == 0) palette[0] else palette[bitmapData.x()]
                                        val end = Math.min(runLength + index, pixelCount)
                                        Arrays.fill(pixels, index, end, color)
                                        index = end
                                    }
                                }
                                // Placement is given as fractions of the section 22 size: f / d
                                // across, g / e down, and the bitmap spans h / d by i / e. For
                                // example, f = 480 with d = 1920 gives 0.25.
                                val bitmap = Bitmap.createBitmap(pixels, cueBuilder.h, cueBuilder.i, Bitmap.Config.ARGB_8888)
                                val f = cueBuilder.f.toFloat()
                                val f2 = cueBuilder.d.toFloat()
                                val f3 = cueBuilder.g.toFloat()
                                val f4 = cueBuilder.e.toFloat()
                                val width = cueBuilder.h / f2
                                val height = cueBuilder.i / f4
                                cue = q2.b_2(
                                    null,
                                    null,
                                    null,
                                    bitmap,
                                    f3 / f4,
                                    0,
                                    0,
                                    f / f2,
                                    0,
                                    Int.MIN_VALUE,
                                    -3.4028235E38f,
                                    width,
                                    height,
                                    false,
                                    -16777216,
                                    Int.MIN_VALUE,
                                    0.0f,
                                    0
                                )
                            } else {
                                cue = null
                            }
                            cueBuilder.d = 0
                            cueBuilder.e = 0
                            cueBuilder.f = 0
                            cueBuilder.g = 0
                            cueBuilder.h = 0
                            cueBuilder.i = 0
                            bitmapData.G(0)
                            cueBuilder.c = false
                        }
                        // Jumping to the declared section end keeps the parser aligned even when a
                        // section was ignored, only partly read, or left early through
                        // return@section.
                        buffer.J(nextSectionPosition)
                    }
                    if (cue != null) {
                        list.add(cue)
                    }
                }
                // All cues from this chunk are sent together in section order, and the list is
                // sent even when it is empty.
                output.accept(p3.b_2(list, -9223372036854775807L, -9223372036854775807L))
            }

            else -> {
                val buffer = primary as t
                buffer.H(offset + length, data)
                buffer.J(offset)
                if (quaternary as Inflater? == null) {
                    quaternary = Inflater()
                }
                val inflater = quaternary as Inflater
                val inflatedBuffer = secondary as t
                // Continue with the inflated data when the input was compressed
                if (B_2.L(buffer, inflatedBuffer, inflater)) {
                    buffer.H(inflatedBuffer.c, inflatedBuffer.a)
                }
                val cueBuilder = tertiary as x3.a_2
                // Per-packet state is cleared on every call, while the palette d, the size e and
                // f, and flag b from the IDX header persist.
                cueBuilder.c = false
                cueBuilder.g = null
                cueBuilder.h = -1
                cueBuilder.i = -1
                val available = buffer.a()
                val cue: q2.b_2?
                if (available >= 2 && buffer.D() == available) {
                    val palette: IntArray? = cueBuilder.d
                    if (palette != null && cueBuilder.b) {
                        buffer.K(buffer.D() - 2)
                        val end = buffer.D()
                        // Commands run until the end position is reached or buffer.a() hits 0.
                        // Commands 0, 1 and 2 take no operands, and an unknown command, or one
                        // without enough operands, stops the loop while keeping what was already
                        // set.
                        commands@ while (buffer.b < end && buffer.a() > 0) {
                            val command = buffer.x()
                            val colors = cueBuilder.a
                            when (command) {
                                0, 1, 2 -> continue@commands
                                // Four 4-bit palette indices become colors[3] down to colors[0],
                                // high nibble first, and c records that the colors are set.
                                3 -> if (buffer.a() >= 2) {
                                    val first = buffer.x()
                                    val second = buffer.x()
                                    colors[3] = x3.a_2.a(palette, first shr 4)
                                    colors[2] = x3.a_2.a(palette, first and 0xf)
                                    colors[1] = x3.a_2.a(palette, second shr 4)
                                    colors[0] = x3.a_2.a(palette, second and 0xf)
                                    cueBuilder.c = true
                                    continue@commands
                                }
                                // This command is applied only after command 3, combining each
                                // color with a 4-bit value in the same nibble order. Before
                                // command 3 it ends the loop.
                                4 -> if (buffer.a() >= 2 && cueBuilder.c) {
                                    val first = buffer.x()
                                    val second = buffer.x()
                                    colors[3] = x3.a_2.c(colors[3], first shr 4)
                                    colors[2] = x3.a_2.c(colors[2], first and 0xf)
                                    colors[1] = x3.a_2.c(colors[1], second shr 4)
                                    colors[0] = x3.a_2.c(colors[0], second and 0xf)
                                    continue@commands
                                }
                                5 -> if (buffer.a() >= 6) {
                                    val x1 = buffer.x()
                                    val x2 = buffer.x()
                                    val x3 = buffer.x()
                                    val y1 = buffer.x()
                                    val y2 = buffer.x()
                                    val y3 = buffer.x()
                                    // The bounds are packed as 12-bit pairs with inclusive right
                                    // and bottom, hence the + 1. For example, 01 23 45 gives left
                                    // 0x012 = 18 and right 0x345 + 1 = 838, a width of 820.
                                    cueBuilder.g = Rect(
                                        (x1 shl 4) or (x2 shr 4),
                                        (y1 shl 4) or (y2 shr 4),
                                        (((x2 and 0xf) shl 8) or x3) + 1,
                                        (((y2 and 0xf) shl 8) or y3) + 1
                                    )
                                    continue@commands
                                }
                                6 -> if (buffer.a() >= 4) {
                                    // These are two positions in the packet that the two
                                    // cueBuilder.b passes later seek to.
                                    cueBuilder.h = buffer.D()
                                    cueBuilder.i = buffer.D()
                                    continue@commands
                                }
                            }
                            break@commands
                        }
                    }
                    // Building a cue needs a palette, a parsed frame size, colors from command 3,
                    // bounds of at least 2 in each direction, and both command 6 positions.
                    // Without all of these, an empty cue list is sent.
                    if (cueBuilder.d != null && cueBuilder.b && cueBuilder.c) {
                        val bounds = cueBuilder.g
                        if (bounds != null && cueBuilder.h != -1 && cueBuilder.i != -1 &&
                            bounds.width() >= 2 && cueBuilder.g.height() >= 2
                        ) {
                            val rect = cueBuilder.g
                            val width = rect.width()
                            val pixels = IntArray(rect.height() * width)
                            val l = L()
                            // One pixels array is filled in two passes: from position h with flag
                            // true, then from position i with flag false. Each pass is read into L
                            // through p before cueBuilder.b writes within rect.
                            buffer.J(cueBuilder.h)
                            l.p(buffer)
                            cueBuilder.b(l, true, rect, pixels)
                            buffer.J(cueBuilder.i)
                            l.p(buffer)
                            cueBuilder.b(l, false, rect, pixels)
                            val bitmap = Bitmap.createBitmap(pixels, rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
                            // The rect is placed relative to the IDX frame size: left / e, top /
                            // f, width / e, height / f. With size 720x576, a left of 72 gives 0.1.
                            val position = rect.left.toFloat() / cueBuilder.e
                            val line = rect.top.toFloat() / cueBuilder.f
                            val size = rect.width().toFloat() / cueBuilder.e
                            val bitmapHeight = rect.height().toFloat() / cueBuilder.f
                            cue = q2.b_2(
                                null,
                                null,
                                null,
                                bitmap,
                                line,
                                0,
                                0,
                                position,
                                0,
                                Int.MIN_VALUE,
                                -3.4028235E38f,
                                size,
                                bitmapHeight,
                                false,
                                -16777216,
                                Int.MIN_VALUE,
                                0.0f,
                                0
                            )
                        } else {
                            cue = null
                        }
                    } else {
                        cue = null
                    }
                } else {
                    cue = null
                }
                val cues: M_2 = if (cue != null) {
                    M_2.q(cue)
                } else {
                    j0_2.e
                }
                // Every call sends output: either a one-cue M_2 from M_2.q, or the empty j0_2.e
                // when nothing decoded.
                output.accept(p3.b_2(cues, -9223372036854775807L, 5000000L))
            }
        }
    }

    /**
     * The class-and-name value built by Ac.j is added as the next collected element, keeping call
     * order for b.
     */
    override fun h(classId: vc.b_2, name: vc.e_2) {
        (this.primary as ArrayList<Any?>).add(Ac.j(classId, name))
    }

    /**
     * A plain value is wrapped by B0.A, using the B0 and name given to the kind 0 constructor.
     */
    override fun i(value: Any?) {
        (this.primary as ArrayList<Any?>).add(B0.A(this.secondary as B0, this.tertiary as vc.e_2, value))
    }

    /**
     * secondary is created from initialValue.c() on the first call and filled with each
     * dimension's e result for the play time. The same vector is returned and overwritten on every
     * call, and its size is fixed by that first call.
     */
    override fun j(
        playTimeNanos: Long,
        initialValue: z.q_2,
        targetValue: z.q_2,
        initialVelocity: z.q_2
    ): z.q_2 {
        if (this.secondary as z.q_2? == null) {
            this.secondary = initialValue.c()
        }
        val valueVector = this.secondary as z.q_2
        val size = valueVector.b()
        for (i in 0 until size) {
            valueVector.e(
                i,
                (this.primary as z.r).get(i).e(playTimeNanos, initialValue.a(i), targetValue.a(i), initialVelocity.a(i))
            )
        }
        return valueVector
    }

    /**
     * quaternary is created from initialVelocity.c() on the first call and filled with each
     * dimension's d result. It is reused on later calls, so a kept result must be copied.
     */
    override fun l(
        initialValue: z.q_2,
        targetValue: z.q_2,
        initialVelocity: z.q_2
    ): z.q_2 {
        if (this.quaternary as z.q_2? == null) {
            this.quaternary = initialVelocity.c()
        }
        val endVelocityVector = this.quaternary as z.q_2
        val size = endVelocityVector.b()
        for (i in 0 until size) {
            endVelocityVector.e(
                i,
                (this.primary as z.r).get(i).d(initialValue.a(i), targetValue.a(i), initialVelocity.a(i))
            )
        }
        return endVelocityVector
    }

    /**
     * The value is wrapped by Ac.s, then Ac.u, and added as the next collected element.
     */
    override fun m(value: Ac.f_2) {
        (this.primary as ArrayList<Any?>).add(Ac.u(Ac.s(value)))
    }

    /**
     * tertiary is refreshed before installing, so onStop restores the handler current at this call
     * rather than the one seen at construction. The replaced handler is stored in the new
     * handler's c field.
     */
    override fun n(appContext: Context) {
        tertiary = Thread.getDefaultUncaughtExceptionHandler()
        val handler = q7.b_2(primary as Q6.l_2, appContext)
        handler.c = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(handler)
        (secondary as AtomicBoolean).set(true)
    }

    /**
     * For kind 1 this returns "crash"; for other kinds it returns whatever quaternary holds, cast
     * to String.
     */
    fun getName(): String? = quaternary as String?

    override fun o(): Int = 2

    /**
     * Reinstalls the handler saved in tertiary and clears the flag; calling it again without n
     * reinstalls the same saved handler.
     */
    fun onStop() {
        Thread.setDefaultUncaughtExceptionHandler(tertiary as Thread.UncaughtExceptionHandler?)
        (secondary as AtomicBoolean).set(false)
    }

    // Velocity of a fling decay at the given play time.
    fun q(playTimeNanos: Long, initialValue: z.q_2, initialVelocity: z.q_2): z.q_2 {
        // The result vector in tertiary is created on first use and shared with s, so a call to
        // either overwrites the other's last result.
        if (this.tertiary as z.q_2? == null) {
            this.tertiary = initialValue.c()
        }
        val velocityVector = this.tertiary as z.q_2
        val size = velocityVector.b()
        for (i in 0 until size) {
            val velocity = initialVelocity.a(i)
            val decay = this.primary as g4.q_2
            // Play time is converted to milliseconds by integer division, so 250,999,999 ns
            // becomes 250.
            val playTimeMillis = playTimeNanos / 1000000L
            val flingInfo = (decay.b as T_2).a(velocity)
            val durationMillis = flingInfo.c
            // Progress input is play time over the fling duration c, or 1 when the duration is not
            // positive. For example, 250 ms into a 500 ms fling gives 0.5.
            val progress = y.b_2.a(if (durationMillis > 0L) playTimeMillis.toFloat() / durationMillis else 1.0f)
            // The velocity is sign(a) times progress.b times distance b over the duration.
            // Multiplying by 1000 turns the per-millisecond rate into a per-second rate.
            velocityVector.e(i, Math.signum(flingInfo.a) * progress.b * flingInfo.b / durationMillis * 1000.0f)
        }
        return velocityVector
    }

    /**
     * tertiary is filled with each dimension's b result. The vector is shared with q and reused
     * across calls, so a caller must copy any result it keeps.
     */
    override fun s(
        playTimeNanos: Long,
        initialValue: z.q_2,
        targetValue: z.q_2,
        initialVelocity: z.q_2
    ): z.q_2 {
        if (this.tertiary as z.q_2? == null) {
            this.tertiary = initialVelocity.c()
        }
        val velocityVector = this.tertiary as z.q_2
        val size = velocityVector.b()
        for (i in 0 until size) {
            velocityVector.e(
                i,
                (this.primary as z.r).get(i).b(playTimeNanos, initialValue.a(i), targetValue.a(i), initialVelocity.a(i))
            )
        }
        return velocityVector
    }

}
