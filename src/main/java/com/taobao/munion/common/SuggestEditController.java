/*
 * Drives a search bar and its drop-down list. Empty text shows the saved search history, other
 * text starts a remote suggestion request, and choosing a keyword (list item, suggestion text
 * click or keyboard action) goes through doSearch. doSearch saves the keyword, hides the list and
 * hands the keyword to the OnEditorActionGoListener. History lives in the "suggest"
 * SharedPreferences file as one JSON object per wall type, mapping each keyword to the time it was
 * last searched. The shared counter mQuerySeq is stamped on each QueryTask so that only the newest
 * request may change the list.
 */
package com.taobao.munion.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.taobao.munion.common.fragment.FragmentPageManager;
import com.taobao.munion.model.Suggestion;
import com.taobao.munion.net.ApiProperty;
import com.taobao.munion.net.ApiRequest;
import com.taobao.munion.net.BaseHttpTask;
import com.taobao.munion.net.BizResponse;
import com.taobao.munion.net.HttpError;
import com.taobao.munion.utils.LogUtil;
import com.umeng.common.ufp.c;
import com.umeng.newxp.view.widget.KeyboardListenRelativeLayout;
import com.umeng.newxp.view.widget.KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener;

import java.util.ArrayList;

import org.json.JSONObject;

public class SuggestEditController implements TextWatcher, OnClickListener {

    /**
     * Selects which history key, request parameters and URL are used; only ewall has history
     * display, suggestion parameters and a URL in the code below.
     */
    public static enum WallType {
        ewall, app, tuan,
    }

    /**
     * SharedPreferences keys for the three per-wall-type history JSON objects, chosen in
     * removeHistory and saveHistory by currentWallType.
     */
    public static final String SUGGEST_HIS_EWALL = "sugg_ewall";
    public static final String SUGGEST_HIS_APP = "sugg_app";
    public static final String SUGGEST_HIS_TUAN = "sugg_tuan";

    ViewGroup mParentView;

    View mLeftButton;
    EditText mSearchEdit;
    ImageView mDeleteButton;
    Button mRightCancleSearchButton;
    ImageView mRightSwitchButton;
    ListView mSuggestList;
    SuggestAdapter mAdapter;
    View footerTv;

    InputMethodManager imm;

    /**
     * Written only by the keyboard layout listener below; closeSoftInput reads it to decide
     * whether to hide the input method.
     */
    public int mKeyboardState;

    Fragment mFragment;
    KeyboardListenRelativeLayout mKeyboardListenLayout;
    OnEditorActionGoListener mOnEditorActionGoListener;
    Context mContext;
    WallType currentWallType;
    BarState mCurrentBarState;

