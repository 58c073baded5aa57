/*
 * Serves a fixed list of fragments to a ViewPager through FragmentStatePagerAdapter, so only the
 * current page is resumed, with page titles taken from an optional list that runs alongside the
 * fragments.
 */
package com.garlenia.base.ui.adapter

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class CommonPagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>, private val titles: List<String>? = null) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // A null or empty titles list falls back to the base title; otherwise it needs an entry
        // for every fragment position, or indexing throws.
        return if (titles.isNullOrEmpty()) {
            super.getPageTitle(position)
        } else {
            titles[position]
        }
    }

    // failures while restoring the saved state are ignored
    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        try {
            super.restoreState(state, loader)
        } catch (e: Exception) {
        }
    }
}
