// Placeholder while the real FBAlbumPagerActivity is on build.excludes; deleted when it compiles.
package com.vallenix.jiayuan.ui.profile

class FBAlbumPagerActivity : android.support.v7.app.AppCompatActivity() {
    lateinit var apiService: com.vallenix.jiayuan.data.remote.ApiService

    companion object {
        fun start(context: android.content.Context, uId: String, currentItem: com.vallenix.jiayuan.data.remote.domain.Img,
                  imgs: MutableList<com.vallenix.jiayuan.data.remote.domain.Img>) {
        }
    }
}
