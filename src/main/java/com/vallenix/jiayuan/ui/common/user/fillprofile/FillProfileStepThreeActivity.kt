/*
 * Lets the user record a voice clip, play it back, upload it to object storage and save its URL,
 * volume shape and length to the profile. loadData fetches a recommended sample and then chains
 * into loadStatus, whose profile data seeds params. The recording listener keeps
 * recordingDurationInMillis and soundFilePath current. The upload button then runs uploadSound,
 * generateSoundInfo and uploadSoundData in that order, each starting the next only on success.
 * params, soundUrl, the recording fields and the single MediaPlayer are the state these steps
 * share.
 */
package com.vallenix.jiayuan.ui.common.user.fillprofile

import android.content.Context
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.data.remote.ApiService
import com.vallenix.jiayuan.extensions.ioThread
import com.vallenix.jiayuan.extensions.mainThread
import com.vallenix.jiayuan.extensions.toPx
import com.vallenix.jiayuan.extensions.toast
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.vallenix.jiayuan.extensions.persistence.AppPreferences
import com.vallenix.jiayuan.utils.AudioRecordUtils
import com.vallenix.jiayuan.utils.SoundOssUtils
import com.vallenix.jiayuan.utils.logEvent
import com.vallenix.jiayuan.view.record.RecordingListener
import com.vallenix.jiayuan.view.wave.WaveFormData
import com.google.gson.Gson
import debug.log.ExceptionLogger
import kotlinx.android.synthetic.main.activity_fill_profile_step_three.*
import me.gujun.android.span.span
import org.jetbrains.anko.startActivity
import java.io.File
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.sqrt

class FillProfileStepThreeActivity : FillProfileBaseActivity() {

    @Inject
    lateinit var apiService: ApiService

    /**
     * Assigned by the upload's URL callback; generateSoundInfo reads it, and reading a lateinit
     * before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var soundUrl : String

    val audioRecordUtils = AudioRecordUtils()

    /**
     * Stays empty until the recorder's onProgress reports a file; uploadSound reads it and
     * uploadSoundData deletes that file.
     */
    var soundFilePath = ""

    /**
     * Replaced wholesale by loadStatus with the profile's basic info, then given soundUrl,
     * soundShape and soundLength, so updatePersonalInfo receives the whole map.
     */
    var params = mutableMapOf<String, String>()

    /**
     * One player is reused for every playback, so it is reset after each stop or completion so
     * setDataSource can be called again, and released in onDestroy.
     */
    val player = MediaPlayer()

    //录制时长且单位毫秒
    var recordingDurationInMillis = 0L

    companion object {
        /**
         * Intent extra key read in initView; absent means true.
         */
        val SHOW_SKIP = "showSkip"

        fun start(context: Context, showSkip: Boolean = true) {
            context.startActivity<FillProfileStepThreeActivity>(SHOW_SKIP to showSkip)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Keeps the screen awake while recording or playing, set on the window before the base
        // onCreate runs.
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)

    }

    override fun stateViewTopOffsetInPx(): Int {
        return 88.toPx()
    }

    override fun initView() {
        super.initView()

        // With skip shown, the step-three header appears and rlRecordVoice is hidden, and the
        // reverse when false; the hint only drops its step prefix.
        val showSkip = intent.getBooleanExtra(SHOW_SKIP, true)
        llStepThree.visibility = if (showSkip) View.VISIBLE else View.GONE
        rlRecordVoice.visibility = if (!showSkip) View.VISIBLE else View.GONE
        tvHint.text = if (showSkip) "第三步，用声线打动TA\n录一段不少于5秒，属于你的声音" else "用声线打动TA\n录一段不少于5秒，属于你的声音"

        ivBack.setOnClickListener { finish() }

        initTitle()
        initRecording()
        initOnClickEvent()
    }

    override fun layoutResId(): Int {
        return R.layout.activity_fill_profile_step_three
    }

