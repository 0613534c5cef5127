/*
 * Static helpers with no shared state. The two MediaStore queries work as a pair:
 * getListImageFolder returns bucket display names, and getImagesByBucket takes one of them as its
 * filter on the same column. The other helpers each wrap one platform call, for the media scanner,
 * assets, the soft keyboard and the app settings screen. The last one removes a photo from a list
 * by its path.
 */
package pic.jointer.picture.collage.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import pic.jointer.picture.collage.model.ImageModel;

public class AppUtils {

    /**
     * Distinct MediaStore image folder names, in query order. Empty when the query gives nothing.
     */
    public static List<String> getListImageFolder(Context context) {
        List<String> folders = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // With no selection the cursor has one row per image, so each folder name appears once for
        // every photo in it.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String folder = cursor.getString(0);
                // The contains check keeps the first occurrence and drops later repeats, scanning
                // the list each time.
                if (!folders.contains(folder)) {
                    folders.add(folder);
                }
            }
            cursor.close();
        }
        return folders;
    }

    /**
     * The file paths of the photos in one folder, newest first.
     */
    public static ArrayList<ImageModel> getImagesByBucket(Context context, String bucket) {
        ArrayList<ImageModel> images = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA};
        // The bucket is bound to the ? placeholder, and DATE_ADDED DESC puts the newest photo
        // first.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{bucket},
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(new ImageModel(cursor.getString(0)));
            }
            cursor.close();
        }
        return images;
    }

    /**
     * Hands a saved file to the media scanner so galleries list it.
     */
    public static void refreshGallery(File file, Context context) {
        // The scan runs in the background with no MIME types and no callback, so this call returns
        // before the file is listed.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /**
     * Returns null when the asset cannot be read.
     */
    public static Bitmap getBitmapFromAsset(AssetManager assetManager, String path) {
        // Try-with-resources closes the stream after decoding; decodeStream itself also returns
        // null for data it cannot decode.
        try (InputStream inputStream = assetManager.open(path)) {
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Shows the soft keyboard for view, giving it focus first, or hides it.
     */
    public static void displaySoftKeyboard(Activity activity, View view, boolean isShow) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            // Focus comes first because the input method shows the keyboard only for the view that
            // holds focus.
            view.requestFocus();
            imm.showSoftInput(view, 0);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void goToAppSetting(Activity activity) {
        // The package: URI selects this app's own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    /**
     * Removes the entry with the same path as image, if there is one.
     */
    public static void safeRemoveImageItem(List<ImageModel> list, ImageModel image) {
        // Compares paths because ImageModel does not override equals. Only the first match is
        // removed, and returning at once means the loop never reads an index after a removal.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPath().equals(image.getPath())) {
                list.remove(i);
                return;
            }
        }
    }
}
