package pic.jointer.picture.collage.other;

import android.content.Context;

import pic.jointer.picture.collage.R;

/**
 * The grid spacing for layout thumbnails, which are spaced wider than photos.
 */
public class GridLayoutItemInsetDecoration extends GridItemInsetDecoration {

    public GridLayoutItemInsetDecoration(Context context, int spanCount) {
        super(context.getResources().getDimensionPixelSize(R.dimen.dp10), spanCount);
    }
}
