/*
 * Wraps the list that ItemActionThread's batch path casts to ActionRecord and posts as one
 * message.
 */
package com.ss.android.sdk.app;

import java.util.List;

public class ItemListHolder {
    public List items;
}
