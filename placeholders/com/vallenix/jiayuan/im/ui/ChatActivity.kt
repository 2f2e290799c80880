// Placeholder while the real ChatActivity is on build.excludes; deleted when it compiles.
package com.vallenix.jiayuan.im.ui

class ChatActivity : android.support.v7.app.AppCompatActivity() {
    lateinit var apiService: com.vallenix.jiayuan.data.remote.ApiService
}
