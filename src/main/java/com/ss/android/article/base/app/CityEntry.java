package com.ss.android.article.base.app;

/**
 * A city of the city list: its name and the pinyin group it is listed under (empty for the
 * located city put at the top).
 */
public class CityEntry {

    public final String text;
    public final String pinyin;

    public CityEntry(String text, String pinyin) {
        this.text = text;
        this.pinyin = pinyin;
    }
}
