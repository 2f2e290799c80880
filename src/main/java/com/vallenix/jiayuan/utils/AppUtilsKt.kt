/*
 * Holds app-wide helpers used by many screens. After a token is obtained, checkProfileStatus
 * fetches the profile fill status and waits for loadDict to cache the dictionary if none is
 * stored. It then saves the result to AppPreferences and opens the matching fill-profile screen.
 * Network calls run on ioThread and report on mainThread, with errors going to ErrorToastConsumer
 * or ViewResetErrorConsumer. A loading dialog is cached per context in weakHashMap, and
 * weakReference remembers the context last shown, so the hide calls act only after a show call;
 * they post DismissDialogRunnable on App.applicationHandler, and a later show cancels it.
 */
package com.vallenix.jiayuan.utils

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.addapp.pickers.picker.DatePicker
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.RegexUtils
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.vallenix.jiayuan.App
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.data.remote.ApiService
import com.vallenix.jiayuan.data.remote.domain.ProfileFillStatus
import com.vallenix.jiayuan.data.remote.domain.common.FBResponse
import com.vallenix.jiayuan.delayPost
import com.vallenix.jiayuan.extensions.debugException
import com.vallenix.jiayuan.extensions.ioThread
import com.vallenix.jiayuan.extensions.mainThread
import com.vallenix.jiayuan.extensions.persistence.AppPreferences
import com.vallenix.jiayuan.extensions.toast
import com.vallenix.jiayuan.ui.MainActivity
import com.vallenix.jiayuan.ui.common.user.UserActivity
import com.vallenix.jiayuan.ui.common.user.fillprofile.FillProfileStepOneActivity
import com.vallenix.jiayuan.ui.common.user.fillprofile.FillProfileStepThreeActivity
import com.vallenix.jiayuan.ui.common.user.fillprofile.FillProfileStepTwoActivity
import com.vallenix.jiayuan.ui.profile.AppealActivity
import com.google.gson.Gson
import com.tencent.imsdk.TIMCallBack
import com.tencent.qcloud.presentation.business.LoginBusiness
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.newTask
import org.jetbrains.anko.startActivity
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.WeakHashMap

/**
 * The default block acts only on a successful response: it saves the status, runs blockEnd, then
 * opens a fill-profile screen. A caller passing its own block replaces all of that, blockEnd
 * included, and a failed response opens nothing and never runs blockEnd.
 */
fun checkProfileStatus(apiService: ApiService,
                       activity: Activity?,
                       skipStepThree: Boolean = true,
                       blockEnd: () -> Unit = {},
                       block: (FBResponse<ProfileFillStatus>) -> Unit = {
                         if (it.isSuccess) {
                           AppPreferences.spStep = it.data.step
                           AppPreferences.spProfileFinished = it.data.finished
                           it.data.basicInfo?.soundUrl?.let { s -> AppPreferences.spSoundUrl = s }
                           // The caller's next screen opens first, so the fill-profile step opens on top of it.
                           blockEnd()
                           // A finished profile opens step three only when skipStepThree is false;
                           // otherwise nothing opens after blockEnd.
                           if (it.data.finished) {
                             if (skipStepThree.not()) {
                               activity?.let { FillProfileStepThreeActivity.start(it) }
                             }
                           } else {
                             // Step 1 and any unlisted value, for example 0 or 4, open step one
                             // with basicInfo; step 3 is again gated by skipStepThree.
                             when (it.data.step) {
                               1 -> activity?.startActivity<FillProfileStepOneActivity>("basicInfo" to it.data.basicInfo)
                               2 -> activity?.startActivity<FillProfileStepTwoActivity>("basicInfo" to it.data.basicInfo)
                               3 -> if (skipStepThree.not()) {
                                 activity?.let { FillProfileStepThreeActivity.start(it) }
                               }
                               else -> activity?.startActivity<FillProfileStepOneActivity>("basicInfo" to it.data.basicInfo)
                             }
                           }
                         }
                       }) {
  apiService.getProfileStatus()
    .subscribeOn(ioThread())
    .observeOn(mainThread())
    .subscribe({
                 // The dictionary has to be loaded before the profile result is handled
                 if (TextUtils.isEmpty(AppPreferences.spDictStr)) {
                   // block runs only once loadDict has stored the dictionary, and loadDict retries
                   // until it does, so navigation can wait several seconds.
                   loadDict(apiService) { block(it) }
                 } else {
                   block(it)
                 }
                 // Posted at once, before a pending dictionary load finishes, and on failed
                 // responses too whenever basicInfo is present.
                 it.data.basicInfo?.let { EventBus.getDefault().post(it) }
               }, ErrorToastConsumer)
}

