/*
 * Submits edited visit information and reports the result to the screen that owns the presenter.
 * updateBespeakInfo first checks connectivity; when offline it shows an alert and returns without
 * sending anything. Otherwise a non-null request goes to toSubscribe. The subscriber then casts
 * the presenter's context to UpdateBespeakInfoContract.View to deliver success or failure, and
 * logs each stage under TAG.
 */
package cn.galvibex.hec.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import cn.galvibex.hec.R;
import cn.galvibex.hec.api.ApiWrapper;
import cn.galvibex.hec.base.BasePresenter;
import cn.galvibex.hec.common.GlobalApp;
import cn.galvibex.hec.constant.CommonConstants;
import cn.galvibex.hec.contract.UpdateBespeakInfoContract;
import cn.galvibex.hec.data.request.UpdateBespeakInfoRequest;
import cn.galvibex.hec.model.BaseModel;
import cn.galvibex.hec.util.DialogUtils;
import cn.galvibex.hec.util.NetUtils;

import rx.Subscriber;

public class UpdateBespeakInfoPresenter extends BasePresenter implements UpdateBespeakInfoContract.Presenter {

    /**
     * Longer than the 23-character log-tag limit, which is why the logging method carries the
     * LongLogTag suppression.
     */
    private static final String TAG = "UpdateBespeakInfoPresenter";

    public UpdateBespeakInfoPresenter(Context context) {
        super(context);
    }

    /**
     * 修改来访信息
     *
     * @param request
     */
    @SuppressLint("LongLogTag")
    @Override
    public void updateBespeakInfo(UpdateBespeakInfoRequest request) {
        // The check uses the application context, but the dialog uses the presenter's context,
        // since dialogs need a screen context.
        if (!NetUtils.isNetworkAvailable(GlobalApp.getInstance().getApplicationContext())) {
            DialogUtils.showAlertDialog(getContext(), "提示",
                    getContext().getString(R.string.string_please_check_you_network),
                    "确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            // Returning here means no request is sent and no view callback fires while offline;
            // the alert is the only feedback.
            return;
        }

        if (request != null) {
            toSubscribe(new ApiWrapper().updateBespeakInfo(request), new Subscriber<BaseModel>() {
                @Override
                public void onCompleted() {
                    Log.i(TAG, "onCompleted: ");
                }

                @Override
                public void onError(Throwable e) {
                    Log.i(TAG, "onError: " + e.getMessage());
                    if (getContext() != null && getContext() instanceof UpdateBespeakInfoContract.View) {
                        ((UpdateBespeakInfoContract.View) getContext()).onUpdateBespeakInfoFailed(e.getMessage());
                    }
                }

                @Override
                public void onNext(BaseModel model) {
                    Log.i(TAG, "onNext: ");
                    // A null body is logged by onNext but otherwise ignored.
                    if (model != null) {
                        // Success passes the whole model to the view, while failure passes only
                        // the server's description.
                        if (CommonConstants.RET_CODE_SUCCESSFULL.equals(model.code)) {//修改成功
                            if (getContext() != null && getContext() instanceof UpdateBespeakInfoContract.View) {
                                ((UpdateBespeakInfoContract.View) getContext()).onUpdateBespeakInfoSuccess(model);
                            }
                        } else {
                            if (getContext() != null && getContext() instanceof UpdateBespeakInfoContract.View) {
                                ((UpdateBespeakInfoContract.View) getContext()).onUpdateBespeakInfoFailed(model.description);
                            }
                        }
                    }
                }
            });
        }
    }

}
