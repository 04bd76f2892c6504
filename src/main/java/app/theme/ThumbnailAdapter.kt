package app.theme

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import model.WallpaperItem
import app.ui.binding.ItemThumbnailBinding
import com.bumptech.glide.Glide

/**
 * Items may be null. A null item passes a null URL to Glide, which replaces whatever a recycled
 * holder showed.
 */
class ThumbnailAdapter(
    private val items: List<WallpaperItem?>
) :
    RecyclerView.Adapter<ThumbnailAdapter.ThumbnailViewHolder>() {

    inner class ThumbnailViewHolder(val binding: ItemThumbnailBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailViewHolder {
        val binding =
            ItemThumbnailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ThumbnailViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ThumbnailViewHolder, position: Int) {
        // Loading into the recycled image view cancels any earlier request still running on it.
        Glide.with(holder.itemView.context)
            .load(items[position]?.imageUrl)
            .into(holder.binding.imageView)
    }

    override fun getItemCount() = items.size
}
