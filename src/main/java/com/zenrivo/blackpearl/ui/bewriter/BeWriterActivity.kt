/*
 * Screen that shows a header image and lets the user email an address taken from string resources.
 * It builds a mailto intent and passes it to AndroidUtil.startActivitySafelyWithMessage along with
 * an error message.
 */
package com.zenrivo.blackpearl.ui.bewriter

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.ui.base.BaseActivity
import com.zenrivo.blackpearl.util.AndroidUtil
import com.zenrivo.blackpearl.util.image.ImageRequestFactory

class BeWriterActivity : BaseActivity(){

    /**
     * Resolved when the activity object is constructed, before onCreate runs.
     */
    private val emailUri = "mailto:${AndroidUtil.getStringRes(R.string.email_address)}"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_be_writer)

        // Only a placeholder is set, with no image source.
        ImageRequestFactory.newBuilder(this)
                .setPlaceholderResId(R.drawable.bg_be_writer)
                .into(findViewById<ImageView>(R.id.img_header))
    }

    /**
     * Takes a View so it can be bound as an onClick handler; ACTION_SENDTO with a mailto URI
     * limits the choice to email apps.
     */
    fun sendEmail(view: View){
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(emailUri))
        AndroidUtil.startActivitySafelyWithMessage(this, intent, "Error no mail app")
    }

}
