/*
 * Hosts HistoryMessageFragment in the froDetail container under a screen with a close button;
 * start opens it from any Context.
 */
package com.vallenix.jiayuan.ui.message

import android.content.Context
import android.os.Bundle
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.base.BaseInjectionActivity
import kotlinx.android.synthetic.main.activity_history_message.*
import org.jetbrains.anko.startActivity

class HistoryMessageActivity : BaseInjectionActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity<HistoryMessageActivity>()
        }
    }

    /**
     * One fragment instance is created per activity; it refreshes on its own resume.
     */
    val fragment = HistoryMessageFragment.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_message)
        // The close button only finishes the activity.
        ivClose.setOnClickListener { this.finish() }


        // This runs on every onCreate, recreation included, so any fragment the system restores
        // into froDetail is swapped for this field's instance.
        supportFragmentManager.beginTransaction().replace(R.id.froDetail, fragment, "").commit()

    }

}
