/*
 * Builds WebView page URLs from Api.BASE_URL, so referencing any of them first initializes Api.
 */
package com.android.xyzn.constants;

/**
 * Pages shown in a WebView; each ends where its caller appends text.
 */
public class Web {
    /**
     * Example: NEWS_INFO + "12" gives .../newsinfo.html?news_id=12 under the base URL.
     */
    public static final String NEWS_INFO = Api.BASE_URL + "student.php/news/newsinfo.html?news_id=";
    public static final String COURES_JIESHAO = Api.BASE_URL + "web/course_intro.html";
    public static final String HOME_WBE = Api.BASE_URL + "web/home.html";
    public static final String MY_COURES = Api.BASE_URL + "web/my_course.html?login_token=";
    public static final String ABOUT_US = Api.BASE_URL + "web/about_us.html?login_token=";
    public static final String SHARE_URL = Api.BASE_URL + "web/share.html";
    /**
     * Sits under api/, unlike the web/ pages around it.
     */
    public static final String VERIFICATION_CODE = Api.BASE_URL + "api/verification_code";
}
