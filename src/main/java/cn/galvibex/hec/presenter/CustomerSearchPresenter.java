/*
 * Loads three customer lists for a search screen: the user's own list, today's list and the
 * cumulative list. Each one goes through a single ApiWrapper call that is handed to toSubscribe
 * together with a Subscriber. The presenter keeps no view field. Every callback casts the Context
 * given to the constructor to CustomerSearchContract.View, so results reach the screen only when
 * that Context implements the interface, and they are dropped otherwise. Each request maps to
 * three outcomes: the success callback for a model whose code equals RET_CODE_SUCCESSFULL, the
 * failure callback with the server description for any other code, and the failure callback with a
 * fixed message for a null model or with the throwable's message on error.
 */
package cn.galvibex.hec.presenter;

import android.content.Context;
import android.util.Log;

import cn.galvibex.hec.api.ApiWrapper;
import cn.galvibex.hec.base.BasePresenter;
import cn.galvibex.hec.constant.CommonConstants;
import cn.galvibex.hec.contract.CustomerSearchContract;
import cn.galvibex.hec.data.request.GetMyCustomerListRequest;
import cn.galvibex.hec.data.request.TodayCustomerListRequest;
import cn.galvibex.hec.data.request.TotalCustomerListRequest;
import cn.galvibex.hec.model.MyCustomerListModel;
import cn.galvibex.hec.model.TodayCustomerListModel;
import cn.galvibex.hec.model.TotalCustomerListModel;

import rx.Subscriber;

public class CustomerSearchPresenter extends BasePresenter implements CustomerSearchContract.Presenter {
    /**
     * Log tag shared by the Log.i traces in the subscribers below.
     */
    private static final String TAG = "CustomerSearchPresenter";

    /**
     * Protected, so only this package or a subclass can create it; the Context passed here is the
     * one every callback later casts to the view.
     */
    protected CustomerSearchPresenter(Context context) {
        super(context);
    }

    @Override
    public void getMyCustomerList(GetMyCustomerListRequest request) {
        // A null request sends nothing and produces no callback at all, so the view hears neither
        // success nor failure.
        if (request == null) {
            return;
        }
        // A new ApiWrapper is built on each call, and toSubscribe from BasePresenter attaches the
        // subscriber to the observable it returns.
        toSubscribe(new ApiWrapper().getMyCustomerList(request), new Subscriber<MyCustomerListModel>() {
            @Override
            public void onCompleted() {
                Log.i(TAG, "onCompleted: ===");
            }

            @Override
            public void onError(final Throwable e) {
                Log.i(TAG, "onError: ===" + e.getMessage());
                // instanceof is false for null, so a missing Context, or one that is not the view,
                // simply drops the error; the message passed on can be null when the throwable has
                // none.
                if (getContext() != null && getContext() instanceof CustomerSearchContract.View) {
                    ((CustomerSearchContract.View) getContext()).onGetMyCustomerListFailed(e.getMessage());
                }
            }

            @Override
            public void onNext(MyCustomerListModel model) {
                Log.i(TAG, "onNext: ===");
                if (model != null) {
                    // equals is called on the constant, so a model whose code is null counts as a
                    // failure here instead of throwing.
                    if (CommonConstants.RET_CODE_SUCCESSFULL.equals(model.code)) {
                        if (getContext() != null && getContext() instanceof CustomerSearchContract.View) {
                            ((CustomerSearchContract.View) getContext()).onGetMyCustomerListSuccess(model);
                        }
                    } else {
                        // Any code other than the success constant passes the server's description
                        // to the failure callback, so the screen shows whatever text the server
                        // sent.
                        if (getContext() != null && getContext() instanceof CustomerSearchContract.View) {
                            ((CustomerSearchContract.View) getContext()).onGetMyCustomerListFailed(model.description);
                        }
                    }
                } else {
                    // A null emission is reported with a fixed message through the same failure
                    // callback as a server error.
                    if (getContext() != null && getContext() instanceof CustomerSearchContract.View) {
                        ((CustomerSearchContract.View) getContext()).onGetMyCustomerListFailed("网络请求失败");
                    }
                }
            }
        });
    }

