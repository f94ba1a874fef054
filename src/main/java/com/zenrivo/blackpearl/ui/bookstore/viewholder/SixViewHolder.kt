/*
 * Binds one floor to a layout with a title, a "hot" icon, a more link and exactly six book slots.
 * The more link reports the floor's id and name. Each book slot reports its book id and
 * recommendation id to the shared listener.
 */
package com.zenrivo.blackpearl.ui.bookstore.viewholder

import android.view.View
import com.zenrivo.blackpearl.databinding.AbstractVerSmallBooksBinding
import com.zenrivo.novel.server.api.vo.FloorVo
import com.zenrivo.novel.server.api.vo.RecommendVo

class SixViewHolder(private val binding: AbstractVerSmallBooksBinding) : BaseFloorViewHolder(binding.root) {
    override fun bindFloor(data: FloorVo) {
        binding.nameText.text = data.name
        // A null name or id throws here.
        // The match ignores case, so "Hot" also shows the icon. INVISIBLE keeps the icon's space,
        // so the title does not shift.
        if (data.name!!.lowercase() == "hot") {
            binding.icon.visibility = View.VISIBLE
        } else {
            binding.icon.visibility = View.INVISIBLE
        }
        // The lambda captures this bind's data, so a recycled holder reports the floor it was last
        // bound to.
        binding.moreText.setOnClickListener {
            listener?.onFloorClick(data.id!!, data.name)
        }

        val recommendList: List<RecommendVo>? = data.recommendList

        // Any list shorter than six hides all six slots and returns before any click listeners are
        // set. For example, five items show no books, and eight items show only the first six.
        if (recommendList == null || recommendList.size < 6) {
            binding.book1.visibility = View.GONE
            binding.book2.visibility = View.GONE
            binding.book3.visibility = View.GONE
            binding.book4.visibility = View.GONE
            binding.book5.visibility = View.GONE
            binding.book6.visibility = View.GONE
            return
        }
        // Slots are made visible again because a recycled holder may have hidden them in an
        // earlier bind.
        binding.book1.visibility = View.VISIBLE
        binding.book2.visibility = View.VISIBLE
        binding.book3.visibility = View.VISIBLE
        binding.book4.visibility = View.VISIBLE
        binding.book5.visibility = View.VISIBLE
        binding.book6.visibility = View.VISIBLE
        binding.book1.setNovel(recommendList[0])
        binding.book2.setNovel(recommendList[1])
        binding.book3.setNovel(recommendList[2])
        binding.book4.setNovel(recommendList[3])
        binding.book5.setNovel(recommendList[4])
        binding.book6.setNovel(recommendList[5])

        // Each slot sends the ids from its own index in the list that was just bound, and the next
        // bind replaces these listeners.
        binding.book1.setOnClickListener {
            listener?.onRecommendClick(recommendList[0].id, recommendList[0].recommendId)
        }
        binding.book2.setOnClickListener {
            listener?.onRecommendClick(recommendList[1].id, recommendList[1].recommendId)
        }
        binding.book3.setOnClickListener {
            listener?.onRecommendClick(recommendList[2].id, recommendList[2].recommendId)
        }
        binding.book4.setOnClickListener {
            listener?.onRecommendClick(recommendList[3].id, recommendList[3].recommendId)
        }
        binding.book5.setOnClickListener {
            listener?.onRecommendClick(recommendList[4].id, recommendList[4].recommendId)
        }
        binding.book6.setOnClickListener {
            listener?.onRecommendClick(recommendList[5].id, recommendList[5].recommendId)
        }
    }
}
