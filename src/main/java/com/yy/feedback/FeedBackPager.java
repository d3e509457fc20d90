/*
 * Shows a pull-to-refresh list of feedback questions fetched from the feedback question list URL
 * and reports taps back to a FeedBackListener. The listener-taking constructor starts the HTTP
 * request and then builds the views; the request callback parses the JSON array into
 * FeedBackQuestion objects, refills the shared questions list that the adapter already holds, and
 * hides the loading state. Item clicks map the list position to an adapter index and hand that
 * question to the listener, and the title bar's back button calls listener.onBack.
 */
package com.yy.feedback;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.feedback.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.appbase.ui.widget.status.CommonStatusLayout;
import com.yy.base.logger.Logger;
import com.yy.base.memoryrecycle.views.YYLinearLayout;
import com.yy.base.okhttp.HttpUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedBackPager extends YYLinearLayout {
    private PullToRefreshListView questionList;
    private FeedBackQuestionAdapter questionAdapter;
    /**
     * The same list instance is given to the adapter in setupList and refilled in place by
     * onResponse.
     */
    private ArrayList<FeedBackQuestion> questions = new ArrayList<>();
    private View contentView;
    private CommonStatusLayout statusLayout;
    private FeedBackListener listener;
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
            try {
                // ListView positions count header views, so they are subtracted; with one header,
                // position 3 selects question 2.
                index -= ((ListView) questionList.getRefreshableView()).getHeaderViewsCount();
                // Clicks on headers give a negative index and are ignored, as are clicks while no
                // questions are loaded.
                if (index < questionAdapter.getCount() && index >= 0 && questionAdapter.getQuestions().size() > 0) {
                    listener.onQuestionSelected(questionAdapter.getQuestion(index));
                }
            } catch (Throwable e) {
                // Any failure, including one thrown by the listener, is logged here instead of
                // propagating into the click dispatch.
                Logger.exception(this, e);
            }
        }
    };

    /**
     * The constructors that take attrs build the views but neither load questions nor set a
     * listener.
     */
    public FeedBackPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context, null);
    }

    public FeedBackPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews(context, null);
    }

    public FeedBackPager(Context context, FeedBackListener listener) {
        super(context);
        this.listener=listener;
        // The request is only enqueued here; its callbacks use statusLayout and questionAdapter,
        // which setupViews assigns next.
        loadQuestions(context);
        setupViews(context, null);
    }

    private void setupViews(Context context, Bundle savedInstanceState) {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_feedback_content_show, this);
        setupTitleBar();
        statusLayout = (CommonStatusLayout) contentView.findViewById(R.id.feedback_status_container);
        setupList(contentView);
        // onResponse or onError hides the loading state.
        statusLayout.showLoading();
    }

    private void setupTitleBar() {
        SimpleTitleBar titleBar = (SimpleTitleBar) findViewById(R.id.feedback_title_bar);
        titleBar.setTitlte("意见反馈");
        titleBar.setLeftButton(R.drawable.icon_nav_back, new OnClickListener() {
            public void onClick(View v) {
                listener.onBack();
            }
        });
    }

    private void setupList(View contentView) {
        this.questionList = (PullToRefreshListView) contentView.findViewById(R.id.feedback_content_list);
        // Only pulling down from the top triggers the refresh gesture.
        this.questionList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        this.questionList.setScrollingWhileRefreshingEnabled(true);
        this.questionAdapter = new FeedBackQuestionAdapter(getContext());
        this.questionList.setAdapter(this.questionAdapter);
        this.questionAdapter.setQuestions(this.questions);
        ((ListView) this.questionList.getRefreshableView()).setOnItemClickListener(this.itemClickListener);
    }

    private void loadQuestions(Context context) {
        HttpUtils.getInstance()
                .newRequest()
                .url(com.yy.appbase.envsetting.urls.UrlConfig.FEEDBACK_QUESTION_LIST)
                .build()
                .enqueue(new com.yy.base.okhttp.callback.StringResponseCallback() {

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        Log.e("FeedBackPager", "onError: " + e);
                        // On failure the list keeps whatever it held before, which is empty on the
                        // first load.
                        statusLayout.hideLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Clearing and refilling in place keeps the adapter's reference to this
                        // list valid; notifyDataSetChanged then redraws the rows.
                        questions.clear();
                        questions.addAll(parseQuestions(response));
                        questionAdapter.setQuestions(questions);
                        questionAdapter.notifyDataSetChanged();
                        statusLayout.hideLoading();
                    }
                });
    }

    /**
     * Expects a JSON array of objects with question, message, placeholder and a subQuestions array
     * whose entries hold question, description and an optional integer sms. Empty or null input
     * returns an empty list without parsing.
     */
    private ArrayList<FeedBackQuestion> parseQuestions(String data) {
        ArrayList<FeedBackQuestion> allQuestions = new ArrayList<>();
        if (TextUtils.isEmpty(data)) {
            return allQuestions;
        }

        try {
            JSONArray allArray = new JSONArray(data);
            if (allArray == null) {
                return allQuestions;
            }

            for (int iIndex = 0; iIndex < allArray.length(); iIndex++) {
                JSONObject jsonQuestion = allArray.optJSONObject(iIndex);
                // Entries that are not objects, or that lack a subQuestions array, are skipped.
                if (jsonQuestion != null) {
                    String questionTitle = jsonQuestion.optString("question");
                    String placeHolder = jsonQuestion.optString("message");
                    String placeHolderContent = jsonQuestion.optString("placeholder");
                    JSONArray subQuestions = jsonQuestion.optJSONArray("subQuestions");
                    if (subQuestions == null) {
                        continue;
                    }

                    ArrayList<ClassifyItem> items = new ArrayList<ClassifyItem>();
                    for (int jIndex = 0; jIndex < subQuestions.length(); jIndex++) {
                        JSONObject jsonClassify = subQuestions.optJSONObject(jIndex);
                        ClassifyItem item = new ClassifyItem();
                        item.title = jsonClassify.optString("question");
                        item.description = jsonClassify.optString("description");

                        if (jsonClassify.has("sms")) {
                            // getInt throws if sms is not numeric; like any exception in this
                            // block it ends parsing, and questions already added are still
                            // returned.
                            item.sms = jsonClassify.getInt("sms");
                        }
                        items.add(item);
                    }
                    FeedBackQuestion question = new FeedBackQuestion(questionTitle, placeHolder, items, placeHolderContent);
                    allQuestions.add(question);
                }
            }
        } catch (Throwable e) {
            Logger.error("FeedbackSuggest", "[Suggest].[getFeedbackClassify] ERROR", e, new Object[0]);
        }

        return allQuestions;
    }
}
