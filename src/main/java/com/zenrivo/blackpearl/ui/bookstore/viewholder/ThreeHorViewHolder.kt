/*
 * Fills one floor row from a FloorVo: its title, an icon, a "more" link and three book slots fed
 * from the first three recommendations. Taps go to the inherited listener and do nothing while it
 * is null.
 */
package com.zenrivo.blackpearl.ui.bookstore.viewholder

import android.view.View
import com.zenrivo.blackpearl.databinding.AbstractVerBigBooksBinding
import com.zenrivo.novel.server.api.vo.FloorVo

class ThreeHorViewHolder(private val binding: AbstractVerBigBooksBinding) : BaseFloorViewHolder(binding.root){

    override fun bindFloor(data: FloorVo) {
        binding.nameText.text = data.name
        // A null name throws here. Names such as "Hot" or "HOT" also show the icon, and INVISIBLE
        // keeps its space so the title stays put.
        when(data.name!!.lowercase()){
            "hot" ->{
                binding.icon.visibility = View.VISIBLE
            }
            else ->{
                binding.icon.visibility = View.INVISIBLE
            }
        }
        binding.moreText.setOnClickListener {
            // The id is only checked on tap, so a null id throws when "more" is clicked, not at
            // bind time.
            listener?.onFloorClick(data.id!!,data.name)
        }
        // With two entries, for example, all three slots hide instead of showing partly; entries
        // past the third are ignored.
        if(data.recommendList == null || data.recommendList!!.size < 3){
            binding.book1.visibility = View.GONE
            binding.book2.visibility = View.GONE
            binding.book3.visibility = View.GONE
        }else{
            // These are set on every bind because a recycled holder may still have the slots GONE
            // from an earlier floor.
            binding.book1.visibility = View.VISIBLE
            binding.book2.visibility = View.VISIBLE
            binding.book3.visibility = View.VISIBLE
            binding.book1.setNovel(data.recommendList!![0])
            binding.book2.setNovel(data.recommendList!![1])
            binding.book3.setNovel(data.recommendList!![2])
            // The lambda rereads recommendList when tapped, not when bound.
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
