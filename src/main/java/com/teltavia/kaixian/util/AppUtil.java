/*
 * Static helpers for hiding the soft keyboard and converting dp to pixels.
 */
package com.teltavia.kaixian.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class AppUtil {

    /**
     * 软键盘："close"/"clost" 关闭
     */
    public static void KeyBoard(View view, String status) {
        // Any other status, including null, does nothing; this method never shows the keyboard.
        if ("close".equals(status) || "clost".equals(status)) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5
        // px.
        return (int) (dpValue * scale + 0.5f);
    }
}
