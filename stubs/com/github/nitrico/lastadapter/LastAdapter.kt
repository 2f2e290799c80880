// Stand-in for LastAdapter (com.github.nitrico.lastadapter), which no registry here serves: a
// RecyclerView adapter over data binding. Each item's type (its layout) comes from a TypeHandler;
// its binding gets the item as the given variable, then the type's onBind runs.
package com.github.nitrico.lastadapter

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

open class ItemType<B : ViewDataBinding>(val layout: Int) {
    open fun onBind(holder: Holder<B>) {}
}

class Holder<B : ViewDataBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)

interface TypeHandler {
    fun getItemType(item: Any, position: Int): ItemType<*>?
}

class LastAdapter(private val list: List<Any>, private val variable: Int) : RecyclerView.Adapter<Holder<ViewDataBinding>>() {

    private lateinit var handler: TypeHandler

    fun handler(handler: TypeHandler) = apply { this.handler = handler }

    fun into(recyclerView: RecyclerView) = apply { recyclerView.adapter = this }

    private fun typeAt(position: Int) = handler.getItemType(list[position], position)
            ?: throw IllegalStateException("no item type for position $position")

    override fun getItemCount() = list.size

    override fun getItemViewType(position: Int) = typeAt(position).layout

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewType, parent, false))

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: Holder<ViewDataBinding>, position: Int) {
        holder.binding.setVariable(variable, list[position])
        holder.binding.executePendingBindings()
        (typeAt(position) as ItemType<ViewDataBinding>).onBind(holder)
    }
}
