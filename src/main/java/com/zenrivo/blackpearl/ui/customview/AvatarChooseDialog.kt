/*
 * Shows a centred two-option dialog for picking an avatar source and reports the pick to the
 * listener supplied at construction. The layout's binding reaches chooseFirst or chooseSecond,
 * which pass TAKE_PHOTO (0) or CHOOSE_FROM_GALLERY (1) and then close the dialog.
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
import com.zenrivo.blackpearl.databinding.ViewAvatarChooseDialogBinding

/**
 * Choose Avatar Dialog.
 */
class AvatarChooseDialog(context: Context, private val listener: OnAvatarChosenListener) : Dialog(context, R.style.CustomDialogStyle) {

    companion object {
        const val TAKE_PHOTO = 0
        const val CHOOSE_FROM_GALLERY = 1
    }

    /**
     * Sizing runs before onCreate: the dialog spans the full width minus 120 px of decor padding
     * on each side and wraps its height, and the edited attributes are assigned back so the window
     * applies them.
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
        val binding: ViewAvatarChooseDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_avatar_choose_dialog, null, false)
        setContentView(binding.root)
        // Gives the binding this dialog as its handler, so layout expressions can call its public
        // methods.
        binding.setHandler(this)
    }

    /**
     * The listener is notified before dismiss, so it runs while the dialog is still showing.
     */
    fun chooseFirst() {
        listener.onAvatarChosen(TAKE_PHOTO)
        dismiss()
    }

    fun chooseSecond() {
        listener.onAvatarChosen(CHOOSE_FROM_GALLERY)
        dismiss()
    }

    interface OnAvatarChosenListener {
        fun onAvatarChosen(index: Int)
    }
}
