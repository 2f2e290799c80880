/*
 * Shows a tappable list of fixed route strings and hands the tapped one to routerGo with this
 * activity. Each string becomes a TextView added to the LinearLayout with id ll, with its own
 * listener holding that string.
 */
package com.vallenix.jiayuan.ui.common.test

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.utils.routerGo

class SchemeTestActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scheme_test)
        listOf(
                "popup_invite",
                "upload_head_img",
                "real_name_auth",
                "profile_edit",
                "notice",
                "front",
                "hello_list",
                "profile_my",
                "profile?uId=36",
                "appeal"
        )
                .forEach { route ->
                    val tv = TextView(this)
                    tv.text = route
                    tv.setTextSize(18f)
                    tv.setPadding(0, 16, 0, 16)
                    // This lookup needs setContentView above to have run first, and it repeats for
                    // every route.
                    findViewById<LinearLayout>(R.id.ll).addView(tv)
                    tv.setOnClickListener(SchemeClickListener(route, this))
                }
    }

    /**
     * Each listener keeps its own route, so query text such as uId=36 reaches routerGo unchanged.
     */
    private class SchemeClickListener(val route: String, val activity: SchemeTestActivity) : View.OnClickListener {
        override fun onClick(v: View?) {

            routerGo(activity, route)
        }
    }


}
