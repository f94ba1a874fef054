/*
 * Shows a book's introduction, taken from the "introduce" string argument, in a single text view.
 */
package com.zenrivo.blackpearl.ui.bookdetail.introduce

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenrivo.blackpearl.databinding.FragmentIntroduceBinding
import com.zenrivo.blackpearl.ui.base.BaseFragment
import com.zenrivo.blackpearl.util.autoCleared

class IntroduceFragment : BaseFragment() {

    private var binding by autoCleared<FragmentIntroduceBinding>()

    override fun getPageName() = "IntroduceFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentIntroduceBinding.inflate(inflater)
        binding.lifecycleOwner = this

        // Null when the fragment has no arguments or the key is absent, which leaves the text view
        // empty.
        val introduce = arguments?.getString("introduce")

        binding.tvContent.text = introduce

        return binding.root
    }
}
