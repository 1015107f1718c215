/*
 * Fetches one customer's detail, reports the outcome of a server call request, and opens the phone
 * dialer for a customer's number. Like the search presenter, it reaches the screen by casting its
 * Context to GetCustDetailContract.View in each callback, so nothing is delivered when that
 * Context is not such a view. The detail request first checks for a network connection, but the
 * alert shown when none is found does not stop the request from being sent.
 */
package cn.galvibex.hec.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.galvibex.hec.R;
import cn.galvibex.hec.api.ApiWrapper;
import cn.galvibex.hec.base.BasePresenter;
import cn.galvibex.hec.common.GlobalApp;
import cn.galvibex.hec.constant.CommonConstants;
import cn.galvibex.hec.contract.GetCustDetailContract;
import cn.galvibex.hec.data.request.CallFromAPPRequest;
import cn.galvibex.hec.data.request.GetCustDetailRequest;
import cn.galvibex.hec.model.BaseModel;
import cn.galvibex.hec.model.CstDetailModel;
import cn.galvibex.hec.model.entity.Customer;
import cn.galvibex.hec.util.DialogUtils;
import cn.galvibex.hec.util.NetUtils;

import rx.Subscriber;

public class GetCstDetailPresenter extends BasePresenter implements GetCustDetailContract.Presenter {
    private static final String TAG = "GetCstDetailPresenter";

    public GetCstDetailPresenter(Context context) {
        super(context);
    }

    @Override
    public void getCustDetail(GetCustDetailRequest request) {
        // Connectivity is tested against the application context, while the alert is shown on
        // getContext(); after the alert, execution falls through to the request either way.
        if (!NetUtils.isNetworkAvailable(GlobalApp.getInstance().getApplicationContext())) {
            DialogUtils.showAlertDialog(getContext(), "提示", getContext().getString(R.string.string_please_check_you_network), "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        // Checked after the network alert, so a null request can still show the dialog before
        // returning.
        if (request == null) {
            return;
        }
        toSubscribe(new ApiWrapper().getCustDetail(request), new Subscriber<CstDetailModel>() {
            @Override
            public void onCompleted() {
                Log.i(TAG, "onCompleted: ");
            }

            @Override
            public void onError(Throwable e) {
                Log.i(TAG, "onError: " + e.getMessage());
                if (getContext() != null && getContext() instanceof GetCustDetailContract.View) {
                    ((GetCustDetailContract.View) getContext()).onGetCustDetailFailed(e.getMessage());
                }
            }

            @Override
            public void onNext(CstDetailModel customerDetailModel) {
                Log.i(TAG, "onNext: ===");
                // A null model produces no callback here, unlike the list presenters, which report
                // a fixed message for it.
                if (customerDetailModel != null) {
                    // A success code delivers the full model, and any other code passes its
                    // description to the failure callback.
                    if (CommonConstants.RET_CODE_SUCCESSFULL.equals(customerDetailModel.code)) {
                        if (getContext() != null && getContext() instanceof GetCustDetailContract.View) {
                            ((GetCustDetailContract.View) getContext()).onGetCustDetailSuccess(customerDetailModel);
                        }
                    } else {
                        if (getContext() != null && getContext() instanceof GetCustDetailContract.View) {
                            ((GetCustDetailContract.View) getContext()).onGetCustDetailFailed(customerDetailModel.description);
                        }
                    }

                }
            }
        });
    }

    @Override
    public void callFromAPP(CallFromAPPRequest request) {
        if (request == null) {
            return;
        }
        // All three outcomes arrive as text through one callback, onCallFromAPPResult, so the view
        // cannot tell success from failure by the callback alone.
        toSubscribe(new ApiWrapper().callFromAPP(request), new Subscriber<BaseModel>() {

            @Override
            public void onNext(BaseModel baseModel) {
                if (baseModel != null) {
                    // The server description is reported whatever the code is, and a null model
                    // reports a fixed failure message.
                    if (getContext() != null && getContext() instanceof GetCustDetailContract.View) {
                        ((GetCustDetailContract.View) getContext()).onCallFromAPPResult(baseModel.description);
                    }
                } else {
                    if (getContext() != null && getContext() instanceof GetCustDetailContract.View) {
                        ((GetCustDetailContract.View) getContext()).onCallFromAPPResult("网络请求失败");
                    }
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The throwable's message, which may be null, goes to the same result callback as
                // a server reply.
                if (getContext() != null && getContext() instanceof GetCustDetailContract.View) {
                    ((GetCustDetailContract.View) getContext()).onCallFromAPPResult(e.getMessage());
                }
            }
        });
    }

    /**
     * TextUtils.isEmpty is true for both null and empty strings, so the dialer opens only when the
     * customer has a number.
     */
    public void handleDialAction(Customer customer) {
        if (!TextUtils.isEmpty(customer.mobile)) {
            call(customer.mobile);
        }
    }

    private void call(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        // NEW_TASK lets startActivity work even when the Context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
