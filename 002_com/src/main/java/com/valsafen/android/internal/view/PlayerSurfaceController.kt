/*
 * Manages the views stacked inside a container FrameLayout: a rendering view (SurfaceView,
 * TextureView or a custom view), a transparent overlay layer above it, and a black shutter image
 * that can show a poster. It listens to the surface lifecycle of whichever rendering view is
 * active and passes the resulting Surface to the attached ContentPlayer. It also keeps that
 * Surface in currentSurface, so a player attached later receives it at once. Switching the
 * rendering target builds a new view, copies over the content size and aspect ratio, swaps the new
 * view in at index 0 and points the overlay at it. On API 29+ the SURFACE_CONTROL target renders
 * into a standalone SurfaceControl, which is reparented under the SurfaceView's own surface
 * control as that surface is created, resized or destroyed.
 */
package com.valsafen.android.internal.view

import android.content.Context
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.os.Build
import android.util.Log
import android.view.Surface
import android.view.SurfaceControl
import android.view.SurfaceHolder
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.valsafen.android.api.player.AspectRatio
import com.valsafen.android.api.player.RenderingTarget
import com.valsafen.android.internal.network.DefaultNetwork
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.util.Logger2
import com.valsafen.android.internal.util.ThreadUtils


/**
 * Implements both the TextureView and the SurfaceHolder listener interfaces, so one object can
 * serve whichever view type is active; createAspectRatioView registers it on each new view.
 */
