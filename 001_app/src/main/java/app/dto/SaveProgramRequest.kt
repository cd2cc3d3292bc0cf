/*
 * Request body naming one program ID, serialized under key programId.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class SaveProgramRequest(@field:SerializedName("programId") val programId: String)
