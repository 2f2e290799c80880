/*
 * A two-page message screen: a pager shows a conversation page and a notification page, with a
 * styled tab strip bound to it. Both child fragments are created once with this fragment, and the
 * adapter hands out those same instances. A sticky bus event switches the pager to the
 * notification page once this fragment registers, even if the event was posted earlier. The
 * handler then clears that event. Registration follows pager setup in onActivityCreated and is
 * undone in onDestroyView.
 */
package com.vallenix.jiayuan.ui.message

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vallenix.jiayuan.JumpToNoticeEvent
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.extensions.fbBlue
import com.vallenix.jiayuan.im.ui.ConversationFragment
import com.gxz.PagerSlidingTabStrip
import kotlinx.android.synthetic.main.fragment_message.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MessageFragment : Fragment() {
    /**
     * Created at construction and kept for the fragment's life, so getItem returns these same
     * objects whenever the pager asks.
     */
    val conversationFragment: ConversationFragment = ConversationFragment.newInstance()
    val notificationFragment: NotificationFragment = NotificationFragment.newInstance()

    companion object {
        fun newInstance(): MessageFragment {
            return MessageFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_message, container, false)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewPager.setAdapter(MessageAdapter(childFragmentManager))
        // Must follow setAdapter, because the strip takes its page count and titles from the
        // pager's adapter.
        tabs.setViewPager(viewPager)

        tabs.apply {
            shouldExpand = false
            dividerColor = 0
            setDividerPaddingTopBottom(0)
            underlineHeight = 0
            indicatorHeight = 0
            textSize = 20
            selectedTextColor = fbBlue()
            setTextColor(Color.parseColor("#ff333333"))
            tabPaddingLeftRight = 15
            isFadeEnabled = true
            zoomMax = 0.4f
            isSmoothScrollWhenClickTab = true
            setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        }
        // Registered once the pages exist, so a sticky jump can switch to them; paired with
        // onDestroyView, as the view can be made again.
        EventBus.getDefault().register(this)
    }

    @Subscribe(sticky = true)
    fun onJumpToNotice(event: JumpToNoticeEvent) {
        // Index 1 is the notification page in getItem; the pager is ready because registration
        // happens after setup.
        viewPager.currentItem = 1
        // Clearing the sticky event stops it being delivered again when the view is rebuilt and
        // registers anew.
        EventBus.getDefault().removeStickyEvent(event)
    }

    inner class MessageAdapter(fm: FragmentManager?) : FragmentStatePagerAdapter(fm) {
        override fun getPageTitle(position: Int): CharSequence? {
            return if (position == 0) "聊天" else "通知"
        }

        override fun getItem(position: Int): Fragment = if (position == 0) conversationFragment else notificationFragment

        /**
         * Matches the two branches in getPageTitle and getItem, where every position other than 0
         * maps to notifications.
         */
        override fun getCount() = 2
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}
