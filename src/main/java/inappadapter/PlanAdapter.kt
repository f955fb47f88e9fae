/*
 * Shows a list of arbitrary items as single-line text rows: updateItems replaces the whole backing
 * list and redraws every row, and each row binds its item's toString() into the platform's
 * simple_list_item_1 text view.
 */
package inappadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Paywall A's list of premium features: one text row per item. */
class PlanAdapter : RecyclerView.Adapter<PlanAdapter.ItemHolder>() {
    private val items = ArrayList<Any?>()

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById<TextView>(android.R.id.text1)!!
    }

    fun updateItems(list: List<*>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        // A null item shows as the text "null", because toString() on a nullable Any? returns that
        // string rather than throwing.
        holder.text.text = items[position].toString()
    }

    override fun getItemCount(): Int = items.size
}
