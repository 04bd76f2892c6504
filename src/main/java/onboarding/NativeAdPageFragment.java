/*
 * Uses the home_screen binding as this page's view and hides its button. It then follows
 * MyApp.homeAd for as long as the view lives. Each non-null holder goes to AdManager with the
 * frame and the shimmer container.
 */
package onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.ads.AdManager;
import app.ui.binding.HomeScreenBinding;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

/**
 * The full-screen native ad page of the onboarding pager. It shows MyApp.homeAd, the ad that the
 * pages beside it show inline when native_fullscreen_1 turns this page off. A null holder hides
 * the ad frame and its loading placeholder.
 */
public class NativeAdPageFragment extends Fragment {
    /**
     * Set in onCreateView and used only inside the homeAd observer; nothing here clears it when
     * the view is destroyed.
     */
    HomeScreenBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = HomeScreenBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // home_screen's Next belongs to OnboardingPage3Fragment; on this page nothing handles it.
        view.findViewById(R.id.button).setVisibility(View.GONE);
        // The view lifecycle owner detaches this observer when the view is destroyed, so the
        // callback only touches the binding of a live view. Every later change of homeAd runs it
        // again.
        MyApp.homeAd.observe(getViewLifecycleOwner(), value -> {
            if (value != null) {
                AdManager.getInstance().showNativeAd(requireActivity(), value, binding.frameContainer, binding.panelInclude.shimmerContainer);
            } else {
                binding.frameContainer.setVisibility(View.GONE);
                binding.panelInclude.shimmerContainer.setVisibility(View.GONE);
            }
        });
    }
}
