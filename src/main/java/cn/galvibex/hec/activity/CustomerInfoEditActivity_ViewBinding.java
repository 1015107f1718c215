/*
 * Binds the customer-edit screen's views to fields of a CustomerInfoEditActivity and sends clicks
 * on six views to its onClick method. The constructor resolves each view through the Finder, which
 * fails on a missing or wrongly typed view, and keeps the clickable ones in private fields. unbind
 * then removes those listeners and clears every field. After one unbind, target is null, so a
 * second call throws.
 */
package cn.galvibex.hec.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.galvibex.hec.R;

/**
 * The type parameter lets a subclass of CustomerInfoEditActivity reuse this binding and keep its
 * own static type.
 */
public class CustomerInfoEditActivity_ViewBinding<T extends CustomerInfoEditActivity> implements Unbinder {
  /**
   * The activity being bound. Set to null by unbind to mark the binding as cleared.
   */
  protected T target;

  /**
   * Holds the left title-bar image view so its listener can be removed in unbind.
   */
  private View view2131165252;

  private View view2131165250;

  private View view2131165251;

  private View view2131165339;

  private View view2131165338;

  private View view2131165340;

  /**
   * Views are bound in the order listed, so a missing view stops binding at that point and leaves
   * later fields unset.
   */
  public CustomerInfoEditActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.common_tv_titlebar_title, "field 'tvTitle'", TextView.class);
    // Each view that is both a field and a click target is looked up once and then cast. The same
    // instance is stored on the target and kept for unbind.
    view = finder.findRequiredView(source, R.id.common_iv_titlebar_left, "field 'ivTitlebarLeft' and method 'onClick'");
    target.ivTitlebarLeft = finder.castView(view, R.id.common_iv_titlebar_left, "field 'ivTitlebarLeft'", ImageView.class);
    view2131165252 = view;
    // All six listeners call the same target.onClick, which tells the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.common_btn_titlebar_left, "field 'btnTitlebarLeft' and method 'onClick'");
    target.btnTitlebarLeft = finder.castView(view, R.id.common_btn_titlebar_left, "field 'btnTitlebarLeft'", Button.class);
    view2131165250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cast to TextView to match the declared field type, even though the id names a button.
    view = finder.findRequiredView(source, R.id.common_btn_titlebar_right, "field 'btnTitlebarRight' and method 'onClick'");
    target.btnTitlebarRight = finder.castView(view, R.id.common_btn_titlebar_right, "field 'btnTitlebarRight'", TextView.class);
    view2131165251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three row layouts are click targets that open the editor for name, house type or visit
    // time.
    view = finder.findRequiredView(source, R.id.ll_custom_info_edit_name, "field 'llCustomerName' and method 'onClick'");
    target.llCustomerName = finder.castView(view, R.id.ll_custom_info_edit_name, "field 'llCustomerName'", LinearLayout.class);
    view2131165339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_custom_info_edit_house_type, "field 'llHouseType' and method 'onClick'");
    target.llHouseType = finder.castView(view, R.id.ll_custom_info_edit_house_type, "field 'llHouseType'", LinearLayout.class);
    view2131165338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_custom_info_edit_visit_time, "field 'llVisitTime' and method 'onClick'");
    target.llVisitTime = finder.castView(view, R.id.ll_custom_info_edit_visit_time, "field 'llVisitTime'", LinearLayout.class);
    view2131165340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These text views only display values, so they get no listener and unbind just nulls them.
    target.tvCustName = finder.findRequiredViewAsType(source, R.id.tv_edit_customer_info_custname, "field 'tvCustName'", TextView.class);
    target.tvHouseType = finder.findRequiredViewAsType(source, R.id.tv_edit_customer_info_housetype, "field 'tvHouseType'", TextView.class);
    target.tvVisitTime = finder.findRequiredViewAsType(source, R.id.tv_edit_customer_info_visittime, "field 'tvVisitTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of with a null pointer further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivTitlebarLeft = null;
    target.btnTitlebarLeft = null;
    target.btnTitlebarRight = null;
    target.llCustomerName = null;
    target.llHouseType = null;
    target.llVisitTime = null;
    target.tvCustName = null;
    target.tvHouseType = null;
    target.tvVisitTime = null;

    // Each listener is removed before its reference is dropped, so the views stop pointing back at
    // the activity.
    view2131165252.setOnClickListener(null);
    view2131165252 = null;
    view2131165250.setOnClickListener(null);
    view2131165250 = null;
    view2131165251.setOnClickListener(null);
    view2131165251 = null;
    view2131165339.setOnClickListener(null);
    view2131165339 = null;
    view2131165338.setOnClickListener(null);
    view2131165338 = null;
    view2131165340.setOnClickListener(null);
    view2131165340 = null;

    // Clearing target last arms the guard against a repeated unbind.
    this.target = null;
  }
}
