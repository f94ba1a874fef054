/*
 * Runs the search screen: typed text, a history tag or the hint keyword goes to the view model,
 * and its result lists are appended to a paged adapter. searchState moves between stages the
 * layout reads through the bound activity: 0 while the box is empty, 1 while typing, 2 for results
 * or a failed page, and 3 for an empty first result. A native ad is loaded once app info names
 * advert 106. It is drawn only after both the ad has loaded and the empty stage is showing, so
 * whichever of the two happens second calls showAd. A handler message reloads the ad every
 * `timing` seconds after an impression or error.
 */
package com.zenrivo.blackpearl.ui.search

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.orhanobut.logger.Logger
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdIconView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.zenrivo.blackpearl.MyApplication
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.databinding.ActivitySearchBinding
import com.zenrivo.blackpearl.persistence.BPDatabase
import com.zenrivo.blackpearl.persistence.SearchHistory
import com.zenrivo.blackpearl.ui.base.BaseActivity
import com.zenrivo.blackpearl.ui.base.BaseViewModel
import com.zenrivo.blackpearl.ui.bookdetail.BookDetailActivity
import com.zenrivo.blackpearl.ui.customview.ChooseDialog
import com.zenrivo.blackpearl.util.AppData
import com.zenrivo.blackpearl.util.AndroidUtil
import com.zenrivo.blackpearl.util.EventTracker
import com.zenrivo.blackpearl.util.SharedPrefs
import com.zenrivo.iqfun.util.DataNameUtil
import com.zenrivo.iqfun.util.ViewModelUtil
import com.zenrivo.novel.server.api.vo.AdvertVo
import com.zenrivo.novel.server.api.vo.AppVo
import com.zenrivo.novel.server.api.vo.NovelVo
import java.lang.ref.WeakReference

class SearchActivity : BaseActivity(), SearchAdapter.OnItemActionListener {

    private lateinit var binding: ActivitySearchBinding
    private lateinit var adapter: SearchAdapter
    /**
     * Replaced on each loadAd; showAd and the listener's identity check work only on the instance
     * held here.
     */
    private var nativeAd: NativeAd? = null
    /**
     * True only while the empty stage (3) is showing; onAdLoaded reads it to decide whether the ad
     * can be drawn at once.
     */
    private var isEmptyShown = false
    /**
     * Reset to false at every loadAd and set to true only by the current ad's onAdLoaded, so
     * showAd never binds an ad that is still loading.
     */
    private var isAdLoaded = false
    private var adContainer: NativeAdLayout? = null
    private var adView: LinearLayout? = null
    /**
     * Entry 106 from the app info; its timing, in seconds, sets the reload delay.
     */
    private var advert: AdvertVo? = null
    private lateinit var historyAdapter: SearchTagAdapter
    /**
     * Hint passed in the intent; it becomes the query only when the user submits with an empty
     * box.
     */
    private var keyword: String? = null
    /**
     * Public so the layout bound through setActivity can read the stage.
     */
    val searchState = MutableLiveData<Int>()
    /**
     * Message code the handler reacts to; it is also used to cancel queued reloads.
     */
    private val adMessageWhat = 1
    /**
     * Holds the activity only weakly, so a delayed reload does not keep a closed screen alive.
     */
    private val handler = AdRefreshHandler(this)

    // Queued reloads and the ad go with the screen.
    override fun onDestroy() {
        // Cancelling before destroy stops a queued message from calling loadAd and building a
        // fresh ad for a finished screen.
        handler.removeMessages(adMessageWhat)
        nativeAd?.destroy()
        super.onDestroy()
    }


