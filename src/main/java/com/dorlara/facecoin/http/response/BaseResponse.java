/*
 * Reuses the newer package's base response type here unchanged.
 */
package com.dorlara.facecoin.http.response;

public class BaseResponse extends com.dorlara.facecoin.aanew4.http.response.BaseResponse {
}