// Retries until the dictionary has been loaded, sooner once a token is present
fun loadDict(apiService: ApiService, blockEnd: () -> Unit = {}) {
  // Without a token no request is sent and the check repeats every 5 s; a failed request with a
  // token is retried after 1 s, with no retry limit.
  if (!TextUtils.isEmpty(AppPreferences.spToken)) {
    apiService.getDict()
      .subscribeOn(ioThread())
      .observeOn(mainThread())
      .subscribe({
                   // A non-empty spDictStr is what checkProfileStatus reads as the dictionary
                   // being loaded.
                   AppPreferences.spDictStr = Gson().toJson(it.data)
                   blockEnd()
                 }, {
                   it.debugException(it)
                   // Handler() binds to the current thread's Looper: here the main thread from
                   // observeOn, while the else branch needs a calling thread that has one.
                   Handler()
                     .postDelayed({ loadDict(apiService, blockEnd) }, if (!TextUtils.isEmpty(AppPreferences.spToken)) 1000L else 5000L)
                 })
  } else {
    Handler()
      .postDelayed({ loadDict(apiService, blockEnd) }, if (!TextUtils.isEmpty(AppPreferences.spToken)) 1000L else 5000L)
  }
}

/**
 * Same as checkProfileStatus with its default block, so blockEnd runs only on a successful status
 * response.
 */
fun onGetToken(apiService: ApiService, activity: Activity?, skipStepThree: Boolean = true, blockEnd: () -> Unit) {
  checkProfileStatus(apiService, activity, skipStepThree, blockEnd)
}

fun getStarSignColorStateList(starSign: String): ColorStateList {
  // Unknown signs, an empty string included, fall back to the same color as 狮子座.
  val colorRes = when (starSign) {
    "摩羯座" -> R.color.color_star_mjz
    "水瓶座" -> R.color.color_star_spz
    "双鱼座" -> R.color.color_star_syz
    "白羊座" -> R.color.color_star_byz
    "金牛座" -> R.color.color_star_jnz
    "双子座" -> R.color.color_star_shuangzz
    "巨蟹座" -> R.color.color_star_jxz
    "狮子座" -> R.color.color_star_shizz
    "处女座" -> R.color.color_star_cnz
    "天秤座" -> R.color.color_star_tcz
    "天蝎座" -> R.color.color_star_txz
    "射手座" -> R.color.color_star_ssz
    else -> R.color.color_star_shizz
  }
  val color = App.context.resources.getColor(colorRes)
  // One empty state set matches every view state, so the single color is used whatever the state.
  return ColorStateList(arrayOf(intArrayOf()), intArrayOf(color))

}

/**
 * On success a toast is shown and CountDownButtonHelper starts on v, which must be a TextView; if
 * GeeTest is needed, geeTest runs; other failures toast the server message. Transport errors go to
 * ViewResetErrorConsumer.
 */
fun onGetVerifyCode(phone: String, v: View, et: EditText, apiService: ApiService, geeTest: () -> Unit) {
  et.requestFocus()
  apiService.getVerifyCode(phone)
    .subscribeOn(ioThread())
    .observeOn(mainThread())
    .subscribe({
                 it?.let {
                   if (it.isSuccess) {
                     v.toast("验证码已发送")
                     CountDownButtonHelper(v as TextView, "", 60, 1).start()
                   } else if (it.isGeeTestNeeded) {
                     geeTest.invoke()
                   } else {
                     v.toast(it.status.msg)
                   }
                 }
               }, ViewResetErrorConsumer(v))
}

fun Context.getStatusBarHeight(): Int {
  val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
  // Without the platform dimension, 23 dp is converted to pixels and rounded: at density 3.0 that
  // is 23*3+0.5 = 69.5, giving 69.
  return if (resId > 0) {
    resources.getDimensionPixelSize(resId)
  } else (23 * resources.displayMetrics.density + 0.5f).toInt()
}

/**
 * failed runs only when the number does not match RegexUtils' exact mobile pattern; the result is
 * returned either way.
 */
fun isPhoneNumber(activity: Activity, phone: String, failed: () -> Unit = { topAlert(activity, msg = "手机号码无效") }): Boolean {
  val isValid = RegexUtils.isMobileExact(phone)
  if (isValid.not()) failed()
  return isValid
}

