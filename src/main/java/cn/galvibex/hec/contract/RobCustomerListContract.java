/*
 * Contract for the grabbed-customer lists, today's and all-time, plus calling from the app.
 */
package cn.galvibex.hec.contract;

import cn.galvibex.hec.base.IBasePresenter;
import cn.galvibex.hec.base.IBaseView;
import cn.galvibex.hec.data.request.CallFromAPPRequest;
import cn.galvibex.hec.data.request.TodayCustomerListRequest;
import cn.galvibex.hec.data.request.TotalCustomerListRequest;
import cn.galvibex.hec.model.TodayCustomerListModel;
import cn.galvibex.hec.model.TotalCustomerListModel;

/**
 * desc   : 抢客列表
 */
public class RobCustomerListContract {
    /**
     * Each list query has a failure callback with a message and a success callback with its list
     * model.
     */
    public interface View extends IBaseView {

        void onFetchTodayCustomerListFailed(String message);

        void onFetchTodayCustomerListSuccess(TodayCustomerListModel model);

        void onFetchTotalCustomerListFailed(String message);

        void onFetchTotalCustomerListSuccess(TotalCustomerListModel model);
    }

    public interface Presenter extends IBasePresenter {
        void getTodayCustomerList(TodayCustomerListRequest request);
        void getTotalCustomerList(TotalCustomerListRequest request);
        void callFromAPP(CallFromAPPRequest request);
    }
    /**
     * The outcome of callFromAPP is reported here, not on View.
     */
    public interface CallFromAPPView extends IBaseView {

        void onCallFromAPPResult(String message);
    }
}
