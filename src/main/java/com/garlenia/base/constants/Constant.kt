package com.garlenia.base.constants

/**
 * The addresses of the backend and the app-wide flags. Every URL comes from one setting, read again on
 * each access: the system property "tweek.server" (the API base, default this machine's replacement
 * backend http://127.0.0.1:8080/) and "tweek.socket" (the live-message websocket).
 */
object Constant {

    /** API base; always ends in "/" (Retrofit requires it), the services are "?service=App.X.Y" on it. */
    val BASE_URL: String
        get() = System.getProperty("tweek.server", "http://127.0.0.1:8080/").let { if (it.endsWith("/")) it else "$it/" }

    /** Websocket of the live room messages, without a query of its own. */
    val BASE_SOCKET_URL: String
        get() = System.getProperty("tweek.socket", "ws://127.0.0.1:8081/ws")

    /** Sensors Analytics collector. */
    val SHEN_ONLINE_URL: String
        get() = BASE_URL + "sa"

    val USER_PROTOCOL: String
        get() = BASE_URL + "h5/user-protocol.html"

    val PRIVACY_PROTOCOL: String
        get() = BASE_URL + "h5/privacy.html"

    /** 用户注销协议 (account cancellation). */
    val LOGIN_OUT_URL: String
        get() = BASE_URL + "h5/logout-notice.html"

    /** 个人认证协议. */
    val AUTH_PROTOCOL: String
        get() = BASE_URL + "h5/auth-protocol.html"

    val OFFICIAL_LETTER: String
        get() = BASE_URL + "h5/official-letter.html"

    /** Captcha page that GraphicsValidationWebAty shows. */
    val GRAPHICS_URL: String
        get() = BASE_URL + "h5/captcha.html"

    val SHARE_APP_DOWNLOAD_URL: String
        get() = BASE_URL + "h5/app-download.html"

    /** Set when the Mine tab must rebuild (live permission changed). */
    var IS_MINE_REFRESH: Boolean = false

    /** Whether the home feed plays videos by itself. */
    var IS_AUTO_PLAY: Boolean = true
}
