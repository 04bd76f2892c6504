package onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.wallpaper.CategoryPrefs;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWHomeActivityZW;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.onbordingnew.OnBordingActivity;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

public class OnBoardingThirdFragment extends Fragment  {
    String language;
    CategoryPrefs prefs;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        prefs = CategoryPrefs.Companion.getInstance(requireActivity());
        language = prefs.getString("select_language", "en");

        // Applied before inflating so the layout uses the saved language, defaulting to "en".
        MyApp.Companion.getApp().applyLanguage(requireActivity(), language);

        MyApp.Companion.getApp().logEvent("load_third_on_boarding",new Bundle());
        View view = inflater.inflate(R.layout.fragment_onboarding_third, container, false);
        prefs = CategoryPrefs.Companion.getInstance(requireContext());

        Button btnDone = view.findViewById(R.id.btnNext);
        // Writes ALL_SET as 2 before launching the onboarding pager (first run) or home. Finishing the host activity drops the whole
        // onboarding back stack, so Back from home does not reopen these screens.
        btnDone.setOnClickListener(view1 -> {
            // Lưu trạng thái onboarding
            prefs.putInt("ALL_SET", 2);

            // Chuyển sang ZWHomeActivityZW
            startActivity(new Intent(getActivity(), prefs.getBooleanSafe("IS_OPEN_APP_SECOND_TIME", false) ? ZWHomeActivityZW.class : OnBordingActivity.class));
            getActivity().finish(); // Kết thúc activity hiện tại
        });
        return view;
    }
}
