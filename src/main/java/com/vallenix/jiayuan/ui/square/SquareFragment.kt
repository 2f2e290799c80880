/*
 * A fragment that only inflates fragment_square and reports "square" as its page name to
 * BaseInjectionFragment.
 */
package com.vallenix.jiayuan.ui.square

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.base.BaseInjectionFragment
import com.vallenix.jiayuan.data.remote.ApiService
import javax.inject.Inject

class SquareFragment : BaseInjectionFragment() {

    @Inject
    lateinit var apiService: ApiService

    override fun getPageName(): String = "square"

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_square, container, false)
}
