/*
 * Defines the callbacks through which the player SDK reports prepare, completion, buffering, error
 * and timeout events to its host. It also names constants for content versus ad types and for
 * buffering causes. The two default methods let implementers ignore ad-start and timed buffering
 * events.
 */
package tv.pelbevex.icntvplayersdk;

import java.util.LinkedHashMap;

public interface NewTVPlayerInterface {

    int CHECK_QUERY_RETURN_FALSE = 123456;

    int CONTENT_TYPE = 1;
    /**
     * The ad and content type values overlap numerically with the timeout type values (0 and 1
     * appear in both groups), so compare each only against the parameter it belongs to.
     */
    int PRE_AD_TYPE = 0;
    int MID_AD_TYPE = 3;
    int POST_AD_TYPE = 2;
    int AD_TIMEOUT_TYPE = 0;
    int VIDEO_TIMEOUT_TYPE = 1;

    /**
     * These strings are passed as the type argument of onBufferStart and onBufferEnd to name what
     * triggered or ended buffering.
     */
    String ON_BUFFER_START_TYPE_701_STATUS = "701";
    String ON_BUFFER_END_TYPE_702_STATUS = "702";
    String ON_BUFFER_START_TYPE_AD = "ADStartBuffer";
    String ON_BUFFER_START_TYPE_VIDEO = "VideoStartBuffer";
    String ON_BUFFER_END_TYPE_ONSEEKCOMPLETE = "onSeekComplete";
    String ON_BUFFER_END_TYPE_AD_ONPREPARED = "ad_onPrepared";


    int VIDEO_DATA_SERVICE_TYPE_PELBEVEX = 0;
    int VIDEO_DATA_SERVICE_TYPE_LETV = 1;

    void onPrepared(LinkedHashMap<String, String> data);//播放成功

    void onCompletion(int extra);//完成了

    void onBufferStart(String type);//流开始缓冲

    void onBufferEnd(String type);//流缓冲完成

    void onError(int video_type, int what, String prompt);//播放异常 需要在回调反馈界面

    void onTimeout(int timeout_type);//请求超时，需要在回调反馈界面

    default void onAdStartPlaying() {//AD开始播放
    }

    /**
     * This int overload does nothing unless overridden, and it is separate from the abstract
     * onBufferStart(String).
     */
    default void onBufferStart(int during) {//流开始缓冲
    }

}
