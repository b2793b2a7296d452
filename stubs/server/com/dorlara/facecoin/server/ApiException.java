/*
 * Part of the API server stand-in: a refusal, answered with its result code and message.
 */
package com.dorlara.facecoin.server;

public class ApiException extends RuntimeException {

    public final int result;

    public ApiException(String message) {
        this(0, message);
    }

    public ApiException(int result, String message) {
        super(message);
        this.result = result;
    }
}
