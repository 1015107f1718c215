/*
 * Login contract: the presenter takes a login request, and the view receives either a failure
 * message or the logged-in user model.
 */
package cn.galvibex.hec.contract;

import cn.galvibex.hec.base.IBasePresenter;
import cn.galvibex.hec.base.IBaseView;
import cn.galvibex.hec.data.request.LoginRequest;
import cn.galvibex.hec.model.LoginUserModel;

/**
 *    desc   : 登录相关的契约类
 */
public class LoginContract {
    public interface View extends IBaseView {


        void onLoginFailed(String message);

        void onLoginSuccessfully(LoginUserModel model);
    }

    public interface Presenter extends IBasePresenter {
        void doLogin(LoginRequest request);
    }
}
