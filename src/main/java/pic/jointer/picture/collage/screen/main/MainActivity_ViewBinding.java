/*
 * Fills MainActivity's layout and ad fields from the view tree, and routes clicks on eight buttons
 * to the activity's single onClick(View) through ButterKnife's debouncing listener. The
 * constructor does all lookups and listener setup. unbind() undoes it by nulling the activity's
 * view fields and detaching every listener. The private *View fields exist so that unbind() can
 * reach the click sources after binding. Only the first unbind() call succeeds.
 */
package pic.jointer.picture.collage.screen.main;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import pic.jointer.picture.collage.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). Its nulling marks the bindings as cleared.
   */
  private MainActivity target;

  /**
   * Each *View field keeps one button so unbind() can remove its listener. Only btnSwapImages is
   * also stored on the activity.
   */
  private View btnSwapImagesView;

  private View btnBackView;

  private View btnSaveView;

  private View btnTemplateView;

  private View btnBackgroundColorView;

  private View btnStickerView;

  private View btnTextView;

  private View btnShoppingView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has a different type. The quoted
    // text names the field in that error.
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layoutMain, "field 'layoutMain'", ConstraintLayout.class);
    target.layoutExport = Utils.findRequiredViewAsType(source, R.id.layoutExport, "field 'layoutExport'", FrameLayout.class);
    target.layoutPreview = Utils.findRequiredViewAsType(source, R.id.layoutPreview, "field 'layoutPreview'", FrameLayout.class);
    target.layoutPreviewTopping = Utils.findRequiredViewAsType(source, R.id.layoutPreviewTopping, "field 'layoutPreviewTopping'", FrameLayout.class);
    // This button is needed twice: once as the typed activity field, and once as a click source.
    view = Utils.findRequiredView(source, R.id.btnSwapImages, "field 'btnSwapImages' and method 'onClick'");
    target.btnSwapImages = Utils.castView(view, R.id.btnSwapImages, "field 'btnSwapImages'", AppCompatImageButton.class);
    btnSwapImagesView = view;
    // The clicked view v is passed through. It is the only thing that tells the eight buttons
    // apart inside the shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.vShadowTop = Utils.findRequiredView(source, R.id.vShadowTop, "field 'vShadowTop'");
    target.vShadowBottom = Utils.findRequiredView(source, R.id.vShadowBottom, "field 'vShadowBottom'");
    target.ads_ViewMain = Utils.findRequiredViewAsType(source, R.id.ads_ViewMain, "field 'ads_ViewMain'", AdView.class);
    // From here on, buttons are click sources only. The activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTemplate, "method 'onClick'");
    btnTemplateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBackgroundColor, "method 'onClick'");
    btnBackgroundColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSticker, "method 'onClick'");
    btnStickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnText, "method 'onClick'");
    btnTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShopping, "method 'onClick'");
    btnShoppingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind() lands here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutMain = null;
    target.layoutExport = null;
    target.layoutPreview = null;
    target.layoutPreviewTopping = null;
    target.btnSwapImages = null;
    target.vShadowTop = null;
    target.vShadowBottom = null;
    target.ads_ViewMain = null;

    // Removing each listener drops the anonymous listener, which captures the activity, from views
    // that may outlive it.
    btnSwapImagesView.setOnClickListener(null);
    btnSwapImagesView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnTemplateView.setOnClickListener(null);
    btnTemplateView = null;
    btnBackgroundColorView.setOnClickListener(null);
    btnBackgroundColorView = null;
    btnStickerView.setOnClickListener(null);
    btnStickerView = null;
    btnTextView.setOnClickListener(null);
    btnTextView = null;
    btnShoppingView.setOnClickListener(null);
    btnShoppingView = null;
  }
}
