/*
 * Contract between the customer search screen and its presenter, covering three customer lists:
 * the user's own customers, today's grabbed customers and all grabbed customers. For each of the
 * three Presenter request methods, View has a matching pair of failure and success callbacks.
 */
package cn.galvibex.hec.contract;

import cn.galvibex.hec.base.IBasePresenter;
import cn.galvibex.hec.base.IBaseView;
import cn.galvibex.hec.data.request.GetMyCustomerListRequest;
import cn.galvibex.hec.data.request.TodayCustomerListRequest;
import cn.galvibex.hec.data.request.TotalCustomerListRequest;
import cn.galvibex.hec.model.MyCustomerListModel;
import cn.galvibex.hec.model.TodayCustomerListModel;
import cn.galvibex.hec.model.TotalCustomerListModel;

/**
 *    desc   : 项目搜索
 */
public class CustomerSearchContract {
    /**
     * Failure callbacks take a message string; success callbacks take the list model for that
     * query.
     */
    public interface View extends IBaseView {


        void onGetMyCustomerListFailed(String message);

        void onGetMyCustomerListSuccess(MyCustomerListModel model);

        void onFetchTodayCustomerListFailed(String message);

        void onFetchTodayCustomerListSuccess(TodayCustomerListModel model);

        void onFetchTotalCustomerListFailed(String message);

        void onFetchTotalCustomerListSuccess(TotalCustomerListModel model);
    }

    /**
     * Each method takes the request object for one list; results come back through the View
     * callbacks named after that list.
     */
    public interface Presenter extends IBasePresenter {
        void getMyCustomerList(GetMyCustomerListRequest request);

        void getTodayCustomerList(TodayCustomerListRequest request);

        void getTotalCustomerList(TotalCustomerListRequest request);
    }
}
