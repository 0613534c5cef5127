/*
 * Wraps one AlertDialog, built once, whose only content is a ProgressBar; callers pair showWindow
 * with closeWindow around their work.
 */
package pic.jointer.picture.collage.other;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

/**
 * A spinner that cannot be cancelled, shown while work runs.
 */
public class LoadingDialog {

    private AlertDialog mDialog;

    public LoadingDialog(Context context) {
        mDialog = new AlertDialog.Builder(context)
                .setView(new ProgressBar(context))
                .setCancelable(false)
                .create();
    }

    public void showWindow() {
        mDialog.show();
    }

    public void closeWindow() {
        // The check makes closing a dialog that is not showing do nothing.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
