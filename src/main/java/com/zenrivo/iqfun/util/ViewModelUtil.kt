package com.zenrivo.iqfun.util

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity

/**
 * The screens' view models, kept by the activity or fragment across configuration changes.
 */
object ViewModelUtil {
    @JvmStatic
    fun <T : ViewModel> get(activity: FragmentActivity, modelClass: Class<T>): T {
        return ViewModelProviders.of(activity).get(modelClass)
    }
}

fun <T : ViewModel> Fragment.obtainViewModel(modelClass: Class<T>): T {
    return ViewModelProviders.of(this).get(modelClass)
}
