/*
 * Shows a web page in a WebView with the stored token appended to its URL, routes non-http links
 * to other apps, and answers the page's file-upload requests with the system image picker.
 * onCreate builds the URL, installs both clients and the settings, then loads the page. When the
 * page asks for a file, the chrome client stores its callback in uploadMessage or
 * uploadMessageAboveL and launches the picker. onActivityResult sorts the result by request code,
 * compresses images through compress and CompressListener, then delivers them to whichever
 * callback is set. Each callback is nulled once it has been given a value.
 */
package com.vallenix.jiayuan.ui.common

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.base.BaseInjectionActivity
import com.vallenix.jiayuan.extensions.persistence.AppPreferences
import com.vallenix.jiayuan.extensions.toast
import com.vallenix.jiayuan.utils.UriUtils
import com.vallenix.jiayuan.utils.logMethodCall
import org.jetbrains.anko.startActivity
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File

class WebActivity : BaseInjectionActivity() {

    companion object {
        /**
         * The extras "url" and "title" are the keys onCreate reads back; title may be null,
         * leaving the title view empty.
         */
        fun start(context: Context, url: String, title: String?) {
            context.startActivity<WebActivity>("url" to url, "title" to title)
        }
    }

    /**
     * Single-Uri callback set by the openFileChooser variants; cleared after a value or null is
     * delivered.
     */
    private var uploadMessage: ValueCallback<Uri>? = null

    /**
     * Multi-Uri callback set by onShowFileChooser; cleared after delivery, including the null sent
     * on cancel.
     */
    private var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null

    /**
     * Set by takeCamera and read in onActivityResult when the camera result carries no data Uri.
     */
    private var cameraFilePath: String? = null

    /**
     * The two request codes let onActivityResult tell picker results from camera results.
     */
    private val FILE_CHOOSER_RESULT_CODE = 128

