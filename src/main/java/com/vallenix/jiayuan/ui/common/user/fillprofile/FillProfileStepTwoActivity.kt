/*
 * Second profile step: the user picks which sex to meet and a city, and both go to the server
 * through updatePersonalInfo. On success, step three opens and this screen closes. initView
 * preselects from intent extras. The city is picked in SelectProvinceActivity and comes back
 * through onActivityResult. checkParams runs after every change to recompute sexPrefer and to
 * enable Next only when both values are set.
 */
package com.vallenix.jiayuan.ui.common.user.fillprofile

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.data.remote.ApiService
import com.vallenix.jiayuan.data.remote.FBConstants
import com.vallenix.jiayuan.data.remote.domain.BasicInfo
import com.vallenix.jiayuan.data.remote.domain.City
import com.vallenix.jiayuan.data.remote.domain.Dict
import com.vallenix.jiayuan.data.remote.domain.Enum
import com.vallenix.jiayuan.extensions.ioThread
import com.vallenix.jiayuan.extensions.mainThread
import com.vallenix.jiayuan.extensions.persistence.AppPreferences
import com.vallenix.jiayuan.extensions.toastError
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_fill_profile_step_two.*
import org.jetbrains.anko.startActivityForResult
import javax.inject.Inject

/**
 * Step two: whom to meet, a sex and a city. The other sex than the user's (from step one's
 * "params" or the profile's "basicInfo") and the user's own city are chosen at first.
 */
class FillProfileStepTwoActivity : FillProfileBaseActivity() {
    /**
     * Pairs the province picker launch with its result in onActivityResult.
     */
    private val REQ_AREA = 1

    private var sexPrefer: Enum? = null
    private var cityPrefer: City? = null

    @Inject
    lateinit var apiService: ApiService

    /**
     * Parsed once, on first use, from the dictionary JSON kept in preferences; supplies the sex
     * enums and the city list.
     */
    private val dict: Dict by lazy { Gson().fromJson(AppPreferences.spDictStr, Dict::class.java) }

    override fun layoutResId(): Int = R.layout.activity_fill_profile_step_two

    override fun loadData() {
    }

    override fun initView() {
        super.initView()
        showContent()

        @Suppress("UNCHECKED_CAST")
        val params = intent.getSerializableExtra("params") as Map<String, String>?
        val ownSex = params?.get(FBConstants.KEY_SEX) ?: (intent.getSerializableExtra("basicInfo") as BasicInfo?)?.sex
        // The opposite button is checked: a "MALE" user gets the female option, and any other
        // non-null value gets the male option. With null, both stay unchecked.
        ownSex?.let { sex -> rgSexPrefer.check(if (sex == "MALE") R.id.rbPreferFemale else R.id.rbPreferMale) }
        // Matches by id string; with no params or no match, cityPrefer stays null and Next stays
        // disabled until a city is picked.
        cityPrefer = dict.cities.cities.firstOrNull { it.id.toString() == params?.get(FBConstants.KEY_CITY_ID) }
        etCityPrefer.text = cityPrefer?.name
        // Needed here because the check() above happens before the change listener is attached, so
        // it does not trigger one.
        checkParams()

        rgSexPrefer.setOnCheckedChangeListener { _, _ -> checkParams() }
        etCityPrefer.setOnClickListener {
            startActivityForResult<SelectProvinceActivity>(REQ_AREA, "cities" to dict.cities, "selectedCity" to cityPrefer)
        }
        btnNext.setOnClickListener { updateProfile() }
    }

    private fun checkParams() {
        // Turns the checked button into its label and looks that up in dict.sexEnums; with neither
        // button checked, an empty label is passed.
        sexPrefer = getEnumFromEnums(if (rbPreferMale.isChecked) "男" else if (rbPreferFemale.isChecked) "女" else "", dict.sexEnums)
        btnNext.isEnabled = sexPrefer != null && cityPrefer != null
    }

    private fun updateProfile() {
        showAutoDimissLoadingDialog()
        // The !! rely on Next being enabled only after checkParams found both values non-null.
        apiService.updatePersonalInfo(mapOf(FBConstants.KEY_SEX_PREFER to sexPrefer!!.name,
                FBConstants.KEY_CITY_PREFER to cityPrefer!!.id.toString()))
                .subscribeOn(ioThread())
                .observeOn(mainThread())
                .subscribe({
                    if (it.isSuccess) {
                        FillProfileStepThreeActivity.start(this)
                        finish()
                    } else {
                        // A refusal from the server keeps the user on this screen with its
                        // message; transport errors go to toastError.
                        Toast.makeText(this, it.status.msg, Toast.LENGTH_SHORT).show()
                    }
                }, {
                    toastError(it)
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result code, such as a cancelled picker, leaves the current city as it is.
        if (requestCode == REQ_AREA && resultCode == Activity.RESULT_OK) {
            cityPrefer = data?.getSerializableExtra("city") as City
            etCityPrefer.text = cityPrefer?.name
            checkParams()
        }
    }
}
