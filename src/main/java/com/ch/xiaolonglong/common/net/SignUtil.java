package com.ch.xiaolonglong.common.net;

import com.android.base.util.crypto.DigestUtil;

/**
 * Request signatures shared with the server: a digest of the values and the shared secret.
 */
public class SignUtil {
    private static final String SECRET = "SIGN_SECRET_PLACEHOLDER";

    /** Digest of the two values followed by the secret. */
    public static String sign(String first, String second) {
        return DigestUtil.digest(first + second + SECRET);
    }

    /** The news server's "base-key" header: the time in seconds, ':' and the signature of that time. */
    public static String buildBaseKey() {
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        return time + ":" + sign(time, "");
    }
}
