/*
 * Lets the user compose and send one feedback report. An optional classification from the fragment
 * arguments fills a header and a list of suggestion items, and a footer collects an hour-precision
 * occurrence time, free text, contact details and photos, of which only the first is previewed and
 * sent. initView must run after onCreateView, because it binds every view from rootView and ends
 * by wiring the adapter and listeners. The chosen item index lives in selectedIndex and is copied
 * into the adapter's selectedPosition, which the commit handler and refreshContactVisibility read.
 * On commit the inputs are validated and joined into one '#'-delimited description for the
 * presenter, whose callback closes the progress dialog and pops back to FeedBackMainPageWindow.
 */
package com.yy.feedback

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast
import com.example.feedback.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.yy.appbase.ui.widget.bar.SimpleTitleBar
import com.yy.appbase.ui.widget.status.StatusRecyclerView
import com.yy.base.image.PressedRecycleImageView
import com.yy.base.imageloader.ImageLoader
import com.yy.base.logger.MLog
import com.yy.base.memoryrecycle.views.YYLinearLayout
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.BlankUtil
import com.yy.base.utils.ImeUtil
import com.yy.base.utils.TimeUtils
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.feedback.uploadUtil.UploadRequestInfo
import com.yy.framework.core.ui.dialog.DialogLinkManager
import com.yy.framework.core.ui.dialog.ProgressDialog
import com.yy.infrastructure.fragment.BaseFragment
import com.yy.lite.bizapiwrapper.feedback.FeedBackSuggestClassify
import com.yy.lite.bizapiwrapper.feedback.FeedBackSuggestInfo
import com.yy.yylite.annotation.PresenterAttach
import java.util.ArrayList
import java.util.Calendar
import satellite.yy.com.Satellite

/**
 * 意见反馈提交页面。
 */
