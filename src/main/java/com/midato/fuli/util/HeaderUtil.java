package com.midato.fuli.util;

import java.util.HashMap;
import java.util.Map;

public class HeaderUtil {

    /**
     * HTTP headers by which the upload server knows the user: the stored token.
     */
    public static Map<String, String> getHeaderMap() {
        Map<String, String> headers = new HashMap<>();
        if (SharedPreferenceUtil.getToken() != null) {
            headers.put("token", SharedPreferenceUtil.getToken());
        }
        return headers;
    }
}
