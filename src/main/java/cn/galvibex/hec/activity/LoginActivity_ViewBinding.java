/*
 * Fills LoginActivity's six view fields from the given source by id and type, and fails with the
 * quoted field description when a view is missing or of another type. LoginActivity wires its own
 * clicks in initUI, so no listeners are set here, and unbind only nulls the fields and the target.
 * Calling unbind twice throws IllegalStateException.
 */
package cn.galvibex.hec.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.galvibex.hec.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  public LoginActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.etUserName = finder.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etUserPwd = finder.findRequiredViewAsType(source, R.id.et_user_pwd, "field 'etUserPwd'", EditText.class);
    target.btnLogon = finder.findRequiredViewAsType(source, R.id.btn_logon, "field 'btnLogon'", Button.class);
    target.ivClearUserName = finder.findRequiredViewAsType(source, R.id.iv_clear_user_name, "field 'ivClearUserName'", ImageView.class);
    target.ivClearPwd = finder.findRequiredViewAsType(source, R.id.iv_clear_pwd, "field 'ivClearPwd'", ImageView.class);
    target.tvResetPwd = finder.findRequiredViewAsType(source, R.id.tv_reset_pwd, "field 'tvResetPwd'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etUserName = null;
    target.etUserPwd = null;
    target.btnLogon = null;
    target.ivClearUserName = null;
    target.ivClearPwd = null;
    target.tvResetPwd = null;

    this.target = null;
  }
}
