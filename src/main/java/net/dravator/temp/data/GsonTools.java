/*
 * Parses JSON into the given class with a fresh Gson, returning null instead of throwing on
 * malformed input.
 */
package net.dravator.temp.data;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonTools {

    public static <T> T getObject(String json, Class<T> cls) {
        try {
            return new Gson().fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
