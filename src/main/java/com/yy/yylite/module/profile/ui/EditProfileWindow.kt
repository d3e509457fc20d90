/*
 * Shows the signed-in user's profile rows and sends each tap to the presenter, which answers
 * through the IView callbacks. initView wires the row listeners and makes the first request. Later
 * resumes request again. onRequestDetailUserInfo fills the rows and then starts the artist-name
 * query (when nothing is cached) and the bind-state query. Their results arrive in
 * onQueryUserArtistNameInfo and onQueryBindState. Birthday picks go through one cached
 * DatePickerDialog and are checked against today before they are sent. The fragment's own row taps
 * share one timestamp, _mStart_, that drops quick repeats.
 */
package com.yy.yylite.module.profile.ui

import android.app.DatePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.Toast
import com.yy.appbase.profile.ArtistNameInfo
import com.yy.appbase.user.UserInfo
import com.yy.base.logger.MLog
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.infrastructure.fragment.ExtraFragment
import com.yy.lite.bizapiwrapper.appbase.auth.AuthModel
import com.yy.lite.bizapiwrapper.appbase.login.LoginType
import com.yy.lite.bizapiwrapper.appbase.ui.FaceHelperFactory
import com.yy.live.module.chat.utils.ChatLinkMovementMethod
import com.yy.yylite.R
import com.yy.yylite.annotation.LaunchMode
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.user.util.UserUtils
import com.garvato.core.user.Gender
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import kotlinx.android.synthetic.main.activity_edit_profile.*
import satellite.yy.com.Satellite

