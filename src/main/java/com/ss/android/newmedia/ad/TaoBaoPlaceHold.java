/*
 * A placeholder setting made of three numbers, a type, a start time and an end time, stored as a
 * type|start|end string. parse reads that form and toString writes it, so a saved value reads back
 * to the same numbers.
 */
package com.ss.android.newmedia.ad;

public class TaoBaoPlaceHold {
    public int type;
    public long startTime;
    public long endTime;
    /**
     * The feed cell's ad id; kept in memory only.
     */
    public long adId;

    final TaoBaoAdManager manager;
    
    public TaoBaoPlaceHold(TaoBaoAdManager manager) {
        this.manager = manager;
    }

    public void parse(String value) {
        if (value != null) {
            // split takes a regular expression, hence the escaped bar; for example, "1|100|200"
            // sets type 1, start 100 and end 200. Any other number of parts leaves the fields
            // unchanged.
            String[] items = value.split("\\|");
            if (items != null && items.length == 3) {
                type = Integer.valueOf(items[0]);
                startTime = Long.valueOf(items[1]);
                endTime = Long.valueOf(items[2]);
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(type).append("|")
               .append(startTime).append("|")
               .append(endTime);
        return builder.toString();
    }
    
}
