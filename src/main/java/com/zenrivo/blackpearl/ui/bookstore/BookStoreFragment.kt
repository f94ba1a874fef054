/*
 * Builds the book store screen: a pull-to-refresh header with a rotating banner, a paged list of
 * book floors, and a native ad placed inside that list. The refresh gesture, the load-more
 * callback and a timer drive loads in BookStoreViewModel, and observeViewModel pushes each
 * LiveData result into the banner, the adapter or the keyword views. Pull-to-refresh only works
 * while the scroll behavior reports the cover at the top and the banner is resting on a page. The
 * ad settings come from app-wide data, and HostHandler reloads the ad on a timer while holding the
 * fragment only weakly.
 */
package com.zenrivo.blackpearl.ui.bookstore

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.design.widget.CoordinatorLayout
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import com.orhanobut.logger.Logger
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.databinding.FragmentBookstoreBinding
import com.zenrivo.blackpearl.ui.base.BaseFragment
import com.zenrivo.blackpearl.ui.bookdetail.BookDetailActivity
import com.zenrivo.blackpearl.ui.bookstore.viewholder.BaseFloorViewHolder
import com.zenrivo.blackpearl.ui.category.CategoryActivity
import com.zenrivo.blackpearl.ui.customview.PageAdapter
import com.zenrivo.blackpearl.ui.recommend.RecommendActivity
import com.zenrivo.blackpearl.ui.search.SearchActivity
import com.zenrivo.blackpearl.util.AppData
import com.zenrivo.blackpearl.util.DensityUtil
import com.zenrivo.blackpearl.util.EventTracker
import com.zenrivo.blackpearl.util.AndroidUtil.findAdvertById
import com.zenrivo.blackpearl.util.image.ImageRequestFactory
import com.zenrivo.blackpearl.util.AndroidUtil.startActivitySafelyWithMessage
import com.zenrivo.iqfun.util.DataNameUtil.AnalyticsKeys
import com.zenrivo.iqfun.util.obtainViewModel
import com.zenrivo.novel.server.api.vo.AdvertVo
import com.zenrivo.novel.server.api.vo.BannerVo
import com.zenrivo.novel.server.api.vo.FloorVo
import com.youth.banner.loader.ImageLoader
import java.lang.ref.WeakReference

/**
 * Also serves as the adapter's load-more listener, so scrolling to the end of the list requests
 * the next page of floors.
 */
class BookStoreFragment : BaseFragment(), PageAdapter.LoadMoreListener {

    // binding
    private lateinit var binding: FragmentBookstoreBinding

    /**
     * Holds the last top-or-not value reported by PosBehavior; the banner swipe check at 113
     * combines it with the banner's page offset.
     */
    private var refreshEnabled = false

    /**
     * Holds the advert entry found in app data; its timing sets the ad reload interval.
     */
    private var advert: AdvertVo? = null
    /**
     * Holds the ad currently loading or shown; onAdLoaded compares callbacks against it so that
     * results from a replaced ad are dropped.
     */
    private var nativeAd: NativeAd? = null

    /**
     * Decides whether a floor result or re-enabling refresh may stop the spinner; a
     * pull-to-refresh sets it to true.
     */
    private var dataLoaded = true
    private val adapter = BookStoreAdapter()
    /**
     * This is the only message code HostHandler acts on; it triggers an ad reload.
     */
    private val refreshMessage = 0x01
    private val handler = HostHandler(this)

