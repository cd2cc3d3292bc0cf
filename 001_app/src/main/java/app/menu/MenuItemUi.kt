/*
 * Holds one menu entry: its title, a normal icon, an optional active icon, and its target hub.
 */
package app.menu

import androidx.annotation.DrawableRes
import app.hub.HubKind

data class MenuItemUi(
    val title: String,
    @param:DrawableRes val iconRes: Int,
    @param:DrawableRes val activeIconRes: Int?,
    val screen: HubKind,
)
