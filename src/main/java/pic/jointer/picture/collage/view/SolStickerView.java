/*
 * Keeps the sticker's whole placement in one Matrix that maps bitmap coordinates to view
 * coordinates, so drawing, hit tests and handle positions all read the same transform. ACTION_DOWN
 * picks a mode from where the finger lands, ACTION_MOVE changes the matrix according to that mode,
 * and ACTION_UP acts on the mode and resets it. setDimension must run before setBitmap, which
 * centres the bitmap in that area. A bitmap must be set before the view draws or receives touches.
 */
package pic.jointer.picture.collage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * A sticker laid over the collage, drawn through mMatrix. In edit mode it shows a frame, a delete
 * handle on the top-left corner and a scale-and-rotate handle on the bottom-right corner of the
 * mapped bitmap. A drag inside the sticker moves it, a tap turns edit mode on. Touches outside
 * pass through to the views beneath.
 */
public class SolStickerView extends ImageView {

    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_ZOOM_ROTATE = 2;
    private static final int MODE_DELETE = 3;

    private Bitmap mBitmap;
    private Matrix mMatrix = new Matrix();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Used both to draw the handles and as their touch radius.
     */
    private float mHandleRadius;
    private int mTouchSlop;
    private boolean mInEdit = true;
    private int mWidth;
    private int mHeight;
    private int mMode = MODE_NONE;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;
    private boolean mMoved;
    private OperationListener mListener;

    public SolStickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // At density 3 this gives 48 px, so the handles keep the same physical size on every
        // screen.
        mHandleRadius = 16 * density;
        mPaint.setStrokeWidth(2 * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Starts the bitmap unscaled in the centre of the area given by setDimension.
     */
    public void setBitmap(Bitmap bitmap, String path) {
        mBitmap = bitmap;
        // In a 1080 x 1920 area a 200 x 100 bitmap is translated to (440, 910), which puts its
        // centre on the area's centre.
        mMatrix.setTranslate((mWidth - bitmap.getWidth()) / 2f, (mHeight - bitmap.getHeight()) / 2f);
        invalidate();
    }

    public void setDimension(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
    }

    public void setInEdit(boolean inEdit) {
        this.mInEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(mBitmap, mMatrix, null);
        if (mInEdit) {
            float[] corners = getCorners();
            mPaint.setColor(Color.GRAY);
            for (int i = 0; i < 8; i += 2) {
                // i runs 0, 2, 4, 6, and each step joins one corner to the next; % 8 wraps the
                // last edge back to the top-left corner.
                canvas.drawLine(corners[i], corners[i + 1], corners[(i + 2) % 8], corners[(i + 3) % 8], mPaint);
            }
            mPaint.setColor(Color.RED);
            canvas.drawCircle(corners[0], corners[1], mHandleRadius, mPaint);
            mPaint.setColor(Color.BLUE);
            canvas.drawCircle(corners[4], corners[5], mHandleRadius, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] corners = getCorners();
                // The delete handle is tested first, so it wins where the two handles overlap.
                // Both handles work only in edit mode, while moving works at any time.
                if (mInEdit && isNear(x, y, corners[0], corners[1])) {
                    mMode = MODE_DELETE;
                } else if (mInEdit && isNear(x, y, corners[4], corners[5])) {
                    mMode = MODE_ZOOM_ROTATE;
                } else if (isInBitmap(x, y)) {
                    mMode = MODE_MOVE;
                } else {
                    // A touch elsewhere ends editing and goes on to the views beneath.
                    setInEdit(false);
                    return false;
                }
                // The down point anchors the slop test, and the last point gives each move its
                // step.
                mDownX = mLastX = x;
                mDownY = mLastY = y;
                mMoved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mMode == MODE_MOVE) {
                    // Moves by the step since the previous event, not since the down point,
                    // because the matrix already holds the earlier steps.
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                } else if (mMode == MODE_ZOOM_ROTATE) {
                    // Scales by the change of distance from the centre and turns by the change of
                    // angle around it, so the handle follows the finger.
                    float[] center = {mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f};
                    mMatrix.mapPoints(center);
                    // For example, a finger moving from 100 px to 120 px away from the centre
                    // gives a scale of 1.2.
                    float scale = (float) (Math.hypot(x - center[0], y - center[1])
                            / Math.hypot(mLastX - center[0], mLastY - center[1]));
                    float degrees = (float) Math.toDegrees(Math.atan2(y - center[1], x - center[0])
                            - Math.atan2(mLastY - center[1], mLastX - center[0]));
                    mMatrix.postScale(scale, scale, center[0], center[1]);
                    mMatrix.postRotate(degrees, center[0], center[1]);
                }
                // Once the finger passes the slop, the flag stays set for the rest of the gesture,
                // in every mode.
                mMoved |= Math.hypot(x - mDownX, y - mDownY) > mTouchSlop;
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (mMode == MODE_DELETE) {
                    if (mListener != null) {
                        mListener.onDelete(this);
                    }
                } else if (mMode == MODE_MOVE && !mMoved) {
                    setInEdit(true);
                    if (mListener != null) {
                        mListener.onEdit(this);
                    }
                }
                mMode = MODE_NONE;
                return true;
            default:
                // Other actions, such as cancel or extra pointers, reset the mode; later moves
                // then only update the tracking fields and redraw.
                mMode = MODE_NONE;
                return true;
        }
    }

    /**
     * The bitmap's corners on screen, clockwise from top-left, as x, y pairs.
     */
    private float[] getCorners() {
        // Listed in bitmap space; mapPoints converts them in place to view coordinates.
        float[] corners = {0, 0, mBitmap.getWidth(), 0, mBitmap.getWidth(), mBitmap.getHeight(), 0, mBitmap.getHeight()};
        mMatrix.mapPoints(corners);
        return corners;
    }

    private boolean isNear(float x, float y, float pointX, float pointY) {
        return Math.hypot(x - pointX, y - pointY) <= mHandleRadius;
    }

    private boolean isInBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // Mapping the touch back into bitmap space makes the bounds test hold for any rotation or
        // scale.
        mMatrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= mBitmap.getWidth() && point[1] >= 0 && point[1] <= mBitmap.getHeight();
    }

    public interface OperationListener {
        void onDelete(SolStickerView view);

        void onEdit(SolStickerView view);
    }
}
