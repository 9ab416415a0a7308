/*
 * Serializable settings bag for a selection dialog: a title, a layout type, label strings, current
 * indexes and positions, string option arrays, three min/max/interval number ranges and a
 * wheel-change listener. Every method is a getter or setter that reads or stores one field as is,
 * with no validation and no logic linking fields. The defaults make reads return non-null values
 * before anything is set, except titleS and the listener: arrays start with one empty string,
 * labels start as empty strings and the map starts as an empty HashMap.
 */
package com.solradex.landlord.model.response;

import com.solradex.widget.DialogListFragment;
import com.solradex.widget.wheel.OnWheelChangedListener;

import java.io.Serializable;
import java.util.HashMap;

public class DialogSelModel implements Serializable {
	
	/**
	 * Third-label current index; it defaults to 0 and is stored with no range check against
	 * mThirdlabel.
	 */
	public int getThirdLabelcurrent() {
		return thirdLabelcurrent;
	}

	public void setThirdLabelcurrent(int thirdLabelcurrent) {
		this.thirdLabelcurrent = thirdLabelcurrent;
	}

	public int getThirdFirstPosition() {
		return thirdFirstPosition;
	}

	public void setThirdFirstPosition(int thirdFirstPosition) {
		this.thirdFirstPosition = thirdFirstPosition;
	}

	public int getThirdSecondPosition() {
		return thirdSecondPosition;
	}

	public void setThirdSecondPosition(int thirdSecondPosition) {
		this.thirdSecondPosition = thirdSecondPosition;
	}

	public int getThirdThirdPosition() {
		return thirdThirdPosition;
	}

