/*
 * Keeps the logged-in user's profile, token, project list and home-page counters in a private
 * SharedPreferences file named "UserData", and mirrors some of these values in fields.
 * saveUserLoginInfo writes the profile and sets the login flag. isLogin reads only that flag, and
 * getUserInfo and getHomeData return null until it is true. getToken, getMobile and getUserId
 * return the field copy when they have one and otherwise read preferences. logoutAndClearUserInfo
 * blanks the stored strings, clears the flag and resets those fields. A single instance, built
 * lazily through a holder class, does every write through one shared editor.
 */
package cn.galvibex.hec.data.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.galvibex.hec.common.GlobalApp;
import cn.galvibex.hec.common.SharedPrefsConstant;
import cn.galvibex.hec.model.LoginUserModel;
import cn.galvibex.hec.model.entity.HomeData;
import cn.galvibex.hec.model.entity.ProjectInfo;
import cn.galvibex.hec.model.entity.UserInfo;

import com.google.gson.Gson;

import java.util.List;

public class UserDataCacheManager {

    private static final String SP_NAME = "UserData";

    private SharedPreferences spf;
    /**
     * The same editor serves every method, and a commit writes whatever has been put on it since
     * the last commit.
     */
    private SharedPreferences.Editor spfEditor;

    /**
     * Private so the only instance comes from LazyHolder; GlobalApp.getInstance() must already
     * return the application when getInstance is first called.
     */
    private UserDataCacheManager() {
        spf = GlobalApp.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        spfEditor = spf.edit();
    }

    /**
     * The JVM initializes LazyHolder on the first call only, so the constructor runs once without
     * explicit locking.
     */
    public static final UserDataCacheManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * A null model or null userInfo makes this a no-op, leaving previously stored data and the
     * login flag as they were.
     */
    public void saveUserLoginInfo(LoginUserModel loginUserModel) {
        if (null != loginUserModel && null != loginUserModel.userInfo) {
            // Refresh the cached fields so getUserId, getMobile and getToken return this user's
            // values rather than the previous user's values.
            id = loginUserModel.userInfo.userId;
            mobile = loginUserModel.userInfo.mobile;
            token = loginUserModel.userInfo.token;
            // projectInfoList is only assigned here; callers get the list back as the JSON string
            // from getProjectInfo.
            projectInfoList = loginUserModel.userInfo.boroughList;

            Gson gson = new Gson();
            // Gson writes the list as a JSON array string; a null list gives the string "null".
            String projectInfo = gson.toJson(projectInfoList);

            // Each put is followed by its own commit, which writes synchronously, so every key is
            // stored separately.
            spfEditor.putString(SharedPrefsConstant.KEY_USER_ID, loginUserModel.userInfo.userId).commit();
            spfEditor.putString(SharedPrefsConstant.KEY_USER_MOBILE, loginUserModel.userInfo.mobile).commit();
            spfEditor.putString(SharedPrefsConstant.KEY_USER_OPER_NAME, loginUserModel.userInfo.fullName).commit();
            spfEditor.putString(SharedPrefsConstant.KEY_USER_SEX, loginUserModel.userInfo.sex).commit();
            spfEditor.putString(SharedPrefsConstant.KEY_USER_STATE, loginUserModel.userInfo.state).commit();
            spfEditor.putString(SharedPrefsConstant.KEY_USER_WORKSTATE, loginUserModel.userInfo.workState).commit();
            // isLogin depends only on this flag, so from here on getUserInfo and getHomeData stop
            // returning null.
            spfEditor.putBoolean(SharedPrefsConstant.KEY_USER_IS_lOGIN, true).commit();
            spfEditor.putString(SharedPrefsConstant.KEY_PROJECT_INFO, projectInfo).commit();
            spfEditor.putString(SharedPrefsConstant.KEY_TOKEN, loginUserModel.userInfo.token).commit();

            // The three NIM values are only staged here and are all written by the single commit
            // that follows.
            spfEditor.putString(SharedPrefsConstant.KEY_NIM_APP_KEY, loginUserModel.userInfo.nimAppKey)
                    .putString(SharedPrefsConstant.KEY_NIM_USER_NAME, loginUserModel.userInfo.nimAccid)
                    .putString(SharedPrefsConstant.KEY_NIM_TOKEN, loginUserModel.userInfo.nimToken);

            spfEditor.commit();

            // Holds the model's own UserInfo so that getUserInfo returns it directly instead of
            // rebuilding it from preferences.
            mUserInfo = loginUserModel.userInfo;
        }
    }

    /**
     * Null is ignored; the counters are stored as the strings they arrive as.
     */
    public void saveHomePageData(HomeData homeData) {
        if (null != homeData) {
            spfEditor.putString(SharedPrefsConstant.KEY_MY_CUSTOMER, homeData.myCustomer).commit();
            spfEditor.putString(SharedPrefsConstant.KEY_TOTAL_CALL, homeData.totalCall).commit();
            spfEditor.putString(SharedPrefsConstant.KEY_TOTAL_ROB, homeData.totalRob).commit();
            spfEditor.putString(SharedPrefsConstant.KEY_TODAY_CALL, homeData.todayCall).commit();
            spfEditor.putString(SharedPrefsConstant.KEY_TODAY_ROB, homeData.todayRob).commit();
        }
    }

