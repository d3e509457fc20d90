/*
 * Runs a search screen with three panels, only one visible at a time: recent and hot keywords,
 * live matches while typing, and tabbed results. Typing goes through textWatcher, which normalises
 * the text, stores it on the presenter, and switches to the match panel. The IME search key, tag
 * clicks and hot-key clicks call presenter.goSearch. The overridden view methods are the callbacks
 * of the SearchPresenter built with this fragment. initViews builds only the input, back button,
 * panel containers and presenter; the panels' contents are built on the first onShow by
 * afterPushIn. Panel switches run through showContent on the main thread, and leaving the page
 * goes through SearchCallbackObservable.
 */
package com.yy.yylite.module.search.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager.widget.ViewPager
import com.yy.appbase.ui.widget.DoubleLayout
import com.yy.appbase.ui.widget.edit.EasyClearEditText
import com.yy.appbase.ui.widget.tab.PagerSlidingTabStrip
import com.yy.appbase.ui.widget.tagview.OnTagClickListener
import com.yy.appbase.ui.widget.tagview.Tag
import com.yy.appbase.ui.widget.tagview.TagView
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.ImeUtil
import com.yy.base.utils.PrimaryColorUtil
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.base.utils.StringUtils
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.infrastructure.fragment.ExtraFragment
import com.yy.yylite.LiveServiceLocator
import com.yy.yylite.R
import com.yy.yylite.annotation.LaunchMode
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import com.yy.yylite.module.search.controller.ISearchCallback
import com.yy.yylite.module.search.controller.ISearchMvpPresenter
import com.yy.yylite.module.search.controller.SearchCallbackObservable
import com.yy.yylite.module.search.controller.SearchMvpPresenter
import com.yy.yylite.module.search.data.SearchDataMatch
import com.yy.yylite.module.search.data.SearchResultModelYYID
import com.yy.yylite.module.search.data.SearchResultTabInfo
import com.yy.yylite.module.search.data.nav.SearchNavChannelData
import com.yy.yylite.module.search.data.nav.SearchNavUriData
import com.yy.yylite.module.search.data.nav.SearchNavUserInfoData
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelChannel
import com.yy.yylite.module.search.model.BaseSearchResultModel
import com.yy.yylite.module.search.model.SearchModel
import com.yy.yylite.module.search.presenter.ISearchPresenter
import com.yy.yylite.module.search.presenter.SearchPresenter
import com.yy.yylite.module.search.ui.adapter.BaseSearchResultAdapter
import com.yy.yylite.module.search.ui.adapter.MatchAdapter
import com.yy.yylite.module.search.ui.adapter.ResultAdapter
import com.yy.yylite.module.search.ui.adapter.SearchHistoryAdapter
import com.yy.yylite.module.search.ui.view.ISearchView
import com.yy.yylite.module.search.ui.view.SearchResultFragmentFactory
import com.yy.yylite.module.search.utils.reportHomeSearchWordShow
import com.yy.yylite.module.search.utils.reportHotSearchWordClick
import com.yy.yylite.module.search.utils.reportHotSearchWordShow
import com.yy.yylite.module.search.utils.reportKeyboardSearchClick
import kotlinx.coroutines.android.UI
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.regex.Pattern
import satellite.yy.com.Satellite

@LaunchMode(mode = 1)
@PresenterAttach(presenterClass = SearchMvpPresenter::class)
class SearchPageWindow : ExtraFragment<ISearchMvpPresenter, ISearchMvpView>(), ISearchMvpView, ISearchView {

    /**
     * Created in initViews. Reading it before then throws, so onDestroy checks hasInitPresenter
     * first.
     */
    lateinit var presenter: ISearchPresenter
        private set
    /**
     * Becomes true only after initViews has assigned presenter. onDestroy relies on it to skip
     * presenter teardown when the view was never built.
     */
    private var hasInitPresenter = false

    //搜索的资源
    private lateinit var mSearchInput: EasyClearEditText
    private lateinit var mSearchCancel: View

    //历史搜索
    private lateinit var mViewHistory: View
    /**
     * Holds, in order, the history tag header, the hot-keyword header and the collection view,
     * with searchHistoryAdapter beneath them.
     */
    internal lateinit var listMain: ListView
    private lateinit var mHeaderHistory: View
    private lateinit var clearSearchHistory: ImageView
    private lateinit var mHeaderHot: View
    private lateinit var searchHistoryAdapter: BaseSearchResultAdapter
    private lateinit var tagViewHistory: TagView
    private lateinit var tagView: DoubleLayout


    //输入关键字的匹配结果
    private lateinit var mViewMatch: View
    private lateinit var mSearchMatchListView: ListView //匹配列表
    private lateinit var mSearchMatchAdapter: MatchAdapter //adapter
    /**
     * Assigned in initMatchView; the null checks around it treat it as possibly absent.
     */
    private var mHeaderPlane: View? = null //进入频道
    private lateinit var mHeaderPlane3: View //进入个人名片
    private var mContext: WeakReference<Context>? = null
    private var mBuilder: AlertDialog.Builder? = null

