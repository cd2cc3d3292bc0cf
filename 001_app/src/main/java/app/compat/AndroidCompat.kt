/*
 * Groups stateless wrappers over Android framework calls for adaptive icons, autofill ids, scroll
 * factors, menu item properties, receiver registration and foreground services, plus a replacing
 * file move and conversions between Timestamp and local date-time values. Most methods forward
 * straight to one platform or java.time call. The receiver registration and date-time methods add
 * their own flag handling or exception wrapping, so they can be called in any order.
 */
package app.compat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.Icon
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.ViewConfiguration
import android.view.autofill.AutofillId
import androidx.core.content.ContextCompat
import app.datetime.DateTimeValue
import app.datetime.OverloadGuard
import app.datetime.ZoneValue
import app.errors.DateTimeConversionException
import app.time.Timestamp
import app.time.Timestamps
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.time.DateTimeException
import java.time.Instant
import java.time.LocalDateTime

@Suppress("unused", "UNUSED_PARAMETER")
object AndroidCompat {

    fun createAdaptiveIcon(bitmap: Bitmap): Icon =
        Icon.createWithAdaptiveBitmap(bitmap)

    fun autofillIdOf(view: View): AutofillId? =
        view.autofillId

    fun scaledHorizontalScrollFactor(configuration: ViewConfiguration): Float =
        configuration.scaledHorizontalScrollFactor

    /**
     * Returns the same property as scaledHorizontalScrollFactor, just as the vertical legacy
     * method below matches its non-legacy one.
     */
    fun scaledHorizontalScrollFactorLegacy(configuration: ViewConfiguration): Float =
        configuration.scaledHorizontalScrollFactor

    fun scaledVerticalScrollFactor(configuration: ViewConfiguration): Float =
        configuration.scaledVerticalScrollFactor

    fun scaledVerticalScrollFactorLegacy(configuration: ViewConfiguration): Float =
        configuration.scaledVerticalScrollFactor

    /**
     * An existing target is replaced. Any IOException turns into false, so callers cannot tell why
     * the move failed.
     */
    fun moveFileReplacing(source: File, target: File): Boolean =
        try {
            Files.move(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING)
            true
        }
        catch (e: IOException) {
            false
        }

    /**
     * With RECEIVER_NOT_EXPORTED set and no permission, the four-argument overload is used with
     * the permission string from ContextCompat.obtainAndCheckReceiverPermission. Otherwise only
     * the RECEIVER_VISIBLE_TO_INSTANT_APPS bit of flags is passed on. For example, NOT_EXPORTED
     * plus VISIBLE_TO_INSTANT_APPS with a non-null permission registers with
     * VISIBLE_TO_INSTANT_APPS alone.
     */
    fun registerReceiverCompat(
        context: Context,
        receiver: BroadcastReceiver,
        filter: IntentFilter,
        broadcastPermission: String?,
        scheduler: Handler?,
        flags: Int
    ): Intent? =
        if (flags and Context.RECEIVER_NOT_EXPORTED != 0 && broadcastPermission == null) {
            context.registerReceiver(
                receiver, filter, ContextCompat.obtainAndCheckReceiverPermission(context), scheduler
            )
        }
        else {
            context.registerReceiver(
                receiver, filter, broadcastPermission, scheduler, flags and Context.RECEIVER_VISIBLE_TO_INSTANT_APPS
            )
        }

    /**
     * Flags pass through unchanged, unlike registerReceiverCompat.
     */
    fun registerReceiverPlain(
        context: Context,
        receiver: BroadcastReceiver,
        filter: IntentFilter,
        broadcastPermission: String?,
        scheduler: Handler?,
        flags: Int
    ): Intent? =
        context.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags)

    /**
     * Each menu setter below assigns one MenuItem property or shortcut directly, with no null or
     * version checks.
     */
    fun setMenuAlphabeticShortcut(item: MenuItem, alphaChar: Char, alphaModifiers: Int) {
        item.setAlphabeticShortcut(alphaChar, alphaModifiers)
    }

    fun setMenuContentDescription(item: MenuItem, contentDescription: CharSequence?) {
        item.contentDescription = contentDescription
    }

    fun setMenuIconTintList(item: MenuItem, iconTintList: ColorStateList?) {
        item.iconTintList = iconTintList
    }

    fun setMenuIconTintMode(item: MenuItem, iconTintMode: PorterDuff.Mode?) {
        item.iconTintMode = iconTintMode
    }

    fun setMenuNumericShortcut(item: MenuItem, numericChar: Char, numericModifiers: Int) {
        item.setNumericShortcut(numericChar, numericModifiers)
    }

    fun setMenuTooltipText(item: MenuItem, tooltipText: CharSequence?) {
        item.tooltipText = tooltipText
    }

    fun startForegroundServiceCompat(context: Context, intent: Intent) {
        context.startForegroundService(intent)
    }

    /**
     * youShallNotPass is never read and only distinguishes this overload. atZone resolves local
     * times that fall in a gap or an overlap by java.time's rules before the instant is taken.
     */
    fun toTimestamp(dateTime: DateTimeValue, timeZone: ZoneValue, youShallNotPass: OverloadGuard): Timestamp {
        val instant = dateTime.value.atZone(timeZone.zoneId).toInstant()
        // Seconds and the nano part are passed separately, and the nano part is always within 0 to
        // 999,999,999.
        return Timestamps.fromEpochSeconds(instant.epochSecond, instant.nano.toLong())
    }

    fun toLocalDateTime(t: Timestamp, timeZone: ZoneValue): DateTimeValue =
        try {
            // Out-of-range instants or date-times throw DateTimeException, which is rethrown as
            // DateTimeConversionException so callers handle a single type.
            val instant = Instant.ofEpochSecond(t.epochSeconds, t.nanoseconds.toLong())
            DateTimeValue(LocalDateTime.ofInstant(instant, timeZone.zoneId))
        }
        catch (e: DateTimeException) {
            throw DateTimeConversionException(e)
        }
}
