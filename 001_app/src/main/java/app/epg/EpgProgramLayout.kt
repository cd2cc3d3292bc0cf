/*
 * Pairs a program with its horizontal offset and width, both stored as ratios.
 */
package app.epg

data class EpgProgramLayout(
    val program: EpgProgram,
    val offsetRatio: Float,
    val widthRatio: Float
)
