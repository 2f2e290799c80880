/*
 * Shows a bottom-sheet menu of chat actions built from the isBlocked argument. Each item posts an
 * app event and then closes the sheet, except the last, which only closes it. setupDialog builds
 * the item list first and then fills the dialog. It sets a layout holding the RecyclerView rcv,
 * with MenuAdapter, a vertical layout manager and horizontal dividers. If either the arguments or
 * the dialog is null, the matching step is skipped, and the sheet ends up empty.
 */
package com.vallenix.jiayuan.ui.message

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.vallenix.jiayuan.BlockUserEvent
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.ReportUserEvent
import com.vallenix.jiayuan.extensions.toPx
import com.vallenix.jiayuan.post
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

class ChatBottomActionDialog : BottomSheetDialogFragment() {

    companion object {
        /**
         * Argument key written by newInstance and read back in setupDialog.
         */
        val IS_BLOCKED = "isBlocked"
        fun newInstance(isBlocked: Boolean): ChatBottomActionDialog {
            val fragment = ChatBottomActionDialog()
            val args = Bundle()
            args.putBoolean(IS_BLOCKED, isBlocked)
            fragment.arguments = args
            return fragment
        }
    }

    override fun setupDialog(dialog: Dialog?, style: Int) {
        arguments?.run {
            // There are always three items, and only the first depends on the flag. With isBlocked
            // false it posts BlockUserEvent(true), and with true it posts BlockUserEvent(false).
            val actions = listOf<MenuItem>(
                    if (!getBoolean(IS_BLOCKED)) {
                        MenuItem("拉黑", {
                            post(BlockUserEvent(true))
                            dismiss()
                        })
                    } else {
                        MenuItem("取消拉黑", {
                            post(BlockUserEvent(false))
                            dismiss()
                        })
                    },
                    MenuItem("举报", {
                        post(ReportUserEvent())
                        dismiss()
                    }),
                    MenuItem("取消", {
                        dismiss()
                    })
            )
            dialog?.run {
                // The layout must hold a RecyclerView with id rcv, since each findViewById call
                // below expects it.
                setContentView(R.layout.layout_rcv)
                findViewById<RecyclerView>(R.id.rcv).layoutManager = LinearLayoutManager(context)
                // Inside dialog?.run, this is the Dialog itself, which the adapter receives along
                // with the items.
                findViewById<RecyclerView>(R.id.rcv).adapter = MenuAdapter(this, actions)

                // Dividers are drawn between the rows, sized with 2.toPx().
                findViewById<RecyclerView>(R.id.rcv).addItemDecoration(
                        HorizontalDividerItemDecoration.Builder(context)
                                .color(Color.parseColor("#FFEFEFEF"))
                                .size(2.toPx())
                                .build())
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
