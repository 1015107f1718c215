/*
 * Assigns ProjectListActivity's title text, back icon and list view from the source and sends
 * debounced back-icon clicks to the activity's onClick. unbind nulls those three fields and
 * detaches the click listener. It then clears the target, so a second call throws
 * IllegalStateException.
 */
package cn.galvibex.hec.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.galvibex.hec.R;

public class ProjectListActivity_ViewBinding<T extends ProjectListActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back icon so unbind can remove its click listener; it is the only view here that has
   * a listener.
   */
  private View view2131165252;

  public ProjectListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.common_tv_titlebar_title, "field 'tvTitle'", TextView.class);
    // This lookup throws if the id is missing; the description names the field and handler to
    // identify the failed binding.
    view = finder.findRequiredView(source, R.id.common_iv_titlebar_left, "field 'ivTitlebarLeft' and method 'onClick'");
    target.ivTitlebarLeft = finder.castView(view, R.id.common_iv_titlebar_left, "field 'ivTitlebarLeft'", ImageView.class);
    view2131165252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.lvProjectList = finder.findRequiredViewAsType(source, R.id.lv_project_list, "field 'lvProjectList'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivTitlebarLeft = null;

    target.lvProjectList = null;

    // The listener captures target, so it is removed before the view reference is dropped.
    view2131165252.setOnClickListener(null);
    view2131165252 = null;

    this.target = null;
  }
}
