/*
 * Shows the users returned by ApiService.likes, fetching them on an IO thread and handling the
 * result on the main thread. loadData runs on every onResume and switches the page between empty,
 * content and error states. fillData rebuilds the RecyclerView so that each row opens
 * UserStateActivity for its user. Subscriptions are collected in requests.
 */
package com.vallenix.jiayuan.ui.profile

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.base.BaseStatusActivity
import com.vallenix.jiayuan.data.remote.ApiService
import com.vallenix.jiayuan.data.remote.domain.LikedUser
import com.vallenix.jiayuan.extensions.centerCropUrl
import com.vallenix.jiayuan.extensions.debugToast
import com.vallenix.jiayuan.extensions.ioThread
import com.vallenix.jiayuan.extensions.mainThread
import com.vallenix.jiayuan.extensions.showToast
import com.vallenix.jiayuan.ui.home.state.UserStateActivity
import com.vallenix.jiayuan.utils.loadCircleImage
import io.reactivex.disposables.CompositeDisposable
import zlc.season.yaksa.linear
import javax.inject.Inject

class MyFocusActivity : BaseStatusActivity() {

    @Inject
    lateinit var apiService: ApiService

    // The list requests in flight; cleared in onDestroy.
    private val requests = CompositeDisposable()

    /**
     * Each call adds a new subscription to requests. A successful response with a null or empty
     * list counts as empty, not as an error.
     */
    override fun loadData() {
        requests.add(apiService.likes()
                .subscribeOn(ioThread())
                .observeOn(mainThread())
                .subscribe({
                    if (it.isSuccess) {
                        if (it.data.isNullOrEmpty()) {
                            showEmpty()
                        } else {
                            showContent()
                            // The emptiness check above guarantees that data is non-null, so the
                            // !! cannot throw here.
                            fillData(it.data!!)
                        }
                    } else {
                        // A response that reports failure shows the error page and toasts the
                        // message from status.msg.
                        showErrorPage()
                        it.status.msg.showToast()
                    }
                }, {
                    // Errors raised by the stream land here: a debug toast of the throwable, then
                    // the error page.
                    it.debugToast()
                    showErrorPage()
                }))
    }

    override fun initView() {
        super.initView()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetching here, rather than once, refreshes the list whenever the screen comes back, such
        // as after leaving a UserStateActivity opened from a row.
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        requests.clear()
    }

    /**
     * Replaces the RecyclerView contents with one item_my_focus row per entry, in list order.
     */
    fun fillData(data: List<LikedUser>) {
        findViewById<RecyclerView>(R.id.rcv).linear {
            data.forEach { each ->
                item {
                    xml(R.layout.item_my_focus)
                    render {
                        it.findViewById<TextView>(R.id.tvName).text = each.nickName
                        it.findViewById<TextView>(R.id.tvLocation).text = each.cityName
                        it.findViewById<ImageView>(R.id.ivAvatar).loadCircleImage(
                                url = each.headImgUrl,
                                placeholderRes = R.drawable.ic_avatar_placeholder,
                                errorRes = R.drawable.ic_avatar_error_big,
                                urlDecorator = { centerCropUrl(it) }
                        )
                        it.setOnClickListener {
                            UserStateActivity.start(this@MyFocusActivity, each.uId)
                        }
                        // Only a row whose entry is == to the final entry shows bottomLineLeft. An
                        // earlier entry that is equal to the final one would show it too.
                        it.findViewById<View>(R.id.bottomLineLeft).visibility =
                                if (each == data.last()) View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }

    override fun layoutResId(): Int = R.layout.activity_my_focus

}
