/*
 * Shows a user's editable profile and hands every edit action to the ProfileActionCallback passed
 * to the callback constructor. Data comes in through public methods: onUserInfoLoaded fills the
 * rows from a UserInfo, onArtistNameLoaded and setArtistName update the artist row, bindProfile
 * and updateRoomId show or hide the room row, and onQueryBindState toggles the third-party login
 * prompt. The birthday is the one field edited in place, through a DatePickerDialog whose result
 * is checked before it is shown and sent to the callback. Only the callback constructor binds the
 * view fields; with the attribute constructors they stay null.
 */
package com.yy.yylite.module.profile.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.appbase.CoreError;
import com.yy.appbase.auth.LastLoginAccountInfo;
import com.yy.appbase.profile.ArtistNameInfo;
import com.yy.appbase.profile.ProfileUserInfo;
import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.appbase.user.UserInfo;
import com.yy.base.config.ImageConfig;
import com.yy.base.image.RecycleImageView;
import com.yy.base.logger.Logger;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.utils.EmptyUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.process.ProcessUtils;
import com.yy.framework.core.ui.FaceHelperFactory;
import com.yy.yylite.R;
import com.yy.yylite.login.ui.PortraitLoader;
import com.yy.yylite.module.profile.provincecity.ProvinceCityUtil;
import com.yy.yylite.user.date.BirthdayFormatter;
import com.garvato.core.user.Gender;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class EditProfilePager extends YYFrameLayout implements DatePickerDialog.OnDateSetListener, View.OnClickListener {
	private View rootView;

	private RecycleImageView headImage;
	private TextView nicknameText;
	/**
	 * Artist name last accepted; refreshArtistName reads it to decide whether the artist row is
	 * shown.
	 */
	private String artistNameText;
	private TextView artistNameView;
	private TextView sexualView;
	private TextView birthdayView;
	private TextView hometownView;
	private TextView signatureView;
	private TextView descriptionView;

	private TextView roomIdView;
	private TextView yyIdView;
	private TextView thirdPartyLoginView;

	private View editHeadLayout;
	private View editNicknameLayout;
	private View editArtistNameLayout;
	private View editSexualLayout;
	private View editBirthdayLayout;
	private View editHometownLayout;
	private View editSignatureLayout;
	private View editDescriptionLayout;
	private View roomIdLayout;
	private View yyIdLayout;

	private DatePickerDialog birthdayDialog;

	private ProfileActionCallback callback;

	/**
	 * Cached artist-name info from the callback; setArtistName writes new names into it so the
	 * next edit click passes the current name.
	 */
	private ArtistNameInfo artistNameInfo;
	/**
	 * Last loaded user info; the birthday picker takes its starting date from it the first time it
	 * opens.
	 */
	private UserInfo userInfo;
	private final Calendar calendar = Calendar.getInstance();

	/**
	 * True until the first onShow: bindViews requests the first refresh, and the first onShow then
	 * only clears this flag, so the initial display triggers one refreshProfile and each later
	 * show triggers another.
	 */
	private boolean firstShow = true;

	/**
	 * When 1, the artist row stays visible even without a name; any other value hides it.
	 */
	private int artistEditState;

	public EditProfilePager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, null);
	}

	public EditProfilePager(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, null);
	}

	public EditProfilePager(Context context, final ProfileActionCallback callback) {
		super(context);
		this.callback = callback;
		init(context, null);
	}

	private void init(Context context, Bundle savedInstanceState) {
		// Inflating with this as parent attaches the layout directly to the pager.
		rootView = LayoutInflater.from(context).inflate(R.layout.activity_edit_profile, this);
		// The attribute constructors have no callback to bind the views to: the layout stays
		// as inflated.
		if (callback == null) {
			return;
		}
		bindViews();
	}


	private void bindViews() {
		SimpleTitleBar titleBar = (SimpleTitleBar) findViewById(R.id.title_bar);
		titleBar.setTitlte("");
		titleBar.setLeftImageBtn(R.drawable.icon_nav_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onBack();
			}
		});
		headImage = (RecycleImageView) findViewById(R.id.head);
		nicknameText = (TextView) findViewById(R.id.nickname);
		artistNameView = (TextView) findViewById(R.id.artistname);
		sexualView = (TextView) findViewById(R.id.sexual);
		birthdayView = (TextView) findViewById(R.id.birthday);
		hometownView = (TextView) findViewById(R.id.hometown);
		signatureView = (TextView) findViewById(R.id.signature);
		descriptionView = (TextView) findViewById(R.id.description);
		roomIdView = (TextView) findViewById(R.id.roomid);
		yyIdView = (TextView) findViewById(R.id.yyid);
		thirdPartyLoginView = (TextView) findViewById(R.id.third_party_login);

		editHeadLayout = findViewById(R.id.edit_head_layout);
		editNicknameLayout = findViewById(R.id.edit_nickname_layout);
		editArtistNameLayout = findViewById(R.id.edit_artistname_layout);
		editSexualLayout = findViewById(R.id.edit_sexual_layout);
		roomIdLayout = findViewById(R.id.roomid_layout);
		yyIdLayout = findViewById(R.id.yyid_layout);
		editBirthdayLayout = findViewById(R.id.edit_birthday_layout);
		editHometownLayout = findViewById(R.id.edit_hometown_layout);
		editSignatureLayout = findViewById(R.id.edit_signature_layout);
		editDescriptionLayout = findViewById(R.id.edit_description_layout);

		// The room row also routes here but has no case in onClick, so its click only runs the
		// availability check; the yyId row gets no listener.
		editHeadLayout.setOnClickListener(this);
		editNicknameLayout.setOnClickListener(EditProfilePager.this);
		editArtistNameLayout.setOnClickListener(EditProfilePager.this);
		editBirthdayLayout.setOnClickListener(EditProfilePager.this);
		editSexualLayout.setOnClickListener(EditProfilePager.this);
		editHometownLayout.setOnClickListener(EditProfilePager.this);
		editSignatureLayout.setOnClickListener(EditProfilePager.this);
		editDescriptionLayout.setOnClickListener(EditProfilePager.this);
		roomIdLayout.setOnClickListener(EditProfilePager.this);

		// Gives the initial profile load; onShow skips its refresh on the first show, so the two
		// don't both fetch.
		if (firstShow) {
			callback.refreshProfile();
		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// DatePicker months are 0-based, so 1 is added before comparing and saving.
		int month = monthOfYear + 1;
		Date now = new Date();
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(now);

		int nowYear = calendar.get(Calendar.YEAR);
		int nowMonth = calendar.get(Calendar.MONTH) + 1;
		int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
		// a birthday later than today is rejected
		if (year <= nowYear) {
			// Passes for any earlier year; in the current year the month must not be later, and in
			// the current month the day must not be later. If today is day 10 of month 5, day 11
			// of month 5 fails and shows the toast, while day 30 of month 4 passes.
			if (year != nowYear || month <= nowMonth && (month != nowMonth || dayOfMonth <= nowDay)) {
				// Both branches give the plain number, so month 3 is sent as "3".
				String monthText;
				if (month < 10) {
					monthText = "" + month;
				} else {
					monthText = month + "";
				}

				String dayText;
				if (dayOfMonth < 10) {
					dayText = "" + dayOfMonth;
				} else {
					dayText = dayOfMonth + "";
				}
				// The row shows the new date as soon as the callback is asked to save it, without
				// waiting for a reply.
				birthdayView.setText(BirthdayFormatter.format(year, monthText, dayText));
				callback.updateBirthday(year, monthText, dayText);
				return;
			}
		}

		// Reached for any later year, or a later month or day in the current year.
		Toast.makeText(getContext(), R.string.str_set_invalid_date, Toast.LENGTH_SHORT).show();
	}

	public void onUserInfoLoaded(long uid, UserInfo userInfo, boolean isLocalData, CoreError error) {
		// A null userInfo is ignored entirely; the error argument is not checked.
		if (userInfo != null) {
			Logger.info(this, "onRequestDetailUserInfo() : " + userInfo + " isLocalData = " + isLocalData);
			this.userInfo = userInfo;
			LastLoginAccountInfo lastInfo = callback.getLastLoginAccount();
			// The stored last-login icon is updated only when the loaded 100x100 URL is present
			// and differs. Index 0 takes that URL; any other index builds a portrait URL from the
			// index. A copy is what gets saved.
			if (lastInfo != null && this.userInfo.iconUrl_100_100 != null && !this.userInfo.iconUrl_100_100.equals(lastInfo.iconUrl)) {
				if (userInfo.iconIndex == 0) {
					lastInfo.iconUrl = userInfo.iconUrl_100_100;
				} else {
					lastInfo.iconUrl = PortraitLoader.getPortraitUrl("", userInfo.iconIndex);
				}
				callback.saveLastLoginAccount(new LastLoginAccountInfo(lastInfo));
			}
			PortraitLoader.loadPortrait(userInfo.iconUrl_100_100, userInfo.iconIndex,
					FaceHelperFactory.FaceType.FriendFace, headImage,
					ImageConfig.defaultConfig(), R.drawable.bg_null, R.drawable.default_portrait);
			if (!EmptyUtils.isEmpty(userInfo.nickName)) {
				nicknameText.setText(userInfo.nickName);
				nicknameText.setTextColor(Color.parseColor(""));
			}
			// A cached name is shown at once; otherwise the callback is asked to fetch it, and the
			// reply arrives through onArtistNameLoaded.
			artistNameInfo = callback.getArtistNameInfo();
			if(artistNameInfo != null && !EmptyUtils.isEmpty(artistNameInfo.artistName)){
				artistNameText = artistNameInfo.artistName;
				refreshArtistName();
			}else{
				callback.requestArtistName();
			}
			if (userInfo.gender != null) {
				sexualView.setText(userInfo.gender == Gender.Male ? "" : "");

				sexualView.setTextColor(Color.parseColor(""));
			}
			// A birthday of 0 or less counts as unset and the row keeps its laid-out text.
			if (userInfo.birthday > 0) {
				birthdayView.setText(BirthdayFormatter.format(userInfo.birthday));
				birthdayView.setTextColor(Color.parseColor(""));
			}
			// The hometown is built from province and city indices only for area 156, and only
			// when both are non-negative; any other area clears the text.
			if (userInfo.area == 156) {
				if (userInfo.province >= 0 && userInfo.city >= 0) {
					hometownView.setText(ProvinceCityUtil.instance().getProvince(userInfo.province) + " "
							+ ProvinceCityUtil.instance().getCity(userInfo.province, userInfo.city));
					hometownView.setTextColor(Color.parseColor(""));
				}
			} else {
				hometownView.setText("");
			}
			// These put in placeholder text for empty values and tag the views so the getters can
			// tell placeholder from content.
			setSignature(userInfo.signature);
			setDescription(userInfo.description);
			yyIdView.setText(userInfo.yyId + "");
			yyIdView.setTextColor(Color.BLACK);
			thirdPartyLoginView.setText(Html.fromHtml("<u><font color=#FAC200>第三方登录，请设置密码</font></u>"));
			// Called only after every row has been filled.
			callback.onUserInfoBound();
		}
	}

	public void onQueryBindState(int res, boolean bindStatus, String bindTag) {
		Logger.info(this, "bind--onQueryBindState result = " + res + " bind = " + bindStatus + " thirdSubSys = " + bindTag);
		// Only result 0 changes the prompt; any other result leaves it as it was.
		if (res == 0) {
			// With no bind tag, or when already bound, the prompt is hidden and unclickable;
			// otherwise it is shown and its click goes to the callback.
			if (EmptyUtils.isEmpty(bindTag) || bindStatus) {
				//不是第三方
				thirdPartyLoginView.setVisibility(View.GONE);
				thirdPartyLoginView.setOnClickListener(null);
			} else {
				thirdPartyLoginView.setVisibility(View.VISIBLE);
				thirdPartyLoginView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						callback.onThirdPartyLoginClick();
					}
				});
			}
		}
	}

	public void onArtistNameLoaded(long uid, ArtistNameInfo info) {
		try {
			// Only uid 0 is handled. Flag "0" makes the artist style editable and "1" makes it not
			// editable; any other value leaves it unchanged.
			if (uid == 0) {
				String value = info.extendInfo.get("bArtistStyleEditable");
				if (!EmptyUtils.isEmpty(value)) {
					if (value.equals("0")) {
						info.bArtistStyleEditable = true;
					} else if (value.equals("1")) {
						info.bArtistStyleEditable = false;
					}
				}

				if (!EmptyUtils.isEmpty(info.artistName)) {
					artistNameView.setText(info.artistName);
					artistNameView.setTextColor(Color.BLACK);
					artistNameText = info.artistName;
					refreshArtistName();
				} else {
					callback.onArtistNameEmpty();
				}
			}

		} catch (Throwable e) {
			Logger.error(this, e);
		}
	}

	@Override
	public void onShow() {
		super.onShow();
		if (!firstShow) {
			callback.refreshProfile();
		} else
			firstShow = false;
	}

	public void updateRoomId(int updateState, long ownerId, long roomId) {
		// Only roomId is used; unlike bindProfile, a missing room neither clears the text nor
		// notifies the callback.
		if (roomId > 0) {
			rootView.findViewById(R.id.roomid_layout).setVisibility(View.VISIBLE);
			roomIdView.setText(roomId + "");
			roomIdView.setTextColor(Color.BLACK);
		} else {
			rootView.findViewById(R.id.roomid_layout).setVisibility(View.GONE);
		}
	}

	public void bindProfile(ProfileUserInfo userInfo) {

		// The roomId field is used when it is positive, and roomIdLong otherwise; roomId 0 with
		// roomIdLong 123 shows 123.
		long roomId = userInfo.roomId > 0L ? userInfo.roomId : userInfo.roomIdLong;

		if (roomId > 0) {
			rootView.findViewById(R.id.roomid_layout).setVisibility(View.VISIBLE);
			roomIdView.setText(roomId + "");
			roomIdView.setTextColor(Color.BLACK);
		} else {
			rootView.findViewById(R.id.roomid_layout).setVisibility(View.GONE);
			roomIdView.setText("");
			// The callback is told only when neither field holds a positive id.
			callback.onNoRoomId();
		}
	}

	private void refreshArtistName() {
		// A non-empty name always shows the row; without one, artistEditState decides.
		if (artistNameView != null && !EmptyUtils.isEmpty(artistNameText)) {
			artistNameView.setText(artistNameText);
			artistNameView.setTextColor(Color.BLACK);
			editArtistNameLayout.setVisibility(VISIBLE);
		} else {
			if (artistEditState == 1) {
				editArtistNameLayout.setVisibility(VISIBLE);
			} else {
				editArtistNameLayout.setVisibility(GONE);
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Each click first checks ProcessUtils.isAvailable; if that fails, a short toast is shown
		// and nothing else happens.
		if (!ProcessUtils.isAvailable(getContext())) {
			Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
			return;
		}
		switch (view.getId()) {
			case R.id.edit_head_layout:
				callback.editHead();
				break;
			case R.id.edit_nickname_layout:
				callback.editNickname();
				break;
			case R.id.edit_artistname_layout:
				// If no info has been cached yet, it is taken from the callback just before
				// editing.
				if (artistNameInfo == null) {
					artistNameInfo = callback.getArtistNameInfo();
				}
				callback.editArtistName(artistNameInfo);
			break;
			case R.id.edit_sexual_layout:
				callback.editSexual();
				break;
			case R.id.edit_birthday_layout:

				// The dialog is built once and reused, so its starting date comes from the
				// userInfo at first open; later loads don't move it.
				if (birthdayDialog == null) {
					// Before the user info is loaded no birthday is known: 0, as for no birthday.
					int birthday = userInfo != null ? userInfo.birthday : 0;
					birthdayDialog = new DatePickerDialog(getContext(), this,
							BirthdayFormatter.getYear(birthday),
							BirthdayFormatter.getMonth(birthday) - 1,
							BirthdayFormatter.getDay(birthday));
				}
				birthdayDialog.show();
				break;
			case R.id.edit_hometown_layout:
				callback.editHometown();
				break;
			case R.id.edit_signature_layout:
				callback.editSignature();
				break;
			case R.id.edit_description_layout:
				callback.editDescription();
				break;
			default:
				break;
		}
	}

	public String getNickName() {
		return nicknameText.getText().toString();
	}

	public String getSignatureText() {
		String signatureText;
		Object tag = signatureView.getTag();
		// A TRUE tag means the placeholder is shown, so an empty string is returned rather than
		// the prompt text; a FALSE tag or no tag returns the visible text.
		if (tag instanceof Boolean) {
			boolean showErrorText = (boolean) tag;
			if (showErrorText) {
				signatureText = "";
			} else {
				signatureText = signatureView.getText().toString();
			}
		} else {
			signatureText = signatureView.getText().toString();
		}
		return signatureText;
	}

	public void setSexualText(int resId) {
		sexualView.setText(resId);
	}

	public void setCityText(String text) {
		hometownView.setText(text);
	}

	public void setNickname(String name) {
		nicknameText.setText(name);
	}

	/**
	 * Refreshes the row's visibility through refreshArtistName, and also writes the name into the
	 * cached info when there is one.
	 */
	public void setArtistName(String artistName) {
		artistNameText = artistName;
		refreshArtistName();

		if(artistNameInfo != null){
			artistNameInfo.artistName = artistName;
		}
	}

	public void setSignature(String signature) {
		if (EmptyUtils.isEmpty(signature)) {
			// The tag marks placeholder text for getSignatureText.
			signatureView.setTag(Boolean.TRUE);
			signatureView.setText(ResourceUtils.getString(R.string.str_title_enter_signature));
			signatureView.setTextColor(ResourceUtils.getColor(R.color.font_color_8));
		} else {
			signatureView.setTag(Boolean.FALSE);
			signatureView.setText(signature);
			signatureView.setTextColor(Color.BLACK);
		}
	}

	public void setDescription(String description) {
		if (EmptyUtils.isEmpty(description)) {
			// The tag marks placeholder text for getDescriptionText.
			descriptionView.setTag(Boolean.TRUE);
			descriptionView.setText(ResourceUtils.getString(R.string.str_title_enter_description));
			descriptionView.setTextColor(ResourceUtils.getColor(R.color.font_color_8));
		} else {
			descriptionView.setTag(Boolean.FALSE);
			descriptionView.setText(description);
			descriptionView.setTextColor(Color.BLACK);
		}
	}

	/**
	 * Only stores the info without touching any view; it affects the birthday picker only if the
	 * dialog has not been built yet.
	 */
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * Same tag rule as getSignatureText: placeholder text comes back as an empty string.
	 */
	public String getDescriptionText() {
		String descriptionText;
		Object tag = descriptionView.getTag();
		if (tag instanceof Boolean) {
			boolean showErrorText = (boolean) tag;
			if (showErrorText) {
				descriptionText = "";
			} else {
				descriptionText = descriptionView.getText().toString();
			}
		} else {
			descriptionText = descriptionView.getText().toString();
		}
		return descriptionText;
	}
}
