/*
 * Loads a customer list and handles call requests and dialing. Results go to two views that the
 * caller registers through setViewImpl and setCallViewImpl, instead of the Context cast used by
 * the other presenters. A call request whose reply carries the success code is also announced on
 * RxBus under Constant.TAG_CALLOUT_SUCCESS, so other subscribers to that tag can react. Each
 * callback checks its view for null first, so results are dropped until the matching setter has
 * been called.
 */
package cn.galvibex.hec.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.infrastructure.rxbus.RxBus;
import cn.galvibex.hec.R;
import cn.galvibex.hec.api.ApiWrapper;
import cn.galvibex.hec.base.BasePresenter;
import cn.galvibex.hec.common.Constant;
import cn.galvibex.hec.common.GlobalApp;
import cn.galvibex.hec.constant.CommonConstants;
import cn.galvibex.hec.contract.GetMyCustomerListContract;
import cn.galvibex.hec.data.request.CallFromAPPRequest;
import cn.galvibex.hec.data.request.GetMyCustomerListRequest;
import cn.galvibex.hec.model.BaseModel;
import cn.galvibex.hec.model.MyCustomerListModel;
import cn.galvibex.hec.model.entity.Customer;
import cn.galvibex.hec.util.DialogUtils;
import cn.galvibex.hec.util.NetUtils;

import rx.Subscriber;

public class GetMyCustomerListPresenter extends BasePresenter implements GetMyCustomerListContract.Presenter {
    private static final String TAG = "MyCustomerListPresenter";


    /**
     * Receives list results; while it is null, those results are discarded.
     */
    private GetMyCustomerListContract.View viewImpl;
    /**
     * Receives call-request and dial results, kept apart from viewImpl and set through
     * setCallViewImpl.
     */
    private GetMyCustomerListContract.CallFromAPPView callViewImpl;

    public void setViewImpl(GetMyCustomerListContract.View viewImpl) {
        this.viewImpl = viewImpl;
    }

    public void setCallViewImpl(GetMyCustomerListContract.CallFromAPPView callViewImpl) {
        this.callViewImpl = callViewImpl;
    }

    public GetMyCustomerListPresenter(Context context) {
        super(context);
    }

    @Override
    public void getMyCustomerList(GetMyCustomerListRequest request) {
        // Shows the alert but continues, so the request is still sent without a network.
        if (!NetUtils.isNetworkAvailable(GlobalApp.getInstance().getApplicationContext())) {
            DialogUtils.showAlertDialog(getContext(), "提示", getContext().getString(R.string.string_please_check_you_network), "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        if (request == null) {
            return;
        }

        toSubscribe(new ApiWrapper().getMyCustomerList(request), new Subscriber<MyCustomerListModel>() {
            @Override
            public void onCompleted() {
                Log.i(TAG, "onCompleted: ===");
            }

            @Override
            public void onError(final Throwable e) {
                Log.i(TAG, "onError: ===" + e.getMessage());

                if (viewImpl != null) {
                    viewImpl.onGetMyCustomerListFailed(e.getMessage());

                }
            }

            @Override
            public void onNext(MyCustomerListModel model) {
                Log.i(TAG, "onNext: ===");

                // A null model and a non-success code collapse into one flag; the else branch then
                // chooses between the description and the fixed message.
                boolean result = model != null && CommonConstants.RET_CODE_SUCCESSFULL.equals(model.code);

                if (result) {
                    if (viewImpl != null) {
                        viewImpl.onGetMyCustomerListSuccess(model);
                    }
                } else {
                    if (viewImpl != null) {
                        // A model with a failing code reports its description, while a null model
                        // reports the fixed failure text.
                        if (model!=null){
                            viewImpl.onGetMyCustomerListFailed(model.description);
                        }else {
                            viewImpl.onGetMyCustomerListFailed("网络请求失败");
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
        toSubscribe(new ApiWrapper().callFromAPP(request), new Subscriber<BaseModel>() {

            @Override
            public void onError(Throwable e) {
                if (callViewImpl != null) {
                    callViewImpl.onCallFromAPPResult(e.getMessage());
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseModel baseModel) {
                // A null model produces no callback here, unlike getMyCustomerList.
                if (baseModel != null) {
                    // The bus post happens before the view callback and only for a success code,
                    // while the description is reported for every non-null model.
                    if (CommonConstants.RET_CODE_SUCCESSFULL.equals(baseModel.code)) {
                        // Posted with an empty string; the tag alone signals the event.
                        RxBus.get().post(Constant.TAG_CALLOUT_SUCCESS, "");
                    }
                    if (callViewImpl != null) {
                        callViewImpl.onCallFromAPPResult(baseModel.description);
                    }
                }

            }
        });
    }

    public void handleDialAction(Customer customer) {
        // A null or empty mobile skips dialing and also skips the empty result that call() sends
        // to callViewImpl.
        if (!TextUtils.isEmpty(customer.mobile)) {
            call(customer.mobile);
        }


    }

    private void call(String phone) {
        if (callViewImpl != null) {
            // An empty result string is sent before the dialer opens, through the same callback
            // used for call-request replies.
            callViewImpl.onCallFromAPPResult("");
        }
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        // NEW_TASK lets startActivity work from a non-Activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

}
