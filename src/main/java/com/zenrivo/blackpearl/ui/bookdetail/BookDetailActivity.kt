/*
 * Shows one book's detail screen. It opens a book from a "bookId" extra or a deep-link "novelId"
 * query parameter, then the view model's LiveData drives everything else: each novel emission
 * rebuilds the introduction/contents tabs and fills the header, and the shelf, first-read and
 * history emissions update the add button or open the reader. The "from" value read in onCreate is
 * reused when the add-to-shelf event is tracked. A native banner ad is requested once app data
 * holds advert 100, and DetailHandler reloads it after the advert's timing delay whenever a load
 * fails or an impression is logged.
 */
package com.zenrivo.blackpearl.ui.bookdetail

import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.design.widget.CoordinatorLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.orhanobut.logger.Logger
import com.facebook.ads.AdIconView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.databinding.ActivityBookDetailBinding
import com.zenrivo.blackpearl.ui.base.BaseActivity
import com.zenrivo.blackpearl.ui.bookdetail.content.ContentFragment
import com.zenrivo.blackpearl.ui.bookdetail.introduce.IntroduceFragment
import com.zenrivo.blackpearl.ui.category.CategoryActivity
import com.zenrivo.blackpearl.ui.customview.TabAdapter
import com.zenrivo.blackpearl.ui.login.LoginActivity
import com.zenrivo.blackpearl.ui.read.NewReadActivity
import com.zenrivo.blackpearl.util.AndroidUtil
import com.zenrivo.blackpearl.util.AppData
import com.zenrivo.blackpearl.util.BookHistoryMapper
import com.zenrivo.blackpearl.util.EventTracker
import com.zenrivo.blackpearl.util.SharedPrefs
import com.zenrivo.blackpearl.util.TimeFormatter
import com.zenrivo.blackpearl.util.image.ImageRequestFactory
import com.zenrivo.iqfun.util.DataNameUtil
import com.zenrivo.iqfun.util.ViewModelUtil
import com.zenrivo.novel.server.api.vo.AdvertVo
import com.zenrivo.novel.server.api.vo.ChapterVo
import com.zenrivo.novel.server.api.vo.NovelVo
import java.lang.ref.WeakReference

class BookDetailActivity : BaseActivity() {
    private lateinit var binding: ActivityBookDetailBinding
    /**
     * Created lazily on first access, which happens when onCreate binds it to the layout.
     */
    override val viewModel: BookDetailViewModel by lazy {
        ViewModelUtil.get(this, BookDetailViewModel::class.java)
    }

    private lateinit var tabAdapter: TabAdapter

    /**
     * setupTabs fills this with the introduction at index 0 and the contents at index 1, and the
     * descExpanded observer relies on that order.
     */
    private val fragments = ArrayList<Fragment>()
    /**
     * Titles are listed in the same order as the fragments, so tab 0 reads as the introduction and
     * tab 1 as the contents.
     */
    private val tabTitles = listOf(
        AndroidUtil.getStringRes(R.string.introduce),
        AndroidUtil.getStringRes(R.string.content))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBookDetailBinding.inflate(layoutInflater)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        setContentView(binding.root)

        // An explicit "bookId" extra wins over a deep link; with neither present no book is opened
        // and the observers below never receive a novel.
        if(intent.hasExtra("bookId")) {
            viewModel.openBookById(intent.getLongExtra("bookId", 0))
        }else {
            intent.data?.let { uri ->
                try {
                    // For a link ending in "?novelId=42" this opens book 42; a non-numeric value
                    // is only logged, so the screen stays empty.
                    viewModel.openBookById(uri.getQueryParameter("novelId").toLong())
                }catch (e: NumberFormatException) {
                    Logger.e("wrong param")
                }
            }
        }


        // The adapter gets its fragments and is attached to the pager only in setupTabs, once the
        // novel has arrived.
        tabAdapter = TabAdapter(supportFragmentManager)
        binding.tabLayout.setupWithViewPager(binding.viewViewpager)

        val params = hashMapOf<String, String>()
        // Stored in a lateinit field, so this assignment must happen before addBook reads it.
        if(intent.hasExtra(DataNameUtil.key_from)) {
            from = intent.getStringExtra(DataNameUtil.key_from)
        }else {
            from = DataNameUtil.from_default
        }

