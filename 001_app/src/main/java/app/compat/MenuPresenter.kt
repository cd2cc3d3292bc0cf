package app.compat

import android.view.Window
import androidx.appcompat.widget.ActionMenuView

/**
 * An action bar backed by a toolbar: the toolbar's decor and the window callback it reports panel
 * events to.
 */
class MenuPresenter(@JvmField val decorToolbar: Decor, @JvmField val windowCallback: Window.Callback) {
    /**
     * The toolbar decor of the action bar.
     */
    class Decor(@JvmField val toolbar: Bar)

    /**
     * The toolbar and its action menu view, null until a menu is shown.
     */
    class Bar(@JvmField var menuView: ActionMenuView?)
}
