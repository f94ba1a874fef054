/*
 * Shows a category screen whose pages are built from the view model's type list. When that list
 * arrives, it makes one CategoryBookFragment per type, attaches them to the view pager and tab
 * strip, and opens the page matching the "tag" extra, or else the first page. Separately, when app
 * data holds the advert found for 112, it loads a native banner ad and renders it into the ad
 * container. A handler that holds the activity weakly reloads the ad after advert.timing seconds,
 * and onDestroy cancels any queued reload.
 */
package com.zenrivo.blackpearl.ui.category

import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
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
import com.zenrivo.blackpearl.databinding.ActivityCategoryBinding
import com.zenrivo.blackpearl.ui.base.BaseActivity
import com.zenrivo.blackpearl.ui.base.BaseFragment
import com.zenrivo.blackpearl.ui.search.SearchActivity
import com.zenrivo.blackpearl.util.AndroidUtil
import com.zenrivo.blackpearl.util.AppData
import com.zenrivo.blackpearl.util.EventTracker
import com.zenrivo.iqfun.util.DataNameUtil
import com.zenrivo.iqfun.util.ViewModelUtil
import com.zenrivo.novel.server.api.vo.AdvertVo

import java.lang.ref.WeakReference

class CategoryActivity : BaseActivity() {

    private lateinit var binding: ActivityCategoryBinding
    private lateinit var mCategoryViewPagerAdapter: CategoryViewPagerAdapter
    /**
     * Stays null when the intent has no "tag" extra, and then the first page is shown.
     */
    private var tagId: Long? = null

    private var nativeAd: NativeBannerAd? = null
    private var nativeAdLayout: NativeAdLayout? = null
    private var nativeAdContainer: LinearLayout? = null
    private var advert: AdvertVo? = null

    override val viewModel: CategoryViewModel by lazy { ViewModelUtil.get(this, CategoryViewModel::class.java) }

    private val titles = ArrayList<String>()
    /**
     * Kept index-aligned with titles, so entry i of each belongs to the same type.
     */
    private val fragments = ArrayList<BaseFragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCategoryBinding.inflate(layoutInflater)
        binding.setLifecycleOwner(this)
        setContentView(binding.root)

        if (intent.hasExtra("tag")) {
            // The default of 0 is used only if the "tag" extra exists but does not hold a long.
            tagId = intent.getLongExtra("tag", 0)
        }

