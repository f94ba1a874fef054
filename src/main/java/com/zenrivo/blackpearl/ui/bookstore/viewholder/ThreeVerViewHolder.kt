/*
 * Binds one floor row from a FloorVo, showing its name, a "hot" icon, a "more" link and three
 * recommended books, all routed to the inherited listener, which may be null. The steps match the
 * three-book horizontal holder; only the binding layout differs.
 */
package com.zenrivo.blackpearl.ui.bookstore.viewholder

import android.view.View
import com.zenrivo.blackpearl.databinding.AbstractHorBooksBinding
import com.zenrivo.novel.server.api.vo.FloorVo

class ThreeVerViewHolder(private val binding: AbstractHorBooksBinding) : BaseFloorViewHolder(binding.root){

    override fun bindFloor(data: FloorVo) {
        binding.nameText.text = data.name
        // The comparison is case-insensitive, so "HOT" matches; a null name throws before anything
        // else is bound.
        when(data.name!!.lowercase()){
            "hot" ->{
                binding.icon.visibility = View.VISIBLE
            }
            else ->{
                binding.icon.visibility = View.INVISIBLE
            }
        }
        binding.moreText.setOnClickListener {
            // data.id is unwrapped inside the click, so a null id fails only when "more" is
            // tapped.
            listener?.onFloorClick(data.id!!,data.name)
        }
        // A null list or one under three items hides every slot; a list of five shows only items 0
        // to 2.
        if(data.recommendList == null || data.recommendList!!.size < 3){
            binding.book1.visibility = View.GONE
            binding.book2.visibility = View.GONE
            binding.book3.visibility = View.GONE
        }else{
            // Visibility must be restored on each bind, since this holder may be reused after a
            // floor that hid the slots.
            binding.book1.visibility = View.VISIBLE
            binding.book2.visibility = View.VISIBLE
            binding.book3.visibility = View.VISIBLE
            binding.book1.setNovel(data.recommendList!![0])
            binding.book2.setNovel(data.recommendList!![1])
            binding.book3.setNovel(data.recommendList!![2])
            // Each tap sends that slot's id and recommendId, read at click time.
            binding.book1.setOnClickListener {
                listener?.onRecommendClick(data.recommendList!![0].id,data.recommendList!![0].recommendId)
            }
            binding.book2.setOnClickListener {
                listener?.onRecommendClick(data.recommendList!![1].id,data.recommendList!![1].recommendId)
            }
            binding.book3.setOnClickListener {
                listener?.onRecommendClick(data.recommendList!![2].id,data.recommendList!![2].recommendId)
            }
        }
    }
}
