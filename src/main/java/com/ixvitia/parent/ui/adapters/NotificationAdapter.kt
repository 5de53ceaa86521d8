/*
 * RecyclerView adapter that shows each notification item's title above its message in the platform
 * two-line row. ListAdapter diffs each newly submitted list against the current one.
 */
package com.ixvitia.parent.ui.adapters

import android.view.*
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixvitia.parent.models.NotificationItem

class NotificationAdapter : ListAdapter<NotificationItem, NotificationAdapter.Holder>(Difference) {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    object Difference : DiffUtil.ItemCallback<NotificationItem>() {
        /**
         * The same id means the same row, so a changed title or message is shown as an update, not
         * as a remove and an insert.
         */
        override fun areItemsTheSame(oldItem: NotificationItem, newItem: NotificationItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: NotificationItem, newItem: NotificationItem) = oldItem == newItem
    }

    /**
     * attachToRoot is false because the RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // A null title or message shows as empty text.
        holder.itemView.findViewById<TextView>(android.R.id.text1).text = getItem(position).title
        holder.itemView.findViewById<TextView>(android.R.id.text2).text = getItem(position).message
    }
}
