package com.taobao.munion.webview;

import android.content.Context;

/**
 * 过滤器
 */
public abstract class UrlFilter {
	/**
	 * filter过滤器,过滤url,返回true表示已消费掉,不做其他处理
	 */
	abstract public boolean doCommonFilter(String url, Context context);
}
