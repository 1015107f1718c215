/*
 * Finds an EditActivity's title, its three title-bar controls, the edit field and the counter, and
 * stores them in the activity's fields. Each of the three controls is wired to the activity's
 * onClick through a debouncing listener. The three clicked views are also kept here, so unbind can
 * remove their listeners after it nulls the activity's fields. A second unbind throws
 * IllegalStateException.
 */
package cn.galvibex.hec.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.galvibex.hec.R;

public class EditActivity_ViewBinding<T extends EditActivity> implements Unbinder {
  protected T target;

  /**
   * These three view fields are set together in the constructor and cleared together in unbind.
   */
  private View view2131165252;

  private View view2131165250;

  private View view2131165251;

  public EditActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.common_tv_titlebar_title, "field 'tvTitle'", TextView.class);
    // findRequiredView followed by castView keeps the untyped view for the listener below. A view
    // that is missing or of the wrong type fails with the quoted description.
    view = finder.findRequiredView(source, R.id.common_iv_titlebar_left, "field 'ivTitlebarLeft' and method 'onClick'");
    target.ivTitlebarLeft = finder.castView(view, R.id.common_iv_titlebar_left, "field 'ivTitlebarLeft'", ImageView.class);
    view2131165252 = view;
    // The debouncing listener ignores a rapid repeat click, so a quick double tap reaches onClick
    // once.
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
    view = finder.findRequiredView(source, R.id.common_btn_titlebar_right, "field 'btnTitlebarRight' and method 'onClick'");
    target.btnTitlebarRight = finder.castView(view, R.id.common_btn_titlebar_right, "field 'btnTitlebarRight'", TextView.class);
    view2131165251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtEdit = finder.findRequiredViewAsType(source, R.id.edt_edit_acivity, "field 'edtEdit'", EditText.class);
    target.tvEditProgress = finder.findRequiredViewAsType(source, R.id.tv_edit_acivity_progress, "field 'tvEditProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivTitlebarLeft = null;
    target.btnTitlebarLeft = null;
    target.btnTitlebarRight = null;
    target.edtEdit = null;
    target.tvEditProgress = null;

    // Listeners are removed through the views kept here, because the activity's fields were nulled
    // just above.
    view2131165252.setOnClickListener(null);
    view2131165252 = null;
    view2131165250.setOnClickListener(null);
    view2131165250 = null;
    view2131165251.setOnClickListener(null);
    view2131165251 = null;

    this.target = null;
  }
}
