/*
 * Runs the reading screen for one novel. It takes the book, and optionally a chapter and position,
 * from the launching intent and hands loading to NewReadViewModel. It then pushes chapters,
 * positions, bookmarks and the light/dark setting from the view model's LiveData into the
 * ReadPageView and the menu dialog. Page events come back through pageListener, which saves
 * history, turns chapters, toggles the top and bottom control bars and decides when the in-page ad
 * and the banner ad appear. Two ad placements are loaded from the app's advert list, and each is
 * reloaded on a timer through ActivityHandler after an error or an impression.
 */
package com.zenrivo.blackpearl.ui.read

import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.orhanobut.logger.Logger
import com.bumptech.glide.Glide
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdIconView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.databinding.NewReadActivityBinding as ActivityNewReadBinding
import com.zenrivo.blackpearl.persistence.Bookmark
import com.zenrivo.blackpearl.persistence.History
import com.zenrivo.blackpearl.ui.base.BaseActivity
import com.zenrivo.blackpearl.ui.base.BaseViewModel
import com.zenrivo.blackpearl.ui.customview.menudialog.MenuDialog
import com.zenrivo.blackpearl.ui.customview.newread.ReadPageView
import com.zenrivo.blackpearl.ui.login.LoginActivity
import com.zenrivo.blackpearl.util.AndroidUtil
import com.zenrivo.blackpearl.util.BookHistoryMapper
import com.zenrivo.blackpearl.util.AppData
import com.zenrivo.blackpearl.util.EventTracker
import com.zenrivo.blackpearl.util.SharedPrefs
import com.zenrivo.blackpearl.util.toChapterRecord
import com.zenrivo.iqfun.util.DataNameUtil
import com.zenrivo.iqfun.util.ViewModelUtil
import com.zenrivo.novel.server.api.vo.AdvertVo
import com.zenrivo.novel.server.api.vo.ChapterVo
import com.zenrivo.novel.server.api.vo.NovelVo
import com.xugter.notchlib.NotchManager
import java.lang.ref.WeakReference

class NewReadActivity : BaseActivity() {

    private lateinit var binding: ActivityNewReadBinding
    private lateinit var menuDialog: MenuDialog
    private lateinit var book: NovelVo
    /**
     * Built from the book once in loadBookFromIntent; saveHistory only overwrites lastPos and
     * passes the same object to the view model each time.
     */
    private lateinit var history: History

    /**
     * Loaded once in loadAnimations during onCreate; the top, bottom and right pairs slide the top
     * bar, the bottom bar and the add-to-shelf view in and out.
     */
    private lateinit var animOutTop: Animation
    private lateinit var animFromTop: Animation
    private lateinit var animOutBottom: Animation
    private lateinit var animFromBottom: Animation
    private lateinit var animOutRight: Animation
    private lateinit var animFromRight: Animation

    //Ad
    private var bannerAd: NativeBannerAd? = null
    private var bannerAdContainer: NativeAdLayout? = null
    private var bannerAdView: LinearLayout? = null
    private var nativeAd: NativeAd? = null
    private var bannerAdvert: AdvertVo? = null
    private var nativeAdvert: AdvertVo? = null
    /**
     * Counts next-chapter turns since start or since the last ad page; it starts at 1, and
     * isAdReady compares it with the in-page advert's frequency.
     */
    private var chapterTurnCount = 1
    /**
     * Whether the page view last reported a normal page rather than an ad page; a banner that
     * finishes loading is rendered at once only when this is true.
     */
    private var normalPageShown = false
    /**
     * True while a banner view sits in the container; set by renderNativeBannerView and cleared by
     * hideBannerAd.
     */
    private var bannerShown = false
    /**
     * Starts true, so the first hideControls call, made in onResume, runs its hide branch instead
     * of returning early.
     */
    private var controlsVisible = true

    /**
     * Message codes for ActivityHandler: a delayed message with one of these codes reloads the
     * matching ad.
     */
    private val nativeAdWhat = 1
    private val bannerAdWhat = 2
    /**
     * Created during field initialisation on the thread constructing the activity, so reload
     * messages are handled on that thread's looper.
     */
    private val handler = ActivityHandler(this)

