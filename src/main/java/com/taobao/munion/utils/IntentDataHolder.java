/*
 * Passes objects between components without serializing them. A put stores the object in a static
 * map under a fresh numeric id and puts only that id into the Intent or Bundle; a get reads the id
 * back and removes the object from the map. Each stored object can therefore be taken only once,
 * so a second get with the same id returns null, and an object whose id is never read stays in the
 * map.
 */
package com.taobao.munion.utils;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

/**
 * 将要通过intent传递的对象，存入内存HashMap中
 */
public class IntentDataHolder {
    
    /**
     * Marks a missing extra. Ids start at 1 because lastId is pre-incremented from 0, so a real id
     * is not -1.
     */
    private final static long NO_ID = -1;
    
    private final static String KEY_INTENT_DATA="key_intent_data";

    private static long lastId = 0;

    private static HashMap objects = new HashMap();

    
    public static Object getFromIntent(Intent intent){
        return getFromIntentKey(intent, KEY_INTENT_DATA);
    }
    
    /**
     * 获取通过intent传递的对象
     */
    public static Object getFromIntentKey(Intent intent, String intentKey) {
        if(intentKey != null){
            long id = intent.getLongExtra(intentKey, NO_ID);
            LogUtil.logDebug(intentKey+" get = "+id);
            if (id != NO_ID) {
                return takeStored(id);
            }
        }
        return null;
    }

    /**
     * 获取通过bundle传递的对象
     */
    public static Object getFromBundle(Bundle bundle, String bundleKey) {
        if(bundleKey != null){
            long id = bundle.getLong(bundleKey, NO_ID);
            if (id != NO_ID) {
                return takeStored(id);
            }
        }
        
        return null;
    }

    /**
     * Synchronized like the put methods, so a read cannot race a concurrent put on the shared
     * HashMap.
     */
    private static synchronized Object takeStored(Object id) {
        Object result = null;
        if (id != null) {
            // The long id is boxed to a Long here, just as newId is boxed when stored, so the keys
            // compare equal.
            result = objects.remove(id);
        }

        return result;
    }

    /**
     * 存入intent, 并未要传递的对象生成一个key，方面取出
     */
    public static void putInIntent(Intent intent,Object data){
        putInIntentKey(intent, KEY_INTENT_DATA, data);
    }
    
    public static synchronized void putInIntentKey(Intent intent, String intentKey, Object data) {
        if(intentKey != null && data != null){
            long newId = ++lastId;
            intent.putExtra(intentKey, newId);
            storeObject(newId, data);
            LogUtil.logDebug(intentKey+"  = "+newId);
        }
    }

    /**
     * 存入bundle，并为要传递的对象生成一个key，方面取出
     */
    public static synchronized void putInBundle(Bundle bundle,String bundleKey, Object data) {
        if(bundleKey != null && data != null){
            long newId = ++lastId;
            bundle.putLong(bundleKey, newId);
            storeObject(newId, data);
        }
    }

    private static void storeObject(Object id, Object data) {
        if ((id != null) && (data != null)) {
            objects.put(id, data);
        }
    }

}
