package pic.jointer.picture.collage.other;

import android.os.Environment;

public class AppConstants {

    /**
     * Folder on external storage where exported collages are written.
     */
    public static final String APP_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PicJointer";
}
