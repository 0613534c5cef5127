/*
 * Fills a ListLayoutHorizontalRVAdapter.ViewHolder's image, selection-overlay and lock-overlay
 * fields from the item view, and nulls them on unbind. Because target is cleared first, calling
 * unbind twice throws IllegalStateException.
 */
package pic.jointer.picture.collage.screen.pick;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pic.jointer.picture.collage.R;

public class ListLayoutHorizontalRVAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListLayoutHorizontalRVAdapter.ViewHolder target;

  @UiThread
  public ListLayoutHorizontalRVAdapter$ViewHolder_ViewBinding(
      ListLayoutHorizontalRVAdapter.ViewHolder target, View source) {
    this.target = target;

    // The view with id imvItemImage must be an ImageView, or this lookup fails.
    target.imvItemImage = Utils.findRequiredViewAsType(source, R.id.imvItemImage, "field 'imvItemImage'", ImageView.class);
    target.vItemSelected = Utils.findRequiredView(source, R.id.vItemSelected, "field 'vItemSelected'");
    // The field blockView is filled from the view with id isBlock.
    target.blockView = Utils.findRequiredView(source, R.id.isBlock, "field 'blockView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ListLayoutHorizontalRVAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvItemImage = null;
    target.vItemSelected = null;
    target.blockView = null;
  }
}
