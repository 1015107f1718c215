/*
 * Declares the consultant-side HTTP endpoints as a Retrofit interface, whose implementation
 * Retrofit generates at runtime. Every method takes an already serialized RequestBody and posts it
 * to a path under API_PLACEHOLDER with a fixed JSON content-type header. Each returns an RxJava 1
 * Observable that emits the response parsed into the named model type. ApiWrapper is the caller:
 * it turns request objects into JSON bodies, gets this service for its base URL and exposes one
 * typed method per endpoint here. The adapter returns a cold Observable, so no request is sent
 * until something subscribes.
 */
package cn.galvibex.hec.api;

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

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * APP提供服务接口列表
 */
public interface APIService {

    String API_PLACEHOLDER = "league/api/consultant/";

    /**
     *
     * @return 请求验证码
     */
    @Headers({"Content-Type: application/json; charset=utf-8"})
    @POST(API_PLACEHOLDER + "send-msg-code")
    Observable<GetDXModel> sendDx(@Body RequestBody requestBody);

    /**
     *
     * @return 账号登录
     */
    @Headers({"Content-Type: application/json; charset=utf-8"})
    @POST(API_PLACEHOLDER + "login")
    Observable<LoginUserModel> doLogin(@Body RequestBody requestBody);

    /**
     *
     * @return 设置新密码
     */
    @Headers({"Content-Type: application/json; charset=utf-8"})
    @POST(API_PLACEHOLDER + "reset-pwd")
    Observable<BaseModel> updatePwd(@Body RequestBody requestBody);

    /**
     *
     * @return 当日拨打明细
     */
    @Headers({"Content-Type: application/json; charset=utf-8"})
    @POST(API_PLACEHOLDER + "getTodayCall")
    Observable<TodayCallListModel> getTodayCall(@Body RequestBody requestBody);

    /**
     *
     * @return 累计拨打明细
     */
    @Headers({"Content-Type: application/json; charset=utf-8"})
    @POST(API_PLACEHOLDER + "getCumulativeCall")
    Observable<CumulativeCallListModel> getCumulativeCall(@Body RequestBody requestBody);

    /**
     *
     * @return 我的客户列表
     */
    @Headers({"Content-Type: application/json; charset=utf-8"})
    @POST(API_PLACEHOLDER + "customer/list")
    Observable<MyCustomerListModel> getMyCustomerList(@Body RequestBody requestBody);

    /**
     *
     * @return APP拨打电话
     */
    @Headers({"Content-Type: application/json; charset=utf-8"})
    @POST(API_PLACEHOLDER + "callFromAPP")
    Observable<BaseModel> callFromAPP(@Body RequestBody requestBody);

    /**
     *
     * @return 客户详情
     */
    @Headers({"Content-Type: application/json; charset=utf-8"})
    @POST(API_PLACEHOLDER + "customer/get")
    Observable<CstDetailModel> getCstDetail(@Body RequestBody requestBody);

    /**
     *
     * @return 提交即时来电通话/聊天来电手机号
     */
    @Headers({"Content-Type: application/json; charset=utf-8"})
    @POST(API_PLACEHOLDER + "nim/customer/save")
    Observable<BaseModel> commitChatMobile(@Body RequestBody requestBody);

    /**
     *
     * @param requestBody 预约来电-补充客户信息
     * @return
     */
    @Headers({"Content-Type: application/json; charset=utf-8"})
    @POST(API_PLACEHOLDER + "customer/update")
    Observable<BaseModel> updateBespeakInfo(@Body RequestBody requestBody);

    /**
     *
     * @param requestBody 当日掘客列表
     * @return
     */
    @Headers({"Content-Type: application/json; charset=utf-8"})
    @POST(API_PLACEHOLDER + "getTodayRob")
    Observable<TodayCustomerListModel> getTodayRob(@Body RequestBody requestBody);

    /**
     *
     * @param requestBody 累计掘客列表
     * @return
     */
    @Headers({"Content-Type: application/json; charset=utf-8"})
    @POST(API_PLACEHOLDER + "getCumulativeRob")
    Observable<TotalCustomerListModel> getCumulativeRob(@Body RequestBody requestBody);

    /**
     *
     * @param requestBody 抢客池列表
     * @return
     */
    @Headers({"Content-Type: application/json; charset=utf-8"})
    @POST(API_PLACEHOLDER + "future-customer/list")
    Observable<GetGrabPoolModel> getGrabPool(@Body RequestBody requestBody);

    /**
     *
     * @param requestBody 抢客
     * @return
     */
    @Headers({"Content-Type: application/json; charset=utf-8"})
    @POST(API_PLACEHOLDER + "future-customer/grab")
    Observable<RobGuestModel> robGuest(@Body RequestBody requestBody);

    /**
     *
     * @param requestBody 首页接口
     * @return
     */
    @Headers({"Content-Type: application/json; charset=utf-8"})
    @POST(API_PLACEHOLDER + "home-data")
    Observable<GetHomeDataModel> getHomeData(@Body RequestBody requestBody);

    /**
     *
     * @param requestBody PostJPushRegIdRequest
     * @return  BaseModel
     */
    @Headers({"Content-Type: application/json; charset=utf-8"})
    @POST(API_PLACEHOLDER + "jpush/bind")
    Observable<BaseModel> postJPushRegIdRequest(@Body RequestBody requestBody);

    /**
     *
     * @param requestBody PostJPushRegIdRequest
     * @return  BaseModel
     */
    @Headers({"Content-Type: application/json; charset=utf-8"})
    @POST(API_PLACEHOLDER + "logout")
    Observable<BaseModel> logout(@Body RequestBody requestBody);
}
