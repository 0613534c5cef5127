/*
 * Connects the activity's views and click handler. The constructor looks up each field by id,
 * stores it on the target and attaches debounced listeners that forward btnDeselect, btnShowUp,
 * btnNext and btnHideLayoutGrid clicks to onClick. The button views are kept here so that unbind
 * can detach their listeners before it nulls every bound field. ButterKnife.bind in onCreate runs
 * this constructor, and unbind may be called only once.
 */
package pic.jointer.picture.collage.screen.pick;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import pic.jointer.picture.collage.R;

public class PickImageAndLayoutActivity_ViewBinding implements Unbinder {
  private PickImageAndLayoutActivity target;

  private View btnDeselectView;
  private View btnShowUpView;
  private View btnNextView;
  private View btnHideLayoutGridView;

  @UiThread
  public PickImageAndLayoutActivity_ViewBinding(PickImageAndLayoutActivity target) {
    // The decor view is the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickImageAndLayoutActivity_ViewBinding(final PickImageAndLayoutActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or has another type; the string names the field in
    // that error.
    target.vpImages = Utils.findRequiredViewAsType(source, R.id.vpImages, "field 'vpImages'", ViewPager.class);
    target.tabFolder = Utils.findRequiredViewAsType(source, R.id.tabFolder, "field 'tabFolder'", TabLayout.class);
    target.layoutNext = Utils.findRequiredView(source, R.id.layoutNext, "field 'layoutNext'");
    // btnDeselect is both a field and a click source, so the same view goes to the target and to
    // btnDeselectView.
    view = Utils.findRequiredView(source, R.id.btnDeselect, "field 'btnDeselect' and method 'onClick'");
    target.btnDeselect = view;
    btnDeselectView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself, so
    // a rapid double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvNumberSelected = Utils.findRequiredViewAsType(source, R.id.tvNumberSelected, "field 'tvNumberSelected'", TextView.class);
    target.rvLayouts = Utils.findRequiredViewAsType(source, R.id.rvLayouts, "field 'rvLayouts'", RecyclerView.class);
    target.layoutGridLayouts = Utils.findRequiredView(source, R.id.layoutGridLayouts, "field 'layoutGridLayouts'");
    target.rvLayoutsGrid = Utils.findRequiredViewAsType(source, R.id.rvLayoutsGrid, "field 'rvLayoutsGrid'", RecyclerView.class);
    target.vShadowTopLayoutPick = Utils.findRequiredView(source, R.id.vShadowTopLayoutPick, "field 'vShadowTopLayoutPick'");
    target.ads_banner = Utils.findRequiredViewAsType(source, R.id.ads_banner, "field 'ads_banner'", AdView.class);
    // btnShowUp, btnNext and btnHideLayoutGrid have no fields; their views are kept here only so
    // unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.btnShowUp, "method 'onClick'");
    btnShowUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'onClick'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnHideLayoutGrid, "method 'onClick'");
    btnHideLayoutGridView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PickImageAndLayoutActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpImages = null;
    target.tabFolder = null;
    target.layoutNext = null;
    target.btnDeselect = null;
    target.tvNumberSelected = null;
    target.rvLayouts = null;
    target.layoutGridLayouts = null;
    target.rvLayoutsGrid = null;
    target.vShadowTopLayoutPick = null;
    target.ads_banner = null;

    // The listeners are removed so that these views stop holding the target through the anonymous
    // classes.
    btnDeselectView.setOnClickListener(null);
    btnDeselectView = null;
    btnShowUpView.setOnClickListener(null);
    btnShowUpView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnHideLayoutGridView.setOnClickListener(null);
    btnHideLayoutGridView = null;
  }
}
