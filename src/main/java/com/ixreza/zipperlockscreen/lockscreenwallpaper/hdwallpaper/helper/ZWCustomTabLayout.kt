package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout

/**
 * Removes the outer padding so the first and last tabs line up with the layout edges.
 */
class ZWCustomTabLayout(context: Context, attrs: AttributeSet?) : TabLayout(context, attrs) {
    private fun updateTabPadding() {
        val tabCount = tabCount
        for (i in 0 until tabCount) {
            // Child 0 holds the tab views; tab i is its i-th child.
            val tabLayout = getChildAt(0) as ViewGroup
            val tabView = tabLayout.getChildAt(i)

            if (i == 0) {
                // No left padding for the first tab
                tabView.setPadding(0, tabView.paddingTop, tabView.paddingRight, tabView.paddingBottom)
            } else if (i == tabCount - 1) {
                // No right padding for the last tab
                tabView.setPadding(tabView.paddingLeft, tabView.paddingTop, 0, tabView.paddingBottom)
            } else {
                // Keep the padding of the tabs in between
                tabView.setPadding(tabView.paddingLeft, tabView.paddingTop, tabView.paddingRight, tabView.paddingBottom)
            }
        }
    }

    override fun addTab(tab: TabLayout.Tab, position: Int, setSelected: Boolean) {
        super.addTab(tab, position, setSelected)
        // The padding pass runs over every tab after each insertion, because the insertion can
        // change which tabs are first and last.
        updateTabPadding()
    }
}
