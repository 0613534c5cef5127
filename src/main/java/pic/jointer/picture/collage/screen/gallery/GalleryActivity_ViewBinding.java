/*
 * Wires a GalleryActivity to its layout. It looks up imvResult and the six buttons inside a root
 * view, and fails if any of them is missing. Each button's click is forwarded to target.onClick
 * through ButterKnife's debouncing listener, which ignores rapid repeat clicks. The target and the
 * button views are kept only so unbind can later clear the field and detach every listener. unbind
 * works once; a second call throws.
 */
package pic.jointer.picture.collage.screen.gallery;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pic.jointer.picture.collage.R;

public class GalleryActivity_ViewBinding implements Unbinder {
  private GalleryActivity target;

  private View btnBackView;
  private View btnHomeView;
  private View btnShareView;
  private View saveInstaView;
  private View saveFaceView;
  private View saveTwiterView;

  @UiThread
  public GalleryActivity_ViewBinding(GalleryActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run, or
    // the required views are not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is absent or is not an ImageView; the quoted text only names the member
    // in that error message.
    target.imvResult = Utils.findRequiredViewAsType(source, R.id.imvResult, "field 'imvResult'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    // Each button view is kept so unbind can remove its listener later.
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every button calls the same target.onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnHome, "method 'onClick'");
    btnHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShare, "method 'onClick'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_insta, "method 'onClick'");
    saveInstaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_face, "method 'onClick'");
    saveFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_twiter, "method 'onClick'");
    saveTwiterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryActivity target = this.target;
    // A null target marks bindings that are already cleared, so unbinding twice fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvResult = null;

    // Removing the listeners drops their references to the activity through the anonymous classes.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnHomeView.setOnClickListener(null);
    btnHomeView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    saveInstaView.setOnClickListener(null);
    saveInstaView = null;
    saveFaceView.setOnClickListener(null);
    saveFaceView = null;
    saveTwiterView.setOnClickListener(null);
    saveTwiterView = null;
  }
}
