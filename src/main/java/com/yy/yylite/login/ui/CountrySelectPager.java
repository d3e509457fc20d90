/*
 * Lets the user pick a country from an indexed list with a search box. The list is loaded off the
 * UI thread each time the page is shown, then bound on the UI thread. Typing filters the list by
 * name or pinyin prefix, throttled to about one filter run per 200 ms. Tapping a non-section row,
 * or the back button, reports to the callback and then asks it to close.
 */
package com.yy.yylite.login.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.appbase.ui.widget.edit.UdbEditText;
import com.yy.appbase.ui.widget.indexablelist.IndexableListView;
import com.yy.base.logger.Logger;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.taskexecutor.TaskExecutor;
import com.yy.base.utils.KeyboardUtils;
import com.yy.yylite.login.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountrySelectPager extends YYFrameLayout {

    private static final String tag = "CountrySelectPager";

    private View rootView;
    private UdbEditText keywordEdit;
    private IndexableListView listView;
    private CountryAdapter adapter;
    private List<CountryHelper.CountryInfo> countries;
    private SimpleTitleBar titleBar;
    private CountrySelectCallback callback;

    /**
     * Holds the time of the last filter run in milliseconds. Because it starts at 0, the first
     * edit always filters immediately.
     */
    private long lastFilterTime = 0;

    /**
     * This deferred filter reads the edit box when it runs, so it uses the latest text rather than
     * the text present when it was scheduled.
     */
    private final Runnable pendingFilter = new Runnable() {
        @Override
        public void run() {
            filterCountries(keywordEdit.getText().toString());
            lastFilterTime = System.currentTimeMillis();
        }
    };

    public CountrySelectPager(Context context, CountrySelectCallback callback) {
        super(context);
        // The callback is set before initView so the back button listener has a callback to call.
        // The attribute constructors leave it null.
        this.callback = callback;
        initView(context, null);
    }

    public CountrySelectPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, null);
    }

    public CountrySelectPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, null);
    }

    private void initView(Context context, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_country_select_activity, this);
        // Any touch-down on the page hides the keyboard. Returning false leaves the event for the
        // child views.
        rootView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    KeyboardUtils.hideKeyboard(getContext(), rootView);
                }
                return false;
            }
        });
        keywordEdit = (UdbEditText) findViewById(R.id.ua_fragment_country_select_et_keyword);
        listView = (IndexableListView) findViewById(R.id.ua_fragment_country_select_listview);
        listView.setFastScrollEnabled(true);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 手指拖动滚动时隐藏软键盘
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    KeyboardUtils.hideKeyboard(getContext(), rootView);
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        titleBar = (SimpleTitleBar) findViewById(R.id.ua_fragment_country_select_title_bar);
        titleBar.setTitlte("选择国家");
        titleBar.setLeftButton(R.drawable.icon_nav_back, new OnClickListener() {

            @Override
            public void onClick(View v) {
                callback.onCancel();
                callback.close();
            }
        });
        // 绑定清除按钮并监听输入
        keywordEdit.bindClearButton(R.id.ua_fragment_country_select_btn_clear_keyword);
        keywordEdit.addTextChangedListener(keywordWatcher);

        // 延迟设置可获取焦点
        keywordEdit.setFocusable(false);
        // For the first 1000 ms the box cannot take focus, even in touch mode; after that both
        // kinds of focus are enabled.
        keywordEdit.postDelayed(new Runnable() {

            @Override
            public void run() {
                keywordEdit.setFocusableInTouchMode(true);
                keywordEdit.setFocusable(true);
            }
        }, 1000);
    }

    @Override
    public void onPageShown() {
        super.onPageShown();
        // The country list is read on a TaskExecutor thread, and only the adapter work is posted
        // back through the view's handler.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    countries = CountryHelper.loadCountries(getContext());
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            showCountryList();
                        }
                    });
                } catch (IOException e) {
                    Logger.i(this, "CountrySelect load country list error.");
                }
            }
        });
    }

    /**
     * Binds the full country list. filterCountries also calls this when the keyword is empty, so
     * clearing the box restores every country.
     */
    private void showCountryList() {
        adapter = new CountryAdapter(getContext(), countries);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    TextWatcher keywordWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // 实时搜索
            keywordEdit.removeCallbacks(pendingFilter);
            if ((System.currentTimeMillis() - lastFilterTime) > 200) {
                filterCountries(s.toString());
                lastFilterTime = System.currentTimeMillis();
            } else {
                keywordEdit.postDelayed(pendingFilter, 200);
            }

        }
    };

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Section header rows are ignored. Positions index the current adapter, which may be a
            // filtered one.
            if (!adapter.isSection(position)) {
                Logger.e(tag, "List is clicked, position = " + position);
                callback.onCountrySelected((CountryHelper.CountryInfo) adapter.getItem(position));
                callback.close();
            }
        }
    };

    private void filterCountries(String keyword) {
        // Until the background load finishes, countries is null and typing filters nothing.
        if (countries != null) {
            if (TextUtils.isEmpty(keyword)) {
                showCountryList();
            } else {
                Locale curLocale = Locale.getDefault();
                List<CountryHelper.CountryInfo> filtered = new ArrayList<CountryHelper.CountryInfo>();
                for (int i = 0, cnt = countries.size(); i < cnt; i++) {
                    CountryHelper.CountryInfo country = countries.get(i);
                    // A country matches when its name, pinyin or pinyinShouzimu starts with the
                    // keyword, with both sides lowercased in the default locale; for example, the
                    // keyword "ch" matches a name "China".
                    if ((country.name != null && country.name.toLowerCase(curLocale).startsWith(keyword.toLowerCase(curLocale))) || (country.pinyin != null && country.pinyin.toLowerCase(curLocale).startsWith(keyword.toLowerCase(curLocale))) || (country.pinyinShouzimu != null && country.pinyinShouzimu.toLowerCase(curLocale).startsWith(keyword.toLowerCase(curLocale)))) {
                        // If countries holds an equal entry twice, only one copy is kept, placed
                        // at the later position.
                        if (filtered.contains(country)) {
                            filtered.remove(country);
                        }
                        filtered.add(country);
                    }
                }

                // Each filter run builds a new adapter, and item clicks are then resolved against
                // it.
                adapter = new CountryAdapter(getContext(), filtered);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(itemClickListener);
            }
        }
    }
}
