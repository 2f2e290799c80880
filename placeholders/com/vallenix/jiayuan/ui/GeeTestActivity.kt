// Placeholder while the real GeeTestActivity is on build.excludes; deleted when it compiles.
package com.vallenix.jiayuan.ui

class GeeTestActivity : android.support.v7.app.AppCompatActivity() {
    lateinit var apiService: com.vallenix.jiayuan.data.remote.ApiService
}
