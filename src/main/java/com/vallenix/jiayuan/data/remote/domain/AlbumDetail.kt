package com.vallenix.jiayuan.data.remote.domain

/**
 * One page of an album: the avatar, then the photos grouped by time line.
 */
data class AlbumDetail(val headImg: Img?, val imgList: List<Imgs>?) {

    data class Imgs(val timeLine: String?, val imgs: MutableList<Img>?)
}
