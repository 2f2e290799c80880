// Placeholder while the real FriendRequestsActivity is on build.excludes; deleted when it compiles.
package com.vallenix.jiayuan.ui.common.social

class FriendRequestsActivity : android.support.v7.app.AppCompatActivity() {
    lateinit var apiService: com.vallenix.jiayuan.data.remote.ApiService
}
