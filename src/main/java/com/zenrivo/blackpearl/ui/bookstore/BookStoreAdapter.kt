/*
 * RecyclerView adapter for book store floors, built on PageAdapter. Each floor's type picks a
 * layout id, and that id serves as the view type, which in turn picks the view holder. setNativeAd
 * can add a single native ad row at adapter position 2. After that, getContentViewType and
 * onBindContentViewHolder both shift later positions down by one to find the floor in items. Floor
 * and recommendation clicks from every floor holder are forwarded to the adapter's listener.
 */
package com.zenrivo.blackpearl.ui.bookstore

import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.ads.AdIconView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAd
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.databinding.AbstractHorBooksBinding
import com.zenrivo.blackpearl.databinding.AbstractVerBigBooksBinding
import com.zenrivo.blackpearl.databinding.AbstractVerSmallBooksBinding
import com.zenrivo.blackpearl.databinding.AdNativeBaseBinding
import com.zenrivo.blackpearl.ui.bookstore.viewholder.BaseFloorViewHolder
import com.zenrivo.blackpearl.ui.bookstore.viewholder.SixViewHolder
import com.zenrivo.blackpearl.ui.bookstore.viewholder.ThreeHorViewHolder
import com.zenrivo.blackpearl.ui.bookstore.viewholder.ThreeVerViewHolder
import com.zenrivo.blackpearl.ui.customview.PageAdapter
import com.zenrivo.novel.server.api.vo.FloorVo

class BookStoreAdapter : PageAdapter<FloorVo>() {

    /**
     * Starts false and is only ever set to true. While true, position 2 is the ad and later
     * positions are offset by one.
     */
    private var hasAd = false

    /**
     * May be null, and then clicks are silently dropped.
     */
    var listener: BaseFloorViewHolder.ClickListener? = null

    /**
     * Set only in setNativeAd, which also turns hasAd on, so the ad row is never bound before this
     * is non-null.
     */
    private var nativeAd : NativeAd? = null

