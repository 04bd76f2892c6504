/*
 * newInstance stores the folder name in the arguments, and onViewCreated reads it to build the
 * grid adapter from that folder's list. A listener registered with ValueNotifier passes each new
 * selection to the adapter. onDestroyView unregisters it and drops the adapter and binding, so
 * only pages with a live view get selections.
 */
package theme.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.theme.FolderImageAdapter
import app.ui.binding.RecyclerListBinding
import app.wallpaper.WallpaperConstants
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.ValueNotifier

/**
 * One page of the gallery: the images of one folder (a key of WallpaperConstants.albumMap) in a
 * three-column grid. The picked image is shared by all pages through ValueNotifier, so a pick on
 * one page clears the check mark on the others.
 */
class FolderFragmentFactory : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: RecyclerListBinding? = null
    private var adapter: FolderImageAdapter? = null

    /**
     * Kept as one property because removeListener has to receive the same function object that was
     * added; a new lambda would not be equal to it.
     */
    private val selectionListener: (String?) -> Unit = { path -> adapter?.setSelectedPath(path) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RecyclerListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment was created without arguments, as newInstance
        // would have set them.
        val folder = requireArguments().getString(ARG_FOLDER)
        // An unknown or null folder gives an empty grid rather than an error.
        val images = WallpaperConstants.albumMap[folder] ?: ArrayList()
        val recyclerView = binding!!.recyclerView
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        adapter = FolderImageAdapter(requireContext(), images, recyclerView)
        recyclerView.adapter = adapter
        // Registered only after the adapter is set, so the listener finds one to update.
        ValueNotifier.addListener(selectionListener)
    }

    /** Rebinds the grid when its page is selected, so it shows the current pick. */
    fun refreshContent() {
        adapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        // Unregistered before the adapter is cleared, so no selection reaches this page after its
        // view is gone.
        ValueNotifier.removeListener(selectionListener)
        adapter = null
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_FOLDER = "folder"

        @JvmStatic
        fun newInstance(folder: String): FolderFragmentFactory {
            val fragment = FolderFragmentFactory()
            fragment.arguments = Bundle().apply { putString(ARG_FOLDER, folder) }
            return fragment
        }
    }
}