    override val viewModel: NewReadViewModel by lazy {
        ViewModelUtil.get(this, NewReadViewModel::class.java)
    }

    /**
     * Callbacks from ReadPageView, through which the view asks for bookmarks and the in-page ad
     * and reports taps, page changes and chapter boundaries.
     */
    private val pageListener = object : ReadPageView.PageControlListener {
        // Returns a mutable copy of the view model's bookmarks, or null when it holds none.
        override fun getBookmarks() = viewModel.bookmarks?.toMutableList()

        // A normal page shows the banner once; an ad page removes the banner. An ad page also
        // resets the chapter count, so the in-page ad has to wait the full frequency again.
        override fun onPageShown(isNormalPage: Boolean) {
            normalPageShown = isNormalPage
            if (!isNormalPage) {
                chapterTurnCount = 0
            }
            if (isNormalPage && !bannerShown) {
                renderNativeBannerView(bannerAd)
            } else if (!isNormalPage && bannerShown) {
                hideBannerAd()
            }
        }

        // True only when the native ad has loaded and more chapters have been turned than the
        // advert's frequency. With frequency 3 the count starts at 1 and must reach 4, so three
        // next-chapter turns are needed; after an ad page resets it to 0, four turns are needed. A
        // null nativeAd gives false.
        override fun isAdReady() =
            nativeAd?.run { isAdLoaded && chapterTurnCount > nativeAdvert!!.frequency!! } ?: false

        // Meant to be called only after isAdReady returned true; the !! throws if no native ad
        // exists.
        override fun getAd() = nativeAd!!

        override fun onCenterTap() {
            if (controlsVisible) {
                hideControls()
            } else {
                showControls()
            }
        }

        // Each position change writes the current chapter and page position into the reading
        // history.
        override fun onPositionChanged() = saveHistory()

        // Only forward turns raise chapterTurnCount; backward turns leave the ad count unchanged.
        override fun onNextChapter() {
            chapterTurnCount++
            viewModel.navigateChapter(false)
        }

        override fun onPrevChapter() {
            viewModel.navigateChapter(true)
        }

        override fun onTurnGesture() = hideControls()

        override fun onPaginationStart() = showLoading()

        override fun onPaginationEnd() = hideLoading()

        // Lets the view model fetch the next chapter ahead of time when the page view asks.
        override fun onPreload() {
            viewModel.preloadNextChapter()
        }
    }

