package server;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A plain stand-in of WeChat's sign-in service (another vendor's service, not rebuilt here): WeChat's app gets a
 * one-time code for the person who confirmed an app's login request, and the app's backend hands that code over
 * for the person's openid. A code is good for one exchange.
 */
public final class WeChatSignIn {
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private WeChatSignIn() {
    }

    /** A new code for the WeChat person {@code openid}. */
    public static String code(String openid) {
        String code = new BigInteger(80, RANDOM).toString(36);
        CODES.put(code, openid);
        return code;
    }

    /** The person the code was made for; null for a code never made or already used. */
    static String openid(String code) {
        return CODES.remove(code);
    }
}
