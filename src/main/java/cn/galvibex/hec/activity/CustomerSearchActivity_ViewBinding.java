/*
 * Finds a CustomerSearchActivity's search field, cancel text and content frame in the given source
 * and stores them in the activity's fields, sending cancel clicks to the activity's onClick.
 * unbind reverses each assignment and removes the listener; calling it a second time throws
 * IllegalStateException.
 */
package cn.galvibex.hec.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.galvibex.hec.R;

public class CustomerSearchActivity_ViewBinding<T extends CustomerSearchActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the cancel view so unbind can detach the listener set on it here.
   */
  private View view2131165508;

  public CustomerSearchActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.edtSearchKeyword = finder.findRequiredViewAsType(source, R.id.edt_search_keyword, "field 'edtSearchKeyword'", EditText.class);
    // One lookup serves both the tvCancel field and the click listener, which is why the
    // description names both the field and the method.
    view = finder.findRequiredView(source, R.id.tv_search_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = finder.castView(view, R.id.tv_search_cancel, "field 'tvCancel'", TextView.class);
    view2131165508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFrameLayout = finder.findRequiredViewAsType(source, R.id.content, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edtSearchKeyword = null;
    target.tvCancel = null;
    target.mFrameLayout = null;

    view2131165508.setOnClickListener(null);
    view2131165508 = null;

    this.target = null;
  }
}
