package com.ss.android.newmedia.net.channel;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedSelectorException;
import java.nio.channels.IllegalBlockingModeException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;

/**
 * Moves bytes between a buffer and a channel for the channel streams. On a blocking channel a
 * transfer is one read or write; on a non-blocking one it waits on a selector until the channel
 * is ready, so the streams behave as blocking streams either way.
 */
abstract class ChannelIO {
    private final SelectableChannel selectable;
    private Selector selector;
    private volatile boolean released;

    ChannelIO(SelectableChannel channel) throws IOException {
        this.selectable = channel;
    }

    /**
     * Refuses a missing channel, such as the one of a socket not made from a SocketChannel.
     */
    static void checkChannel(Object channel) throws IOException {
        if (channel == null) {
            throw new IOException("no channel to read or write");
        }
        if (!(channel instanceof SelectableChannel)) {
            throw new IOException("channel is not selectable: " + channel.getClass().getName());
        }
    }

    /**
     * One read or write on the channel: the bytes moved, or -1 at end of stream.
     */
    abstract int doTransfer(ByteBuffer buffer) throws IOException;

    boolean isOpen() {
        return !released && selectable.isOpen();
    }

    /**
     * Returns the bytes moved, or -1 once released or at end of stream.
     */
    int transfer(ByteBuffer buffer) throws IOException {
        if (released) {
            return -1;
        }
        int count = doTransfer(buffer);
        while (count == 0 && buffer.hasRemaining() && !selectable.isBlocking()) {
            waitReady();
            if (released) {
                return -1;
            }
            count = doTransfer(buffer);
        }
        return count;
    }

    private void waitReady() throws IOException {
        Selector current;
        synchronized (this) {
            if (released) {
                return;
            }
            if (selector == null) {
                selector = Selector.open();
                int ops = this instanceof ChannelWriter ? SelectionKey.OP_WRITE : SelectionKey.OP_READ;
                try {
                    selectable.register(selector, ops);
                } catch (IllegalBlockingModeException e) {
                    throw new IOException(e.toString());
                }
            }
            current = selector;
        }
        try {
            current.select();
            current.selectedKeys().clear();
        } catch (ClosedSelectorException e) {
            // released while waiting; transfer sees the flag and returns -1
        }
    }

    /**
     * Stops further transfers and frees the selector; the channel itself is closed by its owner.
     */
    synchronized void release() {
        released = true;
        if (selector != null) {
            try {
                selector.close();
            } catch (IOException e) {
            }
            selector = null;
        }
    }
}