fun validatePwd(activity: Activity, pwd: String, minLen: Int = 6, failed: () -> Unit = { topAlert(activity, msg = "密码不能少于${minLen}位") }): Boolean {
  // A 5-character password fails with the default minLen of 6; 6 or more passes, with no upper
  // limit.
  val isValid = pwd.length >= minLen
  if (isValid.not()) {
    failed()
  }
  return isValid
}

fun validateVerifyCode(activity: Activity, code: String, len: Int = 6, failed: () -> Unit = { topAlert(activity, msg = "验证码必须为${len}位") }): Boolean {
  // The length must equal len exactly, so 5 or 7 characters both fail with the default of 6.
  val isValid = code.length == len
  if (isValid.not()) {
    failed()
  }
  return isValid

}

fun topAlert(activity: Activity, title: String = "", msg: String) {
  com.i.a.b_2.a(activity)
    .a(title)
    .b(msg)
    .f(Color.parseColor("#CCEC3A6A"))
    .c()
}

/**
 * LogoutHelper gets spUID before anything is cleared; the preferences file named file is cleared
 * only 2 s later; the IM logout result is ignored; UserActivity opens immediately with toLogin.
 */
fun logout(toLogin: Boolean = true) {
  val ctx = App.context
  LogoutHelper.onLogout(AppPreferences.spUID)
  delayPost(2 * 1000L) {
    ctx.getSharedPreferences("file", Context.MODE_PRIVATE)
      .edit()
      .clear()
      .commit()
  }
  LoginBusiness.logout(object : TIMCallBack {
    override fun onSuccess() {
    }

    override fun onError(code: Int, desc: String?) {
    }
  })

  // This starts from the application context, so in a new task. Any failure to launch is swallowed.
  try {
    ctx.startActivity(ctx.intentFor<UserActivity>("toLogin" to toLogin).newTask())
  } catch (e: Exception) {
  }

}

/**
 * Schedules MainActivity through AlarmManager 1 ms ahead with a one-shot PendingIntent, then ends
 * the process with status 2, so the alarm relaunches the app in a fresh task.
 */
private fun restartApp(context: Context?) {
  val intent = Intent(context, MainActivity::class.java)
  intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
  val restartIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT)
  val mgr = context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
  mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1, restartIntent)
  System.exit(2)
}

// Prints the caller's stack frames and logs the calling method with the given values
fun logMethodCall(vararg any: Any?) {
  val stack = Thread.currentThread().stackTrace
  println("StackTrace:")
  // Prints frames 3 up to 7, capped by the stack size: with 6 frames only 3, 4 and 5 print. Frame
  // 3 also names the method in the log line.
  for (i in 3 until Math.min(8, stack.size)) {
    val trace = stack[i]
    println("\tat " + trace.className + "." + trace.methodName
      + "(" + trace.fileName + ":" + trace.lineNumber + ")")
  }
  d.a.b.e(stack[3].methodName + " " + any.joinToString("\n"))
}

fun newDatePicker(activity: Activity, listener: DatePicker.OnYearMonthDayPickListener): DatePicker {
  val picker = DatePicker(activity)
  picker.setCanLoop(true)
  picker.setWheelModeEnable(true)
  picker.setTextSize(15)

  picker.setRangeStart(1970, 1, 1)
  // The last selectable date is 31 December of the year the helper returns for the current
  // Calendar, less 16.
  picker.setRangeEnd(com.lightningkite.kotlin.b.a_2.a(Calendar.getInstance()) - 16, 12, 31)
  // The initial selection 1995-01-01 lies within the range only while that end year is 1995 or
  // later.
  picker.setSelectedItem(1995, 1, 1)
  picker.setWeightEnable(true)
  picker.setLabel(null, null, null)
  picker.setCancelTextColor(activity.resources.getColor(R.color.fb_light_gray))
  picker.setCancelTextSize(16)
  picker.setCancelText("取消")
  picker.setSubmitTextColor(activity.resources.getColor(R.color.fb_blue))
  picker.setSubmitTextSize(16)
  picker.setSubmitText("确定")
  picker.setSelectedTextColor(activity.resources.getColor(R.color.fb_second_black))
  picker.setUnSelectedTextColor(activity.resources.getColor(R.color.fb_light_gray))
  picker.setTopHeight(50)
  picker.setLineColor(activity.resources.getColor(R.color.date_view_divider_color))
  picker.setOnDatePickListener(listener)
  picker.setOnWheelListener(object : DatePicker.OnWheelListener {
    override fun onYearWheeled(index: Int, year: String) {
    }

    override fun onMonthWheeled(index: Int, month: String) {
    }

    override fun onDayWheeled(index: Int, day: String) {
    }
  })
  return picker
}

