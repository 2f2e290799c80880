// Placeholder while the real WebActivity is on build.excludes; deleted when it compiles.
package com.vallenix.jiayuan.ui.common

class WebActivity : android.support.v7.app.AppCompatActivity() {
    companion object {
        fun start(context: android.content.Context, url: String, title: String?) {}
    }
}
