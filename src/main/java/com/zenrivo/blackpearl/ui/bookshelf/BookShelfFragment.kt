/*
 * Shows the signed-in user's bookshelf with an edit mode for deleting books, and a native banner
 * ad placed alongside the list. The view model's LiveData drives the screen: books fill
 * AppData.novelList, and the loading flag doubles as edit mode. Both kinds of change end in
 * updateContentVisibility, which chooses between the list, the empty view and the edit icon.
 * AppData.appLiveData picks an advert and calls loadNativeAd, and HostHandler repeats that call
 * after the advert's timing through delayed messages. The "isVisitor" pref empties the shelf,
 * turns off pull-to-refresh and sends "add book" to login.
 */
package com.zenrivo.blackpearl.ui.bookshelf

import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.orhanobut.logger.Logger
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdIconView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.databinding.FragmentBookshelfBinding
import com.zenrivo.blackpearl.persistence.History
import com.zenrivo.blackpearl.ui.base.BaseFragment
import com.zenrivo.blackpearl.ui.customview.ChooseDialog
import com.zenrivo.blackpearl.ui.index.IndexActivity
import com.zenrivo.blackpearl.ui.login.LoginActivity
import com.zenrivo.blackpearl.ui.read.NewReadActivity
import com.zenrivo.blackpearl.util.AppData
import com.zenrivo.blackpearl.util.BookHistoryMapper
import com.zenrivo.blackpearl.util.AndroidUtil
import com.zenrivo.blackpearl.util.SharedPrefs
import com.zenrivo.blackpearl.util.ToastUtil
import com.zenrivo.iqfun.util.DataNameUtil
import com.zenrivo.iqfun.util.obtainViewModel
import com.zenrivo.novel.server.api.vo.AdvertVo
import com.zenrivo.novel.server.api.vo.AppVo
import com.zenrivo.novel.server.api.vo.NovelVo
import java.lang.ref.WeakReference

class BookShelfFragment(): BaseFragment() {
    override fun getPageName() = "BookShelfFragment"

    override lateinit var viewModel: BookShelfViewModel

    /**
     * Set in onCreate so isEditing can answer false before the lateinit viewModel exists; reading
     * it earlier would throw.
     */
    private var isCreated = false

    private lateinit var binding: FragmentBookshelfBinding

    private var nativeAd: NativeBannerAd? = null
    private var nativeAdLayout: NativeAdLayout? = null
    private var nativeAdView: LinearLayout? = null
    /**
     * Supplies the placementId and timing that loadNativeAd and its retry scheduling read; two
     * appLiveData observers write it, and each write is followed by a new load.
     */
    private var advert: AdvertVo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both are assigned before super.onCreate, so the view model is ready by the time the base
        // class's onCreate runs.
        viewModel = obtainViewModel(BookShelfViewModel::class.java)
        isCreated = true
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding gets the fragment and a lifecycle owner so layout expressions can call
        // fragment methods and follow LiveData.
        binding = FragmentBookshelfBinding.inflate(inflater)
        binding.viewModel = viewModel
        binding.fragment = this
        binding.lifecycleOwner = this
        // Needs binding to exist, and it also starts the first loadBooks.
        initViews()

        return binding.root
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.books.observe(this, Observer { list: List<NovelVo>? ->
            binding.viewRefresh.isRefreshing = false
            if (list != null) {
                // This shared list is what updateContentVisibility and the loading observer
                // measure with size.
                AppData.novelList = list
                updateContentVisibility()
            }
        })

