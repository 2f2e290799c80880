/*
 * Fakes a device gallery for tests. Static state holds the picture paths in the order they were
 * added, and the Pictures provider answers every MediaStore query with them newest first.
 * addPicture writes a solid-colour JPEG and registers it; its first call for each application
 * installs the provider and grants read permission. pick and crop each take the activity the host
 * last started for a result, run that screen, tap through it, and deliver its result code and
 * intent to the host. So the host must have started the screen before either is called.
 */
package com.vallenix.jiayuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.lyft.android.scissors.CropView;
import com.vallenix.jiayuan.ui.common.user.fillprofile.CropPhotoActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The device's pictures (MediaStore, newest first) and a user going through the album picker and
 * the crop screen that a host activity started; each step's result is handed back to the host.
 */
public final class PickAndCrop {

    /**
     * Oldest first; Pictures reverses it.
     */
    private static final List<String> pictures = new ArrayList<>();
    /**
     * The application the provider was set up for; a different one, as in a new test, resets the
     * list and registers the provider again.
     */
    private static Object device;

    /** MediaStore's images as the album lists them. */
    public static class Pictures extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * The uri, selection and order are ignored. Each row holds only the path, so the query is
         * expected to ask for a single column.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Iterating backwards makes row 0 the newest picture, the position pick counts from.
            for (int i = pictures.size() - 1; i >= 0; i--) cursor.addRow(new Object[]{pictures.get(i)});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** A new JPEG of the given size and colour in the device's Pictures, readable by the app. */
    public static File addPicture(String name, int width, int height, int color) throws Exception {
        // Compared by identity, so this set-up runs once per application.
        if (device != RuntimeEnvironment.getApplication()) {
            device = RuntimeEnvironment.getApplication();
            pictures.clear();
            Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        pictures.add(file.getPath());
        return file;
    }

    public static File addPicture() throws Exception {
        // Names follow the count: with two pictures already added this writes photo2.jpg, 400 by
        // 200 and red.
        return addPicture("photo" + pictures.size() + ".jpg", 400, 200, Color.RED);
    }

    /** In the album the host opened: taps the pictures at these positions (0 is the newest), then "完成". */
    public static Intent pick(Activity host, int... positions) {
        // The album must have been started for a result by the host already; that recorded start
        // supplies the intent for the album.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        Activity album = Robolectric.buildActivity(EasyPhotosActivity.class, started.intent).setup().get();
        // The layout is reached by child index: child 1 of this root is the grid, and child 1 of
        // its child 0 is the button clicked afterwards.
        ViewGroup root = (ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(1);
        // Cells ahead of the pictures are counted as the grid's count minus the pictures. With 4
        // cells and 3 pictures the offset is 1, so position 0 clicks cell 1, the newest picture.
        int camera = grid.getAdapter().getCount() - pictures.size();
        for (int position : positions) grid.performItemClick(null, camera + position, 0);
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        return handBack(host, started, album);
    }

    /** On the crop screen the host opened: waits for the picture, then taps "完成". */
    public static Intent crop(Activity host) {
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        Activity screen = Robolectric.buildActivity(CropPhotoActivity.class, started.intent).setup().get();
        CropView cropView = screen.findViewById(R.id.cropView);
        // The crop view may receive its drawable after setup returns, so this pumps the looper
        // until it does.
        BackendTest.waitUntil(() -> cropView.getDrawable() != null);
        screen.findViewById(R.id.tvDone).performClick();
        // Finishing marks that the screen has set its result, which handBack then reads.
        BackendTest.waitUntil(screen::isFinishing);
        return handBack(host, started, screen);
    }

    private static Intent handBack(Activity host, ShadowActivity.IntentForResult started, Activity screen) {
        Intent result = shadowOf(screen).getResultIntent();
        // Delivers the screen's result code and intent to the host under the request intent the
        // host started it with.
        shadowOf(host).receiveResult(started.intent, shadowOf(screen).getResultCode(), result);
        return result;
    }
}