    /**
     * The sample request chains into loadStatus, so content appears only after both calls succeed;
     * any failure or error shows the error page.
     */
    override fun loadData() {
        apiService.getRecommendSound()
                .subscribeOn(ioThread())
                .observeOn(mainThread())
                .subscribe({
                    if (it.isSuccess) {
                        loadStatus()
                        waveView.initWaveView(it.data.url, it.data.shape, it.data.timeLength)
                        tvRecommendContent.text = it.data.textContent
                        tvOfficialAdvance.text = "${it.data.source}"
                    } else {
                        showErrorPage()
                    }
                }, {
                    showErrorPage()
                })
    }

    private fun loadStatus() {
        apiService.getProfileStatus()
                .subscribeOn(ioThread())
                .observeOn(mainThread())
                .subscribe({
                    if (it.isSuccess) {
                        showContent()
                        val gson = Gson()
                        // Serialising basicInfo to JSON and parsing it back as a HashMap turns its
                        // fields into map keys that the upload can later extend.
                        params =
                            gson.fromJson(gson.toJson(it.data.basicInfo),
                                HashMap::class.java) as MutableMap<String, String>
                    } else {
                        showErrorPage()
                    }
                }, {
                    showErrorPage()
                })

    }

    private fun initOnClickEvent() {
        tvSkip.setOnClickListener {
            finish()
            logEvent("Step3-skip")
        }

        tvReRecording.setOnClickListener {
            resetRecord()
            logEvent("Voice-reset-recorder")
        }

        tvUpload.setOnClickListener {
            //只能5秒以上上传
            if (recordingDurationInMillis > 4500) {
                showLoadingDialog()
                logEvent("Voice-upload")
                uploadSound()
                // Playback is stopped so the clip is not still playing while the upload runs.
                if (player.isPlaying) {
                    player.stop()
                }
            } else {
                toast("请至少录制5秒")
            }
        }
    }

