/*
 * Server reply that carries a payload of type T in data.
 */
package com.dorlara.facecoin.aanew4.http.response;

public class HttpResponse<T> extends BaseResponse {

    public T data;

}
