/*
 * Fills a ListImageRVAdapter.ViewHolder's image field and selection-overlay field from its item
 * view, and nulls both on unbind. Because target is cleared first, a second unbind throws.
 */
package pic.jointer.picture.collage.screen.pick;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pic.jointer.picture.collage.R;

public class ListImageRVAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListImageRVAdapter.ViewHolder target;

  @UiThread
  public ListImageRVAdapter$ViewHolder_ViewBinding(ListImageRVAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The view with this id must be an ImageView, or the lookup fails.
    target.imvItemImage = Utils.findRequiredViewAsType(source, R.id.imvItemImage, "field 'imvItemImage'", ImageView.class);
    // Looked up as a plain View, so any view type with this id is accepted.
    target.vItemSelected = Utils.findRequiredView(source, R.id.vItemSelected, "field 'vItemSelected'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ListImageRVAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvItemImage = null;
    target.vItemSelected = null;
  }
}
