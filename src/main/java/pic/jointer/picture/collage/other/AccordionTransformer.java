package pic.jointer.picture.collage.other;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Folds pages like an accordion: each page stays in place and shrinks toward its outer edge.
 */
public class AccordionTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Cancels the pager's own slide so the two visible pages meet where the fold is.
        page.setTranslationX(-page.getWidth() * position);
        page.setPivotX(position < 0 ? 0 : page.getWidth());
        page.setScaleX(1 - Math.abs(position));
    }
}