        viewModel.loading.observe(this, Observer { loading: Boolean? ->
            if (loading != null) {
                // The loading value is the edit-mode flag. While true, the bottom bar is hidden,
                // refresh is disabled and the edit icon is hidden; when false these are restored,
                // and the icon shows only if the shelf has books.
                adapter.editMode = loading
                // It runs before the branch because updateContentVisibility returns early in edit
                // mode, leaving imgEdit to the branch below.
                updateContentVisibility()
                if (loading) {
                    (activity as IndexActivity).hideBottomBar()
                    binding.viewRefresh.isEnabled = false
                    binding.imgEdit.visibility = View.GONE
                } else {
                    (activity as IndexActivity).showBottomBar()
                    binding.viewRefresh.isEnabled = true
                    if (AppData.novelList.size > 0) {
                        binding.imgEdit.visibility = View.VISIBLE
                    } else {
                        binding.imgEdit.visibility = View.GONE
                    }
                }
            }
        })
        viewModel.removeResult.observe(this, Observer { result: Boolean? ->
            if (result != null) {
                // On success the adapter drops its selected items, otherwise a toast is shown.
                // Either way edit mode ends by setting loading to false, which also fires the
                // loading observer.
                if (result ?: false) {
                    adapter.deleteSelected()
                } else {
                    ToastUtil.showToast(AndroidUtil.getStringRes(R.string.remove_failed))
                }
                viewModel.loading.value = false
                updateContentVisibility()
            }
        })

        viewModel.openBook.observe(this, Observer { book: NovelVo? ->
            if (book != null) {
                // Opens the reader on the chosen book from the start, tagged with the bookshelf
                // source.
                val intent = Intent(activity, NewReadActivity::class.java)
                intent.putExtra(DataNameUtil.sourceKey, DataNameUtil.sourceBookshelf)
                intent.putExtra("openBook", book)
                startActivity(intent)
            }
        })

        viewModel.history.observe(this, Observer { history: History? ->
            if (history != null) {
                val intent = Intent(activity, NewReadActivity::class.java)
                // Resumes reading: the history is mapped back to a NovelVo, and the chapter id and
                // position come from history.lastPos.
                intent.putExtra("openBook", BookHistoryMapper.toNovelVo(history))
                intent.putExtra(DataNameUtil.sourceKey, DataNameUtil.sourceBookshelf)
                intent.putExtra("chapterId", history.lastPos?.id)
                intent.putExtra("pos", history.lastPos!!.lastPos)
                startActivity(intent)
            }
        })

        AppData.appLiveData.observe(this, Observer { appInfo:
                                              AppVo? ->
            if (appInfo != null) {
                appInfo.adverInfoList?.let {
                    // The same app info also reaches the observer registered below, which writes
                    // advert from the entry for id 112, if there is one, and loads again.
                    advert = AndroidUtil.findAdvertById(it, 104)
                    // loadNativeAd dereferences advert with !!, so it is called only once an
                    // advert entry was found.
                    if (advert != null) {
                        loadNativeAd()
                    }
                }
            }
        })

        AppData.infoLiveData.observe(this, Observer { _: Unit? ->
            if (SharedPrefs.getBooleanPref(context, "isVisitor")) {
                AppData.novelList.clear()
                updateContentVisibility()
                binding.viewRefresh.isEnabled = false
            } else {
                viewModel.loadBooks()
                binding.viewRefresh.isEnabled = true
            }
        })

