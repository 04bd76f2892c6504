/*
 * Shows the first onboarding screen: a three-column grid of six wallpaper interests and a next
 * button that only advances once at least one interest is chosen. Each check change in
 * InterestAdapter recomputes whether any item is checked and reports it to onInterestsChanged.
 * That method stores the result in MyApp.adEnabled and, on the first true report, starts observing
 * a second native ad. The button reads MyApp.adEnabled to either advance the host
 * OnBordingActivity or show a toast. Both ad observers are tied to the view's lifecycle and fill
 * the same frame and shimmer views.
 */
package onboarding2

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ActionListBinding
import app.wallpaper.CategoryPrefs
import app.ads.AdManager
import com.makeramen.roundedimageview.RoundedImageView
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.onbordingnew.OnBordingActivity
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R

class OnboardingOneFragment : Fragment() {
    lateinit var binding: ActionListBinding
    private var adLoaded = false                 // Track if any ad loaded
    private var adRequested = false              // Track if ad has been requested
    private var allowAds = true

    companion object {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        MyApp.getInstance()!!.applyLanguage(
            context,
            CategoryPrefs.getInstance(context)!!
                .getString("select_language", "en")!!
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ActionListBinding.inflate(layoutInflater)
        MyApp.getInstance()!!.setDataSource(this)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        MyApp.getInstance()!!.logEvent("onboarding_1_view", Bundle())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
        observeFirstAd()
    }

    /**
     * Called on every checkbox change. For example, checking one item reports true, so adEnabled
     * becomes true and, because adRequested is still false, the second ad is observed once.
     * Unchecking it later reports false and clears adEnabled, but adRequested stays true, so the
     * second observer is never added again.
     */
    private fun onInterestsChanged(anySelected: Boolean) {
        MyApp.adEnabled = anySelected

        // On the first selection, if the second ad has not been requested yet
        if (anySelected && isAdded && !adRequested) {
            adRequested = true
            observeSecondAd()
        }
    }

    private fun observeFirstAd() {
        if (!isAdded) return
        // A null holder hides the frame and its shimmer placeholder. A non-null holder is drawn
        // only while the fragment still has an activity.
        MyApp.onboarding1Ad.observe(
            viewLifecycleOwner
        ) { nativeAdHolder ->
            if (nativeAdHolder != null) {
                adLoaded = true
                activity?.let {
                    AdManager.getInstance().populateNativeAd(
                        it,
                        nativeAdHolder,
                        binding.frame,
                        binding.headerSection.shimmerContainer)
                }
            } else {
                binding.frame.visibility = View.GONE
                binding.headerSection.shimmerContainer.visibility = View.GONE
            }
        }
    }

    private fun observeSecondAd() {
        if (!isAdded) return
        // Targets the same frame and shimmer views as observeFirstAd. A null emission here hides
        // them even if the first ad was already shown.
        MyApp.onboarding1DupAd.observe(
            viewLifecycleOwner
        ) { nativeAdHolder ->
            Log.e("ONBORDING", "==>$nativeAdHolder")
            if (nativeAdHolder != null) {
                adLoaded = true
                activity?.let {
                    AdManager.getInstance().populateNativeAd(
                        it,
                        nativeAdHolder,
                        binding.frame,
                        binding.headerSection.shimmerContainer
                    )
                }
            } else {
                binding.frame.visibility = View.GONE
                binding.headerSection.shimmerContainer.visibility = View.GONE
            }
        }
    }

    private fun setupRecyclerView() {
        // Three columns over six items gives two rows.
        binding.list.layoutManager = GridLayoutManager(activity, 3)
        binding.list.adapter = InterestAdapter(requireActivity()) { anySelected ->
            onInterestsChanged(anySelected)

        }

        // ui_onboarding defaults to "1", so with no stored value the button gets white text and no
        // background. Only "0" applies the styled color and drawable.
        if(SlideshowPrefs.open(requireContext())!!
                .getString("ui_onboarding", "1")== "0"){
            binding.actionButton.setTextColor(resources.getColor(R.color.colorOnboadingButton))

            binding.actionButton.background = resources.getDrawable(R.drawable.button_bg_ob)

        }else{
            binding.actionButton.setTextColor(resources.getColor(R.color.white))
            binding.actionButton.background = null


        }
        // MyApp.adEnabled is true only after onInterestsChanged has been told that at least one
        // item is checked; otherwise the toast is shown and the screen does not advance. If the
        // host is not an OnBordingActivity, the as? cast yields null and the click does nothing.
        binding.actionButton.setOnClickListener { clickedView ->
            if (MyApp.adEnabled) {
                val onBordingActivity = activity as? OnBordingActivity
                onBordingActivity?.onNextClick(onBordingActivity, clickedView)
            } else {
                Toast.makeText(activity, getString(R.string.subscribed_user_note), Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

    /**
     * Binds six fixed interest tiles. Titles and images are parallel arrays matched by index, and
     * checked keeps each tile's state apart from its view holder.
     */
    class InterestAdapter(private val activity: FragmentActivity, private val onInterestSelected: (Boolean) -> Unit) :
        RecyclerView.Adapter<InterestAdapter.InterestViewHolder>() {
        private var anyChecked = false
        inner class InterestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val image: RoundedImageView = itemView.findViewById(R.id.image)
            val checkBox: CheckBox = itemView.findViewById(R.id.checkbox)
            val title: TextView = itemView.findViewById(R.id.title)
            val container: androidx.constraintlayout.widget.ConstraintLayout =
                itemView.findViewById(R.id.container)
        }

        private val titles = arrayOf(
            activity.resources.getString(R.string.ios_15),
            activity.resources.getString(R.string.sport_car),
            activity.resources.getString(R.string.beatuful_view),
            activity.resources.getString(R.string.flowers),
            activity.resources.getString(R.string.beach_view),
            activity.resources.getString(R.string.night_view)
        )

        private val images = intArrayOf(
            R.drawable.ic_ios_1,
            R.drawable.ic_sport2,
            R.drawable.ic_view2,
            R.drawable.ic_flower2,
            R.drawable.ic_beach2,
            R.drawable.ic_night2
        )

        private var checked = BooleanArray(titles.size) { false }

        override fun getItemCount() = titles.size

        /**
         * Giving every position its own view type means a holder is only reused for the same
         * position, so the image, title and listeners set in onBindViewHolder stay with one tile.
         */
        override fun getItemViewType(position: Int): Int = position

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InterestViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.list_item, parent, false)
            return InterestViewHolder(view)
        }

        override fun onBindViewHolder(holder: InterestViewHolder, position: Int) {
            holder.image.setImageResource(images[position])
            holder.title.text = titles[position]
            holder.checkBox.isChecked = checked[position]

            // Tapping anywhere on the tile toggles the checkbox, which then runs the change
            // listener below just as a direct checkbox tap would.
            holder.container.setOnClickListener { holder.checkBox.isChecked = !holder.checkBox.isChecked }
            holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
                checked[position] = isChecked
                // Recomputed over all six flags on every change, so the callback reports whether
                // any tile is still checked rather than which one changed. For example, unchecking
                // tile 2 while tile 5 is checked still reports true.
                anyChecked = checked.any { it }
                Log.e(
                    "SelectInterestAdapter",
                    "onBindViewHolder -> isAnyChecked = $anyChecked"
                )
                onInterestSelected.invoke(anyChecked)

            }
        }
    }
}
