/*
 * Shows the second onboarding screen. It first applies the language saved under select_language,
 * defaulting to "en", and logs that the screen loaded. Its next button logs a click and swaps
 * OnBoardingThirdFragment into frameContainer.
 */
package onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.wallpaper.CategoryPrefs;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

public class OnBoardingSecondFragment extends Fragment {
    String language;
    CategoryPrefs prefs;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        prefs = CategoryPrefs.Companion.getInstance(requireActivity());
        language = prefs.getString("select_language", "en");

        MyApp.Companion.getApp().applyLanguage(requireActivity(), language);

        View view = inflater.inflate(R.layout.fragment_onboarding_second, container, false);

        // Log event for analytics
        MyApp.Companion.getApp().logEvent("load_second_on_boarding", new Bundle());

        // Next button click listener
        Button btnNext = view.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(view1 -> {
            // Log event for analytics
            MyApp.Companion.getApp().logEvent("ON_BOARDING_FIRST_NEXT_CLICK", new Bundle());

            // Transition to the next fragment
            Fragment fragmentThird = new OnBoardingThirdFragment();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frameContainer, fragmentThird);
            // With the transaction on the back stack, Back pops the third screen and rebuilds this
            // fragment's view, and that rebuild applies the stored language again.
            transaction.addToBackStack(null);
            transaction.commit();
        });        return view;
    }
}
