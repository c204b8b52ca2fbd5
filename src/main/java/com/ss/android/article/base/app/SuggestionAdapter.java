/*
 * Backs a search dropdown that shows either search history or suggestions, depending on isHistory.
 * Its strings list is package-private so SuggestionFilter and the click listeners can reach it.
 * Rows get click listeners that report events to a SuggestionListener. In history mode, an empty
 * string at the end of the list is drawn as the clear-history row. Colours follow the night-mode
 * flag from setResources, and a recycled view is restyled only when that flag differs from the one
 * it was last styled with.
 */
package com.ss.android.article.base.app;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.sdk.app.ThemeUtils;

import java.util.List;

public class SuggestionAdapter extends BaseAdapter implements Filterable {
    Context context;
    /**
     * Starts true. In history mode rows show a delete icon, and the divider above the clear row is
     * hidden.
     */
    boolean isHistory;
    SuggestionListener listener;
    /**
     * Must be non-null before getItem, getItemViewType or getView run; only getCount tolerates
     * null. Elements are read as strings.
     */
    List items;
    int mode;
    private SuggestionFilter filter;
    private LayoutInflater inflater;
    private final int historyLimit;
    private final int maxItems;
    private boolean nightMode;
    /**
     * Null until setResources is called, yet getView reads colours from it when it restyles a row,
     * so setResources must come first.
     */
    private Resources resources;

    public SuggestionAdapter(Context context, int sugType, SuggestionListener listener) {
        this.historyLimit = 5;
        this.maxItems = 200;
        this.resources = null;
        this.nightMode = false;
        this.context = null;
        this.mode = 0;
        this.isHistory = true;
        this.context = context;
        this.mode = sugType;
        this.listener = listener;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setResources(Resources res, boolean nightMode) {
        resources = res;
        this.nightMode = nightMode;
    }

    /**
     * Shrinks the row from its current height to 1 pixel over 200 ms. HeightUpdateListener
     * receives each step, and RemoveSuggestionListener receives the end along with the position.
     */
    public void animateRemove(final View view, final int position) {
        ValueAnimator anim = ValueAnimator.ofInt(new int[]{view.getHeight(), 1});
        anim.setDuration(200L);
        anim.addListener(new RemoveSuggestionListener(this, view, position));
        anim.addUpdateListener(new HeightUpdateListener(this, view));
        anim.start();
    }

    @Override
    public int getCount() {
        String msg;
        if (Logger.isDebug()) {
            String str = "suggestion";
            StringBuilder append = new StringBuilder().append("getCount = ");
            if (items == null) {
                msg = String.valueOf(0);
            } else {
                msg = String.valueOf(items.size());
            }
            Logger.log(str, append.append(msg).toString());
        }
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Filter getFilter() {
        if (this.filter == null) {
            this.filter = new SuggestionFilter(this);
        }
        return this.filter;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is type 1, the clear row, only when its item is the empty string. For
        // ["a", "b", ""], positions 0 and 1 are type 0 and position 2 is type 1.
        return (position < items.size() - 1 || !"".equals(getItem(position))) ? 0 : 1;
    }

    @Override
    public View getView(int position, View v, ViewGroup viewGroup) {
        SuggestionViewHolder holder;
        if (getItemViewType(position) == 0) {
            if (v == null) {
                holder = new SuggestionViewHolder(this);
                // The icon's tag points to the row view, so DeleteHistoryClickListener can animate
                // the whole row.
                v = inflater.inflate(R.layout.suggestion_item, null);
                holder.contentView = v.findViewById(R.id.suggestion_layout);
                holder.titleView = (TextView) v.findViewById(R.id.suggestion);
                holder.iconView = (ImageView) v.findViewById(R.id.delete);
                holder.divider = v.findViewById(R.id.divider);
                holder.iconView.setTag(v);
                v.setTag(holder);
            } else {
                holder = (SuggestionViewHolder) v.getTag();
            }
            if (Logger.isDebug()) {
                Logger.log("suggestion", "getView position = " + String.valueOf(position) + " suggestion = " + items.get(position));
            }
            // Listeners are rebuilt on every bind, so a recycled view reports its current
            // position.
            holder.contentView.setOnClickListener(new HistoryClickListener(this, position));
            holder.iconView.setOnClickListener(new DeleteHistoryClickListener(this, position));
            if (!isHistory) {
                holder.iconView.setVisibility(View.GONE);
            } else {
                holder.iconView.setVisibility(View.VISIBLE);
            }
            holder.titleView.setText((CharSequence) items.get(position));
            if (isHistory) {
                // The row at size - 2 is the last entry above the clear row; for ["a", "b", ""],
                // row 1 hides its divider.
                if (position == items.size() - 2) {
                    holder.divider.setVisibility(View.GONE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            // The holder's isHistory field stores the night-mode value it was last styled with.
            // Restyling runs only when the adapter's flag differs, and then the field is updated.
            if (holder.isHistory != nightMode) {
                ViewUtils.setBackgroundRes(holder.contentView, ThemeUtils.getThemedRes(R.drawable.suggestion_item_bg, nightMode));
                holder.titleView.setTextColor(resources.getColor(ThemeUtils.getThemedRes(R.color.suggestion_text, nightMode)));
                holder.iconView.setImageResource(ThemeUtils.getThemedRes(R.drawable.ic_close_history, nightMode));
                holder.divider.setBackgroundColor(resources.getColor(ThemeUtils.getThemedRes(R.color.suggestion_divider, nightMode)));
            }
            holder.isHistory = nightMode;
        } else {
            if (v == null) {
                holder = new SuggestionViewHolder(this);
                v = inflater.inflate(R.layout.suggestion_clear_item, null);
                holder.contentView = v.findViewById(R.id.clear_history_layout);
                holder.titleView = (TextView) v.findViewById(R.id.content);
                // In the clear row, deleteView holds the top divider, coloured like the bottom
                // one.
                holder.deleteView = v.findViewById(R.id.top_divider);
                holder.divider = v.findViewById(R.id.bottom_divider);
                v.setTag(holder);
            } else {
                holder = (SuggestionViewHolder) v.getTag();
            }
            holder.contentView.setOnClickListener(new ClearHistoryClickListener(this));
            if (holder.isHistory != nightMode) {
                ViewUtils.setBackgroundRes(holder.contentView, ThemeUtils.getThemedRes(R.drawable.suggestion_clear_history_bg, nightMode));
                holder.titleView.setTextColor(resources.getColor(ThemeUtils.getThemedRes(R.color.suggestion_clear_history_text, nightMode)));
                holder.deleteView.setBackgroundColor(resources.getColor(ThemeUtils.getThemedRes(R.color.suggestion_divider, nightMode)));
                holder.divider.setBackgroundColor(resources.getColor(ThemeUtils.getThemedRes(R.color.suggestion_divider, nightMode)));
            }
            holder.isHistory = nightMode;
        }
        return v;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the 0 and 1 from getItemViewType, so each layout is recycled only into its own
        // type.
        return 2;
    }
}
