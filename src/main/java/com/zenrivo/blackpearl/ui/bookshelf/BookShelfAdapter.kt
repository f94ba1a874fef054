/*
 * Renders the bookshelf from the shared AppData.novelList as book covers, with an optional native
 * ad first and, outside edit mode, an add-book tile last. When showAd is set, adapter positions
 * map to list indices by subtracting one. Outside edit mode a tap opens the book through
 * BookShelfListener and moves it to the front of the list. In edit mode a tap toggles the book's
 * id in selectedIds, and deleteSelected removes those books from AppData.novelList. Changing
 * editMode or showAd changes the item count and every position.
 */
package com.zenrivo.blackpearl.ui.bookshelf

import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.ads.AdIconView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeBannerAd
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.databinding.AdContainerBaseBinding
import com.zenrivo.blackpearl.databinding.BookSelectBaseBinding
import com.zenrivo.blackpearl.databinding.ItemCoverBinding
import com.zenrivo.blackpearl.util.AppData
import com.zenrivo.blackpearl.util.image.ImageRequestFactory
import com.zenrivo.novel.server.api.vo.NovelVo
import java.util.Collections

class BookShelfAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: BookShelfListener? = null
    /**
     * Holds novel ids rather than positions, so a selection follows the book and not its row.
     */
    val selectedIds: MutableList<Long> = ArrayList()
    var editMode: Boolean = false
    var showAd: Boolean = false

    var nativeAd: NativeBannerAd? = null

    /**
     * The view type is the layout id returned by getItemViewType, so each branch inflates the same
     * layout it is matched against.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == R.layout.item_add_book) {
            val binding: ItemCoverBinding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_add_book, parent, false)
            AddViewHolder(
                binding
            )
        } else if (viewType == R.layout.item_book_shelf_ad) {
            val binding: AdContainerBaseBinding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_book_shelf_ad, parent, false)
            AdViewHolder(
                binding
            )
        } else {
            val binding: BookSelectBaseBinding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_book_shelf, parent, false)
            BookViewHolder(
                binding
            )
        }
    }

    /**
     * With 5 books and showAd true, this gives 7 rows normally (ad, 5 books, add tile) and 6 in
     * edit mode, where the add tile is dropped.
     */
    override fun getItemCount(): Int {
        return if (editMode)
            AppData.novelList.size + (if (showAd) 1 else 0)
        else
            AppData.novelList.size + 1 + (if (showAd) 1 else 0)
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // The add-tile check comes before the ad check; the tile takes the last row, at size +
            // 1 with the ad and at size without it, so 5 books and an ad put it at 6.
            !editMode && position == if (showAd) AppData.novelList.size + 1 else AppData.novelList.size -> R.layout.item_add_book
            showAd && position == 0 -> R.layout.item_book_shelf_ad
            else -> R.layout.item_book_shelf
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is BookViewHolder) {
            // The ad takes adapter position 0, so book rows shift by one to index AppData.novelList.
            val pos = if (showAd) position - 1 else position

            ImageRequestFactory.newBuilder(holder.binding.coverImage.context)
                .setUrl(AppData.novelList[pos].coverUrl)
                .setPlaceholderResId(R.drawable.bg_default_cover)
                .into(holder.binding.coverImage)


            holder.binding.titleView.text = AppData.novelList[pos].name
            // Reset to GONE first because holders are reused, so a badge from a book bound earlier
            // does not carry over.
            holder.binding.updateView.visibility = View.GONE

            // Shown only when updated is exactly true; null and false both keep it hidden.
            if (AppData.novelList[pos].updated != null && AppData.novelList[pos].updated == true) {
                holder.binding.updateView.visibility = View.VISIBLE
            }

            val selectIcon = holder.binding.selectIcon
            if (editMode) {
                val checked = selectedIds.contains(AppData.novelList[pos].id)
                selectIcon.setStatus(checked)
                selectIcon.visibility = View.VISIBLE
            } else {
                selectIcon.visibility = View.GONE
            }


            // The click handler gets the list index pos, not the adapter position.
            holder.binding.root.setOnClickListener { handleItemClick(pos) }
        } else if (holder is AddViewHolder) {
            holder.binding.root.setOnClickListener { listener?.addBook() }
        } else if (holder is AdViewHolder) {
            // Requires nativeAd to be non-null whenever showAd is true, or the !! throws.
            holder.bindAd(nativeAd!!)
        }
    }

    fun deleteSelected() {
        // Each id is looked up afresh because each removal shifts the indices of the books after
        // it; the loop stops at the first id no longer in the list.
        for (id in selectedIds) {
            val index = indexOfBook(id)
            if (index != -1)
                AppData.novelList.removeAt(index)
            else
                break
        }
        selectedIds.clear()
        // Always reports false here, because the selection was just cleared.
        listener?.onSelectionChanged(selectedIds.size > 0)


    }

    private fun handleItemClick(position: Int) {
        if (editMode) {
            if (selectedIds.contains(AppData.novelList[position].id)) {
                selectedIds.remove(AppData.novelList[position].id)
            } else {
                selectedIds.add(AppData.novelList[position].id)
            }
            listener?.onSelectionChanged(selectedIds.size > 0)
            // Turns the list index back into an adapter position by adding one for the ad row.
            notifyItemChanged(if (showAd) position + 1 else position)
        } else {
            listener?.onBookClick(AppData.novelList[position])
            // Move the opened book to the front of the shelf.
            for (i in 1..position) {
                Collections.swap(
                    AppData.novelList,
                    position - i + 1,
                    position - i
                )
            }

        }
    }

    /**
     * Linear search by id over the shared list; returns -1 when no book has that id.
     */
    private fun indexOfBook(id: Long): Int {
        for (index in AppData.novelList.indices) {
            if (AppData.novelList[index].id == id) {
                return index
            }
        }
        return -1
    }


    /**
     * Callbacks to the screen: a book opened outside edit mode, whether any book is selected after
     * a change, and a tap on the add tile.
     */
    interface BookShelfListener {
        fun onBookClick(novel: NovelVo)
        fun onSelectionChanged(selected: Boolean)
        fun addBook()
    }

    class BookViewHolder(val binding: BookSelectBaseBinding) :
        RecyclerView.ViewHolder(binding.root)

    class AddViewHolder(val binding: ItemCoverBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * View holder for the native ad shown on the shelf.
     */
    class AdViewHolder(private val binding: AdContainerBaseBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Kept from the last bindAd call; each bind replaces adView with a freshly inflated
         * layout.
         */
        private var adContainer: NativeAdLayout? = null
        private var adView: LinearLayout? = null

        fun bindAd(nativeAd: NativeBannerAd) {
            // Detaches the ad from any views it was registered with before, so rebinding a reused
            // holder starts from nothing.
            nativeAd.unregisterView()
            adContainer = binding.root.findViewById(R.id.native_banner_ad_container)

            adView = LayoutInflater.from(binding.root.context)
                .inflate(R.layout.view_bookshelf_ad, adContainer, false) as LinearLayout
            // Clears the container first so that repeated binds do not stack one ad layout on
            // another.
            adContainer!!.removeAllViews()
            adContainer!!.addView(adView)


            // Add the ad choices view
            val adChoicesContainer = binding.root.findViewById<View>(R.id.ad_choices_container) as RelativeLayout
            val adChoicesView = AdOptionsView(binding.root.context, nativeAd, adContainer)
            adChoicesContainer.removeAllViews()
            // The options view goes in at index 0 of its just-cleared container.
            adChoicesContainer.addView(adChoicesView, 0)

            // Create native UI using the ad metadata.
            val nativeAdTitle = adView!!.findViewById<View>(R.id.native_ad_title) as TextView
            val nativeAdSocialContext = adView!!.findViewById<View>(R.id.native_ad_social_context) as TextView
            val sponsoredLabel = adView!!.findViewById<View>(R.id.native_ad_sponsored_label) as TextView
            val nativeAdIcon = adView!!.findViewById<View>(R.id.native_icon_view) as AdIconView
            val nativeAdCallToAction = adView!!.findViewById<View>(R.id.native_ad_call_to_action) as Button

            // Set the Text.
            nativeAdCallToAction.text = nativeAd.getAdCallToAction()
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
            nativeAdTitle.text = nativeAd.getAdvertiserName()
            nativeAdSocialContext.text = nativeAd.getAdSocialContext()
            sponsoredLabel.text = nativeAd.getSponsoredTranslation()

            // Register the title, the call-to-action button and the icon to listen for clicks.
            val clickableViews = ArrayList<View>()
            clickableViews.add(nativeAdTitle)
            clickableViews.add(nativeAdCallToAction)
            clickableViews.add(nativeAdIcon)

            // Finally register the native ad view to the native ad.
            nativeAd.registerViewForInteraction(adView, nativeAdIcon as MediaView, clickableViews)
        }
    }
}
