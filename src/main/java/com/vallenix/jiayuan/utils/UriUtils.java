/*
 * Turns a content or document Uri into a filesystem path string. getPath first queries the Uri and
 * falls back to uri.getPath() when no cursor comes back. It then picks a strategy by the Uri's
 * shape: media-documents image Uris are looked up by id, other document Uris by their provider's
 * authority, and plain content Uris through the media provider or by rewriting this app's
 * FileProvider paths. queryDataColumn does the shared lookups. getFileUri builds the FileProvider
 * Uris that getPath's last branch reverses.
 */
package com.vallenix.jiayuan.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;

public class UriUtils {

    /**
     * Resolves a Uri to a file path. Returns "" if it can't be resolved, or uri.getPath() when the
     * resolver returns no cursor.
     */
    public static String getPath(Context context, Uri uri) {
        // Stays empty when no branch applies; branches that call queryDataColumn may leave it null
        // when no row is found.
        String text = "";
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        // This cursor only serves as a probe of whether the resolver answers for the Uri; its rows
        // are not read.
        if (cursor == null) {
            return uri.getPath();
        }
        if (uri.toString().contains("content://com.android.providers.media.documents/document/image")) {
            String stringUri = Uri.decode(uri.toString());
            // For example, "…/document/image%3A57" decodes to "…/document/image:57", and the text
            // after the last colon, "57", is the image id.
            String imageId = stringUri.substring(stringUri.lastIndexOf(":") + 1);
            Cursor imageCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, " _id = ?", new String[]{imageId}, null);
            imageCursor.moveToFirst();
            int columnIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            text = imageCursor.getString(columnIndex);
            if (!imageCursor.isClosed()) {
                imageCursor.close();
            }
            // The final block checks isClosed, so this cursor is not closed twice.
            if (!cursor.isClosed()) {
                cursor.close();
            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // A document id such as "video:42" gives "42", looked up in the table of its type
                // (video, audio, or else images).
                String[] split = docId.split(":");
                String id = split[1];
                Uri table = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // _ID names the same column in the video, audio and image tables, so the images
                // constant serves all three.
                String selection = MediaStore.Images.Media._ID + "=?";
                text = queryDataColumn(context, table, selection, new String[]{id});
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // A numeric id is looked up in the public downloads; "raw:" ids carry the file's
                // path, and other ids (such as "msf:12") give no path.
                if (docId.startsWith("raw:")) {
                    text = docId.substring(4);
                } else if (TextUtils.isDigitsOnly(docId)) {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    text = queryDataColumn(context, contentUri, null);
                }
            }

        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            String authority = uri.getAuthority();
            if (authority.equals("media")) {
                text = queryDataColumn(context, uri, null);

            } else if (authority.equals(context.getPackageName() + ".fileProvider")) {
                // The leading "data" root is replaced; for example, "/data/a.jpg" becomes
                // "<external>/Android/data/com.vallenix.jiayuan/a.jpg".
                text = Environment.getExternalStorageDirectory() + uri.getPath().replaceFirst("data", "Android/data/com.vallenix.jiayuan");
            }

        }
        if (!cursor.isClosed()) {
            cursor.close();
        }

        return text;
    }

    /**
     * The authority matches the fileProvider check in getPath. FileProvider throws
     * IllegalArgumentException when no provider is configured for it or the file lies outside the
     * configured roots.
     */
    public static Uri getFileUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
    }

    private static String queryDataColumn(Context context, Uri uri, String selection) {
        return queryDataColumn(context, uri, selection, null);
    }

    /**
     * Reads the DATA column of the first matching row. It returns null when the query gives no
     * cursor or no rows, and it closes the cursor before returning.
     */
    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                path = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return path;
    }
}