	public void setThirdThirdPosition(int thirdThirdPosition) {
		this.thirdThirdPosition = thirdThirdPosition;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
	
	public int getFirstPosition() {
		return firstPosition;
	}

	public void setFirstPosition(int firstPosition) {
		this.firstPosition = firstPosition;
	}

	public int getSecondPosition() {
		return secondPosition;
	}

	public void setSecondPosition(int secondPosition) {
		this.secondPosition = secondPosition;
	}

	/**
	 * The boolean getter uses the is prefix and the setter is named setNumber, so bean-style tools
	 * see a property called number, not isNumber.
	 */
	public boolean isNumber() {
		return isNumber;
	}

	public void setNumber(boolean isNumber) {
		this.isNumber = isNumber;
	}

	public int getSecondFirstminValue() {
		return SecondFirstminValue;
	}

	/**
	 * Assigns without this because the capitalized field name differs from the parameter only in
	 * case.
	 */
	public void setSecondFirstminValue(int secondFirstminValue) {
		SecondFirstminValue = secondFirstminValue;
	}

	/**
	 * Returns the array itself, so writes into it change this model.
	 */
	public int[] getOneDatas() {
		return OneDatas;
	}

	/**
	 * Stores the passed reference, so a caller that keeps that array can still change its
	 * contents.
	 */
	public void setOneDatas(int[] oneDatas) {
		OneDatas = oneDatas;
	}

	/**
	 * SecondFirstminValue, SecondFirstmaxValue and SecondFirstInterval form one range; nothing
	 * here checks that min is at most max or that the interval is positive.
	 */
	public int getSecondFirstmaxValue() {
		return SecondFirstmaxValue;
	}

	public void setSecondFirstmaxValue(int secondFirstmaxValue) {
		SecondFirstmaxValue = secondFirstmaxValue;
	}

	public int getSecondFirstInterval() {
		return SecondFirstInterval;
	}

	public void setSecondFirstInterval(int secondFirstInterval) {
		SecondFirstInterval = secondFirstInterval;
	}

	/**
	 * The second range is stored the same way: three independent ints that all start at 0.
	 */
	public int getSecondSecondminValue() {
		return SecondSecondminValue;
	}

	public void setSecondSecondminValue(int secondSecondminValue) {
		SecondSecondminValue = secondSecondminValue;
	}

	public int getSecondSecondmaxValue() {
		return SecondSecondmaxValue;
	}

	public void setSecondSecondmaxValue(int secondSecondmaxValue) {
		SecondSecondmaxValue = secondSecondmaxValue;
	}

	public int getSecondSecondInterval() {
		return SecondSecondInterval;
	}

	public void setSecondSecondInterval(int secondSecondInterval) {
		SecondSecondInterval = secondSecondInterval;
	}

	/**
	 * The accessor names keep the field's m prefix, which gives getmThirdlabel rather than
	 * getMThirdlabel.
	 */
	public String[] getmThirdlabel() {
		return mThirdlabel;
	}

	public void setmThirdlabel(String[] mThirdlabel) {
		this.mThirdlabel = mThirdlabel;
	}

	public String[] getmThirdDatas1() {
		return mThirdDatas1;
	}

	public void setmThirdDatas1(String[] mThirdDatas1) {
		this.mThirdDatas1 = mThirdDatas1;
	}

	public String[] getmThirdDatas2() {
		return mThirdDatas2;
	}

	public void setmThirdDatas2(String[] mThirdDatas2) {
		this.mThirdDatas2 = mThirdDatas2;
	}

	public String[] getmThirdDatas3() {
		return mThirdDatas3;
	}

	public void setmThirdDatas3(String[] mThirdDatas3) {
		this.mThirdDatas3 = mThirdDatas3;
	}

	public String getTitleS() {
		return titleS;
	}

	public void setTitleS(String titleS) {
		this.titleS = titleS;
	}

	/**
	 * The default is a one-element array holding an empty string, so its length is 1, not 0,
	 * before setDatas is called.
	 */
	public String[] getDatas() {
		return datas;
	}

	public void setDatas(String[] datas) {
		this.datas = datas;
	}

	public String getFirstlabel() {
		return firstlabel;
	}

	public void setFirstlabel(String firstlabel) {
		this.firstlabel = firstlabel;
	}

	public String getSecondLabel() {
		return secondLabel;
	}

	public void setSecondLabel(String secondLabel) {
		this.secondLabel = secondLabel;
	}

	/**
	 * Like datas, this array starts with one empty entry rather than being empty or null.
	 */
	public String[] getFirstDatas() {
		return firstDatas;
	}

	public void setFirstDatas(String[] firstDatas) {
		this.firstDatas = firstDatas;
	}

	/**
	 * Returns the live HashMap of Integer keys to string arrays, so puts made through this
	 * reference change the model.
	 */
	public HashMap<Integer, String[]> getMap() {
		return map;
	}

	public void setMap(HashMap<Integer, String[]> map) {
		this.map = map;
	}

	public int getCurrent() {
		return current;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	
	public int getFirstlabelcurrent() {
		return firstlabelcurrent;
	}

	public void setFirstlabelcurrent(int firstlabelcurrent) {
		this.firstlabelcurrent = firstlabelcurrent;
	}

	
	public int getSecondLabelcurrent() {
		return secondLabelcurrent;
	}

	public void setSecondLabelcurrent(int secondLabelcurrent) {
		this.secondLabelcurrent = secondLabelcurrent;
	}

	public String getThirdLabel() {
		return thirdLabel;
	}

	public void setThirdLabel(String thirdLabel) {
		this.thirdLabel = thirdLabel;
	}

	/**
	 * The third range mirrors the first two: min, max and interval are stored independently and
	 * default to 0.
	 */
	public int getSecondThirdminValue() {
		return SecondThirdminValue;
	}

	public void setSecondThirdminValue(int secondThirdminValue) {
		SecondThirdminValue = secondThirdminValue;
	}

	public int getSecondThirdmaxValue() {
		return SecondThirdmaxValue;
	}

	public void setSecondThirdmaxValue(int secondThirdmaxValue) {
		SecondThirdmaxValue = secondThirdmaxValue;
	}

	public int getSecondThirdInterval() {
		return SecondThirdInterval;
	}

	public void setSecondThirdInterval(int secondThirdInterval) {
		SecondThirdInterval = secondThirdInterval;
	}

	/**
	 * The only string field with no initializer, so getTitleS returns null until it is set.
	 */
	private String titleS;
	/**
	 * Defaults to the first-layout constant from DialogListFragment rather than to 0.
	 */
	private int type = DialogListFragment.TYPE_FIRST_LAYOUT;
	private String[] datas = { "" };
	/**
	 * Three ints, all 0 by default.
	 */
	private int[] OneDatas = new int[3];
	private int position;
	private int current = 0;
	
	/**
	 * The empty-string default means reads made before setSelectedItemText return an empty string
	 * rather than null.
	 */
	private String selectedItemText = "";
	private String firstlabel = "";
	private String secondLabel = "";
	private String thirdLabel = "";
	private int firstlabelcurrent = 0;
	private int secondLabelcurrent = 0;
	private int thirdLabelcurrent = 0;
	private int thirdFirstPosition;
	private int thirdSecondPosition;
	private int thirdThirdPosition;
	private int firstPosition;
	private int secondPosition;
	

	private String[] firstDatas = { "" };

	private HashMap<Integer, String[]> map = new HashMap<Integer, String[]>();
	/**
	 * Has no initializer, so getmOnSecondWheelChanged returns null until a listener is set.
	 */
	private OnWheelChangedListener mOnSecondWheelChanged;
	private boolean isNumber = false;

	private int SecondFirstminValue = 0;
	private int SecondFirstmaxValue = 0;
	private int SecondFirstInterval = 0;

	private int SecondSecondminValue = 0;
	private int SecondSecondmaxValue = 0;
	private int SecondSecondInterval = 0;

	private int SecondThirdminValue = 0;
	private int SecondThirdmaxValue = 0;
	private int SecondThirdInterval = 0;

	/**
	 * Starts as three empty strings, while each of the three data arrays below starts with a
	 * single empty entry.
	 */
	private String[] mThirdlabel = new String[] { "", "", "" };
	private String[] mThirdDatas1 = new String[] { "" };
	private String[] mThirdDatas2 = new String[] { "" };
	private String[] mThirdDatas3 = new String[] { "" };

	public OnWheelChangedListener getmOnSecondWheelChanged() {
		return mOnSecondWheelChanged;
	}

	/**
	 * Stores the given listener reference directly; passing null clears it.
	 */
	public void setmOnSecondWheelChanged(
			OnWheelChangedListener mOnSecondWheelChanged) {
		this.mOnSecondWheelChanged = mOnSecondWheelChanged;
	}

	public String getSelectedItemText() {
		return selectedItemText;
	}

	/**
	 * Accepts null as well; nothing here restores the empty-string default.
	 */
	public void setSelectedItemText(String selectedItemText) {
		this.selectedItemText = selectedItemText;
	}

}
