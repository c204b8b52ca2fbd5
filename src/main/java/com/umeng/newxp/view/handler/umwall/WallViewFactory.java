/*
 * Static helpers that pick the root view and the item holder class for each wall template.
 * createView inflates the list layout for list-style templates. For grid and waterfall templates
 * it builds a PullToRefreshGridView from attributes that findAttributes pulls out of a layout XML
 * by scanning for the widget's tag. getHolderClass maps template, resource type and layoutType to
 * the holder class that PromoterAdapter instantiates per row.
 */
package com.umeng.newxp.view.handler.umwall;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;
import android.view.View;

import com.umeng.newxp.ResourceType;
import com.umeng.newxp.TemplateType;
import com.umeng.newxp.view.handler.umwall.holder.GridHolder;
import com.umeng.newxp.view.handler.umwall.holder.ImgListHolder;
import com.umeng.newxp.view.handler.umwall.holder.ListHolder;
import com.umeng.newxp.view.handler.umwall.holder.TuanListAltHolder;
import com.umeng.newxp.view.handler.umwall.holder.TuanListHolder;
import com.umeng.newxp.view.handler.umwall.holder.WaterfallHolder;
import com.umeng.newxp.view.widget.PullToRefreshGridView;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Create View.
 *
 */

public final class WallViewFactory {
    private static final String TAG = WallViewFactory.class.getName();

    /**
     * Walks the XML pull events of the resource until the first start tag named nodeName and
     * returns that tag's attributes; returns null when the document ends without a match or
     * parsing throws.
     */
    public static AttributeSet findAttributes(Context c, String nodeName, int res) {
        XmlResourceParser layout = c.getResources().getXml(res);
        int type;
        try {
            while ((type = layout.next()) != XmlResourceParser.END_DOCUMENT) {
                if (type == XmlResourceParser.START_TAG) {
                    if (layout.getName().equals(nodeName)) {
                        // Xml.asAttributeSet wraps the parser itself, so the set describes this
                        // tag only while the parser stays on it.
                        return Xml.asAttributeSet(layout);
                    }
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached both after an exception and after END_DOCUMENT without a matching tag.
        Log.e(TAG, "can`t get waterfall style attributes.please make sure the layout resource has added.");
        return null;
    }


    /**
     * IMGLIST and every template without its own case, LIST included, inflate the same list layout
     * with no parent; GRID and WATERFALL differ only in which layout resource is scanned.
     */
    public static View createView(Context c, TemplateType type) {
        View v;
        switch (type) {
            case IMGLIST:
                v = View.inflate(c, UMWallRes.layout_umeng_xp_hl_template_list(c), null);
                break;
            case GRID:
                AttributeSet attributes = findAttributes(c, "com.umeng.newxp.view.widget.PullToRefreshGridView", UMWallRes.layout_umeng_xp_hl_template_grid_app(c));
                // attributes can be null here when findAttributes found no matching tag.
                v = new PullToRefreshGridView(c, attributes);
                break;
            case WATERFALL:
                attributes = findAttributes(c, "com.umeng.newxp.view.widget.PullToRefreshGridView", UMWallRes.layout_umeng_xp_hl_template_grid_waterflow(c));
                v = new PullToRefreshGridView(c, attributes);
                break;
            default:
                v = View.inflate(c, UMWallRes.layout_umeng_xp_hl_template_list(c), null);
                break;
        }
        return v;
    }

    /**
     * Template decides first; resType and layoutType matter only for LIST, where TUAN with
     * layoutType 10 gives TuanListAltHolder, e.g. LIST, TUAN and the default 7 give
     * TuanListHolder.
     */
    public static Class getHolderClass(TemplateType type, ResourceType resType, int layoutType) {
        Class clz;
        switch (type) {
            case GRID:
                clz = GridHolder.class;
                break;
            case WATERFALL:
                clz = WaterfallHolder.class;
                break;
            case IMGLIST:
                clz = ImgListHolder.class;
                break;
            case LIST:
                switch (resType) {
                    case TUAN:
                        if (10 == layoutType) {
                            clz = TuanListAltHolder.class;
                        } else {
                            clz = TuanListHolder.class;
                        }
                        break;
                    default:
                        clz = ListHolder.class;
                        break;
                }
                break;
            // Templates not named above fall back to the plain list holder.
            default:
                clz = ListHolder.class;
                break;
        }
        return clz;
    }
}
