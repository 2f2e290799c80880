/*
 * Opens a person's page for the uid passed to start. On first creation it places a
 * HomeStateFragment for that uid and a PostsFragment into two containers.
 */
package com.vallenix.jiayuan.ui.home.state

import android.content.Context
import android.os.Bundle
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.base.BaseInjectionActivity
import com.vallenix.jiayuan.data.remote.ApiService
import kotlinx.android.synthetic.main.activity_user_state.*
import org.jetbrains.anko.startActivity
import javax.inject.Inject

/**
 * A person's page: the person (HomeStateFragment) in the app bar, the posts (PostsFragment)
 * scrolling under it.
 */
class UserStateActivity : BaseInjectionActivity() {

    @Inject
    lateinit var apiService: ApiService

    companion object {
        const val UID = "uId"

        fun start(context: Context, uId: String) {
            context.startActivity<UserStateActivity>(UID to uId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_state)
        tvBack.setOnClickListener { finish() }
        // On recreation, the fragment manager restores both fragments, so adding them again would
        // duplicate them.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.stateContainer, HomeStateFragment.newInstance(intent.getStringExtra(UID)!!))
                    .add(R.id.postsContainer, PostsFragment.newInstance(1))
                    .commit()
        }
    }
}
