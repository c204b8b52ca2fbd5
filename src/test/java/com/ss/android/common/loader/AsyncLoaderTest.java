package com.ss.android.common.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Screens queue image, detail and comment loads on an AsyncLoader: loads run in the background in
 * queue order, results come back on the main thread, pause/resume/stop/destroy follow the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AsyncLoaderTest {

    /** Records loads (background) and deliveries (main thread) as "key/param" and "key/param>target=result". */
    static class Recorder implements ArgumentCallback<String, String, Object, String, String> {
        final List<String> loaded = Collections.synchronizedList(new ArrayList<String>());
        final List<String> delivered = new ArrayList<String>();
        volatile boolean offMain;

        @Override
        public String doInBackground(String key, String param, Object extra) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                offMain = true;
            }
            loaded.add(key + "/" + param);
            return "r" + key;
        }

        @Override
        public void onLoaded(String key, String param, Object extra, String target, String result) {
            assertTrue("results are delivered on the main thread",
                    Looper.myLooper() == Looper.getMainLooper());
            delivered.add(key + "/" + param + ">" + target + "=" + result);
        }
    }

    /** Runs the main looper until n results have been delivered (or 5 s have passed). */
    private static void awaitDelivered(List<?> delivered, int n) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (delivered.size() >= n) {
                return;
            }
            Thread.sleep(5);
        } while (System.currentTimeMillis() < deadline);
    }

    /** Lets background work settle and the main looper run, for checks that nothing more arrives. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void runsWaitingRequestsInOrderAndDeliversOnMainThread() throws Exception {
        Recorder cb = new Recorder();
        AsyncLoader<String, String, Object, String, String> loader =
                new AsyncLoader<String, String, Object, String, String>(8, 1, cb);
        loader.pause();
        loader.load("a", "p", null, "va");
        loader.load("b", "p", null, "vb");
        loader.load("c", "p", null, "vc");
        settle();
        assertEquals("paused: nothing runs", 0, cb.loaded.size());
        loader.resume();
        awaitDelivered(cb.delivered, 3);
        assertEquals(Arrays.asList("a/p", "b/p", "c/p"), cb.loaded);
        assertEquals(Arrays.asList("a/p>va=ra", "b/p>vb=rb", "c/p>vc=rc"), cb.delivered);
        assertFalse("loads run off the main thread", cb.offMain);
    }

    @Test
    public void fullQueueDropsTheOldestWaitingRequest() throws Exception {
        Recorder cb = new Recorder();
        AsyncLoader<String, String, Object, String, String> loader =
                new AsyncLoader<String, String, Object, String, String>(2, 1, cb);
        loader.pause();
        loader.load("a", "p", null, "va");
        loader.load("b", "p", null, "vb");
        loader.load("c", "p", null, "vc");
        loader.resume();
        awaitDelivered(cb.delivered, 2);
        settle();
        assertEquals(Arrays.asList("b/p", "c/p"), cb.loaded);
    }

    @Test
    public void sameRequestAgainRunsOnceInItsNewestPlace() throws Exception {
        Recorder cb = new Recorder();
        AsyncLoader<String, String, Object, String, String> loader =
                new AsyncLoader<String, String, Object, String, String>(8, 1, cb);
        loader.pause();
        loader.load("a", "p", null, "va");
        loader.load("b", "p", null, "vb");
        loader.load("a", "p", null, "va");
        loader.resume();
        awaitDelivered(cb.delivered, 2);
        settle();
        assertEquals(Arrays.asList("b/p", "a/p"), cb.loaded);
    }

    @Test
    public void requestsForOneKeyMergeIntoOneLoadWithAllTargets() throws Exception {
        final List<String> loaded = Collections.synchronizedList(new ArrayList<String>());
        final List<String> delivered = new ArrayList<String>();
        final List<Set<String>> targets = new ArrayList<Set<String>>();
        LoaderCallback<String, String, Object, String, String> cb =
                new LoaderCallback<String, String, Object, String, String>() {
                    @Override
                    public String load(String key, String param, Object extra) {
                        loaded.add(key + "/" + param);
                        return "r" + key;
                    }

                    @Override
                    public void onLoaded(String key, String param, Object extra, Set<String> t, String result) {
                        delivered.add(key + "=" + result);
                        targets.add(new HashSet<String>(t));
                    }
                };
        AsyncLoader<String, String, Object, String, String> loader =
                new AsyncLoader<String, String, Object, String, String>(8, 1, cb);
        loader.pause();
        loader.load("img", "small", null, "row1");
        loader.load("other", "small", null, "row3");
        loader.load("img", "large", null, "row2");
        loader.resume();
        awaitDelivered(delivered, 2);
        settle();
        // one load per key, with the latest param, delivered to every merged target
        assertEquals(Arrays.asList("img/large", "other/small"), loaded);
        assertEquals(Arrays.asList("img=rimg", "other=rother"), delivered);
        assertEquals(new HashSet<String>(Arrays.asList("row1", "row2")), targets.get(0));
        assertEquals(new HashSet<String>(Arrays.asList("row3")), targets.get(1));
    }

    @Test
    public void cancelDropsWaitingRequestsByKeyAndParam() throws Exception {
        Recorder cb = new Recorder();
        AsyncLoader<String, String, Object, String, String> loader =
                new AsyncLoader<String, String, Object, String, String>(8, 1, cb);
        loader.pause();
        loader.load("a", "p1", null, "v1");
        loader.load("a", "p2", null, "v2");
        loader.load("b", "p1", null, "v3");
        loader.load("b", "p2", null, "v4");
        loader.cancel("a", "p1");
        loader.cancel("b", null);
        loader.resume();
        awaitDelivered(cb.delivered, 1);
        settle();
        assertEquals(Arrays.asList("a/p2"), cb.loaded);
    }

    @Test
    public void stopDropsWaitingRequestsAndResumeStartsAgain() throws Exception {
        Recorder cb = new Recorder();
        AsyncLoader<String, String, Object, String, String> loader =
                new AsyncLoader<String, String, Object, String, String>(8, 1, cb);
        loader.pause();
        loader.load("a", "p", null, "va");
        loader.stop();
        loader.load("b", "p", null, "vb");
        settle();
        assertEquals("stopped: nothing runs", 0, cb.loaded.size());
        loader.resume();
        awaitDelivered(cb.delivered, 1);
        settle();
        assertEquals(Arrays.asList("b/p"), cb.loaded);
    }

    @Test
    public void destroyDropsResultsNotYetDelivered() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        Recorder cb = new Recorder() {
            @Override
            public String doInBackground(String key, String param, Object extra) {
                String r = super.doInBackground(key, param, extra);
                done.countDown();
                return r;
            }
        };
        AsyncLoader<String, String, Object, String, String> loader =
                new AsyncLoader<String, String, Object, String, String>(8, 1, cb);
        loader.load("a", "p", null, "va");
        assertTrue(done.await(5, TimeUnit.SECONDS));
        loader.destroy();
        settle();
        assertEquals(0, cb.delivered.size());
        loader.load("b", "p", null, "vb");
        settle();
        assertEquals(Arrays.asList("a/p"), cb.loaded);
    }
}
