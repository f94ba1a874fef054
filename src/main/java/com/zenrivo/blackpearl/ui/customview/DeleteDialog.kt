/*
 * Shows a centred delete-confirmation dialog whose layout is bound to this instance as its action
 * handler. confirm tells the optional listener and then closes the dialog.
 */
package com.zenrivo.blackpearl.ui.customview

import android.app.Dialog
import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.databinding.ViewDeleteDialogBinding

/**
 * Delete Dialog Which Provides A Delete Confirm Interface.
 */
class DeleteDialog(context: Context) : Dialog(context, R.style.CustomDialogStyle) {
    /**
     * Full width minus 120 px of padding on each side, height wraps content, set before onCreate.
     */
    init {
        window.setGravity(Gravity.CENTER)
        window.decorView.setPadding(120, 0, 120, 0)

        val attributes = window.attributes

        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT

        window.attributes = attributes
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ViewDeleteDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.view_delete_dialog, null, false)
        setContentView(binding.root)
        binding.setActionHandler(this)
    }

    interface OnDeleteListener {
        fun onConfirm()
    }

    /**
     * When null, confirm just dismisses.
     */
    var listener: OnDeleteListener? = null

    fun confirm() {
        listener?.onConfirm()
        dismiss()
    }
}