    /**
     * The ViewModel is created lazily, so it is first obtained when a view or observer uses it
     * rather than at construction.
     */
    override val viewModel: BookStoreViewModel by lazy {
        obtainViewModel(BookStoreViewModel::class.java)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentBookstoreBinding.inflate(inflater)
        binding.fragment = this
        binding.setLifecycleOwner(this)
        // A pull reloads the banner and restarts paging at page 1; the floor observer treats
        // pageIndex 2 as the arrival of a first page and clears the old items.
        binding.viewRefresh.setOnRefreshListener {
            dataLoaded = true
            viewModel.loadBanner()
            viewModel.pageIndex = 1
            viewModel.loadFloorInfo()
        }
        // The spinner shows straight away so the first load looks like a refresh.
        binding.viewRefresh.isRefreshing = true
        // Both casts require the layout to attach PosBehavior to viewCover; any other params or
        // behavior throws ClassCastException here.
        val param = binding.viewCover.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = param.behavior as PosBehavior
        behavior.setListener(object : PosBehavior.OffsetListener {
            override fun onTopChanged(top: Boolean) {
                refreshEnabled = top
                binding.viewRefresh.isEnabled = top
                if (binding.viewRefresh.isEnabled && !dataLoaded) {
                    binding.viewRefresh.isRefreshing = false
                }
            }
        })
        binding.banner.setImageLoader(BannerImageLoader())
        // Each banner page stays on screen for 6000 ms before it rotates.
        binding.banner.setDelayTime(6000)
        adapter.loadMoreListener = this
        adapter.listener = object : BaseFloorViewHolder.ClickListener {
            override fun onFloorClick(floorId: Long, floorTitle: String?) {
                val intent = Intent(context, RecommendActivity::class.java)
                intent.putExtra("title", floorTitle)
                intent.putExtra("floorId", floorId)
                val trackInfo = HashMap<String, String?>()
                trackInfo[AnalyticsKeys.entrance] = floorId.toString()
                EventTracker.trackEvent(AnalyticsKeys.eventClickFloorPreview, trackInfo)
                // The non-null assertion throws if the fragment is detached when the click
                // arrives.
                context!!.startActivity(intent)
            }

            override fun onRecommendClick(bookId: Long, recommendID: Long) {
                val intent = Intent(context, BookDetailActivity::class.java)
                intent.putExtra(AnalyticsKeys.entrance, AnalyticsKeys.bookStore)
                intent.putExtra("bookId", bookId)
                viewModel.reportRecommendClick(recommendID)
                context!!.startActivity(intent)
            }
        }
        binding.rcvContent.adapter = adapter
        binding.banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Refresh is enabled only while the banner rests exactly on a page and the cover
                // is at the top, so a horizontal swipe cannot start a vertical pull. For example,
                // offset 0.3 disables it and offset 0 with refreshEnabled true enables it.
                binding.viewRefresh.isEnabled = positionOffset == 0f && refreshEnabled
                if (binding.viewRefresh.isEnabled && !dataLoaded) {
                    binding.viewRefresh.isRefreshing = false
                }
            }

