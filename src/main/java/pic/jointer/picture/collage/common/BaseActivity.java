/*
 * Base screen class giving its subclasses shared navigation with slide transitions, a back handler
 * that pops fragments before leaving, notification dialogs, and fade-in or fade-out visibility
 * changes. goNextScreen and goBackScreen start another activity and can finish the given one.
 * goBack and onBackPressed close the current screen with the backward slide.
 */
package pic.jointer.picture.collage.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import pic.jointer.picture.collage.R;
import pic.jointer.picture.collage.other.NotificationDialog;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Starts nextActivities from mActivity with the forward slide pair. When finish is true, the
     * source activity is closed so it is dropped from the back stack.
     */
    public void goNextScreen(Activity mActivity, Class<?> nextActivities, boolean finish) {
        startActivity(new Intent(mActivity, nextActivities));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        if (finish) mActivity.finish();
    }

    /**
     * Works like goNextScreen but uses the backward pair of slide animations.
     */
    public void goBackScreen(Activity mActivity, Class<?> nextActivities, boolean finish) {
        startActivity(new Intent(mActivity, nextActivities));
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
        if (finish) mActivity.finish();
    }

    public void goBack(Activity mActivity) {
        mActivity.finish();
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
    }

    @Override
    public void onBackPressed() {
        // popBackStackImmediate returns false when no fragment transaction was on the back stack.
        // Only then is the activity itself finished, so back first unwinds fragments.
        if (!getSupportFragmentManager().popBackStackImmediate()) {
            goBack(this);
        }
    }

    public void showNotificationDialog(String message) {
        NotificationDialog dialog = new NotificationDialog(this);
        dialog.setMessage(message);
        dialog.showWindow();
    }

    public void showNotificationDialog(int messageId) {
        NotificationDialog dialog = new NotificationDialog(this);
        dialog.setMessage(getString(messageId));
        dialog.showWindow();
    }

    public void displayView(View view, boolean isShow) {
        if (isShow) {
            // The visibility checks skip views already in the requested state, so repeated calls
            // don't replay the fade.
            if (view.getVisibility() != View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
                view.startAnimation(animation);
                view.setVisibility(View.VISIBLE);
            }
        } else if (view.getVisibility() != View.GONE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            view.startAnimation(animation);
            view.setVisibility(View.GONE);
        }
    }
}
