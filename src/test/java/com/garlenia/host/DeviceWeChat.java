package com.garlenia.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import server.WeChatSignIn;

/**
 * The phone's WeChat: a plain stand-in of WeChat's app (another vendor's app, not rebuilt here), installed by
 * Host.start, with one WeChat person signed in. The served OpenSDK's calls reach it through {@link Api}: a request
 * the app sends opens WeChat, which shows what was asked until the person confirms or cancels it; the answer goes
 * back as WeChat returns it, the app's own WXEntryActivity started with the response (a login's code comes from
 * WeChat's sign-in service, stubs/server/WeChatSignIn).
 */
public final class DeviceWeChat {
  static final String PACKAGE = "com.tencent.mm";
  /** The WeChat person signed in on the phone (an openid). */
  static final String PERSON = "o-wechat-person-1";

  private static volatile BaseReq asked;

  private DeviceWeChat() {}

  public static void install() {
    PackageInfo weChat = new PackageInfo();
    weChat.packageName = PACKAGE;
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
  }

  /** The OpenSDK's API object (createWXAPI's): WeChat found when installed; a request handed to WeChat. */
  @Implements(className = "com.tencent.mm.opensdk.openapi.BaseWXApiImplV10", isInAndroidSdk = false)
  public static class Api {
    @Implementation
    public boolean isWXAppInstalled() {
      try {
        RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(PACKAGE, 0);
        return true;
      } catch (PackageManager.NameNotFoundException e) {
        return false;
      }
    }

    @Implementation
    public boolean sendReq(BaseReq request) {
      asked = request;
      return true;
    }
  }

  /** WeChat's screen for the request it shows (null: WeChat is not open). */
  static String screen() {
    BaseReq r = asked;
    if (r instanceof SendAuth.Req)
      return "登录授权 scope=" + ((SendAuth.Req) r).scope + " state=" + ((SendAuth.Req) r).state;
    if (r == null) return null;
    SendMessageToWX.Req share = (SendMessageToWX.Req) r;
    return (share.scene == SendMessageToWX.Req.WXSceneTimeline ? "分享到朋友圈" : "发送给朋友")
        + " title=" + share.message.title + " description=" + share.message.description
        + " link=" + ((WXWebpageObject) share.message.mediaObject).webpageUrl
        + " thumbnail=" + (share.message.thumbData == null ? 0 : share.message.thumbData.length) + " bytes";
  }

  /**
   * The person's confirm ({@code allow}) or cancel on WeChat's screen: the intent WeChat starts the app's
   * WXEntryActivity with (null: WeChat is not open).
   */
  static Intent answer(boolean allow) {
    BaseReq r = asked;
    if (r == null) return null;
    asked = null;
    BaseResp resp;
    if (r instanceof SendAuth.Req) {
      SendAuth.Resp auth = new SendAuth.Resp();
      auth.state = ((SendAuth.Req) r).state;
      if (allow) auth.code = WeChatSignIn.code(PERSON);
      resp = auth;
    } else {
      resp = new SendMessageToWX.Resp();
    }
    resp.errCode = allow ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
    resp.transaction = r.transaction;
    Bundle extras = new Bundle();
    resp.toBundle(extras);
    String content = "resp " + r.getType();
    String app = RuntimeEnvironment.getApplication().getPackageName(); // the app that asked
    return new Intent().setClassName(app, app + ".wxapi.WXEntryActivity").putExtras(extras)
        .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
        .putExtra(ConstantsAPI.CONTENT, content)
        .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
        .putExtra(ConstantsAPI.APP_PACKAGE, PACKAGE)
        .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.b.a(content, Build.SDK_INT, PACKAGE));
  }
}
