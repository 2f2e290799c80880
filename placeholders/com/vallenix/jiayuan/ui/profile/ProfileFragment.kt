// Placeholder while the real ProfileFragment is on build.excludes; deleted when it compiles.
package com.vallenix.jiayuan.ui.profile

open class ProfileFragment : android.support.v4.app.Fragment() {
    lateinit var apiService: com.vallenix.jiayuan.data.remote.ApiService
    companion object {
        @JvmStatic fun newInstance() = ProfileFragment()
    }
}
