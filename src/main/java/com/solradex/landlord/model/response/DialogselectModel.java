/*
 * Holds what a selection dialog needs to build its wheels and report a choice. It carries a title,
 * up to three labels, and string data for one, two or three wheels. It also carries numeric
 * min/max/interval ranges for three wheels, default and chosen indexes, a layout type and a
 * listener for the second wheel. Every member is a plain field behind a getter and setter, so the
 * class has no logic of its own. Nothing ties one field to another, so keeping labels, arrays and
 * indexes consistent is up to whoever fills the model.
 */
package com.solradex.landlord.model.response;

import com.solradex.widget.DialogListFragment;
import com.solradex.widget.wheel.OnWheelChangedListener;

import java.io.Serializable;
import java.util.HashMap;

public class DialogselectModel extends DialogSelModel implements Serializable {

	/**
	 * Starts as DialogListFragment.TYPE_FIRST_LAYOUT, so a model whose type is never set reports
	 * that layout from getType.
	 */
	private int type = DialogListFragment.TYPE_FIRST_LAYOUT;

	/**
	 * Reads the third wheel's default index, which is declared further down with the other
	 * *current fields.
	 */
	public int getThirdLabelcurrent() {
		return thirdLabelcurrent;
	}

	public void setThirdLabelcurrent(int thirdLabelcurrent) {
		this.thirdLabelcurrent = thirdLabelcurrent;
	}

	private String titleS;//标题
	/**
	 * Starts as a one-element array holding an empty string, so getDatas returns a non-null,
	 * non-empty array until setDatas replaces it; firstDatas and the three mThirdDatas arrays
	 * start the same way.
	 */
	private String[] datas = {""};//有第二项的数据
	/**
	 * Labels default to empty strings rather than null, unlike titleS, which stays null until
	 * setTitleS is called.
	 */
	private String firstlabel="";
	private String secondLabel="";
	private String thirdLabel="";
	private String[] firstDatas={""};//第一项
	/**
	 * Index into the matching data array, counted from 0, so the default 0 picks the first item;
	 * the setter does no range check, so a value past the array's end is stored as given.
	 */
	private int current=0;//数据则设置默认选中第几项
	private int firstlabelcurrent=0;//第一项

	private int secondLabelcurrent=0;//第二项
	private int thirdLabelcurrent=0;//第三项
	
	/**
	 * Created empty for each instance; setMap keeps the caller's map object itself and getMap
	 * hands out that same object, so changes made through either reference show up in the model.
	 */
	private HashMap<Integer, String[]> map=new HashMap<Integer, String[]>();

	/**
	 * These position fields are separate from the *current defaults above; setting one never
	 * changes the other, and all start at 0 and accept any int.
	 */
	private int position;
	private int firstPosition;
	private int secondPosition;

	private int thirdFirstPosition;
	private int thirdSecondPosition;
	private int thirdThirdPosition;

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
	 * Defaults to false; isNumber and setNumber follow the bean pattern for a boolean property
	 * named number.
	 */
	private boolean isNumber=false;

	public boolean isNumber() {
		return isNumber;
	}

	public void setNumber(boolean isNumber) {
		this.isNumber = isNumber;
	}


	/**
	 * Each of the three numeric ranges is a min, max and interval triple; all nine start at 0, so
	 * a range that is never set has min equal to max and a zero interval.
	 */
	private int SecondFirstminValue = 0;
	private int SecondFirstmaxValue = 0;
	private int SecondFirstInterval = 0;

	private int SecondSecondminValue = 0;
	private int SecondSecondmaxValue = 0;
	private int SecondSecondInterval = 0;

	private int SecondThirdminValue = 0;
	private int SecondThirdmaxValue = 0;
	private int SecondThirdInterval = 0;

	public int getSecondFirstminValue() {
		return SecondFirstminValue;
	}

	public void setSecondFirstminValue(int secondFirstminValue) {
		SecondFirstminValue = secondFirstminValue;
	}

	/**
	 * Three ints, all 0 by default; setOneDatas stores the caller's array itself, so its length is
	 * whatever was passed and later edits to that array change the model.
	 */
	private int[] OneDatas = new int[3];

	public int[] getOneDatas()
	{
		return OneDatas;
	}

	public void setOneDatas(int[] oneDatas)
	{
		OneDatas = oneDatas;
	}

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
	 * Starts with three empty strings; setmThirdlabel stores whatever array it is given, with no
	 * length check.
	 */
	private String[] mThirdlabel = { "", "", "" };
	/**
	 * Each of these data arrays starts as one empty string and, like the other array fields, is
	 * shared by reference with the caller once a setter stores it.
	 */
	private String[] mThirdDatas1 = { "" };
	private String[] mThirdDatas2 = { "" };
	private String[] mThirdDatas3 = { "" };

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
	
	public String[] getFirstDatas() {
		return firstDatas;
	}
	
	public void setFirstDatas(String[] firstDatas) {
		this.firstDatas = firstDatas;
	}
	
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
	 * Only stored here; this class never calls it, so a registered listener has effect only
	 * through code that reads it via getmOnSecondWheelChanged.
	 */
	private OnWheelChangedListener mOnSecondWheelChanged;

	public OnWheelChangedListener getmOnSecondWheelChanged()
	{
		return mOnSecondWheelChanged;
	}

	public void setmOnSecondWheelChanged(
			OnWheelChangedListener mOnSecondWheelChanged)
	{
		this.mOnSecondWheelChanged = mOnSecondWheelChanged;
	}

	/**
	 * Starts as an empty string, not null, so callers can compare or concatenate it before any
	 * selection is recorded.
	 */
	private String selectedItemText="";

	public String getSelectedItemText() {
		return selectedItemText;
	}

	public void setSelectedItemText(String selectedItemText) {
		this.selectedItemText = selectedItemText;
	}
}
