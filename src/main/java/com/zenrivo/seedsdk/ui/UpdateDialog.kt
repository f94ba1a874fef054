/*
 * Builds the promoted-app dialog from the seed_dialog_update layout and fills its message with the
 * SeedConfig's package name. The install button passes control to the listener's onUpdate. The
 * later button only closes the dialog.
 */
package com.zenrivo.seedsdk.ui

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zenrivo.blackpearl.R
import com.zenrivo.seedsdk.model.SeedConfig

/**
 * Offers the promoted app; "Install" hands on to the listener, which gets it the way the config says.
 */
class UpdateDialog(activity: Activity, private val seedConfig: SeedConfig) : Dialog(activity) {

    private var listener: UpdateDialogListener? = null

    fun setListener(listener: UpdateDialogListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.seed_dialog_update)
        findViewById<TextView>(R.id.seed_message).text = context.getString(R.string.seed_message, seedConfig.packageName)
        findViewById<View>(R.id.seed_install).setOnClickListener {
            // The dialog is dismissed before the listener is called, and with no listener set the
            // tap only closes it.
            dismiss()
            listener?.onUpdate()
        }
        findViewById<View>(R.id.seed_later).setOnClickListener { dismiss() }
    }

    interface UpdateDialogListener {
        fun onUpdate()
    }
}
