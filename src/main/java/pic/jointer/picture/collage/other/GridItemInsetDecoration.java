package pic.jointer.picture.collage.other;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import pic.jointer.picture.collage.R;

/**
 * Even gaps between the cells of a grid, none on its outer edges. Each cell gives up the same width,
 * give or take a pixel of rounding.
 */
public class GridItemInsetDecoration extends RecyclerView.ItemDecoration {

    private int mSpacing;
    private int mSpanCount;

    public GridItemInsetDecoration(Context context, int spanCount) {
        this(context.getResources().getDimensionPixelSize(R.dimen.dp3), spanCount);
    }

    protected GridItemInsetDecoration(int spacing, int spanCount) {
        mSpacing = spacing;
        mSpanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % mSpanCount;
        // A cell's right inset plus the next cell's left inset is always exactly mSpacing.
        outRect.left = column * mSpacing / mSpanCount;
        outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount;
        outRect.top = position < mSpanCount ? 0 : mSpacing;
    }
}
