package com.vallenix.jiayuan.ui.profile

import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.UploadAvatarEvent
import com.vallenix.jiayuan.data.remote.domain.Img
import com.vallenix.jiayuan.data.remote.domain.ProfileInfo
import com.vallenix.jiayuan.extensions.centerCropUrl
import com.vallenix.jiayuan.extensions.toPx
import com.vallenix.jiayuan.utils.loadCircleImage
import com.vallenix.jiayuan.utils.loadImage
import com.vallenix.jiayuan.view.TagGroup
import org.greenrobot.eventbus.EventBus

/**
 * The binding adapters of the "me" rows; the generated bindings call them with the bound values.
 */
object ProfileBindingAdapter {

    /** The tag names; a null list shows none. */
    @JvmStatic
    fun setTags(tagGroup: TagGroup, tags: List<ProfileInfo.TagInfo>?) {
        tagGroup.setTags(tags.orEmpty().map { it.tagName })
    }

    @JvmStatic
    fun setAvatar(view: ImageView, url: String?) {
        view.loadCircleImage(url, R.drawable.ic_avatar_placeholder) { it }
    }

    /**
     * The first [ALBUM_PREVIEW] photos, then a tile that asks the profile tab to add photos (the
     * strip has no way to the fragment but the event).
     */
    @JvmStatic
    fun setImages(strip: LinearLayout, images: List<Img>?) {
        strip.removeAllViews()
        val size = 64.toPx()
        images.orEmpty().take(ALBUM_PREVIEW).forEach { img ->
            strip.addView(ImageView(strip.context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                loadImage(img.imgUrl, R.drawable.ic_avatar_placeholder) { centerCropUrl(it) }
            }, LinearLayout.LayoutParams(size, size).apply { rightMargin = 8.toPx() })
        }
        strip.addView(TextView(strip.context).apply {
            setText(R.string.me_album_add)
            gravity = Gravity.CENTER
            setBackgroundResource(R.color.fb_light_gray)
            setOnClickListener { EventBus.getDefault().post(UploadAvatarEvent()) }
        }, LinearLayout.LayoutParams(size, size))
    }

    private const val ALBUM_PREVIEW = 3
}
