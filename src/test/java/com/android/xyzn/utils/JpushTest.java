/*
 * Checks that logging in through the login screen sends the device's JPush udid to the server as
 * the account's alias. The account is registered on TestBackend first. The udid must be non-empty
 * and equal JpushUtil.udid, and the alias is read back once the login screen finishes.
 */
package com.android.xyzn.utils;

import android.widget.EditText;

import com.android.xyzn.R;
import com.android.xyzn.TestBackend;
import com.android.xyzn.activity.login.LoginActivity;
import com.android.xyzn.base.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class JpushTest {
    @Before
    public void setUp() {
        TestBackend.server();
        BaseApplication.login_token = null;
        BaseApplication.userInfo = null;
    }

    @Test
    public void loginSendsThePushDeviceIdAsAlias() {
        String phone = "13800090011";
        TestBackend.signUp(phone);
        String udid = JPushInterface.getUdid(RuntimeEnvironment.getApplication());
        assertFalse(udid.isEmpty());
        assertEquals(udid, JpushUtil.udid);

        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.id_edt_username)).setText(phone);
        ((EditText) login.findViewById(R.id.id_edt_password)).setText("123456");
        login.findViewById(R.id.id_tv_login).performClick();
        // The login screen finishing marks a completed login, after which the alias is read from
        // the server.
        TestBackend.await(() -> login.isFinishing());
        assertEquals(udid, TestBackend.server().alias(phone));
    }
}
