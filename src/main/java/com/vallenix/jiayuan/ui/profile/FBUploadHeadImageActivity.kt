/*
 * Shows one user's avatar full screen and, for the signed-in user, lets them replace or save it.
 * On each resume, loadHeadImg fetches the profile through apiService, and fillData draws the image
 * and rebinds every click listener. Uploading runs in a fixed order: the EasyPhotos picker, then
 * CropPhotoActivity, then an OSS token request that creates ossUtils, then the OSS upload, then
 * updatePersonalInfo, then a fresh loadHeadImg. The save action renders the PhotoView into a
 * bitmap and hands it to SaveImgTask.
 */
package com.vallenix.jiayuan.ui.profile

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.bumptech.glide.Glide
import com.chenenyu.router.annotation.Route
import com.vallenix.jiayuan.App
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.base.BaseNetworkActivity
import com.vallenix.jiayuan.data.remote.ApiService
import com.vallenix.jiayuan.extensions.debugException
import com.vallenix.jiayuan.extensions.gone
import com.vallenix.jiayuan.extensions.ioThread
import com.vallenix.jiayuan.extensions.mainThread
import com.vallenix.jiayuan.extensions.persistence.AppPreferences
import com.vallenix.jiayuan.extensions.toast
import com.vallenix.jiayuan.extensions.visible
import com.vallenix.jiayuan.ui.common.user.fillprofile.CropPhotoActivity
import com.vallenix.jiayuan.utils.GlideEngine
import com.vallenix.jiayuan.utils.ImgOssUtils
import com.vallenix.jiayuan.utils.OssUtils
import com.vallenix.jiayuan.utils.askPermissions
import com.vallenix.jiayuan.utils.loadImage
import com.vallenix.jiayuan.utils.logEvent
import com.github.chrisbanes.photoview.PhotoView
import com.huantansheng.easyphotos.EasyPhotos
import com.statusbar.util.StatusBarUtil
import org.jetbrains.anko.startActivity

import java.io.File

import javax.inject.Inject

/**
 * Registered with the router under upload_head_img, so it can be opened by that path as well as
 * through start.
 */
@Route("upload_head_img")
class FBUploadHeadImageActivity : BaseNetworkActivity() {

    ///////////////////////////////////////////////////////////////
    // enter point
    ///////////////////////////////////////////////////////////////
    companion object {

        /**
         * 进入方法，打包所有bundle保证使用方便
         * @param uId 需要查看的相册对应的人员id，默认为当前用户id
         */
        fun start(context: Context, uId: String = AppPreferences.spUID) {
            // The uid travels as an intent extra; when the caller omits it, the signed-in user's
            // uid from preferences is used.
            context.startActivity<FBUploadHeadImageActivity>(
                    BUNDLE_UID to uId
            )
        }

        /**
         * start方法的参数key
         */
        val BUNDLE_UID = "uId"
    }

    ////////////////////////////////////////////////////////////////
    //  var
    ////////////////////////////////////////////////////////////////
    /**
     * 目标用户的id
     */
    var uId: String = ""

    /**
     * 是否当前操作用户
     */
    var isCurrentUser: Boolean = false

    /**
     * Must be set before onResume runs, since loadHeadImg reads it and a lateinit property throws
     * if read before assignment.
     */
    @Inject
    lateinit var apiService: ApiService

    /**
     * The request codes must differ from one another, because onActivityResult tells results apart
     * only by these values.
     */
    private val REQ_ALBUM = 2
    private val REQ_CAMERA = 3
    private val REQ_CROP = 4

