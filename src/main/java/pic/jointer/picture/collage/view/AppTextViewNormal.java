package pic.jointer.picture.collage.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Plain text view used for the folder tab titles.
 */
public class AppTextViewNormal extends AppCompatTextView {

    public AppTextViewNormal(Context context) {
        super(context);
    }
}
