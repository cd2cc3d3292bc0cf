/*
 * A mutable integer triple, built from coordinates, from an IntPoint plus a depth, or from a Field
 * with z set to 1.
 */
package geometry

import fields.Field
import points.IntPoint

class Vec3 {
    constructor(x: Int = 0, y: Int = 0, z: Int = 0) {
        this.x = x
        this.y = y
        this.z = z
    }

    constructor(other: IntPoint, depth: Int) {
        x = other.x
        y = other.y
        z = depth
    }

    constructor(other: Field) {
        x = other.x
        y = other.y
        z = 1
    }

    var x: Int
    var y: Int
    var z: Int
}