    // 上传录音，拿到地址后计算波形
    private fun uploadSound() {
        // The token is fetched with the stored phone number. Every failure branch hides the
        // loading dialog, while the success path leaves it open until uploadSoundData finishes.
        apiService.getOssToken(AppPreferences.spPhone)
                .subscribeOn(ioThread())
                .observeOn(mainThread())
                .subscribe({
                    if (it.isSuccess) {
                        // The second argument stores the uploaded file's URL in soundUrl. UI work
                        // from the upload callbacks is posted through runOnUiThread.
                        SoundOssUtils(this, it.data).upload(soundFilePath, { soundUrl = it }, UploadProgressCallback,
                                object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                                    override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                                        runOnUiThread { generateSoundInfo() }
                                    }

                                    override fun onFailure(request: PutObjectRequest?, clientException: ClientException?,
                                                           serviceException: ServiceException?) {
                                        hideLoadingDialog()
                                        runOnUiThread { toast("上传失败") }
                                    }
                                })
                    } else {
                        hideLoadingDialog()
                        toast(it.status.msg)
                    }
                }, {
                    hideLoadingDialog()
                    toast("上传失败")
                })
    }

    //计算音频波形
    private fun generateSoundInfo() {
       // Decoding the uploaded file into samples is used only on Lollipop and later; older devices
       // get a fixed shape.
       if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
           WaveFormData.Decoder(soundUrl).decode(object : WaveFormData.Decoder.Callback {
               override fun onSuccess(waveFormData: WaveFormData) {
                   params["soundUrl"] = soundUrl
                   val barCount = 6
                   // Samples divided by seconds gives samples per second, then by 6 gives one bar
                   // per sixth of a second, so barCount sets bars per second, not bars in total.
                   // Example: 48000 samples over 6000 ms gives 8000 per second, so 1333.3 per bar,
                   // truncated to 1333.
                   val samplesPerBar =
                           waveFormData.samples().size / (waveFormData.duration() / 1000f) / barCount
                   val shape = ArrayList<Int>()
                   val bar = ArrayList<Int>()
                   waveFormData.samples().forEachIndexed { index, data ->
                       bar.add(abs(data.toInt()))
                       // A bar closes on every 1333rd sample, so indices 0–1332 form the first
                       // bar.
                       if (index % samplesPerBar.toInt() == samplesPerBar.toInt() - 1) {
                           shape.add(calculateRealVolume(bar))
                           bar.clear()
                       }
                   }
                   // Leftover samples form a final partial bar: 48000 samples give 36 full bars of
                   // 1333 and a 37th of 12 samples.
                   if (bar.isNotEmpty()) {
                       shape.add(calculateRealVolume(bar))
                   }
                   val soundShape = getSoundShapeStr(shape)
                   ExceptionLogger.log("soundShape:\n$soundShape")
                   params["soundShape"] = soundShape
                   // The length sent is the recorder's counter, not the decoded duration.
                   params["soundLength"] = recordingDurationInMillis.toString()

                   ExceptionLogger.log("wave generate success, upload sound data")
                   // Saving starts only from the decoder's success callback, so the profile is not
                   // updated until a shape exists.
                   uploadSoundData()
               }

               override fun onProgress(progress: Float) {
                   ExceptionLogger.log("wave progress:$progress")
               }

           })
       } else {
           params["soundUrl"] = soundUrl
           // Without decoding, this same fixed list is sent for every recording on these devices.
           val shape: MutableList<Int> = mutableListOf(15, 15, 15, 15, 11, 11, 11, 11, 11, 15, 11, 11, 15, 15, 15, 15, 15, 15, 15, 11, 11, 15, 11, 11, 11, 15, 15, 15, 15, 15, 15, 15, 11, 15, 15, 15, 23, 19, 19, 15, 19, 34, 23, 23, 34, 19, 29, 29, 23, 27, 19, 23, 15, 19, 27, 23, 29, 15, 27, 23, 27, 15, 19, 29, 19, 27, 29, 15, 23, 15, 19, 37, 15, 15, 15, 23, 27, 23, 34, 27, 19, 15, 27, 15, 29, 29, 29, 29, 29, 23, 27, 29, 19, 15, 27, 19, 23, 29, 29, 23, 34, 19, 15, 19, 15, 19, 15, 19, 23, 27, 15, 29, 15, 15, 29, 27, 19, 19, 23, 27, 29, 23, 19, 34, 23, 27, 29, 27, 19, 23, 37, 23, 23, 27, 23, 23, 34, 19, 27, 29, 29, 23, 19, 34, 23, 23, 23, 19, 37, 23, 27, 27, 37, 29, 27, 19, 23, 23, 27, 15, 29, 29, 37, 29, 19, 19, 29, 27, 34, 23, 27, 34, 27, 23, 27, 23, 27, 34, 34, 29, 34, 29, 27, 23, 34, 23, 23, 27, 19, 15, 37, 34, 27, 27, 19, 19, 23, 15, 15, 23, 27, 29, 19, 23, 23, 27, 34, 23, 19, 29, 29, 19, 29, 27, 27, 23, 19, 15, 19, 34, 23, 23, 19, 15, 19, 29, 27, 23, 19, 23, 29, 27, 27, 23, 19, 23, 23, 15, 29, 23, 19, 29, 19, 19, 23, 29, 29, 27, 15, 19, 27, 15, 19, 34, 15, 29, 23, 15, 40)

           params["soundShape"] = getSoundShapeStr(shape)
           params["soundLength"] = recordingDurationInMillis.toString()
           uploadSoundData()

       }

    }

    //计算音量的均方根，最大取4500，并映射到0~100
    protected fun calculateRealVolume(buffer: List<Int>): Int {
        // The RMS is clipped at 4500 and divided by 45 with integer division, giving 0 to 100.
        // Example: [3000, 4000] sums to 25,000,000; the mean of 12,500,000 has a root of about
        // 3535, which maps to 78. An empty list makes the NaN root convert to 0.
        val bufferSize = buffer.size
        var sumVolume = 0.0
        for (i in 0 until bufferSize) {
            sumVolume += (buffer[i] * buffer[i]).toDouble()
        }
        var curVolume = sqrt(sumVolume / buffer.size).toInt()
        if (curVolume >= 4500) {
            ExceptionLogger.log("max:$curVolume")
            curVolume = 4500
        }
        return curVolume / 45
    }

    fun getSoundShapeStr(soundShape: List<Int>): String {
        // Gson writes [15,11], and the brackets are trimmed so the server gets "15,11".
        val json = Gson().toJson(soundShape)
        return json.removePrefix("[").removeSuffix("]")
    }

    // 上传声音数据
    private fun uploadSoundData() {
        // On success the activity finishes and the local recording is deleted. On any failure the
        // file is kept, so the upload button can retry it.
        apiService.updatePersonalInfo(params)
                .subscribeOn(ioThread())
                .observeOn(mainThread())
                .subscribe({
                    hideLoadingDialog()
                    if (it.isSuccess) {
                        toast("上传成功")
                        finish()
                        //文件上传成功，删除本地文件
                        File(soundFilePath).delete()
                    } else {
                        toast(it.status.msg)
                    }
                }, {
                    toast("上传失败")
                    hideLoadingDialog()
                })
    }

    private fun initRecording() {
        recordView.setListener(object : RecordingListener {

            override fun onStartRecord() {
                // A separate AudioRecordUtils instance clears the previous recording before the
                // shared one starts a new file.
                AudioRecordUtils().deleteOldFile()
                audioRecordUtils.startRecord()
                waveView.reset()
                waveView.showOnlyRawWave()
                logEvent("Voice-start-recorder")
            }

            override fun onStopRecord() {
                audioRecordUtils.stopRecord()
                waveView.showWaveView()
                //录制成功之后，默认显示波形图，并显示播放按钮
                llRecordControl.visibility = View.VISIBLE
                logEvent("Voice-stop-recorder")
            }

            // Reaching the limit stops and shows controls as a manual stop does, but logs no
            // event.
            override fun onReachMaxRecordTime() {
                audioRecordUtils.stopRecord()
                waveView.showWaveView()
                llRecordControl.visibility = View.VISIBLE
            }

            override fun onPlayOrPause(isPlaying: Boolean) {
                logEvent(if (isPlaying) "Voice-play-recorder" else "Voice-pause-recorder")
                if (isPlaying) {
                    try {
                        player.apply {
                            // Playback reads the recorder's own file path, not soundFilePath.
                            setDataSource(audioRecordUtils.naiveFilePath)
                            prepare()
                            start()
                            // Resetting on completion returns the player to idle so the next play
                            // can set the source again; the listener is set after start.
                            setOnCompletionListener {
                                this.reset()
                                //进度条恢复
                                waveView.resetProgress()
                            }
                        }
                        waveView.startProgress()
                    } catch (e: Exception) {
                        // If prepare or start throws, the error is only logged and the wave
                        // progress is never started.
                        ExceptionLogger.logError(e)
                    }
                } else {
                    // Pausing stops and resets the player, so the next play restarts from the
                    // beginning.
                    player.let {
                        it.stop()
                        it.reset()
                        waveView.resetProgress()
                    }
                }
            }


            override fun onTimeRemaining(remainTime: Int) {
                // Example: with maxRecordTime 60000 and 52 seconds remaining, the duration becomes
                // 8000 ms and the label shows 8.
                recordingDurationInMillis = (recordView.maxRecordTime - remainTime * 1000).toLong()
                recordProgress.text = (recordView.maxRecordTime / 1000 - remainTime).toString()
            }

            // Each progress report overwrites the path, so the last file reported is the one
            // uploaded.
            override fun onProgress(file: File?) {
                if (file != null) {
                    soundFilePath = file.absolutePath
                    if (TextUtils.isEmpty(soundFilePath)) {
                        toast("录音文件不存在!")
                    }
                }
            }
        })
    }

    private fun resetRecord() {
        recordView.reset()
        recordProgress.text = null
        // The player is reset to drop its data source, so playback of a new recording can set it
        // again.
        player.reset()
    }

    private fun initTitle() {
        tvTitle.text = span {
            text = "完善资料"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        waveView.onDestroy()
        // The player is released after the base teardown, and no further playback is possible
        // afterwards.
        player.release()
    }
}
