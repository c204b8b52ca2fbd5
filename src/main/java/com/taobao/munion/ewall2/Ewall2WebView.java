/*
 * A web view that exposes a TB_API object to page scripts from each constructor, so that pages can
 * open native goods-detail pages. openItem pushes a GoodsDetailFragment with the given URL and
 * item id. Unlike launchDetail in the wall fragment, it adds no like, history or referer values.
 */
package com.taobao.munion.ewall2;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.taobao.munion.common.fragment.FragmentPageManager;
import com.taobao.munion.ewall.ui.fragments.GoodsDetailFragment;
import com.taobao.munion.webview.MunionWebview;

public class Ewall2WebView extends MunionWebview {

    public Ewall2WebView(Context context) {
        super(context);
        localInit();
    }

    public Ewall2WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        localInit();
    }

    public Ewall2WebView(Context context, AttributeSet attrs, int defLevel) {
        super(context, attrs, defLevel);
        localInit();
    }

    private void localInit() {
        addJavascriptInterface(new WebAppInterface(), "TB_API");
    }

    /**
     * Registers any extra object under the given name alongside TB_API.
     */
    @Override
    public void setJSInterface(Object obj, String name) {
        addJavascriptInterface(obj, name);
    }

    public class WebAppInterface {

        /**
         * 网页js调用时调用此函数
         */
        @JavascriptInterface
        public void openItem(String url, String item_id) {
            Bundle paramsBundle = new Bundle();
            paramsBundle.putString("goods_url", url);
            paramsBundle.putString("goods_id", item_id);
            
            FragmentPageManager.getInstance().pushPage(
                    GoodsDetailFragment.class.getName(), paramsBundle);
        }
    }

}
