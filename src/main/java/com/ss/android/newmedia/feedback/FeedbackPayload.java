/*
 * Plain data holder for one feedback submission; callers set its public fields directly.
 */
package com.ss.android.newmedia.feedback;

public class FeedbackPayload {
    // 用户输入的内容
    public String text;

    public String appKey;

    // 联系方式
    public String contact;

    public String category;

    public String title;

    public long time;

    // 图片路径
    public String imageUrl;

}
