/*
 * Loads today's and cumulative call records and places outbound calls for a customer, reporting to
 * two separately registered view callbacks. The list queries report to viewImpl and the call paths
 * report to callViewImpl. Either may be null, and every callback checks it, so results that arrive
 * with no registered view are dropped. handleDialAction chooses between opening the device dialer
 * and asking the server to place the call, based on the customer's appCalloutWay flag. A
 * successful server call is also broadcast on RxBus under Constant.TAG_CALLOUT_SUCCESS so other
 * listeners can react.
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
import cn.galvibex.hec.contract.PhoneCallRecordContract;
import cn.galvibex.hec.data.cache.UserDataCacheManager;
import cn.galvibex.hec.data.request.CallFromAPPRequest;
import cn.galvibex.hec.data.request.GetCumulativeCallRequest;
import cn.galvibex.hec.data.request.GetTodayCallRequest;
import cn.galvibex.hec.model.BaseModel;
import cn.galvibex.hec.model.CumulativeCallListModel;
import cn.galvibex.hec.model.TodayCallListModel;
import cn.galvibex.hec.model.entity.Customer;
import cn.galvibex.hec.util.DialogUtils;
import cn.galvibex.hec.util.NetUtils;

import rx.Subscriber;

public class PhoneRecordPresenter extends BasePresenter implements PhoneCallRecordContract.Presenter {
    private static final String TAG = "PhoneRecordPresenter";
    /**
     * Receives list results. It is read only when a response arrives, so it may be set through
     * setViewImpl before or after a request is issued.
     */
    private PhoneCallRecordContract.View viewImpl;
    /**
     * Receives results of both dial paths: the server-placed call and the device dialer.
     */
    private PhoneCallRecordContract.CallFromAPPView callViewImpl;

    public void setViewImpl(PhoneCallRecordContract.View viewImpl) {
        this.viewImpl = viewImpl;
    }

    public void setCallViewImpl(PhoneCallRecordContract.CallFromAPPView callViewImpl) {
        this.callViewImpl = callViewImpl;
    }

    public PhoneRecordPresenter(Context context) {
        super(context);
    }

    /**
     * 通话记录接口
     *
     * @param request
     */
    @Override
    public void getTodayCall(GetTodayCallRequest request) {
        if (request != null) {
            toSubscribe(new ApiWrapper().getTodayCall(request), new Subscriber<TodayCallListModel>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (viewImpl != null) {
                        viewImpl.onFetchTodayCallListFailed(e.getMessage());
                    }
                }

                @Override
                public void onNext(TodayCallListModel model) {
                    // Success needs a non-null model, the success code and a non-null
                    // customerList. An empty list still counts as success.
                    boolean isSuccess = model != null && CommonConstants.RET_CODE_SUCCESSFULL.equals(model.code) && null != model.customerList;
                    if (isSuccess) {
                        if (viewImpl != null) {
                            viewImpl.onFetchTodayCallList(model);
                        }
                    } else {
                        if (viewImpl != null) {
                            if (model != null) {
                                viewImpl.onFetchTodayCallListFailed(model.description);
                            } else {
                                // With a null model there is no server description, so a fixed
                                // Chinese "network request failed" text is sent instead.
                                viewImpl.onFetchTodayCallListFailed("网络请求失败");
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 通话记录接口
     *
     * @param request
     */
    @Override
    public void getCumulativeCall(GetCumulativeCallRequest request) {
        if (request != null) {
            toSubscribe(new ApiWrapper().getCumulativeCall(request), new Subscriber<CumulativeCallListModel>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (viewImpl != null) {
                        viewImpl.onFetchCumulativeCallFailed(e.getMessage());
                    }
                }

                @Override
                public void onNext(CumulativeCallListModel cumulativeCallListModel) {
                    Log.i("cth", "getCumulativeCall : cumulativeCallListModel = " + cumulativeCallListModel);
                    // Same three-part test as the today list, except that totalCallList is the
                    // list that must be present.
                    boolean isSuccess = cumulativeCallListModel != null && CommonConstants.RET_CODE_SUCCESSFULL.equals(cumulativeCallListModel.code)
                            && null != cumulativeCallListModel.totalCallList;
                    if (isSuccess) {
                        if (viewImpl != null) {
                            viewImpl.onFetchCumulativeCall(cumulativeCallListModel);
                        }
                    } else {
                        if (viewImpl != null) {
                            if (cumulativeCallListModel != null) {
                                viewImpl.onFetchCumulativeCallFailed(cumulativeCallListModel.description);
                            } else {
                                // Same fixed fallback text as the today list when no model came
                                // back.
                                viewImpl.onFetchCumulativeCallFailed("网络请求失败");
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void callFromAPP(CallFromAPPRequest request) {
        if (request != null) {
            toSubscribe(new ApiWrapper().callFromAPP(request), new Subscriber<BaseModel>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (callViewImpl != null) {
                        callViewImpl.onCallFromAPPResult(e.getMessage());
                    }
                }

                @Override
                public void onNext(BaseModel baseModel) {
                    // A null response is ignored entirely, so callViewImpl hears nothing in that
                    // case.
                    if (baseModel != null) {
                        if (CommonConstants.RET_CODE_SUCCESSFULL.equals(baseModel.code)) {
                            // The bus event carries an empty string; subscribers match on the tag.
                            RxBus.get().post(Constant.TAG_CALLOUT_SUCCESS, "");
                        }
                        // The view is told on both success and server-side failure, and the
                        // server's description is the only sign of which one happened.
                        if (callViewImpl != null) {
                            callViewImpl.onCallFromAPPResult(baseModel.description);
                        }
                    }
                }
            });
        }
    }

    /**
     * 外呼逻辑
     *
     * @param customer
     */
    public void handleDialAction(int position, Customer customer) {
        // Only "1" (device dialer) and "0" (server call) are handled; any other value, including
        // null, does nothing.
        if ("1".equals(customer.appCalloutWay)) {
            Log.i(TAG, "handleDialAction: APP_DEVICE_PHONECALL===");
            if (!TextUtils.isEmpty(customer.mobile)) {
                // An empty or null mobile skips dialing with no feedback to the view.
                call(customer.mobile);
            }
        } else if ("0".equals(customer.appCalloutWay)) {
            Log.i(TAG, "handleDialAction: APP_DEVICE_DOUBLECALL===");
            if (!NetUtils.isNetworkAvailable(GlobalApp.getInstance().getApplicationContext())) {
                DialogUtils.showAlertDialog(getContext(), "提示",
                        getContext().getString(R.string.string_please_check_you_network),
                        "确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            }
            // The request combines the cached logged-in user id with the customer's mobile, uuid
            // and projectId.
            CallFromAPPRequest request = new CallFromAPPRequest();
            request.id = UserDataCacheManager.getInstance().getUserId();
            request.mobile = customer.mobile;
            request.uniqueId = customer.uuid;
            request.projectId = customer.projectId;
            callFromAPP(request);
        }
    }


    /**
     * 跳转拨号界面
     *
     * @param number
     */
    private void call(String number) {
        // The view is signalled through the same callback the server path uses, with an empty
        // message because no server text exists here.
        if (callViewImpl != null) {
            callViewImpl.onCallFromAPPResult("");
        }
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a non-Activity context, and the
        // presenter may hold any Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // ACTION_DIAL only opens the dialer with the number filled in; the user must still press
        // call.
        getContext().startActivity(intent);
    }
}
