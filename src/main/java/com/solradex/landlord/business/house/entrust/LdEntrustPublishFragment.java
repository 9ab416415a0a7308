/*
 * First screen of an entrust-publish flow: the user picks a city, an estate, a building, a unit
 * and a room number, enters floor area, and chooses a layout and a years-held band. Every entry is
 * written into the shared HousePublicInfo singleton by a text watcher, a checkbox listener or a
 * picker callback, and each of those then calls editIsNull to decide whether the next button is
 * enabled. Pickers are DialogListFragment pages opened through LdPageJumpBuilder, and each returns
 * its choice to a SelectListener. When the server does not lock a list, building and unit lists
 * end with an extra custom entry, which switches that row to free-text input with its own
 * checkbox. Pressing next sends a check request and, on success, opens
 * LdEntrustPublishHouseInfoFragment with the collected values in a Bundle.
 */
package com.solradex.landlord.business.house.entrust;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrefen.network.base.PeonyError;
import com.zenrefen.network.listener.OnReceivedDataListener;
import com.zenrefen.network.listener.OnReceivedErrorListener;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.common.LFCallActivity;
import com.solradex.base.util.ToastUtil;
import com.solradex.tool.SystemUtil;
import com.solradex.landlord.R;
import com.solradex.landlord.base.LdBaseFragment;
import com.solradex.landlord.base.LdBaseFragmentV2;
import com.solradex.landlord.base.LdBaseResponse;
import com.solradex.landlord.base.LdLoadingLayout;
import com.solradex.landlord.business.commfragment.LdErrorData;
import com.solradex.landlord.business.commfragment.LdErrorFragment;
import com.solradex.landlord.business.search.LdHouseSearchFragmentV3;
import com.solradex.landlord.common.util.ArrayPassengerUtil;
import com.solradex.landlord.manager.LdPageJumpBuilder;
import com.solradex.landlord.model.request.details.HousePublicInfo;
import com.solradex.landlord.model.request.entrust.LdCheckHouseIsSellRequest;
import com.solradex.landlord.model.request.entrust.LdGetCityListRequest;
import com.solradex.landlord.model.request.entrust.LdGetEstateSubIsLookRequest;
import com.solradex.landlord.model.request.entrust.LdGetUnitListRequest;
import com.solradex.landlord.model.request.entrust.LdSendVerifyCodeRequest;
import com.solradex.landlord.model.response.DialogselectModel;
import com.solradex.landlord.model.response.entrust.LdBuildingData;
import com.solradex.landlord.model.response.entrust.LdBuildingResponse;
import com.solradex.landlord.model.response.entrust.LdCityResponse;
import com.solradex.landlord.model.response.entrust.LdEstateUnitData;
import com.solradex.landlord.model.response.entrust.LdEstateUnitResponse;
import com.solradex.landlord.model.response.entrust.LdFirstPublicResultData;
import com.solradex.landlord.model.response.entrust.LdFirstPublicResultResponse;
import com.solradex.landlord.model.response.entrust.LdGetCityListResponse;
import com.solradex.landlord.model.response.entrust.LdReleaseResponse;
import com.solradex.landlord.model.response.entrust.UnitResponse;
import com.solradex.landlord.model.response.search.EstateSearchResponse;
import com.solradex.landlord.util.GeneratedClassUtils;
import com.solradex.landlord.util.LdInputUtil;
import com.solradex.net.ops.LFCityOps;
import com.solradex.ops.LFUiOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.widget.DialogListFragment;
import com.solradex.widget.LdTitleView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 委托发布第一个页面
 */

@EFragment(resName =  "ld_fragment_entrust_publish")
public class LdEntrustPublishFragment extends LdBaseFragment {
	/**
	 * Root layout of the page; init makes it focusable, and every loading overlay here is attached
	 * to the same layout id.
	 */
	@ViewById(resName = "entrust_publish_layout")
	public View mViewRootLayout;
	@ViewById(resName = "ld_city_text")   //展示城市
	TextView mCityText;
	@ViewById(resName = "ld_city_layout")
	LinearLayout mCityLayout;
	@ViewById(resName = "ld_estate_base_name")
	public
	TextView mEstateBaseName;
	@ViewById(resName = "ld_building_name_layout")
	public LinearLayout mBuildingNameLayout;
	@ViewById(resName = "ld_building_name_text")
	public
	TextView mBuildingNameText;
	/**
	 * Free-text building input, shown in custom mode only; its watcher copies the text into
	 * HousePublicInfo's building.
	 */
	@ViewById(resName = "ld_building_name")
	public
	EditText mBuildingName;
	@ViewById(resName = "buildingCheckBoxLayout")
	LinearLayout mBuildingCheckBoxLayout;
	/**
	 * Checkbox in the custom building row: checked stores building "0" with isSingleBuilding 1,
	 * and unchecked stores the typed text with isSingleBuilding 0 (see checkBoxSelect).
	 */
	@ViewById(resName = "buildingCheckBox")
	CheckBox mBuildingChekBox;
	@ViewById(resName = "unitCheckBoxLayout")
	LinearLayout mUnitCheckBoxLayout;
	@ViewById(resName = "unitCheckBox")
	CheckBox mUnitCheckBox;
	@ViewById(resName = "ld_unit_name_layout")
	public LinearLayout mUnitNameLayout;
	@ViewById(resName = "ld_unit_name_text")
	public
	TextView mUnitNameText;
	@ViewById(resName = "ld_unit_name")
	public
	EditText mUnitgName;
	@ViewById(resName = "villaCheckBoxLayout")
	LinearLayout mVillaCheckBoxLayout;
	/**
	 * Checked stores room "0" and isVilla 1 and disables the room input; unchecked restores the
	 * typed room and isVilla 0.
	 */
	@ViewById(resName = "villaCheckBox")
	CheckBox mVillaCheckBox;
	@ViewById(resName = "ld_house_number_layout")
	public LinearLayout mHouseNumberLayout;
	@ViewById(resName = "ld_house_number")
	public EditText mHouseNumber;
	/**
	 * Shows the chosen layout; editIsNull requires its text to be non-empty and different from the
	 * all-zero layout text.
	 */
	@ViewById(resName = "ld_entrust_house_type_name") //户型
	Button mEntrustHouseType;
	@ViewById(resName = "ld_entrust_house_area_ed")
	EditText mEntrustHouseArea;
	/**
	 * Shows the chosen years-held band; both editIsNull and onNext require this text to be
	 * non-empty.
	 */
	@ViewById(resName = "ld_btn_sel_only")  //满几年
	Button mEntrustOnly;
	/**
	 * Checked by default in init; jumpPublishTask stores its state as 1 or 0 through
	 * HousePublicInfo.setOnlyOne.
	 */
	@ViewById(resName = "id_push_switch")
	CheckBox mIsOnlyOne;
	@ViewById(resName = "entrust_title")
	LdTitleView mEntrustTitle;
	@ViewById(resName = "entrust_next")
	public
	Button mEntrustNext;
	private Dialog mDialog;

	@ViewById(resName = "ld_unit_number_layout")
	public LinearLayout mUnitNumberLayout;
	@ViewById(resName = "house_unit_imageView")
	ImageView mUnitImage;
	@ViewById(resName = "house_building_imageView")
	ImageView mBuildingImage;
	@ViewById(resName = "building_line")
	View mBuildingLine;
	/**
	 * Full city list from the last successful city request; stays null until then, and getCity
	 * refuses to open the picker while it is null.
	 */
	private List<LdCityResponse> mCityData;
	/**
	 * Currently selected city; while it is null, editIsNull returns without touching the next
	 * button.
	 */
	private LdCityResponse mCity;
	private ArrayPassengerUtil mArrayPassengerUtil;
	private LdCheckBoxAnimator checkBoxAnimator;
	private ArrayList<LdBuildingResponse> buildingList;
	private List<UnitResponse> unitList;
	/**
	 * Lock flag shared by the building and unit pickers, taken from the lockStatus of whichever
	 * list response came last; when false, a custom entry is appended to the list before it is
	 * shown.
	 */
	private boolean isLock = false;
	/**
	 * Estate chosen in the search page; nextRequest and jumpPublishTask read its estate and
	 * sub-estate ids.
	 */
	private EstateSearchResponse.EstateModel mEstateModel;

