package com.ss.android.newmedia.app;

/**
 * Model of an expandable, grouped list (ModelFactory type 2).
 */
public class ExpandableModel extends BaseModel {
}
