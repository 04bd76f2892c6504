/*
 * Shows a list of drawable resource ids as image cells and passes the position of a tapped cell to
 * the caller's onItemClick.
 */
package app.theme

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FrameImageBinding

class ImageAdapter(
    private val imageList: List<Int>,
    private val onItemClick: (Int) -> Unit
) :
    RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val binding =
            FrameImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.showImage(imageList[position])
    }

    override fun getItemCount(): Int = imageList.size

    inner class ImageViewHolder(private val binding: FrameImageBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // The listener is attached once for each holder, so it reads adapterPosition at tap
            // time instead of keeping a bound position. The callback gets an index into imageList,
            // not a resource id, and can get RecyclerView.NO_POSITION (-1) while the item is being
            // removed.
            binding.root.setOnClickListener {
                onItemClick(adapterPosition)
            }
        }

        fun showImage(imageResId: Int) {
            binding.imageView.setImageResource(imageResId)
        }
    }
}
