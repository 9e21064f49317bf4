/*
 * Maps the user payload under data into isLogin and is_overdue flags plus a UserInfoBean of
 * profile fields. Only UserInfoBean implements Serializable, so it alone can go into an Intent or
 * Bundle as a Serializable extra; the wrappers cannot.
 */
package com.android.xyzn.bean;

import java.io.Serializable;

public class UserBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private boolean isLogin;
        private boolean is_overdue;
        private UserInfoBean userInfo;

        public boolean isIsLogin() { return isLogin; }
        public boolean isIs_overdue() { return is_overdue; }
        public UserInfoBean getUserInfo() { return userInfo; }

        /**
         * Every field is a String, ids included: school_id, grade_id and class_id sit beside
         * school, grade and class_name. No serialVersionUID is declared, so Java computes one from
         * the class shape. Adding or removing a field therefore breaks reading objects serialized
         * before the change.
         */
        public static class UserInfoBean implements Serializable {
            private String real_name;
            private String group;
            private String showAvatar;
            private String sex;
            private String birthday;
            private String city;
            private String county_id;
            private String school;
            private String school_id;
            private String grade;
            private String grade_id;
            private String class_name;
            private String class_id;
            private String remark;

            public String getReal_name() { return real_name; }
            public String getGroup() { return group; }
            public String getShowAvatar() { return showAvatar; }
            public String getSex() { return sex; }
            public String getBirthday() { return birthday; }
            public String getCity() { return city; }
            public String getCounty_id() { return county_id; }
            public String getSchool() { return school; }
            public String getSchool_id() { return school_id; }
            public String getGrade() { return grade; }
            public String getGrade_id() { return grade_id; }
            public String getClass_name() { return class_name; }
            public String getClass_id() { return class_id; }
            public String getRemark() { return remark; }
        }
    }
}
