/*
 * Base unchecked exception that carries the fragment it concerns.
 */
package app.fragment

import androidx.fragment.app.Fragment

abstract class FragmentException(fragment: Fragment, msg: String?) :
    RuntimeException(msg) {

    val fragment: Fragment = fragment
}
