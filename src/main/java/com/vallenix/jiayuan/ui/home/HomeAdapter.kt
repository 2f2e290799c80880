/*
 * Keeps one mixed list of rows: a RecommendInfo header, RecommendInfo.CpInfo people, and marker
 * objects for the empty state and the end line. The caller sets the order by calling clear, then
 * addHeader, setItems or setEmptyContent, and addFooter. Each call appends and redraws the whole
 * list. The row type is the layout id itself, so onCreateViewHolder inflates viewType directly.
 */
package com.vallenix.jiayuan.ui.home

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.data.remote.domain.RecommendInfo
import com.vallenix.jiayuan.ui.OnHomeActionListener
import com.vallenix.jiayuan.ui.home.state.UserStateActivity
import com.vallenix.jiayuan.utils.loadCircleImage
import com.vallenix.jiayuan.utils.logEvent
import kotlinx.android.synthetic.main.item_home_cp.view.*
import kotlinx.android.synthetic.main.item_home_header.view.*

/**
 * The home feed: the header from RecommendInfo, then the recommended people and the end line, or
 * the empty marker. The header's button asks the listener for the invite popup; a person opens
 * their page.
 */
class HomeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Optional; with null, the header button only logs its event.
    var onHomeActionListener: OnHomeActionListener? = null

    private val items = mutableListOf<Any>()

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    fun addHeader(recommendInfo: RecommendInfo) = add(recommendInfo)

    fun setEmptyContent(marker: HomeEmptyContent) = add(marker)

    // Appends rather than replaces, so clear must come first to avoid duplicate people.
    fun setItems(cpList: List<RecommendInfo.CpInfo>) {
        items.addAll(cpList)
        notifyDataSetChanged()
    }

    fun addFooter(marker: HomePageEndLine) = add(marker)

    private fun add(item: Any) {
        items.add(item)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    // Any object that is neither header nor person, such as either marker, uses the marker layout.
    override fun getItemViewType(position: Int) = when (items[position]) {
        is RecommendInfo -> R.layout.item_home_header
        is RecommendInfo.CpInfo -> R.layout.item_home_cp
        else -> R.layout.item_home_marker
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        val item = items[position]
        when (item) {
            is RecommendInfo -> {
                view.tvTabTitle.text = item.tabInfo.title
                view.tvTabDesc.text = item.tabInfo.desc
                view.tvRecommend.setOnClickListener {
                    logEvent("homePage-recommend")
                    onHomeActionListener?.onRecommend()
                }
            }
            is RecommendInfo.CpInfo -> {
                view.tvName.text = item.nickName
                view.tvAge.text = view.context.getString(R.string.home_age, item.age)
                // The identity lambda passes the URL through unchanged.
                view.ivAvatar.loadCircleImage(item.headImgUrl, R.drawable.ic_home_avatar) { it }
                // Opens the person's page with this row's uId.
                view.setOnClickListener { UserStateActivity.start(view.context, item.uId) }
            }
            is HomeEmptyContent -> (view as TextView).setText(R.string.home_empty)
            else -> (view as TextView).setText(R.string.home_end_line)
        }
    }
}