@PresenterAttach(presenterClass = EditProfilePresenter::class)
@LaunchMode(mode = 1)
class EditProfileWindow : ExtraFragment<EditProfileContract.IPresenter, EditProfileContract.IView>(),
    DatePickerDialog.OnDateSetListener,
    View.OnClickListener,
    EditProfileContract.IView {

    /**
     * True only when the current account logged in through a third party and the last successful
     * bind query reported it unbound; while true, updateYYNumberTv appends the clickable tip.
     */
    private var mIsBind: Boolean = false

    /**
     * Created on the first birthday tap and kept for later taps; onDestroy dismisses it if it is
     * still showing.
     */
    private var mDatePickerDialog: DatePickerDialog? = null

    private var userInfo: UserInfo? = null
    /**
     * Comes from the presenter's cache, either in onRequestDetailUserInfo or lazily on an
     * artist-name tap, and is passed to the artist-name editor.
     */
    private var artistNameInfo: ArtistNameInfo? = null
    private var artistNameTxt: String? = null

    /**
     * When true, initView hides the artist name, gender and birthday rows.
     */
    private var isUpLoader = false

    // Time of the last accepted click, used to drop repeated clicks
    private var _mStart_: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing arguments bundle or a missing key both give false.
        isUpLoader = arguments?.getBoolean("extra_is_uploader", false) ?: false
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.activity_edit_profile, container, false)
    }

    override fun initView() {
        mProfilePageTitle.setTitlte("编辑资料")
        mProfilePageTitle
            .setLeftBtn(R.drawable.icon_nav_back, object : View.OnClickListener {
                // The back button keeps its own timestamp, separate from the one the row taps
                // share.
                private var _mStart_: Long = 0

                // Track the click and ignore repeats within 250 ms
                override fun onClick(view: View) {
                    Satellite.trackView(view, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    // The timestamp is reset even for dropped taps, so taps every 200 ms keep
                    // being ignored until a 250 ms gap occurs.
                    if (System.currentTimeMillis() - _mStart_ < 250) {
                        Log.d("ViewPlugin", "click abort!")
                    } else {
                        finish()
                    }
                    _mStart_ = System.currentTimeMillis()
                }
            })

        val viewById1 = mPortrait
        viewById1?.setOnClickListener(this)
        val viewById2 = mNickname
        viewById2?.setOnClickListener(this)
        val viewById3 = mArtistName
        viewById3?.setOnClickListener(this)
        val viewById4 = mBirthDay
        viewById4?.setOnClickListener(this)
        val viewById5 = mGender
        viewById5?.setOnClickListener(this)
        val viewById6 = mDesc
        viewById6?.setOnClickListener(this)
        val mYYNumber = mYYNumber
        mYYNumber?.let {
            // Without this movement method the ClickableSpan set in updateYYNumberTv would not
            // receive taps.
            it.setMovementMethod(ChatLinkMovementMethod.getInstance())
            // to show full width,reduce to display in multiline
            it.setMaxWidth(Int.MAX_VALUE)
            it.showDivider(false)
            it.showNav(false)
        }

        // isFirst is still true here, so the first load happens in initView; onResume then skips
        // its first request and only clears the flag.
        if (isFirst) {
            presenter.request()
        }

        // These lookups replace the nullable locals above with the same synthetic views.
        if (isUpLoader) {
            val viewById3 = mArtistName
            viewById3.visibility = View.GONE
            val viewById5 = mGender
            viewById5.visibility = View.GONE
            val viewById4 = mBirthDay
            viewById4.visibility = View.GONE
        }
    }

    private var isFirst = true

    /**
     * Called when the user is done setting a new date and the dialog has closed.
     *
     * @param view the view associated with this listener
     * @param year the year that was set
     * @param month the month that was set (0-11) for compatibility with
     * {@link java.util.Calendar}
     * @param dayOfMonth the day of the month that was set
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // The picker's month is 0-based, so it is shifted to the 1-based month used for the
        // comparison and the stored string.
        val monthOfYear = month + 1
        val nowDate = Date()
        val calendar = GregorianCalendar()
        calendar.time = nowDate
        val curYear = calendar.get(Calendar.YEAR)
        val curMonth = calendar.get(Calendar.MONTH) + 1
        val curDay = calendar.get(Calendar.DAY_OF_MONTH)

        // Accepts any date up to and including today. If today is year Y, month 5, day 10, then
        // Y/5/11 and Y/6/1 are rejected, Y/5/10 and Y/4/30 pass, and every earlier year passes.
        if (year <= curYear && (year != curYear || monthOfYear <= curMonth && (monthOfYear != curMonth || dayOfMonth <= curDay))) {
            // Pads to two digits, so 3 becomes "03" and 12 stays "12".
            val monthOfYearStr = if (monthOfYear < 10) "0$monthOfYear" else "" + monthOfYear
            val dayOfMonthStr = if (dayOfMonth < 10) "0$dayOfMonth" else "" + dayOfMonth

            val viewById4 = mBirthDay
            viewById4?.let {
                val birthdayStr = UserUtils.formatDate(year, monthOfYearStr, dayOfMonthStr)
                viewById4.setValue(birthdayStr)
            }

            presenter.updateBirthday(year, monthOfYearStr, dayOfMonthStr)
        } else {
            ToastUtils.showToast(context!!, R.string.str_set_invalid_date, Toast.LENGTH_SHORT).show()
        }

    }

    override fun onRequestDetailUserInfo(userInfo: UserInfo, isLocalData: Boolean) {
        this.userInfo = userInfo;
        // Keeps the last-login record's avatar in step with the fresh details, and only when both
        // URLs exist and differ. An iconIndex of 0 stores the uploaded URL; any other index stores
        // the preset face URL built from that index.
        val checkLastLoginAccountInfo = presenter.checkLastLoginAccountInfo()
        if (checkLastLoginAccountInfo != null && userInfo.iconUrl_100_100 != null) {
            if (userInfo.iconUrl_100_100 != checkLastLoginAccountInfo.iconUrl) {
                if (userInfo.iconIndex == 0) {
                    checkLastLoginAccountInfo.iconUrl = userInfo.iconUrl_100_100
                } else {
                    val uidFaceUrl = FaceHelperFactory.getFriendHeadUrl("", userInfo.iconIndex)
                    checkLastLoginAccountInfo.iconUrl = uidFaceUrl
                }
                presenter.updateLastLoginAccountInfo(checkLastLoginAccountInfo)
            }
        }
        mPortrait
            .setImageUrl(userInfo.iconUrl_100_100, userInfo.iconIndex)

        if (!TextUtils.isEmpty(userInfo.nickName))
            mNickname
                .setValue(userInfo.nickName)

        // The cached name is shown at once. Otherwise the query is sent, and its answer arrives in
        // onQueryUserArtistNameInfo.
        artistNameInfo = presenter.checkArtistNameInfoMap()
        if (artistNameInfo != null && !TextUtils.isEmpty(artistNameInfo?.artistName)) {
            artistNameTxt = artistNameInfo?.artistName
            updateArtistName()
        } else {
            presenter.queryUserArtistNameInfo()
        }

        // Every gender other than Male shows the second label.
        if (userInfo.gender != null) {
            mGender
                .setValue(if (userInfo.gender == Gender.Male) "男" else "女")
        }
        // A birthday of 0 or below leaves the row as it was.
        if (userInfo.birthday > 0) {
            mBirthDay
                .setValue(UserUtils.formatDateInt(userInfo.birthday))
        }


        // Kept so updateYYNumberTv can rebuild the text when the bind state arrives later.
        yyNum = userInfo.yyId.toString()
        updateYYNumberTv()

        updateDescriptionText(userInfo.description)

        // The bind query is sent last; its answer comes to onQueryBindState.
        presenter.queryBindState()
    }

    override fun onQueryBindState(result: Int, bind: Boolean, thirdSubSys: String) {
        MLog.info(this, "bind--onQueryBindState result = $result bind = $bind thirdSubSys = $thirdSubSys current originLoginType = ${AuthModel.currentAccount?.originLoginType}")
        // A nonzero result leaves mIsBind and the shown number unchanged.
        if (result == 0) {
            mIsBind = AuthModel.currentAccount?.originLoginType == LoginType.ThirParty && !bind
            updateYYNumberTv()
        }
    }

    private var yyNum = ""
    private fun updateYYNumberTv() {
        var tvContent = yyNum
        if (mIsBind) {
            tvContent = tvContent + "  " + BIND_TIP_TEXT
        }
        // The span is rebuilt from yyNum on each call, so clearing mIsBind also removes the tip.
        var span = SpannableString(tvContent)
        val clickedColor = "#fac200"
        if (mIsBind) {
            // The tip is always the tail of the text, so it spans the last BIND_TIP_TEXT.length
            // characters; for "12345" plus two spaces, start is 7.
            val start = span.length - BIND_TIP_TEXT.length
            val end = span.length
            span.setSpan(ForegroundColorSpan(Color.parseColor(clickedColor)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            span.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    presenter.gotoBindYYAccount()
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Drops the default link underline, so the tip is marked only by the color
                    // span.
                    ds.isUnderlineText = false
                }
            }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        mYYNumber.setValue(span)
    }

    override fun onQueryUserArtistNameInfo(result: Long, artistNameInfo: ArtistNameInfo) {
        if (result == 0L) {
            try {
                // The flag "0" makes the style editable and "1" makes it not editable; an empty or
                // other value leaves it as it is. Any exception in this block is logged and does
                // not end the callback.
                val bArtistStyleEditable = artistNameInfo.extendInfo.get("bArtistStyleEditable")
                if (!TextUtils.isEmpty(bArtistStyleEditable)) {
                    if (bArtistStyleEditable == "0") {
                        artistNameInfo.bArtistStyleEditable = true
                    } else if (bArtistStyleEditable == "1") {
                        artistNameInfo.bArtistStyleEditable = false
                    }
                }

                if (!TextUtils.isEmpty(artistNameInfo.artistName)) {
                    // Only the shown text and artistNameTxt change; the artistNameInfo field is
                    // left as it was.
                    mArtistName
                        .setValue(artistNameInfo.artistName)
                    artistNameTxt = artistNameInfo.artistName
                    updateArtistName()
                }
            } catch (t: Throwable) {
                MLog.error(this, t)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume only clears isFirst because initView has already requested; every later
        // resume reloads so edits made in other screens show up.
        if (!isFirst) {
            presenter.request()
        } else {
            isFirst = false
        }
    }

    private fun updateArtistName() {
        // A null or empty name keeps whatever the row already shows.
        if (!TextUtils.isEmpty(artistNameTxt)) {
            mArtistName
                .setValue(artistNameTxt.orEmpty())
        }
    }

    override fun onClick(v: View) {
        // Track the click and ignore repeats within 250 ms
        Satellite.trackView(v, null)
        Log.d("ViewPlugin", "onclick sate!")
        if (System.currentTimeMillis() - _mStart_ < 250) {
            Log.d("ViewPlugin", "click abort!")
        } else {
            when {
                // The network check comes first, so while offline every row tap only shows the
                // toast.
                !NetworkUtils.isNetworkStrictlyAvailable(context) -> ToastUtils.showToast(
                    context,
                    "网络不可用",
                    Toast.LENGTH_SHORT
                ).show()
                v == mPortrait -> {
                    presenter.gotoEditHead()
                }
                v == mNickname -> {
                    presenter.gotoInputTextNickName(
                        mNickname.getValue()
                    )
                }
                v == mArtistName -> {
                    // The cache is read only if it was not loaded before; the value passed on can
                    // still be null.
                    if (artistNameInfo == null) {
                        artistNameInfo = presenter.checkArtistNameInfoMap()
                    }
                    presenter.gotoInputTextArt(artistNameInfo)
                }
                v == mGender -> {
                    presenter.gotoSelectGender()
                }
                v == mBirthDay -> {
                    // The dialog is built once, from the birthday known at the first open, and
                    // later opens reuse it. Before details arrive no birthday is known, read as 0
                    // (no birthday). The stored month is 1-based, so 1 is subtracted for the picker.
                    if (mDatePickerDialog == null) {
                        val birthday = this@EditProfileWindow.userInfo?.birthday ?: 0
                        mDatePickerDialog = DatePickerDialog(
                            context,
                            this@EditProfileWindow,
                            UserUtils.getYear(birthday),
                            UserUtils.getMonth(birthday) - 1,
                            UserUtils.getDay(birthday)
                        )
                    }
                    mDatePickerDialog?.show()
                }
                v == mDesc -> {
                    presenter.gotoInputTextDescription(mDesc.getValue())
                }
            }
        }
        _mStart_ = System.currentTimeMillis()
    }

    override fun setSexualText(genderResId: Int) {
        // The presenter passes a string resource id, and this resolves it to text.
        mGender
            .setValue(ResourceUtils.getString(genderResId))
    }

    override fun updateArticleName(inputText: String) {
        // The text stays as it was if inputText is empty.
        artistNameTxt = inputText
        updateArtistName()
        // Keeps the cached info in step so the editor shows the new name next time; does nothing
        // while the info is null.
        artistNameInfo?.artistName = inputText
    }

    override fun updateDescriptionText(inputText: String) {
        // An empty description shows the enter-description prompt instead of a blank row.
        if (TextUtils.isEmpty(inputText)) {
            mDesc
                .setValue(
                    ResourceUtils.getString(R.string.str_title_enter_description)
                )
        } else {
            mDesc
                .setValue(inputText)
        }
    }

    override fun updateUser(userInfo: UserInfo?) {
        // Only the stored copy changes; the rows are not redrawn. The birthday dialog reads it
        // only if the dialog has not been built yet.
        this.userInfo = userInfo
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes a still-open picker so its window does not outlive the fragment.
        if (mDatePickerDialog != null && mDatePickerDialog!!.isShowing()) {
            mDatePickerDialog!!.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