    /**
     * The page listener is attached before any content is requested, and the menu dialog is built
     * only after loadBookFromIntent has set book, which the dialog's getNovel returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewReadBinding.inflate(layoutInflater)
        binding.lifecycleOwner = this
        setContentView(binding.root)
        binding.activity = this
        binding.viewModel = viewModel
        binding.viewRead.setPageControlListener(pageListener)

        // 初始化刘海屏处理
        NotchManager.getInstance().init()
        if (NotchManager.getInstance().hasNotch(window)) {
            val notchHeightValue = NotchManager.getInstance().getNotchHeight(window)
            binding.viewRead.setNotchHeight(notchHeightValue)
        }

        // Must run before history or book is used, because it assigns both lateinit fields.
        loadBookFromIntent(intent)
        enterImmersiveMode()
        loadAnimations()
        showGuideOnFirstRead()
        loadAds()

        menuDialog = MenuDialog(this)
        // Dialog actions are forwarded to the view model; choosing a bookmark or a chapter also
        // dismisses the dialog.
        menuDialog.setListener(object : MenuDialog.MenuDialogListener {
            override fun getNovel(): NovelVo = book

            override fun onReversedChanged(isReversed: Boolean) {
                viewModel.setDescending(isReversed)
            }

            override fun onBookmarkSelected(bookmark: Bookmark) {
                viewModel.openChapter(bookmark.chapterId, bookmark.pos)
                menuDialog.dismiss()
            }

            override fun onChapterSelected(chapter: ChapterVo) {
                viewModel.showChapter(chapter, 0L)
                menuDialog.dismiss()
            }

            override fun onBack() {
                viewModel.loadContent()
            }
        })

        // Setup analytics
        val params = HashMap<String, String>()
        // The read event's source comes from the launching intent when present; otherwise the
        // default source is reported.
        if (intent.hasExtra(DataNameUtil.getSourceKey())) {
            params[DataNameUtil.getSourceKey()] =
                intent.getStringExtra(DataNameUtil.getSourceKey())
        } else {
            params[DataNameUtil.getSourceKey()] =
                DataNameUtil.getDefaultSource()
        }
        EventTracker.trackEvent(DataNameUtil.getReadEvent(), params)
    }

    override fun onDestroy() {
        // The page view is recycled and the ads and their pending reloads are dropped before the
        // base class tears down the activity.
        binding.viewRead.recycle()
        handler.removeCallbacksAndMessages(null)
        nativeAd?.destroy()
        bannerAd?.destroy()
        super.onDestroy()
    }

    override fun isTransparentStatusBar() = true

    /**
     * Each observer pushes one kind of view-model state into the page view, the menu dialog or the
     * add-to-shelf view.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        // New chapter text resets the page view, then sets its word counts and chapter name from
        // the current chapter and the book before setContent; currentChapter must be non-null when
        // content arrives. The menu dialog is then told which chapter is current.
        viewModel.contentLiveData.observe(this, Observer { content ->
            binding.viewRead.reset()
            binding.viewRead.preTotalWordCount = viewModel.currentChapter!!.preTotalWordCount
            binding.viewRead.totalWordCount = book.wordCount
            binding.viewRead.chapterName = viewModel.currentChapter!!.name
            binding.viewRead.setContent(content)
            menuDialog.setCurrentChapter(viewModel.currentChapter!!.id)
        })
        viewModel.chapterBookmarksEvent.observe(this, Observer { binding.viewRead.refreshBookmarks() })
        viewModel.positionLiveData.observe(this, Observer { position ->
            if (position != null) {
                binding.viewRead.setLastPos(position)
            }
        })
        // The emitted value is true for light mode, and it sets the status bar colour, the page
        // colours and the banner colours together.
        viewModel.nightModeLiveData.observe(this, Observer { isLight ->
            if (isLight != null) {
                applyStatusBarTheme(isLight)
                binding.viewRead.setLightMode(isLight)
                applyBannerAdColors(isLight)
            }
        })
        // A null list empties the dialog's chapter list.
        viewModel.chaptersLiveData.observe(this, Observer { chapters ->
            if (chapters == null) {
                menuDialog.clearChapters()
            } else {
                updateChapterList(chapters)
            }
        })
        viewModel.bookmarksLiveData.observe(this, Observer { bookmarks ->
            if (bookmarks != null) {
                menuDialog.showBookmarks(bookmarks)
            }
        })
        // True hides the add-to-shelf view; false or null leaves it as it is, and showControls
        // then slides it back in.
        viewModel.inBookshelfLiveData.observe(this, Observer { inBookshelf ->
            if (inBookshelf != null && inBookshelf) {
                binding.viewAddToShelf.visibility = View.GONE
            }
        })
    }

    /**
     * Plays the loading GIF through Glide each time the overlay is shown; the page view triggers
     * this when pagination starts.
     */
    override fun showLoading() {
        binding.viewLoading.visibility = View.VISIBLE
        Glide.with(binding.imgLoading.context).asGif()
            .load(R.drawable.loading).into(binding.imgLoading)
    }

    override fun hideLoading() {
        binding.viewLoading.visibility = View.GONE
    }

    /**
     * Returning to the screen always closes the control bars and reapplies the immersive flags.
     */
    override fun onResume() {
        super.onResume()
        hideControls()
    }

    /**
     * Reachable from the layout through the activity binding variable. Visitors, marked by the
     * isVisitor preference, are sent to LoginActivity with the add-to-shelf source and
     * visitorEnable false; other users add the book through the view model.
     */
    fun addToShelf() {
        if (SharedPrefs.getBooleanPref(this, "isVisitor")) {
            val intent = Intent(this, LoginActivity::class.java)
            intent.putExtra(
                DataNameUtil.getSourceKey(),
                DataNameUtil.getAddShelfSource()
            )
            intent.putExtra("visitorEnable", false)
            startActivity(intent)
        } else {
            viewModel.addBook(book)
        }
    }

