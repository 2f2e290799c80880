// Placeholder while the real HomeFragment is on build.excludes; deleted when it compiles.
package com.vallenix.jiayuan.ui.home

open class HomeFragment : android.support.v4.app.Fragment() {
    lateinit var apiService: com.vallenix.jiayuan.data.remote.ApiService
    var onHomeActionListener: com.vallenix.jiayuan.ui.OnHomeActionListener? = null
    companion object {
        @JvmStatic fun newInstance() = HomeFragment()
    }
}
