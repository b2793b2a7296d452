/*
 * Home list reply; adds nothing to the base result and message.
 */
package com.dorlara.facecoin.aanew4.http.response;

public class HomeListResponse extends BaseResponse {

}
