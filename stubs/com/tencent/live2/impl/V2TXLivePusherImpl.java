// Plain stand-in for the Tencent LiteAV SDK's com.tencent.live2.impl.V2TXLivePusherImpl (the
// camera/microphone live-push SDK cannot be had here): it checks and keeps what the app sets
// (camera, microphone, quality, push address) and sends no stream.
package com.tencent.live2.impl;

import android.content.Context;
import android.view.TextureView;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.live2.V2TXLiveCode;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePusher;

public class V2TXLivePusherImpl implements V2TXLivePusher {

    private final V2TXLiveDef.V2TXLiveMode mode;
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private TextureView renderView;
    private boolean cameraStarted;
    private boolean frontCamera = true;
    private boolean microphoneStarted;
    private V2TXLiveDef.V2TXLiveVideoEncoderParam videoQuality =
            new V2TXLiveDef.V2TXLiveVideoEncoderParam(V2TXLiveDef.V2TXLiveVideoResolution.V2TXLiveVideoResolution960x540);
    private String pushUrl;

    public V2TXLivePusherImpl(Context context, V2TXLiveDef.V2TXLiveMode mode) {
        this.mode = mode;
    }

    @Override
    public int setRenderView(TextureView view) {
        renderView = view;
        return V2TXLiveCode.V2TXLIVE_OK;
    }

    @Override
    public int startCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
        // This stub only records the flag: no camera is opened and nothing is drawn into
        // renderView, unlike the SDK, which starts capture and local preview here.
        cameraStarted = true;
        return V2TXLiveCode.V2TXLIVE_OK;
    }

    @Override
    public int stopCamera() {
        cameraStarted = false;
        return V2TXLiveCode.V2TXLIVE_OK;
    }

    @Override
    public int startMicrophone() {
        microphoneStarted = true;
        return V2TXLiveCode.V2TXLIVE_OK;
    }

    @Override
    public int stopMicrophone() {
        microphoneStarted = false;
        return V2TXLiveCode.V2TXLIVE_OK;
    }

    @Override
    public int setVideoQuality(V2TXLiveDef.V2TXLiveVideoEncoderParam param) {
        if (param == null || param.videoResolution == null || param.videoResolutionMode == null) {
            return V2TXLiveCode.V2TXLIVE_ERROR_INVALID_PARAMETER;
        }
        videoQuality = param;
        return V2TXLiveCode.V2TXLIVE_OK;
    }

    @Override
    public int startPush(String url) {
        String scheme = mode == V2TXLiveDef.V2TXLiveMode.TXLiveMode_RTMP ? "rtmp://" : "trtc://";
        if (url == null || !url.startsWith(scheme)) {
            return V2TXLiveCode.V2TXLIVE_ERROR_INVALID_PARAMETER;
        }
        if (pushUrl != null) {
            return V2TXLiveCode.V2TXLIVE_ERROR_REFUSED;
        }
        // This stub keeps the address but opens no connection and sends no stream, unlike the SDK,
        // which starts pushing here.
        pushUrl = url;
        return V2TXLiveCode.V2TXLIVE_OK;
    }

    @Override
    public int stopPush() {
        pushUrl = null;
        return V2TXLiveCode.V2TXLIVE_OK;
    }

    @Override
    public int isPushing() {
        return pushUrl != null ? 1 : 0;
    }

    @Override
    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }
}
