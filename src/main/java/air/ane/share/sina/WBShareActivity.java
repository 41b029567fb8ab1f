/*
 * Shares text plus a bitmap to Weibo and reports the outcome through SDKExtension.callback. When a
 * link extra is present, the bitmap comes from the "bitmap" parcelable and the link is appended to
 * the text; otherwise the image file is decoded. With the Weibo app installed, a WeiboMultiMessage
 * is sent, and the reply returns through onNewIntent or, after recreation, the launching intent,
 * ending in onResponse. Without the app, the text and bitmap are uploaded through StatusesAPI with
 * a stored token, and web OAuth through AuthListener runs first when no valid token exists. Every
 * completion path calls finish.
 */
package air.ane.share.sina;

import air.ane.sdkbase.SDKExtension;
import air.ane.utils.WBAccessTokenKeeper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.StatusList;
import com.sina.weibo.sdk.utils.LogUtil;

public class WBShareActivity extends Activity implements IWeiboHandler.Response {
    private static final String TAG = "WBShareActivity";
    private IWeiboShareAPI mWeiboShareAPI;
    private String app_url;
    private String title;
    private String shareContent;
    private String imageUrl;
    /**
     * Optional. When set, it switches the bitmap source and is appended to the shared text.
     */
    private String link;
    /**
     * Image sent by both the app and web paths. It may be null when decoding or the parcelable
     * lookup finds nothing.
     */
    private Bitmap bitmap;
    /**
     * 微博开放平台应用的 APP_KEY
     */
    private static final String APP_KEY = "YOUR_WEIBO_APP_KEY";

    /**
     * 授权回调页
     */
    public static final String REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";

    /**
     * 授权时申请的 SCOPE
     */
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog,invitation_write";


    /**
     * 用于网页方式上传微博的API
     */
    private StatusesAPI statusesAPI;

    /**
     * 微博认证授权信息
     */
    private AuthInfo mAuthInfo;

    /**
     * 微博授权处理类
     */
    private SsoHandler mSsoHandler;

