package com.ss.android.newmedia.app;

/**
 * Kind of data model ModelFactory picks by type id: a flat list or an expandable (grouped) list.
 */
public abstract class BaseModel {
}
