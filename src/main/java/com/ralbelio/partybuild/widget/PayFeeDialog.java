/*
 * Bottom-anchored dialog that shows a fee amount and hands it back to a caller-supplied listener
 * when the commit text is tapped. The amount and listener are fixed in the constructor. onCreate
 * binds views and click handlers, and onStart sizes and places the window each time the dialog
 * starts. The amount is a double, shown through String.valueOf and passed to onPay in that same
 * string form, after which the dialog dismisses itself.
 */
package com.ralbelio.partybuild.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbelio.im.utils.DensityUtil;
import com.ralbelio.partybuild.R;

public class PayFeeDialog extends Dialog {
	private final double mAmount;
	private LinearLayout mShouldLayout;
	private TextView mTvAmount;
	private TextView mTvCommit;
	private LinearLayout mMoreLayout;
	private PayDialogListener mLintener;

	public PayFeeDialog(@NonNull Context context, double amount,
			PayDialogListener listener) {
		super(context);

		this.mAmount = amount;
		this.mLintener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_pay_fee);

		mTvAmount = (TextView) findViewById(R.id.tv_amount);
		mTvCommit = (TextView) findViewById(R.id.tv_go_order);
		// String.valueOf on a double always gives a decimal form, so an amount of 50 shows as
		// "50.0".
		mTvAmount.setText(String.valueOf(mAmount));

		mShouldLayout = (LinearLayout) findViewById(R.id.ll_should);
		mMoreLayout = (LinearLayout) findViewById(R.id.ll_more);
		mShouldLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		// The listener is called before dismiss, so the callback runs while the dialog is still
		// showing.
		mTvCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLintener.onPay(String.valueOf(mAmount));
				dismiss();
			}
		});
	}

	/**
	 * Runs on every start, so the size, gravity and animation are applied again whenever the
	 * dialog is shown.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		// Full width of the default display in pixels.
		int width = metrics.widthPixels;
		Window dialogWindow = this.getWindow();
		dialogWindow.setWindowAnimations(R.style.bottomShow);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		dialogWindow.setGravity(Gravity.BOTTOM);

		// Height is fixed at 300 dp, which DensityUtil converts to pixels. The width spans the
		// whole display.
		lp.height = DensityUtil.dip2px(300f);
		lp.width = width;

		// A transparent window background leaves only the layout's own background visible.
		this.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);

		// The changes to lp take effect only once they are written back here.
		dialogWindow.setAttributes(lp);
	}

	/**
	 * onPay gets the amount as the string made by String.valueOf(mAmount).
	 */
	public interface PayDialogListener {
		void onPay(String money);
	}
}
