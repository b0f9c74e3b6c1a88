/*
 * Copies data between org.json trees and React Native bridge maps and arrays, in both directions.
 * The public map methods call private array overloads, which call back into the map versions, so
 * nesting of any depth is handled. The string form is the converted JSON object's toString.
 */
package com.velrilor.smc;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts between JSON and React maps, nested objects and arrays included.
 */
public class JsonUtils {

    /**
     * Walks the JSONObject's own key iterator and fills a fresh WritableMap. Nested objects and
     * arrays are fully converted before being put.
     */
    public static WritableMap jsonToReact(JSONObject jsonObject) throws JSONException {
        WritableMap writableMap = Arguments.createMap();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = jsonObject.get(key);
            // The checks run in this order, so Integer must stay ahead of Number. A value of 3 is
            // stored with putInt, while 5.5, and whole numbers parsed as Long such as 3000000000,
            // reach the Number branch and become doubles.
            if (value instanceof JSONObject) {
                writableMap.putMap(key, jsonToReact((JSONObject) value));
            } else if (value instanceof JSONArray) {
                writableMap.putArray(key, jsonToReact((JSONArray) value));
            } else if (value instanceof Boolean) {
                writableMap.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                writableMap.putInt(key, (Integer) value);
            } else if (value instanceof Number) {
                writableMap.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof String) {
                writableMap.putString(key, (String) value);
            } else {
                // JSONObject.NULL matches none of the checks above, so it lands here and becomes a
                // JS null. Any other unexpected value type does the same.
                writableMap.putNull(key);
            }
        }
        return writableMap;
    }

    /**
     * Array counterpart of jsonToReact, using the same type order. It is private, so callers reach
     * it only through an array nested inside a map.
     */
    private static WritableArray jsonToReact(JSONArray jsonArray) throws JSONException {
        WritableArray writableArray = Arguments.createArray();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object value = jsonArray.get(i);
            if (value instanceof JSONObject) {
                writableArray.pushMap(jsonToReact((JSONObject) value));
            } else if (value instanceof JSONArray) {
                writableArray.pushArray(jsonToReact((JSONArray) value));
            } else if (value instanceof Boolean) {
                writableArray.pushBoolean((Boolean) value);
            } else if (value instanceof Integer) {
                writableArray.pushInt((Integer) value);
            } else if (value instanceof Number) {
                writableArray.pushDouble(((Number) value).doubleValue());
            } else if (value instanceof String) {
                writableArray.pushString((String) value);
            } else {
                writableArray.pushNull();
            }
        }
        return writableArray;
    }

    /**
     * Reverse direction: each key's bridge type picks the getter. The six cases cover every
     * ReadableType, so no key is skipped.
     */
    public static JSONObject react2json(ReadableMap readableMap) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            switch (readableMap.getType(key)) {
                case Null:
                    // JSONObject.NULL keeps the key present, whereas putting a Java null would
                    // remove the key from the JSONObject.
                    jsonObject.put(key, JSONObject.NULL);
                    break;
                case Boolean:
                    jsonObject.put(key, readableMap.getBoolean(key));
                    break;
                case Number:
                    // Bridge numbers are always read as doubles. An int put there by jsonToReact
                    // comes back as 3.0, not 3, so a round trip keeps values but not the
                    // int/double distinction.
                    jsonObject.put(key, readableMap.getDouble(key));
                    break;
                case String:
                    jsonObject.put(key, readableMap.getString(key));
                    break;
                case Map:
                    jsonObject.put(key, react2json(readableMap.getMap(key)));
                    break;
                case Array:
                    jsonObject.put(key, react2json(readableMap.getArray(key)));
                    break;
            }
        }
        return jsonObject;
    }

    /**
     * Array twin of react2json, used only for nested arrays. JSONObject.NULL is appended for null
     * slots so later indexes stay aligned.
     */
    private static JSONArray react2json(ReadableArray readableArray) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < readableArray.size(); i++) {
            switch (readableArray.getType(i)) {
                case Null:
                    jsonArray.put(JSONObject.NULL);
                    break;
                case Boolean:
                    jsonArray.put(readableArray.getBoolean(i));
                    break;
                case Number:
                    jsonArray.put(readableArray.getDouble(i));
                    break;
                case String:
                    jsonArray.put(readableArray.getString(i));
                    break;
                case Map:
                    jsonArray.put(react2json(readableArray.getMap(i)));
                    break;
                case Array:
                    jsonArray.put(react2json(readableArray.getArray(i)));
                    break;
            }
        }
        return jsonArray;
    }

    /**
     * Serialises the converted map to compact JSON text. Any JSONException from the conversion
     * reaches the caller.
     */
    public static String react2jsonstr(ReadableMap readableMap) throws JSONException {
        return react2json(readableMap).toString();
    }
}
