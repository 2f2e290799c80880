/*
 * Shows a user's album as a horizontal pager that settles on one photo at a time. The companion
 * start functions pack the image list, the user id and the start index into the intent. initView
 * reads them back, decides whether the album is view-only, and gives the same imgs list to
 * ItemAlbumAdapter, which binds each page and wires its bottom-sheet actions. Replacing the avatar
 * runs through onActivityResult: a picked photo goes to CropPhotoActivity, the cropped file is
 * previewed and uploaded through OSS after a token request, and updateAvatar then sends the
 * resulting URL to the profile.
 */
package com.vallenix.jiayuan.ui.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.PagerSnapHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.bumptech.glide.Glide
import com.statusbar.util.StatusBarUtil
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.base.BaseNetworkActivity
import com.vallenix.jiayuan.data.remote.ApiService
import com.vallenix.jiayuan.data.remote.domain.Img
import com.vallenix.jiayuan.extensions.debugException
import com.vallenix.jiayuan.extensions.gone
import com.vallenix.jiayuan.extensions.ioThread
import com.vallenix.jiayuan.extensions.mainThread
import com.vallenix.jiayuan.extensions.showToast
import com.vallenix.jiayuan.extensions.persistence.AppPreferences
import com.vallenix.jiayuan.ui.common.user.fillprofile.CropPhotoActivity
import com.vallenix.jiayuan.utils.ImgOssUtils
import com.vallenix.jiayuan.utils.OssUtils
import com.vallenix.jiayuan.utils.loadImage
import kotlinx.android.synthetic.main.activity_fbalbum_pager.*
import kotlinx.android.synthetic.main.item_photo.view.*
import org.jetbrains.anko.startActivity
import java.io.File
import javax.inject.Inject

class FBAlbumPagerActivity : BaseNetworkActivity() {
    /**
     * Compared with AppPreferences.spUID to tell whether the viewer owns this album; owner checks
     * in the adapter depend on it. It is set in initView before the adapter is attached, so it is
     * ready at the first bind.
     */
    lateinit var uId: String
    private var justForView: Boolean = true     //为true的时候大家都不能删除照片，即用来预览

    @Inject
    lateinit var apiService: ApiService

    private lateinit var ossUtils: OssUtils

    //启动相册的标识ID
    private val REQ_CAMERA = 2
    /**
     * REQ_CAMERA and REQ_ALBUM results both lead on to cropping, and only a REQ_CROP result starts
     * an upload, so these codes must stay distinct.
     */
    private val REQ_ALBUM = 3
    private val REQ_CROP = 4


    var position = 0
    val imgs = mutableListOf<Img>()

    companion object {
        val BUNDLE_KEY_IMGS = "imgs"
        val BUNDLE_KEY_UID = "uId"
        val BUNDLE_KEY_POSITION = "position"

        // Gives code outside this class the private picker request code, so a picker started
        // elsewhere comes back into onActivityResult with a code it handles.
        fun getReqAlbum(activity: FBAlbumPagerActivity) = activity.REQ_ALBUM

        private fun buildImg(imgUrl: String): Img {
            // Every Img built here has imgId -1, so an album opened by URLs has no imgId > 0 and
            // initView makes it view-only.
            return Img(-1, imgUrl, "")
        }

        /**
         * 相册浏览
         * @param uId 用户id
         * @param currentItem 当前要显示的img
         * @param imgs 相册数据
         */
        fun start(context: Context, uId: String, currentItem: Img, imgs: MutableList<Img> = mutableListOf(currentItem)) {
            // The start index is the position of currentItem in imgs, e.g. imgs [a, b, c] with
            // currentItem b gives 1. The list travels as an extra and is read back in initView
            // with getSerializableExtra.
            context.startActivity<FBAlbumPagerActivity>(BUNDLE_KEY_IMGS to imgs, BUNDLE_KEY_UID to uId, BUNDLE_KEY_POSITION to imgs.indexOf(currentItem))
        }

        /**
         * 相册浏览-byUrl
         * @param uId 用户id
         * @param currentUrl 当前展示的imgUrl
         * @param imgs 当前相册的imgUrls, 不传则所有数据都不能删除
         */
        fun start(context: Context, uId: String, currentUrl: String, imgs: MutableList<String> = mutableListOf(currentUrl)) {
            // currentImg and the list entries are separate objects, so the index found by the
            // other start depends on Img's equals.
            val currentImg = buildImg(currentUrl)
            val imgList = mutableListOf<Img>()
            imgs.forEach {
                imgList.add(buildImg(it))
            }
            start(context, uId, currentImg, imgList)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fbalbum_pager)
        initView()
    }

