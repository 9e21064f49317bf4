/*
 * Tests WeChat binding and its use for withdrawals, driving WXEntryActivity the way the WeChat SDK
 * delivers an answer. answer() builds a sign-in response and sends it through the SDK's message
 * channel from a context posing as the WeChat app. It then builds the entry activity from the
 * intent the SDK starts. The first test binds an account from the withdrawal screen and then
 * withdraws; the second covers denied, cancelled, offline and signed-out answers.
 */
package com.android.xyzn.wxapi;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.android.xyzn.R;
import com.android.xyzn.TestBackend;
import com.android.xyzn.activity.pay.PutForwardActivity;
import com.android.xyzn.activity.pay.Scholarship;
import com.android.xyzn.activity.pay.Screen;
import com.android.xyzn.base.BaseApplication;
import com.android.xyzn.view.dialog.BindWxDialog;
import com.android.xyzn.view.dialog.NoTimeDialog;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    @Before
    public void reset() throws ReflectiveOperationException {
        // Static toast and login state carry across tests, so both are reset first.
        Screen.resetToast();
        BaseApplication.login_token = null;
        BaseApplication.userInfo = null;
    }

    /** WeChat's answer to the sign-in request, sent the way the WeChat app sends it: through the SDK's channel, from its own package. */
    private static WXEntryActivity answer(int errCode, String code) {
        final Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The target package is this app, so the SDK routes the answer to this app's
        // WXEntryActivity.
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // Marks the bundle with the SDK's message token.
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // The wrapper overrides only the package name, so the sender looks like the WeChat app
        // while everything else uses the real application.
        assertTrue(MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
            }
        }, args));
        // The SDK starts the entry activity through an intent, so that intent is taken from the
        // started activities and used to build it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void bindingWeChatLetsTheWithdrawalThrough() {
        TestBackend.logIn("13800080006");
        Scholarship.earn(10, 0);
        PutForwardActivity a = Robolectric.buildActivity(PutForwardActivity.class).setup().get();
        ((TabLayout) a.findViewById(R.id.id_tabLayout)).getTabAt(1).select();
        ((EditText) a.findViewById(R.id.id_edt_price)).setText("1.00");
        // Tab 1 with an amount of 1.00; with no WeChat bound, the withdrawal click shows the bind
        // dialog.
        a.findViewById(R.id.id_tv_tixian).performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof BindWxDialog);
        Dialog bind = ShadowDialog.getLatestDialog();
        bind.findViewById(R.id.id_tv_right).performClick();
        assertFalse(bind.isShowing());
        // the SDK takes the sign-in request but sends nothing without the WeChat app
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // An OK answer with a code binds the account; the success dialog's button ends the entry
        // activity.
        final WXEntryActivity entry = answer(BaseResp.ErrCode.ERR_OK, "wxcode0006");
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof NoTimeDialog);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("绑定成功", text(done, R.id.id_tv_content));
        done.findViewById(R.id.id_tv_right).performClick();
        assertTrue(entry.isFinishing());
        // is_bind_wx now reports is_Withdraw as true, so the same withdrawal click goes through.
        assertTrue(Scholarship.call("api/is_bind_wx").getAsJsonObject("data").get("is_Withdraw").getAsBoolean());

        a.findViewById(R.id.id_tv_tixian).performClick();
        TestBackend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("提取申请成功", Screen.toast());
        // The withdrawn 1.00 shows in the reward totals.
        assertEquals("1.00", Scholarship.call("api/my_reward").getAsJsonObject("data").get("total_withdraw_price").getAsString());
    }

    @Test
    public void refusedCancelledAndFailedAnswersShowTheirMessages() {
        // Refusal and cancellation each end in their own toast and finish the entry activity.
        WXEntryActivity denied = answer(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        assertEquals("授权被拒绝", Screen.toast());
        assertTrue(denied.isFinishing());
        WXEntryActivity cancelled = answer(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("已取消", Screen.toast());
        assertTrue(cancelled.isFinishing());

        // WeChat's token call fails offline
        TestBackend.offline(() -> {
            WXEntryActivity offline = answer(BaseResp.ErrCode.ERR_OK, "wxcode0008");
            TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof NoTimeDialog);
            Dialog failed = ShadowDialog.getLatestDialog();
            assertEquals("绑定失败", text(failed, R.id.id_tv_content));
            failed.findViewById(R.id.id_tv_right).performClick();
            assertTrue(offline.isFinishing());
        });
        // Kept so the next wait can tell a new dialog from this one.
        Dialog offlineAnswer = ShadowDialog.getLatestDialog();

        // a code, but nobody signed in to bind it to
        BaseApplication.login_token = "";
        answer(BaseResp.ErrCode.ERR_OK, "wxcode0007");
        // Waits for a dialog other than the offline one, since both carry the same failure text.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != offlineAnswer);
        assertEquals("绑定失败", text(ShadowDialog.getLatestDialog(), R.id.id_tv_content));
    }
}
