/*
 * Links the fragment's rvImages field to the RecyclerView with id rvImages inside the given view,
 * and nulls the field again on unbind.
 */
package pic.jointer.picture.collage.screen.pick;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pic.jointer.picture.collage.R;

public class ListImageFragment_ViewBinding implements Unbinder {
  private ListImageFragment target;

  @UiThread
  public ListImageFragment_ViewBinding(ListImageFragment target, View source) {
    this.target = target;

    // Fails with an exception if the view is missing or is not a RecyclerView.
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rvImages, "field 'rvImages'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListImageFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvImages = null;
  }
}