    /**
     * 初始化数据
     */
    private fun initView() {
        setStatusBarLightMode(this, false)
        //切换statusBar颜色
        StatusBarUtil.setColor(this, 0xFF000000.toInt(), 0)

        // Read before the adapter is set, because binding compares uId with the stored login id.
        uId = intent.getStringExtra(BUNDLE_KEY_UID)

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        layoutManager.isItemPrefetchEnabled = true
        // Up to three items are prefetched ahead while scrolling, so neighbouring photos are
        // inflated before they come on screen.
        layoutManager.initialPrefetchItemCount = 3

        rcv.setLayoutManager(layoutManager)

        intent.getSerializableExtra(BUNDLE_KEY_IMGS)?.let {
            imgs.addAll(it as MutableList<Img>)
        }
        position = intent.getIntExtra(BUNDLE_KEY_POSITION, 0)
        // if no imgId > 0 then just for view
        justForView = imgs.none { it.imgId > 0 }

        // Each fling settles on exactly one page, which gives the one-photo-at-a-time paging.
        val snap = PagerSnapHelper()
        snap.attachToRecyclerView(rcv)

        rcv.setAdapter(ItemAlbumAdapter(this, imgs))
        rcv.apply {
            // Posted rather than called directly so the scroll runs after onCreate returns and the
            // adapter's items are in place.
            postDelayed({ scrollToPosition(position) }, 1)
        }
    }