@PresenterAttach(presenterClass = FeedbackSubmitWindowPresenter::class)
class FeedbackSubmitWindow :
    BaseFragment<FeedbackUploadPresenter, FeedbackUploadView>(),
    FeedbackUploadView {

    /**
     * Inflated in onCreateView; initView reads every top-level view from it, so it must be set
     * first.
     */
    private var rootView: View? = null

    private var refreshLayout: SmartRefreshLayout? = null

    private var recyclerView: StatusRecyclerView? = null

    /**
     * Inflated in initView and given to the adapter; holds the classification tips and the header
     * root that setupListeners shows or hides.
     */
    private var headerView: View? = null

    /**
     * Inflated in initView and given to the adapter; holds the time pickers, text inputs, commit
     * button and photo area.
     */
    private var footerView: View? = null

    private var listHeadRootView: View? = null

    private var classifyAdapter: FeedBackSubmitClassifyListAdapter? = null

    private var commitView: TextView? = null

    private var suggestEdit: EditText? = null

    private var contactEdit: EditText? = null

    private var tipsView: TextView? = null

    private var photoLimitTipView: View? = null

    private var textNumView: TextView? = null

    /**
     * Holds the phone and YY number inputs, shown in place of contactEdit only while the selected
     * item has sms equal to 1.
     */
    private var additionalContactLayout: View? = null

    private var phoneEdit: EditText? = null

    private var yyNumberEdit: EditText? = null

    private var addPhotoView: View? = null

    private var removePhotoView: View? = null

    private var imageLayout: View? = null

    private var photoView: PressedRecycleImageView? = null

    private var startDateView: TextView? = null

    private var startTimeView: TextView? = null

    private var classifyTipsView: TextView? = null

    /**
     * Read from the fragment arguments in onCreate; null hides the header and leaves the adapter
     * without classify data.
     */
    private var suggestClassify: FeedBackSuggestClassify? = null

    /**
     * Index of the chosen list item, -1 when none; copied into the adapter's selectedPosition
     * after every change.
     */
    private var selectedIndex: Int = -1

    private var titleBar: SimpleTitleBar? = null

    private var dialogManager: DialogLinkManager? = null

    /**
     * Picked photo paths; onUploadResult appends to it, but only the first entry is previewed and
     * submitted.
     */
    private val uploadPhotoPaths = ArrayList<String>()

    /**
     * Shown for both a future date and a future hour.
     */
    private val dateErrorMessage = "请设置今天之前的日期"

    //应用标识
    private val appSource = "yylite-android"

    /**
     * Last accepted date, starting at today in initView; the month is zero-based as in Calendar.
     * isValidTime compares against these fields rather than the displayed text.
     */
    private var selectedYear = 0

    private var selectedMonth = 0

    private var selectedDay = 0

    override fun onCreate(savedInstanceState: Bundle?) {

        // Without arguments suggestClassify stays null, which setupListeners treats as having no
        // classification.
        val args = arguments
        if (args != null) {
            suggestClassify = FeedbackPages.SubmitArguments.getFeedbackSubmitClassify(args)
        }
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        rootView = inflater.inflate(
            R.layout.layout_feedback_submit_content_show,
            container,
            false
        )
        return rootView
    }

    override fun initView() {

        recyclerView =
            rootView?.findViewById(R.id.feedback_submit_recycler_view)
        refreshLayout =
            rootView?.findViewById(R.id.feedback_submit_refreshLayout)
        titleBar =
            rootView!!.findViewById<View>(R.id.feedback_submit_title_bar) as SimpleTitleBar
        // Inflated against recyclerView only for layout params and not attached here;
        // setupListeners hands it to the adapter.
        headerView =
            LayoutInflater.from(context).inflate(
                R.layout.layout_feedback_suggest_classifylist_detailed_head,
                recyclerView,
                false
            )
        footerView =
            LayoutInflater.from(context).inflate(
                R.layout.layout_feedback_suggest_classifylist_detailed_foot,
                recyclerView,
                false
            )
        classifyTipsView =
            headerView!!.findViewById<View>(R.id.feedback_suggest_detailed_list_tips) as TextView
        listHeadRootView =
            headerView!!.findViewById(R.id.feedback_suggest_detailed_list_head_rootview)
        startDateView =
            footerView!!.findViewById<View>(R.id.start_date) as TextView
        startTimeView =
            footerView!!.findViewById<View>(R.id.start_time) as TextView
        val date_picker_view =
            footerView!!.findViewById<View>(R.id.date_picker_view) as YYLinearLayout
        date_picker_view.setVisibility(View.VISIBLE)
        // Paint.setFlags replaces all flags, so setting underline alone drops anti-aliasing; the
        // following setAntiAlias(true) restores it.
        startDateView!!.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG)
        startDateView!!.getPaint().setAntiAlias(true)
        startTimeView!!.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG)
        startTimeView!!.getPaint().setAntiAlias(true)
        startDateView!!.setText(
            TimeUtils.getFormatTimeString(
                System.currentTimeMillis(),
                "year-mon-day"
            )
        )
        // This text is later parsed with toInt() and joined into the submitted time, so it must
        // stay a bare hour number.
        startTimeView!!.setText(
            TimeUtils.getFormatTimeString(
                System.currentTimeMillis(),
                "hour"
            )
        )
        // Seeds the selected date with today, so isValidTime limits the hour to the current one
        // until an earlier date is chosen.
        val calendarInstance = Calendar.getInstance()
        selectedYear = calendarInstance.get(Calendar.YEAR)
        selectedMonth = calendarInstance.get(Calendar.MONTH)
        selectedDay = calendarInstance.get(Calendar.DAY_OF_MONTH)
        startDateView!!.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                // 250ms 内的重复点击不处理
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    // The dialog always opens on today's date, not on the previously selected one.
                    val calendar = Calendar.getInstance()
                    val datePickerDialog = DatePickerDialog(
                        context,
                        object : DatePickerDialog.OnDateSetListener {
                            override fun onDateSet(
                                view: DatePicker,
                                year: Int,
                                monthOfYear: Int,
                                dayOfMonth: Int
                            ) {
                                // 检查选择的日期是否在今天或今天之前
                                if (isValidDate(year, monthOfYear, dayOfMonth)) {
                                    // 更新UI显示选择的日期，注意monthOfYear从0开始
                                    startDateView!!.setText(
                                        StringBuilder().append(year).append("-").append(
                                            monthOfYear
                                                + 1
                                        ).append("-").append(dayOfMonth)
                                    )
                                    // The month is stored zero-based, unlike the displayed text,
                                    // which adds 1; e.g. monthOfYear 0 and dayOfMonth 5 display as
                                    // "-1-5" after the year.
                                    selectedYear = year
                                    selectedMonth = monthOfYear
                                    selectedDay = dayOfMonth
                                    // Rechecks the shown hour against the new date: if a past date
                                    // had hour 23 and today is then chosen at 10 o'clock,
                                    // isValidTime(23) fails and the hour resets to 10.
                                    if (!isValidTime(startTimeView!!.getText().toString().trim().toInt())) {
                                        startTimeView!!.setText("" + Calendar.getInstance().get(Calendar.HOUR_OF_DAY))
                                    }
                                } else {
                                    // 提示用户选择的日期无效
                                    ToastUtils.showToast(context, dateErrorMessage, Toast.LENGTH_SHORT)
                                        .show()
                                }
                            }
                        },
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                    )
                    datePickerDialog.show()
                }
                // Updated after every click, rejected ones included, so a run of taps each under
                // 250 ms apart keeps being dropped until there is a pause.
                lastClickTime = System.currentTimeMillis()
            }
        })
        startTimeView!!.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    // Opens on the current hour and minute in 24-hour mode; the minute is
                    // discarded and only the hour is shown.
                    val calendar = Calendar.getInstance()
                    val timePickerDialog = TimePickerDialog(
                        context, object : TimePickerDialog.OnTimeSetListener {
                            // Accepts any hour when the selected date is before today, and
                            // otherwise only hours up to the current one, as decided by
                            // isValidTime.
                            override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
                                // 检查选择的小时是否在当前小时之前
                                if (isValidTime(hourOfDay)) {
                                    // 更新UI显示选择的时间
                                    startTimeView!!.setText("" + hourOfDay)
                                } else {
                                    // 提示用户选择的时间无效
                                    ToastUtils.showToast(context, dateErrorMessage, Toast.LENGTH_SHORT)
                                        .show()
                                }
                            }
                        },
                        calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE),
                        true
                    )
                    timePickerDialog.show()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        suggestEdit =
            footerView!!.findViewById<View>(R.id.edt_suggest) as EditText
        textNumView =
            footerView!!.findViewById<View>(R.id.tv_text_num) as TextView
        contactEdit =
            footerView!!.findViewById<View>(R.id.edt_contact) as EditText
        commitView =
            footerView!!.findViewById<View>(R.id.txt_commit) as TextView
        tipsView =
            footerView!!.findViewById<View>(R.id.txt_tips) as TextView
        photoLimitTipView =
            footerView!!.findViewById(R.id.photo_upload_limit_tip)
        additionalContactLayout =
            footerView!!.findViewById(R.id.additional_contact_info_layout)
        phoneEdit =
            footerView!!.findViewById<View>(R.id.edit_phone_number) as EditText
        yyNumberEdit =
            footerView!!.findViewById<View>(R.id.edit_yy_number) as EditText
        addPhotoView =
            footerView!!.findViewById(R.id.iv_add)
        addPhotoView!!.setOnClickListener(addPhotoListener)
        removePhotoView =
            footerView!!.findViewById(R.id.iv_remove)
        removePhotoView!!.setOnClickListener(removePhotoListener)
        imageLayout =
            footerView!!.findViewById(R.id.rl_image)
        photoView =
            footerView!!.findViewById<View>(R.id.iv_show) as PressedRecycleImageView
        photoView!!.setScaleType(ImageView.ScaleType.CENTER_CROP)
        photoView!!.setOnClickListener(photoClickListener)
        setupTitleBar()
        setupListeners()
    }

    /**
     * Sets the title and a back button that closes the page through finish(), with the same 250 ms
     * debounce.
     */
    private fun setupTitleBar() {
        titleBar!!.setTitlte("意见反馈")
        titleBar!!.setLeftBtn(
            R.drawable.icon_nav_back,
            object : View.OnClickListener {
                private var lastClickTime: Long = 0

                override fun onClick(v: View) {
                    Satellite.trackView(v, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    if (System.currentTimeMillis() - lastClickTime < 250) {
                        Log.d("ViewPlugin", "click abort!")
                    } else {
                        finish()
                    }
                    lastClickTime = System.currentTimeMillis()
                }
            })
    }

    private fun setupListeners() {
        if (context == null) {
            finish()
        }
        // The adapter is given the header and footer views, and refresh and load-more are switched
        // off, so the layout only hosts this list.
        classifyAdapter = FeedBackSubmitClassifyListAdapter(context!!)
        classifyAdapter?.headerView = headerView
        classifyAdapter?.footerView = footerView
        refreshLayout?.setEnableRefresh(false)
        refreshLayout?.setEnableLoadmore(false)


        // Without a classification the header root is hidden; otherwise the tips and the classify
        // title are filled only when non-empty.
        if (suggestClassify == null) {
            listHeadRootView!!.setVisibility(View.GONE)
        } else {
            if (!TextUtils.isEmpty(suggestClassify!!.superMessageTips)) {
                showSuperMessageTips(suggestClassify!!.superMessageTips)
            }
            if (!TextUtils.isEmpty(suggestClassify!!.superClassify)) {
                classifyTipsView!!.setText(suggestClassify!!.superClassify)
            }
            listHeadRootView!!.setVisibility(View.VISIBLE)
        }

        recyclerView?.setAdapter(classifyAdapter)
        // Classify data goes to the adapter only when present; selectedPosition starts at
        // selectedIndex, which is -1 on a fresh page.
        suggestClassify?.let { classifyAdapter?.setClassifyData(it) }
        classifyAdapter?.selectedPosition = selectedIndex
        classifyAdapter!!.notifyDataSetChanged()
        commitView!!.setOnClickListener(commitListener)
        suggestEdit!!.addTextChangedListener(countWatcher)
        // Toggles the selection: tapping the checked row clears it to -1, and tapping any other
        // row selects that position; the full refresh then redraws the rows, and the contact
        // fields are switched to match.
        classifyAdapter?.itemClickListener = (object : FeedBackSubmitClassifyListAdapter.ItemClickListener {
            override fun onItemClick(
                position: Int, data: FeedBackSuggestInfo,
                holder: FeedBackSubmitClassifyListAdapter.ViewHolder
            ) {
                if (holder.checkBox?.isChecked() == true) {
                    holder.checkBox?.setChecked(false)
                    selectedIndex = -1
                    classifyAdapter?.selectedPosition = selectedIndex
                } else {
                    holder.checkBox?.setChecked(true)
                    selectedIndex = position
                    classifyAdapter?.selectedPosition = selectedIndex
                }
                classifyAdapter!!.notifyDataSetChanged()
                refreshContactVisibility()
            }
        })
    }

    /**
     * Opens the picker through the presenter; the chosen paths come back through onUploadResult.
     */
    private val addPhotoListener: View.OnClickListener =
        object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    openPhotoPicker()
                }
                lastClickTime = System.currentTimeMillis()
            }
        }
    /**
     * Drops every picked photo, restores the add button and shows the photo limit tip again.
     */
    private val removePhotoListener: View.OnClickListener =
        object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    uploadPhotoPaths.clear()
                    showPhotoPreview(uploadPhotoPaths)
                    photoLimitTipView!!.setVisibility(if (uploadPhotoPaths.isEmpty()) View.VISIBLE else View.GONE)
                }
                lastClickTime = System.currentTimeMillis()
            }
        }

    /**
     * Does nothing when the fragment has no activity.
     */
    private fun openPhotoPicker() {
        if (activity != null) {
            presenter.pickPhotos(activity!!)
        }
    }

    /**
     * ThrottledClickListener only tracks and logs, so tapping the preview has no further effect;
     * it is a single shared object, so its click timestamp is shared with every view that uses it.
     */
    private val photoClickListener: View.OnClickListener =
        ThrottledClickListener

    /**
     * Runs its checks in order and stops at the first failure with a toast: network, list
     * selection, phone, suggestion length, then contact length.
     */
    private val commitListener: View.OnClickListener =
        object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else run submit@{
                    if (!checkNetwork(v.context)) {
                        return@submit
                    }
                    if (null == suggestEdit) {
                        return@submit
                    }
                    // Collects the '#'-delimited description; e.g. superClassify A, item title B,
                    // phone P, YY number N and suggestion S give "#A#B#phone=P#yy=N#S".
                    val classifyBuilder = StringBuilder()
                    if (null != suggestClassify && suggestClassify!!.superClassify != null && suggestClassify!!.superClassify.length > 0) {
                        val superClassify = suggestClassify!!.superClassify
                        classifyBuilder.append("#").append(superClassify).append("#")
                    }
                    // When the adapter lists any items, one must be picked; with an empty list the
                    // report is sent without one.
                    if (null != classifyAdapter && !classifyAdapter!!.suggestInfos.isEmpty() && classifyAdapter!!.selectedPosition == -1) {
                        ToastUtils.showToast(v.context, "请从列表中选择一个问题", Toast.LENGTH_SHORT)
                        return@submit
                    }
                    if (null != classifyAdapter && classifyAdapter!!.selectedPosition != -1
                        && !classifyAdapter!!.suggestInfos.isEmpty()
                    ) {
                        val suggestInfo =
                            classifyAdapter!!.suggestInfos[classifyAdapter!!.selectedPosition]
                        val title = suggestInfo.title
                        if (!TextUtils.isEmpty(title)) {
                            classifyBuilder.append(title)
                        }
                        if (1 == suggestInfo.sms) {//需要填写手机号
                            // The phone is checked for emptiness before trimming and for exactly
                            // PHONE_LENGTH characters after trimming; only its length is checked,
                            // not which characters it contains.
                            if (TextUtils.isEmpty(phoneEdit!!.getText())) {
                                ToastUtils.showToast(v.context, "请填写正确的手机号码", Toast.LENGTH_SHORT)
                                return@submit
                            }
                            val phone = phoneEdit!!.getText().toString().trim { it <= ' ' }
                            val newPhone: String
                            if (phone.length != PHONE_LENGTH) {//长度必须等于11位
                                ToastUtils.showToast(v.context, "手机号码长度为11位", Toast.LENGTH_SHORT)
                                return@submit
                            } else {
                                // '#' in user input becomes a space, so the input cannot add extra
                                // separators to the description; the YY number gets the same
                                // treatment.
                                newPhone = phone.replace("#", " ")
                                classifyBuilder.append("#phone=").append(newPhone).append("#")
                                if (!TextUtils.isEmpty(yyNumberEdit!!.getText())) {
                                    val yyNumber =
                                        yyNumberEdit!!.getText().toString().trim { it <= ' ' }.replace("#", " ")
                                    classifyBuilder.append("yy=").append(yyNumber).append("#")
                                }
                            }
                        }
                    }
                    // Trimming with it <= ' ' strips control characters as well as spaces; line
                    // breaks inside the text become spaces, so the description stays on one line.
                    var suggestion = suggestEdit!!.getText().toString().trim { it <= ' ' }
                    if (!TextUtils.isEmpty(suggestion) && suggestion != null) {
                        suggestion = suggestion.replace('\r', ' ').replace('\n', ' ')
                    }

                    // Both branches apply the same limits of 5 to 200 characters, counted after
                    // trimming and before '#' is replaced, which leaves the length unchanged; when
                    // the builder is empty, the description is the suggestion alone.
                    if (TextUtils.isEmpty(classifyBuilder)) {
                        if (suggestion == null || suggestion.length < INPUT_MIN) {
                            ToastUtils.showToast(v.context,
                                "你的输入小于最小限制：$INPUT_MIN",
                                Toast.LENGTH_SHORT)
                            return@submit
                        } else if (suggestion.length > INPUT_MAX_200) {
                            ToastUtils.showToast(v.context,
                                "你的输入大于最大限制:$INPUT_MAX_200",
                                Toast.LENGTH_SHORT)
                            return@submit
                        } else {
                            suggestion = suggestion.replace('#', ' ')
                            if (null != classifyAdapter && classifyAdapter!!.selectedPosition == -1 && null != suggestClassify) {
                                val subClassify = suggestClassify!!.superClassify
                                if (!TextUtils.isEmpty(subClassify)) {
                                    classifyBuilder.append("#").append(subClassify).append("#")
                                }
                            }
                            classifyBuilder.append(suggestion)
                        }
                    } else {
                        if (suggestion == null || suggestion.length < INPUT_MIN) {
                            ToastUtils.showToast(v.context,
                                "你的输入小于最小限制：$INPUT_MIN",
                                Toast.LENGTH_SHORT)
                            return@submit
                        } else if (suggestion.length > INPUT_MAX_200) {
                            ToastUtils.showToast(v.context,
                                "你的输入大于最大限制：$INPUT_MAX_200",
                                Toast.LENGTH_SHORT)
                            return@submit
                        } else {
                            suggestion = suggestion.replace('#', ' ')
                            classifyBuilder.append(suggestion)
                        }
                    }
                    // The general contact field is read even while it is hidden for an sms item;
                    // it is optional, but once filled it must be 5 to 50 characters after
                    // trimming, and a failure only shows a toast.
                    var contact =
                        contactEdit!!.getText().toString().trim { it <= ' ' }
                    if (!TextUtils.isEmpty(contact) && contact.length < CONTACT_MIN_5) {
                        ToastUtils.showToast(v.context,
                            "联系方式不能少于${CONTACT_MIN_5}个字",
                            Toast.LENGTH_SHORT)
                    } else if (!TextUtils.isEmpty(contact) && contact.length > CONTACT_MAX) {
                        ToastUtils.showToast(v.context,
                            "联系方式不能多于${CONTACT_MAX}个字",
                            Toast.LENGTH_SHORT)
                    } else {
                        // The button is disabled before the upload so a second tap cannot start
                        // another request; submitFeedback turns it back on.
                        if (commitView != null) {
                            commitView!!.isEnabled = false
                            commitView!!.isClickable = false
                        }

                        // The dialog manager is created once and reused, and no progress dialog is
                        // added while one is already showing.
                        if (null == dialogManager) {
                            dialogManager = DialogLinkManager(v.context)
                        }
                        if (!dialogManager!!.isDialogShowing) {
                            val stringBuilder: ProgressDialog = ProgressDialog(
                                "正在上传您的反馈，请稍候",
                                false, false, null
                            )
                            dialogManager!!.showDialog(stringBuilder)
                        }
                        // Builds "<date text> <hour text>:00:00"; e.g. hour text 9 gives a value
                        // ending in " 9:00:00", with the date part exactly as shown in
                        // startDateView.
                        val timeFormat = StringBuilder()
                            .append(startDateView!!.getText().toString()).append(" ")
                            .append(startTimeView!!.getText().toString()).append(":00:00").toString()
                        MLog.info("FeedBackSubmitPager", "anwei-sendFeedback timeFormat = $timeFormat")
                        // Only the first picked photo path is sent; with no photo an empty string
                        // is sent.
                        val photo = if (uploadPhotoPaths.isNotEmpty()) uploadPhotoPaths[0] else ""
                        if (!BlankUtil.isBlank(timeFormat)) {
                            // classify is sent empty, and the whole built text goes in as
                            // describe.
                            submitFeedback(
                                v.context,
                                timeFormat,
                                "",
                                classifyBuilder.toString(),
                                appSource,
                                contact,
                                photo
                            )
                        }
                    }
                }
                lastClickTime = System.currentTimeMillis()
            }
        }

    /**
     * Sends the report with the current time, formatted by TimeUtils, as the submit time next to
     * operationTime. The callback is posted to the main thread, where it closes any showing
     * progress dialog and pops the navigation back to FeedBackMainPageWindow.
     */
    private fun submitFeedback(
        context: Context, operationTime: String,
        classify: String, describe: String, appSource: String,
        contact: String, pictureUrl: String
    ) {
        ToastUtils.showToast(context, "正在提交意见反馈，请不要退出应用", Toast.LENGTH_SHORT).show()
        val time = TimeUtils.getFormatTimeString(
            System.currentTimeMillis(), "year-mon-day hour:min:sec"
        )

        presenter.uploadRequest(UploadRequestInfo(operationTime, classify, true, describe, appSource,
            time, contact, pictureUrl)) {
            YYTaskExecutor.postToMainThread {
                if (dialogManager != null && dialogManager!!.isDialogShowing) {
                    dialogManager!!.hideProgressDialog()
                    dialogManager!!.dismissDialog()
                }
                FeedbackPages.FeedbackNavigation.instance.popBackStack(
                    activity,
                    FeedBackMainPageWindow::class.java, true
                )
            }
        }
        // Runs as soon as uploadRequest returns, not from its callback, so the button is enabled
        // again before the callback has run.
        if (commitView != null) {
            commitView!!.isEnabled = true
            commitView!!.isClickable = true
        }
    }

    private fun showTextCount(count: String) {
        textNumView!!.text = count
    }

    /**
     * Shows the raw, untrimmed character count: "  ab" shows 4, while submit would measure 2.
     */
    private val countWatcher: TextWatcher =
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                showTextCount(suggestEdit!!.text.toString().length.toString())
            }
            override fun afterTextChanged(s: Editable) {}
        }

    private val onItemClickListener: AdapterView.OnItemClickListener = NoOpItemClickListener

    /**
     * Shows the description prefix resource followed by tips, colouring the fixed range 0 to 5 of
     * the combined text yellow; empty tips hide the view.
     */
    fun showSuperMessageTips(tips: String) {
        if (!TextUtils.isEmpty(tips)) {
            tipsView!!.setVisibility(View.VISIBLE)
            val tipsText = resources.getString(R.string.str_feedback_suggestion_description3)+"$tips"
            val builder: SpannableStringBuilder = SpannableStringBuilder(tipsText)
            builder.setSpan(
                ForegroundColorSpan(
                    resources.getColor(
                        R.color.color_yellow
                    )
                ), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tipsView!!.text = builder
        } else {
            tipsView!!.visibility = View.GONE
        }
    }

    /**
     * The phone and YY inputs replace the general contact field only while the selected item has
     * sms equal to 1; in every other case, including no selection, the general field is shown.
     */
    private fun refreshContactVisibility() {
        val contactVisible =
            (null != classifyAdapter && !classifyAdapter!!.suggestInfos.isEmpty()
                    && classifyAdapter!!.selectedPosition != -1
                    && 1 == classifyAdapter!!.suggestInfos[classifyAdapter!!.selectedPosition].sms)
        if (contactVisible) {
            additionalContactLayout!!.visibility = View.VISIBLE
            contactEdit!!.visibility = View.GONE
        } else {
            additionalContactLayout!!.visibility = View.GONE
            contactEdit!!.visibility = View.VISIBLE
        }
    }

    /**
     * Checks the context passed in but shows the toast through the fragment's own context,
     * skipping it when that is null; the check result is returned either way.
     */
    private fun checkNetwork(context: Context): Boolean {
        val networkState = NetworkUtils.isNetworkStrictlyAvailable(context)
        if (!networkState && this.context != null) {
            ToastUtils.showToast(this.context, R.string.str_network_not_capable, Toast.LENGTH_SHORT).show()
        }
        return networkState
    }

    /**
     * Ignores results that arrive after the fragment is no longer added. Paths accumulate across
     * picks: picking a, then b, gives [a, b], and only a is previewed and sent.
     */
    override fun onUploadResult(result: Array<String>?) {
        if (!isAdded) return
        if (result != null) {
            uploadPhotoPaths.addAll(java.util.Arrays.asList(*result))
        }
        showPhotoPreview(uploadPhotoPaths)
        photoLimitTipView!!.setVisibility(if (uploadPhotoPaths.isEmpty()) View.VISIBLE else View.GONE)

    }

    /**
     * Null or empty input shows the add button and clears the preview; otherwise only the first
     * path is loaded and the add button is hidden.
     */
    private fun showPhotoPreview(paths: List<String>?) {
        if (paths == null || paths.isEmpty()) {
            addPhotoView!!.visibility = View.VISIBLE
            imageLayout!!.visibility = View.GONE
            photoView!!.setImageDrawable(null)
            return
        }
        val imagePath = paths[0]
        ImageLoader.loadImage(photoView, imagePath)
        addPhotoView!!.visibility = View.GONE
        imageLayout!!.visibility = View.VISIBLE
    }

    /**
     * Compares the year, then the month, then the day against today, so today or any earlier date
     * passes; e.g. with today being month 4, day 10, month 4 day 11 fails and month 3 day 30
     * passes.
     */
    private fun isValidDate(year: Int, month: Int, day: Int): Boolean {
        val calendar = Calendar.getInstance()
        return year <= calendar.get(Calendar.YEAR) && (year != calendar.get(Calendar.YEAR) || month <= calendar.get(
            Calendar.MONTH)
                && (month != calendar.get(Calendar.MONTH) || day <= calendar.get(Calendar.DAY_OF_MONTH)))
    }

    /**
     * Reads the stored selected date rather than parameters. Every assignment after initView's
     * today passes isValidDate, so any earlier date makes one of the first three comparisons true
     * and any hour passes; only for today must the hour be at most the current one.
     */
    private fun isValidTime(time: Int): Boolean {
        val calendar = Calendar.getInstance()
        return selectedYear < calendar.get(Calendar.YEAR)
                || selectedMonth < calendar.get(Calendar.MONTH)
                || selectedDay < calendar.get(Calendar.DAY_OF_MONTH)
                || time <= calendar.get(Calendar.HOUR_OF_DAY)
    }

    /**
     * Hides the soft keyboard when the page is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        ImeUtil.hideIME(activity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * INPUT_MIN and INPUT_MAX_200 bound the trimmed suggestion length inclusively, CONTACT_MIN_5
     * and CONTACT_MAX bound the optional contact, and PHONE_LENGTH is the exact required phone
     * length.
     */
    companion object {
        private const val INPUT_MIN = 5

        private const val INPUT_MAX_200 = 200

        private const val CONTACT_MIN_5 = 5

        private const val CONTACT_MAX = 50

        private const val PHONE_LENGTH = 11
    }
}
