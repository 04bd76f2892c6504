/*
 * Pages through folders with ViewPager2, building one fragment per folder name with
 * FolderFragmentFactory from the list entry at that page's position.
 */
package app.theme

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import theme.ui.FolderFragmentFactory
import androidx.viewpager2.adapter.FragmentStateAdapter

class FolderPagerAdapter(fragmentActivity: FragmentActivity, private val folderList: ArrayList<String>) : FragmentStateAdapter(
    fragmentActivity
) {
    override fun createFragment(position: Int): Fragment {
        return FolderFragmentFactory.newInstance(folderList[position])
    }

    override fun getItemCount(): Int {
        return folderList.size
    }
}
