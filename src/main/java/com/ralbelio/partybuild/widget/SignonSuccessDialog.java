/*
 * Non-cancelable dialog that reports the outcome of a sign-on request and passes that outcome back
 * when OK is tapped. The constructor takes the result bean and a time string. onCreate shows the
 * result's message and shows the time only for code 0, recording success in mIsSuccess. The OK
 * click reads that flag, which onCreate sets before the button is wired.
 */
package com.ralbelio.partybuild.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.data.SignOnHistoryData;

public class SignonSuccessDialog extends Dialog implements View.OnClickListener {
	private TextView mTvLeaveTime;
	private TextView mTvContent;
	private TextView mTvSuccess;
	TextView mTvOK;
	private LinearLayout mTimeGroup;

	SignonOKDialogListener mListener;
	private boolean mIsSuccess;
	VitoJsonTemplateBean<SignOnHistoryData> mSignResult;
	String mSignTime;

	public SignonSuccessDialog(Context context,
			SignonOKDialogListener listener,
			VitoJsonTemplateBean<SignOnHistoryData> signResult, String signTime) {
		super(context);
		mListener = listener;
		mSignResult = signResult;
		mSignTime = signTime;
		// setCancelable(false) blocks back-button dismissal, so OK is the normal way to close the
		// dialog and trigger the listener.
		setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_signon_success);

		getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_signon_info);
		mTvLeaveTime = (TextView) findViewById(R.id.tv_leave_time);
		mTvContent = (TextView) findViewById(R.id.tv_content);
		mTvOK = (TextView) findViewById(R.id.tv_ok);
		mTvSuccess = (TextView) findViewById(R.id.tv_is_success);

		mTimeGroup = (LinearLayout) findViewById(R.id.ll_time);
		// Code 0 counts as success. Any other code still shows the result's message but hides the
		// time row and the content text.
		if (mSignResult.getCode() == 0) {
			mTvSuccess.setText(mSignResult.getMsg());
			mTvLeaveTime.setText(mSignTime);

			mIsSuccess = true;
		} else {
			mTvSuccess.setText(mSignResult.getMsg());
			// INVISIBLE rather than GONE keeps the hidden views' space, so the dialog layout keeps
			// the same size for both outcomes.
			mTimeGroup.setVisibility(View.INVISIBLE);
			mTvContent.setVisibility(View.INVISIBLE);
			mIsSuccess = false;
		}
		mTvOK.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Reports the flag set in onCreate, then closes the dialog.
		mListener.onOKButtonClick(mIsSuccess);
		dismiss();
	}

	public interface SignonOKDialogListener {
		void onOKButtonClick(boolean isSuccess);
	}
}
