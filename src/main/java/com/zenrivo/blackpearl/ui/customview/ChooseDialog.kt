/*
 * Builds a centred dialog from a required title and optional subtitle, content and button texts,
 * then reports the option the layout passes to select. Texts are applied in onCreate, where null
 * arguments leave the layout's own defaults. Setting listener is optional, and select always
 * dismisses the dialog.
 */
package com.zenrivo.blackpearl.ui.customview

import android.app.Dialog
import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.databinding.ContentDialogBinding

/**
 * Choose Dialog Which Supports Convenient Select From Two Options.
 */
class ChooseDialog(context: Context, private val title: String, private val subtitle: String? = null,
                   private val content: String? = null, private val negativeText: String? = null,
                   private val positiveText: String? = null, private val cancelable: Boolean = true) : Dialog(context, R.style.CustomDialogStyle) {

    /**
     * Full width minus 120 px of padding per side, height wraps content; attributes are reassigned
     * so the window applies them.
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
        val binding: ContentDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_choose_dialog, null, false)
        setContentView(binding.root)

        // The title is always set. Subtitle and content rows are made visible only when their text
        // is non-null.
        binding.titleText.text = title
        binding.setDialogData(this)

        // Defaults to true, so back and outside taps close the dialog unless the caller passes
        // false.
        setCancelable(cancelable)

        if (subtitle != null) {
            binding.subtitleText.visibility = View.VISIBLE
            binding.subtitleText.text = subtitle
        }

        if (content != null) {
            binding.contentText.visibility = View.VISIBLE
            binding.contentText.text = content
        }

        // negativeText goes to rightButton and positiveText to leftButton.
        if (negativeText != null)
            binding.rightButton.text = negativeText

        if (positiveText != null)
            binding.leftButton.text = positiveText
    }

    var listener: OnChooseListener? = null

    /**
     * The option value is passed through unchanged. With no listener this only dismisses.
     */
    fun select(option: Int) {
        listener?.onChosen(option)
        dismiss()
    }

    interface OnChooseListener {
        fun onChosen(option: Int)
    }
}