    //搜索结果
    private lateinit var mViewResult: View
    private lateinit var resultPager: ViewPager
    private var resultAdapter: ResultAdapter? = null
    /**
     * Holds a tab id, not a pager index. It is updated on page selection from the default fragment
     * list.
     */
    private var mCurrentSelectTab = 1
    private lateinit var mPagerSliding: PagerSlidingTabStrip

    /**
     * Written only inside the block posted by showContent, so it changes one main-thread post
     * after showContent is called.
     */
    private var isSearchResultViewVisible: Boolean = false

    /**
     * Created once by showPlaneHint and cancelled whenever the history or result panel is shown.
     */
    private var toast: Toast? = null
    /**
     * The page-source tag from the arguments. It is copied into SearchModel and attached to most
     * analytics reports here.
     */
    var from: String = ""

    private lateinit var mSearchPageCallbacks: SearchPageCallbacks
    private lateinit var mView:View

    /**
     * False until the first onShow runs afterPushIn. After that, onShow only reopens the keyboard.
     */
    private var mInitDelayViews = false

    /**
     * Posted 500 ms after an empty search so the input takes focus again. onDestroyView removes it
     * so it cannot run after the view is gone.
     */
    private val delayToFocusSearchInputRunnable = Runnable {
        mSearchInput.requestFocus()
        mSearchInput.requestFocusFromTouch()
    }

    /**
     * The root is kept in mView because every init method looks up its children from it later.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        mView = inflater.inflate(R.layout.fragment_search, container, false)
        return mView
    }

    override fun initView() {
        initViews()
    }

    /**
     * Must be called before the back button is used or getSearchPageCallbacks is read, because the
     * field is lateinit and reading it unset throws.
     */
    fun setSearchPageCallbacks(mSearchPageCallbacks: SearchPageCallbacks) {
        this.mSearchPageCallbacks = mSearchPageCallbacks
    }

    override fun getSearchPageCallbacks(): SearchPageCallbacks? {
        return mSearchPageCallbacks
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(arguments != null){
            // Defaults to "" when the key is absent. initData copies it into SearchModel.INSTANCE.pageFrom,
            // so it must be read before that.
            from = arguments!!.getString("key_search_from", "")
        }
        // Runs after from is read, so SearchModel gets the argument value rather than the empty
        // default.
        initData()
    }

    private fun initData() {
        SearchModel.INSTANCE.pageFrom = from
    }

