/*
 * Shows one folder's photos in a grid in one of two modes, set by isChooseList. In single mode the
 * first tap reports that path through notifySelected and later taps are ignored. In multi mode up
 * to 10 photos can be marked; the complete button then converts each marked file on a background
 * thread into a new JPEG under parentPath. Progress is shown in a dialog, and after a delayed
 * dismissal the list of new paths is reported.
 */
package com.solradex.landlord.business.photo;

import android.app.Dialog;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.util.BitmapUtils;
import com.solradex.landlord.R;
import com.solradex.landlord.base.LdBaseFragment;
import com.solradex.landlord.business.photo.adapter.LdSelectPhotoAdapter;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "ld_fragment_select_photo")
public class LdPhotoSelectFragment extends LdBaseFragment implements AdapterView.OnItemClickListener {
	
	@FragmentArg
	public ArrayList<String> mPathList;

	@FragmentArg
	public boolean isChooseList;

	@FragmentArg
	String parentPath;
	
	@ViewById(resName = "photo_select_complete")
	public TextView mCompleteView;

	@ViewById(resName = "select_grid")
	public GridView mSelectGridView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private LdSelectPhotoAdapter mAdapter;

	@AfterViews
	public void init() {
		mAdapter = new LdSelectPhotoAdapter(getActivity(), mPathList);
		mAdapter.setChooseList(isChooseList);

		if (isChooseList) {
			// One flag per path, so selection flags line up with grid positions; the complete
			// button is only shown in this mode.
			mAdapter.setmSelectArrray(new boolean[mPathList.size()]);
			mCompleteView.setVisibility(View.VISIBLE);
		}

		mSelectGridView.setAdapter(mAdapter);
		mSelectGridView.setOnItemClickListener(this);
	}

	@Click(resName = "photo_select_complete")
	public void photoSelectComplete() {
		if (!Avoid2Click.isFastDoubleClick()) {
			ArrayList<String> selectList = new ArrayList<>();
			// Collects marked paths in grid order; if none is marked a message dialog is shown and
			// nothing is converted.
			for (int i = 0; i < mPathList.size(); i++) {
				if (mAdapter.isChooseList(i)) {
					selectList.add(mPathList.get(i));
				}
			}
			if (selectList.size() == 0) {
				showDialog("您还有没有选择图片", "确认", null, null);
			} else {
				updatePhotoList(selectList);
			}
		}
	}

	@Background
	public void updatePhotoList(ArrayList<String> list) {
		try {
			showProgressDialog();

			int index = 0;
			for (String file : list) {
				index++;

				// parentPath is joined directly to the name, so it must end with a separator:
				// "/x/photos/" and 123456 give /x/photos/123456.jpg.
				String newPath = parentPath + System.currentTimeMillis() + ".jpg";

				ExifInterface exifInterface = new ExifInterface(file);
				String rotationText = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
				// Orientation tag is parsed as an int; a missing tag counts as normal orientation,
				// and any error stops the rest of the batch and closes the dialog.
				BitmapUtils.getSubmitString(file, newPath, rotationText == null ? ExifInterface.ORIENTATION_NORMAL : Integer.parseInt(rotationText));

				// notifyList lives as long as the fragment and is only appended to, never cleared
				// in this class.
				notifyList.add(newPath);

				// 更新处理进度
				int progress = (int) (((float) index / list.size()) * 100);
				updateProgress(progress);
			}
			dismissDialog();
		} catch (Exception e) {
			e.printStackTrace();
			// dismissDialog still reports notifyList here, so the paths converted before the error
			// are passed on.
			dismissDialog();
		}
	}

	private Dialog mDialog;
	private ProgressBar mProgressBar;

	@UiThread
	public void showProgressDialog() {
		// Returns when detached, since the dialog needs an activity context.
		if(getActivity() == null) {
			return;
		}

		// The dialog is reused, but its content is inflated again on each call, so mProgressBar
		// always points at the bar now on screen; it cannot be cancelled by back or an outside tap
		// while files are converted.
		if (mDialog == null) {
			mDialog = new Dialog(getActivity(), R.style.Base_Theme_AppCompat_Dialog);
			mDialog.setCancelable(false);
			mDialog.setCanceledOnTouchOutside(false);
		}
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.ld_deal_photo_layout, null);
		mProgressBar = (ProgressBar) view.findViewById(R.id.photo_deal_progress);
		mDialog.setContentView(view);
		mDialog.show();
	}

	@UiThread
	public void updateProgress(int progress) {
		mProgressBar.setProgress(progress);
	}

	@UiThread
	public void dismissDialog() {
		// The Handler is made on the UI thread, so the runnable runs there 300 ms later; the list
		// is reported even when no dialog is showing.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				
				notifySelected(notifyList);
			}
		}, 300);
	}
	
	private ArrayList<String> notifyList = new ArrayList<>(); 
	
	/**
	 * Set by the first tap in single mode so that only one path is ever reported.
	 */
	private boolean isSelectPhoto = false;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (isChooseList) {
			int chooseMax = 10;
			boolean isChoosed = mAdapter.isChooseList(position);
			// Deselecting is always allowed; only a new mark is refused when 10 are already
			// marked.
			if (!isChoosed && (mAdapter.getChooseListNumber() >= chooseMax)) {
				showDialog("每次最多选择" + chooseMax + "张照片");
			} else {
				mAdapter.updateSelectStatus(position, !isChoosed);
			}
		} else if (!isSelectPhoto){
			notifySelected(mPathList.get(position));
			isSelectPhoto = true;
		}
	}
}
