/*
 * Handles the result the WeChat SDK sends back after a sign-in or share request. onCreate builds
 * the API object and passes the launching intent to handleIntent, which dispatches it to onReq or
 * onResp. Error codes show a toast and close the activity. A successful sign-in code is exchanged
 * at the WeChat OAuth endpoint for an openid, which is then posted to the app's bind endpoint. The
 * result is shown in a NoTimeDialog that takes this activity as its EmptyInterface, and empty()
 * finishes the activity.
 */
package com.android.xyzn.wxapi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.android.xyzn.R;
import com.android.xyzn.bean.WxCodeBean;
import com.android.xyzn.constants.Api;
import com.android.xyzn.interfaces.EmptyInterface;
import com.android.xyzn.net.HttpRequest;
import com.android.xyzn.net.PostProcess;
import com.android.xyzn.utils.Utils;
import com.android.xyzn.view.MyToast;
import com.android.xyzn.view.dialog.NoTimeDialog;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler, EmptyInterface {

    /**
     * Public and static, so it holds the instance from the most recently created activity.
     */
    public static IWXAPI wxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wx_entry_layout);
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // This must come after createWXAPI; without it no callback would reach this activity.
        wxapi.handleIntent(getIntent(), this);
    }

    /**
     * Incoming requests are ignored, and finish is not called here.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        int result;
        // Every branch except a successful sign-in finishes at once. That branch keeps the
        // activity open until a dialog or toast from the network callbacks.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                MyToast.showShortToast(this, result);
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                MyToast.showShortToast(this, result);
                finish();
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                result = R.string.errcode_unsupported;
                MyToast.showShortToast(this, result);
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                if (!(resp instanceof SendAuth.Resp)) {
                    finish();// a share's answer: no sign-in code
                    break;
                }
                String code = ((SendAuth.Resp)resp).code;
                // The string concatenation turns a null code into the text "null" rather than
                // passing null on.
                addOpenId("" + code);
                break;

            default:
                result = R.string.errcode_unknown;
                MyToast.showShortToast(this, result);
                finish();
                break;
        }
    }

    private void addOpenId(String code) {
        // The app id, secret and code all travel as query parameters; no body parameters are added
        // to this POST.
        String url = Api.WX_API + "sns/oauth2/access_token?appid="
                + "YOUR_WX_APP_ID" + "&secret=" + "YOUR_WX_APP_SECRET"
                + "&code=" + code + "&grant_type=authorization_code";

        HttpRequest.postUrl(url)
                .execute(new PostProcess.StringCallBack() {
                    @Override
                    public void onResponse(String response) {
                        // The response carries the access token, so it is not written to the log
                        Log.e("asd", "onResponse");
                        Gson gson = new Gson();
                        WxCodeBean wxCodeBean = gson.fromJson(response, WxCodeBean.class);
                        // With no openid, only a toast is shown and finish is not called, so the
                        // activity stays open.
                        if (wxCodeBean.getOpenid() != null) {
                            bingWx(wxCodeBean.getOpenid());
                        } else {
                            Toast.makeText(WXEntryActivity.this, "OpenId为空", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // Both this activity's context and its EmptyInterface are passed to the
                        // dialog. setCanceledOnTouchOutside(false) stops an outside tap from
                        // dismissing the dialog.
                        NoTimeDialog dialog = new NoTimeDialog(WXEntryActivity.this, "绑定失败", WXEntryActivity.this);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                });
    }

    private void bingWx(String openId) {
        // The openid is the only parameter posted to the bind endpoint.
        HttpRequest.postUrl(Api.BIND_WX_OPENID)
                .addParams("open_id", openId)
                .execute(new PostProcess.StringCallBack() {
                    @Override
                    public void onResponse(String response) {
                        String sms;
                        // Utils.checkCode judges the server reply. Success and failure differ only
                        // in the text shown in the same kind of dialog.
                        if (Utils.checkCode(WXEntryActivity.this, response)) {
                            sms = "绑定成功";
                        } else {
                            sms = "绑定失败";
                        }
                        NoTimeDialog dialog = new NoTimeDialog(WXEntryActivity.this, sms, WXEntryActivity.this);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }

                    @Override
                    public void onError(Exception e) {
                        NoTimeDialog dialog = new NoTimeDialog(WXEntryActivity.this, "绑定失败", WXEntryActivity.this);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                });
    }

    /**
     * The callback used by the dialogs. It closes the activity once the user has seen the bind
     * result.
     */
    @Override
    public void empty() {
        finish();
    }
}
