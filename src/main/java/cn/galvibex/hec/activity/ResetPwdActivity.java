/*
 * Runs a password reset screen: the user enters a mobile number, requests an SMS verification
 * code, then enters a new password twice together with the code. Clicks on the back icon, the save
 * button in the title bar and the code button all go through onClick. Before any request, the
 * input is checked locally: mobile pattern, password length, matching confirmation, a non-empty
 * code and network availability. Only then does the request go to ResetPwdPresenter, with a
 * progress dialog shown. The ResetPwdContract.View callbacks dismiss that dialog, show a toast,
 * and either start the code button countdown or end the flow.
 */
package cn.galvibex.hec.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvibex.hec.R;
import cn.galvibex.hec.common.GlobalApp;
import cn.galvibex.hec.contract.ResetPwdContract;
import cn.galvibex.hec.data.request.SendDxRequest;
import cn.galvibex.hec.data.request.UpdatePwdRequest;
import cn.galvibex.hec.presenter.ResetPwdPresenter;
import cn.galvibex.hec.util.DialogUtils;
import cn.galvibex.hec.util.LogoutUtils;
import cn.galvibex.hec.util.NetUtils;
import cn.galvibex.hec.util.ProgressDialogHelper;
import cn.galvibex.hec.widget.CountDownButton;

import java.util.regex.Pattern;

public class ResetPwdActivity extends BaseActivity implements View.OnClickListener, ResetPwdContract.View {

  @BindView(R.id.common_iv_titlebar_left)  ImageView ivTitlebarLeft;
  @BindView(R.id.common_tv_titlebar_title) TextView tvTitle;
  @BindView(R.id.common_btn_titlebar_left)  Button btnTitlebarLeft;
  @BindView(R.id.common_btn_titlebar_right) Button btnTitlebarRight;
  @BindView(R.id.common_iv_titlebar_right) ImageView ivTitlebarRight;

  @BindView(R.id.et_mobile)         EditText etMobile;
  @BindView(R.id.et_user_pwd)       EditText etUserPwd;
  @BindView(R.id.et_verify_code)    EditText etVerifyCode;
  @BindView(R.id.btn_get_verify_code) CountDownButton btnGetVerifyCode;
  @BindView(R.id.et_user_pwd_confirm) EditText etUserPwdConfirm;

  /**
   * Intent extra keys: the mode selects how the number is handled, and the mobile extra pre-fills
   * the number in mode 2.
   */
  public static final String KEY_RESET_MODE   = "KEY_RESET_MODE";
  public static final String KEY_RESET_MOBILE = "KEY_RESET_MOBILE";

  public static final int MODE_RESET_MOBILE_PWD          = 1;//重置手机账号密码
  public static final int MODE_RESET_SPECIFIC_MOBILE_PWD = 2;//重置特定手机账号密码
  /**
   * Stays MODE_RESET_MOBILE_PWD when the intent carries no mode extra.
   */
  private int mode = MODE_RESET_MOBILE_PWD;

  private ResetPwdPresenter resetPwdPresenter;

  /**
   * Comes from the intent and may be null; onClick and updatePwd declare local variables of the
   * same name and read the number from etMobile instead.
   */
  private String mobile;
  private String verifyCode;

  private ProgressDialogHelper progressDialogHelper;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStatusBarColor(R.color.color_app_orange);