	private LdFirstPublicResultData mResultData;

	private TextView contentTxt;
	private TextView verificationCode;
	/**
	 * Seconds left in the countdown; the timer thread decrements it after each tick.
	 */
	private int mCountNumber = 0;
	private Timer mTimer;

	/**
	 * Hides the soft keyboard whenever the page pauses so it does not stay open over the next
	 * screen.
	 */
	@Override
	public void onPause() {
		super.onPause();
		SystemUtil.hideSoftInput(getActivity());
	}

	/**
	 * Runs once the views are bound; the animator must exist before isLockBuildingView uses it,
	 * and HousePublicInfo is reset before the watchers are attached so they start from cleared
	 * values.
	 */
	@AfterViews
	public void init() {
		mArrayPassengerUtil = ArrayPassengerUtil.getInstance();
		checkBoxAnimator = new LdCheckBoxAnimator();
		// Starts the building row in picker mode: picker text shown, custom input and checkbox
		// hidden.
		isLockBuildingView(true);
		HousePublicInfo.getInstance().init();
		editChangeText();
		// Starts the city request; the current city is preselected when the list arrives.
		getCityRequest();
		villaCheck();
		mEntrustTitle.setTitleOnClikListener(new LdTitleView.TopTitleOnClikListener() {
			@Override
			public void onBackClick() {
				getActivity().finish();
			}

			@Override
			public void onSubmitClick() {
			}
		});
		// Lets the root layout itself take focus.
		mViewRootLayout.setFocusable(true);
		mViewRootLayout.setFocusableInTouchMode(true);
		// The flag defaults to checked; its state is only read when the next page is opened.
		mIsOnlyOne.setChecked(true);
	}

