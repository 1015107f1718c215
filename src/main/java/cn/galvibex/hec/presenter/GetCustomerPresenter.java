/*
 * Loads the grab pool and the home data and submits robGuest requests, reporting each result to
 * viewImpl, the typed view field that comes from BasePresenter<GetCustomerContract.View>. The
 * single-request methods go through toSubscribe. getHomeAndPoolData instead zips the home and pool
 * observables into one HomeAndPoolDataModel and subscribes itself, running the work on an io
 * thread and delivering it on the Android main thread. Failures have no callbacks of their own.
 * They come back through the same return callbacks with code "0" and null data, so the view has to
 * judge success from the code.
 */
package cn.galvibex.hec.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import cn.galvibex.hec.R;
import cn.galvibex.hec.api.ApiWrapper;
import cn.galvibex.hec.base.BasePresenter;
import cn.galvibex.hec.common.GlobalApp;
import cn.galvibex.hec.contract.GetCustomerContract;
import cn.galvibex.hec.data.request.GetGrabPoolRequest;
import cn.galvibex.hec.data.request.GetHomeDataRequest;
import cn.galvibex.hec.data.request.RobGuestRequest;
import cn.galvibex.hec.model.GetGrabPoolModel;
import cn.galvibex.hec.model.GetHomeDataModel;
import cn.galvibex.hec.model.HomeAndPoolDataModel;
import cn.galvibex.hec.model.RobGuestModel;
import cn.galvibex.hec.util.DialogUtils;
import cn.galvibex.hec.util.NetUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class GetCustomerPresenter extends BasePresenter<GetCustomerContract.View> implements GetCustomerContract.Presenter {
    private static final String TAG = "GetCustomerPresenter";

    public GetCustomerPresenter(Context context) {
        super(context);
    }

    @Override
    public void getGrabPool(GetGrabPoolRequest request) {


        // A null request returns before any call, so the view receives no callback.
        if (request == null) {
            return;
        }
        toSubscribe(new ApiWrapper().getGrabPool(request), new Subscriber<GetGrabPoolModel>() {
            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "[GetCustomerPresenter] - getGrabPool : errorMSg = " + e.getMessage());
                if (viewImpl != null) {
                    // An error is folded into the normal return with code "0" and a null list, the
                    // same shape used for a null model.
                    viewImpl.onGetGrabPoolReturn("0", null);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(GetGrabPoolModel getGrabPoolModel) {
                if (getGrabPoolModel != null) {
                    if (viewImpl != null) {
                        // The server code is passed through unchecked together with the list,
                        // leaving the view to decide what counts as success.
                        viewImpl.onGetGrabPoolReturn(getGrabPoolModel.code, getGrabPoolModel.grabPoolList);
                    }
                } else {
                    if (viewImpl != null) {
                        viewImpl.onGetGrabPoolReturn("0", null);
                    }
                }
            }
        });
    }

    @Override
    public void robGuest(RobGuestRequest request) {
        // The alert only informs the user; the grab request below is still sent when no network is
        // found.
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
        toSubscribe(new ApiWrapper().robGuest(request), new Subscriber<RobGuestModel>() {

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "[GetCustomerPresenter] - robGuest : errorMSg = " + e.getMessage());
                if (viewImpl != null) {
                    // Errors are reported as code "0" with a null model, matching the
                    // null-emission branch.
                    viewImpl.onRobGuestReturn("0", null);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(RobGuestModel robGuestModel) {
                if (robGuestModel != null) {
                    if (viewImpl != null) {
                        // The whole model is passed along with its code, so the view can read both
                        // the code and any other fields.
                        viewImpl.onRobGuestReturn(robGuestModel.code, robGuestModel);
                    }
                } else {
                    if (viewImpl != null) {
                        viewImpl.onRobGuestReturn("0", null);
                    }
                }
            }
        });
    }

    @Override
    public void getHomeData(GetHomeDataRequest request) {
        if (request == null) {
            return;
        }
        toSubscribe(new ApiWrapper().getHomeData(request), new Subscriber<GetHomeDataModel>() {
            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "[GetCustomerPresenter] - getHomeData : errorMSg = " + e.getMessage());
                if (viewImpl != null) {
                    viewImpl.onGetHomeDataReturn(null);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(GetHomeDataModel getHomeDataModel) {
                // Unlike the pool, the home model is forwarded even when null, so a null argument
                // stands for both an error and an empty reply.
                if (viewImpl != null) {
                    viewImpl.onGetHomeDataReturn(getHomeDataModel);
                }
            }
        });
    }

    @Override
    public void getHomeAndPoolData(GetHomeDataRequest getHomeDataRequest, GetGrabPoolRequest getGrabPoolRequest) {
        // Both requests are needed; if either one is null, neither is sent.
        if (getHomeDataRequest == null || getGrabPoolRequest == null) {
            return;
        }
        // One ApiWrapper builds both observables.
        ApiWrapper apiWrapper = new ApiWrapper();
        // zip waits for one emission from each source and pairs them; if either source errors, the
        // pair is never built and onError runs instead.
        Observable.zip(apiWrapper.getHomeData(getHomeDataRequest), apiWrapper.getGrabPool(getGrabPoolRequest), new Func2<GetHomeDataModel, GetGrabPoolModel, HomeAndPoolDataModel>() {
            @Override
            public HomeAndPoolDataModel call(GetHomeDataModel getHomeDataModel, GetGrabPoolModel getGrabPoolModel) {
                HomeAndPoolDataModel homeAndPoolDataModel = new HomeAndPoolDataModel();
                homeAndPoolDataModel.getHomeDataModel = getHomeDataModel;
                homeAndPoolDataModel.getGrabPoolModel = getGrabPoolModel;
                return homeAndPoolDataModel;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HomeAndPoolDataModel>() {

            @Override
            public void onError(Throwable e) {
                // One failure fails both halves: the home data gets null, and the pool gets code
                // "0" with a null list.
                e.printStackTrace();
                if (viewImpl != null) {
                    viewImpl.onGetHomeDataReturn(null);
                }
                if (viewImpl != null) {
                    viewImpl.onGetGrabPoolReturn("0", null);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(HomeAndPoolDataModel homeAndPoolDataModel) {

                if (viewImpl != null) {
                    // The home data is forwarded as it came, possibly null; only the pool part is
                    // checked for null below.
                    viewImpl.onGetHomeDataReturn(homeAndPoolDataModel.getHomeDataModel);
                }

                // Mirrors getGrabPool: a null pool model becomes code "0" with no list.
                if (homeAndPoolDataModel.getGrabPoolModel != null) {
                    if (viewImpl != null) {
                        viewImpl.onGetGrabPoolReturn(homeAndPoolDataModel.getGrabPoolModel.code, homeAndPoolDataModel.getGrabPoolModel.grabPoolList);
                    }
                } else {
                    if (viewImpl != null) {
                        viewImpl.onGetGrabPoolReturn("0", null);
                    }
                }

            }
        });
    }

}