class PlayerSurfaceController(
    private val context: Context,
    network: DefaultNetwork,
    private val contentPlayerContainer: FrameLayout,
    private val playerId: Int? = null,
) : TextureView.SurfaceTextureListener, SurfaceHolder.Callback {
  /**
   * Receives every surface change; it stays null until setContentPlayer is called.
   */
  private var contentPlayer: ContentPlayer? = null
  private val imageLoader: ImageLoader = ImageLoader(network)
  /**
   * Starts as a SurfaceView to match currentRenderingTarget below; the two fields are changed
   * together when the target switches.
   */
  private var aspectRatioView: AspectRatioView =
      createAspectRatioView(context, RenderingTarget.SURFACE_VIEW, playerId)
  private var currentRenderingTarget: RenderingTarget = RenderingTarget.SURFACE_VIEW
  /**
   * Holds the last surface given out, so setContentPlayer can pass it to a newly attached player.
   */
  private var currentSurface: Surface? = null
  /**
   * Created in init but only placed in the container by addShutter.
   */
  private var shutterView: ImageView
  /**
   * Non-null only after SURFACE_CONTROL was selected on API 29+; while it is set, the surface
   * callbacks reparent it instead of handing out the holder's surface.
   */
  private var surfaceControl: SurfaceControl? = null
  private val overlayLayout: FrameLayout
  private val overlayManager: OverlayManager

  init {
    // The rendering view is added first and the overlay after it, so the overlay draws on top;
    // later swaps insert the new rendering view at index 0 to keep that order.
    contentPlayerContainer.addView(this.aspectRatioView.view)
    overlayLayout =
        FrameLayout(context).apply {
          layoutParams =
              ViewGroup.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.MATCH_PARENT,
              )
          setBackgroundColor(Color.TRANSPARENT)
        }
    contentPlayerContainer.addView(overlayLayout)
    shutterView =
        ImageView(context).apply {
          layoutParams =
              ViewGroup.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.MATCH_PARENT,
              )
          setBackgroundColor(Color.BLACK)
          scaleType = ImageView.ScaleType.FIT_CENTER
        }
    overlayManager = OverlayManager(overlayLayout)
  }

  fun getAspectRatio(): AspectRatio = aspectRatioView.aspectRatio

  fun getHeight(): Int = aspectRatioView.viewHeight

  val overlay: OverlayManager
    get() {
      // Refreshed against the current rendering view on every access, because a target switch can
      // replace that view.
      overlayManager.update(aspectRatioView.view)
      return overlayManager
    }

  fun getRenderingTarget(): RenderingTarget = currentRenderingTarget

  fun getSurface(): Surface? = currentSurface

  fun getWidth(): Int = aspectRatioView.viewWidth

  /**
   * SURFACE_VIEW and SURFACE_CONTROL both get a SurfaceView with this controller as holder
   * callback; TEXTURE_VIEW gets this controller as texture listener. CUSTOM gets no listener,
   * because its surface comes from setCustomSurface.
   */
  fun createAspectRatioView(
      context: Context,
      renderingTarget: RenderingTarget,
      playerId: Int?,
  ): AspectRatioView {
    when (renderingTarget) {
      RenderingTarget.TEXTURE_VIEW ->
          return AspectRatioTextureView(context).apply {
            // The player id, when given, becomes the view id so the rendering view can be looked
            // up by it.
            if (playerId != null) {
              id = playerId
            }
            this.surfaceTextureListener = this@PlayerSurfaceController
          }
      RenderingTarget.CUSTOM -> return AspectRatioCustomView()
      RenderingTarget.SURFACE_CONTROL,
      RenderingTarget.SURFACE_VIEW ->
          return AspectRatioSurfaceView(context).apply {
            if (playerId != null) {
              id = playerId
            }
            this.holder.addCallback(this@PlayerSurfaceController)
          }
      // any other target falls back to a SurfaceView
      else ->
          return AspectRatioSurfaceView(context).apply {
            if (playerId != null) {
              id = playerId
            }
            this.holder.addCallback(this@PlayerSurfaceController)
          }
    }
  }

  /**
   * A null URL does nothing; the image loads into shutterView even while the shutter is not
   * attached.
   */
  fun addPoster(posterUrl: String?) {
    posterUrl?.let { imageLoader.loadIntoImageView(it, shutterView) }
  }

  /**
   * The old image is cleared first so a previous poster does not reappear; addView skips the view
   * if it is already attached.
   */
  fun addShutter() {
    shutterView.setImageDrawable(null)
    this.addView(shutterView)
  }

  /**
   * A view that already has a parent, even in another container, is left where it is.
   */
  fun addView(view: View) {
    // only add the view when it has no parent yet
    if ((view.parent as? ViewGroup) == null) {
      contentPlayerContainer.addView(view)
    }
  }

  /**
   * Does nothing beyond logging when no surface is held.
   */
  fun clearSurface() {
    if (Logger2.isTagEnabled("THEO_RenderingTarget")) {
      Logger2.dispatchLog(
          3,
          "THEO_RenderingTarget",
          "Clear surface: $currentSurface",
      )
    }
    val surface = currentSurface
    if (surface != null) {
      SurfaceCleaner().clean(surface)
    }
  }

  fun destroy() {
    imageLoader.destroy()
  }

  /**
   * Unhooks the listener so the old view sends no more callbacks here, drops the surface and
   * player references, and puts a black placeholder at index 0 in place of the rendering view.
   */
  fun invalidate() {
    when (aspectRatioView) {
      is AspectRatioTextureView -> {
        (aspectRatioView as AspectRatioTextureView).surfaceTextureListener = null
      }
      is AspectRatioSurfaceView -> {
        (aspectRatioView as AspectRatioSurfaceView).holder.removeCallback(this)
      }
    }
    currentSurface = null
    contentPlayer = null
    val placeholder = FrameLayout(context)
    placeholder.setBackgroundColor(Color.BLACK)
    aspectRatioView.view?.let { contentPlayerContainer.removeView(it) }
    contentPlayerContainer.addView(placeholder, 0)
    contentPlayerContainer.requestLayout()
    contentPlayerContainer.invalidate()
  }

  override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
    if (Logger2.isTagEnabled("THEO_RenderingTarget")) {
      Logger2.dispatchLog(
          3,
          "THEO_RenderingTarget",
          "TextureView - onSurfaceTextureAvailable",
      )
    }
    // A new Surface wraps the SurfaceTexture each time it becomes available.
    currentSurface = Surface(surface)
    contentPlayer?.surface = currentSurface
  }

  override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
    if (Logger2.isTagEnabled("THEO_RenderingTarget")) {
      Logger2.dispatchLog(
          3,
          "THEO_RenderingTarget",
          "TextureView - onSurfaceTextureDestroyed",
      )
    }
    currentSurface = null
    contentPlayer?.surface = null
    // Returning true lets the TextureView release the SurfaceTexture itself after this callback.
    return true
  }

  override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    if (Logger2.isTagEnabled("THEO_RenderingTarget")) {
      Logger2.dispatchLog(
          3,
          "THEO_RenderingTarget",
          "TextureView - onSurfaceTextureSizeChanged",
      )
    }
  }

  override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

  fun removeShutter() {
    this.removeView(shutterView)
  }

  fun removeView(view: View) {
    contentPlayerContainer.removeView(view)
  }

  /**
   * The comparison runs on the caller's thread; the change itself is posted to the main thread
   * because it touches views.
   */
  fun setAspectRatio(aspectRatio: AspectRatio) {
    if (this.aspectRatioView.aspectRatio != aspectRatio) {
      val mainThreadUtil = ThreadUtils.createMainThreadUtil()
      mainThreadUtil.runOrPost { applyAspectRatio(this, aspectRatio) }
    }
  }

  /**
   * The old player's surface is set to null before the new player gets the current surface and
   * aspect ratio. On Q+ the surface control is reparented again; it gets a null parent, which
   * hides it, when the current view is not a SurfaceView.
   */
  fun setContentPlayer(contentPlayer: ContentPlayer?) {
    this.contentPlayer?.surface = null
    this.contentPlayer = contentPlayer
    this.contentPlayer?.surface = currentSurface
    this.contentPlayer?.aspectRatio = this.aspectRatioView.aspectRatio
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      updateSurfaceControl(this.aspectRatioView as? AspectRatioSurfaceView)
    }
  }

  /**
   * Does the same view swap as setRenderingTarget, but forces CUSTOM and uses the caller's surface
   * instead of waiting for a view callback.
   */
  fun setCustomSurface(customSurface: Surface, width: Int, height: Int) {
    val renderingTarget = RenderingTarget.CUSTOM
    val newView = createAspectRatioView(context, renderingTarget, playerId)
    when (aspectRatioView) {
      is AspectRatioTextureView -> {
        (aspectRatioView as AspectRatioTextureView).surfaceTextureListener = null
      }
      is AspectRatioSurfaceView -> {
        (aspectRatioView as AspectRatioSurfaceView).holder.removeCallback(this)
      }
    }
    // Content size and aspect ratio are read from the old view before it is replaced.
    newView.setContentSize(aspectRatioView.contentWidth, aspectRatioView.contentHeight)
    newView.aspectRatio = aspectRatioView.aspectRatio
    val oldSurfaceView = aspectRatioView.view
    val newSurfaceView = newView.view
    if (oldSurfaceView != null) {
      contentPlayerContainer.removeView(oldSurfaceView)
    }
    if (newSurfaceView != null) {
      contentPlayerContainer.addView(newSurfaceView, 0)
    }
    contentPlayerContainer.requestLayout()
    contentPlayerContainer.invalidate()
    currentRenderingTarget = renderingTarget
    aspectRatioView = newView
    // The cast below holds because createAspectRatioView returns an AspectRatioCustomView for
    // CUSTOM.
    overlayManager.update(aspectRatioView.view)
    (aspectRatioView as AspectRatioCustomView).setViewSize(width, height)
    // Remove surface control if needed
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      // The target was just set to CUSTOM, so any existing surface control is released here.
      if (currentRenderingTarget != RenderingTarget.SURFACE_CONTROL) {
        surfaceControl?.let { it.release() }
        surfaceControl = null
      }
    }
    currentSurface = customSurface
    contentPlayer?.surface = customSurface
  }

  /**
   * Returns early when the target is unchanged. CUSTOM is refused with a warning because only
   * setCustomSurface can supply its surface.
   */
  fun setRenderingTarget(renderingTarget: RenderingTarget) {
    if (this.currentRenderingTarget == renderingTarget) {
      return
    }
    if (renderingTarget == RenderingTarget.CUSTOM) {
      Log.w(
          "THEO_RenderingTarget",
          "IGNORE: Setting RenderingTarget to CUSTOM can only be done " +
              "by calling `Player#setCustomSurface(Surface surface, int width, int height)`.",
      )
      return
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      // The control's surface goes to the player right away, before the SurfaceView exists;
      // surfaceCreated and surfaceChanged later attach the control under it. Below Q,
      // SURFACE_CONTROL is just a plain SurfaceView that uses its holder's surface.
      if (renderingTarget == RenderingTarget.SURFACE_CONTROL) {
        val sc =
            SurfaceControl.Builder()
                .setName(
                    "ContentPlayerSurfaceControl",
                )
                .build()
        val surf = Surface(sc)
        currentSurface = surf
        contentPlayer?.surface = surf
        this.surfaceControl = sc
      } else {
        // Leaving SURFACE_CONTROL releases the control, so the new view's surfaceCreated hands out
        // the holder's surface again.
        surfaceControl?.let { it.release() }
        surfaceControl = null
      }
    }

    val newView = createAspectRatioView(context, renderingTarget, playerId)
    // The old view is unhooked before it is removed below, so its callbacks no longer reach this
    // controller.
    when (aspectRatioView) {
      is AspectRatioTextureView -> {
        (aspectRatioView as AspectRatioTextureView).surfaceTextureListener = null
      }
      is AspectRatioSurfaceView -> {
        (aspectRatioView as AspectRatioSurfaceView).holder.removeCallback(this)
      }
    }
    newView.setContentSize(aspectRatioView.contentWidth, aspectRatioView.contentHeight)
    newView.aspectRatio = aspectRatioView.aspectRatio
    val oldSurfaceView = aspectRatioView.view
    val newSurfaceView = newView.view
    if (oldSurfaceView != null) {
      contentPlayerContainer.removeView(oldSurfaceView)
    }
    if (newSurfaceView != null) {
      // Index 0 keeps the rendering view below the overlay and the shutter.
      contentPlayerContainer.addView(newSurfaceView, 0)
    }
    contentPlayerContainer.requestLayout()
    contentPlayerContainer.invalidate()
    this.currentRenderingTarget = renderingTarget
    aspectRatioView = newView
    overlayManager.update(aspectRatioView.view)
  }

  /**
   * With content at 1920x1080, setSize(1920, 1080) does nothing, while setSize(1280, 720) posts
   * applyContentSize to the main thread.
   */
  fun setSize(width: Int, height: Int) {
    if (aspectRatioView.contentWidth != width || aspectRatioView.contentHeight != height) {
      val mainThreadUtil = ThreadUtils.createMainThreadUtil()
      mainThreadUtil.runOrPost { applyContentSize(this, width, height) }
    }
  }

  override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    if (Logger2.isTagEnabled("THEO_RenderingTarget")) {
      Logger2.dispatchLog(
          3,
          "THEO_RenderingTarget",
          "SurfaceView - surfaceChanged: $width x $height",
      )
    }
    // In SURFACE_CONTROL mode, the control's buffer is resized to the SurfaceView's new size.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && surfaceControl != null) {
      updateSurfaceControl(this.aspectRatioView as? AspectRatioSurfaceView)
    }
  }

  override fun surfaceCreated(holder: SurfaceHolder) {
    if (Logger2.isTagEnabled("THEO_RenderingTarget")) {
      Logger2.dispatchLog(3, "THEO_RenderingTarget", "SurfaceView - surfaceCreated")
    }
    // SurfaceControl
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && surfaceControl != null) {
      updateSurfaceControl(this.aspectRatioView as? AspectRatioSurfaceView)
      return
    }
    val surf = holder.surface
    currentSurface = surf
    contentPlayer?.surface = surf
  }

  override fun surfaceDestroyed(holder: SurfaceHolder) {
    if (Logger2.isTagEnabled("THEO_RenderingTarget")) {
      Logger2.dispatchLog(3, "THEO_RenderingTarget", "SurfaceView - surfaceDestroyed")
    }
    // SurfaceControl
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && surfaceControl != null) {
      updateSurfaceControl(null)
      return
    }
    currentSurface = null
    contentPlayer?.surface = null
  }

  // SurfaceControl
  fun updateSurfaceControl(surfaceView: AspectRatioSurfaceView?) {
    // Returns at once without a control. Otherwise one transaction reparents, resizes and shows or
    // hides it, and all three changes take effect together when apply() runs.
    val sc = surfaceControl
    if (sc == null) {
      return
    }
    // A 1080x608 SurfaceView gives a visible 1080x608 buffer under its surface control; a null
    // view gives a null parent, a 0x0 buffer and a hidden control.
    val parent = if (surfaceView != null) surfaceView.surfaceControl else null
    val width = if (surfaceView != null) surfaceView.viewWidth else 0
    val height = if (surfaceView != null) surfaceView.viewHeight else 0
    val visible = (surfaceView != null)
    val transaction = SurfaceControl.Transaction()
    val reparented = transaction.reparent(sc, parent)
    val resized = reparented.setBufferSize(sc, width, height)
    val shown = resized.setVisibility(sc, visible)
    shown.apply()
  }

  companion object {
    /**
     * Runs on the main thread when posted from setSize.
     */
    private fun applyContentSize(controller: PlayerSurfaceController, width: Int, height: Int) {
      controller.aspectRatioView.setContentSize(width, height)
    }

    private fun applyAspectRatio(controller: PlayerSurfaceController, aspectRatio: AspectRatio) {
      controller.aspectRatioView.setAspectRatio(aspectRatio)
    }

    // stops a pending poster load and clears the shutter image
    fun clearPoster(controller: PlayerSurfaceController) {
      // Cancels any pending poster load and clears the shutter image.
      controller.imageLoader.cancel()
      controller.shutterView.setImageDrawable(null)
    }
  }
}
