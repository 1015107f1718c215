/*
 * Finds the about screen's title and version views, stores them in the activity's fields and
 * routes back-icon clicks to its onClick; unbind undoes all of this exactly once.
 */
package cn.galvibex.hec.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.galvibex.hec.R;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View viewTitlebarLeft;

  public AboutUsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup fails with an error naming the field when the id is absent from the
    // layout.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.common_tv_titlebar_title, "field 'tvTitle'", TextView.class);
    target.tvVersionName = finder.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    viewTitlebarLeft = finder.findRequiredView(source, R.id.common_iv_titlebar_left, "method 'onClick'");
    viewTitlebarLeft.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null only at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvVersionName = null;

    viewTitlebarLeft.setOnClickListener(null);
    viewTitlebarLeft = null;

    this.target = null;
  }
}
