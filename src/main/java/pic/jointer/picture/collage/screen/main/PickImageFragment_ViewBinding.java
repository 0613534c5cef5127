/*
 * Sets the fragment's ViewPager and TabLayout fields from the view tree and sends close-button
 * clicks to its no-argument onClick(). unbind() nulls those fields and detaches the listener, and
 * it may run only once.
 */
package pic.jointer.picture.collage.screen.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import pic.jointer.picture.collage.R;

public class PickImageFragment_ViewBinding implements Unbinder {
  private PickImageFragment target;

  /**
   * Kept only so unbind() can detach the close-button listener.
   */
  private View btnCloseView;

  @UiThread
  public PickImageFragment_ViewBinding(final PickImageFragment target, View source) {
    this.target = target;

    View view;
    target.vpImages = Utils.findRequiredViewAsType(source, R.id.vpImages, "field 'vpImages'", ViewPager.class);
    target.tabFolder = Utils.findRequiredViewAsType(source, R.id.tabFolder, "field 'tabFolder'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClick'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no arguments, so the clicked view is not passed along.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PickImageFragment target = this.target;
    // Thrown on a second unbind(), because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpImages = null;
    target.tabFolder = null;

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
