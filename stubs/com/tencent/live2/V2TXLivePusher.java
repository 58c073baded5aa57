// Plain stand-in for the Tencent LiteAV SDK's com.tencent.live2.V2TXLivePusher (the camera/microphone
// live-push SDK cannot be had here): the pusher calls the app makes. V2TXLivePusherImpl keeps the
// state they set and sends no stream.
package com.tencent.live2;

import android.view.TextureView;

import com.tencent.liteav.beauty.TXBeautyManager;

public interface V2TXLivePusher {

    int setRenderView(TextureView view);

    int startCamera(boolean frontCamera);

    int stopCamera();

    int startMicrophone();

    int stopMicrophone();

    int setVideoQuality(V2TXLiveDef.V2TXLiveVideoEncoderParam param);

    /** Starts pushing to an rtmp:// (or trtc://) address. */
    int startPush(String url);

    int stopPush();

    /** 1 while pushing, else 0. */
    int isPushing();

    TXBeautyManager getBeautyManager();
}