        AppData.appLiveData.observe(this, Observer {
            if (it != null) {
                it.adverInfoList?.let {
                    val found = AndroidUtil.findAdvertById(it, 112)
                    // advert is overwritten only when id 112 exists, so a 104 entry set above
                    // survives otherwise. When both exist, the later loadNativeAd replaces
                    // nativeAd, and onAdLoaded then ignores the earlier ad by its identity check.
                    if(found != null) {
                        advert = found
                        loadNativeAd()
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Re-syncs the list and visibility with AppData.novelList each time the page returns to
        // the foreground.
        updateContentVisibility()
    }

    fun showDeleteDialog(){
        // Nothing happens unless the edit bar reports editing. Removal starts only when the
        // listener gets which == 1, and its outcome arrives through the removeResult observer.
        if (binding.editBar.isEditing) {
            val dialog = ChooseDialog(
                activity!!,
                AndroidUtil.getStringRes(R.string.delete_tip),
                positiveText = AndroidUtil.getStringRes(R.string.delete),
                negativeText = AndroidUtil.getStringRes(R.string.cancel)
            )
            dialog.listener = object : ChooseDialog.OnChooseListener {
                override fun onChosen(which: Int) {
                    if (which == 1) {
                        viewModel.removeBooks(adapter.selectedIds)
                    }
                }
            }
            dialog.show()
        }
    }

    fun clearSelected() {
        viewModel.stopLoading()
    }

    /**
     * Before onCreate this returns false; afterwards it can return null until loading has been
     * given a value.
     */
    fun isEditing() : Boolean? {
        if (!isCreated) {
            return false
        }
        return viewModel.loading.value
    }

    fun navigateToLogin() {
        // Visitors are sent to login with visitorEnable false, while others are switched to tab 1
        // of IndexActivity.
        if (SharedPrefs.getBooleanPref(
                context,
                "isVisitor"
            )
        ) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra(DataNameUtil.sourceKey, DataNameUtil.sourceBookshelfLogin)
            intent.putExtra("visitorEnable", false)
            startActivity(intent)
        } else {
            (activity as IndexActivity).setCurrentTab(1)
        }
    }

    /**
     * Created with the fragment instance rather than the view, so a recreated view gets the same
     * adapter attached by initViews.
     */
    private val adapter: BookShelfAdapter = BookShelfAdapter()
    private fun initViews() {
        binding.rcvBook.adapter = adapter
        viewModel.loadBooks()
        // The edit bar starts with nothing selected; onSelectionChanged keeps it in step with the
        // adapter.
        binding.editBar.status = false

        adapter.listener = object : BookShelfAdapter.BookShelfListener {
            override fun onSelectionChanged(hasSelected: Boolean) {
                binding.editBar.status = hasSelected
            }

            override fun onBookClick(book: NovelVo) {
                viewModel.checkReadingHistory(book)
                viewModel.updateBook(book.id)
            }

            override fun addBook() {
                navigateToLogin()
            }
        }

        binding.viewRefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                viewModel.loadBooks()
            }
        })

        // Only the starting state: the infoLiveData and loading observers switch refresh on and
        // off later.
        binding.viewRefresh.isEnabled = !SharedPrefs.getBooleanPref(context, "isVisitor")
    }

    /**
     * This is the what-code for delayed ad reloads; loadNativeAd and onDestroy cancel pending ones
     * by it.
     */
    private val adMessage = 1
    private val adHandler = HostHandler(this)
    /**
     * Holds the fragment weakly, so a delayed message does not keep it alive; a message that
     * arrives after collection is dropped. The no-arg Handler uses the looper of the thread that
     * builds the fragment.
     */
    class HostHandler(fragment: BookShelfFragment) : Handler() {
        private val hostRef: WeakReference<BookShelfFragment>

        init {
            hostRef = WeakReference(fragment)
        }

        override fun handleMessage(msg: Message?) {
            val fragment = hostRef.get()
            if (fragment != null) {
                if (msg!!.what == fragment.adMessage) {
                    fragment.loadNativeAd()
                }
            }
        }
    }

    /**
     * An empty shelf still shows the list when the adapter has an ad to display, but the edit icon
     * stays hidden. Otherwise the empty view replaces the list. A non-empty shelf shows the list,
     * and the edit icon too unless edit mode is on.
     */
    private fun updateContentVisibility() {
        adapter.notifyDataSetChanged()
        if (AppData.novelList.size == 0) {
            if (adapter.showAd) {
                binding.viewNoContent.visibility = View.GONE
                binding.viewRefresh.visibility = View.VISIBLE
                binding.imgEdit.visibility = View.GONE
            } else {
                binding.viewNoContent.visibility = View.VISIBLE
                binding.viewRefresh.visibility = View.GONE
                binding.imgEdit.visibility = View.GONE
            }
        } else {
            binding.viewNoContent.visibility = View.GONE
            binding.viewRefresh.visibility = View.VISIBLE

            if (viewModel.loading.value ?: false) {
                return
            }

            binding.imgEdit.visibility = View.VISIBLE
        }
    }