            override fun onPageSelected(position: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}
        })
        binding.banner.setOnBannerListener { position ->
            val banners = viewModel.bannerLiveData.value!!
            // The position indexes the same list passed to setImages at 155; a null list or entry
            // makes the assertions throw.
            val banner = banners[position]!!
            val uri = Uri.parse(banner.link)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.putExtra(AnalyticsKeys.entrance, AnalyticsKeys.bookStoreBanner)
            viewModel.reportBannerClick(banner.id)
            startActivitySafelyWithMessage(context, intent, "====banner wrong data:" + banner.link)
        }
        return binding.root
    }

    fun openSearch() {
        val trackInfo = HashMap<String, String?>()
        trackInfo[AnalyticsKeys.entrance] = AnalyticsKeys.bookStoreSearchBar
        EventTracker.trackEvent(AnalyticsKeys.eventClickSearchPage, trackInfo)
        val intent = Intent(activity, SearchActivity::class.java)
        // The keyword is passed only when it is non-empty; otherwise search opens with no keyword.
        if (!TextUtils.isEmpty(viewModel.recommendKeyLiveData.value)) {
            intent.putExtra("keyword", viewModel.recommendKeyLiveData.value)
        }
        startActivity(intent)
    }

    fun openCategory() {
        EventTracker.trackEvent(AnalyticsKeys.eventClickBrowseCategory)
        startActivity(Intent(activity, CategoryActivity::class.java))
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // A null banner list is ignored, so the banner keeps its previous images.
        viewModel.bannerLiveData.observe(this, Observer {
            it?.let {
                binding.banner.setImages(it)
                binding.banner.start()
            }
        })
        viewModel.floorLiveData.observe(this, Observer {
            // A null floor result is treated as a failed load, and the adapter shows its failure
            // state in place of new items.
            if (it == null) {
                adapter.showLoadFailed()
            } else {
                // When pageIndex reads 2 the result is the first page, so the old floors are
                // cleared before it is appended; later pages are added below the existing floors.
                if (viewModel.pageIndex == 2) {
                    adapter.clearItems()
                }
                showFloors(it)
            }
            if (dataLoaded) {
                binding.viewRefresh.isRefreshing = false
            }
        })
        AppData.appLiveData.observe(this, Observer {
            it?.let { appVo ->
                appVo.adverInfoList?.let { list ->
                    advert = findAdvertById(list, 108L)
                    advert?.let {
                        loadAd()
                    }
                }
            }
        })
        viewModel.recommendKeyLiveData.observe(this, Observer {
            it?.let {
                binding.tvKeyword.text = it
                binding.tvKeyword2.text = it
            }
        })
    }

    override fun onLoadMore() {
        viewModel.loadFloorInfo()
    }

    private fun showFloors(floors: List<FloorVo>) {
        // The adapter is told more pages exist when this page has at least 4 floors; a page of 3
        // ends paging.
        adapter.appendItems(floors, floors.size >= 4)
    }

    private fun loadAd() {
        // Pending reloads are dropped first so that repeated calls never stack several timers.
        handler.removeMessages(refreshMessage)
        // Without a context no NativeAd can be built, so the load is retried after the advert's
        // interval.
        if (context == null) {
            // retry after the advert's timing, given in seconds
            advert!!.timing?.let { timing ->
                if (timing > 0) {
                    // Timing is in seconds and is converted to milliseconds, so 30 becomes a 30000
                    // ms delay; a null or non-positive timing schedules nothing.
                    handler.sendEmptyMessageDelayed(refreshMessage, timing * 1000.toLong())
                }
            }
            return
        }
        // Each load replaces the stored ad, which makes callbacks from the previous instance fail
        // the identity check at 230.
        nativeAd = NativeAd(context, advert!!.placementId)
        nativeAd!!.setAdListener(object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {
                // Native ad finished downloading all assets
                Logger.e("Recommend Native ad finished downloading all assets.")
            }

            override fun onError(ad: Ad, adError: AdError) {
                // Native ad failed to load
                Logger.e("Recommend Native ad failed to load: " + adError.errorMessage)
                // A failed load retries after the same interval used for the context retry.
                advert!!.timing?.let { timing ->
                    if (timing > 0) {
                        handler.sendEmptyMessageDelayed(refreshMessage, timing * 1000.toLong())
                    }
                }
            }

            override fun onAdLoaded(ad: Ad) {
                // Native ad is loaded and ready to be displayed
                Logger.d("Recommend Native ad is loaded and ready to be displayed!")
                // Ignore callbacks that do not belong to the current ad
                if (nativeAd == null || nativeAd != ad) {
                    return
                }
                // The adapter receives the loaded ad to display inside the list.
                adapter.setNativeAd(nativeAd!!)
            }

            override fun onAdClicked(ad: Ad) {
                // Native ad clicked
                Logger.d("Recommend Native ad clicked!")
            }

            override fun onLoggingImpression(ad: Ad) {
                // After an impression is logged, a reload is scheduled so a fresh ad takes this
                // one's place once the interval passes.
                advert!!.timing?.let { timing ->
                    if (timing > 0) {
                        handler.sendEmptyMessageDelayed(refreshMessage, timing * 1000.toLong())
                    }
                }
                // Native ad impression
                Logger.d("Recommend Native ad impression logged!")
            }
        })

        // Callbacks arrive only after this asynchronous load starts.
        nativeAd!!.loadAd()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getPageName(): String {
        return "BookStoreFragment"
    }


    /**
     * Holds the fragment through a WeakReference so that pending delayed messages do not keep it
     * from being collected; messages arriving after that are ignored.
     */
    class HostHandler internal constructor(host: BookStoreFragment) : Handler() {
        private val hostRef: WeakReference<BookStoreFragment> = WeakReference(host)

        override fun handleMessage(msg: Message?) {
            val fragment = hostRef.get()
            fragment?.let {
                fragment.apply {
                    // The non-null assertion throws on a null message; only refreshMessage leads
                    // to loadAd.
                    if (msg!!.what == refreshMessage) {
                        loadAd()
                    }
                }
            }
        }
    }

    /**
     * Builds and fills the banner's image views; each path is a BannerVo from the list set at 155,
     * and any other type makes the cast throw.
     */
    class BannerImageLoader : ImageLoader() {
        override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
            // Loads the banner's picture URL, falling back to the default banner drawable when the
            // image cannot be shown.
            ImageRequestFactory.newBuilder(context).setUrl((path as BannerVo).picUrl).setErrorResId(R.drawable.bg_default_banner).into(imageView)
        }

        override fun createImageView(context: Context?): ImageView {
            val imageView = ImageView(context)
            // Adds 16 dp of horizontal padding, converted to pixels for the device density, so
            // neighbouring banner images sit apart.
            imageView.setPadding(DensityUtil.dip2px(context, 16f), 0, DensityUtil.dip2px(context, 16f), 0)
            return imageView
        }
    }
}
