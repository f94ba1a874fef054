/*
 * Feeds a fixed list of fragments and their titles to a ViewPager: the page count is the fragment
 * list size, or 0 when that list is null, and each title is read at the same position.
 */
package com.zenrivo.blackpearl.ui.category

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.zenrivo.blackpearl.ui.base.BaseFragment

class CategoryViewPagerAdapter(fm: FragmentManager, private val fragments:ArrayList<BaseFragment>?,
                               private val titles: List<String>) :FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment? {
       return if (count > position) fragments!![position] else null
    }

    override fun getCount(): Int = fragments?.size ?: 0

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }
}
