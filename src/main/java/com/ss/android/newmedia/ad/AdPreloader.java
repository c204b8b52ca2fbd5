package com.ss.android.newmedia.ad;

import android.content.Context;

/**
 * 广告预加载器的接口
 *
 */
public interface AdPreloader {

    /** 开始预加载动作 */
    void preload(Context context);
}
