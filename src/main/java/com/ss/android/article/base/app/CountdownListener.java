package com.ss.android.article.base.app;

/**
 * 倒计时监听器
 */
public interface CountdownListener {
    /**
     * 倒计时时间改变回调函数
     * @param remainingSeconds 剩余时间
     */
    public void onTick(long remainingSeconds);
}
