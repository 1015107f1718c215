/*
 * Loads today's and cumulative customer-grab notification lists and dials customers, in the same
 * pattern as the call-record presenter. List results go to viewImpl and dial results to
 * callViewImpl; each is set separately and null-checked when a response arrives. handleDialAction
 * either opens the device dialer or sends a server-side call request. A successful server call is
 * broadcast on RxBus under Constant.TAG_CALLOUT_SUCCESS. Unlike the call-record version, the
 * device-dialer path sends nothing to callViewImpl, and no connectivity alert comes before the
 * server call.
 */
package cn.galvibex.hec.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.infrastructure.rxbus.RxBus;
import cn.galvibex.hec.api.ApiWrapper;
import cn.galvibex.hec.base.BasePresenter;
import cn.galvibex.hec.common.Constant;
import cn.galvibex.hec.constant.CommonConstants;
import cn.galvibex.hec.contract.RobCustomerListContract;
import cn.galvibex.hec.data.cache.UserDataCacheManager;
import cn.galvibex.hec.data.request.CallFromAPPRequest;
import cn.galvibex.hec.data.request.TodayCustomerListRequest;
import cn.galvibex.hec.data.request.TotalCustomerListRequest;
import cn.galvibex.hec.model.BaseModel;
import cn.galvibex.hec.model.TodayCustomerListModel;
import cn.galvibex.hec.model.TotalCustomerListModel;
import cn.galvibex.hec.model.entity.Customer;

import rx.Subscriber;

public class RobCustomerListPresenter extends BasePresenter implements RobCustomerListContract.Presenter {
    private static final String TAG = "RobCustomerListPresenter";
    /**
     * Receives both list results and is read only inside response callbacks.
     */
    private RobCustomerListContract.View viewImpl;
    /**
     * In this presenter, receives only the outcome of the server-side call.
     */
    private RobCustomerListContract.CallFromAPPView callViewImpl;

    public void setViewImpl(RobCustomerListContract.View viewImpl) {
        this.viewImpl = viewImpl;
    }

    public void setCallViewImpl(RobCustomerListContract.CallFromAPPView callViewImpl) {
        this.callViewImpl = callViewImpl;
    }

    public RobCustomerListPresenter(Context context) {
        super(context);

        Log.i("cth","RobCustomerListPresenter : context = " + context);
    }

    /**
     * 今日抢客通知列表
     *
     * @param request
     */
    @SuppressLint("LongLogTag")
    @Override
    public void getTodayCustomerList(TodayCustomerListRequest request) {
        if (request != null) {
            toSubscribe(new ApiWrapper().getTodayRob(request), new Subscriber<TodayCustomerListModel>() {
                @Override
                public void onCompleted() {
                    // TAG is 24 characters, over the 23-character log-tag limit that lint
                    // enforces, hence the LongLogTag suppression on these methods.
                    Log.i(TAG, "onCompleted: ");
                }

                @Override
                public void onError(Throwable e) {
                    Log.i(TAG, "onError: " + e.getMessage());
                    if (viewImpl != null) {
                        viewImpl.onFetchTodayCustomerListFailed(e.getMessage());
                    }
                }

                @Override
                public void onNext(TodayCustomerListModel model) {
                    // Success requires a non-null model, the success code and a non-null
                    // getRobList(). An empty list still goes to the success callback.
                    boolean isSuccess = model != null && CommonConstants.RET_CODE_SUCCESSFULL.equals(model.code) && null != model.getRobList();
                    if (isSuccess) {
                        if (viewImpl != null) {
                            viewImpl.onFetchTodayCustomerListSuccess(model);
                        }
                    } else {
                        if (viewImpl != null) {
                            if (model != null) {
                                viewImpl.onFetchTodayCustomerListFailed(model.description);
                            } else {
                                // With a null model, a fixed Chinese "network request failed" text
                                // replaces the missing server description.
                                viewImpl.onFetchTodayCustomerListFailed("网络请求失败");
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 累计抢客通知列表
     *
     * @param request
     */
    @SuppressLint("LongLogTag")
    @Override
    public void getTotalCustomerList(TotalCustomerListRequest request) {
        if (request != null) {
            toSubscribe(new ApiWrapper().getCumulativeRob(request), new Subscriber<TotalCustomerListModel>() {
                @Override
                public void onCompleted() {
                    Log.i(TAG, "onCompleted: ");
                }

                @Override
                public void onError(Throwable e) {
                    Log.i(TAG, "onError: " + e.getMessage());
                    if (viewImpl != null) {
                        viewImpl.onFetchTotalCustomerListFailed(e.getMessage());
                    }
                }

                @Override
                public void onNext(TotalCustomerListModel model) {
                    // Same test for the cumulative list, checking getTotalRobList() instead.
                    boolean isSuccess = model != null && CommonConstants.RET_CODE_SUCCESSFULL.equals(model.code) && null != model.getTotalRobList();
                    if (isSuccess) {
                        if (viewImpl != null) {
                            viewImpl.onFetchTotalCustomerListSuccess(model);
                        }
                    } else {
                        if (viewImpl != null) {
                            if (model != null) {
                                viewImpl.onFetchTotalCustomerListFailed(model.description);
                            } else {
                                viewImpl.onFetchTotalCustomerListFailed("网络请求失败");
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
                    // A null body yields no callback and no bus event.
                    if (baseModel != null) {
                        if (CommonConstants.RET_CODE_SUCCESSFULL.equals(baseModel.code)) {
                            // The bus event is posted before the view callback is invoked, on
                            // success only.
                            RxBus.get().post(Constant.TAG_CALLOUT_SUCCESS, "");
                        }
                        // The view gets the server's description on both success and failure.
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
    public void handleDialAction(Customer customer) {
        if ("1".equals(customer.appCalloutWay)) {//app直接拨号
            if (!TextUtils.isEmpty(customer.mobile)) {
                call(customer.mobile);
            }
        } else if ("0".equals(customer.appCalloutWay)) {//服务器外呼
            // Builds the request from the cached logged-in user id plus the customer's mobile,
            // uuid and projectId.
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
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        // The NEW_TASK flag lets startActivity work from a non-Activity context, such as an
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Log.i("cth","getContext() = " + getContext());
        // Without a context, the dial intent is dropped without any notice.
        if (getContext() != null) {
            getContext().startActivity(intent);
        }
    }


}
