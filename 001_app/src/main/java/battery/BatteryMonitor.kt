/*
 * Lets a broadcast-driven tracker read which constraint it follows and publish whether that
 * constraint holds.
 */
package battery

/**
 * Constraint tracker fed by system broadcasts; [state] picks the pair it listens to (0 charging,
 * 1 battery level, anything else storage) and [publish] records whether the constraint is met.
 */
interface BatteryMonitor {
    val state: Int

    fun publish(value: Boolean)
}
