/*
 * Password reset contract: request a verification code, then update the password.
 */
package cn.galvibex.hec.contract;

import cn.galvibex.hec.base.IBasePresenter;
import cn.galvibex.hec.base.IBaseView;
import cn.galvibex.hec.data.request.SendDxRequest;
import cn.galvibex.hec.data.request.UpdatePwdRequest;

/**
 *    desc   : 重置密码
 */
public class ResetPwdContract {
    /**
     * Both steps report through success and failure callbacks that all take a message string.
     */
    public interface View extends IBaseView {

        void onReceiveVerifyCode(String message);

        void onReceiveVerifyCodeFailed(String message);

        void onUpdatePwdSuccessfully(String message);

        void onUpdatePwdFailed(String message);
    }

    public interface Presenter extends IBasePresenter {
        void sendDx(SendDxRequest dxRequest);

        void updatePwd(UpdatePwdRequest updatePwdReq);
    }
}
