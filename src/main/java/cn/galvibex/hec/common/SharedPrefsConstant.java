/*
 * String keys for values kept in SharedPreferences: the IM account credentials, the logged-in
 * user's profile and work state, cached token and lists, and call and grab-customer counters.
 */
package cn.galvibex.hec.common;

/**
 * @FileDescription: 保存到SharedPrefs的key，
 */
public class SharedPrefsConstant {

    /**
     * Three keys for the instant-messaging account: user name, login token and app key.
     */
    public static final String KEY_NIM_USER_NAME = "nim_user_name";
    public static final String KEY_NIM_TOKEN = "nim_token";//网易云信
    public static final String KEY_NIM_APP_KEY = "nim_app_key";//网易云信

    /**
     * Per-user fields; the stored key strings differ from some constant names, e.g. the project id
     * key is "boroughId".
     */
    public static final String KEY_USER_ID ="userId";//用户编号
    public static final String KEY_USER_OPER_ID ="operId";//用户账号
    public static final String KEY_USER_OPER_NAME ="fullName";//用户姓名
    public static final String KEY_USER_MOBILE ="mobile";//手机号
    public static final String KEY_USER_IS_lOGIN ="isLogin";
    public static final String KEY_USER_WORKSTATE ="workState";//上班下班
    public static final String KEY_USER_STATE ="state";//销售任务状态
    public static final String KEY_USER_APP_DEVICE ="appDevice";//终端切换
    public static final String KEY_USER_SEX ="sex";//性别
    public static final String KEY_USER_PROJECT_ID ="boroughId";//当前项目编号
    public static final String KEY_USER_PROJECT_NAME ="boroughName";//当前项目名称


    /**
     * Keys for the auth token and for cached customer and project data.
     */
    public static final String KEY_TOKEN ="token";//token
    public static final String KEY_MY_CUSTOMER ="myCustomer";//我的客户
    public static final String KEY_PROJECT_INFO ="projectInfo";//项目信息

    /**
     * Daily and cumulative counters for phone calls and customer grabs.
     */
    public static final String KEY_TODAY_CALL ="todayCall";//当天拨打电话
    public static final String KEY_TOTAL_CALL ="totalCall";//累计拨打电话
    public static final String KEY_TODAY_ROB ="todayRob";//当天抢客
    public static final String KEY_TOTAL_ROB ="totalRob";//抢客记录
}
