package com.pingan.consultant.ui.home

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.pingan.consultant.ui.data.PageData
import com.pingan.consultant.ui.fragment.ConsultantWebFragment
import com.pingan.doctor.ui.activities.web.WebViewFragment

/**
 * Builds the consultant home's pages from the page data: one web page per tab, without its own
 * title bar.
 */
class HomeInitDelegate(private val pages: List<PageData>) {
    private val fragmentList = mutableListOf<Fragment>()

    /** Creates the page fragments, in page order, and returns them. */
    fun setPageAdapter(activity: Activity): List<Fragment> {
        fragmentList.clear()
        pages.sortedBy { it.pageIndex }.forEach { page ->
            val fragment = ConsultantWebFragment()
            fragment.arguments = Bundle().apply {
                putString("web_url", page.pageUrl)
                putString("domain", page.domain)
                putString("back_scheme", page.backScheme)
                putBoolean(WebViewFragment.KEY_HAS_TITLE_BAR, false)
            }
            fragmentList.add(fragment)
        }
        return fragmentList
    }

    fun createAdapter(activity: Activity, fm: FragmentManager, fragments: List<Fragment>): HomePagerAdapter =
        HomePagerAdapter(fm, fragments)

    fun fragments(): List<Fragment> = fragmentList
}