    /**
     * Called from the layout like the other public methods; it passes true and 0L to
     * navigateChapter.
     */
    fun loadNextChapter() {
        viewModel.navigateChapter(true, 0L)
    }

    fun reloadChapter() {
        viewModel.navigateChapter(false)
    }

    fun showMenuDialog() {
        menuDialog.show()
    }

    fun hideGuide() {
        binding.viewGuide.visibility = View.GONE
    }

    /**
     * Visitors go to LoginActivity as in addToShelf. Otherwise a null currentBookmark means
     * nothing happens; an empty list means the page is unmarked, so a bookmark is built from the
     * book, the current chapter and the page position; a non-empty list holds the page's
     * bookmarks, and all of them are removed.
     */
    fun toggleBookmark() {
        if (SharedPrefs.getBooleanPref(this, "isVisitor")) {
            val intent = Intent(this, LoginActivity::class.java)
            intent.putExtra(
                DataNameUtil.getSourceKey(),
                DataNameUtil.getBookmarkSource()
            )
            intent.putExtra("visitorEnable", false)
            startActivity(intent)
        } else {
            if (binding.viewRead.currentBookmark == null) {
                return
            }
            if (binding.viewRead.currentBookmark.isEmpty()) {
                val bookmark = Bookmark(
                    bookId = book.id,
                    chapterId = viewModel.currentChapter!!.id,
                    sort = viewModel.currentChapter!!.sort,
                    pos = binding.viewRead.pos,
                    content = binding.viewRead.shortContent,
                    chapter = viewModel.currentChapter!!.toChapterRecord()
                )
                // A page with no short content gets no bookmark, but the control bars are still
                // hidden below.
                if (bookmark.content != null) {
                    viewModel.addBookmark(bookmark)
                }
            } else {
                viewModel.removeBookmarks(binding.viewRead.currentBookmark)
            }
            hideControls()
        }
    }

    /**
     * The openBook extra must hold a NovelVo or the cast throws. With a chapterId extra, the view
     * model opens that chapter at the pos extra, and either defaults to 0 when absent; otherwise
     * the whole book goes to openBook.
     */
    private fun loadBookFromIntent(intent: Intent) {
        book = intent.getSerializableExtra("openBook") as NovelVo
        history = BookHistoryMapper.toHistory(book)
        if (intent.hasExtra("chapterId")) {
            viewModel.loadChapterById(
                intent.getLongExtra("chapterId", 0),
                intent.getLongExtra("pos", 0)
            )
        } else {
            viewModel.openBook(book)
        }
    }

