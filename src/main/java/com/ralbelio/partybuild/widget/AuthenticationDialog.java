/*
 * A centered dialog showing the authentication layout, with one button wired to close it. onCreate
 * inflates the layout and binds that button. onStart runs each time the dialog is shown and
 * applies the window animation, centered gravity and a transparent background. Unlike the bottom
 * sheets in this package, it does not set a window width.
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
import android.widget.TextView;

import com.ralbelio.partybuild.R;

public class AuthenticationDialog extends Dialog {

    private TextView mTvCommit;


    public AuthenticationDialog(@NonNull Context context) {
        super(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_authenticaion);
        // The tv_go_order view only dismisses the dialog and reports nothing back to the caller.
        mTvCommit = (TextView) findViewById(R.id.tv_go_order);
        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);// 获取屏幕宽、高用
        int width = dm.widthPixels;
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.bottomShow); // 添加动画
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent); // 设置window背景
        // Writing the attributes back applies the window changes. wl itself is left unchanged
        // here.
        this.getWindow().setAttributes(wl);
    }

    /**
     * Callback interface for a chosen payment type, delivered as a string to onPay.
     */
    public interface PayDialogListener {

        void onPay(String payType);

    }
}
