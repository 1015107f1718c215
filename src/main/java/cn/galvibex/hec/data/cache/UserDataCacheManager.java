package cn.galvibex.hec.data.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.galvibex.hec.common.GlobalApp;
import cn.galvibex.hec.model.LoginUserModel;
import cn.galvibex.hec.model.entity.HomeData;
import cn.galvibex.hec.model.entity.ProjectInfo;
import cn.galvibex.hec.model.entity.UserInfo;

import com.google.gson.Gson;

import java.util.List;

/**
 * Singleton that keeps the login session in the private "UserData" preferences file, with lazily
 * loaded in-memory copies of some fields.
 */
public class UserDataCacheManager {

    private static final String SP_NAME = "UserData";

    private SharedPreferences spf;
    private SharedPreferences.Editor spfEditor;

    private UserDataCacheManager() {
        spf = GlobalApp.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // One editor is reused for every write, so any commit also flushes whatever puts are still
        // pending on it from other methods.
        spfEditor = spf.edit();
    }

    public static final UserDataCacheManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    public void saveUserLoginInfo(LoginUserModel loginUserModel) {
        if (null != loginUserModel && null != loginUserModel.userInfo) {
            // Refresh the cached fields so getUserId, getMobile and getToken return this user's
            // values rather than the previous user's values.
            id = loginUserModel.userInfo.userId;
            mobile = loginUserModel.userInfo.mobile;
            token = loginUserModel.userInfo.token;
            projectInfoList = loginUserModel.userInfo.boroughList;

            Gson gson = new Gson();
            // The project list is stored as a JSON string, and getProjectInfo returns it unparsed.
            // A null list is stored as "null".
            String projectInfo = gson.toJson(projectInfoList);

            // Each put is committed synchronously on its own, so the fields are written one at a
            // time rather than as a single atomic update.
            spfEditor.putString("userId", loginUserModel.userInfo.userId).commit();
            spfEditor.putString("mobile", loginUserModel.userInfo.mobile).commit();
            spfEditor.putString("fullName", loginUserModel.userInfo.fullName).commit();
            spfEditor.putString("sex", loginUserModel.userInfo.sex).commit();
            spfEditor.putString("state", loginUserModel.userInfo.state).commit();
            spfEditor.putString("workState", loginUserModel.userInfo.workState).commit();
            spfEditor.putBoolean("isLogin", true).commit();
            spfEditor.putString("projectInfo", projectInfo).commit();
            spfEditor.putString("token", loginUserModel.userInfo.token).commit();

            // These three values are only queued here and are written together by the commit
            // below.
            spfEditor.putString("nim_app_key", loginUserModel.userInfo.nimAppKey)
                    .putString("nim_user_name", loginUserModel.userInfo.nimAccid)
                    .putString("nim_token", loginUserModel.userInfo.nimToken);

            spfEditor.commit();

            // getUserInfo returns this same object, so changes a caller makes to it are seen by
            // later callers.
            mUserInfo = loginUserModel.userInfo;
        }
    }

    /**
     * A null homeData leaves the previously stored counters in place.
     */
    public void saveHomePageData(HomeData homeData) {
        if (null != homeData) {
            spfEditor.putString("myCustomer", homeData.myCustomer).commit();
            spfEditor.putString("totalCall", homeData.totalCall).commit();
            spfEditor.putString("totalRob", homeData.totalRob).commit();
            spfEditor.putString("todayCall", homeData.todayCall).commit();
            spfEditor.putString("todayRob", homeData.todayRob).commit();
        }
    }

    /**
     * Returns null when logged out. After a process restart the object is rebuilt from
     * preferences, and token and boroughList are then left unset.
     */
    public UserInfo getUserInfo() {
        UserInfo userInfo = null;
        if (isLogin()) {
            if (null == mUserInfo) {
                userInfo = new UserInfo();
                userInfo.userId = spf.getString("userId", "");
                userInfo.mobile = spf.getString("mobile", "");
                userInfo.fullName = spf.getString("fullName", "");
                userInfo.sex = spf.getString("sex", "");
                userInfo.state = spf.getString("state", "");
                userInfo.workState = spf.getString("workState", "");
                userInfo.nimAppKey = spf.getString("nim_app_key", "");
                userInfo.nimAccid = spf.getString("nim_user_name", "");
                userInfo.nimToken = spf.getString("nim_token", "");

                mUserInfo = userInfo;
            } else {
                userInfo = mUserInfo;
            }
        }
        return userInfo;
    }

    /**
     * Returns null when logged out. Otherwise it returns a new object, with "" for any counter
     * that was never saved.
     */
    public HomeData getHomeData() {
        HomeData homeData = null;
        if (isLogin()) {
            homeData = new HomeData();
            homeData.myCustomer = spf.getString("myCustomer", "");
            homeData.totalCall = spf.getString("totalCall", "");
            homeData.totalRob = spf.getString("totalRob", "");
            homeData.todayCall = spf.getString("todayCall", "");
            homeData.todayRob = spf.getString("todayRob", "");
        }
        return homeData;
    }

    /**
     * Keys are overwritten with blanks rather than removed. isLogin set to false is what makes
     * getUserInfo and getHomeData return null.
     */
    public void logoutAndClearUserInfo() {
        spfEditor.putString("userId", "").commit();
        spfEditor.putString("appDevice", "").commit();
        spfEditor.putString("mobile", "").commit();
        spfEditor.putString("operId", "").commit();
        spfEditor.putString("fullName", "").commit();
        spfEditor.putString("boroughId", "").commit();
        spfEditor.putString("boroughName", "").commit();
        spfEditor.putString("sex", "").commit();
        spfEditor.putString("state", "").commit();
        spfEditor.putString("workState", "").commit();
        spfEditor.putBoolean("isLogin", false).commit();
        spfEditor.putString("projectInfo", "").commit();
        spfEditor.putString("token", "").commit();
        mobile = null;
        id = null;
        // Nulling the cached fields makes the getters reread the blanked preferences.
        token = null;

        spfEditor.putString("nim_app_key", "")
                .putString("nim_user_name", "")
                .putString("nim_token", "");
        spfEditor.commit();

        mUserInfo = null;
    }

    public boolean isLogin() {
        return spf.getBoolean("isLogin", false);
    }

    private String token;

    public String getToken() {
        // Here an empty value counts as unset, unlike mobile and id. An empty stored token is
        // therefore read again on every call.
        if (TextUtils.isEmpty(token)) {
            token = spf.getString("token", "");
        }
        return token;
    }

    private String mobile;

    public String getMobile() {
        // A loaded value is at worst "", so preferences are read once and then not again until
        // logout nulls the field.
        if (null == mobile) {
            mobile = spf.getString("mobile", "");
        }
        return mobile;
    }

    private String id;

    public String getUserId() {
        if (null == id) {
            id = spf.getString("userId", "");
        }
        return id;
    }

    private List<ProjectInfo> projectInfoList;

    public String getProjectInfo() {
        return spf.getString("projectInfo", "");
    }

    private UserInfo mUserInfo;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes this thread-safe.
     */
    private static class LazyHolder {
        static final UserDataCacheManager INSTANCE = new UserDataCacheManager();
    }

}
