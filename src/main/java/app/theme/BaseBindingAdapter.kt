/*
 * Abstract RecyclerView adapter that wraps each ViewBinding in a BindingViewHolder. Subclasses
 * build the binding for a view type in createBinding and fill it in bindBinding. onBindViewHolder
 * reaches bindBinding through bindHolder, and subclasses also supply getItemCount.
 */
package app.theme

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseBindingAdapter :
    RecyclerView.Adapter<BaseBindingAdapter.BindingViewHolder>() {

    private var holderCache: BindingViewHolder? = null

    inner class BindingViewHolder(val binding: androidx.viewbinding.ViewBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val binding = createBinding(parent, viewType)
        holderCache = BindingViewHolder(binding)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        bindHolder(holder, position)
    }

    fun bindHolder(holder: BindingViewHolder, position: Int) {
        // The view type is worked out again from the position, so bindBinding gets the same type
        // that createBinding got only while getItemViewType gives a stable answer for that
        // position.
        val viewType = getItemViewType(position)
        bindBinding(holder, holder.binding, position, viewType)
    }

    abstract fun createBinding(parent: ViewGroup, viewType: Int): androidx.viewbinding.ViewBinding

    abstract fun bindBinding(
        holder: BindingViewHolder,
        binding: androidx.viewbinding.ViewBinding,
        position: Int,
        viewType: Int
    )
}
