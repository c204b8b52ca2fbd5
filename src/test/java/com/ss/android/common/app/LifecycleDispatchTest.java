package com.ss.android.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.FragmentActivity;

import com.ss.android.common.util.WeakContainer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * List fragments register their adapters (LifecycleCallback) so that image loading follows the
 * screen; listeners of the data managers are kept in WeakContainers and told in turn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LifecycleDispatchTest {

    static class Recorder implements LifecycleCallback {
        final List<String> events;
        final String name;

        Recorder(String name, List<String> events) {
            this.name = name;
            this.events = events;
        }

        @Override public void onResume() { events.add(name + ":resume"); }
        @Override public void onPause() { events.add(name + ":pause"); }
        @Override public void onStop() { events.add(name + ":stop"); }
        @Override public void onDestroy() { events.add(name + ":destroy"); }
    }

    @Test
    public void registeredCallbacksFollowTheFragmentOnce() {
        ActivityController<FragmentActivity> controller =
                Robolectric.buildActivity(FragmentActivity.class).setup();
        BaseFragment2 fragment = new BaseFragment2();
        controller.get().getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        List<String> events = new ArrayList<String>();
        Recorder adapter = new Recorder("a", events);
        fragment.registerAdapter(adapter);
        fragment.registerAdapter(adapter);
        fragment.registerAdapter(null);

        controller.pause().stop();
        assertTrue(fragment.isActive());
        controller.start().resume();
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("a:pause", "a:stop", "a:resume", "a:pause", "a:stop", "a:destroy"), events);
        assertFalse(fragment.isAlive());
    }

    @Test
    public void weakContainerKeepsOneEntryAndAllowsRemovalWhileIterating() {
        WeakContainer<Recorder> listeners = new WeakContainer<Recorder>();
        List<String> events = new ArrayList<String>();
        Recorder a = new Recorder("a", events);
        Recorder b = new Recorder("b", events);
        listeners.add(a);
        listeners.add(a);
        listeners.add(b);
        listeners.add(null);
        int count = 0;
        for (Recorder r : listeners) {
            listeners.remove(a);
            listeners.remove(b);
            r.onResume();
            count++;
        }
        assertEquals(2, count);
        assertTrue(listeners.isEmpty());
    }

    @Test
    public void weakContainerDropsEntriesNothingElseHolds() throws Exception {
        WeakContainer<Object> listeners = new WeakContainer<Object>();
        Object kept = new Object();
        Object gone = new Object();
        WeakReference<Object> probe = new WeakReference<Object>(gone);
        listeners.add(kept);
        listeners.add(gone);
        gone = null;
        for (int i = 0; i < 50 && probe.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull("the container must not keep its entries alive", probe.get());
        Iterator<Object> it = listeners.iterator();
        assertSame(kept, it.next());
        assertFalse(it.hasNext());
    }
}
