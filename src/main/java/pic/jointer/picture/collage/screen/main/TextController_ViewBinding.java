/*
 * Wires TextController to its layout. The constructor looks up each bound view by id, stores it in
 * the controller's fields, and gives the four clickable views listeners that all call the
 * controller's single onClick. References to those clickable views are kept here so that unbind
 * can detach their listeners and clear every injected field, after which the binding cannot be
 * used again.
 */
package pic.jointer.picture.collage.screen.main;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pic.jointer.picture.collage.R;

public class TextController_ViewBinding implements Unbinder {
  private TextController target;

  private View tvDecorateView;
  private View tvKeyboardView;
  private View btnDoneView;
  private View btnDeleteView;

  @UiThread
  public TextController_ViewBinding(final TextController target, View view) {
    this.target = target;

    View view1;
    // Each required lookup fails with the quoted description if the id is absent or has the wrong
    // type, so a layout missing any of these views stops binding.
    target.rvColors = Utils.findRequiredViewAsType(view, R.id.rvColors, "field 'rvColors'", RecyclerView.class);
    target.rvFonts = Utils.findRequiredViewAsType(view, R.id.rvFonts, "field 'rvFonts'", RecyclerView.class);
    target.sbSize = Utils.findRequiredViewAsType(view, R.id.sbSize, "field 'sbSize'", SeekBar.class);
    target.sbRotation = Utils.findRequiredViewAsType(view, R.id.sbRotation, "field 'sbRotation'", SeekBar.class);
    view1 = Utils.findRequiredView(view, R.id.tvDecorate, "field 'tvDecorate' and method 'onClick'");
    target.tvDecorate = Utils.castView(view1, R.id.tvDecorate, "field 'tvDecorate'", TextView.class);
    tvDecorateView = view1;
    // Butter Knife's debouncing listener ignores repeat clicks until it re-enables itself on a
    // later main-thread pass, so a quick double tap runs onClick once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.tvKeyboard, "field 'tvKeyboard' and method 'onClick'");
    target.tvKeyboard = Utils.castView(view1, R.id.tvKeyboard, "field 'tvKeyboard'", TextView.class);
    tvKeyboardView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutButton = Utils.findRequiredView(view, R.id.layoutButton, "field 'layoutButton'");
    target.layoutTools = Utils.findRequiredView(view, R.id.layoutTools, "field 'layoutTools'");
    // btnDone and btnDelete have no field in the controller; their references are kept only here,
    // for listener removal.
    view1 = Utils.findRequiredView(view, R.id.btnDone, "method 'onClick'");
    btnDoneView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.btnDelete, "method 'onClick'");
    btnDeleteView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TextController target = this.target;
    // A second unbind call throws, since target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvColors = null;
    target.rvFonts = null;
    target.sbSize = null;
    target.sbRotation = null;
    target.tvDecorate = null;
    target.tvKeyboard = null;
    target.layoutButton = null;
    target.layoutTools = null;

    tvDecorateView.setOnClickListener(null);
    tvDecorateView = null;
    tvKeyboardView.setOnClickListener(null);
    tvKeyboardView = null;
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
  }
}
