/*
 * Saves the first Bitmap passed to execute as a full-quality JPEG under AppConstants.APP_PATH,
 * named by the current time in milliseconds. onPreExecute and onPostExecute run on the main thread
 * and call the listener. The background step records its outcome in the result and file fields,
 * which onPostExecute then reads. The listener must be set before execute, or onStart is missed.
 */
package pic.jointer.picture.collage.screen.main;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;

import pic.jointer.picture.collage.other.AppConstants;

public class ExportTask extends AsyncTask<Bitmap, Void, Void> {
    private ExecuteTaskListener listener;
    private boolean result;
    private File file;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onStart();
        }
    }

    public void setListener(ExecuteTaskListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Bitmap... bitmaps) {
        File folder = new File(AppConstants.APP_PATH);
        // The result of mkdirs is not checked; if the folder cannot be created, opening the stream
        // throws and the catch records failure.
        if (!folder.exists()) {
            folder.mkdirs();
        }

        String name = System.currentTimeMillis() + ".jpg";
        file = new File(folder, name);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Only bitmaps[0] is written; quality 100 is the top of JPEG's 0 to 100 range.
            bitmaps[0].compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (listener != null) {
            // The file field is set before the write is attempted, so its path is reported only
            // when result is true.
            if (result) {
                listener.onResultSuccessfully(file.getAbsolutePath());
            } else {
                listener.onResultFailed();
            }
        }
    }
}
