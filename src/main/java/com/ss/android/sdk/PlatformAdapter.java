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

/**
 * Builds and updates the platform item views. It tracks which item is selected and starts
 * authorization for platforms that are not yet authorized.
 */
public class PlatformAdapter
{
  View.OnClickListener clickListener = new PlatformClickListener(this);
  protected Context context;
  protected ArrayList platformViews = new ArrayList<>();
  LayoutInflater inflater;
  protected ActivityHost activityHost;
  ColorMatrixColorFilter grayFilter;
  protected String pendingPlatform;
  protected boolean hideQzone = false;
  protected Platform[] platforms;
  boolean grayscaleEnabled = true;
  protected CommentHost host;
  protected SpipeData platformManager;
  private boolean multiSelect = false;

  public PlatformAdapter(Context paramContext, ActivityHost paramActivityHost, CommentHost paramCommentHost, LayoutInflater paramLayoutInflater)
  {
    this(paramContext, paramActivityHost, paramCommentHost, paramLayoutInflater, false);
  }

  public PlatformAdapter(Context paramContext, ActivityHost paramActivityHost, CommentHost paramCommentHost, LayoutInflater paramLayoutInflater, boolean paramBoolean)
  {
    this.context = paramContext;
    this.activityHost = paramActivityHost;
    this.host = paramCommentHost;
    this.inflater = paramLayoutInflater;
    ColorMatrix localColorMatrix = new ColorMatrix();
    // Saturation 0.1 leaves a faint trace of colour, giving an almost gray icon.
    localColorMatrix.setSaturation(0.1F);
    this.grayFilter = new ColorMatrixColorFilter(localColorMatrix);
    this.multiSelect = paramBoolean;
  }

  /**
   * True only for request code 1001 with a result other than RESULT_OK where the returned
   * intent carries the repeat_bind_error flag.
   */
  public static boolean isRepeatBindError(int paramInt1, int paramInt2, Intent paramIntent)
  {
    if ((paramInt1 == 1001) && (paramInt2 != Activity.RESULT_OK) && 
      (paramIntent != null))
      return paramIntent.getBooleanExtra("repeat_bind_error", false);
    return false;
  }

  public View createView(int paramInt, Platform paramPlatform, ViewGroup paramViewGroup)
  {
    View localView = this.inflater.inflate(this.host.getPlatformItemLayoutId(), paramViewGroup, false);
    bindView(paramInt, paramPlatform, localView);
    return localView;
  }

  public void bindView(int paramInt, Platform paramPlatform, View paramView)
  {
    paramView.setOnClickListener(this.clickListener);
    paramView.setTag(Integer.valueOf(paramInt));
    updateView(paramView, paramPlatform);
    // Every bound view is kept so refreshViews can redraw it. Binding the same view twice adds it
    // twice.
    this.platformViews.add(paramView);
  }

  public SpipeData getPlatformManager()
  {
    return this.platformManager;
  }

  public Platform[] getPlatforms()
  {
    return this.platforms;
  }

  public boolean loadPlatforms()
  {
    this.platformManager = SpipeData.getInstance();
    Platform[] arrayOfPlatform = this.platformManager.getEnabledPlatforms();
    // Removes only the last entry whose key is qzone_sns.
    if (this.hideQzone)
    {
      ArrayList localArrayList = new ArrayList<>(Arrays.asList(arrayOfPlatform));
      for (int i = localArrayList.size() - 1; i >= 0; i--)
      {
        if ("qzone_sns".equals(((Platform)localArrayList.get(i)).key))
        {
          localArrayList.remove(i);
          break;
        }
      }
      this.platforms = new Platform[localArrayList.size()];
      this.platforms = ((Platform[])localArrayList.toArray(this.platforms));
      return true;
    }
    this.platforms = arrayOfPlatform;
    return true;
  }

