package pic.jointer.picture.collage.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * A text item laid over the collage. The view fills its area; only the EditText box inside it
 * takes touches: a touch makes it the current text, a drag moves the box, a double tap is
 * reported to the listener. Touches outside the box pass through to the views beneath.
 */
public class SolTextView extends FrameLayout {

    /**
     * Text size in px is this base plus the scale, so scale 0..780 gives 30..810 px.
     */
    private static final int BASE_TEXT_SIZE = 30;

    private EditText mEditText;
    private GradientDrawable mBoxFocus;
    private OnChangeLayoutListener mListener;
    private GestureDetector mGestureDetector;
    private int mScale;

    public SolTextView(Context context) {
        super(context);
        mEditText = new EditText(context);
        mEditText.setHint("Text");
        mEditText.setGravity(Gravity.CENTER);
        mEditText.setBackground(null);
        addView(mEditText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mBoxFocus = new GradientDrawable();
        mBoxFocus.setColor(Color.TRANSPARENT);
        mBoxFocus.setStroke((int) (2 * getResources().getDisplayMetrics().density), Color.GRAY);

        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mEditText.setTranslationX(mEditText.getTranslationX() - distanceX);
                mEditText.setTranslationY(mEditText.getTranslationY() - distanceY);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Focus and the keyboard let the user type into the tapped text.
                mEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mListener != null) {
                    mListener.onDoubleTap(SolTextView.this);
                }
                return true;
            }
        });
    }

    /**
     * Every touch is handled here rather than by the EditText, so the box can be dragged.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (!isInBox(event.getX(), event.getY())) {
                return false;
            }
            // A touch on the text makes it the current one before any tap or double tap is reported.
            if (mListener != null) {
                mListener.onTap(this);
            }
        }
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * A text item takes no part in drag and drop, so a drop reaches the image slot beneath it.
     */
    @Override
    public boolean dispatchDragEvent(DragEvent event) {
        return false;
    }

    /**
     * Turns the point back by the box's rotation about its centre, then tests it against the
     * unrotated box.
     */
    private boolean isInBox(float x, float y) {
        float left = mEditText.getX();
        float top = mEditText.getY();
        float[] point = {x, y};
        Matrix matrix = new Matrix();
        matrix.setRotate(-mEditText.getRotation(), left + mEditText.getWidth() / 2f, top + mEditText.getHeight() / 2f);
        matrix.mapPoints(point);
        return point[0] >= left && point[0] <= left + mEditText.getWidth()
                && point[1] >= top && point[1] <= top + mEditText.getHeight();
    }

    public void setListener(OnChangeLayoutListener listener) {
        this.mListener = listener;
    }

    public void setTextColor(int color) {
        mEditText.setTextColor(color);
        mEditText.setHintTextColor(color);
    }

    public void setScale(int scale) {
        this.mScale = scale;
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, BASE_TEXT_SIZE + scale);
    }

    public int getScale() {
        return mScale;
    }

    /**
     * Turns only the text box, about its own centre, by 0..360 degrees.
     */
    public void setRotation(int rotation) {
        mEditText.setRotation(rotation);
    }

    /**
     * A null typeface gives the default one.
     */
    public void setFont(Typeface typeface) {
        mEditText.setTypeface(typeface);
    }

    /**
     * The box never grows beyond the area the text lives in.
     */
    public void setDimension(int width, int height) {
        mEditText.setMaxWidth(width);
        mEditText.setMaxHeight(height);
    }

    /**
     * Places the box with its top-left corner at (x, y) and gives it the size w x h.
     */
    public void setPosition(float x, float y, float w, float h) {
        mEditText.setLayoutParams(new LayoutParams((int) w, (int) h));
        mEditText.setTranslationX(x);
        mEditText.setTranslationY(y);
    }

    public void showBoxFocus() {
        mEditText.setBackground(mBoxFocus);
    }

    public void clearBoxFocus() {
        mEditText.setBackground(null);
    }

    public EditText getEditText() {
        return mEditText;
    }

    public interface OnChangeLayoutListener {
        void onTap(SolTextView solTextView);

        void onDoubleTap(SolTextView solTextView);
    }
}