    // 阿里云对象存储工具
    private lateinit var ossUtils: OssUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.item_photo)
        // Routing the launching intent through onNewIntent lets a raw_uri extra start the upload
        // flow on first launch as well as on relaunch.
        onNewIntent(intent)
        setStatusBarLightMode(this, false)
        StatusBarUtil.setColor(this, Color.BLACK, 0)
        // A missing extra falls back to the signed-in uid, so uId is never left empty from this
        // path.
        intent.getStringExtra(FBAlbumActivity.BUNDLE_UID).let {
            uId = it ?: AppPreferences.spUID
        }
        // Set only here; fillData reads it to decide whether upload and long-press controls exist.
        isCurrentUser = AppPreferences.spUID == uId
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent?.getStringExtra("raw_uri") != null) {
            // performClick only does something once fillData has attached the upload listener, so
            // the 800 ms delay gives loadHeadImg time to return first.
            findViewById<TextView>(R.id.tvUploadAvatar).postDelayed({
                findViewById<TextView>(R.id.tvUploadAvatar).performClick()
            }, 800)
        }
    }

    /**
     * Reloading on every resume refreshes the avatar after returning from the picker, the cropper
     * or another screen.
     */
    override fun onResume() {
        super.onResume()
        //加载大图
        loadHeadImg()

    }

    private fun userTag(): String {
        return if (uId == AppPreferences.spUID) "me" else "others"
    }

    private fun loadHeadImg() {
        // A failed response shows the server's message, while a thrown error is only printed.
        apiService.getPersonalInfoById(uId).subscribeOn(ioThread()).observeOn(mainThread())
                .subscribe({
                    if (it.isSuccess) {
                        fillData(it.data.basicInfo.headImgUrl)
                    } else toast(it.status.msg)
                }, { it.printStackTrace() })
    }

    private fun fillData(imgUrl: String) {
        findViewById<PhotoView>(R.id.photoView).loadImage(imgUrl, R.drawable.ic_placeholder_logo_fb) { it }
        if (isCurrentUser) {
            // Only the signed-in user gets the long-press sheet; other viewers reach it only
            // through the more button.
            findViewById<PhotoView>(R.id.photoView).setOnLongClickListener {
                logEvent("albumPage-avatar-longClick-${userTag()}")
                findViewById<LinearLayout>(R.id.llBottomSheet).visibility = View.VISIBLE
                true
            }
        }
        // A tap first dismisses an open bottom sheet, and only a tap with the sheet closed
        // finishes the screen.
        findViewById<PhotoView>(R.id.photoView).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.llBottomSheet).visibility == View.VISIBLE)
                findViewById<LinearLayout>(R.id.llBottomSheet).gone()
            else {
                logEvent("albumPage-avatar-click-close-${userTag()}")
                finish()
            }

        }
        // Delete is always hidden here; only upload and save are offered.
        findViewById<TextView>(R.id.tvDeleteImage).visibility = View.GONE
        if (isCurrentUser) {
            findViewById<TextView>(R.id.tvUploadAvatar).visible()
            findViewById<TextView>(R.id.tvAvatarHint).visible()

        } else {
            findViewById<TextView>(R.id.tvUploadAvatar).gone()
            findViewById<TextView>(R.id.tvAvatarHint).gone()
        }
        //上传图片
        findViewById<TextView>(R.id.tvUploadAvatar).setOnClickListener {
            logEvent("albumPage-avatar-upload-${userTag()}")
            // With the camera option on, the picker's result comes back under REQ_CAMERA. The
            // authority must match a FileProvider declared for this package.
            EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                    .setFileProviderAuthority("${App.ApplicationHolder.instance().packageName}.fileProvider")
                    .start(REQ_CAMERA)
            findViewById<LinearLayout>(R.id.llBottomSheet).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tvSaveImage).setOnClickListener {
            // The saved image is what the view draws at that moment, not the original file.
            askPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, onGranted = {
                val saveImgTask = SaveImgTask(this, "")
                saveImgTask.setBitmap(getBitmapFromView(findViewById<PhotoView>(R.id.photoView)))
                saveImgTask.start()
                logEvent("albumPage_avatar_saveSuccess")
            }, onDenied = {
                toast("保存失败，请授权")
            })
            // The sheet hides at once, without waiting for the permission answer.
            findViewById<LinearLayout>(R.id.llBottomSheet).visibility = View.GONE
        }
        //关闭图片浏览
        findViewById<RelativeLayout>(R.id.root).setOnClickListener {
            findViewById<LinearLayout>(R.id.llBottomSheet).visibility = View.GONE
        }
        //更多操作
        findViewById<ImageView>(R.id.ivMore).setOnClickListener {
            findViewById<LinearLayout>(R.id.llBottomSheet).visibility = View.VISIBLE
            logEvent("albumPage-avatar-more-${userTag()}")

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the first picked path is used; a null or empty list leaves the screen unchanged.
        if ((requestCode == REQ_ALBUM || requestCode == REQ_CAMERA) && Activity.RESULT_OK == resultCode) {
            val resultPaths = data?.getStringArrayListExtra("keyOfEasyPhotosResultPaths")
            if (resultPaths == null || resultPaths.isEmpty()) return
            val path = resultPaths[0]
            CropPhotoActivity.start(this, Uri.fromFile(File(path)), REQ_CROP)
        }
        // Handled after the picker branch; the cropper returns the cropped file's path under the
        // filePath key.
        if (requestCode == REQ_CROP && Activity.RESULT_OK == resultCode) {
            val localPath = data?.getStringExtra("filePath")
            showAutoDimissLoadingDialog() //  显示对话框
            // A new OSS token is fetched for each upload, and ossUtils is only assigned here, so
            // uploadImage must not run before this succeeds.
            apiService.getOssToken(AppPreferences.spPhone).subscribeOn(ioThread()).observeOn(mainThread())
                    .subscribe({
                        if (it.isSuccess) {
                            ossUtils = ImgOssUtils(this, it.data) //  初始化OSS上传工具
                            uploadImage(localPath!!)  //  上传图片
                        }
                    }, {
                        debugException(it)    //  打印异常信息
                    })
        }
    }

    ///////////////////////////////////////////////////////////
    //  tool function
    ///////////////////////////////////////////////////////////
    /**
     * 把本地图片上传到OSS
     */
    private fun uploadImage(localPath: String) {
        // Shows the local file at once as a preview while the upload is running.
        runOnUiThread {
            Glide.with(this).load(localPath).into(findViewById<PhotoView>(R.id.photoView))
        }
        // The first callback fills in imgUrl, and onSuccess reads it later, so upload has to
        // deliver the URL before reporting success.
        var imgUrl: String? = null //  初始化图片链接
        showAutoDimissLoadingDialog()
        ossUtils.upload(localPath, { imgUrl = it },
                OSSProgressCallback<PutObjectRequest> { _, _, _ -> },
                object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                    override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                        // The new avatar becomes the profile's, under the key that filling in the
                        // profile sends it with.
                        apiService.updatePersonalInfo(mapOf("headerImgUrl" to imgUrl!!))
                                .subscribeOn(ioThread()).observeOn(mainThread())
                                .subscribe({
                                    removeLoadingDialog()
                                    // A successful update reloads the profile so the server's URL
                                    // replaces the local preview.
                                    if (it.isSuccess) loadHeadImg() else toast(it.status.msg)
                                }, {
                                    removeLoadingDialog()
                                    debugException(it)
                                })
                    }

                    override fun onFailure(request: PutObjectRequest?, clientException: ClientException?,
                                           serviceException: ServiceException?) {
                        // The avatar on the server shows again in place of the local file.
                        runOnUiThread {
                            // OSS callbacks may arrive off the main thread, so the dialog and
                            // toast calls are posted to the UI thread.
                            removeLoadingDialog()
                            toast("图片上传失败，请稍后再试")
                            loadHeadImg()
                        }
                    }
                })//  上传图片
    }

    /**
     * Captures the view's content as an ARGB_8888 bitmap at its natural size, not its on-screen
     * size.
     */
    fun getBitmapFromView(view: View): Bitmap {
        // UNSPECIFIED lets the view report the size it wants. For example, 1080 by 1920 gives
        // about 8.3 MB at 4 bytes per pixel.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // createBitmap throws if either measured dimension is zero.
        val returnedBitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(returnedBitmap)
        // Laying the view out at its measured size places its content at the canvas origin before
        // drawing.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.draw(canvas)
        return returnedBitmap
    }


}
