/*
 * Copies a JSON array into a new list of strings, keeping the element order.
 */
package com.talrera.common.utils.library;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {

    /**
     * Each element as text (an ArrayList).
     */
    public static List<String> parseJsonArrayToList(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // optString does not throw. Each element becomes its string form, numbers and nested
            // objects included.
            list.add(array.optString(i));
        }
        return list;
    }
}
