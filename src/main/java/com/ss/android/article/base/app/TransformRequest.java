/*
 * One pending transform: URL, raw bytes, charset, head text and callback.
 */
package com.ss.android.article.base.app;

class TransformRequest
{

    TransformRequest()
    {
    }

    public String charsetName;
    public TransformCallback client;
    public byte data[];
    public String extraHead;
    public String url;
}
