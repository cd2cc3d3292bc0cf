package com.valsafen.android.internal.hesp

import O2.G_2
import android.net.Uri
import java.io.InputStream

internal class HespManifestParser : G_2 {
    private val json = l7.b_2.c {
        this.b = true
    }

    override fun parse(uri: Uri, inputStream: InputStream): HespManifest {
        val jsonString = inputStream.bufferedReader().readText()
        val manifest = json.b(jsonString, HespManifest.serializer())
        // Use uri of the manifest file as the input for HespManifest.manifestUrl,
        // with "../" appended to the path
        manifest.manifestUrl = uri.buildUpon().appendEncodedPath("../").build()
        // Parent links are not in the JSON, so every node gets its back-reference here, before the
        // manifest is returned.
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