	/**
	 * 是否锁楼栋
	 *
	 * @param isLockBuilding
	 */
	private void isLockBuildingView(boolean isLockBuilding) {
		// true returns the row to picker mode: if the custom checkbox was left checked it is
		// cleared with an animation, otherwise the custom views are just hidden.
		if (isLockBuilding) {
			if (mBuildingChekBox.isChecked()) {
				cleanCheckBoxSelect(mBuildingChekBox, mBuildingCheckBoxLayout, mBuildingName, mBuildingNameText);
			} else {
				viewIsHide(mBuildingCheckBoxLayout, mBuildingName, mBuildingNameText);
			}

		} else {
			// false enters custom mode: the checkbox row fades in, a fresh listener replaces any
			// earlier one, and the input is shown and focused before the keyboard opens.
			checkBoxIsHide(mBuildingName, mBuildingChekBox, mBuildingCheckBoxLayout);
			mBuildingChekBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					checkBoxSelect(mBuildingChekBox, mBuildingNameText, mBuildingName, mBuildingCheckBoxLayout);
				}
			});
			//点击自定义的话，输入框变为可见
			setChekBoxAlpha(mBuildingName, mBuildingChekBox, mBuildingNameText);
			showKeyBoard(mBuildingName);
		}
	}

	/**
	 * 设置选择框
	 *
	 * @param edit
	 * @param checkBox
	 * @param text
	 */
	private void setChekBoxAlpha(EditText edit, CheckBox checkBox, TextView text) {
		// Fades the input from fully transparent to opaque, swaps it in for the picker text, and
		// asks for focus so the keyboard that follows targets this field.
		checkBoxAnimator.setAlphaAnimator(edit, (float) 0.0, (float) 1.0, checkBox);
		edit.setVisibility(View.VISIBLE);
		text.setVisibility(View.GONE);
		edit.setFocusable(true);
		edit.setFocusableInTouchMode(true);
		edit.requestFocusFromTouch();
	}

	/**
	 * 是否锁单元
	 *
	 * @param isUnitBuilding
	 */
	private void isLockUnitView(boolean isUnitBuilding) {
		// Same two modes as isLockBuildingView, applied to the unit row and its checkbox.
		if (isUnitBuilding) {
			if (mUnitCheckBox.isChecked()) {
				cleanCheckBoxSelect(mUnitCheckBox, mUnitCheckBoxLayout, mUnitgName, mUnitNameText);
			} else {
				viewIsHide(mUnitCheckBoxLayout, mUnitgName, mUnitNameText);
			}
		} else {
			checkBoxIsHide(mUnitgName, mUnitCheckBox, mUnitCheckBoxLayout);
			mUnitCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					checkBoxSelect(mUnitCheckBox, mUnitNameText, mUnitgName, mUnitCheckBoxLayout);
				}
			});
			setChekBoxAlpha(mUnitgName, mUnitCheckBox, mUnitNameText);
			showKeyBoard(mUnitgName);
		}
	}

	/**
	 * 点击自定义按钮
	 *
	 * @param mSelectType
	 * @param mCheckBox
	 * @param mLinearLayout
	 */
	private void checkBoxIsHide(EditText mSelectType, CheckBox mCheckBox, LinearLayout mLinearLayout) {
		// The input's visibility decides the action: a hidden input means the row is entering
		// custom mode, so the checkbox row fades in; a visible input means it is leaving, so the
		// checkbox is cleared and its row hidden.
		if (mSelectType.getVisibility() == View.GONE) {
			checkBoxAnimator.setAlphaAnimator(mLinearLayout, (float) 0.0, (float) 1.0, mCheckBox);
			mLinearLayout.setVisibility(View.VISIBLE);
		} else {
			// setChecked can fire the checkbox listener if the state actually changes, so this can
			// run checkBoxSelect as well.
			mCheckBox.setChecked(false);
			mLinearLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 选择框状态改变时调取当前方法
	 *
	 * @param mCheckBox
	 * @param mTextView
	 */
	private void checkBoxSelect(CheckBox mCheckBox, TextView mTextView, EditText mEditText, LinearLayout checkBoxLayout) {
		// A visible picker text means the row is not in custom mode, so any check is undone and
		// the checkbox row hidden instead of storing anything.
		if (mTextView.getVisibility() == View.VISIBLE) {
			mCheckBox.setChecked(false);
			checkBoxLayout.setVisibility(View.GONE);
		} else {
			if (mCheckBox.isChecked()) {
				// Checked: the input is disabled and the fixed value "0" with flag 1 is stored for
				// whichever row's checkbox this is, whatever text was typed.
				checkBoxAnimator.setHideAnimator(checkBoxLayout, mEditText, mCheckBox);
				mEditText.setVisibility(View.VISIBLE);
				mTextView.setVisibility(View.GONE);
				mEditText.setEnabled(false);
				if (mCheckBox == mBuildingChekBox) {
					HousePublicInfo.getInstance().setBuilding("0");
					HousePublicInfo.getInstance().setIsSingleBuilding(1);
				} else if (mCheckBox == mUnitCheckBox) {
					HousePublicInfo.getInstance().setUnit("0");
					HousePublicInfo.getInstance().setIsSingleUnit(1);
				}
			} else {
				// Unchecked: the input is enabled again and its current text is stored with flag
				// 0, so text typed before checking comes back.
				checkBoxAnimator.setShowAnimator(checkBoxLayout, mEditText, mCheckBox);
				mEditText.setEnabled(true);
				mEditText.setVisibility(View.VISIBLE);
				mTextView.setVisibility(View.GONE);
				if (mCheckBox == mBuildingChekBox) {
					HousePublicInfo.getInstance().setBuilding(mEditText.getText().toString());
					HousePublicInfo.getInstance().setIsSingleBuilding(0);
				} else if (mCheckBox == mUnitCheckBox) {
					HousePublicInfo.getInstance().setUnit(mEditText.getText().toString());
					HousePublicInfo.getInstance().setIsSingleUnit(0);
				}
			}
		}
		// Runs in every branch, because each one may change the stored building or unit.
		editIsNull();
	}

	/**
	 * 自定义调取键盘
	 *
	 * @param editText
	 */
	public void showKeyBoard(final EditText editText) {
		// Opens the keyboard 300 ms later on this thread's looper, after the visibility and focus
		// changes made just before the call.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				LdInputUtil.showKeyBoard(getActivity(), editText);
			}
		}, 300);
	}

	/**
	 * view显示隐藏
	 *
	 * @param mCheckBoxLayout
	 * @param mTextLayout
	 * @param mSelectType
	 */
	private void viewIsHide(LinearLayout mCheckBoxLayout, EditText mTextLayout, TextView mSelectType) {
		// Plain picker-mode reset with no animation, used when the checkbox is not checked.
		mCheckBoxLayout.setVisibility(View.GONE);
		mTextLayout.setVisibility(View.GONE);
		mSelectType.setVisibility(View.VISIBLE);
	}

	/**
	 * 清空选择框，并恢复初始效果
	 *
	 * @param mCheckBox
	 * @param mCheckBoxLayout
	 * @param mTextLayout
	 * @param mSelectType
	 */
	private void cleanCheckBoxSelect(CheckBox mCheckBox, LinearLayout mCheckBoxLayout, EditText mTextLayout, TextView mSelectType) {
		// The checkbox is made visible before it is unchecked and animated back, so it can be seen
		// while it fades out.
		mCheckBox.setVisibility(View.VISIBLE);
		mCheckBox.setChecked(false);
		checkBoxAnimator.setOriginalLocationAnimator(mCheckBoxLayout, mTextLayout, mCheckBox);
		mCheckBoxLayout.setVisibility(View.VISIBLE);
		checkBoxAnimator.setAlphaAnimator(mCheckBoxLayout, (float) 1.0, (float) 0.0, mCheckBox);
		mTextLayout.setEnabled(true);
		mTextLayout.setVisibility(View.GONE);
		mSelectType.setVisibility(View.VISIBLE);
	}

	/**
	 * 判断当前编辑框的值是否为空  并决定下一步按钮是否可用
	 */
	private void editIsNull() {
		// Enables the next button only when every required value is present; the city's unit type
		// selects which rule applies.
		if (mCity != null) {
			// Any unit type other than 1 hides the unit row (see refreshUnitLayout), so the unit
			// is not required here.
			if (mCity.getUnitType() != 1) {
				// Requires a non-empty building and room, a non-null non-zero area, a non-empty
				// layout that is not all zeros, and a years-held choice; area 0.0 counts as
				// missing.
				if (HousePublicInfo.getInstance().getBuilding() != null && HousePublicInfo.getInstance().getBuilding().length() != 0
						&& HousePublicInfo.getInstance().getRoom().length() != 0 && HousePublicInfo.getInstance().getSpaceArea() != null
						&& HousePublicInfo.getInstance().getSpaceArea().floatValue() != 0 && mEntrustHouseType.getText().length() != 0
						&& !mEntrustHouseType.getText().toString().equals("0室0厅0卫") && mEntrustOnly.getText().toString().length() != 0) {
					// Enabled state: button selected, text set to the enabled colour.
					mEntrustNext.setEnabled(true);
					mEntrustNext.setTextColor(0xff4081d6);
					mEntrustNext.setSelected(true);
				} else {
					mEntrustNext.setTextColor(0xff999999);
					mEntrustNext.setSelected(false);
					mEntrustNext.setEnabled(false);
				}
			} else {
				// Unit type 1: the same rule, plus a non-empty stored unit.
				if (HousePublicInfo.getInstance().getBuilding() != null && HousePublicInfo.getInstance().getBuilding().length() != 0
						&& HousePublicInfo.getInstance().getRoom().length() != 0 && HousePublicInfo.getInstance().getUnit().length() != 0 && HousePublicInfo.getInstance().getSpaceArea() != null
						&& HousePublicInfo.getInstance().getSpaceArea().floatValue() != 0 && mEntrustHouseType.getText().length() != 0
						&& !mEntrustHouseType.getText().toString().equals("0室0厅0卫") && mEntrustOnly.getText().toString().length() != 0) {
					mEntrustNext.setEnabled(true);
					mEntrustNext.setTextColor(0xff4081d6);
					mEntrustNext.setSelected(true);
				} else {
					mEntrustNext.setTextColor(0xff999999);
					mEntrustNext.setSelected(false);
					mEntrustNext.setEnabled(false);
				}
			}
		}
	}


	/**
	 * 别墅选中监听
	 */
	private void villaCheck() {
		mVillaCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Every toggle is applied, so the stored room always follows the checkbox state.
					mVillaCheckBox.setEnabled(true);
					// Checked hides the room input behind the checkbox animation and stores room
					// "0"; unchecked brings the input back and restores its text as the room.
					if (mVillaCheckBox.isChecked()) {
						checkBoxAnimator.setHideAnimator(mVillaCheckBoxLayout, mHouseNumberLayout, mVillaCheckBox);
						mHouseNumber.setVisibility(View.VISIBLE);
						mHouseNumber.setEnabled(false);
						HousePublicInfo.getInstance().setRoom("0");
						HousePublicInfo.getInstance().setIsVilla(1);
					} else {
						checkBoxAnimator.setShowAnimator(mVillaCheckBoxLayout, mHouseNumberLayout, mVillaCheckBox);
						mHouseNumber.setEnabled(true);
						mHouseNumber.setVisibility(View.VISIBLE);
						HousePublicInfo.getInstance().setRoom(mHouseNumber.getText().toString());
						HousePublicInfo.getInstance().setIsVilla(0);
					}
					editIsNull();
			}
		});

	}

	/**
	 * 对每个edit进行值改变监听
	 */
	private void editChangeText() {
		// Each input copies its text into HousePublicInfo after every change and then re-checks
		// the next button; the two picker text views only toggle their arrow icons.
		mBuildingName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// An emptied field clears the stored building.
				if (!TextUtils.isEmpty(mBuildingName.getText().toString())) {
					HousePublicInfo.getInstance().setBuilding(mBuildingName.getText().toString());
				} else {
					HousePublicInfo.getInstance().setBuilding("");
				}
				editIsNull();
			}
		});
		mBuildingNameText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The arrow icon beside the building picker text is shown only while that text is
				// non-empty.
				if (!TextUtils.isEmpty(mBuildingNameText.getText().toString())) {
					mBuildingImage.setVisibility(View.VISIBLE);
				} else {
					mBuildingImage.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		mUnitgName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only non-empty text is stored, so clearing this field leaves the previous unit
				// in HousePublicInfo.
				if (!TextUtils.isEmpty(mUnitgName.getText().toString())) {
					HousePublicInfo.getInstance().setUnit(mUnitgName.getText().toString());
				}
				editIsNull();
			}
		});
		mUnitNameText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The arrow icon beside the unit picker text is shown only while that text is
				// non-empty.
				if (!TextUtils.isEmpty(mUnitNameText.getText().toString())) {
					mUnitImage.setVisibility(View.VISIBLE);
				} else {
					mUnitImage.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		mHouseNumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// An emptied field clears the stored room.
				if (!TextUtils.isEmpty(mHouseNumber.getText().toString())) {
					HousePublicInfo.getInstance().setRoom(mHouseNumber.getText().toString());
				} else {
					HousePublicInfo.getInstance().setRoom("");
				}
				editIsNull();
			}
		});
		mEntrustHouseArea.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(mEntrustHouseArea.getText().toString())) {
					// Text that is not a valid number stores null.
					try {
						// Goes through double: "89.5" is stored as 89.5, while "." fails to parse
						// and lands in the catch below.
						HousePublicInfo.getInstance().setSpaceArea(BigDecimal.valueOf(Double.valueOf(mEntrustHouseArea.getText().toString())));
					} catch (NumberFormatException e) {
						HousePublicInfo.getInstance().setSpaceArea(null);
					}
				} else {
					HousePublicInfo.getInstance().setSpaceArea(null);
				}
				editIsNull();
			}
		});
	}

	/**
	 * 城市请求
	 */
	private void getCityRequest() {
		// The city label cannot be tapped until the list has loaded; it is re-enabled only on
		// success with data.
		mCityText.setEnabled(false);
		LdLoadingLayout loading = new LdLoadingLayout(getActivity(), R.id.entrust_publish_layout,
				R.layout.ld_loading_layout_transparent, 0);
		LdGetCityListRequest mLdGetCityListRequest = new LdGetCityListRequest();
		loadData(mLdGetCityListRequest, LdGetCityListResponse.class, new OnReceivedDataListener<LdGetCityListResponse>() {
			@Override
			public void onReceivedData(LdGetCityListResponse response) {
				if (response.succeeded()) {
					mCityText.setEnabled(true);
					if(response.getData() != null) {
						mCityData = response.getData();
						if (mCityData.size() > 0) {
							// Selects the entry whose id matches the app's current city; the loop
							// does not stop, so if several match, the last one wins, and with no
							// match mCity stays null.
							for (int i = 0; i < mCityData.size(); i++) {
								LdCityResponse city = mCityData.get(i);
								if (city.getCityId() == LFCityOps.getCurrCity().getCityId()) {
									mCity = city;
									mCityText.setText(mCity.getCityName());
									// Shows or hides the unit row to match the preselected city.
									refreshUnitLayout(city);
								}
							}
						}
					}else {
						// A successful response with no data leaves the city label disabled with a
						// no-data text.
						mCityText.setText("暂无数据");
						mCityText.setEnabled(false);
					}
				} else {
					// Server-side failures show the response message; transport errors below show
					// the network error text.
					showDialog(response.getMessage());
				}
			}
		}, new OnReceivedErrorListener() {
			@Override
			public void onReceivedError(PeonyError error) {
				showDialog(getVolleyErrorMessage(error));
			}
		}, loading);
	}

	/**
	 * 选择城市
	 */
	@Click(resName = "ld_city_text")
	public void getCity() {
		// Opens the city picker only once the list has loaded.
		if (mCityData != null) {
			goBuildingFragment(mCityData);
		} else {
			showDialog("城市暂无数据");
		}
	}

	/**
	 * Builds labels in list order so that the position returned by the picker indexes the same
	 * list; an entry with no name becomes an empty label.
	 */
	private String[] getCityData(List<LdCityResponse> cityList) {
		String[] data = new String[cityList.size()];
		for (int i = 0; i < cityList.size(); i++) {

			String name = cityList.get(i).getCityName();
			if (cityList.get(i) != null) {
				if (TextUtils.isEmpty(name)) {
					String num = cityList.get(i).getCityName();
					if (TextUtils.isEmpty(num)) {
						data[i] = "";
					} else {
						data[i] = num;
					}
				} else {
					data[i] = name;
				}
			}
		}
		return data;
	}

	/**
	 * City picker; choosing a city resets the address fields before the new city takes effect.
	 */
	private void goBuildingFragment(final List<LdCityResponse> cityList) {
		LdPageJumpBuilder jumpBuilder = new LdPageJumpBuilder();
		Bundle bundle = new Bundle();
		DialogselectModel dialogselectModel = new DialogselectModel();
		dialogselectModel.setTitleS("选择城市");
		if (cityList != null && cityList.size() > 0) {
			dialogselectModel.setDatas(getCityData(cityList));
		}
		bundle.putSerializable("model", dialogselectModel);
		jumpBuilder.setData(bundle);
		jumpBuilder.setPage(GeneratedClassUtils.getInstance(DialogListFragment.class)).setHasAnim(false)
				.setSelectListener(new LdBaseFragmentV2.SelectListener() {
					@Override
					public void onSelected(Object o) {
						if (o != null) {
							// cleanState clears the text fields, and the building and room
							// watchers then store empty values; the unit watcher ignores empty
							// text, so the stored unit is kept.
							cleanState();
							DialogselectModel dialogselectModel = (DialogselectModel) o;
							int position = dialogselectModel.getPosition();
							mCityText.setText("");
							if (cityList != null && cityList.size() != 0) {
								if (cityList.get(position) != null) {
									// The chosen city replaces mCity, which changes the unit rule
									// used by editIsNull.
									mCity = cityList.get(position);
									refreshUnitLayout(mCity);
									mCityText.setText(mCity.getCityName());
									// Returns so that the no-match toast below is shown only when
									// the entry at that position is null.
									return;
								}
									Toast.makeText(getActivity(), "无匹配城市数据", Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(getActivity(), "无匹配城市数据", Toast.LENGTH_LONG).show();
							}

						}
					}

					@Override
					public void onCanceled() {

					}
				}).setManager(getActivity().getSupportFragmentManager()).create().jump(1);
	}

	/**
	 * 根据城市刷新单元视图
	 *
	 * @param city
	 */
	private void refreshUnitLayout(LdCityResponse city) {
		// Unit type 1 shows the unit row and its divider; any other value hides both.
		if (city.getUnitType() != 1) {
			mUnitNameLayout.setVisibility(View.GONE);
			mBuildingLine.setVisibility(View.GONE);
		} else {
			mUnitNameLayout.setVisibility(View.VISIBLE);
			mBuildingLine.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 清除选择框的状态
	 */
	private void cleanState() {
		// Hides both custom checkbox rows and unchecks every checkbox, which can fire their
		// listeners, then empties the estate, building, unit and room texts.
		mUnitCheckBoxLayout.setVisibility(View.GONE);
		mBuildingCheckBoxLayout.setVisibility(View.GONE);
		mBuildingChekBox.setChecked(false);
		mUnitCheckBox.setChecked(false);
		mVillaCheckBox.setChecked(false);
		mEstateBaseName.setText("");
		mBuildingNameText.setText("");
		mBuildingName.setText("");
		mUnitgName.setText("");
		mUnitNameText.setText("");
		mHouseNumber.setText("");
	}

	/**
	 * 填写小区名称
	 */
	@Click(resName = "ld_estate_base_name")
	public void getEstateName() {
		// The click is ignored when Avoid2Click reports a fast repeat; the same guard is used by
		// the other click handlers.
		if (!Avoid2Click.isFastDoubleClick()) {
			LdPageJumpBuilder jumpBuilder = new LdPageJumpBuilder();
			Bundle mBundle = new Bundle();
			// The search page gets this flag and the city id, so a city must already be chosen;
			// otherwise only a toast is shown.
			mBundle.putBoolean("search_from", true);
			if (mCity != null) {
				mBundle.putInt("cityId", mCity.getCityId());
				jumpBuilder.setPage(GeneratedClassUtils.getInstance(LdHouseSearchFragmentV3.class))
						.setManager(getActivity().getSupportFragmentManager())
						.setSelectListener(new LdBaseFragmentV2.SelectListener<EstateSearchResponse.EstateModel>() {
							@Override
							public void onSelected(EstateSearchResponse.EstateModel estateModel) {
								if (estateModel != null) {
									// The chosen estate's ids and name go into HousePublicInfo,
									// and any earlier building and unit are cleared because they
									// belonged to the old estate.
									mEstateModel = estateModel;
									if (!TextUtils.isEmpty(mEstateModel.getEstateName())) {
										mEstateBaseName.setText(mEstateModel.getEstateName());
									}
									HousePublicInfo.getInstance().setSubEstateId(mEstateModel.getSubEstateId());
									HousePublicInfo.getInstance().setEstateId(mEstateModel.getEstateId());
									HousePublicInfo.getInstance().setEstateName(mEstateModel.getEstateName());
									mBuildingName.setText("");
									mBuildingNameText.setText("");
									mUnitgName.setText("");
									mUnitNameText.setText("");
									isLockBuildingView(true);
									isLockUnitView(true);
									// 300 ms later the building picker opens on its own, but only
									// when the chosen estate has a non-zero sub-estate id.
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											if (HousePublicInfo.getInstance().getSubEstateId() != 0) {
												sendBuilding(HousePublicInfo.getInstance().getSubEstateId());
											}
										}
									}, 300);
								}
							}

							@Override
							public void onCanceled() {

							}
						}).setData(mBundle).create().jump(3);
			} else {
				Toast.makeText(getActivity(), "无匹配城市数据", Toast.LENGTH_LONG).show();
			}

		}
	}

	/**
	 * 填写楼栋名称的请求
	 */
	@Click(resName = "ld_building_name_text")
	public void onClickBuilding() {
		// Building list needs an estate first; nothing is requested when the stored sub-estate id
		// is 0.
		if (!Avoid2Click.isFastDoubleClick()) {
			if (TextUtils.isEmpty(mEstateBaseName.getText().toString())) {
				Toast.makeText(getActivity(), "请填写小区", Toast.LENGTH_SHORT).show();
			} else {
				if (HousePublicInfo.getInstance().getSubEstateId() != 0) {
					sendBuilding(HousePublicInfo.getInstance().getSubEstateId());
				}
			}
		}
	}

	/**
	 * 填写单元名称
	 */
	@Click(resName = "ld_unit_name_text")
	public void onClickUnit() {
		// Unit list needs both an estate and a stored building, since the unit request is filtered
		// by building number.
		if (!Avoid2Click.isFastDoubleClick()) {
			if (TextUtils.isEmpty(mEstateBaseName.getText().toString())) {
				Toast.makeText(getActivity(), "请填写小区", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(HousePublicInfo.getInstance().getBuilding())) {
				Toast.makeText(getActivity(), "请填写座栋", Toast.LENGTH_SHORT).show();
			} else {
				if (HousePublicInfo.getInstance().getSubEstateId() != 0) {
					getUnitListRequest(HousePublicInfo.getInstance().getSubEstateId());
				}
			}
		}

	}

	/**
	 * 拨打电话
	 */
	@Click(resName = "ld_make_call")
	public void makeCall() {
		// Opens the call dialog with its second content text shown.
		showCallMessage(true);
	}

	/**
	 * 获取楼栋请求
	 *
	 * @param SubEstateId
	 */
	private void sendBuilding(int SubEstateId) {
		// Asks for the sub-estate's buildings, sending the user id narrowed to int as the guest
		// id.
		final LdLoadingLayout loading = new LdLoadingLayout(getActivity(), R.id.entrust_publish_layout,
				R.layout.ld_loading_layout_transparent, 0);
		LdGetEstateSubIsLookRequest request = new LdGetEstateSubIsLookRequest();
		request.setSubEstateId(SubEstateId);
		request.setGuestId((int) LFUserInfoOps.getUserId());
		loadData(request, LdReleaseResponse.class, new OnReceivedDataListener<LdReleaseResponse>() {
			@Override
			public void onReceivedData(LdReleaseResponse response) {
				if (response.succeeded()) {
					LdBuildingData model = response.getData();
					if (model != null && model.getEstateBuildingList() != null) {
						buildingList = (ArrayList<LdBuildingResponse>) model.getEstateBuildingList();
						// lockStatus 1 marks the list as locked, so no custom entry is added and
						// free-text entry is not offered.
						isLock = model.getLockStatus() == 1;
						goBuildingFragment(buildingList);
					} else {
						// With no list in the response, the picker opens on an empty list; isLock
						// keeps its value from the previous response, so the list shows just the
						// custom entry when unlocked and nothing when locked.
						goBuildingFragment(new ArrayList<LdBuildingResponse>());
					}
				} else {
					showDialog(response.getMessage());
				}
			}
		}, new OnReceivedErrorListener() {
			@Override
			public void onReceivedError(PeonyError error) {
				showDialog(getVolleyErrorMessage(error));
			}
		}, loading);
	}

	/**
	 * 楼栋弹窗
	 */

	private void goBuildingFragment(ArrayList<LdBuildingResponse> buildingList) {
		// Appends the custom entry to the list passed in before the labels are built, so when
		// unlocked that entry is always the last label.
		appendBuildingCustom(buildingList);
		LdPageJumpBuilder jumpBuilder = new LdPageJumpBuilder();
		Bundle bundle = new Bundle();
		DialogselectModel dialogselectModel = new DialogselectModel();
		dialogselectModel.setTitleS("选择座栋");
		dialogselectModel.setDatas(getDatas(buildingList));
		bundle.putSerializable("model", dialogselectModel);
		jumpBuilder.setData(bundle);
		jumpBuilder.setPage(GeneratedClassUtils.getInstance(DialogListFragment.class)).setHasAnim(false)
				.setSelectListener(new LdBaseFragmentV2.SelectListener() {
					@Override
					public void onSelected(Object o) {
						if (o != null) {
							DialogselectModel dialogselectModel = (DialogselectModel) o;
							int position = dialogselectModel.getPosition();
							// Any earlier building and unit are cleared and both rows go back to
							// picker mode before the new choice is applied.
							mUnitNameText.setText("");
							mUnitgName.setText("");
							mBuildingNameText.setText("");
							mBuildingName.setText("");
							isLockBuildingView(true);
							isLockUnitView(true);
							if (!isLock) {
								// Unlocked lists end with the custom entry, so only positions
								// below the last index are real buildings: with 3 buildings the
								// list holds 4, position 2 passes (4 > 3) and position 3 fails (4
								// > 4), switching to custom input.
								if (buildingList.size() > (position + 1)) {
									if (!TextUtils.isEmpty(buildingList.get(position).getBuildingName())) {
										mBuildingName.setText(buildingList.get(position).getBuildingName());
										mBuildingNameText.setText(buildingList.get(position).getBuildingName());
									} else {
										mBuildingName.setText(buildingList.get(position).getBuildingNumber());
										mBuildingNameText.setText(buildingList.get(position).getBuildingNumber());
									}
									// The stored building is always the building number, while the
									// text shown prefers the name and falls back to the number.
									HousePublicInfo.getInstance().setBuilding(buildingList.get(position).getBuildingNumber());
								} else {
									isLockBuildingView(false);
								}
							} else {
								// Locked lists have no custom entry, so any position is a real
								// building.
								if (buildingList != null && buildingList.size() > 0) {
									if (!TextUtils.isEmpty(buildingList.get(position).getBuildingName())) {
										mBuildingName.setText(buildingList.get(position).getBuildingName());
										mBuildingNameText.setText(buildingList.get(position).getBuildingName());
									} else {
										mBuildingName.setText(buildingList.get(position).getBuildingNumber());
										mBuildingNameText.setText(buildingList.get(position).getBuildingNumber());
									}
									HousePublicInfo.getInstance().setBuilding(buildingList.get(position).getBuildingNumber());
								}
							}
						}
					}

					@Override
					public void onCanceled() {

					}
				}).setManager(getActivity().getSupportFragmentManager()).create().jump(1);
	}

	/**
	 * Adds the custom entry in place, which changes the caller's list.
	 */
	private void appendBuildingCustom(ArrayList<LdBuildingResponse> buildingList) {
		if (!isLock) {
			LdBuildingResponse model = new LdBuildingResponse();
			model.setBuildingName("自定义");
			buildingList.add(model);
		}
	}

	/**
	 * Label for each entry: its name, or its number when the name is empty, or an empty label when
	 * both are empty.
	 */
	private String[] getDatas(ArrayList<LdBuildingResponse> buildingList) {
		String[] data = new String[buildingList.size()];
		for (int i = 0; i < buildingList.size(); i++) {

			String name = buildingList.get(i).getBuildingName();
			if (buildingList.get(i) != null) {
				if (TextUtils.isEmpty(name)) {
					String num = buildingList.get(i).getBuildingNumber();
					if (TextUtils.isEmpty(num)) {
						data[i] = "";
					} else {
						data[i] = num;
					}
				} else {
					data[i] = name;
				}
			}
		}
		return data;
	}

	/**
	 * 单元请求
	 *
	 * @param subEstateId
	 */

	private void getUnitListRequest(int subEstateId) {
		// Asks for the units of the stored building within the sub-estate.
		LdLoadingLayout loading = new LdLoadingLayout(getActivity(), R.id.entrust_publish_layout,
				R.layout.ld_loading_layout_transparent, 0);
		final LdGetUnitListRequest mUnitListRequest = new LdGetUnitListRequest();
		mUnitListRequest.setSubEstateId(subEstateId);
		mUnitListRequest.setBuildingNumber(HousePublicInfo.getInstance().getBuilding());
		loadData(mUnitListRequest, LdEstateUnitResponse.class, new OnReceivedDataListener<LdEstateUnitResponse>() {
			@Override
			public void onReceivedData(LdEstateUnitResponse response) {
				if (response.succeeded()) {
					if (response.getData() != null) {
						LdEstateUnitData unitData = response.getData();
						if (unitData!= null && unitData.getUnitList() != null) {
							unitList = unitData.getUnitList();
							// Overwrites the shared isLock, so the building picker's lock state is
							// replaced by the unit list's.
							isLock = unitData.getLockStatus() == 1 ? true : false;
							goUnitFragment(unitList);
						}else{
							// With no unit list in the data, the list kept from the previous
							// request is reused, or an empty one if there was none; a null data
							// object shows no picker.
							if (unitList == null) {
								unitList = new ArrayList<UnitResponse>();
							}
							goUnitFragment(unitList);
						}
					}
				} else {
					showDialog(response.getMessage(), "确定", "", null);
				}
			}
		}, new OnReceivedErrorListener() {
			@Override
			public void onReceivedError(PeonyError error) {
				showDialog(getVolleyErrorMessage(error), "确定", "", null);
			}
		}, loading);
	}

	/**
	 * 单元弹窗
	 */
	private void goUnitFragment(List<UnitResponse> unitList) {
		// Same pattern as the building picker: a custom entry is appended when unlocked, and
		// labels prefer the display name over the unit name.
		appendUnitCustom(unitList);
		LdPageJumpBuilder jumpBuilder = new LdPageJumpBuilder();
		Bundle bundle = new Bundle();
		DialogselectModel dialogselectModel = new DialogselectModel();
		dialogselectModel.setTitleS("选择单元号");
		if (unitList != null && unitList.size() != 0) {
			dialogselectModel.setDatas(getUnitDatas(unitList));
		}
		bundle.putSerializable("model", dialogselectModel);
		jumpBuilder.setData(bundle);
		jumpBuilder.setPage(GeneratedClassUtils.getInstance(DialogListFragment.class)).setHasAnim(false)
				.setSelectListener(new LdBaseFragmentV2.SelectListener() {
					@Override
					public void onSelected(Object o) {
						if (o != null) {
							DialogselectModel dialogselectModel = (DialogselectModel) o;
							int position = dialogselectModel.getPosition();
							mUnitNameText.setText("");
							mUnitgName.setText("");
							if (!isLock) {
								// With the custom entry last, position + 1 below the size means a
								// real unit; for example, with 2 units the size is 3, so positions
								// 0 and 1 are real and position 2 opens custom entry.
								if (unitList.size() > (position + 1)) {
									if (!TextUtils.isEmpty(unitList.get(position).getUnitNameStr())) {
										mUnitgName.setText(unitList.get(position).getUnitNameStr());
										mUnitNameText.setText(unitList.get(position).getUnitNameStr());
									} else {
										mUnitgName.setText(unitList.get(position).getUnitName());
										mUnitNameText.setText(unitList.get(position).getUnitName());
									}
									// The stored unit is always the unit name, even when a
									// different display name is shown; the keyboard then moves on
									// to the room input.
									HousePublicInfo.getInstance().setUnit(unitList.get(position).getUnitName());
									showKeyBoard(mHouseNumber);
								} else {
									isLockUnitView(false);
								}
							} else {
								if (unitList != null && unitList.size() > 0) {
									if (!TextUtils.isEmpty(unitList.get(position).getUnitNameStr())) {
										mUnitgName.setText(unitList.get(position).getUnitNameStr());
										mUnitNameText.setText(unitList.get(position).getUnitNameStr());
									} else {
										mUnitgName.setText(unitList.get(position).getUnitName());
										mUnitNameText.setText(unitList.get(position).getUnitName());
									}
									HousePublicInfo.getInstance().setUnit(unitList.get(position).getUnitName());
									showKeyBoard(mHouseNumber);
								}
							}
						}
					}

					@Override
					public void onCanceled() {

					}
				}).setManager(getActivity().getSupportFragmentManager()).create().jump(1);
	}

	/**
	 * Adds the custom entry in place to the list being shown, which is also the unitList field
	 * when that list came from the response.
	 */
	private void appendUnitCustom(List<UnitResponse> unitList) {
		if (!isLock) {
			UnitResponse model = new UnitResponse();
			model.setUnitNameStr("自定义");
			unitList.add(model);
		}
	}

	/**
	 * Label for each unit: its display name, else its unit name, else an empty label.
	 */
	private String[] getUnitDatas(List<UnitResponse> unitList) {
		String[] data = new String[unitList.size()];
		for (int i = 0; i < unitList.size(); i++) {
			String name = unitList.get(i).getUnitNameStr();
			if (unitList.get(i) != null) {
				if (TextUtils.isEmpty(name)) {
					String num = unitList.get(i).getUnitName();
					if (TextUtils.isEmpty(num)) {
						data[i] = "";
					} else {
						data[i] = num;
					}
				} else {
					data[i] = name;
				}
			}
		}
		return data;
	}


	/**
	 * 下一步请求
	 */
	private void nextRequest() {
		// Builds the check request from the stored building, unit and room; the sub-estate id is
		// set only when the chosen estate has a non-null, non-zero one.
		final LdCheckHouseIsSellRequest mIsSellRequest = new LdCheckHouseIsSellRequest();
		mIsSellRequest.setBuildingName(HousePublicInfo.getInstance().getBuilding());
		mIsSellRequest.setUnitName(HousePublicInfo.getInstance().getUnit());
		if (mEstateModel != null && mEstateModel.getSubEstateId() != null && mEstateModel.getSubEstateId() != 0) {
			mIsSellRequest.setSubEstateId(mEstateModel.getSubEstateId());
		}
		mIsSellRequest.setRoom(HousePublicInfo.getInstance().getRoom());
		lodaRequest(mIsSellRequest);
	}

	/**
	 * Success moves on to the next page; a server failure shows its message, or a default string
	 * when the message is empty.
	 */
	private void lodaRequest(LdCheckHouseIsSellRequest mIsSellRequest) {
		LdLoadingLayout loading = new LdLoadingLayout(getActivity(), R.id.entrust_publish_layout,
				R.layout.ld_loading_layout_transparent, 0);
		loadData(mIsSellRequest, LdFirstPublicResultResponse.class, new OnReceivedDataListener<LdFirstPublicResultResponse>() {
			@Override
			public void onReceivedData(LdFirstPublicResultResponse response) {
				if (response.succeeded()) {
					jumpPublishTask(response.getData());
				} else {
					if (!TextUtils.isEmpty(response.getMessage())) {
						showDialog(response.getMessage());
					} else {
						showDialog(getResources().getString(R.string.ld_entrust_error));
					}
				}
			}
		}, new OnReceivedErrorListener() {
			@Override
			public void onReceivedError(PeonyError error) {
				// Transport errors open a full error page whose retry button sends the check
				// again.
				showErrorInfo("委托发布", getVolleyErrorMessage(error));
			}
		}, loading);
	}


	/**
	 * 拨打电话弹窗
	 */
	private void showCallMessage(boolean isNormal) {
		// Call dialog that can only be closed with its close button or by placing the call; a tap
		// outside or back does not dismiss it.
		mDialog = new Dialog(getActivity());
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setCancelable(false);
		mDialog.setCanceledOnTouchOutside(false);
		View view = View.inflate(getActivity(), R.layout.ld_layout_call_dialog, null);
		view.findViewById(R.id.img_guest_see_house_close_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Avoid2Click.isFastDoubleClick()) {
					if (null != mDialog && mDialog.isShowing()) {
						mDialog.dismiss();
						mDialog = null;
					}
				}
			}
		});
		// isNormal swaps the first content text for the second.
		if (isNormal) {
			view.findViewById(R.id.ld_dialog_content_tv).setVisibility(View.GONE);
			view.findViewById(R.id.ld_dialog_content_tv2).setVisibility(View.VISIBLE);
		}
		view.findViewById(R.id.call_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Avoid2Click.isFastDoubleClick()) {
					makeCall("4000000000", "1");
					if (null != mDialog && mDialog.isShowing()) {
						mDialog.dismiss();
						mDialog = null;
					}
				}
			}
		});
		mDialog.setContentView(view);
		mDialog.show();
		WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
		// Width is 90% of the screen, truncated by intValue: a 1080 px screen gives 972 px; height
		// is 180 dp converted to pixels.
		lp.width = BigDecimal.valueOf(LFUiOps.getScreenWidth() * 0.9).intValue();
		lp.height = LFUiOps.dip2px(180);
		mDialog.getWindow().setAttributes(lp);
	}

	/**
	 * 拨打电话
	 */
	private void makeCall(String phoneNumber, String extensionNumber) {
		// Delegates dialling, with the number and extension, to LFCallActivity.
		LFCallActivity.makeCall(getActivity(), phoneNumber, extensionNumber);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK for request code 1 closes the hosting activity.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			getActivity().finish();
		}
	}

	/**
	 * 跳转下个发布页面
	 */
	private void jumpPublishTask(int houseId) {
		// Closes the keyboard, then packs the stored values into the Bundle for the next page; the
		// estate and sub-estate ids are added only when non-zero.
		LdInputUtil.closeKeyBoard(getActivity(), mHouseNumber);
		LdPageJumpBuilder jumpBuilder = new LdPageJumpBuilder();
		Bundle mBundle = new Bundle();
		if (mEstateModel != null) {
			if (mEstateModel.getEstateId() != 0) {
				mBundle.putInt("mEstateId", mEstateModel.getEstateId());
			}
			if (mEstateModel.getSubEstateId() != 0) {
				mBundle.putInt("mSubEstateId", mEstateModel.getSubEstateId());
			}
		}
		mBundle.putString("mEstateName", HousePublicInfo.getInstance().getEstateName());
		mBundle.putString("mBuilding", HousePublicInfo.getInstance().getBuilding());
		mBundle.putString("mUnit", HousePublicInfo.getInstance().getUnit());
		mBundle.putString("mRoom", HousePublicInfo.getInstance().getRoom());
		mBundle.putInt("isSingleBuilding", HousePublicInfo.getInstance().getIsSingleBuilding());
		mBundle.putInt("isSingleUnit", HousePublicInfo.getInstance().getIsSingleUnit());
		mBundle.putInt("isVilla", HousePublicInfo.getInstance().getIsVilla());
		mBundle.putInt("houseId", houseId);
		// The switch state is stored only now, when leaving the page.
		int isOnlyValue = mIsOnlyOne.isChecked() ? 1 : 0;
		HousePublicInfo.getInstance().setOnlyOne(isOnlyValue);
		jumpBuilder.setPage(GeneratedClassUtils.getInstance(LdEntrustPublishHouseInfoFragment.class))
				.setManager(getActivity().getSupportFragmentManager())
				.setData(mBundle)
				.setSelectListener(new LdBaseFragmentV2.SelectListener() {
					@Override
					public void onSelected(Object o) {
						// When the next page reports a selection, this page passes it on to its
						// own listener if it has one, otherwise it removes itself.
						if (getSelectListener() != null) {
							notifySelected(null);
						} else {
							remove();
						}
					}

					@Override
					public void onCanceled() {

					}
				})
				.create()
				.jump(3);
	}

	/**
	 * 错误页面
	 */
	private void showErrorInfo(String errorTitle, String errorStr) {
		// Full-page error with a retry button; choosing retry rebuilds and resends the check
		// request from the current stored values.
		Bundle mBundle = new Bundle();
		LdErrorData mLdErrorData = new LdErrorData();
		mLdErrorData.mTitle = errorTitle;
		mLdErrorData.mErrorInfo = errorStr;
		mLdErrorData.isShowError = true;
		mLdErrorData.mErrorBtn = "重试";
		mBundle.putSerializable("ld_error_data", mLdErrorData);
		LdPageJumpBuilder jumpBuilder = new LdPageJumpBuilder();
		jumpBuilder.setPage(new LdErrorFragment()).setManager(getActivity().getSupportFragmentManager())
				.setData(mBundle).setSelectListener(new LdBaseFragmentV2.SelectListener() {
			@Override
			public void onSelected(Object o) {
				nextRequest();
			}

			@Override
			public void onCanceled() {

			}
		})
				.create().jump(3);
	}

	/**
	 * 获取验证码请求
	 */
	private void getVerificationCode() {
		// Sends the verification-code request for mResultData's house id; a failure resets the
		// code button through the handler and clears the content text.
		LdSendVerifyCodeRequest mVerifyCodeRequest = new LdSendVerifyCodeRequest();
		mVerifyCodeRequest.setHouseId(mResultData.getHouseId());
		loadData(mVerifyCodeRequest, LdBaseResponse.class, new OnReceivedDataListener<LdBaseResponse>() {
			@Override
			public void onReceivedData(LdBaseResponse response) {
				if (response.succeeded()) {
					Toast.makeText(getActivity(), getActivity().getString(R.string.login_security_code_send_success),
							Toast.LENGTH_SHORT).show();
				} else {
					mHandler.sendEmptyMessage(4098);
					contentTxt.setText("");
					Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}, new OnReceivedErrorListener() {
			@Override
			public void onReceivedError(PeonyError error) {
				Toast.makeText(getActivity(), getVolleyErrorMessage(error), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 开始计时 启动倒计时器
	 */
	public void startTimer(int countTimes) {
		// Ticks every second starting at once: while the count is above zero it posts message 256
		// with the count, then posts 257 once; for example, 3 gives 3, 2, 1 and then 257.
		mCountNumber = countTimes;
		final TimerTask mTimerTask = new TimerTask() {
			@Override
			public void run() {
				if (mCountNumber > 0) {
					Message msg = new Message();
					Bundle b = new Bundle();
					b.putInt("show_time", mCountNumber);
					msg.setData(b);
					msg.what = 256;
					mHandler.sendMessage(msg);
				} else {
					mHandler.sendEmptyMessage(257);
				}
				// The decrement runs on the timer thread after the message has been posted, so the
				// handler shows the value read before the decrement.
				mCountNumber--;
			}
		};
		mTimer = new Timer();
		mTimer.schedule(mTimerTask, 0, 1000);
	}

	/**
	 * 结束计时
	 */
	public void stopTimer() {
		// Cancels the timer and drops it; getTimer then returns null, which stops the button
		// updates below.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	public Timer getTimer() {
		return mTimer;
	}

	/**
	 * Handler on the thread that created the fragment, so timer ticks from the background thread
	 * update views there: 256 shows the count, while 257 and 4098 reset the button (again-text
	 * versus first-time text) and stop the timer.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 256:
					int count = msg.getData().getInt("show_time");
					refreshTextView(count);
					break;
				case 257:
					resetSecurityCodeButton(true);
					stopTimer();
					break;
				case 4098:
					resetSecurityCodeButton(false);
					stopTimer();
					break;
				default:
					break;
			}
			super.handleMessage(msg);

		}
	};

	/**
	 * 刷新验证码倒计时
	 */
	public void refreshTextView(int count) {
		// Ignores ticks that arrive after the timer was stopped.
		if (getTimer() != null) {
			verificationCode.setTextColor(0xff00b2ff);
			verificationCode.setText(count + getString(R.string.login_second));
			verificationCode.setEnabled(false);
		}
	}

	/**
	 * 重置验证码按钮
	 */
	public void resetSecurityCodeButton(boolean isSucceed) {
		// Re-enables the code button only while a timer exists; isSucceed picks the get-again text
		// over the first-time text.
		if (getTimer() != null) {
			if (isSucceed) {
				verificationCode.setText(R.string.login_get_security_code_again);
			} else {
				verificationCode.setText(R.string.login_get_security_code);
			}
			verificationCode.setEnabled(true);
		}
	}

	/**
	 * Accepts exactly six characters; the content is not checked.
	 */
	private boolean isCorrectSecurityCode(String text) {
		return !text.isEmpty() && text.length() == 6;
	}

	/**  ***************** 以下代码是点击选择二级页面的方法   *********************/
	/**
	 * 获取当前户型在列表中的位置
	 */
	private int getHouseTypePosition(String HouseTypeS, String[] passengerHouseType) {
		// Index of the first entry equal to the value, or 0 when none matches; with an array
		// {"0","1","2"} and value "2", the result is 2.
		for (int i = 0; i < passengerHouseType.length; i++) {
			if (passengerHouseType[i].equals(HouseTypeS)) {
				return i;
			}
		}
		return 0;
	}

	@Click(resName = "entrust_next")
	public void onNext() {
		// The layout needs at least one bedroom and a years-held choice; only then is the check
		// request sent.
		if (!Avoid2Click.isFastDoubleClick()) {
			SystemUtil.hideSoftInput(getActivity());
			if (HousePublicInfo.getInstance().getBedroomSum() == 0) {
				ToastUtil.show(getActivity(), "户型至少1室以上");
			} else if (mEntrustOnly.getText().toString().toString().length() == 0) {
				ToastUtil.show(getActivity(), "请选择满几年");

			} else {
				nextRequest();
			}
		}
	}

	/**
	 * Years-held picker with three fixed options.
	 */
	@Click(resName = "OnlyLl")
	public void selectOnlyLl() {
		if (!Avoid2Click.isFastDoubleClick()) {
			if (mArrayPassengerUtil != null) {
				LdPageJumpBuilder jumpBuilder = new LdPageJumpBuilder();
				Bundle bundle = new Bundle();
				DialogselectModel dialogselectModel = new DialogselectModel();
				dialogselectModel.setTitleS("购买满几年");
				dialogselectModel.setDatas(new String[]{"未满两年", "满两年", "满五年"});
				bundle.putSerializable("model", dialogselectModel);
				jumpBuilder.setData(bundle);
				jumpBuilder.setPage(GeneratedClassUtils.getInstance(DialogListFragment.class)).setHasAnim(false)
						.setSelectListener(new LdBaseFragmentV2.SelectListener() {
							@Override
							public void onSelected(Object o) {
								if (o != null) {
									DialogselectModel dialogselectModel = (DialogselectModel) o;
									int position = dialogselectModel.getPosition();
									// Positions 0, 1 and 2 store 0, 2 and 5 full years and show
									// the matching label.
									switch (position) {
										case 0:
											mEntrustOnly.setText("未满两年");
											HousePublicInfo.getInstance().setFullYears(0);
											break;
										case 1:
											mEntrustOnly.setText("满两年");
											HousePublicInfo.getInstance().setFullYears(2);
											break;
										case 2:
											mEntrustOnly.setText("满五年");
											HousePublicInfo.getInstance().setFullYears(5);
											break;
										default:
											break;
									}
									editIsNull();
								}
							}

							@Override
							public void onCanceled() {

							}
						}).setManager(getActivity().getSupportFragmentManager()).create().jump(1);
			}
		}
	}

	/**
	 * 选择户型 1室1厅1卫
	 */
	@Click(resName = "entrust_house_type_layout")
	public void selectHouseType() {
		// Three-column layout picker, opened at the positions matching the stored bedroom,
		// living-room and bathroom counts.
		if (!Avoid2Click.isFastDoubleClick()) {
			if (mArrayPassengerUtil != null) {
				LdPageJumpBuilder jumpBuilder = new LdPageJumpBuilder();
				Bundle mBundle = new Bundle();
				DialogselectModel model = new DialogselectModel();
				model.setTitleS("选择户型");
				model.setType(DialogListFragment.TYPE_THIRD_LAYOUT);
				model.setmThirdlabel(mArrayPassengerUtil.mThirdlabel);
				model.setmThirdDatas1(mArrayPassengerUtil.passengerHouseType1);
				model.setFirstlabelcurrent(getHouseTypePosition(HousePublicInfo.getInstance().getBedroomSum() + "", mArrayPassengerUtil.passengerHouseType1));
				model.setmThirdDatas2(mArrayPassengerUtil.passengerHouseType2);
				model.setSecondLabelcurrent(getHouseTypePosition(HousePublicInfo.getInstance().getLivingRoomSum() + "", mArrayPassengerUtil.passengerHouseType2));
				model.setmThirdDatas3(mArrayPassengerUtil.passengerHouseType3);
				model.setThirdLabelcurrent(getHouseTypePosition(HousePublicInfo.getInstance().getWcSum() + "", mArrayPassengerUtil.passengerHouseType3));
				mBundle.putSerializable("model", model);
				jumpBuilder.setData(mBundle);
				jumpBuilder.setPage(GeneratedClassUtils.getInstance(DialogListFragment.class)).setHasAnim(false)
						.setSelectListener(new LdBaseFragmentV2.SelectListener() {
							@Override
							public void onSelected(Object o) {
								DialogselectModel model = (DialogselectModel) o;
								// A null or differently typed result leaves the layout as it was,
								// though editIsNull still runs afterwards.
								if (model != null && model.getType() == DialogListFragment.TYPE_THIRD_LAYOUT) {
									int position1 = model.getThirdFirstPosition();
									int position2 = model.getThirdSecondPosition();
									int position3 = model.getThirdThirdPosition();
									// The shown text interleaves each chosen value with its column
									// label, in bedroom, living-room, bathroom order.
									mEntrustHouseType.setText(mArrayPassengerUtil.passengerHouseType1[position1] +
											mArrayPassengerUtil.mThirdlabel[0] +
											mArrayPassengerUtil.passengerHouseType2[position2]+
											mArrayPassengerUtil.mThirdlabel[1] +
											mArrayPassengerUtil.passengerHouseType3[position3]+
											mArrayPassengerUtil.mThirdlabel[2]	);
									// Each chosen string is parsed as an int and stored as the
									// corresponding count; onNext checks the bedroom count.
									HousePublicInfo.getInstance().setBedroomSum(Integer.parseInt(mArrayPassengerUtil.passengerHouseType1[position1]));
									HousePublicInfo.getInstance().setLivingRoomSum(Integer.parseInt(mArrayPassengerUtil.passengerHouseType2[position2]));
									HousePublicInfo.getInstance().setWcSum(Integer.parseInt(mArrayPassengerUtil.passengerHouseType3[position3]));
								}
								editIsNull();
							}

							@Override
							public void onCanceled() {

							}
						}).setManager(getActivity().getSupportFragmentManager()).create().jump(1);
			}
		}
	}
}
