/*
 * Binds the statistic screen's title-bar views to its activity fields and routes clicks on the
 * title text and both title icons to the activity's onClick. It keeps the three clickable views
 * itself so unbind can detach their listeners after the activity fields are nulled. unbind clears
 * fields, listeners and the target in that order, and a second call throws.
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

public class StatisticContainerActivity_ViewBinding<T extends StatisticContainerActivity> implements Unbinder {
  protected T target;

  /**
   * The three view fields (tvTitleView, ivLeftView, ivRightView) are kept here rather than read
   * from the target, because unbind nulls the target's fields before removing the listeners.
   */
  private View tvTitleView;

  private View ivLeftView;

  private View ivRightView;

  public StatisticContainerActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The view is first found as a plain View for the listener, then cast separately for the typed
    // field.
    View view = finder.findRequiredView(source, R.id.common_tv_titlebar_title, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = finder.castView(view, R.id.common_tv_titlebar_title, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
    // ButterKnife's debouncing listener drops repeated clicks arriving in quick succession before
    // forwarding one to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.common_iv_titlebar_left, "field 'ivTitlebarLeft' and method 'onClick'");
    target.ivTitlebarLeft = finder.castView(view, R.id.common_iv_titlebar_left, "field 'ivTitlebarLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.btnTitlebarLeft = finder.findRequiredViewAsType(source, R.id.common_btn_titlebar_left, "field 'btnTitlebarLeft'", Button.class);
    // Bound as TextView to match the activity's field type, even though the id is a title-bar
    // button.
    target.btnTitlebarRight = finder.findRequiredViewAsType(source, R.id.common_btn_titlebar_right, "field 'btnTitlebarRight'", TextView.class);
    target.llCommonTitleBar = finder.findRequiredViewAsType(source, R.id.ll_statistic_titlebar, "field 'llCommonTitleBar'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.common_iv_titlebar_right, "field 'mIvTitlebarRight' and method 'onClick'");
    target.mIvTitlebarRight = finder.castView(view, R.id.common_iv_titlebar_right, "field 'mIvTitlebarRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivTitlebarLeft = null;
    target.btnTitlebarLeft = null;
    target.btnTitlebarRight = null;
    target.llCommonTitleBar = null;
    target.mIvTitlebarRight = null;

    // Each anonymous listener captures the target, so removing them stops the views from holding
    // the activity.
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;

    this.target = null;
  }
}