    /**
     * 是否登录用户
     */
    private fun userTag(): String {
        return if (uId == AppPreferences.spUID) {
            "me"
        } else {
            "others"
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Camera and album results both carry a list of file paths; only the first path is
        // cropped, and a missing or empty list does nothing.
        if ((requestCode == REQ_CAMERA || requestCode == REQ_ALBUM) && resultCode == Activity.RESULT_OK) {
            val photos = data?.getStringArrayListExtra("keyOfEasyPhotosResultPaths")
            if (photos != null && photos.isNotEmpty()) {
                val file = photos[0]
                CropPhotoActivity.start(this, Uri.fromFile(File(file)), REQ_CROP)
            }
        }
        // The cropped file is shown in the current page at once, before the token request and
        // upload finish.
        if (requestCode == REQ_CROP && resultCode == Activity.RESULT_OK) {
            val filePath = data?.getStringExtra("filePath")
            Glide.with(photoView).load(filePath).into(photoView)
            showAutoDimissLoadingDialog()
            apiService.getOssToken(AppPreferences.spPhone)
                    .subscribeOn(ioThread())
                    .observeOn(mainThread())
                    .subscribe({
                        if (it.isSuccess) {
                            // ossUtils is only assigned here, once the token call succeeds, so
                            // uploadImage must not run before this line; on a failed token
                            // response the upload never starts.
                            ossUtils = ImgOssUtils(this, it.data)
                            uploadImage(filePath!!)
                        }
                    }, {
                        debugException(it)
                    })
        }
    }

    /**
     * The page on screen (the pager shows one photo at a time); the crop preview and the uploaded
     * avatar show in it.
     */
    private val photoView: ImageView get() = rcv.getChildAt(0).photoView

    /**
     * 使用OSS上传图片
     */
    private fun uploadImage(localPath: String) {
        // Filled by the upload's URL callback; onSuccess reads it, and the preview falls back to
        // localPath if it is still null.
        var ossResourceUrl: String? = null
        showAutoDimissLoadingDialog()
        ossUtils.upload(localPath, { ossResourceUrl = it }, OSSProgressCallback<PutObjectRequest> { _, _, _ -> },
                object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                    override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                        // The upload callbacks are moved onto the UI thread before they touch
                        // views or start the profile request.
                        runOnUiThread {
                            Glide.with(photoView).load(ossResourceUrl ?: localPath).into(photoView)
                            updateAvatar(ossResourceUrl!!)
                        }
                    }

                    override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                        // The page shows its own photo again in place of the preview.
                        runOnUiThread {
                            removeLoadingDialog()
                            rcv.adapter?.notifyDataSetChanged()
                            showToast("图片上传失败，请稍后再试")
                        }
                    }
                })
    }

    /**
     * The uploaded photo becomes the profile's avatar, under the key that filling in the profile
     * sends it with.
     */
    private fun updateAvatar(url: String) {
        apiService.updatePersonalInfo(mapOf("headerImgUrl" to url))
                .subscribeOn(ioThread())
                .observeOn(mainThread())
                .subscribe({
                    // The loading dialog is removed on success, on a failed status and on an
                    // error; a failed status shows the server's message.
                    removeLoadingDialog()
                    if (!it.isSuccess) showToast(it.status.msg)
                }, {
                    removeLoadingDialog()
                    debugException(it)
                })
    }


    /**
     * Measures the view with UNSPECIFIED specs so it takes its natural size, lays it out at the
     * origin, then draws it into a new ARGB_8888 bitmap of that size. A view that measures to zero
     * width or height makes createBitmap throw.
     */
    fun getBitmapFromView(view: View): Bitmap {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.draw(canvas)
        return bitmap
    }

    /**
     * data is the activity's own imgs list, so removals here also change imgs. Its actions are the
     * listener classes beside this file.
     */
    class ItemAlbumAdapter(val activity: FBAlbumPagerActivity, val data: MutableList<Img>) : RecyclerView.Adapter<ItemAlbumAdapter.ItemAlbumViewHolder>() {
        companion object {
            /**
             * Lets code outside the adapter call the private deleteAlbum.
             */
            fun deleteAlbumOf(adapter: ItemAlbumAdapter, img: Img) = adapter.deleteAlbum(img)
        }

        private fun deleteAlbum(item: Img) {
            // The delete request runs on the IO thread, and its result or error is handed to the
            // two consumers on the main thread.
            activity.apiService.deleteAlbum(item.imgId).subscribeOn(ioThread()).observeOn(mainThread())
                    .subscribe(DeleteResultConsumer, ErrorToastConsumer)
        }

        override fun onBindViewHolder(holder: ItemAlbumViewHolder, position: Int) {
            val item = data[position]
            // The trailing lambda returns the request unchanged, so only the URL and placeholder
            // apply.
            holder.photoView.loadImage(item.imgUrl, R.drawable.ic_placeholder_logo_fb) { it }
            // The next page's image is preloaded so a swipe shows it without waiting; the last
            // page has no next item and skips this.
            data.getOrNull(position + 1)?.let { next ->
                Glide.with(holder.itemView.context).load(next.imgUrl).preload()
            }
            // In a view-only album the more button is hidden and no action listeners are attached,
            // so every page is display-only.
            val showMore = !activity.justForView
            holder.ivMore.visibility = if (showMore) View.VISIBLE else View.GONE
            if (showMore) {
                holder.photoView.setOnLongClickListener(PhotoLongClickListener(holder))
                holder.photoView.setOnClickListener(CloseClickListener(holder, this, position, holder))
                // An avatar page never offers delete; only the owner sees the upload button and
                // hint on it.
                if (item.isAvatar) {
                    holder.tvDeleteImage.visibility = View.GONE
                    if (activity.uId == AppPreferences.spUID) {
                        holder.tvUploadAvatar.visibility = View.VISIBLE
                        holder.tvAvatarHint.visibility = View.VISIBLE
                    } else {
                        holder.tvUploadAvatar.gone()
                        holder.tvAvatarHint.gone()
                    }
                } else {
                    holder.tvDeleteImage.visibility = View.VISIBLE
                    holder.tvUploadAvatar.visibility = View.GONE
                    holder.tvAvatarHint.visibility = View.GONE
                }
                // Runs after the avatar branch and overrides it, so a visitor never sees delete on
                // any page.
                if (activity.uId != AppPreferences.spUID) {
                    holder.tvDeleteImage.gone()
                }

                // Upload and save are wired on every page, but the upload button is visible only
                // on the owner's avatar page.
                holder.tvUploadAvatar.setOnClickListener(UploadPhotoClickListener(holder, this, position, holder))
                holder.tvSaveImage.setOnClickListener(SavePhotoClickListener(holder, this, position, holder))
                // The item is removed locally right away, without waiting for the delete request
                // to finish.
                holder.tvDeleteImage.setOnClickListener(DeletePhotoClickListener(holder, item, this, position, holder))
                holder.itemView.setOnClickListener(HideSheetClickListener(holder))
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemAlbumViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_photo, parent, false)
            return ItemAlbumViewHolder(view)
        }

        override fun getItemCount() = data.size

        inner class ItemAlbumViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val photoView = view.photoView
            val ivMore = view.ivMore
            val tvAvatarHint = view.tvAvatarHint
            val tvUploadAvatar = view.tvUploadAvatar
            val tvDeleteImage = view.tvDeleteImage
            val tvSaveImage = view.tvSaveImage
            val llBottomSheet = view.llBottomSheet

            /**
             * These run once per holder, so a newly created page starts with its hint and sheet
             * hidden until the more button opens the sheet.
             */
            init {
                tvAvatarHint.visibility = View.GONE
                llBottomSheet.visibility = View.GONE

                ivMore.setOnClickListener {
                    //显示底部菜单
                    llBottomSheet.visibility = View.VISIBLE
                }
            }
        }
    }
}
