package pic.jointer.picture.collage.other;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Measures the soft keyboard and tells the observer each time its height changes. The activity's
 * own window does not resize under adjustNothing, so the height is read from a popup window of
 * zero width and full height that resizes with the keyboard.
 */
public class KeyboardHeightProvider implements ViewTreeObserver.OnGlobalLayoutListener {

    private Activity mActivity;
    private PopupWindow mPopupWindow;
    private View mPopupView;
    private KeyboardHeightObserver mObserver;
    private int mScreenHeight;
    private int mKeyboardHeight;
    private Rect mRect = new Rect();

    public KeyboardHeightProvider(Activity activity) {
        mActivity = activity;
        mPopupView = new View(activity);
        mPopupWindow = new PopupWindow(mPopupView, 0, WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Shows the popup over the activity, whose decor view must be attached by now.
     */
    public void start() {
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    public void close() {
        mPopupWindow.dismiss();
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
        mPopupView.getWindowVisibleDisplayFrame(mRect);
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
