/*
 * Callback after a layout pass; BaseFlowRender uses it to schedule refreshes.
 */
package com.ss.android.newmedia.waterfall;

public interface OnFinishLayoutListener {
	/**
	 * 布局完成时被调用
	 */
	public void onFinishLayout();
}
