// Placeholder while the real MainUnBindActivity is on build.excludes; deleted when it compiles.
package com.vallenix.jiayuan.ui.common.test

class MainUnBindActivity : android.support.v7.app.AppCompatActivity() {
    lateinit var apiService: com.vallenix.jiayuan.data.remote.ApiService
}
