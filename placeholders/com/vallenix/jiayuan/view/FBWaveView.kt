// Placeholder while the real FBWaveView is on build.excludes; deleted when it compiles.
package com.vallenix.jiayuan.view

class FBWaveView(context: android.content.Context) : android.widget.FrameLayout(context) {
    lateinit var apiService: com.vallenix.jiayuan.data.remote.ApiService
}
