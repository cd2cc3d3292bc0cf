package com.valsafen.android.api.ads

import com.valsafen.android.internal.ads.custom.CustomMediaFile

/**
 * Represents a media file.
 *
 * Example of use
 * ``` kotlin
 * val mediaFile = MediaFile.Builder()
 *       .resourceURI("https://media.example/video.mp4")
 *       .type("video/mp4")
 *       .delivery("progressive")
 *       .width(640)
 *       .height(320)
 *       .build()
 * ```
 *
 * @property resourceURI The resource URI of the media file.
 * @property type The type of the media file, such as "video/mp4".
 * @property delivery The delivery method of the media file, such as "progressive" or "streaming".
 * @property width The width of the media file.
 * @property height The height of the media file.
 */
interface MediaFile {
  val resourceURI: String
  val type: String
  val delivery: String
  val width: Int
  val height: Int

  class Builder {
    /**
     * Every field has a non-null default, so build() always succeeds even if no setter is called.
     * Unset strings stay empty and unset sizes stay 0; nothing is validated.
     */
    private var resourceURI: String = ""
    private var type: String = ""
    private var delivery: String = ""
    private var width: Int = 0
    private var height: Int = 0

    /**
     * Each setter returns this same Builder through apply, so calls can be chained. A setter
     * called twice keeps the last value.
     */
    fun resourceURI(resourceURI: String) = apply { this.resourceURI = resourceURI }
    fun type(type: String) = apply { this.type = type }
    fun delivery(delivery: String) = apply { this.delivery = delivery }
    fun width(width: Int) = apply { this.width = width }
    fun height(height: Int) = apply { this.height = height }
    /**
     * Each call creates a new CustomMediaFile from the current fields, so one Builder can produce
     * several files.
     */
    fun build(): MediaFile {
      return CustomMediaFile(resourceURI, type, delivery, width, height)
    }
  }
}
