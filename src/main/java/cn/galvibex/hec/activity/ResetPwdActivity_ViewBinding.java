/*
 * Binds the reset-password screen's views to the fields of a ResetPwdActivity. The constructor
 * looks up each view by resource id through the Finder and stores it, cast to the field's type, on
 * the target. unbind nulls every one of those fields and drops the target, so it only works once,
 * after the constructor has run.
 */
package cn.galvibex.hec.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.galvibex.hec.R;
import cn.galvibex.hec.widget.CountDownButton;

public class ResetPwdActivity_ViewBinding<T extends ResetPwdActivity> implements Unbinder {
  protected T target;

  public ResetPwdActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from the source or the view is not the
    // requested class. The quoted text names the field in that error.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.common_tv_titlebar_title, "field 'tvTitle'", TextView.class);
    target.btnTitlebarLeft = finder.findRequiredViewAsType(source, R.id.common_btn_titlebar_left, "field 'btnTitlebarLeft'", Button.class);
    target.btnTitlebarRight = finder.findRequiredViewAsType(source, R.id.common_btn_titlebar_right, "field 'btnTitlebarRight'", Button.class);
    target.ivTitlebarLeft = finder.findRequiredViewAsType(source, R.id.common_iv_titlebar_left, "field 'ivTitlebarLeft'", ImageView.class);
    target.ivTitlebarRight = finder.findRequiredViewAsType(source, R.id.common_iv_titlebar_right, "field 'ivTitlebarRight'", ImageView.class);
    // The view with this id must be a CountDownButton, since the lookup casts it to that widget
    // type.
    target.btnGetVerifyCode = finder.findRequiredViewAsType(source, R.id.btn_get_verify_code, "field 'btnGetVerifyCode'", CountDownButton.class);
    target.etMobile = finder.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etUserPwd = finder.findRequiredViewAsType(source, R.id.et_user_pwd, "field 'etUserPwd'", EditText.class);
    target.etUserPwdConfirm = finder.findRequiredViewAsType(source, R.id.et_user_pwd_confirm, "field 'etUserPwdConfirm'", EditText.class);
    target.etVerifyCode = finder.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran. A second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.btnTitlebarLeft = null;
    target.btnTitlebarRight = null;
    target.ivTitlebarLeft = null;
    target.ivTitlebarRight = null;
    target.btnGetVerifyCode = null;
    target.etMobile = null;
    target.etUserPwd = null;
    target.etUserPwdConfirm = null;
    target.etVerifyCode = null;

    // Clearing the target last marks this binding as spent, which is what the check above tests.
    this.target = null;
  }
}
