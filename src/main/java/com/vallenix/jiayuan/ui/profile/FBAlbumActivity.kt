/*
 * Shows a user's photo album as a vertical list in which each row is either the avatar image or a
 * dated group of images laid out in a three-column grid. initView reads the target uid and decides
 * whether the uid goes into the request parameters. loadData fetches pages with startId and
 * pageSize, appends them to the shared list through fillData, and advances startId to the last
 * image id. The outer AlbumAdapter and the nested ItemAlbumAdapter both read that list, and
 * tapping a photo flattens it into one list for the pager screen. An EventBus subscription,
 * registered in onCreate and removed in onDestroy, drops deleted images from every group.
 */
package com.vallenix.jiayuan.ui.profile

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.vallenix.jiayuan.ImageDeleteEvent
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.base.BaseStatusActivity
import com.vallenix.jiayuan.data.remote.ApiService
import com.vallenix.jiayuan.data.remote.domain.AlbumDetail
import com.vallenix.jiayuan.data.remote.domain.Img
import com.vallenix.jiayuan.extensions.ioThread
import com.vallenix.jiayuan.extensions.mainThread
import com.vallenix.jiayuan.extensions.centerCropUrl
import com.vallenix.jiayuan.extensions.debugException
import com.vallenix.jiayuan.extensions.toast
import com.vallenix.jiayuan.extensions.persistence.AppPreferences
import com.vallenix.jiayuan.utils.logEvent
import com.vallenix.jiayuan.utils.loadImage
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView
import kotlinx.android.synthetic.main.activity_fbalbum.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity
import javax.inject.Inject

class FBAlbumActivity : BaseStatusActivity() {

    companion object {
        val BUNDLE_UID = "uId"

        /**
         * When no uid is passed, the default is the logged-in uid from AppPreferences.spUID, so
         * the screen opens the viewer's own album.
         */
        fun start(context: Context, uId: String = AppPreferences.spUID) {
            context.startActivity<FBAlbumActivity>(
                BUNDLE_UID to uId
            )
        }
    }

    override fun layoutResId() = R.layout.activity_fbalbum

    /**
     * Mixes Img entries (the avatar) with AlbumDetail.Imgs entries (dated groups), which is why it
     * is typed Any. The adapter holds this same instance, so every change needs
     * notifyDataSetChanged to show.
     */
    val list = mutableListOf<Any>()
    val adapter = AlbumAdapter(list)


    val pageSize = 10
    /**
     * Paging cursor: "0" for the first request, then the id of the last image of the previous
     * page.
     */
    var startId = "0"
    /**
     * Reused across requests. startId and pageSize are overwritten on each call, and uId is
     * present only when viewing someone else's album.
     */
    val params = mutableMapOf<String, Any>()
    var uId = ""

    /**
     * Supplies the "my" or "others" segment of the analytics event names.
     */
    private fun userTag() = if (AppPreferences.spUID == uId) "my" else "others"


