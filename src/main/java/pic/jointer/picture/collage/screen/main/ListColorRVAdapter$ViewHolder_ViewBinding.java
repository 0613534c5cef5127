/*
 * Finds the required imvItemImage ImageView in a color item view and stores it on the
 * ListColorRVAdapter holder. unbind nulls it again and throws if it was already cleared.
 */
package pic.jointer.picture.collage.screen.main;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pic.jointer.picture.collage.R;

public class ListColorRVAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListColorRVAdapter.ViewHolder target;

  @UiThread
  public ListColorRVAdapter$ViewHolder_ViewBinding(ListColorRVAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the item layout lacks this id or the view is not an ImageView.
    target.imvItemImage = Utils.findRequiredViewAsType(source, R.id.imvItemImage, "field 'imvItemImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListColorRVAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind call hit the check above.
    this.target = null;

    target.imvItemImage = null;
  }
}
