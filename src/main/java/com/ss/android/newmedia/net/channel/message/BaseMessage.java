package com.ss.android.newmedia.net.channel.message;

import com.ss.android.newmedia.push.PushPayloadTemplate;

import org.msgpack.a_2;

/**
 * Each message carries its own packer and payload template, used by parse and pack.
 */
public abstract class BaseMessage {
    protected a_2 packer = new a_2();
    protected PushPayloadTemplate options = new PushPayloadTemplate();

    protected BaseMessage() {
    }

    public abstract void parse(byte[] bytes);
}
