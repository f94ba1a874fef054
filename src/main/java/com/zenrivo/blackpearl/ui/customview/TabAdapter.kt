/*
 * Pages come from fragments and their tab titles from titles at the same index. getCount uses only
 * fragments.size, so titles needs at least that many entries.
 */
package com.zenrivo.blackpearl.ui.customview

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

/**
 * A Fragment Pager Adapter Backed By Lists Of Titles And Fragments.
 */
class TabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    public var titles: List<String> = mutableListOf()
    public var fragments = mutableListOf<Fragment>()

    override fun getItem(position: Int) = fragments[position]

    override fun getCount() = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
