/*
 * Contract for filling in appointment info: one presenter request, and a view told of failure by
 * message or of success with the server's base model.
 */
package cn.galvibex.hec.contract;

import cn.galvibex.hec.base.IBasePresenter;
import cn.galvibex.hec.base.IBaseView;
import cn.galvibex.hec.data.request.UpdateBespeakInfoRequest;
import cn.galvibex.hec.model.BaseModel;

/**
 * desc   : 填写预约信息
 */
public class UpdateBespeakInfoContract {
    public interface View extends IBaseView {


        void onUpdateBespeakInfoFailed(String message);

        void onUpdateBespeakInfoSuccess(BaseModel model);
    }

    public interface Presenter extends IBasePresenter {
        void updateBespeakInfo(UpdateBespeakInfoRequest request);

    }


}
