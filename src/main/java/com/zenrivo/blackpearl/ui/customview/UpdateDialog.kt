/*
 * Shows a centred, non-cancelable dialog filled from the given AppVersionVo, with the update note
 * and version name set in onCreate. confirm only notifies the optional listener, so the dialog
 * stays open until the caller dismisses it.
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
import com.zenrivo.blackpearl.databinding.ViewUpdateDialogBinding
import com.zenrivo.novel.server.api.vo.AppVersionVo

/**
 * Update Dialog Which Supports Provide Appropriate Vo And Convenient Set Of Callback.
 */
class UpdateDialog(context: Context, private val versionInfo: AppVersionVo) : Dialog(context, R.style.CustomDialogStyle) {

    /**
     * Full width minus 120 px of padding per side, height wraps content, applied before onCreate.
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
        val binding: ViewUpdateDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_update_dialog, null, false)
        setContentView(binding.root)
        binding.setDialog(this)

        // Back presses and outside taps cannot close it.
        setCancelable(false)

        binding.contentText.text = versionInfo.updateNote
        // versionName must be non-null; a null throws NullPointerException here when the dialog is
        // first shown.
        binding.nameText.text = versionInfo.versionName!!
    }

    var listener: OnUpdateListener? = null

    /**
     * Unlike the other dialogs, this does not dismiss.
     */
    fun confirm() {
        listener?.onConfirm()
    }

    interface OnUpdateListener {
        fun onConfirm()
    }
}
