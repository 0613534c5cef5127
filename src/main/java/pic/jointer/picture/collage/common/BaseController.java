/*
 * Shared base for view controllers that slide a content view in from the bottom and out to the
 * bottom. Subclasses must set mContentView and mActivity before calling displayWindow, and may
 * store a ButterKnife unbinder that onDestroyView releases.
 */
package pic.jointer.picture.collage.common;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.Unbinder;

import pic.jointer.picture.collage.R;

public class BaseController {

    protected View mContentView;
    protected Activity mActivity;
    protected Unbinder unbinder;
    protected boolean isShown;

    public void onDestroyView() {
        if (unbinder != null) unbinder.unbind();
    }

    public void displayWindow(boolean isShow) {
        // isShown records the requested state even when the view already matches it and no
        // animation runs.
        this.isShown = isShow;
        if (isShow) {
            if (mContentView.getVisibility() != View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.in_from_bottom);
                mContentView.setVisibility(View.VISIBLE);
                mContentView.startAnimation(animation);
            }
        } else if (mContentView.getVisibility() != View.GONE) {
            Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.out_to_bottom);
            mContentView.setVisibility(View.GONE);
            mContentView.startAnimation(animation);
        }
    }
}