    @Override
    public void getTodayCustomerList(TodayCustomerListRequest request) {
        // Same rule as getMyCustomerList: with a null request nothing is sent and nothing is
        // reported.
        if (request == null) {
            return;
        }
        // An error from getTodayRob goes to the failure callback with its message.
        toSubscribe(new ApiWrapper().getTodayRob(request), new Subscriber<TodayCustomerListModel>() {
            @Override
            public void onCompleted() {
                Log.i(TAG, "onCompleted: ");
            }

            @Override
            public void onError(Throwable e) {
                // Unlike getMyCustomerList, the error is passed to the view without being logged
                // first.
                if (getContext() != null && getContext() instanceof CustomerSearchContract.View) {
                    ((CustomerSearchContract.View) getContext()).onFetchTodayCustomerListFailed(e.getMessage());
                }
            }

            @Override
            public void onNext(TodayCustomerListModel todayCustomerListModel) {
                if (todayCustomerListModel != null) {
                    // Success is decided only by the code field, and the whole model, not just its
                    // list, goes to the view.
                    if (CommonConstants.RET_CODE_SUCCESSFULL.equals(todayCustomerListModel.code)) {
                        if (getContext() != null && getContext() instanceof CustomerSearchContract.View) {
                            ((CustomerSearchContract.View) getContext()).onFetchTodayCustomerListSuccess(todayCustomerListModel);
                        }
                    } else {
                        if (getContext() != null && getContext() instanceof CustomerSearchContract.View) {
                            ((CustomerSearchContract.View) getContext()).onFetchTodayCustomerListFailed(todayCustomerListModel.description);
                        }
                    }
                } else {
                    if (getContext() != null && getContext() instanceof CustomerSearchContract.View) {
                        ((CustomerSearchContract.View) getContext()).onFetchTodayCustomerListFailed("网络请求失败");
                    }
                }
            }
        });
    }

    @Override
    public void getTotalCustomerList(TotalCustomerListRequest request) {
        // The cumulative list follows the same three-way mapping as today's list, using its own
        // success and failure callbacks.
        if (request == null) {
            return;
        }
        // An error from getCumulativeRob goes to the failure callback with its message.
        toSubscribe(new ApiWrapper().getCumulativeRob(request), new Subscriber<TotalCustomerListModel>() {
            @Override
            public void onCompleted() {
                Log.i(TAG, "onCompleted: ");
            }

            @Override
            public void onError(Throwable e) {
                if (getContext() != null && getContext() instanceof CustomerSearchContract.View) {
                    ((CustomerSearchContract.View) getContext()).onFetchTotalCustomerListFailed(e.getMessage());
                }
            }

            @Override
            public void onNext(TotalCustomerListModel totalCustomerListModel) {
                if (totalCustomerListModel != null) {
                    // A code that is null or differs from the success constant takes the
                    // description branch below.
                    if (CommonConstants.RET_CODE_SUCCESSFULL.equals(totalCustomerListModel.code)) {
                        if (getContext() != null && getContext() instanceof CustomerSearchContract.View) {
                            ((CustomerSearchContract.View) getContext()).onFetchTotalCustomerListSuccess(totalCustomerListModel);
                        }
                    } else {
                        if (getContext() != null && getContext() instanceof CustomerSearchContract.View) {
                            ((CustomerSearchContract.View) getContext()).onFetchTotalCustomerListFailed(totalCustomerListModel.description);
                        }
                    }
                } else {
                    // Reached when the stream emits null; the view then gets the fixed failure
                    // message.
                    if (getContext() != null && getContext() instanceof CustomerSearchContract.View) {
                        ((CustomerSearchContract.View) getContext()).onFetchTotalCustomerListFailed("网络请求失败");
                    }
                }
            }
        });
    }
}
