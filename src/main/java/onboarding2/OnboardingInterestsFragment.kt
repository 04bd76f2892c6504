/*
 * Shows the first onboarding page, where the user picks interests from a three-column grid before
 * moving on. After each tap, the grid adapter reports whether any interest is checked. That result
 * is written to the app-wide MyApp.adEnabled flag, which the next button reads to decide between
 * moving the hosting activity forward and showing a toast. The first native ad is observed once
 * the view exists. A second ad source is observed after the first selection, and both render into
 * the same frame and shimmer views.
 */
package onboarding2

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdManager
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.onbordingnew.OnBordingActivity
import app.ui.binding.PlayerControlsBinding
import app.wallpaper.CategoryPrefs
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R

class OnboardingInterestsFragment : Fragment() {

    /**
     * lateinit: assigned in onCreateView, so any access before that throws.
     */
    lateinit var binding: PlayerControlsBinding
    /**
     * Set to true whenever either ad source delivers a non-null ad.
     */
    private var adLoaded = false
    /**
     * Guards observeSecondAd, so its observer is added at most once per fragment instance, even if
     * selections are cleared and made again.
     */
    private var adRequested = false

    private var visible= true

    companion object {}

    override fun onAttach(context: Context) {

        super.onAttach(context)
        val app = MyApp.getInstance()!!
        // Reads the stored language code, or "en" by default. It is applied before inflation, so
        // the strings the adapter resolves at construction use it.
        val language = CategoryPrefs.getInstance(context )!!.getString(
            "select_language", "en"
        )!!
        app.applyLanguage(context, language)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PlayerControlsBinding.inflate(layoutInflater)

        MyApp.getInstance()!!.setDataSource(this)

        return binding.root
    }
    /**
     * Example: checking the first interest calls this with true, which sets the flag and registers
     * the second-ad observer. Unchecking it later calls this with false, which clears the flag.
     * The observer stays in place, because adRequested stays true.
     */
    private fun updateAdsEnabled(enabled: Boolean) {
        MyApp.adEnabled = enabled
        // The isAdded check keeps observeSecondAd from reaching viewLifecycleOwner while the
        // fragment is detached.
        if (enabled && isAdded && !adRequested) {
            adRequested = true
            observeSecondAd()
        }

    }


    override fun onStart() {
        super.onStart()


        MyApp.getInstance()!!.logEvent("onboarding_1_view", Bundle())

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Runs after setupViews. The observers use viewLifecycleOwner, which only exists once the
        // view has been created.
        observeFirstAd()
    }


    private fun setupViews() = binding.apply {
        recycler.layoutManager = GridLayoutManager(activity, 3)
        // The lambda runs on every tap. It receives whether at least one item is checked after
        // that tap.
        recycler.adapter = InterestAdapter(requireActivity()) { isAnySelected ->
            updateAdsEnabled(isAnySelected)
        }

        val remote = SlideshowPrefs.open(requireContext())!!



        val uiOnboarding= remote.getString("ui_onboarding","1")

        // "0" gives the filled button style. Any other value, including the default "1", gives
        // plain text and no background.
        if(uiOnboarding=="0"){
            binding.button.setTextColor( resources.getColor(R.color.onboarding_button_text_filled))
            binding.button.background=resources.getDrawable(R.drawable.onboarding_button_background)

        }else{
            binding.button.setTextColor( resources.getColor(R.color.onboarding_button_text_plain))
            binding.button.background=null

        }

        // MyApp.adEnabled acts as the selection gate here. The button moves on only if the last
        // value written by updateAdsEnabled was true. Otherwise it asks the user to choose an
        // interest.
        button.setOnClickListener { view ->
            if (MyApp.adEnabled) {
                (activity as? OnBordingActivity)?.let { onBording -> onBording.onNextClick(onBording, view) }
            } else {

                Toast.makeText(activity, getString(R.string.select_interest_message), Toast.LENGTH_LONG).show()
            }
        }
    }


    private fun observeFirstAd() {
        if (!isAdded) return
        MyApp.onboarding1Ad.observe(viewLifecycleOwner) { ad ->
            if (ad != null) {
                // Only records the load. Rendering goes through the ad manager with this frame and
                // shimmer.
                adLoaded = true
                // Show native ad
                activity?.let {
                    AdManager.getInstance().showNativeAd(it, ad, binding.frameLayout, binding.header.shimmerContainer)
                }

            }else{
                binding.frameLayout.visibility = View.GONE
                binding.header.shimmerContainer.visibility = View.GONE
            }
        }
    }

