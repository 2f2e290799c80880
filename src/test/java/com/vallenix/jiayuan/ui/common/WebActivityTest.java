package com.vallenix.jiayuan.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.vallenix.jiayuan.BackendTest;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.extensions.persistence.AppPreferences;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebActivityTest extends BackendTest {

    /** What a page's file input asks for: one image. */
    private static class ImageChooserParams extends WebChromeClient.FileChooserParams {
        @Override
        public int getMode() {
            return MODE_OPEN;
        }

        @Override
        public String[] getAcceptTypes() {
            return new String[] {"image/*"};
        }

        @Override
        public boolean isCaptureEnabled() {
            return false;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public String getFilenameHint() {
            return null;
        }

        @Override
        public Intent createIntent() {
            return null;
        }
    }

    private WebActivity open(String url, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", url).putExtra("title", title);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void thePageLoadsWithTheTokenUnderItsTitleAndShowsItsProgress() {
        signIn("13800000001");
        WebActivity web = open("http://app.example/m/inform?uId=1", "举报");
        WebView view = web.findViewById(R.id.webView);
        assertEquals("举报", ((TextView) web.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("http://app.example/m/inform?uId=1&token=VALLENIX " + AppPreferences.INSTANCE.getSpToken(),
                shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());

        ProgressBar progress = web.findViewById(R.id.pb);
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(40, progress.getProgress());
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.INVISIBLE, progress.getVisibility());
    }

    @Test
    public void linksOfOtherSchemesAreHandledByTheApp() {
        signIn("13800000001");
        WebActivity web = open("http://app.example/m/complain", "申诉");
        WebView view = web.findViewById(R.id.webView);
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://app.example/m/next"));
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "shimo://doc/1"));
        assertEquals("暂不支持此操作", ShadowToast.getTextOfLatestToast());
        assertFalse(web.isFinishing());
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "fenbijiayuan://exitwebview"));
        assertTrue(web.isFinishing());
    }

    @Test
    public void aPickedImageReachesThePageCompressed() throws Exception {
        signIn("13800000001");
        WebActivity web = open("http://app.example/m/complain", "申诉");
        WebView view = web.findViewById(R.id.webView);
        AtomicReference<Uri[]> chosen = new AtomicReference<>();
        ValueCallback<Uri[]> callback = chosen::set;
        assertTrue(shadowOf(view).getWebChromeClient().onShowFileChooser(view, callback, new ImageChooserParams()));
        Intent chooser = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        int[] pixels = new Random(1).ints(1600 * 1200).map(c -> c | 0xFF000000).toArray();
        Bitmap noise = Bitmap.createBitmap(pixels, 1600, 1200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            noise.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil(() -> chosen.get() != null);

        File compressed = new File(chosen.get()[0].getPath());
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), compressed.getParentFile());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        byte[] jpeg = Files.readAllBytes(compressed.toPath());
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, bounds);
        assertEquals(800, bounds.outWidth);
        assertTrue(compressed.length() < photo.length());
    }
}
