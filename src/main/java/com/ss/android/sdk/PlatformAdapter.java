/*
 * Builds and updates one view per sharing platform and turns taps on them into selection changes
 * or authorization requests. loadPlatforms fetches the enabled platforms from the SpipeData
 * singleton, optionally without the qzone_sns entry. createView inflates the host's item layout,
 * and bindView tags it with the platform's array index, which onPlatformClick and refreshViews use
 * to find the platform again. Selection lives on the Platform objects, in selected or in
 * multi-select mode publishSelected, and each change is reported to the host through
 * onContentChanged.
 */
package com.ss.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.common.app.ActivityHost;
import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.R;
import com.ss.android.sdk.activity.AuthorizeActivity;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.model.Platform;

import java.util.ArrayList;
import java.util.Arrays;

public class PlatformAdapter
{
  View.OnClickListener clickListener = new PlatformClickListener(this);
  protected Context context;
  /**
   * Every view passed to bindView, in order; refreshViews walks it, and this class only adds to
   * it.
   */
  protected ArrayList platformViews = new ArrayList<>();
  LayoutInflater inflater;
  protected ActivityHost activityHost;
  ColorMatrixColorFilter grayFilter;
  /**
   * Key of the last platform sent to authorization; refreshViews selects it once it shows as
   * bound.
   */
  protected String pendingPlatform;
  protected boolean hideQzone = false;
  protected Platform[] platforms;
  boolean grayscaleEnabled = true;
  protected CommentHost host;
  protected SpipeData platformManager;
  /**
   * Chooses which flag a tap toggles and the indicator shows: publishSelected when true, selected
   * otherwise.
   */
  private boolean multiSelect = false;

  public PlatformAdapter(Context context, ActivityHost activityHost, CommentHost host, LayoutInflater inflater)
  {
    this(context, activityHost, host, inflater, false);
  }

  public PlatformAdapter(Context context, ActivityHost activityHost, CommentHost host, LayoutInflater inflater, boolean multiSelect)
  {
    this.context = context;
    this.activityHost = activityHost;
    this.host = host;
    this.inflater = inflater;
    ColorMatrix colorMatrix = new ColorMatrix();
    // Saturation 0.1 keeps a tenth of the color, so icons of unbound platforms look almost gray.
    colorMatrix.setSaturation(0.1F);
    this.grayFilter = new ColorMatrixColorFilter(colorMatrix);
    this.multiSelect = multiSelect;
  }

  /**
   * True only for request code 1001 with a result other than RESULT_OK where the returned
   * intent carries the repeat_bind_error flag.
   */
  public static boolean isRepeatBindError(int requestCode, int resultCode, Intent data)
  {
    if ((requestCode == 1001) && (resultCode != Activity.RESULT_OK) && 
      (data != null))
      return data.getBooleanExtra("repeat_bind_error", false);
    return false;
  }

  public View createView(int position, Platform platform, ViewGroup parent)
  {
    // Inflated without attaching, since the caller adds the view to its parent.
    View view = this.inflater.inflate(this.host.getPlatformItemLayoutId(), parent, false);
    bindView(position, platform, view);
    return view;
  }

  public void bindView(int position, Platform platform, View view)
  {
    view.setOnClickListener(this.clickListener);
    // The position tag must equal the platform's index in platforms, or taps and refreshes act on
    // the wrong platform.
    view.setTag(Integer.valueOf(position));
    updateView(view, platform);
    // Each bind adds to platformViews, so binding the same view twice makes refreshViews visit it
    // twice.
    this.platformViews.add(view);
  }

  public SpipeData getPlatformManager()
  {
    return this.platformManager;
  }

  public Platform[] getPlatforms()
  {
    return this.platforms;
  }

  /**
   * Must run before onPlatformClick or refreshViews, which index into platforms; it always returns
   * true.
   */
  public boolean loadPlatforms()
  {
    this.platformManager = SpipeData.getInstance();
    Platform[] arrayOfPlatform = this.platformManager.getEnabledPlatforms();
    if (this.hideQzone)
    {
      // Copies into a list so that one qzone_sns entry, the last one when scanning from the end,
      // can be removed without touching the array from SpipeData.
      ArrayList platformList = new ArrayList<>(Arrays.asList(arrayOfPlatform));
      for (int i = platformList.size() - 1; i >= 0; i--)
      {
        if ("qzone_sns".equals(((Platform)platformList.get(i)).key))
        {
          platformList.remove(i);
          break;
        }
      }
      this.platforms = new Platform[platformList.size()];
      this.platforms = ((Platform[])platformList.toArray(this.platforms));
      return true;
    }
    this.platforms = arrayOfPlatform;
    return true;
  }

