/*
 * Sets up app-wide libraries when the process starts and offers an explicit instant-messaging
 * login. At class load a static initializer installs default refresh header and footer factories.
 * onCreate then stores the singleton, creates a main-thread Handler, starts JPush and initializes
 * the NIM SDK with any cached credentials so it can log in automatically. Work that should happen
 * once, such as the NIM observers and the big-image viewer, is limited to the main process.
 * nimLogin reads the same cached UserInfo through UserDataCacheManager and reports the outcome on
 * the RX_BUS_TAG_NIM_LOGIN_RESULT RxBus tag.
 */
package cn.galvibex.hec.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.infrastructure.base.BaseApplication;
import cn.infrastructure.rxbus.RxBus;
import cn.infrastructure.utils.log.QLog;
import cn.jpush.android.api.JPushInterface;
import cn.galvibex.hec.R;
import cn.galvibex.hec.activity.MainActivity;
import cn.galvibex.hec.data.cache.UserDataCacheManager;
import cn.galvibex.hec.model.entity.UserInfo;
import cn.galvibex.hec.model.im.CustomMsgAttachmentParser;
import cn.galvibex.hec.util.LogoutUtils;

import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.glide.GlideImageLoader;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.scwang.smartrefresh.header.CircleHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;

public class GlobalApp extends BaseApplication {

    private static final String TAG = "GlobalApp";

    private Handler mMainHandler;
    /**
     * Set in onCreate and read through getInstance; it is null before the application object is
     * created.
     */
    private static GlobalApp instance;

    //全局添加smartRefreshLayout头部刷新组件
    static {
        // Runs once when the class loads. The factories are called for each SmartRefreshLayout
        // created later, so every list gets the same header and footer.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Theme colors are applied again to each layout as its header is built, pairing
                // the app primary color with white.
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);//全局设置主题颜色
                return new CircleHeader(context);
            }
        });
        //全局添加smartRefreshLayout尾部刷新组件
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
                return new BallPulseFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
    }
    @Override
    public void onCreate() {
        // Assigned before super.onCreate, so getInstance already returns this object while the
        // base class sets up.
        instance = this;
        super.onCreate();
        //主线程Handler
        this.mMainHandler = new Handler(Looper.getMainLooper());
        Log.i(TAG, "onCreate: GlobalApp oncreate()");

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        //云信sdk初始化
        initNim();

        // onCreate runs in each process of the app, so this setup is limited to the main process.
        if (NIMUtil.isMainProcess(this)) {
            // 图片浏览初始化(增加缩放功能,查看大图)
            BigImageViewer.initialize(GlideImageLoader.with(this));
        }
    }

    /**
     * 云信SDK初始化
     */
    private void initNim() {
        // SDK初始化（若已经存在用户登录信息， SDK 将完成自动登录）
        UserInfo userInfo = UserDataCacheManager.getInstance().getUserInfo();
        // Stays null when no user is cached or the credentials are incomplete; NIMClient.init then
        // starts without auto-login.
        LoginInfo loginInfo = null;
        //已缓存用户信息时传入云信登录信息
        if (userInfo != null) {
            String nimAccid = userInfo.nimAccid;//云信账号
            String nimToken = userInfo.nimToken;//云信token
            String nimAppKey = userInfo.nimAppKey;//云信appkey
            //账号和token都不为空时才自动登录
            if (!TextUtils.isEmpty(nimAccid) && !TextUtils.isEmpty(nimToken)) {
                // Only the account and token are checked; an empty app key is passed on as is.
                loginInfo = new LoginInfo(nimAccid, nimToken, nimAppKey);
            }
        }

        SDKOptions options = new SDKOptions();
        StatusBarNotificationConfig statusBarNotificationConfig = new StatusBarNotificationConfig();
        statusBarNotificationConfig.titleOnlyShowAppName = true;  //仅显示应用名称
        statusBarNotificationConfig.notificationEntrance = MainActivity.class;   //点击通知栏跳转到该Activity
        options.statusBarNotificationConfig = statusBarNotificationConfig;

        // Init comes first in every process, and the service lookups below follow it.
        NIMClient.init(this, loginInfo, options);

        // 以下逻辑只在主进程初始化时执行
        if (NIMUtil.isMainProcess(this)) {
            NIMClient.toggleNotification(true);  // 通知开关
            // 注册自定义消息附件解析器
            NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomMsgAttachmentParser());
            // 注册全局消息监听
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(new GlobalIMMessageObserver(), true);
            // 注册全局在线状态监听
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {

                @Override
                public void onEvent(final StatusCode status) {

                    // Reacts only to states in which the SDK will not log in again by itself. The
                    // prompt is shown only if the app still records a logged-in user, so it does
                    // not appear after a normal logout.
                    if (status.wontAutoLogin()) {
                        if (UserDataCacheManager.getInstance().isLogin()) {
                            //仅在登录状态下提示强制退出登录
                            LogoutUtils.tokenVverdueTip(GlobalApp.this);
                        }
                    }
                }
            }, true);
        }
    }

    public void nimLogin() {
        UserInfo userInfo = UserDataCacheManager.getInstance().getUserInfo();
        // With no cached user it returns without posting, so subscribers to the result tag receive
        // nothing. A missing account or token below posts false instead.
        if (userInfo == null) {
            return;
        }
        String nimAccid = userInfo.nimAccid;
        String nimToken = userInfo.nimToken;
        String nimAppKey = userInfo.nimAppKey;
        //账号或token为空则不允许登录
        if (TextUtils.isEmpty(nimAccid)) {
            RxBus.get().post(Constant.RX_BUS_TAG_NIM_LOGIN_RESULT, false);
            return;
        }
        if (TextUtils.isEmpty(nimToken)) {
            RxBus.get().post(Constant.RX_BUS_TAG_NIM_LOGIN_RESULT, false);
            return;
        }

        // Unlike the auto-login path, this starts a new login request with the cached credentials.
        LoginInfo loginInfo = new LoginInfo(nimAccid, nimToken, nimAppKey);
        NIMClient.getService(AuthService.class).login(loginInfo)
                .setCallback(new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        QLog.d("nim login success");
                        RxBus.get().post(Constant.RX_BUS_TAG_NIM_LOGIN_RESULT, true);
                    }

                    @Override
                    public void onFailed(int code) {
                        QLog.d("nim login fail");
                        // A rejected login shows the token-expiry prompt before posting false. An
                        // exception below posts false without the prompt.
                        LogoutUtils.tokenVverdueTip(GlobalApp.this);
                        RxBus.get().post(Constant.RX_BUS_TAG_NIM_LOGIN_RESULT, false);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        QLog.d("nim login exception");
                        exception.printStackTrace();
                        RxBus.get().post(Constant.RX_BUS_TAG_NIM_LOGIN_RESULT, false);
                    }
                });
    }

    /**
     * Handler bound to the main looper and created in onCreate; null if read before then.
     */
    public Handler getMainHandler() {
        return mMainHandler;
    }

    public static GlobalApp getInstance() {
        return instance;
    }
}
