/*
 * Listener a menu host tells when a MenuBuilder closes or opens.
 */
package app.compat

import androidx.appcompat.view.menu.MenuBuilder

/**
 * Told when a menu closes and when a menu opens.
 */
interface MenuCallback {
    fun closeMenu(menuBuilder: MenuBuilder, mode: Boolean)

    fun onMenuOpened(menuBuilder: MenuBuilder): Boolean
}