  // toggles an authorized platform, otherwise starts authorization for it
  public void onPlatformClick(View view)
  {
    Object tag = view.getTag();
    if ((tag != null) && (tag instanceof Integer))
    {
      int i = ((Integer)tag).intValue();
      // Views without an Integer tag, or with a tag outside the array, are ignored.
      if ((i >= 0) && (i < this.platforms.length))
      {
        Platform platform = this.platforms[i];
        if (platform.bound)
        {
          // A bound platform toggles its flag in place, and the host is told so it can re-check
          // state such as its submit button.
          if (this.multiSelect)
          {
            platform.publishSelected = (!platform.publishSelected);
          }
          else
            platform.selected = (!platform.selected);
          updateView(view, platform);
          this.host.onContentChanged();
          return;
        }
        EventLogger.onEvent(this.context, "xiangping", "auth_" + platform.key);
        // Remembered so refreshViews can select this platform once authorization makes it bound.
        this.pendingPlatform = platform.key;
        Intent intent = new Intent(this.context, AuthorizeActivity.class);
        intent.putExtra("platform", platform.key);
        // Prefers the ActivityHost, then an Activity context, so the result returns with request
        // code 1001; a plain context can only start it without a result.
        if (this.activityHost != null)
        {
          this.activityHost.startActivityForResult(intent, 1001);
          return;
        }
        if ((this.context instanceof Activity))
        {
          ((Activity)this.context).startActivityForResult(intent, 1001);
          return;
        }
        this.context.startActivity(intent);
      }
    }
  }

  public void refreshViews()
  {
    for (View view : (ArrayList<View>)this.platformViews)
    {
      Object tag = view.getTag();
      if ((tag == null) || (!(tag instanceof Integer)))
        continue;
      int i = ((Integer)tag).intValue();
      if ((i < 0) || (i >= this.platforms.length))
        return;
      Platform platform = this.platforms[i];
      // A platform is selected automatically only when it is the one last sent to authorization
      // and is now bound.
      if ((platform.bound) && (platform.key.equals(this.pendingPlatform)))
      {
        if (this.multiSelect)
          platform.publishSelected = true;
        else
          platform.selected = true;
      }
      updateView(view, platform);
    }
    // Notified once, after all views are updated.
    this.host.onContentChanged();
  }

  public void setHideQzone(boolean hideQzone)
  {
    this.hideQzone = hideQzone;
  }

  public void setTintEnabled(boolean enabled)
  {
    this.grayscaleEnabled = enabled;
  }

  public void updateView(View view, Platform platform)
  {
    ImageView iconView = (ImageView)view.findViewById(R.id.ss_icon);
    ImageView indicatorView = (ImageView)view.findViewById(R.id.ss_indicator);
    TextView nameView = (TextView)view.findViewById(R.id.name);
    if (nameView != null)
      nameView.setText(platform.nameResId);
    // Bound platforms show the indicator at level 0 when chosen and level 1 otherwise, reading
    // publishSelected or selected by mode.
    if (platform.bound)
    {
      indicatorView.setVisibility(View.VISIBLE);
      iconView.setImageResource(platform.iconResId);
      if (this.multiSelect)
      {
        if (platform.publishSelected)
          indicatorView.setImageLevel(0);
        else
          indicatorView.setImageLevel(1);
      }
      else if (platform.selected)
        indicatorView.setImageLevel(0);
      else
        indicatorView.setImageLevel(1);
    }
    else
    {
      // unauthorized platforms are shown with a desaturated icon
      Drawable icon = this.context.getResources().getDrawable(platform.iconResId);
      if (this.grayscaleEnabled)
        icon.mutate().setColorFilter(this.grayFilter);
      iconView.setImageDrawable(icon);
      indicatorView.setVisibility(View.INVISIBLE);
    }
  }
}
