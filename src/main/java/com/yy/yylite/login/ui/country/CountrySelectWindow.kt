/*
 * Shows a searchable list of countries and reports the user's choice to the presenter. initView
 * sets up handlers that hide the keyboard on touch and scroll, a back button and the keyword box,
 * then calls loadCountryData, which loads the list through YYTaskExecutor and binds it back on the
 * UI thread. Typing in the box drives filterCountries through a throttled text watcher, which
 * rebuilds the adapter with the matches. Tapping a row that is not a header sends that country to
 * the presenter and closes the window. countryList, adapter and lastInputTime are the state shared
 * by these paths.
 */
package com.yy.yylite.login.ui.country

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.ImeUtil
import com.yy.base.utils.runOnUiThread
import com.yy.infrastructure.fragment.BaseFragment
import com.yy.yylite.annotation.LaunchMode
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.login.R
import com.yy.yylite.login.ui.country.CountryHelper.CountryInfo
import kotlinx.android.synthetic.main.layout_country_select_activity.*
import satellite.yy.com.Satellite
import java.util.Locale

@LaunchMode(
    mode = 1
)
@PresenterAttach(presenterClass = CountrySelectPresenter::class)
internal class CountrySelectWindow : BaseFragment<CountrySelectPresenter, ICountrySelectView>(), ICountrySelectView {

    /**
     * Stays null until loading finishes, and filterCountries does nothing while it is null.
     */
    private var countryList: List<CountryInfo>? = null
    private var adapter: CountryAdapter? = null
    /**
     * Time of the last filter run, which the text watcher uses to throttle filtering.
     */
    private var lastInputTime: Long = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.layout_country_select_activity, container, false)
    }

    /**
     * Binding is posted with runOnUiThread because the adapter touches views. A null or empty
     * result binds nothing, so the list stays blank.
     */
    internal fun loadCountryData() {
        YYTaskExecutor.execute {
            countryList = CountryHelper.loadCountries(context)
            if (countryList.isNullOrEmpty()) return@execute
            runOnUiThread { bindAdapter() }
        }
    }


    override fun initView() {
        mContainerLayout?.apply {
            // Returning false lets the touch go on to child views after the keyboard is hidden on
            // press.
            this.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    ImeUtil.hideIME(this@CountrySelectWindow.context, mContainerLayout)
                }
                false
            }
        }
        mListView.setFastScrollEnabled(true)
        mListView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    ImeUtil.hideIME(context, mContainerLayout)
                }
            }

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {

            }
        })

        mTitleBar.setTitlte("选择国家/地区")
        mTitleBar.setLeftBtn(R.drawable.icon_nav_back,
            object : View.OnClickListener {
                private var lastClickTime: Long = 0
                override fun onClick(view: View) {
                    Satellite.trackView(view, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    // Taps within 250 ms of the previous tap are ignored. lastClickTime is updated
                    // on every tap, ignored ones included, so with taps at 0, 200 and 400 ms only
                    // the first goes through.
                    if (System.currentTimeMillis() - lastClickTime < 250) {
                        Log.d("ViewPlugin", "click abort!")
                    } else {
                        presenter.onBack()
                        this@CountrySelectWindow.finish()
                    }
                    lastClickTime = System.currentTimeMillis()
                }
            })

        mEtKeyWord.bindCleanButton(R.id.ua_fragment_country_select_btn_clear_keyword)
        mEtKeyWord.addTextChangedListener(textWatcher)
        // The box cannot take focus for one second. Focus is then restored, but only if the
        // fragment is still added.
        mEtKeyWord.isFocusable = false
        mEtKeyWord.postDelayed({
            if(!isAdded) return@postDelayed
            mEtKeyWord?.isFocusableInTouchMode = true
            mEtKeyWord?.isFocusable = true
        }, 1000)
        loadCountryData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any queued pendingFilter run.
        mEtKeyWord.removeCallbacks(pendingFilter)
        mEtKeyWord.isFocusable = false
    }

    private fun bindAdapter() {
        // Skips binding when the fragment has no context.
        context ?: return
        adapter = CountryAdapter(context!!, countryList)
        mListView?.adapter = adapter
        mListView?.setOnItemClickListener(onItemClickListener)
    }

    /**
     * Keeps the entries whose name, pinyin or pinyinShouzimu starts with the key, comparing in
     * lower case under the default locale. An empty key restores the full list. For the key "zh",
     * an entry with pinyin "zhongguo" matches.
     */
    private fun filterCountries(key: String) {
        val countries = countryList ?: return

        if (TextUtils.isEmpty(key)) {
            bindAdapter()
            return
        }

        val lc = Locale.getDefault()
        val count = countries.size
        val filteredCountries = ArrayList<CountryInfo>()
        val lowerKey = key.lowercase(lc)
        for (i in 0 until count) {
            val info = countries[i]
            if (info.name?.lowercase(lc)?.startsWith(lowerKey) == true
                || info.pinyin?.lowercase(lc)?.startsWith(lowerKey) == true || info.pinyinShouzimu?.lowercase(lc)?.startsWith(lowerKey) == true) {
                // An entry equal to one already added is moved to the end, so it is not listed
                // twice.
                if (filteredCountries.contains(info)) {
                    filteredCountries.remove(info)
                }
                filteredCountries.add(info)
            }
        }
        context ?: return
        // A new adapter is built for every filter run, and the click listener is attached again.
        adapter = CountryAdapter(context!!, filteredCountries)
        mListView.adapter = adapter
        mListView.setOnItemClickListener(onItemClickListener)
    }

    /**
     * Deferred filter run posted by the text watcher. It reads the box's current text when it
     * fires, so only the latest input is filtered.
     */
    private val pendingFilter = Runnable {
        if (!isAdded) return@Runnable
        filterCountries(mEtKeyWord.text.toString())
        lastInputTime = System.currentTimeMillis()
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {
            // Filters at most once per 200 ms. A change arriving sooner is filtered after a delay.
            if (System.currentTimeMillis() - lastInputTime > 200) {
                filterCountries(s.toString())
                lastInputTime = System.currentTimeMillis()
            } else {
                // Each quick change cancels the queued run and posts it again. With changes at 50,
                // 100 and 150 ms after a run at 0, filtering happens once at 350 ms.
                mEtKeyWord.removeCallbacks(pendingFilter)
                mEtKeyWord.postDelayed(pendingFilter, 200)
            }
        }
    }

    private val onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->

        val currentAdapter = adapter
        // Rows the adapter reports through isHeaderAt are not countries, so clicks on them are
        // ignored.
        if (currentAdapter == null || currentAdapter.isHeaderAt(position)) {
            return@OnItemClickListener
        } else {
            MLog.info(TAG, "List is clicked, position = $position")
            // The presenter receives the choice before the window finishes.
            presenter.selectCountry(currentAdapter.getItem(position) as CountryInfo)
            finish()
        }

    }
}