/**
 * Always the same object, so removeCallbacks in showAutoDimissLoadingDialog cancels a dismiss
 * posted by either hide function.
 */
val runnable: Runnable = DismissDialogRunnable
/**
 * Entries disappear once their context is collected; the dialog, which holds its context, is
 * held weakly too, or the entry would never go. weakReference points at the context last passed
 * to the show call.
 */
val weakHashMap = WeakHashMap<Context?, WeakReference<MaterialDialog>>()
var weakReference: WeakReference<Context?>? = null

// One loading dialog is cached per context
fun dialog(context: Context?): MaterialDialog? {
  if (context == null) {
    return null
  }
  // Entries are keyed by context, so two activities each get their own dialog.
  var dialog = weakHashMap[context]?.get()
  // A missing (or collected) dialog is created and cached but not shown. This also happens when
  // DismissDialogRunnable looks one up.
  if (dialog == null) {
    dialog = MaterialDialog.Builder(context)
      .content("加载中...")
      .progress(true, 0)
      .build()
    weakHashMap[context] = WeakReference(dialog)
  }
  return dialog
}

/**
 * If the dialog is already showing, a pending dismiss is cancelled and text is ignored; otherwise
 * text is set and it is shown. Example: a delayed hide followed by show within 1 s leaves the
 * dialog up.
 */
fun showAutoDimissLoadingDialog(context: Context?, text: String = "加载中...") {
  weakReference = WeakReference(context)
  dialog(context)?.apply {
    if (isShowing) {
      App.applicationHandler.removeCallbacks(runnable)
    } else {
      setContent(text)
      show()
    }
  }
}

// The hide calls also come from the network thread, so they only look up a cached dialog: a
// collected one is not showing, and building one there would throw (no Looper).
fun hideAutoDimissLoadingDialogDelay() {
  // Dismissal runs 1000 ms later on App.applicationHandler, using whichever context weakReference
  // holds at that moment.
  weakHashMap[weakReference?.get()]?.get()?.apply {
    App.applicationHandler.postDelayed(runnable, 1000)
  }
}

fun hideAutoDimissLoadingDialogImidiately() {
  // A zero delay still posts, so dismissal happens on the handler's thread after the current
  // message.
  weakHashMap[weakReference?.get()]?.get()?.apply {
    App.applicationHandler.postDelayed(runnable, 0)
  }
}

/**
 * null and "NORMAL" give false; any other status, an empty string included, counts as banned.
 */
fun isBanned(status: String?): Boolean = status?.let { "NORMAL" != it } ?: false

/**
 * Nothing is shown for a null context; the positive button opens AppealActivity and the negative
 * one does nothing else.
 */
fun showBannedDialog(context: Context?) {
  context?.let {
    MaterialDialog.Builder(it)
      .content("由于你账号存在异常行为，暂不能进行此操作")
      .positiveText("申诉")
      .onPositive(MaterialDialog.SingleButtonCallback { _, _ ->
        it.startActivity<AppealActivity>()
      })
      .negativeText("取消")
      .onNegative(EmptyDialogClickListener)
      .show()
  }
}

/**
 * The same name and attributes go to both MobclickAgent and Answers; with the default empty map
 * only the name is sent.
 */
fun logEvent(eventName: String, map: MutableMap<String, String> = mutableMapOf<String, String>()) {
  MobclickAgent.onEvent(App.context, eventName, map)
  Answers.getInstance()
    .logCustom(
      CustomEvent(eventName).apply {
        for (entry in map) {
          putCustomAttribute(entry.key, entry.value)
        }
      }
    )
  d.a.b.b("Event: $eventName")
}

fun logPageEvent(eventName: String) {
  // Page events go only to Answers, under the name prefixed with View-, so Home becomes View-Home.
  Answers.getInstance()
    .logCustom(CustomEvent("View-" + eventName))
  d.a.b.b("PageEvent: $eventName")
}

fun getAppVersionName(): String {
  // Both version helpers read the package info of this app's own package, with flags 0.
  return App.context.packageManager.getPackageInfo(App.context.packageName, 0).versionName
}

fun getAppVersionCode(): Int {
  return App.context.packageManager.getPackageInfo(App.context.packageName, 0).versionCode
}
