package com.lanlatra.basic.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.hwangjr.rxbus.Bus

/**
 * Registers the owner's subscribers now and unregisters them when the owner is destroyed.
 */
fun Bus.registerLifecycle(owner: LifecycleOwner) {
    register(owner)
    owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) unregister(owner)
    })
}
