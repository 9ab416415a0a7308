/*
 * Collects a comment's text and photo paths in a PublishModel and publishes them for a sub-estate.
 * addPhoto and setContent fill the shared model. publishComment reads that model on a background
 * thread, turning every photo into bytes, then sends the request from the main thread. The outcome
 * goes to showPublishState. judgeContent is a separate text check the UI can run before
 * publishing.
 */
package com.solradex.user.bridge.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.solradex.base.util.user.BitMapUtil;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.bridge.iui.IAddCommentUI;
import com.solradex.user.business.servicemodel.request.CommentEstateBySubEstateIdRequest;
import com.solradex.user.business.servicemodel.response.CommentEstateBySubEstateIdResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddCommentPresenter extends Presenter {

	public static class PublishModel {
		String content;
		ArrayList<String> url = new ArrayList<String>();

		public String getContent() {
			return content == null ? "" : content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public ArrayList<String> getUrl() {
			return url;
		}

		public void setUrl(ArrayList<String> url) {
			this.url = url;
		}

	}

	/**
	 * Single model for the presenter's lifetime; photos accumulate in it until addPhoto replaces
	 * them.
	 */
	PublishModel model = new PublishModel();

	private OnServiceListener<CommentEstateBySubEstateIdResponse> mServiceListener = new OnServiceListener<CommentEstateBySubEstateIdResponse>() {
		@Override
		public void onServiceSuccess(
				CommentEstateBySubEstateIdResponse response, String s) {
			if (response.succeeded()) {
				ui.showPublishState(true, null);
			} else {
				ui.showPublishState(false, response.getMessage());
			}
		}

		@Override
		public void onServiceFail(LFServiceError serviceError, String message) {
			super.onServiceFail(serviceError, message);
			ui.showPublishState(false, serviceError.getErrorMsg());
		}
	};
	IAddCommentUI ui;

	public AddCommentPresenter(IAddCommentUI ui) {
		this.ui = ui;
	}

	public void setContent(String message) {
		model.setContent(message);
	}

	/**
	 * With isAll false the selected paths are appended, so repeated picks can add the same path
	 * twice; with isAll true the list is replaced by the images extra. The UI is refreshed only
	 * when something was added or replaced.
	 */
	public void addPhoto(boolean isAll, Intent data) {
		if (data == null) {
			return;
		}
		if (!isAll) {
			ArrayList<String> urls = data
					.getStringArrayListExtra("selected_urls");
			if (urls != null && urls.size() > 0) {
				model.getUrl().addAll(urls);
				ui.updateUI(model);
			}
		} else {
			model.getUrl().clear();
			model.getUrl().addAll(
					data.getStringArrayListExtra("images"));
			ui.updateUI(model);
		}
	}

	public int getCurrentPhotoNum() {
		if (model == null || model.getUrl() == null) {
			return 0;
		}
		return model.getUrl().size();
	}

	public void publishComment(final String id, final int source) {
		// Falls back to the logged-in guest id, converted to a string for the three-string form.
		publishComment(id, source, String.valueOf(LFUserInfoOps.getGuestId()));
	}

	/**
	 * guestId: the guest who comments, given by pages whose user need not be logged in (landlord).
	 */
	public void publishComment(final String id, final int source, final String guestId) {
		new AsyncTask<String, Integer, CommentEstateBySubEstateIdRequest>() {
			@Override
			protected CommentEstateBySubEstateIdRequest doInBackground(
					String... params) {
				CommentEstateBySubEstateIdRequest request = new CommentEstateBySubEstateIdRequest();
				// Parameters arrive in execute order: id, source, guestId; a non-numeric guestId
				// or source makes Long.valueOf or parseInt throw inside the task.
				request.setGuestId(Long.valueOf(params[2]));
				request.setSubEstateId(params[0]);
				request.setCommentSource(Integer.parseInt(params[1]));
				// Content and photos are read when the task runs, not at the moment publishComment
				// was called.
				request.setComment(AddCommentPresenter.this.model.getContent());

				List<byte[]> lists = new ArrayList<byte[]>();
				for (String path : AddCommentPresenter.this.model.getUrl()) {
					// Each photo is scaled to fit 500 by 500 and compressed at quality 100 inside
					// doInBackground, keeping this work off the main thread.
					Bitmap bitmap = BitMapUtil.scaleImage(path, 500, 500);
					byte[] bytes = BitMapUtil.compressImageToArray(bitmap, 100);
					lists.add(bytes);
				}
				request.setCommentImgFile(lists);
				return request;
			}

			@Override
			protected void onPostExecute(CommentEstateBySubEstateIdRequest request) {
				// Runs on the main thread once all bytes are ready, showing a covering progress
				// while the upload is in flight.
				LFServiceReqModel.Builder req = new LFServiceReqModel.Builder();
				req.setRequest(request)
						.setResponseClass(
								CommentEstateBySubEstateIdResponse.class)
						.setShowCoverProgress(true)
						.setServiceListener(mServiceListener);
				LFServiceOps.loadData(req.build(), ui);
			}
		}.execute(id, String.valueOf(source), guestId);

	}
	
	public boolean judgeContent(String content){
		// Returns true unless the whole text is a 7 to 15 character run of only digits, commas,
		// dots, dashes, em dashes, hashes and slashes. For example "123-4567" matches and yields
		// false, while "abc" or the six-digit "123456" yields true.
		String regString = "[0-9,\\.,\\—,\\#,\\-,\\/]{7,15}";
		Pattern pattern = Pattern.compile(regString);
		Matcher match = pattern.matcher(content);
		return !match.matches();
	}
	

}
