/*
 * Each MenuItem becomes a row inflated from item_menu with the dialog's context. Binding sets the
 * row's text and a click listener that calls the item's action.
 */
package com.vallenix.jiayuan.ui.message

import android.app.Dialog
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.vallenix.jiayuan.R

/**
 * The rows of a bottom sheet; a tap runs the row's action.
 */
class MenuAdapter(private val dialog: Dialog, private val items: List<MenuItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(dialog.context).inflate(R.layout.item_menu, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder.itemView as TextView).text = item.text
        // Set on every bind, so a recycled row runs the action of the item it now shows.
        holder.itemView.setOnClickListener { item.action() }
    }

    override fun getItemCount() = items.size
}
