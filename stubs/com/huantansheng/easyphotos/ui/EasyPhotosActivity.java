// Stand-in for EasyPhotos' album screen (com.huantansheng.easyphotos, not served here): a grid of
// the device's pictures (MediaStore), newest first, behind a camera cell when asked for; a tap
// chooses or unchooses a picture, up to the count; "完成" returns the chosen paths under
// EasyPhotos.RESULT_PATHS, a camera shot returns its own path, "取消" returns nothing.
package com.huantansheng.easyphotos.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.engine.ImageEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows the device's pictures from MediaStore, newest first, in a three-column grid; when the
 * camera extra is on, position 0 is the camera cell and every photo position shifts by one. A tap
 * toggles a path in the selected list, up to the count extra. The done button's label, the
 * highlighted cells and the returned paths all read that list. The app must set the static
 * imageEngine before launch, since each photo cell is drawn through it. A camera shot goes to a
 * FileProvider uri under the authority extra and ends the screen with that one path. A denied
 * storage permission just leaves the grid empty.
 */
public class EasyPhotosActivity extends Activity {
    public static final String EXTRA_COUNT = "count", EXTRA_CAMERA = "camera", EXTRA_AUTHORITY = "authority";
    private static final int REQ_CAMERA = 11, REQ_PERMISSION = 12;
    public static ImageEngine imageEngine;

    private final List<String> photos = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private final BaseAdapter adapter = new PhotoAdapter();
    private TextView done;
    private int count;
    private boolean showCamera;
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        count = getIntent().getIntExtra(EXTRA_COUNT, 1);
        showCamera = getIntent().getBooleanExtra(EXTRA_CAMERA, false);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        TextView cancel = barButton("取消");
        cancel.setOnClickListener(v -> finish());
        done = barButton("");
        done.setOnClickListener(v -> finishWith(selected));
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(done, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (showCamera && position == 0) {
                openCamera();
            } else {
                choose(photos.get(showCamera ? position - 1 : position));
            }
        });
        root.addView(bar);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDone();

        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQ_PERMISSION);
        } else {
            loadPhotos();
        }
    }

    private TextView barButton(String text) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, 24, 0, 24);
        return button;
    }

    private void loadPhotos() {
        photos.clear();
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                if (new File(cursor.getString(0)).isFile()) photos.add(cursor.getString(0));
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) loadPhotos();
    }

    private void choose(String path) {
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < count) {
            selected.add(path);
        } else {
            Toast.makeText(this, "最多只能选择" + count + "张", Toast.LENGTH_SHORT).show();
        }
        updateDone();
        adapter.notifyDataSetChanged();
    }

    private void updateDone() {
        done.setText("完成(" + selected.size() + "/" + count + ")");
        done.setEnabled(!selected.isEmpty());
        done.setTextColor(selected.isEmpty() ? Color.GRAY : Color.rgb(0x21, 0x96, 0xF3));
    }

    private void openCamera() {
        cameraFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(this, getIntent().getStringExtra(EXTRA_AUTHORITY), cameraFile))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
        } else {
            startActivityForResult(intent, REQ_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_CAMERA && resultCode == RESULT_OK && cameraFile.length() > 0) {
            finishWith(Collections.singletonList(cameraFile.getPath()));
        }
    }

    private void finishWith(List<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EasyPhotos.RESULT_PATHS, new ArrayList<>(paths)));
        finish();
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int side = parent.getResources().getDisplayMetrics().widthPixels / 3;
            if (showCamera && position == 0) {
                TextView camera = barButton("拍照");
                camera.setBackgroundColor(Color.DKGRAY);
                camera.setTextColor(Color.WHITE);
                camera.setLayoutParams(new AbsListView.LayoutParams(side, side));
                return camera;
            }
            String path = photos.get(showCamera ? position - 1 : position);
            ImageView photo = new ImageView(parent.getContext());
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            photo.setLayoutParams(new AbsListView.LayoutParams(side, side));
            photo.setPadding(8, 8, 8, 8);
            photo.setBackgroundColor(selected.contains(path) ? Color.rgb(0x21, 0x96, 0xF3) : Color.TRANSPARENT);
            imageEngine.loadPhoto(parent.getContext(), path, photo);
            return photo;
        }
    }
}
