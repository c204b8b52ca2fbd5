/*
 * Base for the push-channel messages: each instance holds its own MessagePack and
 * PushPayloadTemplate, which subclasses use to decode in parse and to encode in pack.
 */
package com.ss.android.newmedia.net.channel.message;

import com.ss.android.newmedia.push.PushPayloadTemplate;

import org.msgpack.MessagePack;

public abstract class BaseMessage {
    protected MessagePack packer = new MessagePack();
    protected PushPayloadTemplate options = new PushPayloadTemplate();

    protected BaseMessage() {
    }

    public abstract void parse(byte[] bytes);
}
