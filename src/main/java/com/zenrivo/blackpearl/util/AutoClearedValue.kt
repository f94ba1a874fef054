/*
 * Property delegate that holds a value for a fragment and drops it when the fragment's lifecycle
 * reaches ON_DESTROY. Reading it before any set, or after destruction, throws
 * IllegalStateException, so it must be set before it is read.
 */
package com.zenrivo.blackpearl.util

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import android.support.v4.app.Fragment
import kotlin.reflect.KProperty

class AutoClearedValue<T : Any>(private val fragment: Fragment) {
    private var value: T? = null

    init {
        // The observer is added once, at construction, and never removed.
        fragment.getLifecycle().addObserver(object : LifecycleObserver {

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                value = null
            }
        })
    }

    operator fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return value ?: throw IllegalStateException("should never call auto-cleared-value get when it might not be available")
    }

    operator fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }

}
