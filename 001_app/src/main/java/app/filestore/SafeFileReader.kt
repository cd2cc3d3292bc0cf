package app.filestore

import java.io.File
import java.nio.charset.Charset
import kotlin.jvm.internal.Lambda

internal class SafeFileReader(
    private val kind: Int,
    private val charset: Charset,
) : Lambda<Any>(1), Function1<File, Any> {
    // Kind 0 reads the file as a list of lines, any other kind as a single text.
    override fun invoke(file: File): Any = when (kind) {
        // toList runs inside use, so every line is read before the reader closes. A lazy sequence
        // would fail after close.
        0 -> file.inputStream().bufferedReader(charset).use { it.lineSequence().toList() }
        else -> file.inputStream().reader(charset).use { reader ->
            reader.readText()
        }
    }
}
