/*
 * Serializes the time and date units. Each concrete unit is a one-field structure read back
 * through decodeSingle, and the value is handed to the unit's constructor, so its positivity check
 * still runs. The two sealed serializers wrap the concrete ones and record the subclass's serial
 * name as the discriminator, e.g. {"type":"kotlinx.datetime.DayBased","days":1} in JSON with
 * default settings.
 */
package app.serializers

import app.annotations2.UnknownFieldException
import app.time.AttachCoroutine
import app.time.DaysDuration
import app.time.Duration
import app.time.DurationBase
import app.time.MonthsDuration
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/** Reads the single numeric element of a unit object, failing when it is missing. */
private inline fun <T> Decoder.decodeSingle(
  descriptor: SerialDescriptor,
  crossinline read: CompositeDecoder.() -> T,
): T {
  // Stays null until element 0 is read; null afterwards means the field was absent.
  var value: T? = null
  decodeStructure(descriptor) {
    // Formats that decode in order read element 0 directly without asking for indices.
    if (decodeSequentially()) {
      value = read()
    } else {
      while (true) {
        // A repeated field is read again and the last value wins; any index other than 0 fails
        // with UnknownFieldException.
        when (val index = decodeElementIndex(descriptor)) {
          0 -> value = read()
          CompositeDecoder.DECODE_DONE -> break
          else -> throw UnknownFieldException(index)
        }
      }
    }
  }
  // E.g. {} given to MonthSerializer fails here with "Field 'months' is required for type with
  // serial name 'kotlinx.datetime.MonthBased', but it was missing".
  return value
    ?: throw SerializationException(
      "Field '${descriptor.getElementName(0)}' is required for type with serial name '${descriptor.serialName}', but it was missing"
    )
}

/** Serializes a time unit as {"nanoseconds": n}. */
object TimeBasedSerializer : KSerializer<AttachCoroutine> {
  override val descriptor: SerialDescriptor =
    buildClassSerialDescriptor("kotlinx.datetime.TimeBased") { element<Long>("nanoseconds") }

  /**
   * Writes the nanosecond count as element 0, the index decodeSingle reads back.
   */
  override fun serialize(encoder: Encoder, value: AttachCoroutine) {
    encoder.encodeStructure(descriptor) { encodeLongElement(descriptor, 0, value.nanoseconds) }
  }

  /**
   * A value of 0 or less decodes, but the constructor then throws IllegalArgumentException, so
   * {"nanoseconds": 0} is rejected.
   */
  override fun deserialize(decoder: Decoder): AttachCoroutine =
    AttachCoroutine(decoder.decodeSingle(descriptor) { decodeLongElement(descriptor, 0) })
}

/** Serializes a day unit as {"days": n}. */
object DaysDurationSerializer : KSerializer<DaysDuration> {
  override val descriptor: SerialDescriptor =
    buildClassSerialDescriptor("kotlinx.datetime.DayBased") { element<Int>("days") }

  override fun serialize(encoder: Encoder, value: DaysDuration) {
    encoder.encodeStructure(descriptor) { encodeIntElement(descriptor, 0, value.days) }
  }

  override fun deserialize(decoder: Decoder): DaysDuration =
    DaysDuration(decoder.decodeSingle(descriptor) { decodeIntElement(descriptor, 0) })
}

/** Serializes a month unit as {"months": n}. */
object MonthSerializer : KSerializer<MonthsDuration> {
  override val descriptor: SerialDescriptor =
    buildClassSerialDescriptor("kotlinx.datetime.MonthBased") { element<Int>("months") }

  override fun serialize(encoder: Encoder, value: MonthsDuration) {
    encoder.encodeStructure(descriptor) { encodeIntElement(descriptor, 0, value.months) }
  }

  /**
   * {"months": 0} is likewise rejected by the MonthsDuration constructor.
   */
  override fun deserialize(decoder: Decoder): MonthsDuration =
    MonthsDuration(decoder.decodeSingle(descriptor) { decodeIntElement(descriptor, 0) })
}

/** Serializes a date unit (days or months) with its type as the class discriminator. */
@OptIn(InternalSerializationApi::class)
object DurationBaseSerializer : KSerializer<DurationBase> by SealedClassSerializer(
  "kotlinx.datetime.DateTimeUnit.DateBased",
  DurationBase::class,
  arrayOf(DaysDuration::class, MonthsDuration::class),
  arrayOf(DaysDurationSerializer, MonthSerializer),
)

/** Serializes any unit (time, days or months) with its type as the class discriminator. */
@OptIn(InternalSerializationApi::class)
object DurationSerializer : KSerializer<Duration> by SealedClassSerializer(
  "kotlinx.datetime.DateTimeUnit",
  Duration::class,
  arrayOf(AttachCoroutine::class, DaysDuration::class, MonthsDuration::class),
  arrayOf(TimeBasedSerializer, DaysDurationSerializer, MonthSerializer),
)