    private fun observeSecondAd() {
        if (!isAdded) return
        // Renders into the same frame and shimmer as observeFirstAd. A null value here hides both
        // views, even if the first ad was showing.
        MyApp.onboarding1DupAd.observe(viewLifecycleOwner) { ad ->

            android.util.Log.e("ONBORDING" , "==>$ad")
            if (ad != null) {
                adLoaded = true
                // Show native ad
                activity?.let {
                    AdManager.getInstance().showNativeAd(it, ad, binding.frameLayout, binding.header.shimmerContainer)
                }
            }
            else{
                binding.frameLayout.visibility = View.GONE
                binding.header.shimmerContainer.visibility = View.GONE
            }
        }
    }

    class InterestAdapter(
        private val activity: FragmentActivity,
        private val onInterestSelected: (Boolean) -> Unit
    ) : RecyclerView.Adapter<InterestAdapter.InterestViewHolder>() {

        /**
         * The order must match icons, because a position indexes both arrays. checked is sized
         * from titles, so the two arrays need the same length (six each).
         */
        private val titles = arrayOf(
            activity.resources.getString(R.string.health_fitness),
            activity.resources.getString(R.string.animals),
            activity.resources.getString(R.string.podcast),
            activity.resources.getString(R.string.nature),
            activity.resources.getString(R.string.t_v_shows),
            activity.resources.getString(R.string.ui),


        )

        private val icons = intArrayOf(
            R.drawable.interest_health_fitness,
            R.drawable.interest_animals,
            R.drawable.interest_podcast,
            R.drawable.interest_nature,
            R.drawable.interest_tv_shows,
            R.drawable.interest_ui


        )

        /**
         * One flag per item. This array is the source of truth for selection, since every bind
         * redraws the item from it rather than from the view.
         */
        private val checked = BooleanArray(titles.size) { false }
        private var selectedPosition: Int = -1
        private var anyChecked = false

        override fun getItemCount(): Int = titles.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InterestViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_interest, parent, false)
            return InterestViewHolder(view)
        }

        override fun onBindViewHolder(holder: InterestViewHolder, position: Int) {
            Glide.with(activity).asDrawable().load(R.drawable.tap_hint).into(holder.checkImage)
            // The tap hint appears only on the first item, and only while no item is checked.
            holder.checkImage.visibility =
                if (position == 0 && !checked.any { it }) View.VISIBLE else View.GONE

            holder.checkIcon.setImageResource(
                if (checked[position]) R.drawable.ic_checked else R.drawable.ic_unchecked
            )


            holder.imageView.background = ContextCompat.getDrawable(
                holder.imageView.context,
                if (checked[position]) R.drawable.interest_selected_background else R.drawable.interest_unselected_background
            )


            holder.imageView.setImageResource(icons[position])
            holder.titleView.text = titles[position]

            // Toggles this position, reports the new any-checked state, then rebinds every item.
            // Example: with only item 3 checked, tapping it again unchecks it, and anyChecked
            // becomes false. The callback then gets false, and the rebind shows the hint on item 0
            // again.
            holder.frame.setOnClickListener {
                holder.checkImage.visibility = View.GONE
                if (!checked[position]) {
                    checked[position] = true
                    holder.checkIcon.setImageResource(R.drawable.ic_checked)
                    holder.imageView.background =
                        ContextCompat.getDrawable(holder.imageView.context, R.drawable.interest_selected_background)
                } else {
                    checked[position] = false
                    holder.checkIcon.setImageResource(R.drawable.ic_unchecked)
                    holder.imageView.background =
                        ContextCompat.getDrawable(holder.imageView.context, R.drawable.interest_unselected_background)
                }

                // Recomputed over the whole array, so the result is correct whichever item was
                // tapped.
                anyChecked = checked.any { it }
                Log.e("SelectInterestAdapter", "onBindViewHolder -> isAnyChecked = $anyChecked")
                onInterestSelected(anyChecked)
                // A full rebind is needed because the hint on position 0 depends on every item's
                // state, not only on the tapped one.
                notifyDataSetChanged()


            }
        }



        /**
         * Each position gets its own view type. RecyclerView therefore never binds a holder made
         * for one position to another position.
         */
        override fun getItemViewType(position: Int) =position

        inner class InterestViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            /**
             * The icon view. Its background also marks whether the item is selected.
             */
            val imageView: RoundedImageView = itemView.findViewById(R.id.interest_image)
            val titleView: TextView = itemView.findViewById(R.id.interest_title)
            val frame: FrameLayout = itemView.findViewById(R.id.interest_frame)
            val checkIcon: RoundedImageView = itemView.findViewById(R.id.interest_check)
            val checkImage: ImageView = itemView.findViewById(R.id.interest_hint)
        }
    }



}
