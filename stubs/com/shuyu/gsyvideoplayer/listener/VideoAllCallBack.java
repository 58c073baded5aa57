// Stand-in for GSYVideoPlayer's VideoAllCallBack (com.shuyu:gsyVideoPlayer): the player's event callback.
// Only the events this stand-in's player raises.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onStartPrepared(String url, Object... objects);

    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onPlayError(String url, Object... objects);
}
