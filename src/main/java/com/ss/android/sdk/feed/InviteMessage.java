/*
 * Marker type; FriendListAdapter shows an invite failure toast for non-success messages carrying
 * one.
 */
package com.ss.android.sdk.feed;

public class InviteMessage {
}
