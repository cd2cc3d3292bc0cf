/*
 * Holds process-wide configuration in nullable companion fields, and offers static helpers that
 * turn a cue batch into bytes, build a straight-line Path and build vertical gradient brushes.
 * Instances implement many provider, lifecycle, reporting and logging interfaces. Only three
 * overrides do real work: one serializes a view event to JSON, one decides retries from an error
 * code, and toString can print the shared config. The other overrides return fixed values or new
 * objects, or do nothing. All instances read the same companion state.
 */
package config

import app.commands.ErrorHandler
import app.commands.NetworkError
import app.device.DeviceType
import app.config2.ChannelSettings
import com.google.gson.JsonObject
import androidx.compose.ui.graphics.Brush
import diagnostics.LogSink
import features.Feature
import androidx.compose.ui.graphics.Color
import androidx.media3.common.text.Cue
import logging.Logger2
import permissions.PermissionState
import org.slf4j.helpers.NOPLogger
import replay.ViewEvent
import reporting.Reporter
import org.slf4j.Logger
import com.datadog.android.api.SdkCore
import app.config3.SdkHolder
import settings.ConfigProvider
import androidx.media3.common.util.BundleCollectionUtil
import android.app.Application
import android.content.Context
import android.graphics.Path
import android.os.Bundle
import android.os.Parcel
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject
import org.slf4j.ILoggerFactory

/**
 * value only affects toString; no other member reads it.
 */
