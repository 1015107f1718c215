/*
 * Gives the rest of the app one typed call per backend endpoint and hides JSON encoding and
 * Retrofit service lookup. Each public method takes the same path: createRequestBody serializes
 * the request object to JSON, and the inherited getService returns the APIService proxy for
 * SERVER_DOMAIN. The method then invokes the matching interface method and composes the inherited
 * applySchedulers() transformer onto the resulting Observable. Callers reach it through the
 * eagerly created shared instance and must subscribe for a request to be sent.
 */
package cn.galvibex.hec.api;

import android.util.Log;

import cn.infrastructure.utils.data.JsonUtils;
import cn.galvibex.hec.data.request.CallFromAPPRequest;
import cn.galvibex.hec.data.request.ChatMobileRequest;
import cn.galvibex.hec.data.request.GetCumulativeCallRequest;
import cn.galvibex.hec.data.request.GetCustDetailRequest;
import cn.galvibex.hec.data.request.GetGrabPoolRequest;
import cn.galvibex.hec.data.request.GetHomeDataRequest;
import cn.galvibex.hec.data.request.GetMyCustomerListRequest;
import cn.galvibex.hec.data.request.GetTodayCallRequest;
import cn.galvibex.hec.data.request.LoginRequest;
import cn.galvibex.hec.data.request.PostJPushRegIdRequest;
import cn.galvibex.hec.data.request.RobGuestRequest;
import cn.galvibex.hec.data.request.SendDxRequest;
import cn.galvibex.hec.data.request.TodayCustomerListRequest;
import cn.galvibex.hec.data.request.TotalCustomerListRequest;
import cn.galvibex.hec.data.request.UpdateBespeakInfoRequest;
import cn.galvibex.hec.data.request.UpdatePwdRequest;
import cn.galvibex.hec.model.BaseModel;
import cn.galvibex.hec.model.CstDetailModel;
import cn.galvibex.hec.model.CumulativeCallListModel;
import cn.galvibex.hec.model.GetDXModel;
import cn.galvibex.hec.model.GetGrabPoolModel;
import cn.galvibex.hec.model.GetHomeDataModel;
import cn.galvibex.hec.model.LoginUserModel;
import cn.galvibex.hec.model.MyCustomerListModel;
import cn.galvibex.hec.model.RobGuestModel;
import cn.galvibex.hec.model.TodayCallListModel;
import cn.galvibex.hec.model.TodayCustomerListModel;
import cn.galvibex.hec.model.TotalCustomerListModel;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class ApiWrapper extends HECRetrofitUtil {
    private static final String TAG = "ApiWrapper";
    /**
     * Base URL passed to getService on every call. It ends in a slash, so the relative paths in
     * APIService are appended beneath it.
     */
    private static final String SERVER_DOMAIN = "https://backend.example/";
    /**
     * Declared without a charset, so OkHttp encodes string bodies as UTF-8 and adds that charset
     * to the content type it sends.
     */
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json");
    /**
     * Created during class initialization, so getInstance never returns null and every caller
     * shares this one object.
     */
    private static ApiWrapper sInstance = new ApiWrapper();

    /**
     * Returns the instance built at class load. No locking is needed because static initialization
     * finishes before any thread can read the field.
     */
    public static ApiWrapper getInstance() {
        return sInstance;
    }

    /**
     * Builds the JSON body used by every endpoint. Only the length of the JSON is logged, not its
     * content, because requests such as login or password reset carry credentials. A null result
     * from JsonUtils is logged as length 0.
     */
    private static RequestBody createRequestBody(Object object) {
        String params = JsonUtils.toJson(object);
        // 请求参数可能含密码等敏感信息，只记录长度
        Log.i(TAG, "[ApiWrapper] - createRequestBody : request json params length : "
                + (params == null ? 0 : params.length()));
        return RequestBody.create(MEDIA_TYPE_JSON, params);
    }

    public Observable<LoginUserModel> doLogin(LoginRequest loginRequest) {
        RequestBody requestBody = createRequestBody(loginRequest);
        // Fetches the service proxy on each call instead of keeping it in a field. The returned
        // Observable sends the POST only when subscribed, and each subscription sends a fresh
        // request.
        return getService(APIService.class, SERVER_DOMAIN).doLogin(requestBody).compose(applySchedulers());
    }

    public Observable<BaseModel> updatePwd(UpdatePwdRequest updatePwdRequest) {
        RequestBody requestBody = createRequestBody(updatePwdRequest);
        return getService(APIService.class, SERVER_DOMAIN).updatePwd(requestBody).compose(applySchedulers());
    }

    public Observable<TodayCallListModel> getTodayCall(GetTodayCallRequest getTodayCallRequest) {
        RequestBody requestBody = createRequestBody(getTodayCallRequest);
        return getService(APIService.class, SERVER_DOMAIN).getTodayCall(requestBody).compose(applySchedulers());
    }

    public Observable<CumulativeCallListModel> getCumulativeCall(GetCumulativeCallRequest getCumulativeCallRequest) {
        RequestBody requestBody = createRequestBody(getCumulativeCallRequest);
        return getService(APIService.class, SERVER_DOMAIN).getCumulativeCall(requestBody).compose(applySchedulers());
    }

    public Observable<MyCustomerListModel> getMyCustomerList(GetMyCustomerListRequest getMyCustomerListRequest) {
        RequestBody requestBody = createRequestBody(getMyCustomerListRequest);
        return getService(APIService.class, SERVER_DOMAIN).getMyCustomerList(requestBody).compose(applySchedulers());
    }

    public Observable<GetDXModel> sendDx(SendDxRequest sendDxRequest) {
        // Calls the same static helper as the other methods; the class qualifier changes nothing.
        RequestBody requestBody = ApiWrapper.createRequestBody(sendDxRequest);
        return getService(APIService.class, SERVER_DOMAIN).sendDx(requestBody).compose(applySchedulers());
    }

    public Observable<BaseModel> callFromAPP(CallFromAPPRequest callFromAPPRequest) {
        RequestBody requestBody = createRequestBody(callFromAPPRequest);
        return getService(APIService.class, SERVER_DOMAIN).callFromAPP(requestBody).compose(applySchedulers());
    }

    /**
     * Named getCustDetail here, but it maps to getCstDetail in APIService, the customer/get
     * endpoint.
     */
    public Observable<CstDetailModel> getCustDetail(GetCustDetailRequest getCustDetailRequest) {
        RequestBody requestBody = createRequestBody(getCustDetailRequest);
        return getService(APIService.class, SERVER_DOMAIN).getCstDetail(requestBody).compose(applySchedulers());
    }

    public Observable<BaseModel> updateBespeakInfo(UpdateBespeakInfoRequest updateBespeakInfoRequest) {
        RequestBody requestBody = createRequestBody(updateBespeakInfoRequest);
        return getService(APIService.class, SERVER_DOMAIN).updateBespeakInfo(requestBody).compose(applySchedulers());
    }

    public Observable<TodayCustomerListModel> getTodayRob(TodayCustomerListRequest todayCustomerListRequest) {
        RequestBody requestBody = createRequestBody(todayCustomerListRequest);
        return getService(APIService.class, SERVER_DOMAIN).getTodayRob(requestBody).compose(applySchedulers());
    }

    public Observable<TotalCustomerListModel> getCumulativeRob(TotalCustomerListRequest totalCustomerListRequest) {
        RequestBody requestBody = createRequestBody(totalCustomerListRequest);
        return getService(APIService.class, SERVER_DOMAIN).getCumulativeRob(requestBody).compose(applySchedulers());
    }

    public Observable<GetGrabPoolModel> getGrabPool(GetGrabPoolRequest getGrabPoolRequest) {
        RequestBody requestBody = createRequestBody(getGrabPoolRequest);
        return getService(APIService.class, SERVER_DOMAIN).getGrabPool(requestBody).compose(applySchedulers());
    }

    public Observable<RobGuestModel> robGuest(RobGuestRequest robGuestRequest) {
        RequestBody requestBody = createRequestBody(robGuestRequest);
        return getService(APIService.class, SERVER_DOMAIN).robGuest(requestBody).compose(applySchedulers());
    }

    public Observable<GetHomeDataModel> getHomeData(GetHomeDataRequest getHomeDataRequest) {
        RequestBody requestBody = createRequestBody(getHomeDataRequest);
        return getService(APIService.class, SERVER_DOMAIN).getHomeData(requestBody).compose(applySchedulers());
    }

    public Observable<BaseModel> postJPushRegIdRequest(PostJPushRegIdRequest postJPushRegIdRequest) {
        RequestBody requestBody = createRequestBody(postJPushRegIdRequest);
        return getService(APIService.class, SERVER_DOMAIN).postJPushRegIdRequest(requestBody).compose(applySchedulers());
    }

    /**
     * Sends the same request type as postJPushRegIdRequest, so the logout body has the same JSON
     * fields as the push-binding call, but it goes to the logout endpoint.
     */
    public Observable<BaseModel> logout(PostJPushRegIdRequest postJPushRegIdRequest) {
        RequestBody requestBody = createRequestBody(postJPushRegIdRequest);
        return getService(APIService.class, SERVER_DOMAIN).logout(requestBody).compose(applySchedulers());
    }

    public Observable<BaseModel> commitChatMobile(ChatMobileRequest chatMobileRequest) {
        RequestBody requestBody = createRequestBody(chatMobileRequest);
        // Last wrapper, for nim/customer/save. Adding an endpoint means adding a method to
        // APIService and a wrapper written the same way here.
        return getService(APIService.class, SERVER_DOMAIN).commitChatMobile(requestBody).compose(applySchedulers());
    }

}
