/*
 * A Handler that can be switched off and, by default, swallows exceptions thrown while a message
 * is handled. The strict switch is static, so setStrict changes every instance at once.
 */
package com.taobao.munion.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 可以被停用的Handler。<br>
 * 停用后不再发送和分发消息；非strict模式下分发消息时抛出的异常会被捕获。
 */
public class SafeHandler extends Handler {

	private boolean active = true;

	static boolean strict = false;

	public SafeHandler() {
		super();
	}

	public SafeHandler(Callback callback) {
		super(callback);
	}

	public SafeHandler(Looper looper, Callback callback) {
		super(looper, callback);
	}

	public SafeHandler(Looper looper) {
		super(looper);
	}

	public static void setStrict(boolean b) {
		strict = b;
	}

	public void deactivate() {
		active = false;
	}

	public void recycleMessage(Message msg) {
		/**
		 * 重置Message对象的数据域<br>
		 */
		msg.what = 0;
		msg.arg1 = 0;
		msg.arg2 = 0;
		msg.obj = null;
		msg.replyTo = null;
		msg.setTarget(null);
	}

	@Override
	public void dispatchMessage(Message msg) {
		if (active) {
			if (strict) {

				super.dispatchMessage(msg);
			} else {
				try {
					super.dispatchMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Runs only after an active dispatch; messages already queued before deactivate still
			// reach dispatchMessage but are dropped without being reset.
			recycleMessage(msg);
		}

	}

	@Override
	public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
		if (!active) {
			// sendMessage, sendMessageDelayed and the post methods all reach this, so none of them
			// enqueue once the handler is deactivated.
			return false;
		} else {
			return super.sendMessageAtTime(msg, uptimeMillis);
		}
	}

}
