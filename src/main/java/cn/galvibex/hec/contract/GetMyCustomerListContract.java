/*
 * Contract for the user's own customer list, plus calling a customer from the app.
 */
package cn.galvibex.hec.contract;

import cn.galvibex.hec.base.IBasePresenter;
import cn.galvibex.hec.base.IBaseView;
import cn.galvibex.hec.data.request.CallFromAPPRequest;
import cn.galvibex.hec.data.request.GetMyCustomerListRequest;
import cn.galvibex.hec.model.MyCustomerListModel;

/**
 * desc   : 获取我的客户
 */
public class GetMyCustomerListContract {
    public interface View extends IBaseView {


        void onGetMyCustomerListFailed(String message);

        void onGetMyCustomerListSuccess(MyCustomerListModel model);
    }

    /**
     * callFromAPP has no result callback in View; its result is declared on CallFromAPPView.
     */
    public interface Presenter extends IBasePresenter {
        void getMyCustomerList(GetMyCustomerListRequest request);
        void callFromAPP(CallFromAPPRequest request);

    }
    /**
     * Separate view for call results, so a screen can take call outcomes apart from the list
     * callbacks.
     */
    public interface CallFromAPPView extends IBaseView {


        void onCallFromAPPResult(String message);
    }
}
