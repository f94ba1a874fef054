/*
 * Shows a static feedback screen from its layout and opens outside apps when its buttons are
 * pressed. Email goes through a mailto intent built from a string resource, and the two web pages
 * go through view intents. Every launch passes through AndroidUtil.startActivitySafely.
 */
package com.zenrivo.blackpearl.ui.feedback

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.ui.base.BaseActivity
import com.zenrivo.blackpearl.util.AndroidUtil

class FeedbackActivity : BaseActivity() {


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_feedback)
  }

  /**
   * Built when the activity object is constructed, before onCreate runs, from the address stored
   * in string resources.
   */
  private val mailtoUri = "mailto:${AndroidUtil.getStringRes(R.string.email_address)}"
  private val facebookUrl = "https://www.facebook.com/pg/examplepage/"
  private val instagramUrl = "https://www.instagram.com/examplepage/"

  /**
   * The View parameter matches the signature Android expects for click handlers named in a layout.
   * ACTION_SENDTO with a mailto URI targets only apps that handle that scheme, such as mail
   * clients.
   */
  fun sendEmail(view: View) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(mailtoUri))
    AndroidUtil.startActivitySafely(this, intent)
  }

  fun goToFacebook(view: View) = openUrl(facebookUrl)

  fun goToInstagram(view: View) = openUrl(instagramUrl)

  /**
   * Shared by both page buttons, so any app that handles a web URL can open them.
   */
  private fun openUrl(url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    AndroidUtil.startActivitySafely(this, intent)
  }
}
