// Placeholder while the real MessageFragment is on build.excludes; deleted when it compiles.
package com.vallenix.jiayuan.ui.message

open class MessageFragment : android.support.v4.app.Fragment() {
    lateinit var apiService: com.vallenix.jiayuan.data.remote.ApiService
    companion object {
        @JvmStatic fun newInstance() = MessageFragment()
    }
}
