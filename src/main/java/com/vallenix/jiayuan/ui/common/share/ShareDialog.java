/*
 * Bottom sheet with one button for each share platform, plus cancel. Each button stores its
 * platform in its tag, so one click handler serves them all. A tap logs an analytics event, shares
 * a web page (URL, title and description from the ShareContents) through Umeng, and dismisses the
 * sheet at once. Umeng reports the outcome later through the UMShareListener methods, which show
 * toasts.
 */
package com.vallenix.jiayuan.ui.common.share;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.data.remote.domain.ShareContents;
import com.vallenix.jiayuan.utils.AppUtilsKtKt;

import java.util.HashMap;

/**
 * The share sheet: one button per platform; a tap shares the page of the share contents there
 * through Umeng and closes the sheet.
 */
public class ShareDialog extends BottomSheetDialogFragment implements View.OnClickListener, UMShareListener {
    private FragmentActivity activity;
    private ShareContents shareContents;

    /**
     * Both fields are set here rather than through arguments, so the dialog must be created with
     * newInstance.
     */
    public static ShareDialog newInstance(FragmentActivity activity, ShareContents shareContents, boolean cancelable) {
        ShareDialog dialog = new ShareDialog();
        dialog.activity = activity;
        dialog.shareContents = shareContents;
        dialog.setCancelable(cancelable);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        bind(view, R.id.shareSina, SHARE_MEDIA.SINA);
        bind(view, R.id.shareQzone, SHARE_MEDIA.QZONE);
        bind(view, R.id.shareWeixin, SHARE_MEDIA.WEIXIN);
        bind(view, R.id.shareWeixinCircle, SHARE_MEDIA.WEIXIN_CIRCLE);
        bind(view, R.id.shareQq, SHARE_MEDIA.QQ);
        view.findViewById(R.id.shareCancel).setOnClickListener(v -> dismiss());
        return view;
    }

    /**
     * Putting the platform in the tag lets onClick work out which button was tapped without
     * checking view ids.
     */
    private void bind(View view, int id, SHARE_MEDIA media) {
        View button = view.findViewById(id);
        button.setTag(media);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SHARE_MEDIA media = (SHARE_MEDIA) v.getTag();
        String event;
        // ShareMediaSwitchMap maps the platform's ordinal to a case number, and that number picks
        // the event name. A platform with no case returns without sharing or dismissing.
        switch (ShareMediaSwitchMap.$SwitchMap$com$umeng$socialize$bean$SHARE_MEDIA[media.ordinal()]) {
            case 1:
                event = "share-sina";
                break;
            case 2:
                event = "share-qzone";
                break;
            case 3:
                event = "share-weixin";
                break;
            case 4:
                event = "share-weixinCircle";
                break;
            case 5:
                event = "share-qq";
                break;
            default:
                return;
        }
        // The event is logged with an empty parameter map before sharing starts, so it counts taps
        // rather than completed shares.
        AppUtilsKtKt.logEvent(event, new HashMap<>());
        UMWeb web = new UMWeb(shareContents.getUrl());
        web.setTitle(shareContents.getTitle());
        web.setDescription(shareContents.getContent());
        // Passing this as the callback sends the outcome to onResult and onError below.
        new ShareAction(activity).setPlatform(media).withMedia(web).setCallback(this).share();
        // The sheet closes as soon as the share starts; the outcome callbacks come later, so their
        // toasts use the stored activity rather than the fragment.
        dismiss();
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // Only a completed share shows a toast; onStart and onCancel do nothing.
        Toast.makeText(activity, R.string.share_done, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Toast.makeText(activity, R.string.share_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }
}
