/*
 * Media3 loading hands in the manifest response. The parser decodes the JSON into a HespManifest,
 * sets its base URL, then links each presentation, group and quality to its owner.
 */
package com.valsafen.android.internal.hesp

import androidx.media3.exoplayer.upstream.ParsingLoadable
import android.net.Uri
import java.io.InputStream
import kotlinx.serialization.json.Json

internal class HespManifestParser : ParsingLoadable.Parser<HespManifest> {
    private val json = Json {
        // Keys the model does not declare are skipped instead of failing the decode.
        ignoreUnknownKeys = true
    }

    override fun parse(uri: Uri, inputStream: InputStream): HespManifest {
        // The whole body is read into memory as UTF-8 text before decoding.
        val jsonString = inputStream.bufferedReader().readText()
        val manifest = json.decodeFromString(HespManifest.serializer(), jsonString)
        // Use uri of the manifest file as the input for HespManifest.manifestUrl,
        // with "../" appended to the path
        manifest.manifestUrl = uri.buildUpon().appendEncodedPath("../").build()
        // The parent links are filled in before the manifest is returned, so callers never see an
        // unlinked tree.
        manifest.presentations.forEach { presentation ->
            presentation.parent = manifest
            presentation.audio.forEach { audioGroup ->
                audioGroup.parent = presentation
                audioGroup.qualities.forEach { quality -> quality.parent = audioGroup }
            }
            presentation.video.forEach { videoGroup ->
                videoGroup.parent = presentation
                videoGroup.qualities.forEach { quality -> quality.parent = videoGroup }
            }
        }
        return manifest
    }
}