    private fun loadAnimations() {
        animOutTop = AnimationUtils.loadAnimation(this, R.anim.slide_out_top)
        animFromTop = AnimationUtils.loadAnimation(this, R.anim.slide_from_top)
        animOutBottom = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom)
        animFromBottom = AnimationUtils.loadAnimation(this, R.anim.slide_from_bottom)
        animOutRight = AnimationUtils.loadAnimation(this, R.anim.slide_out_right)
        animFromRight = AnimationUtils.loadAnimation(this, R.anim.slide_from_right)
    }

    /**
     * The second argument is true from 30 chapters upward: 30 chapters give true, 29 give false.
     */
    private fun updateChapterList(chapters: List<ChapterVo>) {
        menuDialog.showChapters(chapters, chapters.size >= 30)
    }

    /**
     * Needs currentChapter set; the page view's pos is stored inside the chapter record assigned
     * to history.lastPos.
     */
    private fun saveHistory() {
        history.lastPos = viewModel.currentChapter!!.toChapterRecord(binding.viewRead.pos)
        viewModel.saveHistory(history)
    }

    /**
     * System bars are shown again on every call, and only the bar animations are skipped when the
     * controls already show. The add-to-shelf view slides in only while the book is not on the
     * shelf, which needs inBookshelfLiveData to hold a value.
     */
    private fun showControls() {
        showSystemUi()
        if (controlsVisible) {
            return
        }
        controlsVisible = true
        binding.viewTop.startAnimation(animFromTop)
        binding.viewBottom.startAnimation(animFromBottom)
        binding.viewTop.visibility = View.VISIBLE
        binding.viewBottom.visibility = View.VISIBLE
        if (!viewModel.inBookshelfLiveData.value!!) {
            binding.viewAddToShelf.startAnimation(animFromRight)
            binding.viewAddToShelf.visibility = View.VISIBLE
        }
    }

    /**
     * Keeps the layout stable and fullscreen but leaves the status and navigation bars visible,
     * unlike enterImmersiveMode, which adds the hide-navigation and fullscreen flags.
     */
    private fun showSystemUi() {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }

    /**
     * Mirrors showControls: the immersive flags are set on every call, while animations and
     * visibility changes run only when the controls were visible.
     */
    private fun hideControls() {
        enterImmersiveMode()
        if (!controlsVisible) {
            return
        }
        controlsVisible = false
        binding.viewTop.startAnimation(animOutTop)
        binding.viewBottom.startAnimation(animOutBottom)
        binding.viewTop.visibility = View.GONE
        binding.viewBottom.visibility = View.GONE
        if (!viewModel.inBookshelfLiveData.value!!) {
            binding.viewAddToShelf.startAnimation(animOutRight)
            binding.viewAddToShelf.visibility = View.GONE
        }
    }

    private fun enterImmersiveMode() {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }

    /**
     * The status bar colour is set only from Lollipop up; light mode uses the light title colour
     * and dark mode uses black.
     */
    private fun applyStatusBarTheme(lightMode: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (lightMode) {
                window.statusBarColor = AndroidUtil.getColor(R.color.colorReadTitleLight)
            } else {
                window.statusBarColor = AndroidUtil.getColor(R.color.colorBlack)
            }
        }
    }

    /**
     * The first_read flag is written on the first check, so the guide overlay appears only while
     * the flag is still unset.
     */
    private fun showGuideOnFirstRead() {
        if (!SharedPrefs.getBooleanPref(this, "first_read")) {
            SharedPrefs.setBooleanPref(this, "first_read", true)
            binding.viewGuide.visibility = View.VISIBLE
        }
    }

    /**
     * Nothing loads until AppData holds the app config. The adverts with ids 102 and 110 in its
     * list configure the banner and the in-page ad, and each loads only if found. The banner
     * container is made visible as soon as its advert exists, before any ad arrives.
     */
    private fun loadAds() {
        if (AppData.appLiveData.value != null) {
            bannerAdvert = AndroidUtil.findAdvertById(
                AppData.appLiveData.value!!.adverInfoList,
                102L
            )
            if (bannerAdvert != null) {
                loadBannerAd()
                binding.nativeBannerAdContainer.visibility = View.VISIBLE
            }
            nativeAdvert = AndroidUtil.findAdvertById(
                AppData.appLiveData.value!!.adverInfoList,
                110L
            )
            if (nativeAdvert != null) {
                loadNativeAd()
            }
        }
    }

    /**
     * Clears any pending banner reload, then replaces bannerAd with a new instance for the
     * advert's placement.
     */
    private fun loadBannerAd() {
        handler.removeMessages(bannerAdWhat)
        // Create a native banner ad instance
        bannerAd = NativeBannerAd(this, bannerAdvert!!.placementId)
        val listener = object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {
                // Native ad finished downloading all assets
                Logger.e("Read NativeBanner ad finished downloading all assets.")
            }

            // A positive timing, in seconds, schedules a retry: timing 30 posts bannerAdWhat after
            // 30 * 1000 = 30000 ms, and the handler calls loadBannerAd again. A null or zero
            // timing means no retry.
            override fun onError(ad: Ad, adError: AdError) {
                if (bannerAdvert!!.timing != null && bannerAdvert!!.timing!! > 0) {
                    handler.sendEmptyMessageDelayed(
                        bannerAdWhat,
                        bannerAdvert!!.timing!! * 1000L
                    )
                }
                Logger.e("Read NativeBanner ad failed to load: " + adError.errorMessage)
            }

            override fun onAdLoaded(ad: Ad) {
                // Native ad is loaded and ready to be displayed
                Logger.d("Read NativeBanner ad is loaded and ready to be displayed!")
                // Ignores loads from banner instances that a later loadBannerAd call has replaced.
                if (bannerAd == null || bannerAd != ad) {
                    return
                }
                // On an ad page the loaded banner waits; onPageShown renders it on the next
                // normal page.
                if (normalPageShown) {
                    renderNativeBannerView(bannerAd)
                }
            }

            override fun onAdClicked(ad: Ad) {
                // Native ad clicked
                Logger.d("Read NativeBanner ad clicked!")
            }

            // An impression also schedules a new banner after timing seconds, so a shown banner is
            // refreshed on that interval.
            override fun onLoggingImpression(ad: Ad) {
                if (bannerAdvert!!.timing != null && bannerAdvert!!.timing!! > 0) {
                    handler.sendEmptyMessageDelayed(
                        bannerAdWhat,
                        bannerAdvert!!.timing!! * 1000L
                    )
                }
                // Native ad impression
                Logger.d("Read NativeBanner ad impression logged!")
            }
        }
        bannerAd!!.setAdListener(listener)
        // Request an ad
        bannerAd!!.loadAd()
    }

    /**
     * Does nothing for a null or unloaded ad. Otherwise it unregisters the ad from earlier views
     * and inflates a fresh banner layout into the container, replacing its contents. It then fills
     * the ad-options view and the texts, registers the title, call-to-action and icon as
     * clickable, and colours the banner for the current mode.
     */
    private fun renderNativeBannerView(ad: NativeBannerAd?) {
        if (ad == null) {
            return
        }
        if (!ad.isAdLoaded) {
            return
        }
        bannerShown = true
        ad.unregisterView()
        bannerAdContainer =
            binding.root.findViewById(R.id.native_banner_ad_container)
        // Add the Ad view into the ad container.
        val inflater = LayoutInflater.from(binding.root.context)
        // Inflate the Ad view.
        bannerAdView = inflater.inflate(
            R.layout.view_native_banner_ad,
            bannerAdContainer,
            false
        ) as LinearLayout
        bannerAdContainer!!.removeAllViews()
        bannerAdContainer!!.addView(bannerAdView)
        val adChoicesContainer =
            binding.root.findViewById<View>(R.id.banner_ad_choices_container) as RelativeLayout
        val adOptionsView = AdOptionsView(binding.root.context, ad, bannerAdContainer)
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)
        val nativeAdTitle =
            bannerAdView!!.findViewById<View>(R.id.native_banner_ad_title) as TextView
        val nativeAdSocialContext =
            bannerAdView!!.findViewById<View>(R.id.native_banner_ad_social_context) as TextView
        val sponsoredLabel =
            bannerAdView!!.findViewById<View>(R.id.native_banner_ad_sponsored_label) as TextView
        val nativeAdIcon = bannerAdView!!.findViewById<View>(R.id.native_banner_icon_view) as AdIconView
        val nativeAdCallToAction =
            bannerAdView!!.findViewById<View>(R.id.native_banner_ad_call_to_action) as Button
        // Set the Text.
        nativeAdCallToAction.text = ad.adCallToAction
        // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.visibility =
            if (ad.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = ad.advertiserName
        nativeAdSocialContext.text = ad.adSocialContext
        sponsoredLabel.text = ad.sponsoredTranslation

        // Create a list of clickable views
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)
        clickableViews.add(nativeAdIcon)

        // Register the title, CTA button and icon to listen for clicks.
        ad.registerViewForInteraction(
            bannerAdView,
            nativeAdIcon, clickableViews
        )
        // viewModel.nightModeLiveData must already hold a value, or this throws.
        applyBannerAdColors(viewModel.nightModeLiveData.value!!)
    }

    /**
     * Light mode gives a black title and a pure-black sponsored label with white text; dark mode
     * gives a white title and a black label with dark-gray text.
     */
    private fun applyBannerAdColors(lightMode: Boolean) {
        // bannerAdView exists only after a banner render, so colors cannot be applied before one.
        if (!bannerShown) {
            return
        }
        val sponsoredLabel =
            bannerAdView!!.findViewById<TextView>(R.id.native_banner_ad_sponsored_label)
        val title = bannerAdView!!.findViewById<TextView>(R.id.native_banner_ad_title)
        if (lightMode) {
            title.setTextColor(AndroidUtil.getColor(R.color.colorBlack))
            sponsoredLabel.setBackgroundColor(AndroidUtil.getColor(R.color.colorPureBlack))
            sponsoredLabel.setTextColor(AndroidUtil.getColor(R.color.colorWhite))
        } else {
            title.setTextColor(AndroidUtil.getColor(R.color.colorWhite))
            sponsoredLabel.setBackgroundColor(AndroidUtil.getColor(R.color.colorBlack))
            sponsoredLabel.setTextColor(AndroidUtil.getColor(R.color.colorDarkGray))
        }
    }

    /**
     * Only removes the views; bannerAd is kept, so onPageShown can render the same loaded ad
     * again.
     */
    private fun hideBannerAd() {
        bannerShown = false
        bannerAdContainer?.removeAllViews()
    }

    /**
     * Follows the same scheme as loadBannerAd for the in-page ad: pending reloads are cleared and
     * a new instance replaces nativeAd.
     */
    private fun loadNativeAd() {
        handler.removeMessages(nativeAdWhat)
        // Create a native ad instance
        nativeAd = NativeAd(this, nativeAdvert!!.placementId)
        val listener = object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {
                // Native ad finished downloading all assets
                Logger.e("Read Native ad finished downloading all assets.")
            }

            // Retries after timing seconds, as for the banner: timing 20 means 20000 ms before
            // loadNativeAd runs again.
            override fun onError(ad: Ad, adError: AdError) {
                if (nativeAdvert!!.timing != null && nativeAdvert!!.timing!! > 0) {
                    handler.sendEmptyMessageDelayed(
                        nativeAdWhat,
                        nativeAdvert!!.timing!! * 1000L
                    )
                }
                Logger.e("Read Native ad failed to load: " + adError.errorMessage)
            }

            override fun onAdLoaded(ad: Ad) {
                // Native ad is loaded and ready to be displayed
                Logger.d("Read Native ad is loaded and ready to be displayed!")
                // Drops loads from instances that a later loadNativeAd call has replaced, so only
                // the current nativeAd reaches the page view.
                if (nativeAd == null || nativeAd != ad) {
                    return
                }
                binding.viewRead.bindAd(nativeAd!!)
            }

            override fun onAdClicked(ad: Ad) {
                // Native ad clicked
                Logger.d("Read Native ad clicked!")
            }

            override fun onLoggingImpression(ad: Ad) {
                // An impression schedules a new in-page ad after timing seconds, so each seen ad
                // is replaced by a fresh load.
                if (nativeAdvert!!.timing != null && nativeAdvert!!.timing!! > 0) {
                    handler.sendEmptyMessageDelayed(
                        nativeAdWhat,
                        nativeAdvert!!.timing!! * 1000L
                    )
                }
                // Once the in-page ad is seen, the banner is cleared and bannerShown is reset,
                // so onPageShown can render it again on a normal page.
                hideBannerAd()
                // Native ad impression
                Logger.d("Read Native ad impression logged!")
            }
        }
        nativeAd!!.setAdListener(listener)
        // Request an ad
        nativeAd!!.loadAd()
    }

    /**
     * Holds the activity weakly so delayed reload messages do not keep a finished activity in
     * memory; once the activity is collected, messages are ignored. Each message code reloads its
     * own ad.
     */
    class ActivityHandler(activity: NewReadActivity) : Handler() {
        private val activityRef = WeakReference(activity)


        override fun handleMessage(msg: Message?) {
            activityRef.get()?.let {
                if (msg!!.what == it.nativeAdWhat) {
                    it.loadNativeAd()
                } else if (msg.what == it.bannerAdWhat) {
                    it.loadBannerAd()
                }
            }
        }
    }
}
