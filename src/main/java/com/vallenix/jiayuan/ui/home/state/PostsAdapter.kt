/*
 * Binds a fixed list of DummyItem posts into item_post rows, showing id and content, and passes a
 * tapped item to PostsFragment's interaction listener.
 */
package com.vallenix.jiayuan.ui.home.state

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.ui.home.state.dummy.DummyContent.DummyItem
import kotlinx.android.synthetic.main.item_post.view.*

/**
 * Shows the posts; a tap hands the post to the listener.
 */
class PostsAdapter(private val items: List<DummyItem>, private val listener: PostsFragment.OnListFragmentInteractionListener?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // A single view type; holders keep no fields, and binding looks views up from itemView.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_post, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.tvPostId.text = item.id
        holder.itemView.tvPostContent.text = item.content
        // With a null listener, taps do nothing.
        holder.itemView.setOnClickListener { listener?.onListFragmentInteraction(item) }
    }

    override fun getItemCount(): Int = items.size
}
