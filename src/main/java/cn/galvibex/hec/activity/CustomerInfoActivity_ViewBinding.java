/*
 * Binds the views of the customer-info screen to fields of a CustomerInfoActivity and sends clicks
 * on five of those views to its onClick method. The constructor looks up each view in source
 * through the Finder, which fails when a required view is missing or has the wrong type. It also
 * keeps each clickable view in a private field so that unbind can later remove its listener.
 * unbind then clears every field it set. After one unbind, target is null, so a second call
 * throws.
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
 * The type parameter lets a subclass of CustomerInfoActivity use the same binding and keep its own
 * static type.
 */
public class CustomerInfoActivity_ViewBinding<T extends CustomerInfoActivity> implements Unbinder {
  /**
   * Holds the activity whose fields are filled in. Null after unbind, which the guard in unbind
   * uses to detect a second call.
   */
  protected T target;

  /**
   * Keeps the left title-bar image view so unbind can detach its click listener after the target
   * field is cleared.
   */
  private View view2131165252;

  private View view2131165250;

  private View view2131165468;

  private View view2131165319;

  private View view2131165251;

  /**
   * source is where the Finder searches for views by id, and target receives both the views and
   * the click callbacks. Views are bound in the order listed, so a missing view stops binding at
   * that point.
   */
  public CustomerInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.common_tv_titlebar_title, "field 'tvTitle'", TextView.class);
    // A view that is both a field and a click target is looked up once as a plain View and then
    // cast. This way the same instance is stored in the target field and also kept for unbind.
    view = finder.findRequiredView(source, R.id.common_iv_titlebar_left, "field 'ivTitlebarLeft' and method 'onClick'");
    target.ivTitlebarLeft = finder.castView(view, R.id.common_iv_titlebar_left, "field 'ivTitlebarLeft'", ImageView.class);
    view2131165252 = view;
    // Every listener here forwards to the same target.onClick, which must tell the views apart by
    // their id. The debouncing base class wraps each click before doClick runs.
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
    view = finder.findRequiredView(source, R.id.tv_customer_info_edit, "field 'tvCustomerInfoEdit' and method 'onClick'");
    target.tvCustomerInfoEdit = finder.castView(view, R.id.tv_customer_info_edit, "field 'tvCustomerInfoEdit'", TextView.class);
    view2131165468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_customer_info_call, "field 'ivCustomerInfoCall' and method 'onClick'");
    target.ivCustomerInfoCall = finder.castView(view, R.id.iv_customer_info_call, "field 'ivCustomerInfoCall'", ImageView.class);
    view2131165319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are display-only: they are bound to fields but get no listener, so unbind only
    // nulls them.
    target.tvCustomerInfoPhone = finder.findRequiredViewAsType(source, R.id.tv_customer_info_phone, "field 'tvCustomerInfoPhone'", TextView.class);
    target.tvCustName = finder.findRequiredViewAsType(source, R.id.tv_customer_info_custname, "field 'tvCustName'", TextView.class);
    target.tvHouseType = finder.findRequiredViewAsType(source, R.id.tv_customer_info_housetype, "field 'tvHouseType'", TextView.class);
    target.tvVisitTime = finder.findRequiredViewAsType(source, R.id.tv_customer_info_visittime, "field 'tvVisitTime'", TextView.class);
    target.tvChannel = finder.findRequiredViewAsType(source, R.id.tv_customer_info_channel, "field 'tvChannel'", TextView.class);
    target.tvCstTime = finder.findRequiredViewAsType(source, R.id.tv_customer_info_csttime, "field 'tvCstTime'", TextView.class);
    target.tvProjectName = finder.findRequiredViewAsType(source, R.id.tv_customer_info_project_name, "field 'tvProjectName'", TextView.class);
    target.llTelRecord = finder.findRequiredViewAsType(source, R.id.ll_custom_info_tel_record, "field 'llTelRecord'", LinearLayout.class);
    // The right title-bar button gets a click handler but no field on the target. It is kept only
    // in the private field so its listener can be removed.
    view = finder.findRequiredView(source, R.id.common_btn_titlebar_right, "method 'onClick'");
    view2131165251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here instead of on a null target further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivTitlebarLeft = null;
    target.btnTitlebarLeft = null;
    target.tvCustomerInfoEdit = null;
    target.ivCustomerInfoCall = null;
    target.tvCustomerInfoPhone = null;
    target.tvCustName = null;
    target.tvHouseType = null;
    target.tvVisitTime = null;
    target.tvChannel = null;
    target.tvCstTime = null;
    target.tvProjectName = null;
    target.llTelRecord = null;

    // Each listener is removed before the reference is dropped, so the views stop holding
    // listeners that point back at the activity.
    view2131165252.setOnClickListener(null);
    view2131165252 = null;
    view2131165250.setOnClickListener(null);
    view2131165250 = null;
    view2131165468.setOnClickListener(null);
    view2131165468 = null;
    view2131165319.setOnClickListener(null);
    view2131165319 = null;
    view2131165251.setOnClickListener(null);
    view2131165251 = null;

    // Clearing target last marks this binding as used up for the guard above.
    this.target = null;
  }
}
