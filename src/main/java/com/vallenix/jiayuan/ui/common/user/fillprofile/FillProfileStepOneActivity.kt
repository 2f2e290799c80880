/*
 * Collects the first page of profile details (head image, nickname, career, birthday, city and
 * sex) and posts them to the profile API before opening the second step. Every input change goes
 * to checkParams, which rebuilds the field map from the activity's state and enables the Next
 * button only when each value is non-empty. The city choice and the head image come back through
 * onActivityResult: a picked photo is cropped, an OSS token is fetched, and the file is uploaded,
 * with the returned URL kept in headImageUrl. The cached dictionary JSON supplies the career, sex
 * and city choices, and initView closes the activity when that cache is empty, before any listener
 * reads it.
 */
package com.vallenix.jiayuan.ui.common.user.fillprofile

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Toast
import cn.addapp.pickers.picker.DatePicker
import com.afollestad.materialdialogs.MaterialDialog
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.data.remote.ApiService
import com.vallenix.jiayuan.data.remote.FBConstants
import com.vallenix.jiayuan.data.remote.domain.Bucket
import com.vallenix.jiayuan.data.remote.domain.City
import com.vallenix.jiayuan.data.remote.domain.Dict
import com.vallenix.jiayuan.data.remote.domain.Enum
import com.vallenix.jiayuan.extensions.fbBlue
import com.vallenix.jiayuan.extensions.ioThread
import com.vallenix.jiayuan.extensions.mainThread
import com.vallenix.jiayuan.extensions.persistence.AppPreferences
import com.vallenix.jiayuan.extensions.toast
import com.vallenix.jiayuan.extensions.toastError
import com.vallenix.jiayuan.utils.ImgOssUtils
import com.vallenix.jiayuan.utils.OssUtils
import com.vallenix.jiayuan.utils.newDatePicker
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_fill_profile_step_one.*
import me.gujun.android.span.span
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import java.io.File
import javax.inject.Inject

class FillProfileStepOneActivity : FillProfileBaseActivity() {
    /**
     * Request codes that onActivityResult branches on; album and camera results share the crop
     * path.
     */
    private val REQ_AREA = 1
    val REQ_ALBUM = 2
    private val REQ_CAMERA = 3
    private val REQ_CROP = 4
    /**
     * Radio id that last triggered the sex dialog; -1 means none yet, so the first selection shows
     * the dialog unless isSexCleared holds for it.
     */
    private var lastCheckSexId = -1;


    /**
     * Holds the chosen birthday and also seeds the picker, so a picker opened with no prior choice
     * starts at 1995-01-01.
     */
    private val dateMonthDate = DateMonthDate(1995, 1, 1);
    private var city: City? = null;
    private var sex: Enum? = null;
    private var bucket: Bucket? = null;
    var career: Enum? = null;

    @Inject
    lateinit var apiService: ApiService

    /**
     * Counts the non-empty values in the rebuilt map; if the city is still unset, its id is "", so
     * 5 of 6 values are non-empty and Next stays disabled.
     */
    fun checkParams(): Boolean {
        val params = buildParams()
        val totalSize = params.size
        val nonEmptySize = params.filter { !TextUtils.isEmpty(it.value) }.size;
        val canNext = totalSize == nonEmptySize;

        btnNext.isEnabled = canNext;
        return canNext;
    }

    /**
     * Unset fields map to "" so that checkParams treats them as missing; the same map is sent to
     * the server and handed to step two.
     */
    private fun buildParams(): Map<String, String> {
        return mapOf(
                FBConstants.KEY_HEADER_IMG_URL to (headImageUrl ?: ""),
                FBConstants.KEY_NICK_NAME to etNickName.text.toString(),
                FBConstants.KEY_CAREER to (career?.value ?: ""),
                FBConstants.KEY_BIRTH to etBirthDay.text.toString(),
                FBConstants.KEY_CITY_ID to (city?.id?.toString() ?: ""),
                FBConstants.KEY_SEX to (sex?.name ?: "")
        )
    }


    private lateinit var picker: DatePicker;

    /**
     * Parsed on first access; initView checks that the stored string is non-empty before anything
     * reads it.
     */
    val dict: Dict by lazy { Gson().fromJson(AppPreferences.spDictStr, Dict::class.java) }

    override fun initView() {
        super.initView();


        // Returning here skips showContent and the listener setup, which would otherwise read the
        // dictionary.
        if (TextUtils.isEmpty(AppPreferences.spDictStr)){
            finish();
            return
        }

        showContent();
        tvTitle.text = span { span("hello") { textColor = fbBlue() } }


        initListeners()

        // The picked parts are written as year-month-day text and also parsed to Int for the next
        // opening; for example, 2000, 03 and 15 give "2000-03-15" and (2000, 3, 15).
        picker = newDatePicker(this, object : DatePicker.OnYearMonthDayPickListener {
            override fun onDatePicked(year: String, month: String, day: String) {
                toast("$year-$month-$day")
                etBirthDay.text = "$year-$month-$day"
                dateMonthDate.year = year.toInt()
                dateMonthDate.month = month.toInt()
                dateMonthDate.date = day.toInt()

                checkParams();
            }
        })
    }

