// Placeholder while the real MyFocusActivity is on build.excludes; deleted when it compiles.
package com.vallenix.jiayuan.ui.profile

class MyFocusActivity : android.support.v7.app.AppCompatActivity() {
    lateinit var apiService: com.vallenix.jiayuan.data.remote.ApiService
}