class ConfigDb(@JvmField val value: Int) : ConfigProvider, Lifecycle, EventListener2, Reporter, ILoggerFactory,
	Sender, Tracker, Storage, LogSink, Feature, ErrorHandler
{
	// Every field starts as null and is shared by all instances, so readers must handle null until
	// something assigns it.
	companion object
	{
		@JvmField
		var appContext: Application? = null

		@JvmField
		var configJson: JSONObject? = null

		@JvmField
		var appId: String? = null

		@JvmField
		var kind: String? = null

		@JvmField
		var allowedScreenDevices: ConcurrentHashMap<*, *>? = null

		@JvmField
		var features: ConcurrentHashMap<*, *>? = null

		@JvmField
		var metricsParams: ConcurrentHashMap<*, *>? = null

		@JvmField
		var channelConfig: ChannelSettings? = null

		@JvmField
		var externalIpv4Address: String? = null

		@JvmField
		var ipv6Address: String? = null

		@JvmField
		var testIps: ArrayList<*>? = null

		// Converts each cue to a Bundle, then stores the list under key c and the duration under
		// d. The outer Bundle is flattened through a Parcel, which is recycled only after marshall
		// has copied its contents into the returned array.
		@JvmStatic
		fun serializeBatch(batch: List<Cue>, duration: Long): ByteArray
		{
			val items = BundleCollectionUtil.toBundleArrayList(batch) { event -> event.toSerializableBundle() }
			val bundle = Bundle()
			bundle.putParcelableArrayList("c", items)
			bundle.putLong("d", duration)
			val parcel = Parcel.obtain()
			parcel.writeBundle(bundle)
			val bytes = parcel.marshall()
			parcel.recycle()
			return bytes
		}

		// The path has one open segment from start to end and is never closed.
		@JvmStatic
		fun linePath(startX: Float, startY: Float, endX: Float, endY: Float): Path
		{
			val path = Path()
			path.moveTo(startX, startY)
			path.lineTo(endX, endY)
			return path
		}

		// colors is cast to List<Color> without a check, so a list holding other element types
		// fails only when the gradient reads them.
		@JvmStatic
		fun gradientOf(colors: List<*>): Brush
		{
			// Two floats packed into one long: x in the high 32 bits, y in the low 32 bits.
			val start = (0.0f.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xffffffffL)
			val end = (0.0f.toRawBits().toLong() shl 32) or
					(Float.POSITIVE_INFINITY.toRawBits().toLong() and 0xffffffffL)
			// toInt keeps only the low 32 bits, which is the y half. So start decodes to 0f and
			// end to positive infinity, and the gradient runs from the top down the full drawn
			// height.
			return Brush.verticalGradient(colors as List<Color>, Float.fromBits(start.toInt()), Float.fromBits(end.toInt()))
		}

		@JvmStatic
		fun gradientOfStops(vararg stops: Pair<*, *>): Brush
		{
			// The loops below read this copy, not the caller's vararg array.
			val stopsCopy = stops.copyOf()
			// Two floats packed into one long: x in the high 32 bits, y in the low 32 bits.
			val start = (0.0f.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xffffffffL)
			val end = (0.0f.toRawBits().toLong() shl 32) or
					(Float.POSITIVE_INFINITY.toRawBits().toLong() and 0xffffffffL)
			val colors = ArrayList<Color>(stopsCopy.size)
			for (stop in stopsCopy)
			{
				// Each pair needs a Color second and a Number first, or the cast throws
				// ClassCastException. For example, (0.5, Color.Red) yields offset 0.5f paired with
				// red.
				colors.add(Color((stop.second as Color).value))
			}
			val offsets = ArrayList<Float>(stopsCopy.size)
			for (stop in stopsCopy)
			{
				offsets.add((stop.first as Number).toFloat())
			}
			// zip pairs offsets with colors by position, and both lists have one entry per stop,
			// so no stop is dropped. Start and end decode to 0f and infinity, the same as in
			// gradientOf.
			return Brush.verticalGradient(*offsets.zip(colors).toTypedArray(), startY = Float.fromBits(start.toInt()), endY = Float.fromBits(end.toInt()))
		}
	}

	// Accessors of the loaded second-screen config, read by ConfigManager2.
	fun getPubKey(): String? = channelConfig?.pubKey

	// Each accessor returns null while channelConfig or its backing field is null.
	fun getSubKey(): String? = channelConfig?.subKey

	fun getFullConfig(): JSONObject? = configJson

	fun getMetricsConfig(): ConcurrentHashMap<*, *>? = metricsParams

	private fun handleEvent(event: Any?)
	{
	}

	private fun applyContext(context: Context?)
	{
	}

	private fun bindContext(context: Context?)
	{
	}

	override fun createHelper(): ConnectionHelper
	{
		return ConnectionHelper()
	}

	override fun getSdkName(): String?
	{
		return ""
	}

	override fun createDispatcher(): Dispatcher?
	{
		return Dispatcher()
	}

	override fun getProcessName(): String?
	{
		return ""
	}

	override fun getOptionalCode(): Int?
	{
		return null
	}

	override fun setListener(listener: Listener?)
	{
	}

	override fun getCacheDir(): File?
	{
		return null
	}

	override fun getNetworkType(): DeviceType
	{
		// Always reports MOBILE, without querying the device.
		return DeviceType.MOBILE
	}

	override fun onAttach(context: Context?)
	{
	}

	override fun getStorageDir(): File?
	{
		return null
	}

	override fun logEvent(
		id: String,
		expected: String?,
		text: String?,
		value: MutableMap<String?, Any?>?
	) {
	}

	override fun initialize(
		sdkCore: SdkCore,
		context: Context
	) {
	}

	override fun getVersionCode(): Int?
	{
		return null
	}

	override fun isEnabled(): Boolean
	{
		return false
	}

	override fun getPriority(): Int
	{
		return 0
	}

	// Any model that is not a ViewEvent throws ClassCastException. The output always has type
	// "view" plus viewId, documentVersion and hasAccessibility.
	override fun serialize(model: Any): String
	{
		val event = model as ViewEvent
		val json = JsonObject()
		json.addProperty("type", "view")
		json.addProperty("viewId", event.viewId)
		json.addProperty("documentVersion", event.documentVersion)
		json.addProperty("hasAccessibility", event.hasAccessibility)
		return json.toString()
	}

	override fun getDeviceName(): String?
	{
		return ""
	}

	// Client errors (4xx) are not retried.
	override fun shouldRetry(error: NetworkError): Boolean
	{
		val holder = SdkHolder.clock
		Logger2.debug("a", "shouldRetry received error = " + error)
		// Only that exact, case-sensitive code blocks a retry; every other code returns true.
		return "HTTP_4XX_ERROR" != error.code
	}

	override fun onStart()
	{
	}

	override fun setUserId(userId: String?) {}

	override fun getModel(): String?
	{
		return ""
	}

	override fun addListener(listener: Listener?)
	{
	}

	override fun getItems(): List<Any?>
	{
		return emptyList()
	}

	override fun getEnvironment(): String?
	{
		return ""
	}

	override fun getCountry(): String?
	{
		return ""
	}

	override fun getRegion(): String?
	{
		return ""
	}

	override fun getBrand(): String?
	{
		return ""
	}

	override fun logFormat(message: String?, vararg args: Any?) {}

	override fun resolveFile(file: File?): File?
	{
		return null
	}

	override fun getUserAgent(): String?
	{
		return ""
	}

	override fun toString(): String
	{
		// Only value 27 prints the shared companion fields, with null fields shown as null inside
		// the quotes. Any other value falls back to the default class-name-and-hash form.
		if (value == 27) return "ConfigDB{mAppId='" + appId + "', mKind='" + kind + "', mAllowedScreenDevices='" + allowedScreenDevices + "', mFeatures='" + features + "', mMetricsParams='" + metricsParams + "', mChannelConfig='" + channelConfig + "', mExternalIPV4Address='" + externalIpv4Address + "', mIPv6Address='" + ipv6Address + "', mTestIPs='" + testIps + "'}"
		return super.toString()
	}

	override fun getLocale(): String?
	{
		return ""
	}

	override fun getLogger(name: String?): Logger
	{
		// Every name gets the same no-op logger, so nothing logged through this factory is
		// written.
		return NOPLogger.NOP_LOGGER
	}

	override fun getPermissionStatus(): PermissionState
	{
		// Returns GRANTED unconditionally, without checking any permission.
		return PermissionState.GRANTED
	}

	override fun onStop()
	{
	}

	override fun getOptionalFlag(): Boolean?
	{
		return null
	}
}