        // The loading indicator stays visible until the types observer calls hideLoading.
        showLoading()
    }


    override fun observeViewModel() {
        super.observeViewModel()

        viewModel.typesLiveData.observe(this, Observer { types ->
            hideLoading()
            if (types != null) {
                types?.forEach {
                    val fragment = CategoryBookFragment()
                    fragment.typeId = it.id
                    fragment.title = it.name!!
                    fragments.add(fragment)
                    titles.add(it.name!!)
                }

                setupViewPager()

                // For example, type ids [5, 9, 12] with tag 9 give index 1, while a missing tag or
                // an id not in the list gives 0.
                val index = tagId?.let { it1 -> findPositionByTypeId(it1) } ?: 0

                // Passing false jumps straight to the page without a scroll animation.
                binding.vpCategory.setCurrentItem(index, false)
            }
        })

        AppData.appLiveData.observe(this, Observer { appVo ->
            if (appVo != null) {
                val adverList = appVo.adverInfoList
                if (adverList != null) {
                    // Each app-data emission that holds this advert starts a new ad load.
                    advert = AndroidUtil.findAdvertById(adverList, 112L)
                    if (advert != null) {
                        loadAd()
                    }
                }
            }
        })

    }

    private fun setupViewPager() {
        // The adapter is given the same title and fragment lists that the observer just filled.
        mCategoryViewPagerAdapter = CategoryViewPagerAdapter(supportFragmentManager, fragments, titles)
        binding.vpCategory.adapter = mCategoryViewPagerAdapter
        // This runs after the adapter is set, so the tab strip is bound to a pager that already
        // has its pages.
        binding.tabLayout.setViewPager(binding.vpCategory)
    }

    /**
     * 点击按钮事件
     */
    fun gotoSearch(view: View) {
        // The search click is recorded with the category page as its source before the search
        // screen opens.
        val map = HashMap<String, String>()
        map[DataNameUtil.AnalyticsKeys.pageKey()] = DataNameUtil.AnalyticsKeys.categoryPage()
        EventTracker.trackEvent(DataNameUtil.AnalyticsKeys.searchClickEvent(), map)

        val intent = Intent(this@CategoryActivity, SearchActivity::class.java)
        startActivity(intent)
    }

    private fun findPositionByTypeId(typeId: Long): Int {
        // The value is non-null here because this is called only from the observer, after a
        // non-null list has arrived.
        val count = viewModel.typesLiveData.value!!.size
        for (i in 0 until count) {
            if (viewModel.typesLiveData.value!![i].id == typeId) {
                return i
            }
        }

        return 0
    }

    /**
     * Message code for ad reloads, used both to queue reloads and to cancel them.
     */
    private val adMessageWhat = 1

    private fun loadAd() {
        // Drops any queued reload so that calling this directly does not leave a second load
        // pending.
        adHandler.removeMessages(adMessageWhat)

        // Replacing the field makes callbacks from an earlier ad fail the identity check in
        // onAdLoaded.
        nativeAd = NativeBannerAd(this, advert!!.placementId)

        nativeAd!!.setAdListener(object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {
                Logger.e("Book detail Native ad finished downloading all assets.")
            }

            override fun onError(ad: Ad, error: AdError) {
                // After a failure, a retry is queued when timing is positive, so timing 30 waits
                // 30000 ms; a null or non-positive timing means no retry.
                if (advert!!.timing != null && advert!!.timing!! > 0) {
                    adHandler.sendEmptyMessageDelayed(adMessageWhat, (advert!!.timing!!) * 1_000L)
                }

                Logger.e("Book detail Native ad failed to load: " + error.errorMessage)
            }

            override fun onAdLoaded(ad: Ad) {
                Logger.d("Book detail Native ad is loaded and ready to be displayed!")
                // Ignore callbacks for an ad that is no longer the current one
                if (nativeAd == null || nativeAd != ad) {
                    return
                }
                // Inflate Native Ad into Container
                showNativeAd(nativeAd!!)
            }

            override fun onAdClicked(ad: Ad) {
                Logger.d("Book detail Native ad clicked!")
            }

            override fun onLoggingImpression(ad: Ad) {
                // Each logged impression queues the next reload after timing seconds, which
                // rotates the ad while the screen stays open.
                if (advert!!.timing != null && advert!!.timing!! > 0) {
                    adHandler.sendEmptyMessageDelayed(adMessageWhat, (advert!!.timing!!) * 1_000L)
                }

                Logger.d("Book detail Native ad impression logged!")
            }
        })

        // Request an ad
        nativeAd!!.loadAd()
    }

    /**
     * Reloads the ad when the refresh message arrives; holds the activity weakly.
     */
    class AdRefreshHandler(host: CategoryActivity) : Handler() {
        /**
         * The weak reference keeps a queued message from holding a finished activity in memory;
         * once the activity is collected, messages are ignored.
         */
        private val activityRef = WeakReference<CategoryActivity>(host)

        override fun handleMessage(msg: Message?) {
            val activity = activityRef.get()
            if (activity != null) {
                // Only the reload code starts a load; any other message code does nothing.
                if (msg!!.what == activity.adMessageWhat) {
                    activity.loadAd()
                }
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * reloads run on that thread.
     */
    private val adHandler = AdRefreshHandler(this)

    // Queued reloads and the ad go with the screen.
    override fun onDestroy() {
        adHandler.removeMessages(adMessageWhat)
        nativeAd?.destroy()
        super.onDestroy()
    }

    private fun showNativeAd(nativeAd: NativeBannerAd) {
        // Clears any earlier view registration before the container is rebuilt and registered
        // again.
        nativeAd.unregisterView()

        // Add the Ad view into the ad container.
        nativeAdLayout = binding.root.findViewById(R.id.native_banner_ad_container)
        val inflater = LayoutInflater.from(binding.root.context)

        // It is inflated without attaching, and the container is emptied before the add, so only
        // one ad view is shown at a time.
        nativeAdContainer = inflater.inflate(R.layout.view_native_banner_ad, nativeAdLayout, false) as LinearLayout
        nativeAdLayout!!.removeAllViews()
        nativeAdLayout!!.addView(nativeAdContainer)

        // Create native UI using the ad metadata.
        val nativeAdIcon = nativeAdContainer!!.findViewById<View>(R.id.native_banner_icon_view) as AdIconView
        val nativeAdTitle = nativeAdContainer!!.findViewById<View>(R.id.native_banner_ad_title) as TextView
        val nativeAdBody = nativeAdContainer!!.findViewById<View>(R.id.native_banner_ad_social_context) as TextView
        val sponsoredLabel = nativeAdContainer!!.findViewById<View>(R.id.native_banner_ad_sponsored_label) as TextView
        val nativeAdCallToAction = nativeAdContainer!!.findViewById<View>(R.id.native_banner_ad_call_to_action) as Button

        // Set the Text.
        nativeAdCallToAction.text = nativeAd.getAdCallToAction()
        // INVISIBLE keeps the button's space, so the layout does not shift when there is no call
        // to action.
        nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = nativeAd.getAdvertiserName()
        nativeAdBody.text = nativeAd.getAdSocialContext()
        sponsoredLabel.text = nativeAd.getSponsoredTranslation()

        // Add the AdChoices icon
        val adChoicesContainer = binding.root.findViewById<View>(R.id.banner_ad_choices_container) as RelativeLayout
        // The options view is tied to this ad and its layout, and replaces any earlier one at
        // index 0.
        val adChoicesView = AdOptionsView(binding.root.context, nativeAd, nativeAdLayout)
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adChoicesView, 0)

        // Register the title, CTA button and icon to listen for clicks.
        val clickableViews = ArrayList<View>()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)
        clickableViews.add(nativeAdIcon)

        // Only the title, call-to-action button and icon take clicks; other parts of the container
        // do not.
        nativeAd.registerViewForInteraction(nativeAdContainer, nativeAdIcon as MediaView, clickableViews)
    }

}
