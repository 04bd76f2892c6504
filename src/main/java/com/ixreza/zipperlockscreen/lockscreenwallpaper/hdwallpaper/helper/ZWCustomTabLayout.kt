package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout

/**
 * Removes the outer padding so the first and last tabs line up with the layout edges.
 */
class ZWCustomTabLayout(context: Context, attrs: AttributeSet?) : TabLayout(context, attrs) {
    // A new tab view's left and right padding, which a tab gets back once it is no longer an edge.
    private var sidePadding: IntArray? = null

    private fun updateTabPadding() {
        val (left, right) = sidePadding!!
        val tabCount = tabCount
        for (i in 0 until tabCount) {
            // Child 0 holds the tab views; tab i is its i-th child.
            val tabLayout = getChildAt(0) as ViewGroup
            val tabView = tabLayout.getChildAt(i)

            if (i == 0) {
                // No left padding for the first tab
                tabView.setPadding(0, tabView.paddingTop, right, tabView.paddingBottom)
            } else if (i == tabCount - 1) {
                // No right padding for the last tab
                tabView.setPadding(left, tabView.paddingTop, 0, tabView.paddingBottom)
            } else {
                // Tabs in between keep their full padding
                tabView.setPadding(left, tabView.paddingTop, right, tabView.paddingBottom)
            }
        }
    }

    override fun addTab(tab: TabLayout.Tab, position: Int, setSelected: Boolean) {
        super.addTab(tab, position, setSelected)
        if (sidePadding == null) sidePadding = intArrayOf(tab.view.paddingLeft, tab.view.paddingRight)
        // The padding pass runs over every tab after each insertion, because the insertion can
        // change which tabs are first and last.
        updateTabPadding()
    }
}