    /**
     * Returns null when logged out. Otherwise it returns the field copy, or, when that is null
     * (for example after the process restarts), builds one from the nine keys read here, with ""
     * for any missing key, and keeps it for later calls.
     */
    public UserInfo getUserInfo() {
        UserInfo userInfo = null;
        if (isLogin()) {
            if (null == mUserInfo) {
                userInfo = new UserInfo();
                userInfo.userId = spf.getString(SharedPrefsConstant.KEY_USER_ID, "");
                userInfo.mobile = spf.getString(SharedPrefsConstant.KEY_USER_MOBILE, "");
                userInfo.fullName = spf.getString(SharedPrefsConstant.KEY_USER_OPER_NAME, "");
                userInfo.sex = spf.getString(SharedPrefsConstant.KEY_USER_SEX, "");
                userInfo.state = spf.getString(SharedPrefsConstant.KEY_USER_STATE, "");
                userInfo.workState = spf.getString(SharedPrefsConstant.KEY_USER_WORKSTATE, "");
                userInfo.nimAppKey = spf.getString(SharedPrefsConstant.KEY_NIM_APP_KEY, "");
                userInfo.nimAccid = spf.getString(SharedPrefsConstant.KEY_NIM_USER_NAME, "");
                userInfo.nimToken = spf.getString(SharedPrefsConstant.KEY_NIM_TOKEN, "");

                mUserInfo = userInfo;
            } else {
                userInfo = mUserInfo;
            }
        }
        return userInfo;
    }

    /**
     * Builds a new object on every call. Logout does not clear these counters, so only the isLogin
     * check keeps them hidden.
     */
    public HomeData getHomeData() {
        HomeData homeData = null;
        if (isLogin()) {
            homeData = new HomeData();
            homeData.myCustomer = spf.getString(SharedPrefsConstant.KEY_MY_CUSTOMER, "");
            homeData.totalCall = spf.getString(SharedPrefsConstant.KEY_TOTAL_CALL, "");
            homeData.totalRob = spf.getString(SharedPrefsConstant.KEY_TOTAL_ROB, "");
            homeData.todayCall = spf.getString(SharedPrefsConstant.KEY_TODAY_CALL, "");
            homeData.todayRob = spf.getString(SharedPrefsConstant.KEY_TODAY_ROB, "");
        }
        return homeData;
    }

    /**
     * Writes "" instead of removing keys, so later reads return "" rather than their defaults. It
     * also blanks keys that saveUserLoginInfo never writes.
     */
    public void logoutAndClearUserInfo() {
        spfEditor.putString(SharedPrefsConstant.KEY_USER_ID, "").commit();
        spfEditor.putString(SharedPrefsConstant.KEY_USER_APP_DEVICE, "").commit();
        spfEditor.putString(SharedPrefsConstant.KEY_USER_MOBILE, "").commit();
        spfEditor.putString(SharedPrefsConstant.KEY_USER_OPER_ID, "").commit();
        spfEditor.putString(SharedPrefsConstant.KEY_USER_OPER_NAME, "").commit();
        spfEditor.putString(SharedPrefsConstant.KEY_USER_PROJECT_ID, "").commit();
        spfEditor.putString(SharedPrefsConstant.KEY_USER_PROJECT_NAME, "").commit();
        spfEditor.putString(SharedPrefsConstant.KEY_USER_SEX, "").commit();
        spfEditor.putString(SharedPrefsConstant.KEY_USER_STATE, "").commit();
        spfEditor.putString(SharedPrefsConstant.KEY_USER_WORKSTATE, "").commit();
        spfEditor.putBoolean(SharedPrefsConstant.KEY_USER_IS_lOGIN, false).commit();
        spfEditor.putString(SharedPrefsConstant.KEY_PROJECT_INFO, "").commit();
        spfEditor.putString(SharedPrefsConstant.KEY_TOKEN, "").commit();
        // Nulling the fields makes the getters read preferences again, where they now find "".
        mobile = null;
        id = null;
        token = null;

        spfEditor.putString(SharedPrefsConstant.KEY_NIM_APP_KEY, "")
                .putString(SharedPrefsConstant.KEY_NIM_USER_NAME, "")
                .putString(SharedPrefsConstant.KEY_NIM_TOKEN, "");
        spfEditor.commit();

        // With the flag now false, getUserInfo returns null whatever this field holds.
        mUserInfo = null;
    }

    public boolean isLogin() {
        return spf.getBoolean(SharedPrefsConstant.KEY_USER_IS_lOGIN, false);
    }

    private String token;

    /**
     * This getter reads again whenever the field is empty, not just null, so after logout every
     * call goes to preferences. getMobile and getUserId check only for null, so a "" they have
     * read stays in their field until the next save or logout.
     */
    public String getToken() {
        if (TextUtils.isEmpty(token)) {
            token = spf.getString(SharedPrefsConstant.KEY_TOKEN, "");
        }
        return token;
    }

    private String mobile;

    public String getMobile() {
        if (null == mobile) {
            mobile = spf.getString(SharedPrefsConstant.KEY_USER_MOBILE, "");
        }
        return mobile;
    }

    private String id;

    public String getUserId() {
        if (null == id) {
            id = spf.getString(SharedPrefsConstant.KEY_USER_ID, "");
        }
        return id;
    }

    private List<ProjectInfo> projectInfoList;

    /**
     * This is the JSON written at login, or "" when nothing has been saved or after logout.
     */
    public String getProjectInfo() {
        return spf.getString(SharedPrefsConstant.KEY_PROJECT_INFO, "");
    }

    private UserInfo mUserInfo;

    private static class LazyHolder {
        static final UserDataCacheManager INSTANCE = new UserDataCacheManager();
    }

}
