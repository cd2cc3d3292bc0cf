/*
 * Enumerates permission states; only the granted state is defined.
 */
package permissions

/**
 * Whether a runtime permission the SDK relies on has been granted.
 */
enum class PermissionState {
    GRANTED
}
