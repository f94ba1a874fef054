package com.zenrivo.blackpearl.ui.customview

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/**
 * A small dialog with a spinning progress bar, shown while a screen waits for the server.
 */
class LoadingDialog(context: Context) : Dialog(context) {
    init {
        setContentView(ProgressBar(context))
        setCancelable(false)
    }
}
