/*
 * Sends the verification-code and password-update requests for the password reset screen. Both
 * methods pass a non-null request to toSubscribe. Each outcome is routed back by casting the
 * presenter's context to ResetPwdActivity, so callbacks are dropped if the presenter was built
 * with any other context. Each response is judged by comparing its code with the shared success
 * constant, and the server's description becomes the message on failure.
 */
package cn.galvibex.hec.presenter;

import android.content.Context;

import cn.galvibex.hec.activity.ResetPwdActivity;
import cn.galvibex.hec.api.ApiWrapper;
import cn.galvibex.hec.base.BasePresenter;
import cn.galvibex.hec.constant.CommonConstants;
import cn.galvibex.hec.contract.ResetPwdContract;
import cn.galvibex.hec.data.request.SendDxRequest;
import cn.galvibex.hec.data.request.UpdatePwdRequest;
import cn.galvibex.hec.model.BaseModel;
import cn.galvibex.hec.model.GetDXModel;

import rx.Subscriber;

public class ResetPwdPresenter extends BasePresenter implements ResetPwdContract.Presenter {


    public ResetPwdPresenter(Context context) {
        super(context);
    }

    @Override
    public void updatePwd(UpdatePwdRequest request) {
        if (request != null) {
            toSubscribe(new ApiWrapper().updatePwd(request), new Subscriber<BaseModel>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // The concrete activity class is checked rather than a contract interface, so
                    // only that activity receives results.
                    if (getContext() != null && getContext() instanceof ResetPwdActivity) {
                        ((ResetPwdActivity)getContext()).onUpdatePwdFailed(e.getMessage());
                    }
                }

                @Override
                public void onNext(BaseModel model) {
                    // On success the server's description is forwarded as the message to show, not
                    // a fixed text.
                    if (CommonConstants.RET_CODE_SUCCESSFULL.equals(model.code)) {
                        if (getContext() != null && getContext() instanceof ResetPwdActivity) {
                            ((ResetPwdActivity)getContext()).onUpdatePwdSuccessfully(model.description);
                        }
                    } else {
                        if (getContext() != null && getContext() instanceof ResetPwdActivity) {
                            ((ResetPwdActivity)getContext()).onUpdatePwdFailed(model.description);
                        }
                    }
                }

            });
        }
    }

    @Override
    public void sendDx(SendDxRequest request) {
        if (request != null) {
            toSubscribe(new ApiWrapper().sendDx(request), new Subscriber<GetDXModel>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Failures reported through onError pass the exception message as the
                    // verification-code failure.
                    if (getContext() != null && getContext() instanceof ResetPwdActivity) {
                        ((ResetPwdActivity)getContext()).onReceiveVerifyCodeFailed(e.getMessage());
                    }
                }

                @Override
                public void onNext(GetDXModel networkVerifyModel) {
                    // On success onReceiveVerifyCode gets an empty string. Text from the response
                    // body is forwarded only on failure.
                    if (CommonConstants.RET_CODE_SUCCESSFULL.equals(networkVerifyModel.code)) {
                        if (getContext() != null && getContext() instanceof ResetPwdActivity) {
                            ((ResetPwdActivity)getContext()).onReceiveVerifyCode("");
                        }
                    } else {
                        if (getContext() != null && getContext() instanceof ResetPwdActivity) {
                            ((ResetPwdActivity)getContext()).onReceiveVerifyCodeFailed(networkVerifyModel.description);
                        }
                    }
                }

            });
        }
    }

}