    /**
     * viewType is a layout id from getContentViewType. Any id other than the three checked here,
     * including whatever the superclass returns, gets the three_hor layout and a
     * ThreeHorViewHolder.
     */
    override fun onCreateContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == R.layout.item_floor_type_six) {
            val binding = DataBindingUtil.inflate<AbstractVerSmallBooksBinding>(
                    LayoutInflater.from(parent.context), R.layout.item_floor_type_six,
                    parent, false)
            return SixViewHolder(binding)

        } else if (viewType == R.layout.item_floor_type_three_ver) {
            val binding = DataBindingUtil.inflate<AbstractHorBooksBinding>(
                    LayoutInflater.from(parent.context), R.layout.item_floor_type_three_ver,
                    parent, false)
            return ThreeVerViewHolder(binding)

        } else if (viewType == R.layout.item_book_store_ad) {
            val binding = DataBindingUtil.inflate<AdNativeBaseBinding>(
                    LayoutInflater.from(parent.context), R.layout.item_book_store_ad,
                    parent, false)
            return BookStoreAdViewHolder(binding)

        } else {
            val binding = DataBindingUtil.inflate<AbstractVerBigBooksBinding>(
                    LayoutInflater.from(parent.context), R.layout.item_floor_type_three_hor,
                    parent, false)
            return ThreeHorViewHolder(binding)
        }

    }

    /**
     * Maps the adapter position to an items index. With an ad, positions 0 to 2 are unchanged and
     * position 3 reads items[2], position 4 reads items[3]. Position 2 is the ad holder, so its
     * index is never used.
     */
    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        var position = pos
        if (hasAd) {
            if (position > 2) {
                position--
            }
        }

        if (holder is ThreeHorViewHolder) {
            holder.bindFloor(items[position])
            // Each bind sets a new forwarding object that reads the adapter's listener at click
            // time, so replacing listener later still takes effect.
            holder.listener = object : BaseFloorViewHolder.ClickListener {
                override fun onFloorClick(floorId: Long, floorName: String?) {
                    listener?.onFloorClick(floorId, floorName)
                }

                override fun onRecommendClick(bookId: Long, recommendId: Long) {
                    listener?.onRecommendClick(bookId, recommendId)
                }

            }

        } else if (holder is ThreeVerViewHolder) {
            holder.bindFloor(items[position])
            holder.listener = object : BaseFloorViewHolder.ClickListener {
                override fun onFloorClick(floorId: Long, floorName: String?) {
                    listener?.onFloorClick(floorId, floorName)
                }

                override fun onRecommendClick(bookId: Long, recommendId: Long) {
                    listener?.onRecommendClick(bookId, recommendId)
                }

            }

        } else if (holder is SixViewHolder) {
            holder.bindFloor(items[position])
            holder.listener = object : BaseFloorViewHolder.ClickListener {
                override fun onFloorClick(floorId: Long, floorName: String?) {
                    listener?.onFloorClick(floorId, floorName)
                }

                override fun onRecommendClick(bookId: Long, recommendId: Long) {
                    listener?.onRecommendClick(bookId, recommendId)
                }

            }

        }else if (holder is BookStoreAdViewHolder) {
            // The !! holds because the ad view type is only returned once setNativeAd has stored
            // nativeAd.
            holder.bindNativeAd(nativeAd!!)
        }
    }

    /**
     * Must use the same offset rule as onBindContentViewHolder, or holders would be bound to the
     * wrong floor.
     */
    override fun getContentViewType(pos: Int): Int {
        if (hasAd) {
            if (pos == 2) {
                return R.layout.item_book_store_ad
            }
        }

        var position = pos
        if (hasAd) {
            if(position > 2) {
                position--
            }
        }
        val item = items[position]

        // Floor type 1 maps to three_hor, 2 to three_ver and 3 to six. Other types defer to the
        // superclass using the unshifted pos.
        if (item.type == 1) {
            return R.layout.item_floor_type_three_hor
        } else if (item.type == 2){
            return R.layout.item_floor_type_three_ver
        } else if (item.type == 3){
            return R.layout.item_floor_type_six
        } else {
            return super.getContentViewType(pos)
        }
    }

    /**
     * The first call inserts the ad row at position 2 and sets hasAd. Later calls only swap the
     * stored ad and refresh row 2, so the rows below never move twice.
     */
    fun setNativeAd(nativeAd: NativeAd){
        // extraCount is set to 1 on every call, whether or not an ad row already exists.
        this.extraCount = 1
        this.nativeAd = nativeAd
        if (hasAd) {
            notifyItemChanged(2)
        } else {
            hasAd = true
            notifyItemInserted(2)
        }
    }

    /**
     * Rebuilds the whole ad view on every bind, so a recycled holder never keeps views from an
     * earlier ad.
     */
    class BookStoreAdViewHolder(private val binding: AdNativeBaseBinding)
        : RecyclerView.ViewHolder(binding.root) {

        private var adLayout: NativeAdLayout? = null
        private var adContainer: LinearLayout? = null

        fun bindNativeAd(nativeAd: NativeAd) {
            // Detaches the ad from any views it was registered with before it is registered again
            // at the end of this method.
            nativeAd.unregisterView()
            adLayout = binding.root.findViewById(R.id.native_ad_container)
            val inflater = LayoutInflater.from(binding.root.context)
            // Add the ad view to the ad container
            adContainer = inflater.inflate(R.layout.view_native_ad, adLayout, false) as LinearLayout
            // Clearing first keeps rebinds from stacking several ad views inside the container.
            adLayout!!.removeAllViews()
            adLayout!!.addView(adContainer)

            // Create native UI using the ad metadata.
            val adChoicesContainer = binding.root.findViewById<LinearLayout>(R.id.ad_choices_container)
            val adOptionsView = AdOptionsView(binding.root.context, nativeAd, adLayout)
            // Cleared for the same reason before the new options view is added at index 0.
            adChoicesContainer.removeAllViews()
            adChoicesContainer.addView(adOptionsView, 0)

            val nativeAdIcon = adContainer!!.findViewById(R.id.native_ad_icon) as AdIconView
            val nativeAdTitle = adContainer!!.findViewById(R.id.native_ad_title) as TextView
            val nativeAdMedia = adContainer!!.findViewById(R.id.native_ad_media) as MediaView
            val nativeAdSocialContext = adContainer!!.findViewById(R.id.native_ad_social_context) as TextView
            val nativeAdBody = adContainer!!.findViewById(R.id.native_ad_body) as TextView
            val sponsoredLabel = adContainer!!.findViewById(R.id.native_ad_sponsored_label) as TextView
            val nativeAdCallToAction = adContainer!!.findViewById(R.id.native_ad_call_to_action) as Button

            // Set the Text.
            nativeAdTitle.text = nativeAd.getAdvertiserName()
            nativeAdBody.text = nativeAd.getAdBodyText()
            nativeAdSocialContext.text = nativeAd.getAdSocialContext()
            // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
            nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
            nativeAdCallToAction.text = nativeAd.getAdCallToAction()
            sponsoredLabel.text = nativeAd.getSponsoredTranslation()

            // You can use the following to specify the clickable areas.
            val clickableViews = ArrayList<View>()
            clickableViews.add(nativeAdTitle)
            clickableViews.add(nativeAdCallToAction)
            clickableViews.add(nativeAdMedia)

            // Only the title, call to action and media view react to clicks. The icon is passed in
            // but is not in the clickable list.
            nativeAd.registerViewForInteraction(adContainer, nativeAdMedia, nativeAdIcon, clickableViews)
        }

    }

}
