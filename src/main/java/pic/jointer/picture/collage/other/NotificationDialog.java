/*
 * Configures an AlertDialog.Builder. setMessage must come before showWindow, and each showWindow
 * builds and shows a new dialog.
 */
package pic.jointer.picture.collage.other;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import pic.jointer.picture.collage.R;

/**
 * A message with an OK button that closes it.
 */
public class NotificationDialog {

    private AlertDialog.Builder mBuilder;

    public NotificationDialog(Context context) {
        mBuilder = new AlertDialog.Builder(context);
        // A null listener still lets the OK button dismiss the dialog.
        mBuilder.setPositiveButton(R.string.ok, null);
    }

    public void setMessage(String message) {
        mBuilder.setMessage(message);
    }

    public void showWindow() {
        mBuilder.show();
    }
}
