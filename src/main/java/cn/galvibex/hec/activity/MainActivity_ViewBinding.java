/*
 * Binds MainActivity's views and listeners from the given source through the Finder. Each required
 * view is looked up, cast where needed, and stored in a field of the activity. The title-bar icons
 * and the four menu rows get debounced click listeners that forward to the activity's onClick. The
 * three radio buttons get checked-change listeners that forward to onRadioBtnCheckedChange. Every
 * view that gets a listener is also kept in a private field. unbind uses those fields to detach
 * the listeners, nulls all seventeen activity fields and drops the target. A second unbind call
 * throws, so it may run at most once after construction.
 */
package cn.galvibex.hec.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.galvibex.hec.R;
import cn.galvibex.hec.widget.ScrollControllableViewPager;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind, which sets it to null; that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * This and the following eight View fields each keep one view that received a listener, so
   * unbind can remove that listener and release the view.
   */
  private View view2131165252;

  private View view2131165253;

  private View view2131165395;

  private View view2131165394;

  private View view2131165392;

  private View view2131165393;

  private View view2131165378;

  private View view2131165376;

  private View view2131165377;

  /**
   * target is final because the anonymous listeners capture it; findRequiredView fails with an
   * exception if an id is not in the source, so every id here must exist in the inflated layout.
   */
  public MainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.common_tv_titlebar_title, "field 'tvTitle'", TextView.class);
    // The description names both the field and the handler so a lookup failure message identifies
    // what was being bound.
    view = finder.findRequiredView(source, R.id.common_iv_titlebar_left, "field 'mIvTitlebarleft' and method 'onClick'");
    // castView checks that the found view really is an ImageView before it is assigned to the
    // activity field.
    target.mIvTitlebarleft = finder.castView(view, R.id.common_iv_titlebar_left, "field 'mIvTitlebarleft'", ImageView.class);
    view2131165252 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled; all six click listeners call the same activity method, so onClick must tell views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.common_iv_titlebar_right, "field 'mIvTitlebarRight' and method 'onClick'");
    target.mIvTitlebarRight = finder.castView(view, R.id.common_iv_titlebar_right, "field 'mIvTitlebarRight'", ImageView.class);
    view2131165253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Views that only fill fields get no listener, so they are not kept here and unbind only has
    // to null the activity field.
    target.tvMenuCustomerPhoneNum = finder.findRequiredViewAsType(source, R.id.tv_menu_customer_phoneNumber, "field 'tvMenuCustomerPhoneNum'", TextView.class);
    target.tvMenuProjectName = finder.findRequiredViewAsType(source, R.id.tv_menu_customer_projectname, "field 'tvMenuProjectName'", TextView.class);
    target.ivMenuProjectMore = finder.findRequiredViewAsType(source, R.id.iv_menu_project_more, "field 'ivMenuProjectMore'", ImageView.class);
    target.tvMenuCustomerName = finder.findRequiredViewAsType(source, R.id.tv_menu_customer_name, "field 'tvMenuCustomerName'", TextView.class);
    target.ivCustomerHeadPhoto = finder.findRequiredViewAsType(source, R.id.iv_menu_customer_head_iv, "field 'ivCustomerHeadPhoto'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rl_menu_customer_project, "field 'mRlProject' and method 'onClick'");
    target.mRlProject = finder.castView(view, R.id.rl_menu_customer_project, "field 'mRlProject'", RelativeLayout.class);
    view2131165395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_menu_customer_password, "field 'mRlPassword' and method 'onClick'");
    target.mRlPassword = finder.castView(view, R.id.rl_menu_customer_password, "field 'mRlPassword'", RelativeLayout.class);
    view2131165394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_menu_customer_aboutUs, "field 'mRlAboutUs' and method 'onClick'");
    target.mRlAboutUs = finder.castView(view, R.id.rl_menu_customer_aboutUs, "field 'mRlAboutUs'", RelativeLayout.class);
    view2131165392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_menu_customer_exit, "field 'mRlExit' and method 'onClick'");
    target.mRlExit = finder.castView(view, R.id.rl_menu_customer_exit, "field 'mRlExit'", RelativeLayout.class);
    view2131165393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The drawer, pager and radio group are plain field bindings; any paging or drawer behaviour
    // is left to the activity.
    target.mDrawerLayout = finder.findRequiredViewAsType(source, R.id.dl_main, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.vp_main_func, "field 'mViewPager'", ScrollControllableViewPager.class);
    target.mRgMainFunc = finder.findRequiredViewAsType(source, R.id.rg_main_func, "field 'mRgMainFunc'", RadioGroup.class);
    // findRequiredView returns a plain View, which is why the listener below is attached through a
    // CompoundButton cast.
    view = finder.findRequiredView(source, R.id.rb_online_consult, "field 'mRbOnlineConsult' and method 'onRadioBtnCheckedChange'");
    target.mRbOnlineConsult = finder.castView(view, R.id.rb_online_consult, "field 'mRbOnlineConsult'", RadioButton.class);
    view2131165378 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // This runs on both checking and unchecking, with p1 as the new state, so the activity
        // handler receives false events too.
        target.onRadioBtnCheckedChange(p0, p1);
      }
    });
    target.mTvTotalUnreadMsgCount = finder.findRequiredViewAsType(source, R.id.tv_total_unread_msg_count, "field 'mTvTotalUnreadMsgCount'", TextView.class);
    // This radio button is bound only for its handler; the activity has no field for it, but the
    // view is still kept so its listener can be removed.
    view = finder.findRequiredView(source, R.id.rb_customer_pool, "method 'onRadioBtnCheckedChange'");
    view2131165376 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioBtnCheckedChange(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_my_customer, "method 'onRadioBtnCheckedChange'");
    view2131165377 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioBtnCheckedChange(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here instead of dereferencing the cleared
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.mIvTitlebarleft = null;
    target.mIvTitlebarRight = null;
    target.tvMenuCustomerPhoneNum = null;
    target.tvMenuProjectName = null;
    target.ivMenuProjectMore = null;
    target.tvMenuCustomerName = null;
    target.ivCustomerHeadPhoto = null;
    target.mRlProject = null;
    target.mRlPassword = null;
    target.mRlAboutUs = null;
    target.mRlExit = null;
    target.mDrawerLayout = null;
    target.mViewPager = null;
    target.mRgMainFunc = null;
    target.mRbOnlineConsult = null;
    target.mTvTotalUnreadMsgCount = null;

    // Each listener captures target, so it is removed before the reference is dropped; otherwise a
    // view that outlives this binding would keep the activity reachable.
    view2131165252.setOnClickListener(null);
    view2131165252 = null;
    view2131165253.setOnClickListener(null);
    view2131165253 = null;
    view2131165395.setOnClickListener(null);
    view2131165395 = null;
    view2131165394.setOnClickListener(null);
    view2131165394 = null;
    view2131165392.setOnClickListener(null);
    view2131165392 = null;
    view2131165393.setOnClickListener(null);
    view2131165393 = null;
    ((CompoundButton) view2131165378).setOnCheckedChangeListener(null);
    view2131165378 = null;
    ((CompoundButton) view2131165376).setOnCheckedChangeListener(null);
    view2131165376 = null;
    ((CompoundButton) view2131165377).setOnCheckedChangeListener(null);
    view2131165377 = null;

    // Marks the binding as cleared, so any further unbind call is rejected by the guard above.
    this.target = null;
  }
}
