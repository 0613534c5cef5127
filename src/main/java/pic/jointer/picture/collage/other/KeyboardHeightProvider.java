package pic.jointer.picture.collage.other;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Measures the soft keyboard from the window's visible frame and tells the observer each time its
 * height changes.
 */
public class KeyboardHeightProvider implements ViewTreeObserver.OnGlobalLayoutListener {

    private Activity mActivity;
    private KeyboardHeightObserver mObserver;
    private int mScreenHeight;
    private int mKeyboardHeight;
    private Rect mRect = new Rect();

    public KeyboardHeightProvider(Activity activity) {
        mActivity = activity;
    }

    public void start() {
        mActivity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void close() {
        mActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        mObserver = observer;
    }

    /**
     * The bottom of the visible frame while no keyboard shows (the largest seen), which the
     * keyboard height is measured against.
     */
    public int getScreenHeight() {
        return mScreenHeight;
    }

    @Override
    public void onGlobalLayout() {
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(mRect);
        mScreenHeight = Math.max(mScreenHeight, mRect.bottom);
        int height = mScreenHeight - mRect.bottom;
        if (height != mKeyboardHeight) {
            mKeyboardHeight = height;
            if (mObserver != null) {
                mObserver.onKeyboardHeightChanged(height, mActivity.getResources().getConfiguration().orientation);
            }
        }
    }
}
