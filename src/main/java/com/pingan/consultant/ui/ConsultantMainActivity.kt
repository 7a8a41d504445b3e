/*
 * Home activity holding a four-page ViewPager driven by a footer bar. onCreate reads the requested
 * tab from the intent, builds HomeInitDelegate from the repository data, sets the pager adapter,
 * wires the footer tabs and then selects the requested tab. onNewIntent selects a tab again from
 * the new intent. Page changes switch the status bar text between light and dark. Activity results
 * go to the current page's fragment, and each lifecycle callback is bracketed by ActivityInfo
 * trace calls.
 */
package com.pingan.consultant.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ixrovo.component.web.IWebFragment
import com.ixrovo.consultant.footerbar.FooterBar
import com.ixrovo.consultant.footerbar.FooterBarManager
import com.pingan.consultant.ui.data.ConsultantDataRepository
import com.pingan.consultant.ui.fragment.ConsultantWebFragment
import com.pingan.consultant.ui.home.HomeInitDelegate
import com.pingan.consultant.ui.home.HomePagerAdapter
import com.pingan.doctor.R
import com.pingan.doctor.ui.activities.base.BaseMainActivity
import com.pingan.doctor.ui.activities.web.WebViewFragment
import com.ixreza.agent.android.harvest.ActivityInfo
import com.ixreza.agent.android.harvest.appstartinfo.AppStaticUtils
import com.ixreza.agent.android.instrumentation.Instrumented

@Instrumented
class ConsultantMainActivity : BaseMainActivity() {

    /**
     * Bounds both the footer listener loop and selectTab, so it must match the number of footer
     * tabs and adapter pages.
     */
    private val tabCount : Int = 4

    private lateinit var footManager: FooterBarManager

    private lateinit var mInitDelegate: HomeInitDelegate

    private var pagerAdapter: HomePagerAdapter? = null

    /**
     * Looked up on first access, which must come after the content view is set; onCreate reads it
     * only after super.onCreate.
     */
    private val vp_home: ViewPager by lazy { findViewById<ViewPager>(R.id.vp_home) }

    private val layoutFootBar: FooterBar by lazy { findViewById<FooterBar>(R.id.layoutFootBar) }

    private fun restoreTabIndex() {
        // tabIndex is inherited. If it equals the current item, selectTab does nothing, so tab 0
        // after setupFooterBar changes nothing.
        selectTab(tabIndex)
    }

    private fun createPagerAdapter(): FragmentPagerAdapter {
        pagerAdapter = mInitDelegate.createAdapter(
            this,
            supportFragmentManager,
            mInitDelegate.setPageAdapter(this)
        )
        // Kept in pagerAdapter so postOnActivityResult can fetch the current page's fragment
        // later.
        return pagerAdapter!!
    }


    private fun setupFooterBar() {
        footManager = FooterBarManager(this)
        layoutFootBar.attachActivity(this)
        for (index in 0 until tabCount) {
            // Each listener captures its own loop index, so clicking tab 2 calls selectTab(2).
            layoutFootBar.setOnTabClickListener(index) { selectTab(index) }
        }
        footManager.bindTabs(this, layoutFootBar, layoutFootBar.tabsText, layoutFootBar.tabsIcon)
        // Starts on tab 0 without animation; restoreTabIndex then moves to the requested tab.
        layoutFootBar.setSelected(0)
        vp_home.setCurrentItem(0,false)
    }

    /**
     * Must run before setupViewPager, because createPagerAdapter reads the lateinit mInitDelegate.
     */
    private fun initData() {
        ConsultantDataRepository.init(this)
        mInitDelegate = HomeInitDelegate(ConsultantDataRepository.provideData())
    }

    private fun setupViewPager() {
        vp_home.adapter = createPagerAdapter()
        vp_home.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Page 0 keeps light status text; every other page sets
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR for dark icons. This fires on tab switches made
                // through selectTab as well.
                darkTextMode(position != 0)
            }
        })

    }

    private  fun postOnActivityResult(requestCode : Int, resultCode: Int, data: Intent?) {
        val position = vp_home.getCurrentItem()
        // The result goes to whichever page is showing, not to the page that started the request.
        val fragment = pagerAdapter?.getFragment(position)
        (fragment as ConsultantWebFragment).onActivityResult(requestCode, resultCode, data)
    }

    fun getCurrentWebFragment(): IWebFragment? {
        if (mInitDelegate == null) return null
        val fragmentWebs: List<androidx.fragment.app.Fragment> = mInitDelegate.fragments()
        // Indexes the delegate's fragment list by the pager position, so that list must follow the
        // adapter's page order.
        return fragmentWebs[vp_home.currentItem] as WebViewFragment
    }

    public override fun darkTextMode(isDark: Boolean) {
        val decorView = window.decorView
        var systemUiVisibility = decorView.systemUiVisibility
        // True ORs in the light-status flag; false clears only that bit and leaves the other
        // visibility bits as they were.
        if (isDark) systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else systemUiVisibility =
            systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        decorView.systemUiVisibility = systemUiVisibility
    }

    fun selectTab(index: Int) {
        // Reselecting the current tab returns before the footer is touched. Indices 4 and up are
        // ignored.
        if (index == vp_home.currentItem) return
        if (index >= tabCount) {
            return
        }

        // With four pages, a limit of 3 keeps the other three pages alive from any position.
        vp_home.offscreenPageLimit = 3
        vp_home.setCurrentItem(index, false)

        // Exactly one tab ends up selected and the rest unselected.
        for (i in 0..tabCount - 1) {
            if (i == index) layoutFootBar.setSelected(index) else layoutFootBar.setUnSelected(i)
        }
    }

    fun setFooterBadge(count: Int) {
        // The badge always goes on the third tab (index 2).
        layoutFootBar.setTabBadge(2, count)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        postOnActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(javaClass.name)
        super.onCreate(savedInstanceState)
        val intent : Intent? = getIntent()
        // A null intent or a missing extra gives tab 0.
        tabIndex = intent?.getIntExtra("consultant_home_page_tab_index",0) ?: 0
        initData()
        setupViewPager()
        setupFooterBar()
        restoreTabIndex()

        ActivityInfo.endTraceActivity(javaClass.name)

    }


    override fun onCreateContentView() {
        setContentView(R.layout.activity_consultant_main)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Same extra key and default as onCreate; the pager already exists here, so only the
        // selection changes.
        tabIndex = intent?.getIntExtra("consultant_home_page_tab_index",0) ?: 0
        restoreTabIndex()
    }



    override fun onWindowFlagSetting() {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Both flags are added before the superclass applies its own window settings.
        window.addFlags((WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS))
        super.onWindowFlagSetting()
    }


    override fun finish() {
        super.finish()
        // Reported after super.finish has run.
        ActivityInfo.finishActivity(javaClass.name)
    }

    public override fun onPause() {
        ActivityInfo.pauseActivity(javaClass.name)
        super.onPause()
    }

    override fun onRestart() {
        super.onRestart()
        AppStaticUtils.onAppRestart(javaClass.name)
    }

    public override fun onResume() {
        // Resume tracing brackets super.onResume, so the subclass and base work are both measured.
        ActivityInfo.resumeActivity(javaClass.name, javaClass.name)
        super.onResume()
        ActivityInfo.endResumeTrace(javaClass.name)
    }

    public override fun onStart() {
        ActivityInfo.onStartTrace(javaClass.simpleName)
        super.onStart()
        ActivityInfo.endStartTrace(javaClass.simpleName)
    }

    public override fun onStop() {
        super.onStop()
        ActivityInfo.stopActivity()
    }
}