        params[DataNameUtil.key_from] = from
        EventTracker.trackEvent(DataNameUtil.event_book_detail, params)

        (binding.viewTitleBar.layoutParams as CoordinatorLayout.LayoutParams).apply {
            (behavior as TitleBehavior).setVisibilityListener(object :
                TitleBehavior.TitleVisibilityListener {
                // Mirrors the collapsing title bar's visibility onto the title text as the page
                // scrolls.
                override fun onVisibilityChanged(visibility: Int) {
                    binding.tvTitle.visibility = visibility
                }
            })
        }
    }
    private lateinit var from: String

    override fun observeViewModel() {
        super.observeViewModel()
        // Uses the disabled drawable when the book is already on the shelf and the enabled one
        // otherwise; a null value leaves the button unchanged.
        viewModel.inBookshelfLiveData.observe(this, Observer { inShelf ->
            inShelf?.let {
                binding.btnAdd.background = resources.getDrawable(
                    if (inShelf) R.drawable.icon_add_to_shelf_disable
                    else R.drawable.icon_add_to_shelf_enable)
            }
        })
        // Opens the reader at the start of the book, passing the whole novel as "openBook".
        viewModel.firstReadLiveData.observe(this, Observer { novelVo ->
            novelVo?.let {
                Intent(this@BookDetailActivity, NewReadActivity::class.java).apply {
                    putExtra(DataNameUtil.key_from, DataNameUtil.from_book_detail)
                    putExtra("openBook", novelVo)
                    startActivity(this)
                }
            }
        })
        // Resumes reading: the history is mapped back to a novel, and its lastPos supplies both
        // the chapter id and the position within that chapter.
        viewModel.historyLiveData.observe(this, Observer { history ->
            history?.let {
                Intent(this@BookDetailActivity, NewReadActivity::class.java).apply {
                    putExtra("openBook", BookHistoryMapper.toNovelVo(history))
                    putExtra("chapterId", (history.lastPos as ChapterVo).id)
                    putExtra("pos", history.lastPos!!.lastPos)
                    putExtra(DataNameUtil.key_from, DataNameUtil.from_book_detail)
                    startActivity(this)
                }
            }
        })
        viewModel.descExpandedLiveData.observe(this, Observer { expanded ->
            expanded?.let {
                // An empty list means the tabs are not built yet; once they are, index 1 is the
                // contents fragment, which reloads with the new expanded flag.
                if(fragments.size != 0) {
                    val contentFragment = fragments[1] as ContentFragment
                    contentFragment.reload(expanded)
                }
            }
        })

        // Every novel emission rebuilds both tab fragments and rebinds the header from the current
        // value.
        viewModel.novelLiveData.observe(this, Observer { novel ->
            setupTabs()
            bindBookInfo()
        })

        // Only the advert with id 100 is used; a missing advert list or a missing entry means no
        // ad is requested.
        AppData.appLiveData.observe(this, Observer { appVo ->
            if(appVo != null) {
                appVo.adverInfoList?.let {
                    advert = AndroidUtil.findAdvertById(it, 100L)
                    advert?.let { loadNativeAd() }
                }
            }
        })
    }

    /**
     * The unused View parameter matches the signature Android expects for click handlers declared
     * in a layout. Visitors are sent to login with "visitorEnable" set to false; a book already on
     * the shelf is left alone; otherwise the add is tracked with the "from" value and handed to
     * the view model.
     */
    fun addBook(view: View) {
        if(SharedPrefs.getBooleanPref(this, "isVisitor")) {
            Intent(this, LoginActivity::class.java).apply {
                putExtra(DataNameUtil.key_from, DataNameUtil.from_add_shelf)
                putExtra("visitorEnable", false)
                startActivity(this)
            }
        }else {
            if(viewModel.inBookshelfLiveData.value!!) {
                return
            }else {
                val params = hashMapOf<String, String>()
                params[DataNameUtil.key_from] = from
                EventTracker.trackEvent(DataNameUtil.event_add_shelf, params)
                viewModel.addBook()
            }

        }

    }

    fun readBook(view: View) {
        viewModel.readBook()

    }

    /**
     * Returns null until the view model has loaded a novel.
     */
    fun getNovel(): NovelVo? {
        return viewModel.novelLiveData.value
    }
    /**
     * Passes the novel's typeId as "tag", which is null if no novel has loaded yet.
     */
    fun gotoCategory(view: View) {
        Intent(this, CategoryActivity::class.java).apply {
            putExtra("tag", viewModel.novelLiveData.value?.typeId)
            startActivity(this)
        }
    }

    /**
     * Reads each field from the current novel value rather than from an argument, so it must run
     * after novelLiveData has emitted.
     */
    private fun bindBookInfo() {
        ImageRequestFactory
            .newBuilder(this)
            .setUrl(viewModel.novelLiveData.value?.coverUrl)
            .into(binding.coverImage)
        binding.tvTitle.text = viewModel.novelLiveData.value?.name
        binding.tvName.text = viewModel.novelLiveData.value?.name
        binding.tvAuthor.text = viewModel.novelLiveData.value?.authorName
        binding.tvTag.text = viewModel.novelLiveData.value?.typeName
        val completed = viewModel.novelLiveData.value?.completed!!
        binding.tvStatus.text = AndroidUtil.getStringRes(if (completed) R.string.end
        else R.string.unfinished
        )
        // Finished books hide the update time; for ongoing books lastUpdateTime is formatted as
        // seconds.
        if (completed) binding.tvUpdateTime.visibility = View.GONE
        else {
            binding.tvUpdateTime.visibility = View.VISIBLE
            binding.tvUpdateTime.text =
                TimeFormatter.formatSeconds(viewModel.novelLiveData.value?.lastUpdateTime)
        }

        binding.viewViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // The order indicator shows only on page 1, the contents tab.
            override fun onPageSelected(position: Int) {
                if (position == 1) binding.imgOrderIndicator.visibility = View.VISIBLE
                else binding.imgOrderIndicator.visibility = View.GONE
            }

        })
    }

    /**
     * Builds new fragments each time, so arguments always carry the latest novel's brief and id.
     */
    private fun setupTabs() {
        fragments.clear()
        val introFrag = IntroduceFragment().apply {
            Bundle().apply {
                putString("introduce", viewModel.novelLiveData.value?.brief)
                arguments = this
            }
        }
        val contentFragment = ContentFragment().apply {
            Bundle().apply {
                // The contents fragment receives the book id under "id".
                putLong("id", viewModel.novelLiveData.value?.id!!)
                arguments = this
            }
        }

        fragments.add(introFrag)
        fragments.add(contentFragment)
        tabAdapter.fragments = fragments
        tabAdapter.titles = tabTitles
        binding.viewViewpager.adapter = tabAdapter
        // Jumps to the contents tab without animation, so it is the first page the user sees.
        binding.viewViewpager.setCurrentItem(1, false)
    }

    /**
     * Native banner ad
     */
    private var advert: AdvertVo? = null
    /**
     * Holds the most recent request; onAdLoaded compares against it to drop stale responses.
     */
    private var nativeAd: NativeBannerAd? = null
    private var nativeAdContainer: NativeAdLayout? = null
    private var nativeBannerAdView: LinearLayout? = null

    /**
     * Clearing queued reloads first keeps at most one reload pending, since each load replaces
     * nativeAd with a new request for the advert's placement id.
     */
    private fun loadNativeAd() {
        handler.removeMessages(adReloadMessage)

        nativeAd = NativeBannerAd(this@BookDetailActivity, advert!!.placementId)

        // Create a native ad listener
        val nativeAdListener: NativeAdListener = object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {
                Logger.e("Book detail Native ad finished downloading all assets.")
            }

            override fun onError(ad: Ad, adError: AdError) {
                advert!!.let {
                    it.timing?.let { timing ->
                        if (timing > 0) {
                            // The timing is in seconds: a timing of 30 schedules a reload after
                            // 30000 ms, while null or zero timing schedules nothing.
                            handler.sendEmptyMessageDelayed(adReloadMessage, timing.toLong() * 1000)
                        }
                    }
                }
                Logger.e("Book detail Native ad failed to load: " + adError.getErrorMessage())
            }

            override fun onAdLoaded(ad: Ad) {
                Logger.d("Book detail Native ad is loaded and ready to be displayed!")
                // Only show the ad of the latest request
                if (nativeAd == null || nativeAd != ad) {
                    return
                }
                // Inflate Native Banner Ad into Container
                inflateAd(nativeAd!!)
            }

            override fun onAdClicked(ad: Ad) {
                Logger.d("Book detail Native ad clicked!")
            }

            override fun onLoggingImpression(ad: Ad) {
                advert!!.let {
                    it.timing?.let { timing ->
                        if (timing > 0) {
                            // A shown ad is refreshed the same way, after timing seconds.
                            handler.sendEmptyMessageDelayed(adReloadMessage, timing.toLong() * 1000)
                        }
                    }
                }
                Logger.d("Book detail Native ad impression logged!")
            }
        }

        nativeAd!!.setAdListener(nativeAdListener)
        // Request an ad
        nativeAd!!.loadAd()
    }

    /**
     * Drops any interaction bindings from a previous display, then replaces the container's single
     * child with a freshly inflated banner.
     */
    private fun inflateAd(nativeAd: NativeBannerAd) {
        nativeAd.unregisterView()

        binding.viewDivider.visibility = View.VISIBLE

        // Add the Ad view into the ad container.
        nativeAdContainer = binding.root.findViewById(R.id.native_banner_ad_container)
        val inflater = LayoutInflater.from(binding.root.context)
        // Inflate the Ad view.
        nativeBannerAdView = inflater.inflate(R.layout.view_native_banner_ad, nativeAdContainer, false) as LinearLayout
        nativeAdContainer!!.removeAllViews()
        nativeAdContainer!!.addView(nativeBannerAdView)

        // Add the AdOptionsView
        val adChoicesContainer = binding.root.findViewById<RelativeLayout>(R.id.banner_ad_choices_container)
        // The options view goes in at index 0 of an emptied choices container, so repeated loads
        // never stack several copies.
        val adOptionsView = AdOptionsView(binding.root.context, nativeAd, nativeAdContainer)
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        // Create native UI using the ad metadata.
        val nativeAdIcon: AdIconView = nativeBannerAdView!!.findViewById(R.id.native_banner_icon_view)
        val nativeAdTitle: TextView = nativeBannerAdView!!.findViewById(R.id.native_banner_ad_title)
        val nativeAdSocialContext: TextView = nativeBannerAdView!!.findViewById(R.id.native_banner_ad_social_context)
        val sponsoredLabel: TextView = nativeBannerAdView!!.findViewById(R.id.native_banner_ad_sponsored_label)
        val nativeAdCallToAction: Button = nativeBannerAdView!!.findViewById(R.id.native_banner_ad_call_to_action)

        // Setting the Text
        nativeAdCallToAction.text = nativeAd.getAdCallToAction()
        // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = nativeAd.getAdvertiserName()
        nativeAdSocialContext.text = nativeAd.getAdSocialContext()
        sponsoredLabel.text = nativeAd.getSponsoredTranslation()

        // Views that respond to clicks on the ad
        val clickableViews = mutableListOf<View>().apply {
            add(nativeAdTitle)
            add(nativeAdCallToAction)
            add(nativeAdIcon)
        }

        // Title, call-to-action and icon are the views that respond to clicks; the icon view is
        // passed as the media view.
        nativeAd.registerViewForInteraction(
            nativeBannerAdView,
            nativeAdIcon as MediaView,
            clickableViews)
    }

    /**
     * Reset native ad after a while.
     */
    private val adReloadMessage = 1
    /**
     * Created during construction on the main thread, so its messages run on the main looper.
     */
    private val handler: DetailHandler = DetailHandler(this)

    // Queued reloads and the ad go with the screen.
    override fun onDestroy() {
        handler.removeMessages(adReloadMessage)
        nativeAd?.destroy()
        super.onDestroy()
    }

    /**
     * Keeps only a weak reference, so a queued reload does not keep a finished activity in memory;
     * if the activity is gone the message is dropped.
     */
    class DetailHandler(host: BookDetailActivity): Handler() {
        private val activityRef = WeakReference<BookDetailActivity>(host)

        override fun handleMessage(msg: Message?) {
            activityRef.get()?.let {
                // Only the reload code triggers a new load; any other message is ignored.
                if(msg!!.what == it.adReloadMessage) {
                    it.loadNativeAd()
                }
            }
        }
    }
}
