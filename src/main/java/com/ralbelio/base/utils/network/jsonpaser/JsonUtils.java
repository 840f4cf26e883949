/*
 * Supplies Jackson ObjectMappers that skip JSON properties the target bean lacks, plus a
 * serialisation helper that logs failures instead of throwing. A new mapper is created on every
 * call.
 */
package com.ralbelio.base.utils.network.jsonpaser;

import android.util.Log;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;

/**
 * Jackson 1.x 的统一配置：忽略 JSON 中 Bean 没有的属性。
 */
public class JsonUtils {

    private static final String TAG = "JsonUtils";

    public static ObjectMapper createObjectMapper() {
        ObjectMapper mapper = new ObjectMapper();
        // Without this setting, any extra field from the server would make readValue throw.
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return mapper;
    }

    /**
     * 序列化为 JSON；失败时记录日志并返回空串。
     */
    public static String writeValueAsString(Object value) {
        try {
            return createObjectMapper().writeValueAsString(value);
        } catch (IOException e) {
            Log.e(TAG, "writeValueAsString", e);
            return "";
        }
    }
}
