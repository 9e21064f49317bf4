/*
 * Collects every server endpoint as a full URL string. Each one is built once, when the class
 * initializes, by appending a fixed path to BASE_URL. The values come from System.getProperty, so
 * they are not compile-time constants. Other classes read them at run time, and changing the
 * property after Api has loaded has no effect.
 */
package com.android.xyzn.constants;

/**
 * Server endpoints. BASE_URL comes from the system property xyzn.base_url and ends with "/".
 */
public class Api {
    public static final String BASE_URL = System.getProperty("xyzn.base_url", "http://www.app-host.example/");
    /**
     * Read the same way as BASE_URL, but no endpoint in this class is built from it.
     */
    public static final String WX_API = System.getProperty("xyzn.wx_api", "https://api.weixin.qq.com/");

    public static final String APP_LOGIN = BASE_URL + "api/app_login";
    public static final String REGISTER_URL = BASE_URL + "api/register";
    public static final String GET_SMS_CODE = BASE_URL + "api/get_sms_code";
    public static final String FORGET_PASSWORD_STP1 = BASE_URL + "api/forget_password_stp1";
    public static final String FORGET_PASSWORD_STP2 = BASE_URL + "api/forget_password_stp2";
    public static final String UPDATE_PASSWORD = BASE_URL + "api/update_password";
    public static final String GO_OUT_LOGIN = BASE_URL + "api/go_out_login";
    public static final String USER_INFO = BASE_URL + "api/user_info";
    public static final String CHECK_TOKEN = BASE_URL + "api/check_token";

    public static final String HOME_KEMU = BASE_URL + "api/home_kemu";
    public static final String HOME_TIMU_LIST = BASE_URL + "api/home_timu_list";
    public static final String ALL_TIMU_LIST = BASE_URL + "api/all_timu_list";
    public static final String INDEX_ONE_REVIEW = BASE_URL + "api/index_one_review";
    public static final String INDEX_ALL_REVIEW = BASE_URL + "api/index_all_review";
    public static final String TIMU_REMARK = BASE_URL + "api/timu_remark";
    public static final String LEARN_STATISTY = BASE_URL + "api/learn_statisty";
    public static final String REWARD_LIST = BASE_URL + "api/reward_list";
    public static final String END_TIME = BASE_URL + "api/end_time";
    public static final String ADD_TIME = BASE_URL + "api/add_time";

    /**
     * The constant names here differ in spelling from their paths, so search by the path string
     * when tracing a request to the server.
     */
    public static final String INDEX_PORBLEM = BASE_URL + "api/index_problem";
    public static final String INDEX_SAVE_PORBLEM = BASE_URL + "api/index_save_problem";
    public static final String IMAGE_UPLOAD_PHOTO = BASE_URL + "api/image_upload_photo";
    public static final String ROTATE_IMG = BASE_URL + "api/rotate_img";

    public static final String HOME_ZIXUN_LIST = BASE_URL + "api/home_zixun_list";
    public static final String ZIXUN_LIST = BASE_URL + "api/zixun_list";
    public static final String HELP_LIST = BASE_URL + "api/help_list";
    public static final String ANLI_LIST = BASE_URL + "api/anli_list";
    public static final String ANLI_TYPE = BASE_URL + "api/anli_type";
    public static final String ANLI_SAVE = BASE_URL + "api/anli_save";
    public static final String WAIT_MESSAGE = BASE_URL + "api/wait_message";
    public static final String MY_WAIT_MESSAGE = BASE_URL + "api/my_wait_message";
    public static final String GET_SCHOOL = BASE_URL + "api/get_school";

    public static final String MY_REWARD = BASE_URL + "api/my_reward";
    public static final String AWARD_LIST = BASE_URL + "api/award_list";
    public static final String PUT_FORWARD_LIST = BASE_URL + "api/put_forward_list";
    public static final String IS_BIND_WX = BASE_URL + "api/is_bind_wx";
    public static final String PUT_FORWARD_INFO = BASE_URL + "api/put_forward_info";
    public static final String BIND_WX_OPENID = BASE_URL + "api/bind_wx_openid";

    public static final String USE_TIME = BASE_URL + "api/use_time";
    public static final String RECHARGE_LIST = BASE_URL + "api/recharge_list";
    public static final String RECHARGE_INFO = BASE_URL + "api/recharge_info";

    /**
     * Like every other constant here, this has no query part; any parameters must be sent by the
     * caller.
     */
    public static final String APP_UPDATE = BASE_URL + "api/app_update";
}
