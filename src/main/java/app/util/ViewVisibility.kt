/*
 * Boolean visibility helpers; setVisible hides views with GONE.
 */
package app.util

import android.view.View

fun View.setVisible(visible: Boolean) = setVisibility(visible, View.GONE)

fun View.setVisibility(visible: Boolean, invisibleType: Int) {
    visibility = if (visible) View.VISIBLE else invisibleType
}
