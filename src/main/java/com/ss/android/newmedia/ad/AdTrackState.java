/*
 * Plain mutable record: an int counter, an untyped ArrayList and three long timestamps.
 */
package com.ss.android.newmedia.ad;

import java.util.ArrayList;

public class AdTrackState {

    public int count = 0;

    public ArrayList items = new ArrayList();

    public long timestamp;

    public long expireTime;

    public long lastShowTime;
}
