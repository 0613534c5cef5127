/*
 * Stands in for the device in the tests by writing small PNG files and serving them through a
 * content provider registered under the MediaStore authority. install fills the static row list
 * and registers the provider, and query reads those same rows whenever the app asks MediaStore for
 * images. install must run before the code under test queries, and each call replaces the rows of
 * the one before. It also grants both storage permissions.
 */
package pic.jointer.picture.collage;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part in the tests: grants the storage permission and serves small photo files,
 * which it writes, through a MediaStore provider. Rows are {folder, path}.
 */
public class TestPhotos extends ContentProvider {

    /**
     * Static, so the provider instance Robolectric creates sees the rows that install wrote. Rows
     * stay in install order: folder by folder, then photo0, photo1 and so on.
     */
    static final List<String[]> rows = new ArrayList<>();

    /** Writes count photos into each folder, registers the provider and grants the permission. */
    public static List<String> install(int count, String... folders) throws IOException {
        // Clearing first keeps a second install in the same run from doubling the rows.
        rows.clear();
        List<String> paths = new ArrayList<>();
        for (String folder : folders) {
            File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), folder);
            dir.mkdirs();
            for (int i = 0; i < count; i++) {
                File file = new File(dir, "photo" + i + ".png");
                // Each photo is 8x8 and its colour depends on its index: photo0 is rgb(0,100,200)
                // and photo1 is rgb(40,100,200).
                Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.rgb(40 * i, 100, 200));
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                rows.add(new String[]{folder, file.getAbsolutePath()});
                paths.add(file.getAbsolutePath());
            }
        }
        // Registering under MediaStore.AUTHORITY sends the app's MediaStore queries to query
        // below.
        Robolectric.setupContentProvider(TestPhotos.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return paths;
    }

    /**
     * Ignores the uri, the selection text and the sort order. When args are given, only args[0] is
     * compared with each row's folder. Every requested column is filled: the DATA column gets the
     * file path and any other column gets the folder name. For example, a projection {X, DATA}
     * with args {"Camera"} yields {"Camera", ".../Camera/photo0.png"} for each Camera photo.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (String[] row : rows) {
            if (args != null && !args[0].equals(row[0])) continue;
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = MediaStore.Images.Media.DATA.equals(projection[i]) ? row[1] : row[0];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Only query serves data; type lookup, insert, delete and update report nothing and change
     * nothing.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
