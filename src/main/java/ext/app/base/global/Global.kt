/*
 * Keeps one value per class for the whole process: get reads the in-memory map and falls back to
 * the JSON saved under the class name in the "global" preferences. set writes both and then tells
 * that class's listeners the new and the previous value. observeGlobal ties a listener to a
 * lifecycle so that it is dropped on destroy.
 */
package ext.app.base.global

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.util.getApp
import shared.base.json.gson.GsonHelper

/**
 * App-wide values kept by their class (such as ReadingPref), saved on the device; listeners are
 * told when one changes.
 */
class Global private constructor() {

    fun interface OnGlobalChangedListener<T> {
        fun onGlobalChanged(value: T?, old: T?)
    }

    private val values = HashMap<Class<*>, Any>()
    private val listeners = HashMap<Class<*>, MutableList<OnGlobalChangedListener<*>>>()

    private fun prefs() = getApp().getSharedPreferences("global", Context.MODE_PRIVATE)

    fun <T> get(clazz: Class<T>): T? {
        // On a miss the saved JSON is parsed; a class that was never set has no saved string, so
        // the result is null and nothing is cached.
        val value = values[clazz] ?: prefs().getString(clazz.name, null)?.let { GsonHelper.fromJson(it, clazz) }
        value?.let { values[clazz] = it }
        return clazz.cast(value)
    }

    fun <T : Any> set(value: T) {
        // The key is the runtime class, so a subclass instance is stored and announced under the
        // subclass, not under a declared supertype.
        val clazz = value.javaClass
        // Read before the overwrite so listeners get the previous value, loaded from storage if it
        // was not yet cached.
        val old = get(clazz)
        values[clazz] = value
        prefs().edit().putString(clazz.name, GsonHelper.toJson(value)).apply()
        // Iterates a copy, so a listener may remove itself while it is being told.
        listeners[clazz]?.toList()?.forEach {
            @Suppress("UNCHECKED_CAST")
            (it as OnGlobalChangedListener<T>).onGlobalChanged(value, old)
        }
    }

    fun <T> addListener(clazz: Class<T>, listener: OnGlobalChangedListener<T>) {
        listeners.getOrPut(clazz) { ArrayList() }.add(listener)
    }

    fun <T> removeListener(clazz: Class<T>, listener: OnGlobalChangedListener<T>) {
        listeners[clazz]?.remove(listener)
    }

    companion object {
        private val instance = Global()

        @JvmStatic
        fun getInstance(): Global = instance
    }
}

/**
 * Listens to a value while the owner lives; notifyNow tells the listener the current value at once.
 */
fun <T> observeGlobal(owner: LifecycleOwner, clazz: Class<T>, listener: Global.OnGlobalChangedListener<T>, notifyNow: Boolean) {
    val global = Global.getInstance()
    global.addListener(clazz, listener)
    owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) global.removeListener(clazz, listener)
    })
    if (notifyNow) listener.onGlobalChanged(global.get(clazz), null)
}