    fun onYearMonthDayPicker(){
        // The guard keeps an open picker from having its selection reset.
        if (!picker.isShowing()) {
            //自定义默认时间
            picker.setSelectedItem(dateMonthDate.year, dateMonthDate.month, dateMonthDate.date);
            picker.show();
        }
    }

    private fun initListeners() {
        tvSwitchAccount.setOnClickListener(SwitchAccountClickListener)
        headImageView.setOnClickListener(HeadImageClickListener(this))

        etNickName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

            // Revalidates on every keystroke, so Next tracks whether the nickname is empty.
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                checkParams();
            }
        })

        etNickName.onFocusChangeListener = NickNameFocusChangeListener(this);
        // Career labels are each enum's value, which is the same field buildParams sends.
        val careerList = dict.careerEnums.map { it.value }.toList();
        etCareer.setOnClickListener(CareerClickListener(this, careerList))
        etBirthDay.setOnClickListener { onYearMonthDayPicker() }
        etCity.setOnClickListener {
            // Passes the current city so the selector can start from it; the result comes back
            // under REQ_AREA.
            startActivityForResult<SelectProvinceActivity>(REQ_AREA, "cities" to dict.cities, "selectedCity" to city)
        }
        rgSex.setOnCheckedChangeListener { radioGroup, id ->
            sex = if (id == R.id.rbMale) {
                getEnumFromEnums("男", dict.sexEnums);
            } else if (id == R.id.rbFemale) {
                getEnumFromEnums("女", dict.sexEnums);
            } else null;

            // The dialog appears only for a new, non-cleared id, and recording that id stops a
            // repeat for the same button; checkParams runs in both cases.
            if (lastCheckSexId == id || isSexCleared(id)) {

            } else {
                MaterialDialog.Builder(this)
                        .title("\u6027\u522b\u4e00\u7ecf\u63d0\u4ea4\u4e0d\u53ef\u4fee\u6539\u54e6").content("").positiveText("")
                        .positiveColor(fbBlue()).neutralColor(Color.LTGRAY)
                        .callback(SexLockDialogCallback(radioGroup)).show();

                lastCheckSexId = id;
            }

            checkParams();
        }

        btnNext.setOnClickListener { updateProfile() }
    }

    private lateinit var ossUtils: OssUtils;
    private var headImageUrl: String? = null;

    private var selected: ArrayList<String>? = null;

    /**
     * The params snapshot is built once, so step two receives exactly what the server got. On a
     * failed status the server message is shown and the activity stays open.
     */
    private fun updateProfile() {
        var params = buildParams();

        showAutoDimissLoadingDialog()
        apiService.updatePersonalInfo(params).
                subscribeOn(ioThread()).
                observeOn(mainThread()).
                subscribe({
                    if (it.isSuccess) {
                        startActivity<FillProfileStepTwoActivity>("params" to params);
                        finish()
                    } else {
                        Toast.makeText(this, it.status.msg, Toast.LENGTH_SHORT).show();
                    }
                }, {
                    toastError(it)
                })
    }


    override fun layoutResId(): Int = R.layout.activity_fill_profile_step_one

    /**
     * Nothing to load here; the choices come from the cached dictionary.
     */
    override fun loadData() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_AREA) {
            if (resultCode == Activity.RESULT_OK) {
                val ret = data?.getSerializableExtra("city") as City

                city = ret
                etCity.setText(ret.name)
                checkParams();
            }
        } else if (requestCode == REQ_ALBUM || requestCode == REQ_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                // Only the first returned path is cropped.
                selected = data?.getStringArrayListExtra("keyOfEasyPhotosResultPaths")
                if (this.selected.isNullOrEmpty().not()) {
                    this@FillProfileStepOneActivity.selected?.run {
                        var path = this[0]
                        CropPhotoActivity.start(this@FillProfileStepOneActivity, Uri.fromFile(File(path)), REQ_CROP)
                    }
                }
            }
        } else if (requestCode == REQ_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                // The cropped file path is read from "filePath", and loading is shown while the
                // token and upload run.
                val path = data?.getStringExtra("filePath")
                showAutoDimissLoadingDialog()
                getUploadToken(path)
            }

        }

    }

    /**
     * A token is requested for the stored phone on every upload, and a new ImgOssUtils is built
     * from it; a non-success response stops the chain silently.
     */
    private fun getUploadToken(path: String?) {
        this@FillProfileStepOneActivity.apiService.getOssToken(AppPreferences.spPhone)
                .subscribeOn(ioThread())
                .observeOn(mainThread())
                .subscribe({ it ->
                    if (it.isSuccess) {
                        val data = it.data;
                        ossUtils = ImgOssUtils(this@FillProfileStepOneActivity, data);
                        uploadImage(path!!)
                    }
                }, {
                    toastError(it)
                })
    }


    private fun uploadImage(path: String) {
        showAutoDimissLoadingDialog()
        // The success callback stores the uploaded URL in headImageUrl, which buildParams sends as
        // the header image value.
        ossUtils.upload(path, {
            this@FillProfileStepOneActivity.headImageUrl = it
        }, UploadProgressCallback, UploadCompletedCallback(this, path))

    }



}
