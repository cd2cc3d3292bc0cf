/*
 * Starts the screens that follow an ad icon click, and supplies renderers and image-format support
 * checks for fallback display. launchAtcMenu picks the first response item whose URI carries
 * atvatc=1 and sends an ATC menu intent to a launcher package chosen from
 * zzad.zza(context).ordinal. With no such item it passes the whole response to
 * FallbackImageActivity, and with no items it opens that activity in error mode through
 * showErrorMessage. Each error path first hands a zzn built with set values to
 * zzf.zza(context).zzb. createTypeface loads a font resource and, on API 26+, applies its
 * variation axes plus the system font weight adjustment through a per-thread Paint.
 */
package app.renvefen.fallback

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.util.TypedValue
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import com.google.android.gms.internal.atv_ads_framework.zza
import com.google.android.gms.internal.atv_ads_framework.zzad
import com.google.android.gms.internal.atv_ads_framework.zzf
import com.google.android.gms.internal.atv_ads_framework.zzn
import com.google.android.tv.ads.controls.FallbackImageActivity
import app.media3.capabilities.RendererCapabilities
import app.render.FallbackRenderer
import app.render.Renderer
import app.render.RenderRequest
import app.render.RendererFactory
import app.ads.AdResponse
import app.text.Api_Compat_TextPaint
import app.text.FontResource
import app.text.TextPaints
import app.text.layout.VariationSerializer
import app.fonts.FontLoader
import app.density.DensityWithConverter

