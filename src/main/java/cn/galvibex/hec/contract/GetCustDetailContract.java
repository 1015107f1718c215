/*
 * Contract for the customer detail screen: fetching a customer's details and starting a call from
 * the app, each with its own View callback.
 */
package cn.galvibex.hec.contract;

import cn.galvibex.hec.base.IBasePresenter;
import cn.galvibex.hec.base.IBaseView;
import cn.galvibex.hec.data.request.CallFromAPPRequest;
import cn.galvibex.hec.data.request.GetCustDetailRequest;
import cn.galvibex.hec.model.CstDetailModel;

/**
 * desc   : 获取客户详情
 */
public class GetCustDetailContract {
    /**
     * Detail fetches report through a failure and success pair; a call attempt reports only a
     * message string, whether it worked or not.
     */
    public interface View extends IBaseView {


        void onGetCustDetailFailed(String message);

        void onGetCustDetailSuccess(CstDetailModel model);

        void onCallFromAPPResult(String message);
    }

    public interface Presenter extends IBasePresenter {
        void getCustDetail(GetCustDetailRequest request);

        void callFromAPP(CallFromAPPRequest request);
    }
}
