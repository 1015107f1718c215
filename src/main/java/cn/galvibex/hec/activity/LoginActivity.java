/*
 * Runs the login screen: it checks the entered name and password, sends a LoginRequest through
 * LoginPresenter, and opens MainActivity only after a second step reports success. The presenter
 * answers through onLoginSuccessfully or onLoginFailed. Success caches the user and calls
 * GlobalApp's nimLogin, and that step's outcome comes back through RxBus to onLoginResult.
 * mIsProgressDialogShown ties the two stages together, so only a result that follows a login
 * started here closes the dialog and acts. RxBus registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package cn.galvibex.hec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.infrastructure.rxbus.RxBus;
import cn.infrastructure.rxbus.annotation.Subscribe;
import cn.infrastructure.rxbus.annotation.Tag;
import cn.infrastructure.rxbus.thread.EventThread;
import cn.infrastructure.utils.ToastUtil;
import cn.jpush.android.api.JPushInterface;
import cn.galvibex.hec.R;
import cn.galvibex.hec.common.Constant;
import cn.galvibex.hec.common.GlobalApp;
import cn.galvibex.hec.contract.LoginContract;
import cn.galvibex.hec.data.cache.UserDataCacheManager;
import cn.galvibex.hec.data.request.LoginRequest;
import cn.galvibex.hec.model.LoginUserModel;
import cn.galvibex.hec.presenter.LoginPresenter;
import cn.galvibex.hec.util.ProgressDialogHelper;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginContract.View {

    // User name
    @BindView(R.id.et_user_name)
    EditText etUserName;
    // Pwd
    @BindView(R.id.et_user_pwd)
    EditText etUserPwd;
    // Logon btn
    @BindView(R.id.btn_logon)
    Button btnLogon;
    /**
     * The watchers in initUI show or hide this button as its field gains or loses text.
     */
    @BindView(R.id.iv_clear_user_name)
    ImageView ivClearUserName;
    @BindView(R.id.iv_clear_pwd)
    ImageView ivClearPwd;
    @BindView(R.id.tv_reset_pwd)
    TextView tvResetPwd;


    private LoginPresenter loginPresenter;
    private ProgressDialogHelper progressDialogHelper;
    /**
     * True from the moment a request is sent until the server fails it or the RxBus result is
     * handled; onLoginResult ignores events while it is false.
     */
    private boolean mIsProgressDialogShown = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here makes events under the subscribed tag reach onLoginResult on the main
        // thread until onDestroy unregisters.
        RxBus.get().register(this);
        super.setStatusBarColor(android.R.color.transparent);
        super.setContentView(R.layout.activity_login);
        // The dialog helper is bound to this activity before any login can start, and it is
        // released in onDestroy.
        progressDialogHelper = new ProgressDialogHelper();
        progressDialogHelper.bind(LoginActivity.this);
        ButterKnife.bind(this);

        // The presenter is created before initUI wires the login button, so a click always finds
        // loginPresenter set.
        initPresenter();
        initUI();
    }

    /**
     * initialization UI.
     */
    private void initUI() {
        btnLogon.setOnClickListener(this);
        ivClearUserName.setOnClickListener(this);
        ivClearPwd.setOnClickListener(this);

        tvResetPwd.setOnClickListener(this);
        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // TextUtils.isEmpty treats null and "" alike, so emptying the field with its clear
                // button hides that button again.
                if (TextUtils.isEmpty(editable)) {
                    ivClearUserName.setVisibility(View.GONE);
                } else {
                    ivClearUserName.setVisibility(View.VISIBLE);
                }
            }
        });
        etUserPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    ivClearPwd.setVisibility(View.GONE);
                } else {
                    ivClearPwd.setVisibility(View.VISIBLE);
                }
            }
        });

        // The cached name is filled in after the watcher is attached, so a prefilled name also
        // makes the clear button visible.
        String userName = UserDataCacheManager.getInstance().getMobile();
        if (!TextUtils.isEmpty(userName)) {
            etUserName.setText(userName);
        }
    }

    private void initPresenter() {
        loginPresenter = new LoginPresenter(getContext());
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btn_logon:
                doLogon();
                break;
            case R.id.iv_clear_user_name:
                etUserName.setText("");
                break;
            case R.id.iv_clear_pwd:
                etUserPwd.setText("");
                break;
            case R.id.tv_reset_pwd:
                startActivity(new Intent(getContext(), ResetPwdActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Do logon
     */
    private void doLogon() {
        // Checks run in this order: name present, password present, password length. The first
        // failure shows its toast and returns, so no request is sent.
        String userName = null;
        if (!TextUtils.isEmpty(etUserName.getText())) {
            userName = etUserName.getText().toString();
        }

        if (TextUtils.isEmpty(userName)) {
            showToast(getString(R.string.string_login_username_empty));
            return;
        }

        String pwd = null;
        if (!TextUtils.isEmpty(etUserPwd.getText())) {
            pwd = etUserPwd.getText().toString();
        }
        if (TextUtils.isEmpty(pwd)) {
            showToast(getString(R.string.string_login_pwd_empty));
            return;
        }

        // For example, "12345" (5 characters) fails, "123456" passes, and any password of 27 or
        // more characters fails.
        if (!isPasswordValid(pwd)) {
            showToast(getString(R.string.string_login_pwd_error));
            return;
        }

        LoginRequest request = new LoginRequest(userName, pwd);
        // The push registration id from JPushInterface travels with the credentials in the
        // request.
        request.registrationId = JPushInterface.getRegistrationID(this.getApplicationContext());
        loginPresenter.doLogin(request);
        // The flag is set along with the dialog so the later RxBus result knows a login from this
        // screen is pending.
        progressDialogHelper.showProgressDialog(getString(R.string.loading_tips_logining));
        mIsProgressDialogShown = true;
    }

    /**
     * 密碼格式校验
     *
     * @param password pwd
     * @return validation state
     */
    private boolean isPasswordValid(final String password) {
        // 6 - 26
        return !TextUtils.isEmpty(password) && password.length() >= 6 && password.length() <= 26;
    }

    /**
     * The server login succeeded. Finishing waits for the NIM login result posted under
     * Constant.RX_BUS_TAG_NIM_LOGIN_RESULT.
     */
    @Override
    public void onLoginSuccessfully(final LoginUserModel loginInfo) {
        // 1、Cache user info
        UserDataCacheManager.getInstance().saveUserLoginInfo(loginInfo);
        // 2、Login with NIM.
        GlobalApp.getInstance().nimLogin();
    }

    @Subscribe(tags = {
            @Tag(Constant.RX_BUS_TAG_NIM_LOGIN_RESULT)
    }, thread = EventThread.MAIN_THREAD)
    public void onLoginResult(final Boolean success) {
        // A result that arrives when no login from this screen is pending, or after one was
        // already handled, finds the flag false and is ignored.
        if (!this.mIsProgressDialogShown) {
            return;
        }

        progressDialogHelper.dimissProgressDialog();
        mIsProgressDialogShown = false;

        // A null payload is treated as a failure, the same as false.
        if (success != null && success) {
            showToast(getString(R.string.tips_login_successfully));

            start2Home();
        } else {
            // On failure, the user info just cached in onLoginSuccessfully is cleared again, and
            // the user stays on this screen with a toast.
            UserDataCacheManager.getInstance().logoutAndClearUserInfo();
            ToastUtil.show("nim登录失败");
        }
    }

    /**
     * 前往系统首页
     */
    private void start2Home() {
        // Finishing after startActivity removes the login screen from the back stack, so pressing
        // back from MainActivity does not return here.
        super.startActivity(new Intent(LoginActivity.this, MainActivity.class));
        super.finish();
    }

    @Override
    public void onLoginFailed(final String msg) {
        // The presenter's message is shown and the flag is cleared, so any later result event is
        // ignored.
        showLongToast(msg);
        progressDialogHelper.dimissProgressDialog();
        mIsProgressDialogShown = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialogHelper != null) {
            progressDialogHelper.onDestroy();
        }
        // An unregister failure is printed and swallowed so that destruction still completes.
        try {
            RxBus.get().unregister(this);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