    /**
     * Looks up every bar view in parentView and wires all listeners, so parentView must contain
     * each looked-up view or the later setOnClickListener and setOnKeyboardStateChangedListener
     * calls throw NullPointerException; currentWallType starts as ewall.
     */
    public SuggestEditController(Fragment fragment, final Context context, ViewGroup parentView,
                                 OnEditorActionGoListener onEditorActionGoListener) {
        this.mFragment = fragment;
        mOnEditorActionGoListener = onEditorActionGoListener;
        mContext = context;
        currentWallType = WallType.ewall;
        mParentView = parentView;

        mSearchEdit = (EditText)mParentView.findViewById(c.a(mContext).b("munion_search_edit"));
        mDeleteButton = (ImageView)mParentView.findViewById(c.a(mContext).b("munion_suggest_delete"));
        mDeleteButton.setOnClickListener(this);

        mLeftButton = mParentView.findViewById(c.a(mContext).b("munion_title_left_button"));

        mRightSwitchButton = (ImageView)mParentView.findViewById(c.a(mContext).b("munion_right_switch"));

        mRightCancleSearchButton = (Button)mParentView.findViewById(c.a(mContext)
                .b("munion_cancle_search"));
        mRightCancleSearchButton.setOnClickListener(this);

        // 列表
        mSuggestList = (ListView)mParentView.findViewById(c.a(mContext).b("munion_suggest_list"));
        mSuggestList.setOnItemClickListener(new OnItemClickListener() {
            @
                    Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                try {
                    // The ListView passes positions that include header/footer rows, so the item
                    // is fetched through parent.getAdapter() rather than mAdapter; the footer's
                    // item is not a Suggestion, and the ClassCastException this raises is caught
                    // below.
                    Suggestion suggestion = (Suggestion)parent.getAdapter().getItem(position);
                    if (suggestion != null) {
                        // 抽象一层，自动保存历史记录，和提交搜索。
                        doSearch(suggestion.getSuggName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 输入法
        imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mKeyboardListenLayout = (KeyboardListenRelativeLayout)mParentView.findViewById(c.a(mContext).b("munion_suggest_keyboard"));
        mKeyboardListenLayout.setOnKeyboardStateChangedListener(new IOnKeyboardStateChangedListener() {
            @
                    Override
            public void onKeyboardStateChanged(int state) {
                mKeyboardState = state;
            }
        });

        // Must run before the text watcher is added, since the first text change or focus reads
        // history from this field.
        mSharedPreferences = mContext.getSharedPreferences(HIS_TAG, Context.MODE_PRIVATE);

        mSearchEdit.addTextChangedListener(this);
        mSearchEdit.setRawInputType(InputType.TYPE_CLASS_TEXT);
        mSearchEdit.setImeOptions(EditorInfo.IME_ACTION_GO);

        mSearchEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @
                    Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    doFocus();
                }
            }
        });

        mSearchEdit.setOnEditorActionListener(new OnEditorActionListener() {

            @
                    Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_SEARCH and IME_ACTION_GO are both accepted along with UNSPECIFIED, so
                // a generic enter action also searches. The method returns true for these even
                // when the keyword is blank, so the action is consumed and only the toast appears.
                boolean handler = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    // Trimmed, so input of only spaces counts as empty and does not search.
                    String keyword = mSearchEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        doSearch(keyword);
                    }
                    else {
                        Toast.makeText(mContext, "请正确输入搜索内容哦，亲～", Toast.LENGTH_SHORT).show();
                    }
                    handler = true;
                }
                return handler;
            }
        });

    }

    /**
     * 实际的编辑框获取焦点事件，该方法会被注册到 View.onFocusChangeListener 上
     */
    final void doFocus() {
        String keyword = mSearchEdit.getText().toString();
        // Skips when the list is already visible so refocusing does not reload history over a
        // suggestion list; the history itself is only read for the ewall type.
        if ((keyword == null || "".equals(keyword)) && mSuggestList.getVisibility() != View.VISIBLE) {// 如果是空的，就显示搜索历史列表
            doQuerySuggest(null);
        }
    }

    private void hiddenDelete() {
        mDeleteButton.setVisibility(View.GONE);
    }

    private void showDelete() {
        mDeleteButton.setVisibility(View.VISIBLE);
    }

    @
            Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Set by doSearch just before its own setText so the resulting onTextChanged does not start a
     * new suggestion query; onTextChanged clears it on every call, so it suppresses exactly one
     * callback.
     */
    boolean doNotTouchTextChange;

    @
            Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typing "a" calls doQuerySuggest("a") and shows the delete button; clearing the field
        // shows history and hides it.
        if (!doNotTouchTextChange) {// 通过设置EditText方式改变文本时忽略
            String keyword = mSearchEdit.getText().toString();
            if (keyword == null || "".equals(keyword)) {
                doQuerySuggest(null);
                hiddenDelete();
            }
            else {
                doQuerySuggest(s.toString());
                showDelete();
            }
        }
        // Reset unconditionally so a later user edit is handled normally.
        doNotTouchTextChange = false;
    }

    @
            Override
    public void afterTextChanged(Editable s) {

    }

    public void closeSoftInput() {
        if (imm != null) {
            // Hides the input method only when the listener last reported state -3; any other
            // value leaves it as is. The window token comes from the fragment's activity, so the
            // fragment must be attached.
            if (mKeyboardState == -3) {
                imm.hideSoftInputFromWindow(
                        mFragment.getActivity().getWindow().peekDecorView().getWindowToken(), 0);
            }
        }
    }

    public void requestEditorFocus() {
        // Making the field focusable in touch mode first lets requestFocus succeed on touch
        // devices; gaining focus then runs doFocus through the focus listener.
        mSearchEdit.setFocusableInTouchMode(true);
        mSearchEdit.requestFocus();
        imm.showSoftInput(mSearchEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    public void removeList() {
        mSuggestList.setVisibility(View.GONE);
    }

    SharedPreferences mSharedPreferences;

    public static final String HIS_TAG = "suggest";

    public void removeHistory() {
        String tag = null;
        switch (currentWallType) {
        case ewall:
            tag = SUGGEST_HIS_EWALL;
            break;
        case app:
            tag = SUGGEST_HIS_APP;
            break;
        case tuan:
            tag = SUGGEST_HIS_TUAN;
            break;
        default:
            break;
        }
        // Deletes only the current wall type's history; the other types' keys stay.
        mSharedPreferences.edit().remove(tag).commit();
    }

    public void saveHistory(String keyword) {
        String tag = null;
        switch (currentWallType) {
        case ewall:
            tag = SUGGEST_HIS_EWALL;
            break;
        case app:
            tag = SUGGEST_HIS_APP;
            break;
        case tuan:
            tag = SUGGEST_HIS_TUAN;
            break;
        }
        // Missing history starts a fresh object; malformed stored JSON throws, is caught below,
        // and the keyword is not saved.
        String jsonHiss = mSharedPreferences.getString(tag, null);
        JSONObject historys = null;
        try {
            if (jsonHiss != null) {
                historys = new JSONObject(jsonHiss);
            }
            else {
                historys = new JSONObject();
            }
            // JSON keys are unique, so saving an existing keyword only refreshes its timestamp:
            // {"shoes":100} saved again at 200 becomes {"shoes":200}.
            historys.put(keyword, System.currentTimeMillis());
            SharedPreferences history = mSharedPreferences;
            history.edit().putString(tag, historys.toString()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void doSearch(String keyword) {
        // Bumping the sequence makes any pending suggestion response stale, so it cannot reopen
        // the list after the search starts.
        mQuerySeq++;
        // Must be set before setText; without it the text change would trigger a suggestion query
        // and reopen the list. keyword must be non-null, as its length is read next.
        doNotTouchTextChange = true;
        mSearchEdit.setText(keyword);
        // Places the cursor after the last character of the searched text.
        mSearchEdit.setSelection(keyword.length());

        // 保存历史
        saveHistory(keyword);

        // 去掉list
        removeList();

        if (mOnEditorActionGoListener != null) {
            mOnEditorActionGoListener.onEditorActionGo(keyword);
        }

    }

    @
            Override
    public void onClick(View v) {
        // Handles the suggestion text, delete button and cancel button; any other id is ignored.
        int id = v.getId();
        if (id == c.a(mContext).b("munion_suggest_text")) { // 点击了下拉列表项目
            if (v instanceof TextView) {
                doSearch(((TextView)v).getText().toString());
            }
        } else if (id == c.a(mContext).b("munion_suggest_delete")) {
            // Empty text fires onTextChanged, which shows history and hides this delete button.
            mSearchEdit.setText("");
        } else if (id == c.a(mContext).b("munion_cancle_search")) {
            // The keyboard is hidden before popping the page so it does not stay open over the
            // previous fragment.
            imm.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0);
            FragmentPageManager.getInstance().popToBack();
        }
    }


    public interface OnEditorActionGoListener {
        public void onEditorActionGo(String keyword);
    }

    /**
     * Incremented by doQuerySuggest and doSearch; each QueryTask stores the value current at
     * creation and drops its result if the counter has since moved.
     */
    int mQuerySeq;

    /**
     * query 为空时显示搜索历史，否则请求搜索提示。
     */
    public void doQuerySuggest(String query) {
        // Incremented for history too, so a history display also cancels an in-flight suggestion
        // request. Typing "a" (seq 1) then "ab" (seq 2) means the "a" response finds seq 1 != 2
        // and is ignored.
        mQuerySeq++;
        if (query == null || "".equals(query)) {
            try {
                switch (currentWallType) {
                case ewall:
                    String history = mSharedPreferences.getString(
                            SuggestEditController.SUGGEST_HIS_EWALL, null);
                    LogUtil.logDebug("json = " + history);
                    // Nothing is shown when no history is stored; the current list visibility is
                    // left unchanged.
                    if (history != null && !"".equals(history)) {
                        ArrayList list = getSuggestList(new JSONObject(history), true);
                        showList(list, true);
                    }
                    break;
                default:
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            SearchRequest req = new SearchRequest(query);
            QueryTask task = new QueryTask(mFragment);
            task.seq = mQuerySeq;
            // Asynchronous; the result reaches showList only through QueryTask's callbacks.
            task.loadHttpContent(req);
        }
    }

    public void showList(ArrayList list, boolean isHistoryList) {
        // A null or empty list hides the drop-down instead of showing an empty one.
        if (list != null && list.size() > 0) {
            mSuggestList.setVisibility(View.VISIBLE);
            if (footerTv == null) {
                footerTv = LayoutInflater.from(mContext).inflate(
                        c.a(mContext)
                                .g("munion_search_suggest_list_footer_view"),
                        null);
            }
            footerTv.setOnClickListener(new OnClickListener() {
                @
                        Override
                public void onClick(View v) {
                    SuggestEditController.this.removeHistory();
                    SuggestEditController.this.removeList();
                }
            });
            // Removing before adding keeps the list from gaining a second copy of the same footer
            // on repeated calls.
            mSuggestList.removeFooterView(footerTv);
            mSuggestList.addFooterView(footerTv);
            // The adapter is created once and then reused, so later calls only swap its backing
            // list.
            if (mAdapter == null) {
                mAdapter = new SuggestAdapter(list);
                mSuggestList.setAdapter(mAdapter);
            }
            else {
                mAdapter.setList(list);
            }
            // The clear-history footer is only meant for the history list, so suggestion results
            // drop it again.
            if (!isHistoryList) {
                mSuggestList.removeFooterView(footerTv);
            }
        }
        else {
            removeList();
        }
    }

    /**
     * Backs the drop-down list; list must be non-null, which showList ensures by only passing
     * non-empty lists.
     */
    public class SuggestAdapter extends BaseAdapter {

        ArrayList list;

        public SuggestAdapter(ArrayList list) {
            this.list = list;
        }

        @
                Override
        public int getCount() {
            return list.size();
        }

        @
                Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @
                Override
        public long getItemId(int position) {
            return position;
        }

        @
                Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflated rows are reused through the ViewHolder stored as the view's tag, so
            // findViewById runs once per row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        c.a(mContext).g("munion_search_suggest_list_item"),
                        null);
                viewHolder = new ViewHolder();
                viewHolder.suggestText = (TextView)convertView.findViewById(c.a(mContext)
                        .b("munion_suggest_text"));
                viewHolder.icon = (ImageView)convertView.findViewById(c.a(mContext).b("munion_suggest_icon"));
                convertView.setTag(viewHolder);
            }
            else {
                viewHolder = (ViewHolder)convertView.getTag();
            }
            Suggestion suggestion = (Suggestion)getItem(position);
            if (suggestion != null) {
                viewHolder.suggestText.setText(suggestion.getSuggName());
                // A positive weight selects the history icon; zero or negative selects the search
                // icon.
                if (suggestion.getWeight() > 0) {
                    viewHolder.icon.setImageResource(c.a(mContext)
                            .d("munion_title_suggest_icon_history"));
                }
                else {
                    viewHolder.icon.setImageResource(c.a(mContext)
                            .d("munion_title_suggest_icon_search"));
                }
            }
            return convertView;
        }

        /**
         * Replaces the rows and tells the ListView to redraw.
         */
        public void setList(ArrayList list) {
            this.list = list;
            notifyDataSetChanged();
        }

    }

    /**
     * History JSON is parsed by Suggestion.parseWeightMap and server JSON by parseSuggestions;
     * wall types other than ewall return null, which showList treats as empty.
     */
    public ArrayList getSuggestList(JSONObject json, boolean isHistoryList) {
        ArrayList list = null;
        switch (currentWallType) {
        case ewall:// 从json中提取数据
            if (isHistoryList) {
                list = Suggestion.parseWeightMap(json);
            }
            else {
                list = Suggestion.parseSuggestions(json);
            }
            break;
        default:
            break;
        }
        return list;
    }

    public class ViewHolder {
        TextView suggestText;
        ImageView icon;

    }

    /**
     * 搜索提示请求
     */
    public class SearchRequest extends ApiRequest {

        public SearchRequest(String query) {
            super();
            switch (currentWallType) {
            case ewall:
                addParam("code", "utf-8");
                addParam("extras", "1");
                addParam("q", query);
                break;
            default:
                break;
            }
        }

        @
                Override
        protected void addCommParams() {
        }

        @
                Override
        protected void setupApiProperty() {
            // Caching is turned off so each query text fetches fresh suggestions.
            mApiProperty = new ApiProperty();
            mApiProperty.setUseCache(false);
            setCommonHeaders(mApiProperty);
        }

        @
                Override
        public String getApiUrl() {
            // Null for wall types other than ewall.
            String apiUrl = null;
            switch (currentWallType) {
            case ewall:
                apiUrl = "http://suggest.example/sug?";
                break;
            default:
                break;
            }
            return apiUrl;
        }

    }

    /**
     * One task per query; seq is assigned by doQuerySuggest right after construction.
     */
    public class QueryTask extends BaseHttpTask {

        int seq;

        public QueryTask(Fragment attacher) {
            super(attacher);
        }

        @
                Override
        public void doHttpsuccsed(int id, BizResponse response) {
            // A newer query or a search has started since this request, so its results are
            // discarded.
            if (seq != mQuerySeq) {
                return;
            }
            ArrayList list = getSuggestList(response.getJsonData(), false);
            showList(list, false);
        }

        @
                Override
        public void doHttpFailed(int id, HttpError error) {
            // Failures of stale requests are ignored too, so they cannot hide a newer list.
            if (seq != mQuerySeq) {
                return;
            }
            removeList();
        }

    }

    public void setOnEditorActionGoListener(OnEditorActionGoListener listener) {
        mOnEditorActionGoListener = listener;
    }

    /**
     * Normal shows the left and switch buttons and hides cancel; search does the reverse.
     * mCurrentBarState is not updated here.
     */
    public void switchBarState(BarState barState) {
        switch (barState) {
        case normal:
            mLeftButton.setVisibility(View.VISIBLE);
            mRightSwitchButton.setVisibility(View.VISIBLE);
            mRightCancleSearchButton.setVisibility(View.GONE);
            break;
        case search:
            mLeftButton.setVisibility(View.GONE);
            mRightSwitchButton.setVisibility(View.GONE);
            mRightCancleSearchButton.setVisibility(View.VISIBLE);
            break;

        default:
            break;
        }
    }

    static enum BarState {
        search, normal
    }
}
