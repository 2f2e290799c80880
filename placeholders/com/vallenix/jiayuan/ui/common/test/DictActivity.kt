// Placeholder while the real DictActivity is on build.excludes; deleted when it compiles.
package com.vallenix.jiayuan.ui.common.test

class DictActivity : android.support.v7.app.AppCompatActivity() {
    lateinit var apiService: com.vallenix.jiayuan.data.remote.ApiService
}
