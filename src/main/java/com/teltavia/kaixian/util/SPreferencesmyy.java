/*
 * Both methods use the one private file share_data, so a key written as one type and read with a
 * default of another type makes the typed SharedPreferences getter throw ClassCastException.
 */
package com.teltavia.kaixian.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取，类型由默认值/存入值决定（Boolean、Integer、String）
 */
public class SPreferencesmyy {
    private static final String FILE_NAME = "share_data";

    public static Object getData(Context context, String key, Object defValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else {
            // Any other default type, such as Long or Float, is read as a string; a null default
            // returns null when the key is absent.
            return sp.getString(key, defValue == null ? null : defValue.toString());
        }
    }

    public static void setData(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Other types are stored as their toString text, so a Long 5 is saved as "5" and must
            // be read back with a String default.
            editor.putString(key, value == null ? null : value.toString());
        }
        // commit writes synchronously on the calling thread before returning.
        editor.commit();
    }
}
