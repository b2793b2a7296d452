/*
 * Common envelope of server replies: a numeric result code and message.
 */
package com.dorlara.facecoin.aanew4.http.response;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    @SerializedName("result")
    public int result;
    public String message;


}
