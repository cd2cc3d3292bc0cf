/*
 * Pairs a batch data file with its optional metadata file.
 */
package app.events

import java.io.File

data class Batch(val file: File, val metaFile: File?) {
}
