/*
 * Runs a feedback form laid out as a list. A header shows the supplied question's classification
 * and tips. The adapter rows let the user tick one sub-issue. A footer holds the date and hour
 * pickers, the suggestion text, the contact fields and one optional photo. Going back and picking
 * photos are passed to the listener, and photo paths come back through setImagePaths. On submit,
 * the click handler checks the network, the selection and the lengths. It joins the labels, the
 * optional phone and yy text and the suggestion into one '#'-separated string, then uploads it
 * with the date-hour text and the first image path.
 */
package com.yy.feedback;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.example.feedback.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.appbase.login.LoginUtil;
import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.base.image.PressedRecycleImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.logger.Logger;
import com.yy.base.memoryrecycle.views.YYLinearLayout;
import com.yy.base.utils.EmptyUtils;
import com.yy.base.utils.TimeUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.base.utils.network.ProcessUtils;
import com.yy.feedback.uploadUtil.UploadManager;
import com.yy.feedback.uploadUtil.UploadRequestInfo;
import com.yy.framework.core.ui.dialog.DynamicTokenDialog;
import com.yy.framework.core.ui.dialog.ProgressTipDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class FeedBackSubmitPager extends YYLinearLayout {

    private View contentView;

    private PullToRefreshListView listView;

    private View headerView;
    private View footerView;

    private ClassifyListAdapter classifyAdapter;

    private EditText suggestEdit;
    private TextView textNumView;

    private EditText contactEdit;

    private TextView commitButton;

    private SimpleTitleBar titleBar;

    private FeedBackSubmitListener listener;

    /**
     * Paths from setImagePaths accumulate here; only the first is previewed and uploaded, and the
     * remove button clears all of them.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    private View addButton;
    private View imageLayout;
    private PressedRecycleImageView imageView;

    /**
     * Header block for the question's classification and tips; hidden when no question was given.
     */
    private View headTipsLayout;

    /**
     * Created on the first submit that passes all checks and reused after that; submitFeedback
     * closes it once startUpload returns.
     */
    private DynamicTokenDialog loadingDialog;

    private TextView classifyTipsView;

    /**
     * Null when built by the layout-inflation constructors; then the header tips stay hidden and
     * no classification prefix is added on submit.
     */
    private FeedBackQuestion question;

    /**
     * Adapter index of the ticked row, with -1 meaning none; the row click handler keeps it in
     * step with the adapter's own selected index.
     */
    private int selectedIndex = -1;

    private TextView tipsView;

    private View photoLimitTip;

    /////////// Date picker
    private TextView startDateView;
    private TextView startTimeView;
    /**
     * Seeded with today's date in initView so the hour picker can be checked before any date is
     * picked; the month uses Calendar's zero-based numbering.
     */
    private int pickedYear = 0;
    private int pickedMonth = 0;
    private int pickedDay = 0;

    /**
     * Shown instead of contactEdit while the selected row has sms == 1; its phone and yy fields
     * are read only for such rows.
     */
    private View additionalContactLayout;
    private EditText phoneEdit;
    private EditText yyEdit;

    public FeedBackSubmitPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflation constructors leave listener and question unset, so the page builds as if
        // no question was given.
        initView(context, null);
    }

    public FeedBackSubmitPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, null);
    }

    public FeedBackSubmitPager(Context context, FeedBackSubmitListener listener, FeedBackQuestion question) {
        super(context);
        this.listener = listener;
        this.question = question;
        initView(context, null);
    }

    private void initView(Context context, Bundle bundle) {
        // Inflating with this as root attaches the content layout directly to the pager.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_feedback_submit_content_show, this);

        listView = contentView.findViewById(R.id.feedback_submit_content_list);
        titleBar = contentView.findViewById(R.id.feedback_submit_title_bar);

        // Header and footer are inflated without a parent because initListView adds them to the
        // list later.
        headerView = LayoutInflater.from(context).inflate(R.layout.layout_feedback_suggest_classifylist_detailed_head, null);
        footerView = LayoutInflater.from(context).inflate(R.layout.layout_feedback_suggest_classifylist_detailed_foot, null);

        classifyTipsView = (TextView)headerView.findViewById(R.id.feedback_suggest_detailed_list_tips);
        headTipsLayout = headerView.findViewById(R.id.feedback_suggest_detailed_list_head_rootview);

        ///////// Choose Date
        startDateView = footerView.findViewById(R.id.start_date);
        startTimeView = footerView.findViewById(R.id.start_time);
        footerView.findViewById(R.id.date_picker_view).setVisibility(VISIBLE);
        // Underlined text marks the date and hour labels as tappable.
        startDateView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        startDateView.getPaint().setAntiAlias(true);
        startTimeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        startTimeView.getPaint().setAntiAlias(true);

        // The labels start at the current date and hour, and pickedYear, pickedMonth and pickedDay
        // are seeded from the same moment so isTimeValid has a day to compare against.
        String currentDate = TimeUtils.formatTime(System.currentTimeMillis(), "year-mon-day");
        String currentTime = TimeUtils.formatTime(System.currentTimeMillis(), "hour");
        startDateView.setText(currentDate);
        startTimeView.setText(currentTime);
        final Calendar calendar = Calendar.getInstance();
        pickedYear = calendar.get(Calendar.YEAR);
        pickedMonth = calendar.get(Calendar.MONTH);
        pickedDay = calendar.get(Calendar.DAY_OF_MONTH);

        startDateView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // The dialog opens on today; DatePicker reports a zero-based month, so the label
                // adds one (month 2 shows as 3) while pickedMonth keeps the raw value.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // A date after today is refused with a toast, and the label and picked
                        // fields stay unchanged.
                        if (isDateValid(year, month, day)) {
                            startDateView.setText(year + "-" + (month + 1) + "-" + day);
                            pickedYear = year;
                            // kept zero-based, as compared with Calendar.MONTH in isTimeValid
                            pickedMonth = month;
                            pickedDay = day;
                            // After a new date is accepted, the shown hour is checked against it
                            // again; if that hour now lies in the future, the label falls back to
                            // the current hour.
                            if (!isTimeValid(Integer.parseInt(startTimeView.getText().toString().trim()))) {
                                startTimeView.setText("" + Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
                            }
                        } else {
                            Toast.makeText(context, "请设置今天之前的日期", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        startTimeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // The 24-hour dialog opens at the current time; only the hour is kept and the
                // minutes are dropped.
                TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int min) {
                        // The hour is refused with a toast when isTimeValid finds it later than
                        // now for the picked day, and the label keeps its previous hour.
                        if (isTimeValid(hour)) {
                            startTimeView.setText("" + hour);
                        } else {
                            Toast.makeText(context, "请设置今天之前的日期", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
                timePickerDialog.show();
            }
        });

        suggestEdit = (EditText)footerView.findViewById(R.id.edt_suggest);
        textNumView = (TextView)footerView.findViewById(R.id.tv_text_num);

        contactEdit = (EditText)footerView.findViewById(R.id.edt_contact);
        commitButton = (TextView)footerView.findViewById(R.id.txt_commit);

        tipsView = (TextView)footerView.findViewById(R.id.txt_tips);

        photoLimitTip = footerView.findViewById(R.id.photo_upload_limit_tip);

        additionalContactLayout = footerView.findViewById(R.id.additional_contact_info_layout);
        phoneEdit = footerView.findViewById(R.id.edit_phone_number);
        yyEdit = footerView.findViewById(R.id.edit_yy_number);

        addButton = footerView.findViewById(R.id.iv_add);
        addButton.setOnClickListener(addClickListener);
        removeButton = footerView.findViewById(R.id.iv_remove);
        removeButton.setOnClickListener(removeClickListener);

        imageLayout = footerView.findViewById(R.id.rl_image);
        imageView = footerView.findViewById(R.id.iv_show);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(imageClickListener);

        // initListView runs last because it attaches listeners to commitButton and suggestEdit and
        // may write tipsView, all of which are found above in the footer.
        initTitleBar();

        initListView();
    }

    private void initTitleBar() {
        titleBar.setTitlte("意见反馈");

        titleBar.mImgBack(R.drawable.icon_nav_back, new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBack();
            }
        });
    }

    private void initListView() {
        // Pull-to-refresh is disabled; the list is used only for its header, rows and footer.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setScrollingWhileRefreshingEnabled(true);
        listView.setLongClickable(false);
        listView.getRefreshableView().addHeaderView(headerView);
        listView.getRefreshableView().addFooterView(footerView);

        // Without a question the header is hidden. With one, the tips and the classification are
        // each set only when non-empty, and the header is shown even if both are empty.
        if (question == null) {
            headTipsLayout.setVisibility(GONE);
        } else {
            if (!TextUtils.isEmpty(question.getSuperMessageTips())) {
                setSuggestClassifyTipsMessage(question.getSuperMessageTips());
            }

            if (!TextUtils.isEmpty(question.getSuperClassify())) {
                classifyTipsView.setText(question.getSuperClassify());
            }

            headTipsLayout.setVisibility(VISIBLE);
        }

        classifyAdapter = new ClassifyListAdapter(getContext());
        listView.setAdapter(classifyAdapter);
        // The question is handed to the adapter only when present, and the adapter starts from
        // selectedIndex, which is -1 until a row is ticked.
        if (null != question)
        {
            classifyAdapter.setQuestion(question);
        }
        classifyAdapter.setSelectedIndex(selectedIndex);
        classifyAdapter.notifyDataSetChanged();

        commitButton.setOnClickListener(submitClickListener);
        suggestEdit.addTextChangedListener(suggestTextWatcher);
        listView.setOnItemClickListener(classifyItemClickListener);
    }

    private View.OnClickListener addClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            onAddPhoto();
        }
    };

    private View removeButton;
    private View.OnClickListener removeClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clearing every stored path brings back the add button and the photo limit tip.
            imagePaths.clear();
            refreshImages(imagePaths);
            photoLimitTip.setVisibility(imagePaths.isEmpty() ? VISIBLE : GONE);
        }
    };

    private View.OnClickListener imageClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    private void onAddPhoto() {
        // Photo picking happens outside this view, and the results return through setImagePaths.
        listener.onAddPhoto();
    }

    private View.OnClickListener submitClickListener = new OnClickListener() {
        public void onClick(View view) {
            // Each failed check below shows a toast and returns without submitting, so later
            // checks run only when the earlier ones pass.
            if (!checkNetwork(view.getContext())) {
                return;
            }

            if (suggestEdit == null)
                return;

            StringBuilder stringBuilder = new StringBuilder();
            // flag decides whether the 5 to 200 character limit on the suggestion applies. It
            // stays true when no label is found; otherwise it is true only when the last non-empty
            // label equals "其他问题".
            boolean flag = true;

            // A non-empty classification from the question opens the text as "#label#".
            if (question != null && question.getSuperClassify() != null && question.getSuperClassify().length() > 0){

                String str = question.getSuperClassify();
                flag = "其他问题".equals(str);

                stringBuilder.append("#");
                stringBuilder.append(str);
                stringBuilder.append("#");
            }

            // When the adapter has rows, one must be ticked; with no rows the text is built from
            // the question and the suggestion alone.
            if (classifyAdapter != null && classifyAdapter.getItems().size() > 0
                    && classifyAdapter.getSelectedIndex() == -1){
                ToastUtils.showToast(view.getContext(), "请从列表中选择一个问题", Toast.LENGTH_SHORT);
                return;
            }
            else if (classifyAdapter != null && classifyAdapter.getSelectedIndex() != -1 && classifyAdapter.getItems() != null && classifyAdapter.getItems().size() > 0){
                // The ticked row's title is appended right after the question's "#label#", as in
                // "#A#B", and replaces the question label when setting flag.
                ClassifyItem item = (ClassifyItem) classifyAdapter.getItems().get(classifyAdapter.getSelectedIndex());
                String str = item.title;

                if (!TextUtils.isEmpty(str)){
                    flag = "其他问题".equals(str);
                    stringBuilder.append(str);
                }
                // Rows with sms == 1 need a phone of exactly 11 characters after trimming. '#' in
                // the phone and yy text becomes a space because '#' separates the segments, giving
                // for example "#A#B#phone=12345678901#yy=42#".
                if (item.sms == 1) {
                    if (TextUtils.isEmpty(phoneEdit.getText())) {
                        ToastUtils.showToast(view.getContext(), "请填写正确的手机号码", Toast.LENGTH_SHORT);
                        return;
                    }

                    String phoneNumber = phoneEdit.getText().toString().trim();
                    if (phoneNumber.length() != 11) {
                        ToastUtils.showToast(view.getContext(), "手机号码长度为11位", Toast.LENGTH_SHORT);
                        return;
                    }
                    phoneNumber = phoneNumber.replace("#", " ");
                    stringBuilder.append("#phone=");
                    stringBuilder.append(phoneNumber);
                    stringBuilder.append("#");

                    if (!TextUtils.isEmpty(yyEdit.getText())) {
                        String yyNumber = yyEdit.getText().toString().trim();
                        yyNumber = yyNumber.replace("#", " ");
                        stringBuilder.append("yy=");
                        stringBuilder.append(yyNumber);
                        stringBuilder.append("#");
                    }
                }

            }

            // Carriage returns and line feeds become spaces so the suggestion stays on one line;
            // the limits below count the trimmed text.
            String contactSuggest = suggestEdit.getText().toString().trim();

            if (!TextUtils.isEmpty(contactSuggest) && contactSuggest != null){
                contactSuggest = contactSuggest.replace('\r', ' ');
                contactSuggest = contactSuggest.replace('\n', ' ');
            }

            // When labels were added, the 5 to 200 limit applies only if flag is true; when flag
            // is false, even an empty suggestion passes and adds nothing. For example, question
            // label "A", no rows and suggestion "abc" give "#A#abc".
            if (!TextUtils.isEmpty(stringBuilder)){
                if (flag){
                    if (contactSuggest == null || contactSuggest.length() < 5){
                        ToastUtils.showToast(view.getContext(), "你的输入小于最小限制：5", Toast.LENGTH_SHORT);
                        return;
                    }
                    else if (contactSuggest != null && contactSuggest.length() > 200){
                        ToastUtils.showToast(view.getContext(), "你的输入大于最大限制：200", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                if (!TextUtils.isEmpty(contactSuggest) && contactSuggest != null){
                    String content = contactSuggest.replace('#', ' ');
                    stringBuilder.append(content);
                }
            }
            else {
                // Reaching here means no label was appended, so flag is still true and a
                // suggestion of 5 to 200 characters is required; '#' in it is replaced by spaces.
                if (flag){
                    if (contactSuggest == null || contactSuggest.length() < 5){
                        ToastUtils.showToast(view.getContext(), "你的输入小于最小限制：5", Toast.LENGTH_SHORT);
                        return;
                    }
                    else if (contactSuggest != null && contactSuggest.length() > 200){
                        ToastUtils.showToast(view.getContext(), "你的输入大于最大限制:200", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                String str = contactSuggest.replace('#', ' ');

                if (classifyAdapter != null && classifyAdapter.getSelectedIndex() == -1 && question != null){
                    String superClassify = question.getSuperClassify();
                    if (!TextUtils.isEmpty(superClassify)){
                        stringBuilder.append("#");
                        stringBuilder.append(superClassify);
                        stringBuilder.append("#");
                    }
                }

                stringBuilder.append(str);
            }

            // The single-line contact may be empty; otherwise it must be 5 to 50 characters. A
            // failed check only shows a toast and leaves the button usable.
            String contactLine = contactEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(contactLine) && contactLine.length() < 5){
                ToastUtils.showToast(view.getContext(), "联系方式不能少于5个字", Toast.LENGTH_SHORT);
            }
            else if (!TextUtils.isEmpty(contactLine) && contactLine.length() > 50){
                ToastUtils.showToast(view.getContext(), "联系方式不能多于50个字", Toast.LENGTH_SHORT);
            }
            else {
                // The button stays disabled and the progress dialog stays up until submitFeedback
                // re-enables and closes them after handing off the upload.
                if (commitButton != null) {
                    commitButton.setEnabled(false);
                    commitButton.setClickable(false);
                }

                if (loadingDialog == null) {
                    loadingDialog = new DynamicTokenDialog(view.getContext());
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show(new ProgressTipDialog("正在上传您的反馈，请稍候", false, false, null));
                }

                // Built from the date label, a space, the hour label and ":00:00"; an hour label
                // of 9 ends in " 9:00:00".
                String timeFormat = startDateView.getText().toString() + " " + startTimeView.getText().toString() + ":00:00";
                Logger.log("FeedBackSubmitPager", "anwei-sendFeedback timeFormat = " + timeFormat);

                // Only the first stored path is sent; with no photo an empty path is passed.
                String imgPath = "";
                if (!imagePaths.isEmpty())
                {
                    imgPath = imagePaths.get(0);
                }

                if (!EmptyUtils.isEmpty(timeFormat)) {
                    // Arguments go by position: the date-hour text fills the first string, the
                    // joined feedback text the fourth, and the contact line the one named email.
                    submitFeedback(view.getContext(), timeFormat, "", stringBuilder.toString(), "yylite-android", contactLine, imgPath);
                }
            }
        }
    };

    /**
     * Builds the request with the current time formatted down to seconds and starts the upload. It
     * then closes the dialog and re-enables the submit button as soon as startUpload returns.
     */
    private void submitFeedback(Context context, String suggest, String appPath, String appInfo, String type,
                                String email, String imagePath) {

        Toast.makeText(context, "正在提交意见反馈，请不要退出应用", Toast.LENGTH_SHORT).show();
        UploadRequestInfo requestInfo = new UploadRequestInfo(suggest, appPath, true, appInfo, type
                , TimeUtils.formatTime(System.currentTimeMillis(), "year-mon-day hour:min:sec"), email, imagePath);
        startUpload(requestInfo);
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.hideDialog();
                loadingDialog.dismissDialog();
            }

        }
        if (commitButton != null) {
            commitButton.setEnabled(true);
            commitButton.setClickable(true);
        }
    }

    private void startUpload(UploadRequestInfo requestInfo) {
        // A request that EmptyUtils reports as empty is logged and dropped.
        if (EmptyUtils.isEmpty(requestInfo)) {
            Logger.log("FeedBackSubmitPager", "anwei-startUpload requestInfo is null");
            return;
        }
        // The request goes to the shared UploadManager together with the constant 3, the logged-in
        // uid from LoginUtil and this page's listener.
        UploadManager.getInstance().upload(requestInfo, 3, LoginUtil.getUid(), listener);
    }

    private TextWatcher suggestTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The counter shows the raw, untrimmed length on every change; nothing here stops
            // typing past 200.
            updateTextNum(String.valueOf(suggestEdit.getText().toString().length()));
        }
    };

    private void updateTextNum(String text) {
        textNumView.setText(text);
    }

    private AdapterView.OnItemClickListener classifyItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Subtracting the header count turns the list position into an adapter index, so
            // position 3 with one header is row 2. Clicks on the footer fall outside the adapter
            // range and are ignored.
            if (position - ((ListView) listView.getRefreshableView())
                    .getHeaderViewsCount() < classifyAdapter.getCount()) {

                ClassifyListAdapter.ViewHolder holder = (ClassifyListAdapter.ViewHolder) view.getTag();
                if (holder != null) {
                    // Tapping the ticked row clears the selection to -1, and tapping another row
                    // selects it. notifyDataSetChanged then redraws the rows after the adapter's
                    // index is updated.
                    if (holder.checkBox.isChecked()){

                        holder.checkBox.setChecked(false);
                        selectedIndex = -1;
                        classifyAdapter.setSelectedIndex(selectedIndex);
                    }
                    else {
                        holder.checkBox.setChecked(true);
                        selectedIndex = position - ((ListView) listView.getRefreshableView())
                                .getHeaderViewsCount();
                        classifyAdapter.setSelectedIndex(selectedIndex);
                    }

                    classifyAdapter.notifyDataSetChanged();
                    // The contact fields switch to match the sms flag of the new selection.
                    updateContactVisibility();
                }
            }
        }
    };

    public void setSuggestClassifyTipsMessage(String tips){
        if (!TextUtils.isEmpty(tips)) {
            tipsView.setVisibility(VISIBLE);

            // The tips follow a prefix from string resources, and the first five characters of the
            // joined text are drawn in yellow.
            String str = getResources().getString(R.string.str_feedback_suggestion_description3) + tips;
            SpannableStringBuilder stringBuilder = new

                    SpannableStringBuilder(str);

            stringBuilder.setSpan(new

                            ForegroundColorSpan(getResources().getColor(R.color.color_yellow)),
                    0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipsView.setText(stringBuilder);
        }
        else {
            tipsView.setVisibility(GONE);
        }
    }

    private void updateContactVisibility() {
        boolean isSmsMode = false;
        // Only a ticked row with sms == 1 switches to the phone and yy fields; with no rows or no
        // selection, the single contact field stays.
        if (classifyAdapter != null && !classifyAdapter.getItems().isEmpty() && classifyAdapter.getSelectedIndex() != -1) {
            int index = classifyAdapter.getSelectedIndex();
            ClassifyItem item = (ClassifyItem) classifyAdapter.getItems().get(index);
            isSmsMode = item.sms == 1;
        }

        if (isSmsMode) {
            additionalContactLayout.setVisibility(VISIBLE);
            contactEdit.setVisibility(GONE);
        }
        else {
            additionalContactLayout.setVisibility(GONE);
            contactEdit.setVisibility(VISIBLE);
        }
    }

    private boolean checkNetwork(Context con) {
        // Returns false with a toast when ProcessUtils reports no network; the toast uses the
        // pager's context rather than the one passed in.
        boolean result = ProcessUtils.isNetworkAvailable(con);
        if (result == false && getContext() != null) {
            Toast.makeText(getContext(), R.string.str_network_not_capable, Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    public void setImagePaths(String[] paths) {
        if (paths != null) {
            // Paths are appended to those already stored, so repeated calls grow the list; null
            // only refreshes the preview.
            imagePaths.addAll(Arrays.asList(paths));
        }
        refreshImages(imagePaths);
        // The limit tip shows only while no photo is stored.
        photoLimitTip.setVisibility(imagePaths.isEmpty() ? VISIBLE : GONE);
    }

    private void refreshImages(List<String> paths) {
        // Only the first path is loaded into the preview, and the add button is hidden while any
        // photo is stored.
        if (paths != null && !paths.isEmpty()) {
            String first = paths.get(0);
            ImageLoader.loadImage(imageView, first);
            addButton.setVisibility(GONE);
            imageLayout.setVisibility(VISIBLE);
        }
        else {
            addButton.setVisibility(VISIBLE);
            imageLayout.setVisibility(GONE);
            imageView.setImageDrawable(null);
        }
    }

    /**
     * Accepts any date up to and including today by comparing the year, then the zero-based month,
     * then the day; in the current year, a month one above the current one is refused.
     */
    private boolean isDateValid(int year, int month, int day) {
        boolean isValid = false;
        Calendar calendar = Calendar.getInstance();
        if (year > calendar.get(Calendar.YEAR)) {
            return false;
        } else if (year == calendar.get(Calendar.YEAR)){
            if (month > calendar.get(Calendar.MONTH)) {
                return false;
            } else if (month == calendar.get(Calendar.MONTH)){
                if (day > calendar.get(Calendar.DAY_OF_MONTH)) {
                    return false;
                } else {
                    isValid = true;
                }
            } else {
                isValid = true;
            }
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * True when the picked year, month or day is below today's, each compared on its own, or when
     * the hour is at or before the current hour. With today picked and a current hour of 10, hour
     * 11 gives false and hour 10 gives true.
     */
    private boolean isTimeValid(int hour) {
        Calendar calendar = Calendar.getInstance();
        return pickedYear < calendar.get(Calendar.YEAR)
                || pickedMonth < calendar.get(Calendar.MONTH)
                || pickedDay < calendar.get(Calendar.DAY_OF_MONTH)
                || hour <= calendar.get(Calendar.HOUR_OF_DAY);
    }

}
