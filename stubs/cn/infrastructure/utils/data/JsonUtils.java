/*
 * Stand-in for cn.infrastructure's JsonUtils (an in-house library that can't be had here).
 * Serialises objects to JSON with Gson, so @SerializedName names are honoured.
 */
package cn.infrastructure.utils.data;

import com.google.gson.Gson;

public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
