/*
 * Builds a POST request for the login endpoint from a sorted map; TreeMap iteration adds the form
 * fields in key order.
 */
package com.teltavia.kaixian.net;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

import java.util.Map;
import java.util.TreeMap;

/**
 * 接口请求参数
 */
public class Net {
    private static final String LOGIN_URL = "https://api.newsapp.example/login.html";

    /**
     * 登录：map 中每一项作为表单参数
     */
    public static RequestParams login(TreeMap<String, Object> map) {
        RequestParams params = new RequestParams(LOGIN_URL);
        params.setMethod(HttpMethod.POST);
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // String.valueOf turns a null value into the text "null" instead of dropping the
            // field.
            params.addBodyParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return params;
    }
}
