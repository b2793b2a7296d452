/*
 * Extends the base response with a public data field of the caller's chosen type.
 */
package com.dorlara.facecoin.http.response;

public class HttpResponse<T> extends BaseResponse {

    public T data;

}
