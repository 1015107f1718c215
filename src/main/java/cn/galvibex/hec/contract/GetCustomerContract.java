/*
 * Contract for the grab-customer screen: loading the grab pool and home data, and grabbing a
 * customer.
 */
package cn.galvibex.hec.contract;

import cn.galvibex.hec.base.IBasePresenter;
import cn.galvibex.hec.base.IBaseView;
import cn.galvibex.hec.data.request.GetGrabPoolRequest;
import cn.galvibex.hec.data.request.GetHomeDataRequest;
import cn.galvibex.hec.data.request.RobGuestRequest;
import cn.galvibex.hec.model.GetHomeDataModel;
import cn.galvibex.hec.model.RobGuestModel;
import cn.galvibex.hec.model.entity.GrabPool;

import java.util.List;

/**
 *      desc   : 获取客户
 */
public class GetCustomerContract {
    /**
     * Pool and grab results arrive as a code plus payload in one callback rather than separate
     * success and failure methods; home data comes with no code.
     */
    public interface View extends IBaseView {

        void onGetGrabPoolReturn(String code, List<GrabPool> grabPools);

        void onRobGuestReturn(String code, RobGuestModel model);

        void onGetHomeDataReturn(GetHomeDataModel model);
    }

    public interface Presenter extends IBasePresenter {
        void getGrabPool(GetGrabPoolRequest request);

        void robGuest(RobGuestRequest request);

        /**
         * Takes both requests at once, for loading home data and the grab pool together.
         */
        void getHomeAndPoolData(GetHomeDataRequest getHomeDataRequest,GetGrabPoolRequest getGrabPoolRequest);

        void getHomeData(GetHomeDataRequest request);

    }
}
