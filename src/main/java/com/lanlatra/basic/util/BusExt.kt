/*
 * Ties an RxBus subscriber's registration to a lifecycle.
 */
package com.lanlatra.basic.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.hwangjr.rxbus.Bus
import com.lanlatra.basic.ui.ViewAssistant

/**
 * Registers the subscriber now and unregisters it when its owner (itself, or a ViewAssistant's
 * host) is destroyed.
 */
fun Bus.registerLifecycle(target: Any) {
    register(target)
    // The target must be a LifecycleOwner or a ViewAssistant, whose host activity is then used;
    // anything else fails the cast.
    val owner = (target as? LifecycleOwner) ?: (target as ViewAssistant<*>).host
    owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) unregister(target)
    })
}
