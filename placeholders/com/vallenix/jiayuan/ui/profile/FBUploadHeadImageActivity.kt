// Placeholder while the real FBUploadHeadImageActivity is on build.excludes; deleted when it compiles.
package com.vallenix.jiayuan.ui.profile

class FBUploadHeadImageActivity : android.support.v7.app.AppCompatActivity() {
    lateinit var apiService: com.vallenix.jiayuan.data.remote.ApiService

    companion object {
        fun start(context: android.content.Context, uId: String) {
        }
    }
}
