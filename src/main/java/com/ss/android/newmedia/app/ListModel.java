package com.ss.android.newmedia.app;

/**
 * Model of a flat list (ModelFactory type 1).
 */
public class ListModel extends BaseModel {
}