  // toggles an authorized platform, otherwise starts authorization for it
  public void onPlatformClick(View view)
  {
    Object localObject = view.getTag();
    if ((localObject != null) && (localObject instanceof Integer))
    {
      int i = ((Integer)localObject).intValue();
      // The tag holds the platform index set in bindView. Out-of-range tags are ignored.
      if ((i >= 0) && (i < this.platforms.length))
      {
        Platform localPlatform = this.platforms[i];
        if (localPlatform.bound)
        {
          // multiSelect toggles a separate flag, so the two selection modes never share state.
          if (this.multiSelect)
          {
            localPlatform.publishSelected = (!localPlatform.publishSelected);
          }
          else
            localPlatform.selected = (!localPlatform.selected);
          updateView(view, localPlatform);
          this.host.onContentChanged();
          return;
        }
        EventLogger.onEvent(this.context, "xiangping", "auth_" + localPlatform.key);
        // Remembered so refreshViews can auto-select this platform once it is authorized.
        this.pendingPlatform = localPlatform.key;
        Intent localIntent = new Intent(this.context, AuthorizeActivity.class);
        localIntent.putExtra("platform", localPlatform.key);
        if (this.activityHost != null)
        {
          // 1001 is the request code isRepeatBindError checks. Without an activity, no result
          // comes back.
          this.activityHost.startActivityForResult(localIntent, 1001);
          return;
        }
        if ((this.context instanceof Activity))
        {
          ((Activity)this.context).startActivityForResult(localIntent, 1001);
          return;
        }
        this.context.startActivity(localIntent);
      }
    }
  }

  public void refreshViews()
  {
    for (View localView : (ArrayList<View>)this.platformViews)
    {
      Object localObject = localView.getTag();
      if ((localObject == null) || (!(localObject instanceof Integer)))
        continue;
      int i = ((Integer)localObject).intValue();
      // An out-of-range index stops the whole loop, so later views are left unrefreshed.
      if ((i < 0) || (i >= this.platforms.length))
        return;
      Platform localPlatform = this.platforms[i];
      if ((localPlatform.bound) && (localPlatform.key.equals(this.pendingPlatform)))
      {
        if (this.multiSelect)
          localPlatform.publishSelected = true;
        else
          localPlatform.selected = true;
      }
      updateView(localView, localPlatform);
    }
    this.host.onContentChanged();
  }

  public void setHideQzone(boolean paramBoolean)
  {
    this.hideQzone = paramBoolean;
  }

  public void setTintEnabled(boolean paramBoolean)
  {
    this.grayscaleEnabled = paramBoolean;
  }

  public void updateView(View paramView, Platform paramPlatform)
  {
    ImageView localImageView1 = (ImageView)paramView.findViewById(R.id.ss_icon);
    ImageView localImageView2 = (ImageView)paramView.findViewById(R.id.ss_indicator);
    TextView localTextView = (TextView)paramView.findViewById(R.id.name);
    if (localTextView != null)
      localTextView.setText(paramPlatform.nameResId);
    if (paramPlatform.bound)
    {
      localImageView2.setVisibility(View.VISIBLE);
      localImageView1.setImageResource(paramPlatform.iconResId);
      if (this.multiSelect)
      {
        if (paramPlatform.publishSelected)
          localImageView2.setImageLevel(0);
        else
          localImageView2.setImageLevel(1);
      }
      else if (paramPlatform.selected)
        localImageView2.setImageLevel(0);
      else
        localImageView2.setImageLevel(1);
    }
    else
    {
      // unauthorized platforms are shown with a desaturated icon
      Drawable localDrawable = this.context.getResources().getDrawable(paramPlatform.iconResId);
      // mutate keeps the filter off the shared drawable state that other users of the icon see.
      if (this.grayscaleEnabled)
        localDrawable.mutate().setColorFilter(this.grayFilter);
      localImageView1.setImageDrawable(localDrawable);
      // 4 is View.INVISIBLE, so the item keeps its space.
      localImageView2.setVisibility(View.INVISIBLE);
    }
  }
}
