/*
 * Hands a fixed fragment list to a ViewPager by index; BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets
 * only the shown page reach resumed. getFragment returns null out of range, where getItem throws.
 */
package com.pingan.consultant.ui.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages of the consultant home, one fragment per footer tab.
 */
class HomePagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    fun getFragment(position: Int): Fragment? = fragments.getOrNull(position)
}
