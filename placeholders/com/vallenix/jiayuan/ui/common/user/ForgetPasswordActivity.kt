// Placeholder while the real ForgetPasswordActivity is on build.excludes; deleted when it compiles.
package com.vallenix.jiayuan.ui.common.user

class ForgetPasswordActivity : android.support.v7.app.AppCompatActivity() {
    lateinit var apiService: com.vallenix.jiayuan.data.remote.ApiService
}
