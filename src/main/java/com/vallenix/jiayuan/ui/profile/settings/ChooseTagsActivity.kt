/*
 * loadData fetches all tags and the user's own, shows one TagGroup child per tag and marks the
 * user's tags as selected; a tap only flips a child's selected state. save reads the selection
 * back from the children by index, so the children's order has to match allTags.
 */
package com.vallenix.jiayuan.ui.profile.settings

import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.base.BaseStatusActivity
import com.vallenix.jiayuan.data.remote.ApiService
import com.vallenix.jiayuan.data.remote.domain.ProfileInfo
import com.vallenix.jiayuan.extensions.debugException
import com.vallenix.jiayuan.extensions.ioThread
import com.vallenix.jiayuan.extensions.mainThread
import com.vallenix.jiayuan.extensions.toast
import kotlinx.android.synthetic.main.activity_choose_tags.*
import javax.inject.Inject

/**
 * All tags, the user's own selected; a tap toggles one, Save stores the selection as "tagIds".
 */
class ChooseTagsActivity : BaseStatusActivity() {

    @Inject
    lateinit var apiService: ApiService

    /**
     * Empty until a load succeeds; its indexes line up with tagGroup's children.
     */
    private var allTags = listOf<ProfileInfo.TagInfo>()

    override fun layoutResId() = R.layout.activity_choose_tags

    override fun initView() {
        ivBack.setOnClickListener { finish() }
        tvSave.setOnClickListener { save() }
    }

    override fun loadData() {
        apiService.getMyTags()
                .subscribeOn(ioThread())
                .observeOn(mainThread())
                .subscribe({
                    if (it.isSuccess) {
                        allTags = it.data.allTags
                        tagGroup.setTags(allTags.map { tag -> tag.tagName })
                        allTags.forEachIndexed { i, tag ->
                            tagGroup.getChildAt(i).apply {
                                // Membership is tested with TagInfo's equals against the entries
                                // of myTags.
                                isSelected = tag in it.data.myTags
                                setOnClickListener { view -> view.isSelected = !view.isSelected }
                            }
                        }
                        showContent()
                    } else {
                        it.status.msg.toast()
                        showErrorPage()
                    }
                }, {
                    it.debugException()
                    showError()
                })
    }

    private fun save() {
        // Selected children map back to tags by index, and their ids are joined with commas. For
        // example, ids 3, 5 and 9 with the first and last selected give "3,9".
        val tagIds = allTags.filterIndexed { i, _ -> tagGroup.getChildAt(i).isSelected }.joinToString(",") { it.tagId.toString() }
        apiService.updatePersonalInfo("tagIds", tagIds)
                .subscribeOn(ioThread())
                .observeOn(mainThread())
                .subscribe({
                    it.status.msg.toast()
                    // The server's message is toasted either way; the screen closes only on
                    // success.
                    if (it.isSuccess) finish()
                }, { it.debugException() })
    }
}
