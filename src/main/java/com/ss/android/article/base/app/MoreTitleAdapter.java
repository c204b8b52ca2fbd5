/*
 * Supplies the three fixed rows of the detail more-options dialog: night mode at position 0,
 * brightness at 1 and font size at 2. Each row view carries its MoreTitleItem holder as its tag.
 * getView reuses a recycled view only when that holder matches the position, otherwise it inflates
 * a new row and builds the matching holder. Every call then refreshes the row's theme, so
 * notifyDataSetChanged re-applies night mode colours to all rows.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.R;

class MoreTitleAdapter extends BaseAdapter
{
    private Context context;
    private LayoutInflater inflater;
    final DetailMoreTitleDialog host;

    public MoreTitleAdapter(DetailMoreTitleDialog dialog, Context context1)
    {
        super();
        host = dialog;
        context = context1;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        // getView builds holders only for positions 0 to 2, so this count has to stay in step with
        // it.
        return 3;
    }

    @Override
    public Object getItem(int i)
    {
        // Items are just their positions; rows carry no data beyond their holder.
        return i;
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        MoreTitleItem moretitle;
        if (view != null && view.getTag() != null)
        {
            moretitle = (MoreTitleItem)view.getTag();
            // a recycled row is reused only if its holder fits this position
            if ((i != 0 || !(moretitle instanceof NightModeOptionView))
                    && (i != 1 || !(moretitle instanceof BrightnessOptionView))
                    && (i != 2 || !(moretitle instanceof FontSizeOptionView)))
            {
                // A mismatch, e.g. a font size row recycled into position 0, drops the holder so a
                // fresh row is inflated below.
                moretitle = null;
            }
        } else
        {
            moretitle = null;
        }
        if (moretitle == null)
        {
            // A null parent with attach false yields a detached row that the list adds itself.
            view = inflater.inflate(R.layout.detail_more_title_item, null, false);
            ImageView imageview = (ImageView)view.findViewById(R.id.ic_more_title);
            TextView textview = (TextView)view.findViewById(R.id.desc_more_title);
            FrameLayout framelayout = (FrameLayout)view.findViewById(R.id.custom_more_title);
            View dividerView = view.findViewById(R.id.divider_more_title);
            if (i == 0)
            {
                moretitle = new NightModeOptionView(host, imageview, textview, framelayout, dividerView, inflater);
            } else if (i == 1)
            {
                moretitle = new BrightnessOptionView(host, imageview, textview, framelayout, dividerView, inflater);
            } else if (i == 2)
            {
                moretitle = new FontSizeOptionView(host, imageview, textview, framelayout, dividerView, inflater);
            }
            view.setTag(moretitle);
        }
        if (moretitle != null)
        {
            moretitle.refreshTheme();
            if (i == 2)
            {
                // The last row hides its divider; this runs after refreshTheme, which only
                // recolours it.
                moretitle.divider.setVisibility(View.GONE);
            }
        }
        return view;
    }
}
