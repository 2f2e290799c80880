/*
 * Runs one instant-messaging conversation screen. It reads the peer or group id and the
 * conversation type from the launching intent and hands them to a ChatPresenter. It then draws
 * whatever the presenter pushes back through the ChatView callbacks into messageList, the list
 * that ChatAdapter shows. Input from the ChatInput panel either builds a message model and passes
 * its TIMMessage to presenter.sendMessage, or starts another activity whose result
 * onActivityResult turns into that message. Scrolling to the top asks for an older page, which is
 * put in front of the list. A timestamp cursor, lastUploadMessageTime, marks which messages have
 * been sent to apiService.intimacyReport, whose reply sets the heart progress view; EventBus
 * events start report batches, blocking and reporting.
 */
package com.vallenix.jiayuan.im.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.text.TextUtils
import android.view.ContextMenu
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ListView
import android.widget.Toast

import com.afollestad.materialdialogs.MaterialDialog
import com.amap.api.services.core.PoiItem
import com.vallenix.jiayuan.BlockUserEvent
import com.vallenix.jiayuan.ChatMsgCountChangeEvent
import com.vallenix.jiayuan.NewChatMessageEvent
import com.vallenix.jiayuan.ReportUserEvent
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.base.BaseInjectionActivity
import com.vallenix.jiayuan.data.remote.ApiService
import com.vallenix.jiayuan.data.remote.domain.ChatHistory
import com.vallenix.jiayuan.im.adapters.ChatAdapter
import com.vallenix.jiayuan.im.model.CustomMessage
import com.vallenix.jiayuan.im.model.FileMessage
import com.vallenix.jiayuan.im.model.GroupInfo
import com.vallenix.jiayuan.im.model.ImageMessage
import com.vallenix.jiayuan.im.model.LocationMessage
import com.vallenix.jiayuan.im.model.Message
import com.vallenix.jiayuan.im.model.MessageConverter
import com.vallenix.jiayuan.im.model.ShortVideoMessage
import com.vallenix.jiayuan.im.model.TextMessage
import com.vallenix.jiayuan.im.model.VideoFileMessage
import com.vallenix.jiayuan.im.model.VoiceMessage
import com.vallenix.jiayuan.im.utils.FileUtil
import com.vallenix.jiayuan.im.utils.MediaUtil
import com.vallenix.jiayuan.im.utils.RecorderUtil
import com.vallenix.jiayuan.ui.common.WebActivity
import com.vallenix.jiayuan.ui.common.map.MapActivity
import com.vallenix.jiayuan.ui.message.ChatBottomActionDialog
import com.vallenix.jiayuan.utils.UriUtils
import com.vallenix.jiayuan.utils.addToBlackList
import com.vallenix.jiayuan.utils.appendImageSize
import com.vallenix.jiayuan.utils.getCachedUserProfile
import com.vallenix.jiayuan.utils.getUserProfile
import com.vallenix.jiayuan.utils.loginIM
import com.vallenix.jiayuan.utils.removeFromBlackList
import com.vallenix.jiayuan.extensions.debugToast
import com.vallenix.jiayuan.extensions.ioThread
import com.vallenix.jiayuan.extensions.isAndroidN
import com.vallenix.jiayuan.extensions.mainThread
import com.vallenix.jiayuan.extensions.toast
import com.vallenix.jiayuan.view.HeartView
import com.google.gson.Gson
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageStatus
import com.tencent.imsdk.ext.message.TIMManagerExt
import com.tencent.imsdk.ext.message.TIMMessageDraft
import com.tencent.imsdk.ext.message.TIMMessageExt
import com.tencent.imsdk.ext.message.TIMMessageLocator
import com.tencent.qcloud.presentation.presenter.ChatPresenter
import com.tencent.qcloud.presentation.viewfeatures.ChatView
import com.tencent.qcloud.ui.ChatInput
import com.tencent.qcloud.ui.TemplateTitle
import com.tencent.qcloud.ui.VoiceSendingView

import java.io.File
import java.util.ArrayList

import javax.inject.Inject

