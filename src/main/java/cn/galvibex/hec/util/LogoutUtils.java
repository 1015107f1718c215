package cn.galvibex.hec.util;

import android.content.Context;
import android.content.Intent;

import cn.infrastructure.utils.ToastUtil;
import cn.galvibex.hec.activity.LoginActivity;
import cn.galvibex.hec.data.cache.UserDataCacheManager;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

/**
 * Ends the current login and sends the user back to the login screen.
 */
public final class LogoutUtils {

    private LogoutUtils() {
    }

    /**
     * Login expired: clears the cached user, logs out of IM, tells the user and opens
     * LoginActivity as a new task in place of every open screen. The context may be the
     * Application.
     */
    public static void tokenVverdueTip(Context context) {
        UserDataCacheManager.getInstance().logoutAndClearUserInfo();
        NIMClient.getService(AuthService.class).logout();
        ToastUtil.show("登录已过期，请重新登录");
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
