/*
 * Shows recommendations in a pull-to-refresh RecyclerView. onCreateView builds the adapter, passes
 * it the action listener and makes a pull-down call loadData. loadData sends the request on an IO
 * thread and handles the reply on the main thread: it rebuilds the header, the items or an empty
 * marker, sets the header countdown and posts the data on EventBus. loadData uses the adapter and
 * views set in onCreateView, so it must not run before them. A failed request stops the spinner
 * and shows the error state only when the list is still empty.
 */
package com.vallenix.jiayuan.ui.home

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.vallenix.jiayuan.GetRecommendInfoEvent
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.base.BaseStatusFragment
import com.vallenix.jiayuan.data.remote.ApiService
import com.vallenix.jiayuan.data.remote.domain.RecommendInfo
import com.vallenix.jiayuan.data.remote.domain.TabInfo
import com.vallenix.jiayuan.data.remote.domain.common.FBResponse
import com.vallenix.jiayuan.extensions.debugException
import com.vallenix.jiayuan.extensions.ioThread
import com.vallenix.jiayuan.extensions.mainThread
import com.vallenix.jiayuan.extensions.persistence.AppPreferences
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import javax.inject.Inject
import kotlin.jvm.JvmStatic

class HomeFragment : BaseStatusFragment() {

    /**
     * loadData reads this, so it must be injected before the first load, or access throws.
     */
    @Inject lateinit var  apiService: ApiService
    lateinit var adapter: HomeAdapter
    /**
     * Copied into the adapter only in onCreateView, so it must be set before the view is created;
     * later changes do not reach the current adapter.
     */
    var onHomeActionListener: com.vallenix.jiayuan.ui.OnHomeActionListener? = null
    /**
     * Assigned only after a successful response; reading it earlier throws because it is lateinit.
     */
    lateinit var tabInfo : TabInfo
    lateinit var recommendInfo: RecommendInfo
    lateinit var refreshHeaderView: RefreshHeaderLayout
    lateinit var swipeToLoadLayout: SwipeToLoadLayout
    val sdf = SimpleDateFormat("HH:mm:ss")

    companion object {
        @JvmStatic fun newInstance() = HomeFragment()
    }

    override fun onResume() {
        super.onResume()

        // Reloads on every resume, but makes no request while the stored token is null or empty.
        if (!TextUtils.isEmpty(AppPreferences.spToken))
            loadData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_home, container, false)

        adapter = HomeAdapter()
        adapter.onHomeActionListener = onHomeActionListener
        val rcv = view.findViewById<RecyclerView>(R.id.swipe_target)
        rcv.layoutManager = LinearLayoutManager(context)
        rcv.adapter = adapter

        refreshHeaderView = view.findViewById(R.id.swipe_refresh_header)
        swipeToLoadLayout = view.findViewById(R.id.swipeToLoadLayout)

        // A pull-down reuses loadData, and both of its callbacks clear the spinner.
        swipeToLoadLayout.setOnRefreshListener { loadData() }

        initStateView(view)
        return view
    }

    override fun stateViewTopOffsetInPx(): Int = 0

    override fun loadData() {
        // The request is always sent with an empty parameter map.
        val params = mutableMapOf<String, String>()
        // The network call runs on the IO scheduler, and results come back on the main thread
        // because the callbacks touch views.
        apiService.recommends(params).subscribeOn(ioThread())
                                     .observeOn(mainThread())
                                     .subscribe({
                                                    println(it)
                                                    // When isSuccess is false, the list and the state
                                                    // view stay as they are, and only the spinner stops.
                                                    if(it.isSuccess) {
                                                        showContent()
                                                        recommendInfo = it.data
                                                        tabInfo = it.data.tabInfo

                                                        //倒计时
                                                        refreshHeaderView.setCountDownTime(it.data.nextUpDateTimeInSecondsForA * 1000)

                                                        // Clearing first keeps repeated refreshes from
                                                        // stacking a second header and a second copy of the
                                                        // items.
                                                        adapter.clear()
                                                        adapter.addHeader(it.data)
                                                        // A null or empty list shows the empty marker with
                                                        // no footer; otherwise the end-line footer follows
                                                        // the items.
                                                        if(it.data.cpList == null || it.data.cpList.isEmpty()){
                                                            adapter.setEmptyContent(HomeEmptyContent())
                                                        } else {
                                                            adapter.setItems(it.data.cpList)
                                                            adapter.addFooter(HomePageEndLine())
                                                        }

                                                        // Posted after the adapter is rebuilt, and carries
                                                        // the same object stored in recommendInfo.
                                                        EventBus.getDefault().post(GetRecommendInfoEvent(recommendInfo))
                                                    }
                                                    swipeToLoadLayout.isRefreshing = false
                                                },
                                                {
                                                    debugException(it)
                                                    swipeToLoadLayout.isRefreshing = false
                                                    // An item count of zero means nothing is shown yet,
                                                    // so any earlier content stays visible after a
                                                    // failed refresh.
                                                    if (adapter.itemCount == 0) {
                                                        showError()
                                                    }
                                                })
    }
}
