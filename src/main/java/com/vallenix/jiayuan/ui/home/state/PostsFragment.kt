/*
 * Shows the items of DummyContent.ITEMS in a RecyclerView through PostsAdapter, as a single-column
 * list or a grid. newInstance puts the column count into the fragment arguments. onCreate reads it
 * back before onCreateView uses it to pick the layout manager. A built-in listener goes to the
 * adapter and shows a debug toast when an item is clicked.
 */
package com.vallenix.jiayuan.ui.home.state

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.extensions.debugToast
import com.vallenix.jiayuan.ui.home.state.dummy.DummyContent
import com.vallenix.jiayuan.ui.home.state.dummy.DummyContent.DummyItem

/**
 * A fragment representing a list of Items.
 */
class PostsFragment : Fragment() {

    /**
     * Stays 1, a linear list, until onCreate copies the argument in.
     */
    private var columnCount = 1

    /**
     * Passed to the adapter as it is; nothing here replaces it, so clicks only show the toast.
     */
    private var listener: PostsFragment.OnListFragmentInteractionListener? = object : PostsFragment.OnListFragmentInteractionListener {
        override fun onListFragmentInteraction(item: DummyItem?) {
            debugToast("item clicked")
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bundle.getInt gives 0 when the key is missing, and 0 falls into the linear branch below.
        arguments?.let {
            columnCount = it.getInt(ARG_COLUMN_COUNT)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // If the inflated root is not a RecyclerView, it is returned with no adapter or layout
        // manager.
        val view = inflater.inflate(R.layout.item_posts, container, false)

        // Set the adapter
        if (view is RecyclerView) {
            with(view) {
                // For example, a count of 0 or 1 gives a vertical list, and 3 gives a grid three
                // spans wide.
                layoutManager = when {
                    columnCount <= 1 -> LinearLayoutManager(context)
                    else -> GridLayoutManager(context, columnCount)
                }
                adapter = PostsAdapter(DummyContent.ITEMS, listener)
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Receives clicks on the items of the list.
     */
    interface OnListFragmentInteractionListener {
        fun onListFragmentInteraction(item: DummyItem?)
    }

    companion object {

        const val ARG_COLUMN_COUNT = "column-count"

        /**
         * Keeping the count in the arguments lets it survive the framework recreating the
         * fragment.
         */
        @JvmStatic
        fun newInstance(columnCount: Int): PostsFragment =
                PostsFragment().apply {
                    arguments = Bundle().apply {
                        putInt(PostsFragment.ARG_COLUMN_COUNT, columnCount)
                    }
                }
    }
}
