/*
 * Reports update download progress to UpdateActivity's handler as message 1, with the current and
 * total counts in arg1 and arg2, and sends message 2 when downloading stops. cancel() and the
 * progress send share this object's lock, so once cancel() returns no further progress message is
 * sent.
 */
package com.ss.android.sdk.activity;

import android.os.Message;

import com.ss.android.common.download.DownloadProgress;

// Polls the download progress every 1.5 s and posts it to the activity's handler.
class UpdateProgressThread extends Thread {
	final UpdateActivity activity;
	DownloadProgress progress = new DownloadProgress();
	volatile boolean cancelled = false;

	UpdateProgressThread(UpdateActivity activity)
	{
		super();
		this.activity = activity;
	}

	public synchronized void cancel()
	{
		this.cancelled = true;
	}

	public void run()
	{
		while (true)
		{
			try
			{
				// Sleeps before the first check, so the first report comes 1.5 s after the thread
				// starts; an interrupt is swallowed and only cuts the wait short.
				Thread.sleep(1500L);
			}
			catch (Exception e)
			{
			}
			// Polling stops once the manager reports it is no longer downloading; message 2 then
			// follows unless the thread was cancelled.
			if (!this.activity.updateManager.isDownloading())
				break;
			this.activity.updateManager.fillProgress(this.progress);
			Message message = this.activity.handler.obtainMessage(1);
			message.arg1 = this.progress.current;
			message.arg2 = this.progress.total;
			synchronized (this)
			{
				if (!this.cancelled)
				{
					this.activity.handler.sendMessage(message);
					continue;
				}
			}
			break;
		}
		if (!this.cancelled)
			this.activity.handler.sendEmptyMessage(2);
	}
}
