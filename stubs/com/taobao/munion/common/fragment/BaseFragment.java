/* Stand-in for the ad SDK's page fragment base: main view, loading/failed states, page results and an image fetcher. */
package com.taobao.munion.common.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.taobao.munion.common.MunionConfigManager;
import com.taobao.munion.restool.ResourceLookup;

/**
 * A page of the SDK's screens, shown and closed through FragmentPageManager. A page opened for a
 * result sets it with setResult; it goes to the opener's OnFragmentFinishListener when the page
 * is popped. The loading and failed states show in the main view; tapping the failed notice
 * calls onRetry.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    /** Told the result of a page it opened. */
    public interface OnFragmentFinishListener {
        void onFragmentResult(int requestCode, int resultCode, Intent data);
    }

    /** Loads an image URL into an ImageView. */
    public static class ImageFetcher {
        public void display(String url, ImageView view) {
            com.umeng.common.ufp.net.ImageLoader.load(view, url, null, false, null, false);
        }
    }

    protected FragmentViewBase mMainView;
    protected LayoutInflater inflater;
    int resultCode = Activity.RESULT_CANCELED;
    Intent resultData;
    private ImageFetcher imageFetcher;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        inflater = LayoutInflater.from(activity);
        MunionConfigManager.getInstance().setContext(activity);
        ResourceLookup.init(activity);
        if (activity instanceof FragmentActivity) {
            FragmentPageManager.getInstance().attach((FragmentActivity) activity);
        }
    }

    /** Handles the failed notice; subclasses call this first from their own onClick. */
    @Override
    public void onClick(View v) {
        if (mMainView != null && mMainView.isFailedView(v)) {
            mMainView.showFailed(null);
            onRetry();
        }
    }

    /** Key presses while the page shows; false leaves them to the activity. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /** Called when the failed notice is tapped. */
    protected void onRetry() {
    }

    public void setResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.resultData = data;
    }

    public void startLoadingStatus() {
        if (mMainView != null) {
            mMainView.showLoading(true);
        }
    }

    public void stopLoadingStatus() {
        if (mMainView != null) {
            mMainView.showLoading(false);
        }
    }

    public void setDefaultFailedStatus() {
        if (mMainView != null) {
            mMainView.showLoading(false);
            mMainView.showFailed(this);
        }
    }

    public ImageFetcher getImageFetcher() {
        if (imageFetcher == null) {
            imageFetcher = new ImageFetcher();
        }
        return imageFetcher;
    }
}
