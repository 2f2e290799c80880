package com.vallenix.jiayuan.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.TextView
import com.vallenix.jiayuan.BindAliasEvent
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.SoundPlayEvent
import com.vallenix.jiayuan.UIdChangeEvent
import com.vallenix.jiayuan.base.BaseInjectionActivity
import com.vallenix.jiayuan.data.remote.ApiService
import com.vallenix.jiayuan.data.remote.domain.ShareContents
import com.vallenix.jiayuan.extensions.ioThread
import com.vallenix.jiayuan.extensions.mainThread
import com.vallenix.jiayuan.extensions.toPx
import com.vallenix.jiayuan.extensions.persistence.AppPreferences
import com.vallenix.jiayuan.ui.home.HomeFragment
import com.vallenix.jiayuan.ui.message.MessageFragment
import com.vallenix.jiayuan.ui.profile.ProfileFragment
import com.vallenix.jiayuan.ui.square.SquareFragment
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import javax.inject.Inject

/**
 * The main screen: four tabs (home, square, messages, me) over a bottom tab bar. It signs in to IM
 * when a token is stored and answers the app-wide events that need the server.
 */
class MainActivity : BaseInjectionActivity() {

    @Inject
    lateinit var apiService: ApiService

    lateinit var shareContents: ShareContents

    private val tabs by lazy { listOf(tabHome, tabSquare, tabMessage, tabProfile) }

    // A restored activity finds its tabs again by tag instead of adding new ones.
    private val fragments: List<Fragment> by lazy {
        listOf({ HomeFragment.newInstance().apply { onHomeActionListener = RecommendListener(this@MainActivity) } },
                { SquareFragment() }, { MessageFragment.newInstance() }, { ProfileFragment.newInstance() })
                .mapIndexed { i, create -> supportFragmentManager.findFragmentByTag("tab$i") ?: create() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        EventBus.getDefault().register(this)

        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEachIndexed { i, f -> if (!f.isAdded) transaction.add(R.id.container, f, "tab$i") }
        transaction.commitNow()
        tabs.forEachIndexed { i, tab -> tab.setOnClickListener { selectTab(i) } }
        selectTab(0)

        if (AppPreferences.spToken.isNotEmpty()) {
            val uId = AppPreferences.spUID
            apiService.getTlsToken(uId).subscribeOn(ioThread()).observeOn(mainThread())
                    .subscribe(LoginImConsumer(uId), ErrorToastConsumer)
        }
    }

    fun selectTab(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEachIndexed { i, f -> if (i == index) transaction.show(f) else transaction.hide(f) }
        transaction.commit()
        tabs.forEachIndexed { i, tab -> tab.isSelected = i == index }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun saveShareContents(contents: ShareContents) {
        shareContents = contents
    }

    /**
     * Called once a dialog is shown: the dialog's layout draws its own background.
     */
    fun showDialogInternal(dialog: AlertDialog, ctx: FragmentActivity) {
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    /** A new user id signs in to IM again. */
    @Subscribe
    fun onUIdChange(event: UIdChangeEvent) {
        apiService.getTlsToken(event.uId).subscribeOn(ioThread()).observeOn(mainThread())
                .subscribe(LoginImConsumer(event.uId), ErrorToastConsumer)
    }

    /** Binds or unbinds the push alias on the server. */
    @Subscribe
    fun onBindAlias(event: BindAliasEvent) {
        apiService.geTuiBind(event.alias, "", event.bind).subscribeOn(ioThread()).observeOn(mainThread())
                .subscribe(BindAliasConsumer(event), SilentErrorConsumer)
    }

    /** Reports a played voice intro. */
    @Subscribe
    fun onSoundPlay(event: SoundPlayEvent) {
        apiService.soundPlay(event.soundUrl).subscribeOn(ioThread()).observeOn(mainThread())
                .subscribe(ResponseToastConsumer, ErrorToastConsumer)
    }

    /**
     * The rows of the recommend dialog: the invite rules of the saved share contents.
     */
    inner class RecommendAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val rows = shareContents.rules ?: listOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    setPadding(0, 8.toPx(), 0, 8.toPx())
                }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = rows[position]
        }

        override fun getItemCount() = rows.size
    }
}
