/*
 * Base fragment offering the same slide-transition navigation and notification dialogs as the base
 * activity, plus a fade toggle for views and a ButterKnife unbinder released in onDestroy.
 * onRefresh, clearSelection and updateData are empty hooks for subclasses. The pager adapter calls
 * onRefresh whenever it hands out a fragment.
 */
package pic.jointer.picture.collage.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

import java.util.Objects;

import pic.jointer.picture.collage.R;
import pic.jointer.picture.collage.other.NotificationDialog;

public class BaseFragment extends Fragment {

    private Unbinder mUnBinder;

    public void goNextScreenWithResult(Intent myIntent, int resultCode) {
        startActivityForResult(myIntent, resultCode);
        // requireNonNull throws a NullPointerException if the fragment has no host activity, so
        // these calls must only be made while the fragment is attached.
        Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void goNextScreen(Intent myIntent) {
        startActivity(myIntent);
        Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void goNextScreen(Activity mActivity, Class<?> nextActivities, boolean finish) {
        startActivity(new Intent(mActivity, nextActivities));
        // Unlike the intent overloads, the transition is applied on the passed activity. finish
        // closes that activity, which need not be this fragment's host.
        mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        if (finish) mActivity.finish();
    }

    public void goBackScreen(Activity mActivity, Class<?> nextActivities, boolean finish) {
        startActivity(new Intent(mActivity, nextActivities));
        mActivity.overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
        if (finish) mActivity.finish();
    }

    public void showNotificationDialog(String message) {
        NotificationDialog dialog = new NotificationDialog(getActivity());
        dialog.setMessage(message);
        dialog.showWindow();
    }

    public void showNotificationDialog(int messageId) {
        NotificationDialog dialog = new NotificationDialog(getActivity());
        dialog.setMessage(getString(messageId));
        dialog.showWindow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUnBinder != null) mUnBinder.unbind();
    }

    /**
     * Stores the binder returned when binding views so onDestroy can unbind it. Without this call
     * nothing is unbound.
     */
    public void setUnBinder(Unbinder mUnBinder) {
        this.mUnBinder = mUnBinder;
    }

    public void displayViewToggle(View view) {
        // Any state other than VISIBLE, including INVISIBLE, counts as hidden and fades the view
        // in.
        if (view.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
            view.startAnimation(animation);
            view.setVisibility(View.GONE);
        } else {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
            view.startAnimation(animation);
            view.setVisibility(View.VISIBLE);
        }
    }

    public void onRefresh() {

    }

    public void clearSelection() {

    }

    public void updateData(){

    }
}