import dagger.android.AndroidInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ChatActivity : BaseInjectionActivity(), ChatView {
    /**
     * Filled by AndroidInjection.inject in onCreate, which runs before onResume and
     * checkUserStatus use it.
     */
    @Inject
    lateinit var apiService: ApiService

    private lateinit var listView: ListView
    private lateinit var adapter: ChatAdapter
    private lateinit var presenter: ChatPresenter
    private lateinit var input: ChatInput
    private lateinit var voiceSendingView: VoiceSendingView
    private lateinit var ivHeart: HeartView
    /**
     * Peer user id or group id from the "identify" extra; also the key for profile lookups, status
     * checks, intimacy reports and blocking.
     */
    private lateinit var identify: String
    private lateinit var type: TIMConversationType
    private var titleStr: String? = null
    /**
     * Holds the oldest message first: older pages are inserted at index 0 and new ones appended.
     * The adapter reads this same list, so each change needs adapter.notifyDataSetChanged before
     * the view shows it.
     */
    private val messageList = ArrayList<Message>()
    /**
     * Set by sendPhoto just before the camera starts and read back in onActivityResult; the camera
     * writes into this location and returns no path, so this field is the only link between the
     * two.
     */
    private var fileUri: Uri? = null
    private val recorder = RecorderUtil()
    private val handler = Handler()
    /**
     * Upload cursor in message timestamp units: uploadChatMsg reports only messages whose
     * timestamp is strictly greater. Zero means not yet set, and onMsgCountChange and
     * showMessage(list) both seed it from zero.
     */
    private var lastUploadMessageTime: Long = 0
    /**
     * Server blacklist state for this peer, set by checkUserStatus and by block after a successful
     * call, and passed to the bottom action dialog.
     */
    private var isUserBlocked: Boolean = false


    /**
     * Puts the real title back after a typing notice; showMessage removes and posts it again, so
     * each typing message restarts the 3000 ms delay.
     */
    private val resetTitle = Runnable {
        val title = findViewById<TemplateTitle>(R.id.chat_title)
        title.setTitleText(titleStr)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)
        setContentView(R.layout.activity_chat)
        // Keeps the keyboard closed when the screen opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // Returning right after finish leaves presenter, input and the other lateinit fields
        // unset; onDestroy checks presenter for exactly this case.
        if (!intent.hasExtra("identify")) {
            finish()
            return
        }
        identify = intent.getStringExtra("identify")
        EventBus.getDefault().register(this)
        // navToChat puts a TIMConversationType under "type"; the cast takes that value.
        type = intent.getSerializableExtra("type") as TIMConversationType
        presenter = ChatPresenter(this, identify, type)

        input = findViewById<ChatInput>(R.id.input_panel)
        input.setChatView(this)

        adapter = ChatAdapter(this, R.layout.item_message, messageList)
        listView = findViewById(R.id.list)
        ivHeart = findViewById(R.id.ivIntimacy)
        listView.adapter = adapter
        // In normal transcript mode the list follows new rows only when it is already scrolled to
        // the bottom.
        listView.transcriptMode = ListView.TRANSCRIPT_MODE_NORMAL
        // Any touch on the list closes the input panel; returning false lets the list still scroll
        // and take clicks.
        listView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                input.setInputMode(ChatInput.InputMode.NONE)
            }
            false
        }
        // Pages through history: when scrolling stops with the first row at index 0, it asks for
        // messages before the current oldest one, or passes null when the list is empty.
        listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            // onScrollStateChanged does not get the first visible index, so onScroll stores it
            // here.
            private var firstItem: Int = 0
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && firstItem == 0) {
                    var message: TIMMessage? = null
                    if (messageList.size > 0) {
                        message = messageList[0].message
                    }
                    //加载更多消息
                    presenter.getMessage(message)
                }
            }

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                firstItem = firstVisibleItem
            }
        })
        // Long-pressing a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(listView)
        val title = findViewById<TemplateTitle>(R.id.chat_title)

        // Only C2C and Group chats get a title and a more-button; other types leave both unset.
        when {
            type === TIMConversationType.C2C -> {

                title.setMoreImg(R.drawable.ic_share_gray)
                title.setMoreImgAction {
                    onMoreClicked()
                }
                // A cached profile fills the title at once. Without one, titleStr falls back to
                // identify, which resetTitle shows after a typing notice; the title view itself is
                // only set when the callback brings a profile.
                val profile = getCachedUserProfile(identify)
                if (profile != null) {
                    //联系人资料
                    titleStr = profile.nickName
                    title.setTitleText(profile.nickName)
                    adapter.setUserAvatar(profile.faceUrl)
                } else {
                    titleStr = identify
                    getUserProfile(identify, { fetchedProfile ->
                        if (fetchedProfile != null) {
                            titleStr = fetchedProfile.nickName
                            title.setTitleText(fetchedProfile.nickName)
                            adapter.setUserAvatar(fetchedProfile.faceUrl)
                        }

                    })

                }
            }

            type === TIMConversationType.Group -> {
                title.setMoreImg(R.drawable.btn_group)
                title.setMoreImgAction {
                    val profileIntent = Intent(this@ChatActivity, GroupProfileActivity::class.java)
                    profileIntent.putExtra("identify", identify)
                    startActivity(profileIntent)
                }
                //群名称
                val groupInfo = GroupInfo.getInstance()
                // titleStr is stored so that resetTitle can restore the group name after a typing
                // notice.
                titleStr = groupInfo.getGroupName(identify)
                title.setTitleText(titleStr)
            }
        }
        voiceSendingView = findViewById<VoiceSendingView>(R.id.voice_sending)

        // Started after the adapter is attached to the list, because the presenter's callbacks add
        // to messageList and notify this adapter.
        presenter.start()

        // With the cursor still 0, this reports every message already in messageList and then
        // moves the cursor to the newest of them, or to the current time in seconds when the list
        // is empty.
        uploadChatMsg()
    }


    override fun onResume() {
        super.onResume()
        val loginUser = TIMManager.getInstance().loginUser
        // When the IM SDK has no logged-in user, it logs in again and reloads the messages by
        // calling getMessage(null).
        if (TextUtils.isEmpty(loginUser)) {
            // 未登录 IM 时重新登录，成功后重新加载消息
            loginIM(apiService) {
                presenter.getMessage(null)
            }

        }

        checkUserStatus()
    }

    /**
     * Asks the server whether the peer is banned or in the user's blacklist. A ban opens a dialog
     * that cannot be dismissed and closes the chat on confirm. A null inMyBlackList counts as not
     * blocked, and failures only reach debugToast.
     */
    private fun checkUserStatus() {
        apiService.getUserStatus(identify)
            .subscribeOn(ioThread())
            .observeOn(mainThread())
            .subscribe({
                if (it.isSuccess) {
                    if (it.data.isBanned) {
                        MaterialDialog.Builder(this)
                            .content("对方行为违规，已被封禁")
                            .positiveText("知道了")
                            .cancelable(false)
                            .onPositive { dialog, which -> finish() }
                            .show()
                    }
                    isUserBlocked = it.data.inMyBlackList ?: false
                }
            }, { debugToast(it) })
    }

    override fun onPause() {
        super.onPause()
        //保存草稿
        if (input.text.isNotEmpty()) {
            // A non-empty input is saved as a trimmed TextMessage draft, and an empty input saves
            // null; showDraft later adds the stored text back.
            val text = input.text.toString().trim()
            presenter.saveDraft(TextMessage(text).message)
        } else {
            presenter.saveDraft(null)
        }

        //当前消息全部标记已读
        presenter.readMessages()
        //如果退出前有声音未播完，则终止，否则背景Home后再回来仍会播放
        MediaUtil.getInstance().stop()
    }

    /**
     * The last upload reports whatever arrived after the cursor while the chat was open.
     */
    override fun onDestroy() {
        super.onDestroy()
        // A chat opened without "identify" closed at once and has nothing to stop.
        if (!::presenter.isInitialized) return
        presenter.stop()
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().post(NewChatMessageEvent())
        uploadChatMsg()
    }

    /**
     * If the cursor is unset, it starts at the newest listed message, so only later ones count.
     * Once five or more listed messages are newer, they are reported as one batch: with the cursor
     * at 1000, messages at 1001 to 1005 start an upload, and four such messages do not.
     */
    @Subscribe
    fun onMsgCountChange(event: ChatMsgCountChangeEvent) {
        if (lastUploadMessageTime == 0L && messageList.isNotEmpty()) {
            lastUploadMessageTime = messageList.last().message.timestamp()
        }
        if (messageList.filter { it.message.timestamp() > lastUploadMessageTime }.size >= 5) {
            uploadChatMsg()
        }

    }

    /**
     * Reports each message newer than the cursor as a ChatHistory with a type code: voice is 2,
     * image is 3, and every other kind is 1. The request is sent even when no message is new.
     */
    private fun uploadChatMsg() {
        val histories = messageList.filter { it.message.timestamp() > lastUploadMessageTime }.map {
            val messageType = when (it) {
                is VoiceMessage -> 2
                is ImageMessage -> 3
                else -> 1
            }
            ChatHistory(messageType, it.message.timestamp(), it.sender)
        }.toList()
        // The cursor moves to tm of the last entry, which is the newest because messageList runs
        // oldest first. With nothing new, it becomes the current time in seconds.
        lastUploadMessageTime = histories.lastOrNull()?.tm ?: System.currentTimeMillis() / 1000

        val chatHistoryJson = Gson().toJson(histories)
        apiService.intimacyReport(identify, chatHistoryJson)
            .subscribeOn(ioThread())
            .observeOn(mainThread())
            .subscribe({
                val data = it.data
                val intimacyList = data.intimacyList.getOrNull(0)
                // The first intimacy entry sets the heart; an empty list shows 0.
                ivHeart.setProgress(intimacyList?.intimacy ?: 0)
            }, { debugToast(it) })
    }


    /**
     * A null message only refreshes the list. A TYPING custom message shows the typing title for
     * 3000 ms, and any other custom message is ignored; neither is stored. Every other message is
     * linked to the current last entry as its previous message, appended, and scrolled into view.
     */
    override fun showMessage(message: TIMMessage?) {
        if (message == null) {
            adapter.notifyDataSetChanged()
        } else {
            val mMsg = MessageConverter.getMessage(message)
            if (mMsg != null) {
                if (mMsg is CustomMessage) {
                    val type = mMsg.type
                    if (type === CustomMessage.Type.TYPING) {
                        val title = findViewById<TemplateTitle>(R.id.chat_title)
                        title.setTitleText(getString(R.string.chat_typing))
                        handler.removeCallbacks(resetTitle)
                        handler.postDelayed(resetTitle, 3000)
                    }
                } else {
                    if (messageList.size == 0) {
                        mMsg.setPreviousMessage(null)
                    } else {
                        mMsg.setPreviousMessage(messageList[messageList.size - 1].message)
                    }
                    messageList.add(mMsg)
                    adapter.notifyDataSetChanged()
                    // Jumps to the last row so the new message can be seen.
                    listView.setSelection(adapter.count - 1)
                }
            }
        }
    }

    /**
     * The page arrives newest first; each kept message is put at index 0, so the list stays oldest
     * first. Each message's previous message is the next element of the page, the older neighbour,
     * and the page's last element gets null.
     */
    override fun showMessage(messages: List<TIMMessage>, unreadMsgCount: Int) {
        var prepended = 0
        for (i in messages.indices) {
            val mMsg = MessageConverter.getMessage(messages[i])
            if (mMsg != null) {
                // Deleted, typing and invalid messages are skipped and are not counted in prepended.
                if (messages[i].status() === TIMMessageStatus.HasDeleted) {
                    continue
                }
                if (mMsg is CustomMessage) {
                    if (mMsg.type === CustomMessage.Type.TYPING || mMsg.type === CustomMessage.Type.INVALID)
                        continue
                }
                // prepended counts the messages added in front. After the loop, the item that was on top before
                // sits at index prepended, so setSelection(prepended) keeps the view from jumping.
                ++prepended
                if (i != messages.size - 1) {
                    mMsg.setPreviousMessage(messages[i + 1])
                    messageList.add(0, mMsg)
                } else {
                    mMsg.setPreviousMessage(null)
                    messageList.add(0, mMsg)
                }
            }
        }
        adapter.notifyDataSetChanged()
        if (unreadMsgCount > 0 && !messages.isEmpty()) {
            // messages runs newest first, so the oldest unread one is at index unread - 1: with 20
            // messages and 3 unread it reads index 2, and with 30 unread the oldest listed, index 19.
            // Subtracting 1 lets the message with that exact timestamp pass the strict ">" filter
            // in uploadChatMsg.
            lastUploadMessageTime = messages[Math.min(messages.size, unreadMsgCount) - 1].timestamp() - 1
        } else if (lastUploadMessageTime == 0L) {
            // With nothing unread, the upload cursor starts at the current time in seconds
            // (milliseconds / 1000), the scale it is compared against in timestamp() checks, so
            // history already loaded is not uploaded. An older page keeps the cursor, so messages
            // received since the last batch are still uploaded.
            lastUploadMessageTime = System.currentTimeMillis() / 1000
        }
        listView.setSelection(prepended)
    }

    /**
     * Only refreshes the list when a listed message matches the locator; the list itself stays the
     * same.
     */
    override fun showRevokeMessage(timMessageLocator: TIMMessageLocator) {
        for (message in messageList) {
            val curMessage = message.message
            if (TIMMessageExt(curMessage).checkEquals(timMessageLocator)) {
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Empties messageList without notifying the adapter.
     */
    override fun clearAllMessage() {
        messageList.clear()
    }

    /**
     * A sent message is handled like an incoming one: converted, appended and scrolled to.
     */
    override fun onSendMessageSuccess(message: TIMMessage) {
        showMessage(message)
    }

    /**
     * Finds the failed message by msgUniqueId and sets a description on it only for code 80001.
     * Every failure shows a long toast with the code and description, then refreshes the list.
     */
    override fun onSendMessageFail(code: Int, desc: String, message: TIMMessage) {
        val id = message.msgUniqueId
        for (listed in messageList) {
            val curMessage = listed.message
            if (curMessage.msgUniqueId == id) {
                if (code == 80001) {
                    //代表发送的消息带有敏感词
                    listed.setDesc(getString(R.string.chat_content_bad))
                    adapter.notifyDataSetChanged()
                }
            }
        }
        toast("$code--$desc", Toast.LENGTH_LONG)
        adapter.notifyDataSetChanged()
    }

    /**
     * The picked image does not go out at once: onActivityResult sends it to ImagePreviewActivity
     * first.
     */
    override fun sendImage() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        startActivityForResult(intent, IMAGE_STORE)
    }

    override fun sendPhoto() {
        val file = FileUtil.getTempFile(FileUtil.FileType.IMG)
        if (isAndroidN()) {
            val intent = Intent("android.media.action.IMAGE_CAPTURE")
            fileUri = FileProvider.getUriForFile(this, "com.vallenix.jiayuan.fileProvider", file)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
            intent.putExtra("orientation", 0)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE)
        } else {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            fileUri = Uri.fromFile(file)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
            intent.putExtra("orientation", 0)
            startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE)
        }
    }

    /**
     * Hands the text to the presenter and then empties the input field.
     */
    override fun sendText() {
        val message = input.text
        val tMsg = TextMessage(message)
        presenter.sendMessage(tMsg.message)
        input.setText("")
    }

    override fun sendFile() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        startActivityForResult(intent, FILE_CODE)
    }

    /**
     * MapActivity's result comes back under REQUEST_LOCATION as a PoiItem.
     */
    override fun locationAction() {
        val i = Intent(this, MapActivity::class.java)
        startActivityForResult(i, REQUEST_LOCATION)
        input.setText("")
    }

    /**
     * Voice flow: startSendVoice starts the recorder, slideUpCancelVoice and releaseSendVoice only
     * change the overlay, and endSendVoice or cancelRecordVoice stop it. Only endSendVoice can
     * send.
     */
    override fun startSendVoice() {
        //更新语音发送界面状态
        voiceSendingView.visibility = View.VISIBLE
        voiceSendingView.showRecording()
        //开始录音
        recorder.startRecording()
    }

    override fun slideUpCancelVoice() {
        //更新语音发送界面状态
        voiceSendingView.showRecording()
    }

    override fun releaseSendVoice() {
        //更新语音发送界面状态
        voiceSendingView.showReleaseCancel()
    }

    override fun endSendVoice() {
        //更新语音发送界面状态
        voiceSendingView.release()
        voiceSendingView.visibility = View.GONE
        //发送录音
        recorder.stopRecording()
        // Accepts durations from 1 to 60, both included: 0 is too short, 61 is too long, and 60 is
        // sent.
        if (recorder.duration < 1) {
            Toast.makeText(this, resources.getString(R.string.chat_audio_too_short), Toast.LENGTH_SHORT).show()
        } else if (recorder.duration > 60) {
            Toast.makeText(this, resources.getString(R.string.chat_audio_too_long), Toast.LENGTH_SHORT).show()
        } else {
            val vMsg = VoiceMessage(recorder.duration, recorder.filePath)
            presenter.sendMessage(vMsg.message)
        }
    }

    /**
     * Stops the recorder and hides the overlay without building a message.
     */
    override fun cancelRecordVoice() {
        //更新语音发送界面状态
        voiceSendingView.release()
        voiceSendingView.visibility = View.GONE
        //停止并放弃录音
        recorder.stopRecording()
    }

    override fun sendVideo(fileName: String) {
        val videoMessage = VideoFileMessage(fileName)
        presenter.sendMessage(videoMessage.message)
    }

    // 发送正在输入状态消息
    override fun sending() {
        //正在输入
        if (type === TIMConversationType.C2C) {
            // Only one-to-one chats send the typing signal; on the other side, showMessage turns
            // this TYPING message into a 3-second title change.
            val customMessage = CustomMessage(CustomMessage.Type.TYPING)
            presenter.sendOnlineMessage(customMessage.message)
        }
    }

    /**
     * Appends the draft to whatever text is already in the input rather than replacing it.
     */
    override fun showDraft(draft: TIMMessageDraft) {
        val draftText = TextMessage.elemsToText(draft.elems, this)
        input.text.append(draftText)
    }

    /**
     * The recorder's result comes back under VIDEO_RECORD with video path, cover path and
     * duration.
     */
    override fun videoAction() {
        val intent = Intent(this, TCVideoRecordActivity::class.java)
        startActivityForResult(intent, VIDEO_RECORD)
    }

    override fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Menu ids: 1 deletes and is always offered; 2 resends and only appears for a failed message;
     * 4 revokes and only appears for your own message that did not fail; 3 saves and is added for
     * images and files. onContextItemSelected matches the same ids.
     */
    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo) {
        val info = menuInfo as AdapterView.AdapterContextMenuInfo
        val mMessage = messageList[info.position]
        menu.add(0, 1, Menu.NONE, getString(R.string.chat_del))
        if (mMessage.isSendFail()) {
            menu.add(0, 2, Menu.NONE, getString(R.string.chat_resend))
        } else {
            val msg = mMessage.message
            if (msg.isSelf) {
                menu.add(0, 4, Menu.NONE, getString(R.string.chat_pullback))
            }
        }
        if (mMessage is ImageMessage || mMessage is FileMessage) {
            menu.add(0, 3, Menu.NONE, getString(R.string.chat_save))
        }
    }

    /**
     * info.position indexes messageList directly, so it relies on adapter rows matching list
     * order.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        val info = item.menuInfo as AdapterView.AdapterContextMenuInfo
        val mMessage = messageList[info.position]
        when (item.itemId) {
            1 ->//删除消息
            {
                // remove() is called on the message model before its entry leaves messageList.
                mMessage.remove()
                messageList.removeAt(info.position)
                adapter.notifyDataSetChanged()
            }
            2 ->//重发消息
            {
                // Resend takes the failed entry out; on success, onSendMessageSuccess appends it
                // again at the end of the list.
                messageList.remove(mMessage)
                presenter.sendMessage(mMessage.message)
            }
            3 ->//保存文件
                mMessage.save()
            4 ->//撤回消息
                presenter.revokeMessage(mMessage.message)
            else -> {
            }
        }
        return super.onContextItemSelected(item)
    }

    /**
     * Routes each result by request code: camera and gallery results both go to the image preview,
     * and the preview, video, location and file results build and send messages.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when {
            requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (fileUri != null) {
                        // On Android N and later fileUri is a content URI, so UriUtils resolves it
                        // to a path; before that, the file URI's path is used directly.
                        if (isAndroidN()) {
                            showImagePreview(UriUtils.getPath(this, fileUri))
                        } else {
                            showImagePreview(fileUri!!.path)
                        }
                    }
                }
            }
            requestCode == IMAGE_STORE -> {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    showImagePreview(FileUtil.getFilePath(this, intent.data))
                }
            }
            requestCode == FILE_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    sendFile(FileUtil.getFilePath(this, intent?.data))
                }
            }
            requestCode == IMAGE_PREVIEW -> {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    val isOri = intent.getBooleanExtra("isOri", false)
                    val pathStr = intent.getStringExtra("path")
                    var msg: ImageMessage? = null
                    val imageFile = File(pathStr)
                    if (imageFile.exists()) {
                        // inJustDecodeBounds reads only the image size into opt, without loading
                        // pixels, so outWidth stays 0 when the file cannot be decoded.
                        val opt = BitmapFactory.Options()
                        opt.inJustDecodeBounds = true
                        BitmapFactory.decodeFile(pathStr, opt)
                        // An empty file that also cannot be decoded counts as missing.
                        if (imageFile.length() == 0L && opt.outWidth == 0) {
                            Toast.makeText(this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show()
                        } else if (imageFile.length() > 10 * 1024 * 1024) {
                            Toast.makeText(this, getString(R.string.chat_file_too_large), Toast.LENGTH_SHORT).show()
                        } else {
                            msg = ImageMessage(pathStr, isOri)
                            presenter.sendMessage(msg.message)
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            requestCode == VIDEO_RECORD -> {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    val videoPath = intent.getStringExtra("videoPath")
                    val coverPath = intent.getStringExtra("coverPath")
                    // A missing duration extra becomes 0.
                    val duration = intent.getLongExtra("duration", 0)
                    val videoMessage = ShortVideoMessage(videoPath, coverPath, duration)
                    presenter.sendMessage(videoMessage.message)
                }
            }
            requestCode == REQUEST_LOCATION -> if (resultCode == Activity.RESULT_OK && null != intent) {
                // 地图返回,得到位置信息
                val poiItem = intent.getParcelableExtra<PoiItem>("poi")
                val locationMessage = LocationMessage(poiItem)
                presenter.sendMessage(locationMessage.message)
            }
        }
    }

    /**
     * A null path, for example one that could not be resolved, opens nothing.
     */
    private fun showImagePreview(pathStr: String?) {
        if (pathStr == null) return
        val intent = Intent(this, ImagePreviewActivity::class.java)
        intent.putExtra("path", pathStr)
        startActivityForResult(intent, IMAGE_PREVIEW)
    }

    /**
     * Sends any picked file under the same 10485760-byte limit as images; a null path does
     * nothing.
     */
    private fun sendFile(pathStr: String?) {
        if (pathStr == null) return
        val file = File(pathStr)
        if (file.exists()) {
            if (file.length() > 10 * 1024 * 1024) {
                Toast.makeText(this, getString(R.string.chat_file_too_large), Toast.LENGTH_SHORT).show()
            } else {
                val fileMessage = FileMessage(pathStr)
                presenter.sendMessage(fileMessage.message)
            }
        } else {
            Toast.makeText(this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * The dialog gets the current block state so it can show the matching action.
     */
    private fun onMoreClicked() {
        ChatBottomActionDialog
            .newInstance(isUserBlocked)
            .show(supportFragmentManager, "")
    }

    /**
     * Blocks or unblocks on the server. Only a successful reply updates the local blacklist and
     * isUserBlocked, and blocking also deletes the C2C conversation. The server's status message
     * is shown whether or not the call succeeded.
     */
    @SuppressLint("CheckResult")
    @Subscribe
    fun block(event: BlockUserEvent) {
        if (TextUtils.isEmpty(identify)) return
        apiService.block(identify, event.block)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only the second component, the status, is used, for its message text.
                val (_, status) = it
                if (it.isSuccess) {
                    if (event.block) {
                        addToBlackList(identify)
                        TIMManagerExt.getInstance().deleteConversation(TIMConversationType.C2C, identify)
                    } else {
                        removeFromBlackList(identify)
                    }
                    isUserBlocked = event.block
                }
                toast(status.msg, Toast.LENGTH_SHORT)
            }, { debugToast(it, 1) })
    }


    @SuppressLint("CheckResult")
    @Subscribe
    fun report(event: ReportUserEvent) {
        if (TextUtils.isEmpty(identify)) return
        getUserProfile(identify, { profile ->
            if (profile != null) {
                WebActivity.start(this, "http://app.example/m/inform?uId=$identify&uName=${Uri.encode(profile.nickName)}&uPic=${Uri.encode(appendImageSize(profile.faceUrl, 200, 200))}", "举报")
            }
        })

    }

    companion object {

        private const val TAG = "ChatActivity"

        /**
         * The request codes differ from each other so that onActivityResult can tell the results
         * apart.
         */
        private const val CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100
        private const val IMAGE_STORE = 200
        private const val FILE_CODE = 300
        private const val IMAGE_PREVIEW = 400
        private const val VIDEO_RECORD = 500
        private const val REQUEST_LOCATION = 600

        /**
         * Does nothing for a null context. The extras keys "identify" and "type" must match those
         * read in onCreate; without "identify" the chat closes at once.
         */
        fun navToChat(context: Context?, identify: String, type: TIMConversationType) {
            context ?: return
            val intent = Intent(context, ChatActivity::class.java)
            intent.putExtra("identify", identify)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

}
