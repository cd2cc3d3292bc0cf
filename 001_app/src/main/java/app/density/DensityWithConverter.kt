/*
 * Implements Density by handing sp conversions to the wrapped converter and tagging each toSp
 * result with the Sp unit type.
 */
package app.density

import app.units.UnitMath

@Immutable
internal data class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    private val converter: FontScaleConverter
) : Density {
    override fun toSp(dp: Float): Long {
        return UnitMath.pack(
            UnitType.Sp,
            converter.toSp(dp)
        )
    }

    override fun toPx(unit: Long): Float {
        // Any unit not typed Sp makes check throw IllegalStateException.
        check(
            unit.type == UnitType.Sp
        ) {
            "Only Sp can convert to Px"
        }
        return converter.toPx(
            unit.value
        )
    }
}
