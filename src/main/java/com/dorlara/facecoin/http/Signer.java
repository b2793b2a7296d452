/*
 * Produces the sign value sent with API requests; QiniuManager calls it before asking for an
 * upload token.
 */
package com.dorlara.facecoin.http;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：参数按名称排序拼成 a=1&b=2，加上密钥后取MD5
 */
public class Signer {

    private static final String SIGN_KEY = "facecoin_sign_key";

    public static String joinParams(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        // The TreeMap copy sorts keys in natural String order whatever map the caller passes, so
        // each pair ends with & and the key pair always comes last; an empty map gives only the
        // key pair.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        builder.append("key=").append(SIGN_KEY);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(builder.toString().getBytes("UTF-8"));
            // BigInteger(1, ...) reads the digest as unsigned, and %032x pads with zeros, so the
            // result is always 32 hex characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Wraps the checked exceptions from the MD5 lookup and the UTF-8 encoding.
            throw new IllegalStateException(e);
        }
    }
}
