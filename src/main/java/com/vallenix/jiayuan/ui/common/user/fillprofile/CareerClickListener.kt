/*
 * Opens a list dialog of career names. The picked text is looked up through getEnumFromEnums in
 * dict.careerEnums and stored as the activity's career. The text is then written into the career
 * field, and the activity re-checks the form.
 */
package com.vallenix.jiayuan.ui.common.user.fillprofile

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import kotlinx.android.synthetic.main.activity_fill_profile_step_one.*

/**
 * Lists the dictionary's careers; the one picked becomes the activity's career and shows in the
 * field.
 */
class CareerClickListener(private val activity: FillProfileStepOneActivity,
                          private val careerList: List<String>) : View.OnClickListener {
    override fun onClick(v: View?) {
        MaterialDialog.Builder(activity)
                .items(careerList)
                .itemsCallback { _, _, _, text ->
                    activity.career = activity.getEnumFromEnums(text.toString(), activity.dict.careerEnums)
                    activity.etCareer.text = text
                    // Runs last, so the check sees the career and text just set.
                    activity.checkParams()
                }
                .show()
    }
}