    private val FILE_CAMERA_RESULT_CODE = 129

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)

        var url: String? = intent.getStringExtra("url")

        if (!TextUtils.isEmpty(url)) {
            val token = "token=VALLENIX ${AppPreferences.spToken}"
            url += if (url!!.contains("?")) "&$token" else "?$token"
        }
        findViewById<TextView>(R.id.tvTitle).text = intent.getStringExtra("title")
        findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return handleUrl(view, url)
            }

            private fun handleUrl(view: WebView?, url: String?): Boolean {
                // A null URL or any URL not beginning with "http" is handled here; http and https
                // links skip this block.
                if (url?.startsWith("http") != true && url?.startsWith("https") != true) {
                    if (url == "fenbijiayuan://exitwebview") {
                        finish()
                    } else if (url?.startsWith("shimo://") == true) {
                        toast("暂不支持此操作")
                    } else {
                        // handle other protocol
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        // Another scheme is opened externally only if some activity resolves it;
                        // returning false otherwise leaves the URL to the WebView.
                        val resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER)
                        if ((resolveInfo?.size ?: 0) > 0) {
                            startActivity(intent)
                            finish()
                            return true
                        } else {
                            return false
                        }
                    }
                    // Returning true marks the URL as handled, so the WebView does not load it.
                    return true
                }
                // This one http URL is consumed without loading; all other http(s) URLs get the
                // default handling.
                return if (url == "http://a.app.qq.com/o/simple.jsp?pkgname=chuxin.shimo.shimowendang") {
                    true
                } else {
                    super.shouldOverrideUrlLoading(view, url)
                }
            }
        }

        findViewById<WebView>(R.id.webView).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                logMethodCall(newProgress)

                findViewById<ProgressBar>(R.id.pb).apply {
                    progress = newProgress
                    // Hiding at 100 and showing otherwise makes the bar reappear whenever a new
                    // load starts.
                    visibility = if (newProgress == 100) View.INVISIBLE else View.VISIBLE
                }
                super.onProgressChanged(view, newProgress)
            }

            // File chooser variants that deliver a single Uri
            fun openFileChooser(valueCallback: ValueCallback<Uri>) {
                uploadMessage = valueCallback
                takePhoto()
            }

            fun openFileChooser(valueCallback: ValueCallback<Uri>, acceptType: String) {
                uploadMessage = valueCallback
                takePhoto()
            }

            override fun openFileChooser(valueCallback: ValueCallback<Uri>, acceptType: String, capture: String) {
                uploadMessage = valueCallback
                takePhoto()
            }

            // Returning true commits to calling filePathCallback later; onActivityResult does so,
            // with null on cancel.
            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
                                           fileChooserParams: FileChooserParams): Boolean {
                uploadMessageAboveL = filePathCallback
                // fileChooserParams is ignored; the image picker always opens.
                takePhoto()
                return true
            }
        }

        // Settings and loading happen only when the extra exists; an empty URL gets no token but
        // is still loaded.
        if (url != null) {
            val webSettings = findViewById<WebView>(R.id.webView).settings
            webSettings.loadWithOverviewMode = false
            webSettings.saveFormData = true
            webSettings.setSupportZoom(true)
            webSettings.builtInZoomControls = true
            webSettings.displayZoomControls = false
            webSettings.cacheMode = WebSettings.LOAD_DEFAULT
            webSettings.useWideViewPort = true
            findViewById<WebView>(R.id.webView).setInitialScale(100)
            webSettings.javaScriptEnabled = true
            webSettings.blockNetworkImage = false
            webSettings.domStorageEnabled = true
            webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            if (Build.VERSION.SDK_INT >= 21) {
                // On API 21 and above, http subresources on an https page are blocked.
                webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }
            webSettings.textZoom = 100


            findViewById<WebView>(R.id.webView).loadUrl(url)
        }
    }

    private fun takePhoto() {
        openImageChooserActivity()
    }


    private fun openImageChooserActivity() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/*"
        // The result comes back to onActivityResult under FILE_CHOOSER_RESULT_CODE.
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), FILE_CHOOSER_RESULT_CODE)
    }

    private fun takeCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // A fixed file name, so each capture replaces the previous one.
        cameraFilePath = "${filesDir.absolutePath}/images/upload.jpg"

        val file = File(cameraFilePath)
        // The capture app writes the image to this Uri instead of returning it in the result data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.getFileUri(this@WebActivity, file))

        startActivityForResult(intent, FILE_CAMERA_RESULT_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with no pending page request is ignored.
        if (uploadMessage == null && uploadMessageAboveL == null) {
            return
        }
        // On cancel or failure, each pending callback gets null and is cleared, so the page's
        // request still completes.
        if (resultCode != Activity.RESULT_OK) {
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL?.onReceiveValue(null)
                uploadMessageAboveL = null
            }
            if (uploadMessage != null) {
                uploadMessage?.onReceiveValue(null)
                uploadMessage = null
            }
            return
        }
        var result: Uri? = null
        // If the intent has no data, the file at cameraFilePath is used when it exists; with
        // neither, compress gets null and nothing is delivered.
        if (requestCode == FILE_CAMERA_RESULT_CODE) {
            result = data?.data
            if (result == null) {
                if (hasFile(cameraFilePath)) {
                    result = Uri.fromFile(File(cameraFilePath))
                }
            }

            // Delivery runs inside the compression callback, so the page receives the image only
            // after compression finishes or fails.
            compress(this, result) {
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL?.onReceiveValue(arrayOf(result!!))
                    uploadMessageAboveL = null
                } else if (uploadMessage != null) {
                    uploadMessage?.onReceiveValue(result)
                    uploadMessage = null
                }
            }
        } else if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // The multi-Uri callback goes through compression in onActivityResultAboveL, while the
            // single-Uri callback gets the raw data Uri at once.
            result = data?.data
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(data)
            } else if (uploadMessage != null) {
                uploadMessage?.onReceiveValue(result)
                uploadMessage = null
            }
        }
    }

    /**
     * Resolves the Uri to a path, lets Luban compress it into the public Pictures directory,
     * skipping files under the ignoreBy(100) threshold, and passes the result Uri to callback
     * through CompressListener. A null uri does nothing, so callback never runs.
     */
    fun compress(context: Context, uri: Uri?, callback: (uri: Uri) -> Unit) {
        if (uri != null) {
            Luban.with(context)
                    .load(UriUtils.getPath(context, uri))
                    .ignoreBy(100)
                    .setTargetDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath)
                    .setCompressListener(CompressListener(context, uri, callback))
                    .launch()
        }
    }

    /**
     * A null path makes the File constructor throw; the catch turns that into false, the same
     * answer as a missing file.
     */
    fun hasFile(filePath: String?): Boolean {
        try {
            if (!File(filePath).exists()) {
                return false
            }
        } catch (e: Exception) {
            return false
        }
        return true
    }

    // Compresses the picked images and hands them to the multi-file chooser callback
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun onActivityResultAboveL(intent: Intent?) {
        // A var, because a dataString may replace the collected list before delivery.
        var results: MutableList<Uri> = ArrayList()
        // With neither clipData nor a data Uri there is nothing to upload, so the callback gets
        // null.
        if (intent == null || intent.clipData == null && intent.data == null) {
            uploadMessageAboveL?.onReceiveValue(null)
            uploadMessageAboveL = null
            return
        }

        val dataString = intent.dataString
        val clipData = intent.clipData
        // Each item is compressed separately and added as its callback completes; delivery happens
        // once the count matches. Example: with 3 items, the array is sent after the third
        // callback, in completion order rather than selection order.
        if (clipData != null) {
            for (i in 0 until clipData.itemCount) {
                val item = clipData.getItemAt(i)
                compress(this, item.uri) {
                    results.add(it)
                    if (results.size == clipData.itemCount) {
                        if (dataString != null) {
                            results = arrayOf(Uri.parse(dataString)).toMutableList()
                        }
                        uploadMessageAboveL?.onReceiveValue(results.toTypedArray())
                        uploadMessageAboveL = null
                    }
                }
            }
            return
        }
        // A single selection is compressed, then delivered as a one-element array.
        compress(this, intent.data) {
            results.add(it)
            uploadMessageAboveL?.onReceiveValue(results.toTypedArray())
            uploadMessageAboveL = null
        }
    }

    /**
     * Adapts Luban's listener to a Kotlin lambda, falling back to the original Uri when no
     * compressed file is available.
     */
    class CompressListener(private val mContext: Context?, private val mUri: Uri, private val mCallback: (uri: Uri) -> Unit) : OnCompressListener {

        override fun onStart() {}

        override fun onSuccess(file: File?) {
            if (mContext != null) {
                // A null context means the callback is never invoked; a null file sends the
                // original Uri instead.
                mCallback(if (file != null) Uri.fromFile(file) else mUri)
            }
        }

        override fun onError(e: Throwable) {
            // On a compression error the original Uri is passed, so the upload goes ahead with the
            // uncompressed image.
            if (mContext != null) mCallback(mUri)
        }
    }
}
