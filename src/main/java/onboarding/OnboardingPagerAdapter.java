/*
 * Gives ViewPager2 a list of fragments built ahead of time: the page count is the list's size, and
 * each position gets the list's entry at that index.
 */
package onboarding;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/**
 * Pages of the onboarding pager: one page per given fragment, in the given order.
 */
public class OnboardingPagerAdapter extends FragmentStateAdapter {
    /**
     * Held as given, not copied, so the caller's list decides both the count and the fragment at
     * each position.
     */
    ArrayList<Fragment> fragments;

    public OnboardingPagerAdapter(@NonNull FragmentActivity activity, ArrayList<Fragment> fragments) {
        super(activity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