    @Inject
    lateinit var apiService: ApiService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays registered until onDestroy, so onImageDelete receives events for the whole life of
        // the activity.
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        super.initView()
        ivBack.setOnClickListener { finish() }
        rcv.layoutManager = LinearLayoutManager(this)
        rcv.adapter = adapter
        rcv.useDefaultLoadMore()
        rcv.setAutoLoadMore(true)
        rcv.setLoadMoreListener { loadData() }
        // Must be set before isOthers runs, since isOthers compares this value with the logged-in
        // uid.
        uId = intent.getStringExtra(BUNDLE_UID) ?: AppPreferences.spUID
        if (isOthers()) {
            params["uId"] = uId
            tvTitle.text = "TA的相册"
        } else {
            // The viewer's own album is requested with no uId parameter at all.
            params.remove("uId")
            tvTitle.text = "我的相册"
        }
    }

    private fun isOthers() = AppPreferences.spUID != uId

    override fun loadData() {
        params["startId"] = startId
        params["pageSize"] = pageSize
        apiService.getAlbums(params)
            .subscribeOn(ioThread())
            .observeOn(mainThread())
            .subscribe({
                if (it.isSuccess) {
                    showContent()
                    fillData(it.data)
                    var hasMore = false
                    if (!(it.data.imgList.isNullOrEmpty())) {
                        val lastRow = it.data.imgList?.lastOrNull()
                        val lastImg = lastRow?.imgs?.lastOrNull()
                        // Example: if the last row's imgs end with an image whose id is 57,
                        // startId becomes "57" and loadMoreFinish receives (false, true).
                        if (lastImg != null) {
                            // 有数据走到这
                            startId = lastImg.imgId.toString()
                            hasMore = true
                        }
                    }
                    // The next page starts after the last image of the last row; an empty list, or
                    // an empty last row, ends auto load-more.
                    rcv.loadMoreFinish(!hasMore, hasMore) // 是否显示数据完了 是否刷新
                } else {
                    // A non-success status replaces the page with the empty state and shows the
                    // server message.
                    showEmpty()
                    it.status.msg.toast()
                }
            }, {
                it.debugException()
                // With more than one row already listed, the failure goes into the load-more
                // footer and the existing rows stay. With zero or one row, the whole page switches
                // to the error state.
                if (adapter.itemCount > 1) {
                    rcv.loadMoreError(0, "网络请求失败")
                } else {
                    showErrorPage()
                }
            })
    }

    @Subscribe
    fun onImageDelete(imageDeleteEvent: ImageDeleteEvent) {
        // Only the image lists inside dated groups are edited; a bare avatar Img in the list is
        // left untouched. Removal depends on how Img defines equality.
        list.forEach {
            if (it is AlbumDetail.Imgs) {
                it.imgs?.remove(imageDeleteEvent.image)
            }
        }
        adapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun fillData(data: AlbumDetail) {
        // header
        val avatar = data.headImg
        if (avatar != null) {
            // 先移除头像，防止重复添加
            avatar.isAvatar = true
            // Because remove runs before add, receiving an equal avatar on a later page moves it
            // back to the top instead of adding a second avatar row.
            list.remove(avatar)
            list.add(0, avatar)
        }
        // 其他图片
        data.imgList?.let { list.addAll(it) }
        adapter.notifyDataSetChanged()
    }


    inner class AlbumAdapter(val data: List<Any>) :
        RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder>() {

        inner class AlbumViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvHeader = view.findViewById<TextView>(R.id.tvHeader)
            val rcv = view.findViewById<RecyclerView>(R.id.rcv)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): AlbumViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_album_header, parent, false)
            return AlbumViewHolder(v)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        /**
         * Every bind creates a new GridLayoutManager and a new inner adapter for the nested grid.
         */
        override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
            val item = data[position]
            when (item) {
                is Img -> {
                    // 头像
                    holder.tvHeader.visibility = View.GONE
                    holder.rcv.layoutManager = GridLayoutManager(holder.rcv.context, 3)
                    // The avatar is wrapped in its own one-item list, so its grid shows a single
                    // cell with the avatar label.
                    holder.rcv.adapter = ItemAlbumAdapter(mutableListOf(item))
                }
                is AlbumDetail.Imgs -> {
                    // 其他图
                    holder.tvHeader.visibility = View.VISIBLE
                    holder.tvHeader.text = item.timeLine
                    holder.rcv.layoutManager = GridLayoutManager(holder.rcv.context, 3)
                    // The inner adapter shares the group's own list, so removals made in
                    // onImageDelete appear on the next rebind. When imgs is null, the adapter is
                    // null and no grid is shown.
                    holder.rcv.adapter = item.imgs?.let { ItemAlbumAdapter(it) }
                }
            }
        }
    }

    inner class ItemAlbumAdapter(val data: MutableList<Img>) :
        RecyclerView.Adapter<ItemAlbumAdapter.ItemAlbumViewHolder>() {

        inner class ItemAlbumViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val ivAlbum = view.findViewById<ImageView>(R.id.ivAlbum)
            val ivAvatarLabel = view.findViewById<ImageView>(R.id.ivAvatarLabel)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ItemAlbumViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_album, parent, false)
            return ItemAlbumViewHolder(v)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(holder: ItemAlbumViewHolder, position: Int) {
            val img = data[position]
            // Loads the image through a center-crop URL decorator, with the logo drawable as the
            // placeholder.
            holder.ivAlbum.loadImage(img.imgUrl, R.drawable.ic_placeholder_logo_fb, urlDecorator = { centerCropUrl(it) })
            holder.ivAvatarLabel.visibility = if (img.isAvatar) View.VISIBLE else View.GONE
            holder.ivAlbum.setOnClickListener {
                // Tapping the avatar opens the head-image upload screen for this uid instead of
                // the pager.
                if (img.isAvatar) {
                    logEvent("albumsPage-view-${userTag()}-avatar")
                    FBUploadHeadImageActivity.start(this@FBAlbumActivity, uId)
                } else {
                    // 一个vp展示
                    val imgList = mutableListOf<Img>()
                    // Flattens the rows in list order, avatar first, so the pager receives every
                    // image loaded so far together with the tapped image.
                    list.forEach {
                        when (it) {
                            is Img -> {
                                imgList.add(it)
                            }
                            is AlbumDetail.Imgs -> {
                                it.imgs?.let { imgs -> imgList.addAll(imgs) }
                            }
                        }
                    }
                    FBAlbumPagerActivity.start(holder.ivAlbum.context, uId, img, imgList)
                    logEvent("albumsPage-view-${userTag()}-photos")
                }
            }
        }
    }
}
