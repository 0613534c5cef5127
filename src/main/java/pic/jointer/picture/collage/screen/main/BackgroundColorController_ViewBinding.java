/*
 * Binds rvColors and the Done button of a BackgroundColorController from the given view, sending
 * Done clicks to target.onClick() through a debouncing listener. unbind clears both and throws if
 * it has already run.
 */
package pic.jointer.picture.collage.screen.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pic.jointer.picture.collage.R;

public class BackgroundColorController_ViewBinding implements Unbinder {
  private BackgroundColorController target;

  private View btnDoneView;

  @UiThread
  public BackgroundColorController_ViewBinding(final BackgroundColorController target,
      View source) {
    this.target = target;

    View view;
    // The controller binds in its constructor, so this field is set before the controller first
    // uses it.
    target.rvColors = Utils.findRequiredViewAsType(source, R.id.rvColors, "field 'rvColors'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnDone, "method 'onClick'");
    btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BackgroundColorController target = this.target;
    // A null target means this binding was already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvColors = null;

    // Detaching the listener drops its reference to the controller.
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
  }
}
