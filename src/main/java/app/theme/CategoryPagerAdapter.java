/*
 * Feeds a ViewPager2 one ThemeListFragment per element of items, passing the fragment only its
 * page index; the list itself decides only how many pages exist.
 */
package app.theme;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import androidx.viewpager2.adapter.FragmentStateAdapter;
import theme.ui.ThemeListFragment;

public class CategoryPagerAdapter extends FragmentStateAdapter
{
    ArrayList items;
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Fragment createFragment(int position) {
        return new ThemeListFragment(position);
    }

    public CategoryPagerAdapter(FragmentActivity fragmentActivity, ArrayList items) {
        super(fragmentActivity);
        this.items = items;
    }
}
