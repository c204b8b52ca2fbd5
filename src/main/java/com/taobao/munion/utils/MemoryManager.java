/*
 * Singleton that measures process memory and frees registered caches when usage crosses a
 * threshold. init must run first: it stores the Application and ActivityManager, takes a snapshot
 * of the named process, and derives trimThreshold and gcThreshold as percentages of that
 * snapshot's Java size. Caches implementing MemoryTrimmable are kept by name. trimIfNeeded
 * compares each fresh snapshot's used value against gcThreshold, first running System.gc and then
 * clearing every cache while usage stays at or above it.
 */
package com.taobao.munion.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MemoryManager {

    private Application application = null;

    private ActivityManager activityManager = null;

    private int trimThreshold = 0;

    private int gcThreshold = 0;

    private String processName;

    private HashMap<String, MemoryTrimmable> caches = null;

    private static MemoryManager instance = null;

    private MemoryManager() {
        caches = new HashMap<String, MemoryTrimmable>();
    }

    public static synchronized MemoryManager getInstance() {
        if (instance == null) {
            instance = new MemoryManager();
        }

        return instance;
    }

    /**
     * On older releases this parses the output of dumpsys meminfo for the process; a read failure
     * gives an all-zero snapshot whose limit is the current trimThreshold.
     */
    private MemorySnapshot getProcessMemInfo(String targetProcess) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // from API 14 on, no process memory is read
            return new MemorySnapshot(this, 0, 0, trimThreshold, 0);
        }

        StringBuffer stringBuffer = new StringBuffer();
        char[] buffer = new char[1024];
        String cmd = "dumpsys meminfo " + targetProcess;
        try {
            Process process = Runtime.getRuntime().exec(cmd);
            InputStreamReader inputStream = new InputStreamReader(
                    process.getInputStream());
            int numRead = 0;
            while (numRead != -1) {
                numRead = inputStream.read(buffer);
                if (numRead == -1) {
                    break;
                }
                stringBuffer.append(new String(buffer, 0, numRead));
            }
        } catch (IOException e1) {
            e1.printStackTrace();
            return new MemorySnapshot(this, 0, 0, trimThreshold, 0);
        }

        int javaSize = 0;
        int nativeSize = 0;
        int alloc = 0;
        String response = stringBuffer.toString();

        String heapSizeIndicator = "alloc";
        int heapSizePos = response.indexOf(heapSizeIndicator);
       
        // Without the alloc marker nothing is parsed and the zero sizes are returned.
        if (heapSizePos == -1) {
            return new MemorySnapshot(this, javaSize, nativeSize, trimThreshold,
                    alloc);
        }

        String javaMemory = "size";
        int javaSizePos = response.indexOf(javaMemory);
        if (javaSizePos >= 0 && javaSizePos < heapSizePos) {
            String javaSizeInfo = response.substring(javaSizePos, heapSizePos);
            
            // The text between the first size and the first alloc is split on whitespace, and its
            // sixth token, index 5, is taken as the Java size; fewer than six tokens leave it at
            // 0.
            String[] parsed = javaSizeInfo.split("\\s+");
            if (parsed != null && parsed.length >= 6) {
                String javaSizeStr = parsed[5];
                javaSize = Integer.valueOf(javaSizeStr);
            }
        }

        String natvieSizeIndicator = "free";
        int nativeSizePos = response.indexOf(natvieSizeIndicator);
        String nativeSizeInfo = response.substring(heapSizePos, nativeSizePos);
		
        // The text from alloc up to the first free is split the same way: token 1 becomes
        // nativeSize and token 2 becomes alloc.
        String[] parsed = nativeSizeInfo.split("\\s+");
        String sizeStr = parsed[1];
        nativeSize = Integer.valueOf(sizeStr);

        String allocSizeStr = parsed[2];
        alloc = Integer.valueOf(allocSizeStr);

        // The constructor takes the allocated count second and the heap size third, so alloc lands
        // in nativeAllocated and nativeSize in nativeSize.
        return new MemorySnapshot(this, alloc, nativeSize, trimThreshold,
                javaSize);
    }

    // clear each registered cache
    private void clearAllCaches() {
        for (Map.Entry<String, MemoryTrimmable> cache : caches.entrySet()) {
            cache.getValue().clear();
        }
    }

    public void init(Application app, String name, int trim, int gc) {
        application = app;
        activityManager = (ActivityManager) app
                .getSystemService(Context.ACTIVITY_SERVICE);
        processName = name;

        MemorySnapshot info = getProcessMemInfo(processName);
        // Multiplies by 1024, divides by 100 in integer arithmetic, then scales by the percentage.
        // A Java size of 8000 with trim 50 gives 8000*1024 = 8192000, /100 = 81920, *50 = 4096000.
        // When the snapshot reports 0, as it does from API 14 on, both thresholds are 0.
        trimThreshold = info.getJavaSize() * 1024 / 100 * trim;
        gcThreshold = info.getJavaSize() * 1024 / 100 * gc;
    }

    public void unregisterCache(String name) {
        caches.remove(name);
    }

    public void registerCache(String name, MemoryTrimmable trim) {
        caches.put(name, trim);
    }

    public int getPid() {

        // Needs init to have set activityManager and processName. Returns the pid of the first
        // running process with exactly that name, or -1 if none matches.
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager
                .getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes
                .iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo procInfo = iterator.next();
            if (processName.equals(procInfo.processName)) {
                return procInfo.pid;
            }

        }
        return -1;
    }

    public long getTotalMemory() {
        long memTotal = 0;
        String path = "/proc/meminfo";

        FileReader fr;
        try {
            fr = new FileReader(path);
            BufferedReader reader = new BufferedReader(fr, 8192);

            String content = reader.readLine();

            if (null != content && !"".equals(content)) {
                String[] arrayOfString = content.split("\\s+");
                // The first line of /proc/meminfo is treated as "MemTotal: <n> kB"; it is scaled
                // to bytes in long arithmetic.
                memTotal = Integer.valueOf(arrayOfString[1]).intValue() * 1024L;
                reader.close();
            }
        }

        catch (IOException e) {
        }

        return memTotal;
    }

    public long getAvailableMemory() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    public MemorySnapshot getMemInfo() {
        return getProcessMemInfo(processName);
    }

    public int getMemoryClass() {
        return DeviceUtils.getMemoryClass(application);
    }

    public int getCachedSize() {
        int totalSize = 0;

        for (Iterator<Map.Entry<String, MemoryTrimmable>> iterator = caches
                .entrySet().iterator(); iterator.hasNext();) {
        	Map.Entry<String, MemoryTrimmable> cache = iterator.next();
            // Sums what each registered cache reports; an empty registry gives 0.
            totalSize += cache.getValue().getCachedSize();
        }
        return totalSize;
    }

    public void trimIfNeeded() {
        // Each check takes a new snapshot, so the second test sees usage after the collection.
        // With a gcThreshold of 0, as when init read zeros, a used value of 0 still meets >=, and
        // every call collects and clears the caches.
        if (getMemInfo().getUsed() >= gcThreshold) {
            System.gc();
        }

        if (getMemInfo().getUsed() >= gcThreshold) {
            trimCaches();
        }

        if (getMemInfo().getUsed() >= gcThreshold) {
            return;
        }
    }

    public void trimCaches() {
        clearAllCaches();
    }

}
