/*
 * Contract for phone call records: today's calls, cumulative calls and calling from the app.
 */
package cn.galvibex.hec.contract;

import cn.galvibex.hec.base.IBasePresenter;
import cn.galvibex.hec.base.IBaseView;
import cn.galvibex.hec.data.request.CallFromAPPRequest;
import cn.galvibex.hec.data.request.GetCumulativeCallRequest;
import cn.galvibex.hec.data.request.GetTodayCallRequest;
import cn.galvibex.hec.model.CumulativeCallListModel;
import cn.galvibex.hec.model.TodayCallListModel;

/**
 * desc   : 手机通话记录
 */
public class PhoneCallRecordContract {
    /**
     * Each list request pairs with a result and a failure callback on View; the outcome of
     * callFromAPP goes to CallFromAPPView.
     */
    public interface Presenter extends IBasePresenter {
        void getTodayCall(GetTodayCallRequest request);
        void getCumulativeCall(GetCumulativeCallRequest request);
        void callFromAPP(CallFromAPPRequest request);

    }
    public interface View extends IBaseView {


        void onFetchTodayCallList(TodayCallListModel model);

        void onFetchTodayCallListFailed(String message);

        void onFetchCumulativeCall(CumulativeCallListModel model);

        void onFetchCumulativeCallFailed(String message);
    }
    /**
     * Call outcome arrives as one message string.
     */
    public interface CallFromAPPView extends IBaseView {


        void onCallFromAPPResult(String message);
    }

}
