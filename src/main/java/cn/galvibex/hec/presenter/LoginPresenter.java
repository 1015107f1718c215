/*
 * Logs a user in through the API and reports the outcome to the screen that owns the presenter.
 * doLogin first checks connectivity and may show an alert. Then, for a non-null request, it passes
 * the API observable and an anonymous subscriber to the base class's toSubscribe. The subscriber
 * reaches the view by casting the presenter's context to LoginContract.View, so results arrive
 * only when that context is the login screen itself.
 */
package cn.galvibex.hec.presenter;

import android.content.Context;
import android.content.DialogInterface;

import cn.galvibex.hec.R;
import cn.galvibex.hec.api.ApiWrapper;
import cn.galvibex.hec.base.BasePresenter;
import cn.galvibex.hec.common.GlobalApp;
import cn.galvibex.hec.constant.CommonConstants;
import cn.galvibex.hec.contract.LoginContract;
import cn.galvibex.hec.data.request.LoginRequest;
import cn.galvibex.hec.model.LoginUserModel;
import cn.galvibex.hec.util.DialogUtils;
import cn.galvibex.hec.util.NetUtils;

import rx.Subscriber;

public class LoginPresenter extends BasePresenter implements LoginContract.Presenter {


    public LoginPresenter(Context context) {
        super(context);
    }

    //登录
    @Override
    public void doLogin(LoginRequest request) {
        // The check uses the application context, but the alert needs the presenter's own context
        // because a dialog must be shown from a screen.
        if (!NetUtils.isNetworkAvailable(GlobalApp.getInstance().getApplicationContext())) {
            DialogUtils.showAlertDialog(getContext(), "提示",
                    getContext().getString(R.string.string_please_check_you_network),
                    "确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }

        if (request != null) {
            toSubscribe(new ApiWrapper().doLogin(request), new Subscriber<LoginUserModel>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Failures reported through onError, such as transport errors, pass the
                    // exception message as the failure text.
                    if (getContext() != null && getContext() instanceof LoginContract.View) {
                        ((LoginContract.View) getContext()).onLoginFailed(e.getMessage());
                    }
                }

                @Override
                public void onNext(LoginUserModel networkUserModel) {
                    if (networkUserModel != null) {
                        // A response is a success only when its code equals the shared success
                        // constant. Any other code passes the server's description to
                        // onLoginFailed, and a null response reports nothing.
                        if (CommonConstants.RET_CODE_SUCCESSFULL.equals(networkUserModel.code)) {
                            if (getContext() != null && getContext() instanceof LoginContract.View) {
                                ((LoginContract.View) getContext()).onLoginSuccessfully(networkUserModel);
                            }
                        } else {
                            if (getContext() != null && getContext() instanceof LoginContract.View) {
                                ((LoginContract.View) getContext()).onLoginFailed(networkUserModel.description);
                            }
                        }
                    }
                }

            });
        }
    }

}