    private fun loadNativeAd() {
        // Any pending reload is cancelled so at most one timer is queued at a time.
        adHandler.removeMessages(adMessage)
        // Create a native ad instance
        nativeAd = NativeBannerAd(context, advert!!.placementId)
        nativeAd!!.setAdListener(object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {
                Logger.e("Book detail Native ad finished downloading all assets.")
            }

            override fun onError(ad: Ad, adError: AdError) {
                // Retry after the advert's timing (in seconds)
                if (advert!!.timing != null && advert!!.timing!! > 0) {
                    adHandler.sendEmptyMessageDelayed(adMessage, advert!!.timing!! * 1000L)
                }
                Logger.e("Book detail Native ad failed to load: " + adError.getErrorMessage())
            }

            override fun onAdLoaded(ad: Ad) {
                Logger.d("Book detail Native ad is loaded and ready to be displayed!")
                // Drops the callback from an ad that a newer load has replaced.
                if (nativeAd == null || nativeAd != ad) {
                    return
                }
                renderNativeAd(nativeAd!!)
            }

            override fun onAdClicked(ad: Ad) {
                Logger.d("Book detail Native ad clicked!")
            }

            override fun onLoggingImpression(ad: Ad) {
                // Reload after the advert's timing (in seconds)
                if (advert!!.timing != null && advert!!.timing!! > 0) {
                    // After each impression the same delay queues a refresh, so the ad keeps
                    // rotating while timing is positive.
                    adHandler.sendEmptyMessageDelayed(adMessage, advert!!.timing!! * 1000L)
                }
                Logger.d("Book detail Native ad impression logged!")
            }
        })

        nativeAd!!.loadAd()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Queued reloads and the ad go with the fragment, not its view: the observers that load it
    // last as long as the fragment.
    override fun onDestroy() {
        adHandler.removeMessages(adMessage)
        nativeAd?.destroy()
        super.onDestroy()
    }

    private fun renderNativeAd(nativeAd: NativeBannerAd) {
        // Clears the previous registration before new views are built and registered.
        nativeAd.unregisterView()

        nativeAdLayout = binding.root.findViewById<NativeAdLayout>(R.id.native_banner_ad_container)
        val inflater = LayoutInflater.from(binding.root.context)
        nativeAdView = inflater.inflate(
                R.layout.view_native_banner_ad,
                nativeAdLayout,
                false
            ) as LinearLayout
        // Emptying the container first makes each render replace the earlier ad view instead of
        // stacking another.
        nativeAdLayout!!.removeAllViews()
        nativeAdLayout!!.addView(nativeAdView)

        // Add the AdChoices icon
        val adChoicesContainer: RelativeLayout = binding.root.findViewById<View>(R.id.banner_ad_choices_container) as RelativeLayout
        val adOptionsView = AdOptionsView(binding.root.context, nativeAd, nativeAdLayout)
        adChoicesContainer.removeAllViews()
        // The AdChoices view is rebuilt on each render, bound to this ad and its layout.
        adChoicesContainer.addView(adOptionsView, 0)

        // Adding the UI
        val nativeAdTitle: TextView = nativeAdView!!.findViewById<View>(R.id.native_banner_ad_title) as TextView
        val nativeAdSocialContext: TextView = nativeAdView!!.findViewById<View>(R.id.native_banner_ad_social_context) as TextView
        val sponsoredLabel: TextView = nativeAdView!!.findViewById<View>(R.id.native_banner_ad_sponsored_label) as TextView
        val nativeAdIcon: AdIconView = nativeAdView!!.findViewById<View>(R.id.native_banner_icon_view) as AdIconView
        val nativeAdCallToAction: Button = nativeAdView!!.findViewById<View>(R.id.native_banner_ad_call_to_action) as Button

        // Set the Text.
        nativeAdCallToAction.text = nativeAd.getAdCallToAction()
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
        nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = nativeAd.getAdvertiserName()
        nativeAdSocialContext.text = nativeAd.getAdSocialContext()
        sponsoredLabel.text = nativeAd.getSponsoredTranslation()

        // Views that respond to clicks on the ad.
        val clickableViews: MutableList<View> = java.util.ArrayList()
        // Only the title, the call-to-action button and the icon respond to clicks; the social
        // context and sponsored label do not.
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)
        clickableViews.add(nativeAdIcon)
        nativeAd.registerViewForInteraction(nativeAdView, nativeAdIcon as MediaView, clickableViews)
    }

}