/** Launches the fallback ad image menu display. */
class FallbackAdLauncher(
  val context: Context,
  val mode: Int,
  @Suppress("UNUSED_PARAMETER") flag: Boolean,
) : AdLaunchHost, RendererFactory {

  /** Uses the application context when [mode] is 5, the given context otherwise. */
  constructor(
    context: Context,
    mode: Int,
  ) : this(if (mode == 5) context.applicationContext else context, mode, false)

  /** Creates a [FallbackRenderer] whose kind depends on [mode]. */
  override fun createRenderer(request: RenderRequest): Renderer<Any> {
    @Suppress("UNCHECKED_CAST")
    return when (mode) {
      // Mode 3 gets FallbackRenderer kind 0, and every other mode, including 5, gets kind 2.
      3 -> FallbackRenderer(context, 0)
      else -> FallbackRenderer(context, 2)
    } as Renderer<Any>
  }

  /** Returns the context. */
  override fun getContainer(): Any = context

  /** Shows the fallback image activity with its error message. */
  fun showErrorMessage() {
    // FLAG_ACTIVITY_NEW_TASK is needed because context may be the application context (mode 5),
    // and Android only lets a non-Activity context start an activity in a new task.
    context.startActivity(
      Intent()
        .setClassName(context.packageName, FallbackImageActivity::class.java.getName())
        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        .putExtra("render_error_message", true)
    )
  }
  companion object {
    /**
     * These are the action, extras and query pair that launchAtcMenu uses to recognise and launch
     * an ATC menu request; an item matches only when its URI query parameter atvatc equals exactly
     * "1".
     */
    private val ATC_MENU_SCHEMA = "com.google.android.tv.ads.intent.action.LAUNCH_ATC_MENU"
    private val ATC_URI = "extra_atc_uri"
    private val TARGET_ATC_MENU = "extra_publisher_package"
    private val QUERY_ATV_ATC = "atvatc"
    private val ATV_ATC_DISPLAY = "1"

    /** Returns the support flag of the given image format. */
    @JvmStatic
    fun getSupportFlags(format: Format): Int {
      val mimeType = format.sampleMimeType
      // A null MIME type or any non-image type is reported as an unsupported type, which is kept
      // distinct from an image subtype that the device cannot decode.
      if (mimeType == null || !MimeTypes.isImage(mimeType)) {
        return RendererCapabilities.create(C.FORMAT_UNSUPPORTED_TYPE, 0, 0, 0)
      }
      when (mimeType) {
        MimeTypes.IMAGE_BMP,
        MimeTypes.IMAGE_JPEG,
        MimeTypes.IMAGE_PNG,
        MimeTypes.IMAGE_WEBP -> return RendererCapabilities.create(C.FORMAT_HANDLED, 0, 0, 0)
        // HEIC and HEIF count as handled only from API 26; on older devices control leaves the
        // when and reaches the unsupported-subtype return.
        MimeTypes.IMAGE_HEIC,
        MimeTypes.IMAGE_HEIF ->
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return RendererCapabilities.create(C.FORMAT_HANDLED, 0, 0, 0)
          }
        // AVIF needs API 34 (UPSIDE_DOWN_CAKE); below that it also falls through to the
        // unsupported-subtype result.
        MimeTypes.IMAGE_AVIF ->
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return RendererCapabilities.create(C.FORMAT_HANDLED, 0, 0, 0)
          }
      }
      return RendererCapabilities.create(C.FORMAT_UNSUPPORTED_SUBTYPE, 0, 0, 0)
    }
  }

  /**
   * Launches the ATC menu for the first item whose URI asks for it. Without such an item, the
   * fallback images are shown, or an error when there are none.
   */
  fun launchAtcMenu(response: AdResponse) {
    // Uri.parse runs only on non-null item URIs, so items with a null URI never match; a query of
    // atvatc=1 matches, while atvatc=true does not.
    val atcUriItem =
      response.items.firstOrNull { item ->
        item.uri?.let { touchUri -> Uri.parse(touchUri).getQueryParameter(QUERY_ATV_ATC) } ==
          ATV_ATC_DISPLAY
      }
    val atcUri = atcUriItem?.uri

    if (atcUri != null) {
      try {
        // The intent has an action and extras but no component; the package is set in each branch,
        // so only that launcher app can receive it.
        val intent = Intent().apply {
          action = ATC_MENU_SCHEMA
          flags = Intent.FLAG_ACTIVITY_NEW_TASK
          putExtra(ATC_URI, atcUri)
          putExtra(TARGET_ATC_MENU, context.packageName)
        }
        val launcherType = zza.TV_LAUNCHER
        // Ordinals 0 and 2 route to the tvrecommendations package and 1 routes to launcherx, while
        // 3 to 5 never start the menu and show the error screen instead.
        when (zzad.zza(context).ordinal) {
          0,
          2 ->
            {
              // Before each launch or error display, a zzn is built with zza, zzc and sometimes
              // zzb set, then passed to zzf.zza(context).zzb; the values differ per path, so keep
              // them paired with their branch.
              zzf.zza(context)
                .zzb(
                  zzn.zza()
                    .also {
                      it.zza(2)
                      it.zzc(3)
                    }
                    .zzi() as zzn
                )
              context.startActivity(intent.setPackage("com.google.android.tvrecommendations"))
            }
          1 ->
            {
              zzf.zza(context)
                .zzb(
                  zzn.zza()
                    .also {
                      it.zza(2)
                      it.zzc(3)
                    }
                    .zzi() as zzn
                )

              context.startActivity(intent.setPackage("com.google.android.apps.tv.launcherx"))
            }
          3,
          4,
          5 ->
            {
              zzf.zza(context)
                .zzb(
                  zzn.zza()
                    .also {
                      it.zza(2)
                      it.zzc(3)
                      it.zzb(3)
                    }
                    .zzi() as zzn
                )
              showErrorMessage()
            }
        }
      } catch (expected: ActivityNotFoundException) {
        // startActivity throws this when the chosen launcher package has no activity for the
        // action, so the error screen is shown instead of the exception escaping.
        zzf.zza(context)
          .zzb(
            zzn.zza()
              .also {
                it.zza(2)
                it.zzc(3)
                it.zzb(2)
              }
              .zzi() as zzn
          )

        showErrorMessage()
      }
    } else if (response.items.isNotEmpty()) {
      // No item asked for the ATC menu, so the whole response goes into the extra, which Intent
      // only accepts for Parcelable or Serializable values.
      context.startActivity(
        Intent()
          .setClassName(context.packageName, FallbackImageActivity::class.java.getName())
          .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          .putExtra("icon_click_fallback_images", response)
      )
    } else {
      // An empty item list leaves nothing to show, so only the error screen remains.
      zzf.zza(context)
        .zzb(
          zzn.zza()
            .also {
              it.zza(2)
              it.zzc(2)
              it.zzb(6)
            }
            .zzi() as zzn
        )

      showErrorMessage()
    }
  }

  /**
   * Creates a typeface with the given weight adjustment and variations that are supported by the
   * device.
   *
   * @param fontSpecifier The font specifier. Only [FontResource] is supported.
   * @return The corresponding font typeface.
   */
  fun createTypeface(fontSpecifier: FontResource?): Typeface? {
    // Any other specifier, including null, yields null rather than a typeface.
    if (fontSpecifier !is FontResource) return null

    val typeface: Typeface =
      (if (context.isRestricted) {
        null
      } else {
        FontLoader.loadFont(context, fontSpecifier.resId, TypedValue(), 0, null, false)
      })!!
    val variationSettings = fontSpecifier.variations

    // Without axes, or below API 26, the loaded typeface is returned unchanged.
    if (
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && variationSettings.axes.isNotEmpty()
    ) {
      // Font variation settings require API level 26+.
      val paint =
        (TextPaints.threadLocalPaint.get()
            ?: Paint().also { TextPaints.threadLocalPaint.set(it) })
          .apply {
            Api_Compat_TextPaint.clearFontVariationSettings(this)
            this.typeface = typeface
          }
      val density = DensityWithConverter(context)
      // Int.MAX_VALUE is the Configuration value for an undefined adjustment, so it is treated as
      // 0.
      val weightAdjustment =
        if (
          Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            context.resources.configuration.fontWeightAdjust != Int.MAX_VALUE
        ) {
          context.resources.configuration.fontWeightAdjust
        } else {
          0
        }
      val fontVariationSettingsString =
        if (weightAdjustment == 0) {
          // Compile static variation settings string.
          VariationSerializer.serialize(variationSettings.axes, null) { axis ->
            "'${axis.tag}' ${axis.toVariationValue(density)}"
          }
        } else {
          // Append weight adjustment to the static variation settings string.
          var fontVariationSettingsString = ""
          var foundWght = false
          // This builds a comma-separated list such as 'wdth' 100.0,'wght' 1000.0 in which only
          // wght is shifted: 700 with an adjustment of 400 gives 1100, which is clamped to 1000.
          for ((i, axis) in variationSettings.axes.withIndex()) {
            val currValue =
              if (axis.tag == "wght") {
                foundWght = true
                (axis.value + weightAdjustment).coerceIn(1f, 1000f)
              } else {
                axis.value
              }
            fontVariationSettingsString += "'${axis.tag}' $currValue"
            if (i != variationSettings.axes.size - 1) {
              fontVariationSettingsString += ","
            }
          }
          // For example, an adjustment of 300 on a font without a wght axis appends 'wght' 700.0.
          if (!foundWght) {
            // Apply a 'wght' if we have a weight adjustment but font has none.
            val wdValue = (400f + weightAdjustment).coerceIn(1f, 1000f)
            fontVariationSettingsString +=
              (if (variationSettings.axes.isNotEmpty()) "," else "") + "'wght' " + wdValue
          }
          fontVariationSettingsString
        }

      Api_Compat_TextPaint.setFontVariationSettings(paint, fontVariationSettingsString)
      // Setting variation settings on the Paint gives it a derived typeface, and that typeface is
      // returned instead of the loaded one.
      return paint.typeface
    }

    return typeface
  }
}
