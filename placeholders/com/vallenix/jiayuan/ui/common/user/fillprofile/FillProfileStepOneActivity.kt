// Placeholder while the real FillProfileStepOneActivity is on build.excludes; deleted when it compiles.
package com.vallenix.jiayuan.ui.common.user.fillprofile

class FillProfileStepOneActivity : android.support.v7.app.AppCompatActivity() {
    lateinit var apiService: com.vallenix.jiayuan.data.remote.ApiService
}
