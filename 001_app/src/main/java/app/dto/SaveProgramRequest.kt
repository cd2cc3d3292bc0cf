package app.dto

/**
 * The program id is sent as a string under the JSON key "programId".
 */
data class SaveProgramRequest(@field:U9.b_2("programId") val programId: String)
