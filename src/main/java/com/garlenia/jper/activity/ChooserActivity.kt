/*
 * Shows a two-tab pager whose pages are PickVideoFragment instances, one for video and one for
 * images. The title bar's left button closes the screen.
 */
package com.garlenia.jper.activity

import com.garlenia.base.ui.BaseActivity
import com.garlenia.base.ui.adapter.CommonPagerAdapter
import com.garlenia.jper.R
import com.garlenia.jper.fragment.PickVideoFragment
import kotlinx.android.synthetic.main.activity_chooser.*

class ChooserActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_chooser

    override fun init() {
        val titles = listOf("视频", "照片")
        val fragments = listOf(PickVideoFragment.newInstance(PickVideoFragment.DATA_TYPE_VIDEO),
            PickVideoFragment.newInstance(PickVideoFragment.DATA_TYPE_IMAGE))

        // Titles are matched to fragments by index, so both lists must keep the same order and
        // length.
        val adapter = CommonPagerAdapter(supportFragmentManager, fragments, titles)
        viewPager.adapter = adapter
        tabLayout.setupWithViewPager(viewPager)

        titleBar.setOnLeftClick { finish() }
    }

}
