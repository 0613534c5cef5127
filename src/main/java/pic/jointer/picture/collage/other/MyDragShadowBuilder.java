package pic.jointer.picture.collage.other;

import android.view.View;

/**
 * Drag shadow of a slot: the slot view itself.
 */
public class MyDragShadowBuilder extends View.DragShadowBuilder {

    public MyDragShadowBuilder(View view) {
        super(view);
    }
}