    setContentView(R.layout.activity_reset_pwd);
    progressDialogHelper = new ProgressDialogHelper();
    progressDialogHelper.bind(this);
    // Binding follows setContentView and precedes initToolbar and initUI, which both dereference
    // the bound views.
    ButterKnife.bind(this);
    mode = getIntent().getIntExtra(KEY_RESET_MODE, MODE_RESET_MOBILE_PWD);
    mobile = getIntent().getStringExtra(KEY_RESET_MOBILE);
    initToolbar();
    initPresenter();
    initUI();
  }

  private void initPresenter() {
    resetPwdPresenter = new ResetPwdPresenter(getContext());
  }

  private void initUI() {
    btnGetVerifyCode.setOnClickListener(this);
    // The countdown callbacks are empty; the button only starts counting when onReceiveVerifyCode
    // calls startCountDown.
    btnGetVerifyCode.setOnCountDownListener(new CountDownButton.OnCountDownListener() {
      @Override
      public void onStartCountDown() {}

      @Override
      public void onFinishCountDown() {}
    });

    // The field is locked only in mode 2 with a non-empty mobile extra; mode 2 without a number
    // leaves the field editable, as in mode 1.
    if(MODE_RESET_SPECIFIC_MOBILE_PWD == mode && !TextUtils.isEmpty(mobile)){
      etMobile.setText(mobile);
      etMobile.setEnabled(false);
    }
  }

  private void initToolbar() {
    tvTitle.setText(getTitle().toString());
    ivTitlebarLeft.setOnClickListener(this);
    ivTitlebarLeft.setVisibility(View.VISIBLE);
    // Resource id 0 removes the button's background so only the save text is shown.
    btnTitlebarRight.setBackgroundResource(0);
    btnTitlebarRight.setText(R.string.btn_text_save);
    btnTitlebarRight.setOnClickListener(this);
    btnTitlebarRight.setVisibility(View.VISIBLE);
  }


  @Override
  public void onClick(View v) {
    String mobile = null;
    switch (v.getId()) {
      case R.id.common_iv_titlebar_left:
        finish();
        break;
      case R.id.common_btn_titlebar_right:
        updatePwd();
        break;
      case R.id.btn_get_verify_code:
        // Each check shows a toast and returns, so no request or progress dialog follows a failed
        // check.
        mobile = etMobile.getText() != null ? etMobile.getText().toString() : null;
        if(TextUtils.isEmpty(mobile)){
          showLongToast(getString(R.string.string_mobile_empty_tips));
          return;
        }
        Log.i("cth", "mobile = " + mobile);
        if(!isMobileValid(mobile)){
          showLongToast(getString(R.string.string_mobile_error_tips));
          return;
        }
        // An unavailable network shows an alert that only dismisses itself; nothing is sent.
        if (!NetUtils.isNetworkAvailable(GlobalApp.getInstance().getApplicationContext())) {
          DialogUtils.showAlertDialog(getContext(), "提示", getContext().getString(R.string.string_please_check_you_network), "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          });
          return;
        }
        // The request is handed over before the progress dialog is shown; the dialog stays up
        // until one of the verify-code callbacks dismisses it.
        SendDxRequest request = new SendDxRequest();
        request.mobile = mobile;
        request.action = SendDxRequest.RESETPWD;
        resetPwdPresenter.sendDx(request);
        progressDialogHelper.showProgressDialog("请求发送验证码");
        break;
      default:
        break;
    }
  }

  /**
   * Checks run in a fixed order and stop at the first failure. For example, a valid number with
   * password "abc" fails the length check, so the confirmation and the code are never looked at.
   */
  private void updatePwd() {
    String mobile = etMobile.getText() != null ? etMobile.getText().toString() : null;
    if(TextUtils.isEmpty(mobile)){
      showLongToast(getString(R.string.string_mobile_empty_tips));
      return ;
    }
    if(!isMobileValid(mobile)){
      showLongToast(getString(R.string.string_mobile_error_tips));
      return ;
    }

    String password = etUserPwd.getText() != null ? etUserPwd.getText().toString() : null;
    if(TextUtils.isEmpty(password)){
      showToast(getString(R.string.string_pwd_empty_tips));
      return ;
    }

    if(!isPasswordValid(password)){
      showToast(getString(R.string.string_pwd_wrong_pattern));
      return ;
    }

    String passwordConfirm = etUserPwdConfirm.getText() != null ? etUserPwdConfirm.getText().toString() : null;
    if(TextUtils.isEmpty(passwordConfirm)){
      showToast(getString(R.string.string_pwd_confirm_empty_tips));
      return ;
    }

    // An exact, case-sensitive comparison; "Secret1" and "secret1" do not match.
    if(!passwordConfirm.equals(password)){
      showToast(getString(R.string.strings_pwd_not_match));
      return ;
    }

    String code = etVerifyCode.getText() != null ? etVerifyCode.getText().toString() : null;
    if(TextUtils.isEmpty(code)){
      showToast(getString(R.string.string_verify_code_empty_tips));
      return;
    }

    if (!NetUtils.isNetworkAvailable(GlobalApp.getInstance().getApplicationContext())) {
      DialogUtils.showAlertDialog(getContext(), "提示", getContext().getString(R.string.string_please_check_you_network), "确定", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
        }
      });
      return;
    }

    // The mobile number sent here is the one read from etMobile, which mode 2 may have pre-filled
    // and locked.
    UpdatePwdRequest request = new UpdatePwdRequest();
    request.mobile = mobile;
    request.password = password;
    request.code = code;

    resetPwdPresenter.updatePwd(request);

    progressDialogHelper.showProgressDialog(getString(R.string.tips_loading));
  }

  private boolean isMobileValid(String mobile){
    // Pattern.matches requires the whole string to match: exactly 11 digits, starting with 1 and
    // then a digit from 3 to 9, so "13000000000" passes while "12000000000" and a 12-digit string
    // fail.
    return !TextUtils.isEmpty(mobile) && Pattern.matches("[1][3456789]\\d{9}", mobile);
  }

  private boolean isPasswordValid(String password){
    // Accepts 6 to 26 chars inclusive, counted as UTF-16 units, with no rule on character kinds; a
    // 5-char or a 27-char password is rejected.
    return !TextUtils.isEmpty(password) && password.length() >= 6 && password.length() <= 26;
  }

  @Override
  public void onReceiveVerifyCode(String code) {
    Log.i("cth", "onReceiveVerifyCode");
    showLongToast(getString(R.string.tips_has_send_verify_code));
    progressDialogHelper.dimissProgressDialog();
    // The countdown starts only after a successful send, so a failed request leaves the button
    // ready for another try.
    btnGetVerifyCode.startCountDown();
  }

  @Override
  public void onReceiveVerifyCodeFailed(String msg) {
    showLongToast(msg);
    progressDialogHelper.dimissProgressDialog();
  }

  @Override
  public void onUpdatePwdSuccessfully(String msg) {
    showLongToast(msg);
    progressDialogHelper.dimissProgressDialog();
    // In mode 2, success goes through LogoutUtils.tokenVverdueTip instead of just closing this
    // screen.
    if(MODE_RESET_SPECIFIC_MOBILE_PWD == mode){
      LogoutUtils.tokenVverdueTip(this);
    }else {
      finish();
    }
  }

  @Override
  public void onUpdatePwdFailed(String message) {
    showLongToast(message);
    progressDialogHelper.dimissProgressDialog();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The helper is null only if onCreate stopped before creating it.
    if(progressDialogHelper != null){
      progressDialogHelper.onDestroy();
    }
  }
}
