// Plain stand-in for the Tencent LiteAV SDK's com.tencent.live2.V2TXLiveCode (the live-push SDK
// cannot be had here): the result codes of the pusher calls.
package com.tencent.live2;

public class V2TXLiveCode {
    public static final int V2TXLIVE_OK = 0;
    public static final int V2TXLIVE_ERROR_FAILED = -1;
    public static final int V2TXLIVE_ERROR_INVALID_PARAMETER = -2;
    public static final int V2TXLIVE_ERROR_REFUSED = -3;
}