    /**
     * Builds only what is needed at once: the input field and its listeners, the back button, the
     * three panel containers and the presenter.
     */
    private fun initViews() {
        mSearchInput = mView.findViewById<View>(R.id.search_input) as EasyClearEditText
        mSearchInput.setSmartIconClickListener(EasyClearEditText.getDefaultSmartIconClickListener())
        mSearchInput.addTextChangedListener(textWatcher)
        mSearchInput.setPadding(ResolutionUtils.dip2Px(10f), 0, ResolutionUtils.dip2Px(8f), 0)
        mSearchInput.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
                // Only the search action is handled. Returning false leaves the editor's default
                // handling in place for every action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val content = mSearchInput.getText().toString()
                    val searchContent = content.trim()
                    if (StringUtils.isEmpty(searchContent)) {
                        //如果是搜索框为空
                        val hint = getContext()?.getResources()?.getString(R.string.str_search_hint)
                        // The navigation branch runs only when the hint is not the default string,
                        // for example after onSetSearchHint put a hot word there. Because of &&
                        // short-circuiting, navToHintWordTarget is called only in that case. If it
                        // returns false, control falls to the toast branch.
                        if (hint != mSearchInput.getHint() && presenter.navToHintWordTarget()) {
                            ImeUtil.hideIME(getContext(), mSearchInput);
                            //打点，点击导航词搜索
                            reportKeyboardSearchClick(SearchModel.INSTANCE.getRecentDisplayHintWord(), from);
                        } else {
                            ToastUtils.showToast(getContext(), "搜索内容不能为空哦", Toast.LENGTH_SHORT);
                            // Removing before re-posting keeps a single pending refocus when
                            // search is pressed repeatedly.
                            mSearchInput.removeCallbacks(delayToFocusSearchInputRunnable);
                            mSearchInput.postDelayed(delayToFocusSearchInputRunnable, 500);
                            reportKeyboardSearchClick(null, from);
                        }
                    } else {
                        //如果搜索框有内容
                        presenter.goSearch(searchContent, 1)
                        reportKeyboardSearchClick(null, from);

                    }
                }
                return false
            }
        })
        mSearchInput.requestFocus(View.FOCUS_DOWN)
        mSearchInput.requestFocusFromTouch()
        // Focus is requested first so the keyboard has a focused target to attach to.
        ImeUtil.showIME(activity, mSearchInput)

        mSearchCancel = mView.findViewById(R.id.search_back_img)
        // Debounces clicks: a click within 250 ms of the previous one is ignored. The timestamp is
        // updated on every click, including ignored ones. Clicks at 0, 200 and 400 ms: the first
        // is handled, 200 is dropped (200 < 250), and 400 is dropped too (400 − 200 = 200).
        mSearchCancel.setOnClickListener(object : View.OnClickListener {
            private var _mStart_: Long = 0

            override fun onClick(v: View) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    ImeUtil.hideIME(getContext(), mSearchInput)
                    mSearchPageCallbacks.back(true);
                }
                _mStart_ = System.currentTimeMillis()
            }
        })
        mViewHistory = mView.findViewById(R.id.history_area)
        mViewMatch = mView.findViewById(R.id.match_area)
        mViewResult = mView.findViewById(R.id.result_area)

        // onSetSearchHint needs the presenter for the cached hot tag, so the presenter is created
        // before that call.
        presenter = SearchPresenter(this)
        hasInitPresenter = true
        onSetSearchHint(presenter.getHotTagCache())
    }

    /**
     * The flag is set first so a later onShow cannot run this again. The three panels are built
     * before any data request because the presenter's callbacks write into their views. Match data
     * is loaded on a background executor, and the history panel is shown before the keyboard
     * opens.
     */
    private fun afterPushIn() {
        mInitDelayViews = true
        initHistoryView(mView)
        initMatchView(mView)
        initResultView(mView)
        presenter.reqHotTagSearchKey()
        YYTaskExecutor.execute {
            presenter.getSearchMatchData()
        }
        presenter.reqResultTabData(0)
        showContent(0)
        showIME()
    }

    /**
     * From the match or result panel, back returns to history and consumes the key. On the history
     * panel it returns false so the window handles back itself.
     */
    override fun processWindowBackKeyEvent(): Boolean {
        if(mViewHistory.visibility != View.VISIBLE){
            showContent(0)
            return true;
        }else{
            return false;
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also tears down the result adapter, and the presenter only if initViews created it.
        hideProgressDialog()
        resultAdapter?.onDestroy()
        if(hasInitPresenter){
            presenter.onDestroy()
        }
    }

    override fun onStart() {
        super.onStart()
        // mHasViewDestroyed comes from the base fragment. onShow is skipped when the view is
        // already gone, since it touches the views.
        if(!mHasViewDestroyed){
            onShow()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops a pending refocus from touching the input after the view is destroyed.
        mSearchInput.removeCallbacks(delayToFocusSearchInputRunnable)
    }

    override fun onShow() {
        // The first show builds the deferred views and opens the keyboard itself, so it returns
        // early.
        if(!mInitDelayViews){
            afterPushIn()
            return
        }
        if (mSearchInput.isFocused) {
            showIME()
        }
    }

    private fun showIME() {
        mSearchInput.requestFocus()
        // Assumes the fragment's context is an Activity; the cast throws otherwise. The keyboard
        // opens after 200 ms.
        ImeUtil.showIMEDelay(getContext() as Activity, mSearchInput, 200L)
    }

    /**
     * Builds the history tag header, limited to two lines, and the hot-keyword header. Both are
     * added to listMain as non-selectable headers. Their containers stay hidden until
     * onShowHeaderHistory or onShowHeaderHot is called.
     */
    private fun initHistoryView(view:View) {
        listMain = view.findViewById<View>(R.id.list_search_living) as ListView
        listMain.setDivider(null)
        searchHistoryAdapter = SearchHistoryAdapter().setPresenter(presenter)
        var view = LayoutInflater.from(getContext()).inflate(R.layout.item_search_header_history_1, null, false)
        mHeaderHistory = view
        clearSearchHistory = mHeaderHistory.findViewById<View>(R.id.clear_search_history) as ImageView
        tagViewHistory = mHeaderHistory.findViewById<View>(R.id.tagview_search_history) as TagView
        tagViewHistory.setMaxLine(2)
        // When the tags exceed the line limit, the "more" button is revealed.
        tagViewHistory.setOnLineOverSize(object : TagView.OnLineOverSize {
            override fun onLineOver() {
                (mHeaderHistory.findViewById<View>(R.id.history_more) as FrameLayout).visibility = View.VISIBLE
            }
        })
        //设置历史搜索更多
        (mHeaderHistory.findViewById<View>(R.id.history_more) as FrameLayout).setOnClickListener(object : View.OnClickListener {
            private var _mStart_: Long = 0

            override fun onClick(v: View) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    // Sets the line limit to -1 and hides the button, so it acts once until the
                    // view is rebuilt.
                    tagViewHistory.setMaxLine(-1)
                    v.visibility = View.GONE
                }
                _mStart_ = System.currentTimeMillis()
            }
        })
        tagViewHistory.setOnTagClickListener(object : OnTagClickListener {
            override fun onTagClick(tag: Tag, position: Int) {
                // setEditText fires textWatcher, which switches to the match panel and posts a
                // match task before goSearch runs.
                setEditText(tag.text)
                presenter.goSearch(tag.text, 1)
                //打点
                HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50302").label("0001").put("key1", from))
            }
        })
        clearSearchHistory.setOnClickListener(object : View.OnClickListener {
            private var _mStart_: Long = 0
            override fun onClick(v: View) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    clearHistoryDateSet()
                }
                _mStart_ = System.currentTimeMillis()
            }
        })

        //设置热门搜索
        mHeaderHot = LayoutInflater.from(getContext()).inflate(R.layout.item_search_header_hot, null, false)
        tagView = mHeaderHot.findViewById<View>(R.id.tagview_search) as DoubleLayout
        tagView.setViewAdapter(object : DoubleLayout.ViewAdapter {
            override fun getItemCount(): Int {
                // A null hot list counts as zero items.
                return if ((presenter.getHotKeyList() == null)) 0 else presenter.getHotKeyList().size
            }

            override fun onCreateView(inflater: LayoutInflater): View? {
                return inflater.inflate(R.layout.layout_hot_key, null)
            }

            override fun onBindView(pos: Int, child: View) {
                // The position is stored on the child so mOnHotKeyClickListener can find the
                // matching list entry.
                child.tag = pos
                val data = presenter.getHotKeyList()[pos]
                (child.findViewById<View>(R.id.hot_id) as TextView).setText((pos + 1).toString() + "")
                var hotText: String = data.name;
                // Names longer than 13 characters are cut to their first 13, so a 20-character
                // name shows as "#" plus 13 characters.
                if (hotText.length > 13) {
                    hotText = hotText.subSequence(0, 13).toString()
                }

                (child.findViewById<View>(R.id.hot_text) as TextView).setText("#" + hotText)

                //热搜、活、神 都是string
                val tv = child.findViewById<View>(R.id.hot_tag) as TextView
                val frameLayout = child.findViewById<View>(R.id.hot_tag_layout) as FrameLayout
                // Types "2", "1" and "3" each get a coloured oval and a one-character label. Any
                // other type hides the badge frame.
                if ((data.type == "2")) {
                    tv.setBackgroundDrawable(generateShapeDrawable(PrimaryColorUtil.getPrimaryColorInt()))
                    frameLayout.visibility = View.VISIBLE
                    tv.setText("活")
                } else if ((data.type == "1")) {
                    tv.setBackgroundDrawable(generateShapeDrawable(Color.parseColor("#ff4f4f")))
                    frameLayout.visibility = View.VISIBLE
                    tv.setText("热")
                } else if ((data.type == "3")) {
                    tv.setBackgroundDrawable(generateShapeDrawable(Color.parseColor("#00b4ff")))
                    frameLayout.visibility = View.VISIBLE
                    tv.setText("神")
                } else {
                    frameLayout.visibility = View.GONE
                }
                child.setOnClickListener(mOnHotKeyClickListener)
            }

            // Builds a filled oval in the given colour, used as the badge background.
            private fun generateShapeDrawable(color: Int): Drawable {
                val shape = GradientDrawable()
                shape.setShape(GradientDrawable.OVAL)
                shape.setColor(color)
                return shape
            }
        })
        // Passing false for isSelectable makes the headers non-clickable list rows. Both headers
        // are added before setAdapter.
        listMain.addHeaderView(mHeaderHistory, null, false)
        listMain.addHeaderView(mHeaderHot, null, false)
        addCollectionView()
        mHeaderHistory.findViewById<View>(R.id.layout_container).setVisibility(View.GONE)
        mHeaderHot.findViewById<View>(R.id.layout_container).setVisibility(View.GONE)
        listMain.setAdapter(searchHistoryAdapter)
    }

    private fun addCollectionView() {
        // Does nothing when the fragment has no context. Otherwise the loader runs in
        // lifecycleScope on the UI dispatcher, with the context as this@run.
        getContext()?.run {
            lifecycleScope.launch(UI){
                CollectionSearchViewLoader(this@run, this@SearchPageWindow).addCollectionView()
            }
        }
    }

    fun clearHistoryDateSet() {
        // Only the history header is hidden here; the tags are cleared by the presenter through
        // onClearAllHistoryTag.
        presenter.clearHisSearch()
        mHeaderHistory.findViewById<View>(R.id.layout_container).setVisibility(View.GONE)
    }

    /**
     * Shared by all hot-keyword rows and debounced like the other click listeners (250 ms). A
     * keyword without a URL is typed into the input and searched; one with a URL is sent as
     * navigation data of type 1. The rank is reported as position + 1.
     */
    private val mOnHotKeyClickListener: View.OnClickListener = object : View.OnClickListener {
        private var _mStart_: Long = 0

        override fun onClick(view: View) {
            Satellite.trackView(view, null)
            Log.d("ViewPlugin", "onclick sate!")
            if (System.currentTimeMillis() - _mStart_ < 250) {
                Log.d("ViewPlugin", "click abort!")
            } else {
                val pos = view.getTag() as Int
                val data = presenter.getHotKeyList()[pos]
                if (StringUtils.isEmpty(data.url)) {
                    setEditText(data.name)
                    presenter.goSearch(data.name, 1)
                } else {
                    val params: ISearchCallback.SearchCallbackParams = ISearchCallback.SearchCallbackParams.Builder().setType(1).setData(SearchNavUriData(data.url)).build()
                    SearchCallbackObservable.INSTANCE.onCall(params)
                }
                reportHotSearchWordClick(data, pos + 1, from)
                //核心数据
                HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("55601").label("0011"))
                //热点位点
                HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50302").label("0002").put("key1", from))
            }
            _mStart_ = System.currentTimeMillis()
        }
    }

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            // mHasViewDestroyed is checked first because setText can trigger this after the view
            // is torn down.
            if (mHasViewDestroyed) {
                return
            }
            presenter.setIsGetSearchMatchFlag(false)

            var searchText = s.toString().trim { it <= ' ' }
            try {
                //去掉首尾的全角空格
                while (searchText.startsWith("\u3000")) {
                    searchText = searchText.substring(1).trim { it <= ' ' }
                }
                while (searchText.endsWith("\u3000")) {
                    searchText = searchText.substring(0, searchText.length - 1).trim { it <= ' ' }
                }
            }
            catch (e : Exception){
                MLog.error("SearchPageWindow", "数据越界异常: ", e);
            }
            presenter.setSearchText(searchText)
            KLog.i("SearchPageWindow") { "afterTextChanged:" + searchText }

            // Digit-only text shows both the channel header and the person-page header. Any other
            // non-empty text hides both.
            if (!searchText.isEmpty()) {
                if (StringUtils.isAllDigits(searchText)) {
                    showPlane(true)
                    showPlaneForYYNumber(true)
                } else {
                    showPlane(false)
                    showPlaneForYYNumber(false)
                }

                showContent(1) //从历史搜索或者其他状态转到匹配搜索
                // The match request is delayed 500 ms. onSearch removes the task, so a search
                // typed and submitted quickly does not receive match results afterwards.
                presenter.postMatchSearchResultTask(500L)
            } else {
                // Clearing the input returns to the history panel.
                showContent(0) //从其他界面切换到历史界面
            }
        }
    }

    override fun setEditText(text: String) {
        // Fires textWatcher like user typing. The cursor is then moved to the end of the text.
        mSearchInput.setText(text)
        mSearchInput.setSelection(text.length)
    }

    override fun onClearAllHistoryTag() {
        tagViewHistory.clearAllTags()
    }

    override fun onAddHistoryTag(tag: Tag) {
        tagViewHistory.add(tag)
    }

    override fun onShowHeaderHistory() {
        mHeaderHistory.findViewById<View>(R.id.layout_container).setVisibility(View.VISIBLE)
    }

    override fun onShowHeaderHot() {
        mHeaderHot.findViewById<View>(R.id.layout_container).setVisibility(View.VISIBLE)
    }

    override fun onSetMatchDatas(datas: List<SearchDataMatch>) {
        // Passes the current search text so the adapter receives it with the matches.
        mSearchMatchAdapter.setDatas(presenter.getSearchText(), datas)
    }

    override fun onSetResultDatas(searchResultTabInfos: List<SearchResultTabInfo>) {
        resultAdapter?.setData(searchResultTabInfos)
    }

    override fun onSetHistoryDatas(datas: List<BaseSearchResultModel>) {
        searchHistoryAdapter.setDatas(datas)
    }

    override fun notifyHistoryDataSetChanged() {
        searchHistoryAdapter.notifyDataSetChanged()
        tagView.notifyDataSetChange()
        // Each refresh of the history list also reports the hot keywords as shown.
        reportHotSearchWordShow(presenter.getHotKeyList(), from)

    }

    override fun getInputView(): View? {
        return mSearchInput
    }

    override fun onGoToTab(tab: Int) {
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug("SearchPageWindow", "onGoToTab")
        }
        // Returns without change when tab is negative or greater than the adapter's count. It
        // requires initResultView to have run, because resultAdapter is dereferenced with !!.
        if (tab < 0 || tab > resultAdapter!!.getCount()) {
            return
        }
        resultPager.setCurrentItem(tab)
    }

    override fun onGetSearchType(): Int {
        return -65535
    }

    override fun getCurrentSelectTab(): Int {
        return mCurrentSelectTab
    }

    override fun onSetSearchHint(hintStr: String) {
        // Empty hints are ignored, so the layout's default hint stays. A non-empty hint is
        // reported as shown.
        if(!StringUtils.isEmpty(hintStr)){
            mSearchInput.setHint(hintStr)
            reportHomeSearchWordShow(SearchModel.INSTANCE.getRecentDisplayHintWord(), from);

        }
    }




    /**
     * Adds two headers to the match list: the person-page header first, then the channel header.
     * Both start hidden and are toggled by showPlaneForYYNumber and showPlane. The person-page
     * header checks the network before navigating; the channel header does not.
     */
    private fun initMatchView(view:View) {
        mSearchMatchListView = view.findViewById<View>(R.id.match_list) as ListView
        mSearchMatchListView.setDivider(null)
        mSearchMatchAdapter = MatchAdapter().setPresenter(presenter).setFrom(from)
        mHeaderPlane3 = LayoutInflater.from(getContext()).inflate(R.layout.item_search_match_header, null, false)
        mTvPlane3 = mHeaderPlane3.findViewById<View>(R.id.tv_item_search_match_header) as TextView
        // getContext()!! throws when the fragment is not attached. The same holds for initDialog
        // below.
        mTvPlane3.setCompoundDrawablesWithIntrinsicBounds(getContext()!!.getResources().getDrawable(R.drawable.home_search_yynumber_icon), null, null, null)
        initDialog(getContext()!!);
        mHeaderPlane3.setOnClickListener {
            Satellite.trackView(it, null)
            Log.d("ViewPlugin", "onclick sate!")
            if (checkNetToast()) {
                toPersonPage()
                HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50302").label("0005").put("key1", from))
            }
        }
        mSearchMatchListView.addHeaderView(mHeaderPlane3)
        mHeaderPlane3.findViewById<View>(R.id.layout_header).visibility = View.GONE


        //进入频道
        mHeaderPlane = LayoutInflater.from(getContext()).inflate(R.layout.item_search_match_header, null, false)
        mTvPlane = if ((mHeaderPlane != null)) mHeaderPlane!!.findViewById<View>(R.id.tv_item_search_match_header) as TextView? else null
        mHeaderPlane?.setOnClickListener{
            toChannel()
        }
        mSearchMatchListView.addHeaderView(mHeaderPlane)
        ((if ((mHeaderPlane != null)) mHeaderPlane!!.findViewById<View>(R.id.layout_header) else null) as View).visibility = View.GONE
        mSearchMatchListView.setAdapter(mSearchMatchAdapter)
        mViewMatch.visibility = View.GONE
    }

    /**
     * The key is the raw input that showPlane stored on mTvPlane. The method scans the presenter's
     * match results for the first entry of result type 2 whose entScid or entCid equals the key.
     * With key "123", an entry with entCid "123" matches even if its entScid is "456". If nothing
     * matches, a toast is shown.
     */
    override fun toChannel() {
        val key: String = (if ((mTvPlane?.getTag() is String)) mTvPlane?.getTag() as String else null) ?: ""
        if (key.isEmpty()) {
            return
        }
        val results: List<BaseSearchResultModel> = presenter.getSearchMatchTagDataNet()
        for (baseSearchResultModel in results) {
            if (baseSearchResultModel.resultType == 2) {
                val data = baseSearchResultModel as SearchResultModelChannel
                if ((!(data.entScid.isNullOrEmpty()) && (data.entScid == key)) || (!(data.entCid.isNullOrEmpty()) && (data.entCid == key))) {
                    SearchModel.INSTANCE.saveSerachKey(key)
                    val param: SearchNavChannelData = SearchNavChannelData()
                    // sid comes from entCid and ssid from ssid, both through safeParseLong.
                    param.sid = StringUtils.safeParseLong(data.entCid)
                    param.ssid = StringUtils.safeParseLong(data.ssid)
                    param.from = "SEARCH"
                    param.liveType = data.liveType
                    param.templateId = data.tpl
                    param.speedTpl = data.speedTpl
                    param.sizeRatio = data.sizeRatio
                    // uid is set only when ownerid is non-null.
                    data.ownerid?.let {
                        param.uid = it.toLong()
                    }

                    var map: HashMap<String, String> = HashMap()
                    map.put("src", "2")
                    param.extendInfo = map
                    // Dispatched as type 1 navigation. The analytics event's JSON is then passed
                    // to the live service, when present, for the join-channel report.
                    val params: ISearchCallback.SearchCallbackParams = ISearchCallback.SearchCallbackParams.Builder().setType(1).setData(param).build()
                    SearchCallbackObservable.INSTANCE.onCall(params)
                    val event: HiidoEvent = HiidoEvent.obtain().eventId("50302").label("0004").put("key1", from)
                    HiidoStatis.reportEvent(event)
                    LiveServiceLocator.LiveHiidoProvider.getLiveCommonService()?.let {
                        it.setJoinChannelHiidoEvent(StringUtils.safeParseLong(data.entCid), StringUtils.safeParseLong(data.ssid), event.getJsonFormatValue())
                    }
                    return
                }
            }
        }
        ToastUtils.showToast(getContext(), "当前频道不存在", 2000)
    }

    private fun initDialog(context: Context) {
        mContext = WeakReference<Context>(context)
        mBuilder = AlertDialog.Builder(context);
    }

    override fun checkNetToast(): Boolean {
        // The toast is shown only when the network is unavailable and a context exists. The return
        // value is just the availability.
        val isNetCapable = NetworkUtils.isNetworkAvailable(getContext())
        if (!isNetCapable && getContext() != null) {
            ToastUtils.showToast(getContext(), R.string.str_network_not_capable, Toast.LENGTH_SHORT).show()
        }
        return isNetCapable
    }

    override fun toPersonPage() {
        // Mirrors toChannel. The stored digits are compared with the yyid of result-type-126
        // entries, and the first match navigates with its uid.
        val yyno: String = (if ((mTvPlane3?.getTag() is String)) mTvPlane3?.getTag() as String else null) ?: ""
        if (yyno.isEmpty()) {
            return
        }
        val results: List<BaseSearchResultModel> = presenter.getSearchMatchTagDataNet()
        for (baseSearchResultModel in results) {
            if (baseSearchResultModel.resultType == 126) {
                val data = baseSearchResultModel as SearchResultModelYYID
                if (data.yyid == yyno) {
                    val uid = data.uid
                    val params: ISearchCallback.SearchCallbackParams = ISearchCallback.SearchCallbackParams.Builder().setType(1).setData(SearchNavUserInfoData(uid)).build()
                    SearchCallbackObservable.INSTANCE.onCall(params)
                    return
                }
            }
        }
        ToastUtils.showToast(getContext(), "当前YY号码不存在", 2000)
    }

    /**
     * Assigned in initMatchView. Unlike mTvPlane it is non-null, so it must not be read before
     * that.
     */
    internal lateinit var mTvPlane3: TextView

    var mTvPlane: TextView? = null


    /**
     * Shows the channel header with the input highlighted inside the label. The raw input is
     * stored on the tag for toChannel, and then the one-time hint toast is tried.
     */
    private fun showPlane(show: Boolean) {
        if (show) {
            KLog.i("SearchPageWindow") { "showPlane" }
            val inputText = presenter.getSearchText()
            (if ((mHeaderPlane != null)) mHeaderPlane!!.findViewById<View>(R.id.layout_header) else null)?.visibility = View.VISIBLE
            // String.format("%s", x) returns x unchanged, so fullText is just the concatenation.
            val fullText: String? = String.format("%s", "进入频道：“" + inputText + "”")
            if (mTvPlane != null) {
                mTvPlane?.setText(StringUtils.getHighlightText(fullText, inputText, PrimaryColorUtil.getPrimaryColorInt()))
                mTvPlane?.setTag(inputText)
            }
            KLog.i("SearchPageWindow") { "showPlane false.description=" + inputText }
            showPlaneHint()
        } else {
            (if ((mHeaderPlane != null)) mHeaderPlane!!.findViewById<View>(R.id.layout_header) else null)?.visibility = View.GONE
        }
    }

    /**
     * 进入个人名片
     */
    private fun showPlaneForYYNumber(show: Boolean) {
        if (show) {
            KLog.i("SearchPageWindow") { "showPlaneForYYNumber" }
            mHeaderPlane3.findViewById<View>(R.id.layout_header).visibility = View.VISIBLE
            // [0-9]* also matches an empty string. The caller passes true only for non-empty
            // all-digit text. When the text does not match, the label and tag keep their previous
            // values.
            val pattern: Pattern = Pattern.compile("[0-9]*");
            val inputText = presenter.getSearchText()
            val isNum: Boolean = pattern.matcher(inputText).matches()
            if (isNum) {
                val fullText: String? = String.format("%s", "YY号码：“" + inputText + "”")
                mTvPlane3.setText(StringUtils.getHighlightText(fullText, inputText, PrimaryColorUtil.getPrimaryColorInt()))
                mTvPlane3.setTag(inputText);
                KLog.i("SearchPageWindow") { "showPlane true.description=" + inputText }
            }
        } else {
            mHeaderPlane3.findViewById<View>(R.id.layout_header).visibility = View.GONE
        }
    }

    private fun showPlaneHint() {
        // Runs only while the stored flag is true (true when absent) and no toast exists. After
        // the first show the flag is saved as false, so the hint appears once per stored
        // preference.
        if (SharedPreferencesUtils.getDefaultPrf().getBoolean("SEARCH_MATCH_SHOW_HINT", true) && toast == null) {
            toast = Toast(getContext())
            val view: View? = LayoutInflater.from(getContext()).inflate(R.layout.layout_search_match_plane_hint, null, false)
            if (view != null) {
                toast?.setView(view)
                // The toast is offset from the top by a fifth of the screen width horizontally
                // (1080 px gives 216) and by 142 dp vertically.
                val width = ResolutionUtils.getScreenWidth(getContext()) / 5
                val dy = ResolutionUtils.convertDpToPixel(142.toFloat(), getContext()).toInt()
                toast?.setGravity(Gravity.TOP, width, dy)
                toast?.setDuration(Toast.LENGTH_LONG)
                val parent = view.getParent()
                if ((parent is ViewGroup)) {
                    parent.removeView(view)
                }
                toast?.show()
                SharedPreferencesUtils.getDefaultPrf().edit().putBoolean("SEARCH_MATCH_SHOW_HINT", false).apply()
            }
        }
    }

    /** The result tabs changed (ResultAdapter.setData): the tab strip redraws its titles. */
    override fun onUpdatePagerSliding() {
        mPagerSliding.notifyDataSetChanged()
    }

    /**
     * Binds the result pager to ResultAdapter and the tab strip. On page selection the position is
     * mapped to a tab id through SearchResultFragmentFactory's default list, not the adapter's
     * data. That id is stored in mCurrentSelectTab and passed to notifySelected.
     */
    private fun initResultView(view: View) {
        resultPager = view.findViewById<View>(R.id.pager_search_result) as ViewPager
        resultAdapter = ResultAdapter(this)
        resultPager.setAdapter(resultAdapter)
        mPagerSliding = view.findViewById<View>(R.id.tabs_search) as PagerSlidingTabStrip
        mPagerSliding.setUnderlineColor(PrimaryColorUtil.getPrimaryColorInt())
        mPagerSliding.setViewPager(resultPager)
        mPagerSliding.setOnPageChangeListener(object : PagerSlidingTabStrip.SlidingTabListener {
            override fun onPageSelected(formerPos: Int, newPos: Int) {
                var resultList: List<SearchResultTabInfo>? = SearchResultFragmentFactory.getDefaultFragments()
                // Positions beyond the default list are ignored, so mCurrentSelectTab keeps its
                // old id.
                if (resultList != null && resultList.size > newPos) {
                    try {
                        val id: Int = resultList.get(newPos).id
                        resultAdapter?.notifySelected(id)
                        mCurrentSelectTab = id
                    } catch (error: IndexOutOfBoundsException) {
                        MLog.error("SearchPageWindow", "SelectedViewPager viewpager error happens, e = " + error)
                    }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}
        });

    }

    override fun isSearchResultViewVisible(): Boolean {
        return isSearchResultViewVisible
    }

    /**
     * Cancels the pending match task so late match results cannot reclaim the screen, switches to
     * the result panel and restarts the search. After 300 ms it selects tabId and moves the pager
     * to that tab's index. That delayed step runs after showContent's zero-delay post.
     */
    override fun onSearch(searchKey: String, tabId: Int) {
        presenter.setSearchText(searchKey)
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.info("SearchPageWindow", "network is good, goSearch:" + searchKey)
        }
        presenter.removeMatchSearchResultTask()
        showContent(2)
        resultAdapter!!.doReSearch()
        postDelayed({
            resultAdapter!!.notifySelected(tabId)
            onGoToTab(SearchModel.INSTANCE.getSearchResultTabIndexById(tabId))
        }, 300)
    }

    override fun hideProgressDialog() {
    }

    /**
     * 0 is history, 1 is matches, 2 is results; any other value does nothing. The body is posted
     * to the main thread with zero delay, so it runs after the caller returns, from whichever
     * thread called. Visibilities are written only when they differ.
     */
    override fun showContent(position: Int) {
        postDelayed({
            when (position) {
                0 -> {
                    isSearchResultViewVisible = false
                    // Returning to history also reloads history, cancels the hint toast, empties
                    // the match list and resets the pager to tab 0.
                    presenter.getHisSearch()
                    if (mViewHistory.visibility != View.VISIBLE) {
                        mViewHistory.visibility = View.VISIBLE
                    }
                    if (mViewMatch.visibility != View.GONE) {
                        mViewMatch.visibility = View.GONE
                    }
                    if (mViewResult.visibility != View.GONE) {
                        mViewResult.visibility = View.GONE
                    }
                    toast?.cancel()
                    if (mSearchMatchAdapter.getCount() > 0) {
                        mSearchMatchAdapter.clearData() //从匹配列表转入历史搜索列表的时候需要清空匹配列表
                    }
                    onGoToTab(0)
                }

                1 -> {
                    isSearchResultViewVisible = false
                    if (mViewHistory.visibility != View.GONE) {
                        mViewHistory.visibility = View.GONE
                    }
                    if (mViewMatch.visibility != View.VISIBLE) {
                        mViewMatch.visibility = View.VISIBLE
                    }
                    if (mViewResult.visibility != View.GONE) {
                        mViewResult.visibility = View.GONE
                    }
                    onGoToTab(0) //匹配结果显示的时候应该显示匹配到进入频道的结果
                }

                2 -> {
                    isSearchResultViewVisible = true
                    if (mViewHistory.visibility != View.GONE) {
                        mViewHistory.visibility = View.GONE
                    }
                    if (mViewMatch.visibility != View.GONE) {
                        mViewMatch.visibility = View.GONE
                    }
                    if (mViewResult.visibility != View.VISIBLE) {
                        mViewResult.visibility = View.VISIBLE
                    }
                    toast?.cancel()
                }
            }
        }, 0)
    }

    /**
     * Runs the lambda on the main thread through YYTaskExecutor after delayMillis. It returns true
     * whether or not the post succeeds.
     */
    fun postDelayed(action: () -> Unit, delayMillis: Long): Boolean {
        YYTaskExecutor.postToMainThread(Runnable {
            action()
        }, delayMillis)
        return true
    }
}
