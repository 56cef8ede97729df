/*
 * Serializes a map to a JSON string with a new Gson instance on each call.
 */
package dalravex.customer.utils;

import com.google.gson.Gson;

import java.util.Map;

/**
 * JSON helpers.
 */
public class JsonUtil {

    public static String getJsonStringFromMap(Map map) {
        return new Gson().toJson(map);
    }
}
