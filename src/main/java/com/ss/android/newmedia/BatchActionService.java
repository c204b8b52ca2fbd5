/*
 * Service that runs one BatchSyncThread while it is started and can be stopped from anywhere
 * through requestStop(). onCreate() publishes the instance through a weak static reference, so the
 * static call reaches a live service without keeping it alive. Each start launches the worker only
 * when none exists. releaseAndStop() and onDestroy() both cancel and drop the worker, and
 * destroyed keeps stopSelf() from being called after destruction.
 */
package com.ss.android.newmedia;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ss.android.common.app.ServiceHook;
import com.ss.android.common.app.ServiceHooks;

import java.lang.ref.WeakReference;

public class BatchActionService extends Service {
   static WeakReference instance;
   BaseAppData settings;
   BatchSyncThread worker;
   boolean destroyed = false;


   public static void requestStop() {
      BatchActionService service = null;
      if(instance != null) {
         service = (BatchActionService)instance.get();
      }

      if(service != null) {
         service.releaseAndStop();
      }

   }

   private void startWorker() {
      if(this.worker == null) {
         this.worker = new BatchSyncThread(this, this);
         this.worker.startSync();
      }

   }

   private void releaseAndStop() {
      if(this.worker != null) {
         this.worker.cancel();
         this.worker = null;
      }

      if(!this.destroyed) {
         this.stopSelf();
      }

   }

   @Override
   public IBinder onBind(Intent intent) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void onCreate() {
      instance = new WeakReference(this);
      this.settings = BaseAppData.getAppData();
      ServiceHook listener = ServiceHooks.getHook();
      if(listener != null) {
         listener.onServiceCreate(this);
      }

   }

   @Override
   public void onDestroy() {
      if(this.worker != null) {
         this.worker.cancel();
         this.worker = null;
      }

      this.destroyed = true;
   }

   @Override
   public void onStart(Intent intent, int startId) {
      this.startWorker();
   }

   @Override
   public int onStartCommand(Intent intent, int flags, int startId) {
      this.startWorker();
      // 2 is START_NOT_STICKY, so a killed service is not recreated until it is started again.
      return 2;
   }
}