    /**
     * lazy gives one instance per activity, so the listeners from onCreate and observeViewModel
     * all talk to the same view model.
     */
    override val viewModel by lazy {
        ViewModelUtil.get(this, SearchViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySearchBinding.inflate(layoutInflater)
        // Without a lifecycle owner, LiveData read by the bound layout, such as searchState, would
        // not refresh the views.
        binding.lifecycleOwner = this
        setContentView(binding.getRoot())

        adapter = SearchAdapter()
        // The screen starts at the empty-box stage before any text arrives.
        searchState.value = 0
        binding.resultsList.setAdapter(adapter)
        binding.setActivity(this)
        adapter.listener = this

        binding.edSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search key submits; returning true consumes it, and any
                // other action is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search()
                    return true
                }
                return false
            }

        })

        historyAdapter = SearchTagAdapter(this)
        binding.historyFlow.adapter = historyAdapter

        binding.edSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                // Every edit runs here, including the programmatic setText in search and
                // clearInput, so those calls also change searchState and the view-model query.
                if (TextUtils.isEmpty(s.toString())) {
                    binding.clearButton.visibility = View.GONE
                    searchState.value = 0
                    viewModel.keyword = null
                } else {
                    binding.clearButton.visibility = View.VISIBLE
                    searchState.value = 1
                    viewModel.onQueryChanged(s!!.toString())
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        historyAdapter.listener = object : SearchTagAdapter.OnTagClickListener {
            override fun onTagClick(position: Int) {
                // Searches with the tag's stored text, which search also writes back into the box.
                search(historyAdapter.tags[position].content)
            }

        }

        // Caps the history tags at three lines.
        binding.historyFlow.setMaxLine(3)

        if (intent.hasExtra("keyword")) {
            keyword = intent.getStringExtra("keyword")
            // The keyword is shown only as a hint; the box stays empty until search falls back to
            // it.
            binding.edSearch.hint = keyword
        }


    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.searchResults.observe(this, object : Observer<List<NovelVo>?> {
            override fun onChanged(list: List<NovelVo>?) {
                handleResults(list)
            }

            // A null list means empty results when page is 1, and a failed load-more on later
            // pages. An empty list counts as empty results only when page is 2. Anything else is
            // appended: for example, an empty list on page 3 reaches the else branch, appends
            // nothing and keeps stage 2.
            fun handleResults(list: List<NovelVo>?) {
                when {
                    list == null -> {
                        if (viewModel.page == 1) {
                            searchState.setValue(3)
                            isEmptyShown = true
                            // If the ad finished first, it is drawn now; otherwise onAdLoaded
                            // draws it when it sees isEmptyShown.
                            if (isAdLoaded) {
                                showAd()
                            }
                        } else {
                            searchState.setValue(2)
                            isEmptyShown = false
                            adapter.showLoadFailed()
                        }
                    }

                    viewModel.page == 2 && list.isEmpty() -> {
                        if (isAdLoaded) {
                            showAd()
                        }
                        isEmptyShown = true
                        searchState.setValue(3)
                    }

                    else -> {
                        isEmptyShown = false
                        searchState.setValue(2)
                        showResults(list)
                    }
                }

            }

        })

        viewModel.refreshTrigger.observe(this, object : Observer<Unit?> {
            override fun onChanged(unit: Unit?) {
                handleRefresh(unit)
            }

            private fun handleRefresh(unit: Unit?) {
                // Drops the old rows so that results from a new query are not appended after them.
                adapter.clear()
            }

        })



        AppData.appLiveData.observe(this, object : Observer<AppVo?> {
            override fun onChanged(vo: AppVo?) {
                handleAppInfo(vo)
            }

            private fun handleAppInfo(vo: AppVo?) {
                if (vo == null) return
                val adverInfoList = vo.adverInfoList ?: return
                // Each new app-info value looks up advert 106 again and restarts ad loading; if
                // the advert is missing, no ad is requested.
                advert = AndroidUtil.findAdvertById(adverInfoList, 106L)
                if (advert != null) loadAd()
            }

        })

        // The stored isVisitor flag chooses between the recent-only history query and the full
        // one; both feed showHistory.
        if (SharedPrefs.getBooleanPref(MyApplication.instance, "isVisitor")) {
            BPDatabase.database.searchHistoryDao().observeRecent().observe(this, object : Observer<List<SearchHistory>?> {
                override fun onChanged(list: List<SearchHistory>?) {
                    handleHistory(list)
                }

                private fun handleHistory(list: List<SearchHistory>?) {
                    list?.let {
                        showHistory(it.toMutableList())
                    }
                }

            })
        } else {
            BPDatabase.database.searchHistoryDao().observeAll().observe(this, object : Observer<List<SearchHistory>?> {
                override fun onChanged(list: List<SearchHistory>?) {
                    handleHistory(list)
                }

                private fun handleHistory(list: List<SearchHistory>?) {
                    list?.let {
                        showHistory(it.toMutableList())
                    }
                }
            })
        }
    }

    override fun onLoadMore() {
        // Called by the adapter when it needs more rows; the answer comes back through
        // searchResults.
        viewModel.fetchPage()
    }

    override fun onItemClick(novel: NovelVo) {
        viewModel.checkHistory()
        val intent = Intent(this, BookDetailActivity::class.java)
        intent.putExtra("bookId", novel.id)
        intent.putExtra(DataNameUtil.getKey(), DataNameUtil.getExtraValue())
        // Both branches track the item click with the same source map; only when hasMore is true
        // is a search event also tracked.
        if (viewModel.hasMore) {
            val map = HashMap<String, String>()
            map[DataNameUtil.getKey()] = DataNameUtil.getSourceValue()
            EventTracker.trackEvent(DataNameUtil.getSearchEvent(), map)
            EventTracker.trackEvent(DataNameUtil.getItemClickEvent(), map)
        } else {
            val map = HashMap<String, String>()
            map[DataNameUtil.getKey()] = DataNameUtil.getSourceValue()
            EventTracker.trackEvent(DataNameUtil.getItemClickEvent(), map)
        }
        startActivity(intent)
    }

    fun clearInput() {
        // The empty text triggers afterTextChanged, which sets stage 0 and clears the view-model
        // keyword.
        binding.edSearch.setText("")
    }

    fun submitSearch() {
        search()
    }

    fun showClearHistoryDialog() {
        val dialog = ChooseDialog(this,
                AndroidUtil.getStringRes(R.string.tip_for_clean_history),
                null, null,
                AndroidUtil.getStringRes(R.string.cancel),
                AndroidUtil.getStringRes(R.string.clean))
        dialog.listener = object : ChooseDialog.OnChooseListener {
            override fun onChosen(which: Int) {
                // Only choice 1 clears the history; the other choice just closes the dialog.
                if (which == 1) {
                    viewModel.clearHistory()
                }
            }

        }
        dialog.show()
    }

    private fun showHistory(history: List<SearchHistory>) {
        // The whole tag list is replaced, not merged.
        historyAdapter.tags = history
        // With no history, the clean button and the title are hidden as well as the tags.
        if (history.size == 0) {
            binding.root.findViewById<View>(R.id.tv_clean).visibility = View.GONE
            binding.tvHistoryTitle.visibility = View.GONE
        } else {
            binding.root.findViewById<View>(R.id.tv_clean).visibility = View.VISIBLE
            binding.tvHistoryTitle.visibility = View.VISIBLE
        }

    }

    private fun showResults(list: List<NovelVo>) {
        // A page of 30 or more items tells the adapter that more may follow: 30 items gives true
        // and 29 gives false.
        adapter.appendItems(list, list.size >= 30)
    }

    private fun hideKeyboard() {
        val imm = binding.edSearch.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.edSearch.windowToken, 0)
    }

    private fun loadAd() {
        // Drops any queued reload, so a load started by app info does not overlap a timed one.
        handler.removeMessages(adMessageWhat)

        nativeAd = NativeAd(this, advert!!.placementId)
        // Clears the flag left by the previous ad, so showAd waits for this one.
        isAdLoaded = false
        nativeAd!!.setAdListener(object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {
                Logger.e("Search Native ad finished downloading all assets.")
            }

            override fun onError(ad: Ad, adError: AdError) {
                if (advert!!.timing != null && advert!!.timing!! > 0) {
                    // Schedules a retry: a timing of 20 queues a reload after 20 × 1000 = 20000
                    // ms; a null or non-positive timing stops further reloads.
                    handler.sendEmptyMessageDelayed(adMessageWhat, advert!!.timing!! * 1000.toLong())
                }
                Logger.e("Search Native ad failed to load: " + adError.errorMessage)
            }

            override fun onAdLoaded(ad: Ad) {
                Logger.d("Search Native ad is loaded and ready to be displayed!")
                if (nativeAd == null || nativeAd != ad) {
                    // Only the current ad is shown
                    return
                }
                // Reached only for the ad held in nativeAd, so a late callback from a replaced ad
                // cannot mark the new one as ready.
                isAdLoaded = true

                if (isEmptyShown) {
                    showAd()
                }

            }

            override fun onAdClicked(ad: Ad) {
                Logger.d("Search Native ad clicked!")
            }

            override fun onLoggingImpression(ad: Ad) {
                if (advert!!.timing != null && advert!!.timing!! > 0) {
                    // A logged impression also queues a reload, so a shown ad is replaced every
                    // timing seconds.
                    handler.sendEmptyMessageDelayed(adMessageWhat, advert!!.timing!! * 1000.toLong())
                }
                Logger.d("Search Native ad impression logged!")
            }

        })

        // Request an ad
        nativeAd!!.loadAd()
    }

    private fun showAd() {
        // Also guards calls from handleResults that arrive before any ad has loaded.
        if (!isAdLoaded) return

        // showAd can run again on the same ad, once per empty result, so the old view binding is
        // released before the new views are registered.
        nativeAd!!.unregisterView()

        // Add the Ad view into the ad container.
        adContainer = findViewById<NativeAdLayout>(R.id.native_ad_container)
        val inflater = LayoutInflater.from(this)
        // Inflate the Ad view.
        adView = inflater.inflate(
                R.layout.view_native_ad, adContainer,
                false
        ) as LinearLayout
        // Clearing first keeps repeated calls from stacking ad views in the container.
        adContainer!!.removeAllViews()
        adContainer!!.addView(adView)

        // Add the AdOptionsView
        val adChoicesContainer = findViewById<LinearLayout>(R.id.ad_choices_container)
        val adOptionsView = AdOptionsView(this, nativeAd, adContainer)
        adChoicesContainer.removeAllViews()
        // Index 0 puts the options view ahead of anything else in its container.
        adChoicesContainer.addView(adOptionsView, 0)

        // Create native UI using the ad metadata.
        val nativeAdIcon = adView!!.findViewById<View>(R.id.native_ad_icon) as AdIconView
        val nativeAdTitle = adView!!.findViewById<View>(R.id.native_ad_title) as TextView
        val nativeAdMedia = adView!!.findViewById<View>(R.id.native_ad_media) as MediaView
        val nativeAdSocialContext = adView!!.findViewById<View>(R.id.native_ad_social_context) as TextView
        val nativeAdBody = adView!!.findViewById<View>(R.id.native_ad_body) as TextView
        val nativeAdSponsoredLabel =
            adView!!.findViewById<View>(R.id.native_ad_sponsored_label) as TextView
        val nativeAdCallToAction = adView!!.findViewById<View>(R.id.native_ad_call_to_action) as Button

        // Set the Text.
        nativeAdTitle.text = nativeAd!!.advertiserName
        nativeAdBody.text = nativeAd!!.adBodyText
        nativeAdSocialContext.text = nativeAd!!.adSocialContext
        nativeAdCallToAction.visibility =
            if (nativeAd!!.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdCallToAction.text = nativeAd!!.adCallToAction
        nativeAdSponsoredLabel.text = nativeAd!!.sponsoredTranslation

        // Create a list of clickable views
        val clickableViews = ArrayList<View>()
        // Only the title, the call-to-action button and the media react to clicks; the icon is
        // passed separately as the icon view.
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)
        clickableViews.add(nativeAdMedia)

        // Register the clickable views to listen for clicks.
        nativeAd!!.registerViewForInteraction(
            adView,
            nativeAdMedia,
            nativeAdIcon,
            clickableViews
        )
    }


    /**
     * Handles three sources: a history tag (query given), text typed in the box, or the hint
     * keyword when the box is empty. Each is tagged with its own source value in the tracked
     * search event. Writing the query into the box fires afterTextChanged, so the view model also
     * receives it through onQueryChanged.
     */
    private fun search(query: String? = null) {
        hideKeyboard()
        run {
            val map = HashMap<String, String>()
            if (query == null) {
                map[DataNameUtil.getKey()] = DataNameUtil.getInputSourceValue()
                if (TextUtils.isEmpty(binding.edSearch.text.toString())) {
                    // run is inline, so this return leaves search itself: with an empty box and no
                    // keyword nothing is searched and no event is tracked.
                    val key = keyword ?: return
                    viewModel.search(key, false)
                    binding.edSearch.setText(key)
                    // Places the cursor after the inserted text.
                    binding.edSearch.setSelection(key.length)
                } else {
                    viewModel.search(binding.edSearch.text.toString(), false)
                }
            } else {
                map[DataNameUtil.getKey()] = DataNameUtil.getHistorySourceValue()
                viewModel.search(query, false)
                binding.edSearch.setText(query)
                binding.edSearch.setSelection(query.length)
            }
            EventTracker.trackEvent(DataNameUtil.getSearchEvent(), map)
        }

    }

    class AdRefreshHandler(searchActivity: SearchActivity) : Handler() {

        private val activityRef = WeakReference(searchActivity)

        override fun handleMessage(msg: Message?) {
            // If the activity has already been collected, the message is dropped.
            val activity = activityRef.get() ?: return
            // Reacts only to the reload code; any other message is ignored.
            if (msg!!.what == activity.adMessageWhat) {
                activity.loadAd()
            }
        }

    }

    companion object
}
