/*
 * Part of the API server stand-in: one call's form fields and the signed-in user.
 */
package com.dorlara.facecoin.server;

import java.util.Map;

public class Call {

    public final Map<String, String> params;
    public final Store.User user;

    Call(Map<String, String> params, Store.User user) {
        this.params = params;
        this.user = user;
    }

    /** A field the call must have. */
    public String param(String name) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new ApiException("缺少参数 " + name);
        }
        return value;
    }

    public String param(String name, String defaultValue) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    public int intParam(String name, int defaultValue) {
        try {
            return Integer.parseInt(param(name, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            throw new ApiException("参数错误 " + name);
        }
    }

    /** page (1-based) and pagesize of a paged list. */
    public <T> java.util.List<T> page(java.util.List<T> all) {
        int page = Math.max(1, intParam("page", 1));
        int size = Math.max(1, intParam("pagesize", 10));
        int from = Math.min(all.size(), (page - 1) * size);
        return new java.util.ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
