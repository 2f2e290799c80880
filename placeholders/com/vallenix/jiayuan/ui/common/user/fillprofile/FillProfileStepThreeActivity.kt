// Placeholder while the real FillProfileStepThreeActivity is on build.excludes; deleted when it compiles.
package com.vallenix.jiayuan.ui.common.user.fillprofile

class FillProfileStepThreeActivity : android.support.v7.app.AppCompatActivity() {
    lateinit var apiService: com.vallenix.jiayuan.data.remote.ApiService
    companion object {
        fun start(context: android.content.Context, showSkip: Boolean = true) {}
    }
}
