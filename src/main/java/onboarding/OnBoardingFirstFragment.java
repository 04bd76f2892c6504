/*
 * Runs the first onboarding screen, a three-column grid of six languages in which the user must
 * tick at least one before the primary button moves on. The fragment applies the saved language,
 * inflates its binding and observes a shared native-ad LiveData that either fills or hides the ad
 * container. Once any box is ticked, a second ad LiveData is observed into the same container. The
 * adapter keeps per-row checked state and an anySelected flag. Together they decide the button's
 * background, what the click stores under select_language, and whether the click advances to
 * OnBoardingSecondFragment or shows a toast.
 */
package onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ButtonRecyclerBinding;
import app.wallpaper.CategoryPrefs;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp;

import java.util.Arrays;

import ads.NativeAdHolder;

import app.ads.AdManager;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

public class OnBoardingFirstFragment extends Fragment  {
    ButtonRecyclerBinding binding;
    CategoryPrefs prefs;
    String language;

    /**
     * Uses the view as lifecycle owner, so this observer goes when the fragment is replaced.
     */
    private void observeLanguageOneAd() {
        MyApp.getAppInstance();
        MyApp.languageOneAd.observe(getViewLifecycleOwner(),
                new Observer() {
                    @Override
                    public void onChanged(Object value) {
                        // The raw Observer hands over an Object. Casting null succeeds, so a
                        // cleared ad reaches bindHolder's hide branch.
                        bindHolder((NativeAdHolder) value);
                    }

                    public void bindHolder(NativeAdHolder value) {
                        // A non-null holder is rendered by AdManager into frameContainer, with the
                        // shimmer container passed along. A null value hides both views.
                        if (value != null) {
                            AdManager.getInstance().populateNativeAd(requireActivity(), value, binding.frameContainer, binding.includedPanel.shimmerContainer);
                        } else {
                            binding.frameContainer.setVisibility(View.GONE);
                            binding.includedPanel.shimmerContainer.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Called on every checkbox change that leaves a selection, and each call registers a new
     * observer. It writes into the same container as the language-one ad observer.
     */
    private void observeLanguageTwoAd() {
        MyApp.getAppInstance();
        // The fragment itself is the lifecycle owner here, so these observers stay registered
        // until the fragment is destroyed rather than when its view is.
        MyApp.languageTwoAd.observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                bindHolder((NativeAdHolder) value);
            }

            public void bindHolder(NativeAdHolder value) {
                if (value != null) {
                    AdManager.getInstance().populateNativeAd(requireActivity(), value, binding.frameContainer, binding.includedPanel.shimmerContainer);
                }else {
                    binding.frameContainer.setVisibility(View.GONE);
                    binding.includedPanel.shimmerContainer.setVisibility(View.GONE);

                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The stored language, or "en" when none is saved, is applied before the binding is
        // inflated and before LanguageAdapter reads its string resources.
        prefs = CategoryPrefs.Companion.getInstance(requireActivity());
        language = prefs.getString("select_language", "en");
        MyApp.Companion.getApp().applyLanguage(requireActivity(),language);
        binding = ButtonRecyclerBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        // Observation starts only after binding is assigned, because a delivered value is written
        // straight into binding's views.
        observeLanguageOneAd();

        MyApp.Companion.getApp().logEvent("load_first_on_boarding", new Bundle());

        prefs = CategoryPrefs.Companion.getInstance(requireContext());
        // Three columns over the six items give two rows of three.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        binding.recyclerView.setAdapter(new LanguageAdapter());
        return root;
    }

    /**
     * These arrays run parallel to languageNames and languageCodes: index i in each describes the
     * same grid cell. The item count comes from languageNames, so all three arrays must keep the
     * same length.
     */
    int[] languageIcons = {
            R.drawable.ic_language_first,
            R.drawable.ic_language_second,
            R.drawable.ic_language_third,
            R.drawable.ic_language_fourth,
            R.drawable.ic_language_fifth,
            R.drawable.ic_language_sixth
    };

    /**
     * The code stored under select_language for each row, in the order of languageIcons.
     */
    String[] languageCodes = {"en", "es", "fr", "de", "hi", "pt"};

    public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
        String[] languageNames;
        /**
         * One entry per row, indexed by adapter position. On rebind this array, not the CheckBox,
         * is the source of truth.
         */
        boolean[] checkedStates;
        /**
         * Recomputed by a full scan on every checkbox change and read by the primary button's
         * click listener.
         */
        boolean anySelected;

        /**
         * getResources needs the fragment to be attached, so the adapter can only be built while
         * it is, as in onCreateView.
         */
        public LanguageAdapter() {
            languageNames = new String[]{
                    getResources().getString(R.string.language_first),
                    getResources().getString(R.string.language_second),
                    getResources().getString(R.string.language_third),
                    getResources().getString(R.string.language_fourth),
                    getResources().getString(R.string.language_fifth),
                    getResources().getString(R.string.language_sixth)
            };
            checkedStates = new boolean[languageNames.length];
            Arrays.fill(checkedStates, false);
        }

        public class LanguageViewHolder extends RecyclerView.ViewHolder {
            RoundedImageView flagImage;
            CheckBox checkBox;
            TextView nameText;
            RelativeLayout container;

            /**
             * Looks up the flag image, item container, checkbox and name label inside
             * item_language.
             */
            public LanguageViewHolder(View itemView) {
                super(itemView);
                flagImage = itemView.findViewById(R.id.imgFlag);
                container = itemView.findViewById(R.id.layoutItem);
                checkBox = itemView.findViewById(R.id.checkBox);
                nameText = itemView.findViewById(R.id.txtName);
            }
        }

        @Override
        public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false);
            return new LanguageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(LanguageViewHolder holder, int position) {
            holder.flagImage.setImageResource(languageIcons[position]);
            holder.nameText.setText(languageNames[position]);
            // The listener is cleared before setChecked so that restoring a row's saved state does
            // not fire the previous listener. That listener would rewrite checkedStates and
            // register another ad observer.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(checkedStates[position]);

            holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Example: ticking the third row sets checkedStates[2] true, the scan stops there
                // and anySelected becomes true. Unticking it leaves all six entries false, so
                // anySelected ends false and the button shows its unselected background.
                checkedStates[position] = isChecked;
                anySelected = false;
                for (boolean checked : checkedStates) {
                    if (checked) {
                        anySelected = true;
                        break;
                    }
                }

                if (anySelected) {
                    outerFragment().observeLanguageTwoAd();
                    outerFragment().binding.primaryButton.setBackgroundResource(R.drawable.bg_button_selected);
                } else {
                    outerFragment().binding.primaryButton.setBackgroundResource(R.drawable.bg_button_unselected);
                }
            });

            // This listener is set on every bind, and each call replaces the button's previous
            // listener. All of them read the same adapter state, so whichever bound last handles
            // the click.
            binding.primaryButton.setOnClickListener(view -> {
                if (anySelected) {
                    // Stores the language of the first row ticked now, in the grid's order.
                    for (int i = 0; i < checkedStates.length; i++) {
                        if (checkedStates[i]) {
                            // With the second and fifth rows ticked, the loop stops at i = 1 and
                            // saves "es". The following screens read this key when they create
                            // their views.
                            prefs.putString("select_language", languageCodes[i]);
                            break;
                        }
                    }
                    MyApp.Companion.getApp().logEvent("ON_BOARDING_THIRD_DONE_CLICK",new Bundle());
                    Fragment fragmentSecond = new OnBoardingSecondFragment();
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    // replace swaps this fragment out of frameContainer, and addToBackStack lets
                    // Back return to it. onCreateView then runs again and builds a fresh adapter
                    // with every box cleared.
                    transaction.replace(R.id.frameContainer, fragmentSecond);
                    transaction.addToBackStack(null);
                     transaction.commit();

                } else {
                    Toast.makeText(outerFragment().getActivity(), getString(R.string.msg_select_language), Toast.LENGTH_LONG).show();
                }
                // Rebinds every row on both branches. Rows are restored from checkedStates with
                // their listeners detached, so no state changes here.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return languageNames.length;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives each row its own view type, so RecyclerView reuses a
            // holder only for the row it was created for.
            return position;
        }

        /**
         * Gives the lambdas a named handle on the enclosing fragment, for its binding and its
         * observer method.
         */
        final OnBoardingFirstFragment outerFragment() {
            return OnBoardingFirstFragment.this;
        }

    }
}
