/*
 * Builds display options for Universal Image Loader. Each getter returns a new options object with
 * the same caching and RGB_565 decoding; the getters differ only in the placeholder drawable.
 */
package com.teltavia.kaixian.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teltavia.kaixian.R;

/**
 * 图片加载显示选项
 */
public class Options {

    /**
     * One drawable serves while loading, for an empty URI and on failure. Memory and disk caching
     * are on, and RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha.
     */
    private static DisplayImageOptions build(int defaultRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * 列表图
     */
    public static DisplayImageOptions getListOptions() {
        return build(R.drawable.default_picture);
    }

    /**
     * 头像
     */
    public static DisplayImageOptions getListOptionsHeadPic() {
        return build(R.drawable.default_picture);
    }

    /**
     * 4:3 图
     */
    public static DisplayImageOptions getListOptions4X3() {
        return build(R.drawable.default_picture);
    }

    /**
     * 7:3 大图
     */
    public static DisplayImageOptions getListOptions7X3() {
        return build(R.drawable.default_picture_big);
    }
}
