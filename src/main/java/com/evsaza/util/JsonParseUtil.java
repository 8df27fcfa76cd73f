/*
 * Wraps fastjson parsing so that any exception is logged with the raw response, shown to the user
 * as a short toast, and turned into a null return that callers must check.
 */
package com.evsaza.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.evsaza.R;

/** JSON解析工具类 */

public class JsonParseUtil {

    /**
     * fastJson解析 自己实体的集合
     * 
     * @param context
     * @param response
     * @return 解析失败时返回null
     */
    public static <T> T parseObject(Context context, String response, Class<T> clazz) {
        try {
            // Overload for a plain class type, such as Response.class as used by LocationService.
            return JSON.parseObject(response, clazz);
        } catch (Exception e) {
            LogUtil.i("JsonParseUtil", response);
            ToastUtil.showLengthShort(context, R.string.json_parse_error_msg);
        }
        return null;
    }

    /**
     * fastJson解析 自定义非实体的集合(List嵌套List 等)
     * 
     * @param context
     * @param response
     * @return 解析失败时返回null
     */
    public static <T> T parseObject(Context context, String response, TypeReference<T> type) {
        try {
            // Overload that takes a TypeReference, which keeps generic type arguments, such as a
            // list of lists, that a Class object cannot carry.
            return JSON.parseObject(response, type);
        } catch (Exception e) {
            LogUtil.i("JsonParseUtil", response);
            ToastUtil.showLengthShort(context, R.string.json_parse_error_msg);
            return null;
        }
    }
}
