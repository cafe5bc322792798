/*
 * Provides view-lookup delegates. The fragment one re-finds its view whenever the fragment's root
 * view changes and caches the result per root, while the activity and dialog ones look up once,
 * lazily.
 */
package lib.views.binding.fragment

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/**
 * The view with this id in the fragment's current view; looked up again when the view is rebuilt.
 * After onDestroyView (in onDestroy) it is the last view's.
 */
fun <T : View> Fragment.bindView(@IdRes id: Int): ReadOnlyProperty<Fragment, T> {
    var root: View? = null
    var view: T? = null
    var last: View? = null
    // Registered when the delegate is made, it records each new root view, so reads made after the
    // view is gone still resolve against it.
    viewLifecycleOwnerLiveData.observeForever { if (it != null) last = requireView() }
    return ReadOnlyProperty { fragment, _ ->
        val current = fragment.view ?: last ?: fragment.requireView()
        if (current !== root) {
            root = current
            view = current.findViewById(id)
        }
        view!!
    }
}

/**
 * Looked up on first access, so that access must follow setContentView.
 */
fun <T : View> Activity.bindView(@IdRes id: Int): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE) { findViewById<T>(id) }

fun <T : View> Dialog.bindView(@IdRes id: Int): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE) { findViewById<T>(id) }
