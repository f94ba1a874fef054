package com.zenrivo.iqfun.manager

import android.app.Activity

/**
 * Keeps the activities that are alive, in the order they were created.
 */
object ActivityTracker {
    private val activities = ArrayList<Activity>()

    fun register(activity: Activity) {
        activities.add(activity)
    }

    fun unregister(activity: Activity) {
        activities.remove(activity)
    }
}
