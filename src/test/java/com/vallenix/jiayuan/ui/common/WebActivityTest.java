/*
 * Tests the in-app web page screen and the Uri path helper. WebActivity is opened with "url" and
 * "title" extras. The checks cover the token appended to the loaded URL, the progress bar, how
 * `shouldOverrideUrlLoading` treats each scheme, and a file chooser whose picked image comes back
 * to the page as a smaller JPEG. The last test registers a ContentProvider under the system
 * documents and media authorities, so `UriUtils.getPath` resolves document Uris against its table
 * of paths.
 */
package com.vallenix.jiayuan.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.vallenix.jiayuan.BackendTest;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.extensions.persistence.AppPreferences;
import com.vallenix.jiayuan.utils.UriUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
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
        // The two extras are the ones WebActivity reads: "url" is loaded and "title" is shown in
        // tvTitle.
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
        // The URL already has a query, so the token is joined with "&token=" and prefixed with
        // "VALLENIX " followed by the stored token.
        assertEquals("http://app.example/m/inform?uId=1&token=VALLENIX " + AppPreferences.INSTANCE.getSpToken(),
                shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());

        ProgressBar progress = web.findViewById(R.id.pb);
        // Below 100 the bar shows the reported progress; at 100 it becomes INVISIBLE rather than
        // GONE.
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
        // The return value decides who handles the link: false lets the WebView load an http link
        // itself; true means the app handled it.
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://app.example/m/next"));
        // An unknown scheme is consumed with the "暂不支持此操作" toast, and the page stays open.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "shimo://doc/1"));
        assertEquals("暂不支持此操作", ShadowToast.getTextOfLatestToast());
        assertFalse(web.isFinishing());
        // This scheme and host close the web screen.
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
        // Returning true means the activity keeps the callback and will answer it later; it starts
        // an ACTION_CHOOSER intent for a result.
        assertTrue(shadowOf(view).getWebChromeClient().onShowFileChooser(view, callback, new ImageChooserParams()));
        Intent chooser = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // 1600x1200 random pixels from seed 1, each made opaque by setting the alpha byte. The
        // noise keeps the PNG large, so the compressed copy can be checked to be smaller.
        int[] pixels = new Random(1).ints(1600 * 1200).map(c -> c | 0xFF000000).toArray();
        Bitmap noise = Bitmap.createBitmap(pixels, 1600, 1200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            noise.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The compressed file reaches the callback later, so the test polls until the callback has
        // been called.
        waitUntil(() -> chosen.get() != null);

        File compressed = new File(chosen.get()[0].getPath());
        // The compressed copy is written to the public Pictures directory.
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), compressed.getParentFile());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        byte[] jpeg = Files.readAllBytes(compressed.toPath());
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, bounds);
        // Only the bounds are decoded: the 1600-pixel-wide picture comes back 800 wide, half its
        // width.
        assertEquals(800, bounds.outWidth);
        assertTrue(compressed.length() < photo.length());
    }

    /** The system's documents and media providers: a media table's row by "<table Uri>/<id>" gives a file's path. */
    public static class SystemFiles extends ContentProvider {
        /**
         * Static so that every instance registered below, one per authority, reads the same table;
         * keys are "<table Uri>/<id>".
         */
        static final Map<String, String> paths = new HashMap<>();
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
            // The first selection argument is taken as the row id. With no arguments the key ends
            // in "/", and no row is returned.
            String path = paths.get(uri + "/" + (args == null ? "" : args[0]));
            // An unknown key gives an empty cursor that still has the DATA column.
            if (path != null) cursor.addRow(new Object[] {path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aVideoOrADownloadFromTheDocumentsPickerResolvesToItsFile() {
        // Each documents authority gets a ProviderInfo and a PROVIDER_INTERFACE intent filter, so
        // lookups for documents providers find it. The package name is the authority without
        // ".documents".
        for (String authority : new String[] {"com.android.providers.media.documents", "com.android.providers.downloads.documents"}) {
            ProviderInfo info = new ProviderInfo();
            info.authority = authority;
            info.packageName = authority.replace(".documents", "");
            info.name = SystemFiles.class.getName();
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateProvider(info);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForProvider(
                    new ComponentName(info.packageName, info.name), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
            Robolectric.setupContentProvider(SystemFiles.class, authority);
        }
        // The media table lookup that a media document resolves to goes to MediaStore's authority,
        // served by the same class.
        Robolectric.setupContentProvider(SystemFiles.class, MediaStore.AUTHORITY);
        // Both the video and the image table have a row 5, so the expected path shows the lookup
        // chose the table by the document's type.
        SystemFiles.paths.put(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/5", "/sdcard/Movies/clip.mp4");
        SystemFiles.paths.put(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/5", "/sdcard/Pictures/photo.jpg");

        // The document id decodes to "video:5": type video and row 5 give the clip's path.
        assertEquals("/sdcard/Movies/clip.mp4", UriUtils.getPath(RuntimeEnvironment.getApplication(),
                Uri.parse("content://com.android.providers.media.documents/document/video%3A5")));
        // A downloads id "raw:/sdcard/Download/photo.png" returns the path after "raw:" as is; no
        // table row exists for it.
        assertEquals("/sdcard/Download/photo.png", UriUtils.getPath(RuntimeEnvironment.getApplication(),
                Uri.parse("content://com.android.providers.downloads.documents/document/raw%3A%2Fsdcard%2FDownload%2Fphoto.png")));
    }
}
