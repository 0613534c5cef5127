/*
 * Sets TemplateController's RecyclerView field and forwards Done-button clicks to its onClick().
 * unbind() nulls the field and detaches the listener, and it succeeds only on its first call.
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

public class TemplateController_ViewBinding implements Unbinder {
  private TemplateController target;

  /**
   * Held only so unbind() can detach the Done button's click listener.
   */
  private View btnDoneView;

  @UiThread
  public TemplateController_ViewBinding(final TemplateController target, View source) {
    this.target = target;

    View view;
    target.rvLayouts = Utils.findRequiredViewAsType(source, R.id.rvLayouts, "field 'rvLayouts'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnDone, "method 'onClick'");
    btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the controller's no-argument handler, which hides the template panel.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateController target = this.target;
    // A repeated unbind() throws here, because the earlier call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLayouts = null;

    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
  }
}
