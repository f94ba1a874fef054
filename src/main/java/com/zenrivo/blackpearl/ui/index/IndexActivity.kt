/*
 * Builds the home screen from a data-bound layout: a pager holding the shelf, store and profile
 * fragments, and a bottom bar whose selection turns pages without animation. The app info is
 * requested only on a fresh start. Each non-null update version the view model publishes opens an
 * update dialog, and confirming it opens the app's store listing. Fragments can hide or show the
 * bottom bar and switch tabs through the public methods.
 */
package com.zenrivo.blackpearl.ui.index

import android.arch.lifecycle.Observer
import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.databinding.MainBinding
import com.zenrivo.blackpearl.ui.base.BaseActivity
import com.zenrivo.blackpearl.ui.bookshelf.BookShelfFragment
import com.zenrivo.blackpearl.ui.bookstore.BookStoreFragment
import com.zenrivo.blackpearl.ui.customview.BottomContainer
import com.zenrivo.blackpearl.ui.customview.TabAdapter
import com.zenrivo.blackpearl.ui.customview.UpdateDialog
import com.zenrivo.blackpearl.ui.profile.ProfileFragment
import com.zenrivo.blackpearl.util.AndroidUtil
import com.zenrivo.iqfun.util.ViewModelUtil

/**
 * The home screen: Bookshelf, Bookstore and Me in a pager that only the bottom tabs turn. It also
 * fetches the app's init info and update state once, and offers the update when there is one.
 */
class IndexActivity : BaseActivity() {

    override val viewModel: IndexViewModel by lazy { ViewModelUtil.get(this, IndexViewModel::class.java) }
    private lateinit var binding: MainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_index)
        binding.contentPager.adapter = TabAdapter(supportFragmentManager).apply {
            fragments = mutableListOf(BookShelfFragment(), BookStoreFragment(), ProfileFragment())
        }
        // A limit of 2 keeps all three pages alive, whichever tab is current.
        binding.contentPager.offscreenPageLimit = 2
        binding.bottomContainer.posCallback = object : BottomContainer.PosCallback {
            override fun onPosSelected(pos: Int) {
                binding.contentPager.setCurrentItem(pos, false)
            }
        }
        // A non-null saved state means the activity is being recreated, so the requests are not
        // sent again.
        if (savedInstanceState == null) {
            viewModel.loadAppInfo()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.update.observe(this, Observer { version ->
            if (version != null) {
                val dialog = UpdateDialog(this, version)
                dialog.listener = object : UpdateDialog.OnUpdateListener {
                    override fun onConfirm() {
                        val url = "https://play.google.com/store/apps/details?id=$packageName"
                        AndroidUtil.startActivitySafely(this@IndexActivity, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                }
                dialog.show()
            }
        })
    }

    fun hideBottomBar() {
        binding.bottomContainer.visibility = View.GONE
    }

    fun showBottomBar() {
        binding.bottomContainer.visibility = View.VISIBLE
    }

    fun setCurrentTab(pos: Int) {
        binding.contentPager.setCurrentItem(pos, false)
        // Both the pager and the bar are set here, because setting the pager alone would leave the
        // bar's selection as it was.
        binding.bottomContainer.setPosWithoutCallback(pos)
    }
}