    /**
     * 当前的 access token
     */
    private Oauth2AccessToken mAccessToken;
    /**
     * Shown only during a web upload and dismissed in onStop.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 创建微博 SDK 接口实例
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, APP_KEY);

        Bundle bundle = getIntent().getExtras();
        app_url = bundle.getString("app_url");
        title = bundle.getString("title");
        shareContent = bundle.getString("shareContent");
        imageUrl = bundle.getString("imageUrl");
        link = bundle.getString("link");

        // Example: shareContent "Hi" with link "x" becomes "Hi  x" with two spaces. A null
        // shareContent becomes "null  x" through string concatenation.
        if (link != null) {
            bitmap = bundle.getParcelable("bitmap");
            shareContent += "  " + link;
        } else {
            // BitmapFactory.decodeFile returns null when the path cannot be decoded, so an
            // image-less message is sent in that case.
            bitmap = BitmapFactory.decodeFile(imageUrl);
        }


        if (mWeiboShareAPI.isWeiboAppInstalled()) {
            mWeiboShareAPI.registerApp();
            // Saved state means the activity was recreated, so the launching intent is handed to
            // handleWeiboResponse instead of sending the request again.
            if (savedInstanceState != null) {
                mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
            } else {
                this.shareToApp();
            }
        } else {
            // The web path runs only on a fresh creation; a recreated instance without the app
            // does nothing further here.
            if (savedInstanceState == null) {
                mAccessToken = WBAccessTokenKeeper.readAccessToken(this);
                // A stored token that is still valid skips authorization and uploads directly.
                if (mAccessToken != null && mAccessToken.isSessionValid()) {
                    this.shareToWeb();
                } else {
                    // 创建微博实例
                    mAuthInfo = new AuthInfo(WBShareActivity.this, APP_KEY, REDIRECT_URL, SCOPE);
                    mSsoHandler = new SsoHandler(WBShareActivity.this, mAuthInfo);
                    // AuthListener continues the flow: it uploads after a successful authorization
                    // or finishes otherwise.
                    mSsoHandler.authorizeWeb(new AuthListener());
                }
            }
        }
    }

    private void shareToApp() {
        // 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // 设置文本分享内容
        TextObject textObject = new TextObject();
        textObject.text = shareContent;
        weiboMessage.textObject = textObject;

        // 设置图片
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        weiboMessage.imageObject = imageObject;

        // 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // 发送请求消息到微博，唤起微博分享界面
        mWeiboShareAPI.sendRequest(this, request);
    }

    /**
     * @see {@link Activity#onNewIntent}
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 接收微博客户端返回的数据
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }


    @Override
    public void onResponse(BaseResponse baseResp) {
        // Only ERR_OK sends a callback. Cancel and failure show a toast, other codes show nothing,
        // and a null response skips straight to finish.
        if (baseResp != null) {
            switch (baseResp.errCode) {
                case WBConstants.ErrorCode.ERR_OK:
                    Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
                    shareSuccess();
                    break;
                case WBConstants.ErrorCode.ERR_CANCEL:
                    Toast.makeText(this, "取消分享", Toast.LENGTH_LONG).show();
                    break;
                case WBConstants.ErrorCode.ERR_FAIL:
                    Toast.makeText(this,
                            "Error Message: " + baseResp.errMsg,
                            Toast.LENGTH_LONG).show();
                    break;
            }
        }
        finish();
    }

    /**
     * 未安装微博客户端时，通过 OpenAPI 上传文本和图片
     */
    private void shareToWeb() {
        // Pressing back finishes the activity. The listener returns false, so the dialog still
        // handles the key as usual.
        progressDialog = ProgressDialog.show(this, "分享中...", "");

        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    finish();
                }
                return false;
            }
        });
        statusesAPI = new StatusesAPI(this, APP_KEY, mAccessToken);
        // The upload result arrives in mListener, which classifies it and finishes the activity.
        statusesAPI.upload(shareContent, bitmap, null, null, mListener);
    }

    /**
     * 请求微博的回调接口
     */
    private RequestListener mListener = new RequestListener() {
        @Override
        public void onComplete(String response) {
            // The reply is classified by prefix. A statuses list only toasts its count; a
            // "created_at" object means the post succeeded. Anything else reports share_cancel and
            // toasts the raw reply, while an empty reply sends no callback.
            if (!TextUtils.isEmpty(response)) {
                LogUtil.i(TAG, response);
                if (response.startsWith("{\"statuses\"")) {
                    // 调用 StatusList#parse 解析字符串成微博列表对象
                    StatusList statuses = StatusList.parse(response);
                    if (statuses != null && statuses.total_number > 0) {
                        Toast.makeText(WBShareActivity.this,
                                "获取微博信息流成功, 条数: " + statuses.statusList.size(),
                                Toast.LENGTH_LONG).show();
                    }
                } else if (response.startsWith("{\"created_at\"")) {
                    shareSuccess();
                    Toast.makeText(WBShareActivity.this, "微博分享成功", Toast.LENGTH_LONG).show();
                } else {
                    shareCancel();
                    Toast.makeText(WBShareActivity.this, response, Toast.LENGTH_LONG).show();
                }
            }
            finish();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            LogUtil.e(TAG, e.getMessage());
            // The stored token is cleared so the next attempt authorizes again. No SDK callback is
            // sent for this failure.
            ErrorInfo info = ErrorInfo.parse(e.getMessage());
            Toast.makeText(WBShareActivity.this, info.toString(), Toast.LENGTH_LONG).show();
            WBAccessTokenKeeper.clear(WBShareActivity.this);
            finish();
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the upload dialog when the activity leaves the foreground, whether or not the
        // upload has finished.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Posts the callback to the main thread, so SDKExtension.callback runs there whichever thread
     * calls this.
     */
    private void shareSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKExtension.callback("share_success");
            }
        });
    }

    private void shareCancel() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKExtension.callback("share_cancel");
            }
        });
    }

    /**
     * Handles web authorization. A valid token is persisted and triggers shareToWeb; an invalid
     * one toasts the returned code and finishes. A cancel reports share_cancel, and an exception
     * only toasts and finishes.
     */
    class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken.isSessionValid()) {
                // 保存 Token 到 SharedPreferences
                WBAccessTokenKeeper.writeAccessToken(WBShareActivity.this, mAccessToken);
                // 授权成功, 分享
                shareToWeb();
            } else {
                // 授权无效时显示返回的 code
                String code = values.getString("code");
                String message = "Obtained the code: " + code;
                Toast.makeText(WBShareActivity.this, message, Toast.LENGTH_LONG).show();
                finish();
            }
        }

        @Override
        public void onCancel() {
            Toast.makeText(WBShareActivity.this, "取消授权", Toast.LENGTH_LONG).show();
            shareCancel();
            finish();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(WBShareActivity.this,
                    "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
            finish();
        }
    }
}
