/*
 * A bottom-anchored, full-width action sheet for a comment that offers reply, copy, report, an
 * optional delete, and cancel. The constructor stores the listener and whether deletion is
 * allowed. onCreate binds the rows and wires each action to notify the listener and then dismiss.
 * onStart positions and sizes the window each time the dialog is shown. Cancel closes the sheet
 * without calling the listener.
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

import com.ralbelio.partybuild.R;

public class CommentDialog extends Dialog {

    private TextView mTvReply;
    private TextView mTvCopy;
    private TextView mTvReport;
    private TextView mTvCancel;
    private TextView mTvDelete;
    private LinearLayout mReplyLayout;
    private CommentDialogListener mLintener;
    /**
     * Fixed at construction and read once in onCreate to decide whether the delete row is offered.
     */
    private final boolean mCanDelete;


    /**
     * Every action handler calls the listener without a null check. With a null listener, the
     * first tap on reply, copy, delete or report throws a NullPointerException.
     */
    public CommentDialog(@NonNull Context context, boolean canDelete, CommentDialogListener lintener) {
        super(context);
        mLintener = lintener;
        mCanDelete = canDelete;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment);
        mTvReply = (TextView) findViewById(R.id.tv_reply);
        mTvCopy = (TextView) findViewById(R.id.tv_copy);
        mTvReport = (TextView) findViewById(R.id.tv_report);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvDelete = (TextView) findViewById(R.id.tv_delete);
        mReplyLayout = (LinearLayout) findViewById(R.id.ll_reply);
        // Each action handler notifies the listener first and then dismisses, so the sheet closes
        // whatever the callback does.
        mTvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLintener.onReply();
                dismiss();
            }
        });

        mTvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLintener.onCopy();
                dismiss();
            }
        });
        // When deletion is not allowed, the row is removed from layout with GONE and gets no click
        // handler at all.
        if (mCanDelete) {
            mTvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLintener.onDelete();
                    dismiss();
                }
            });
        } else {
            mTvDelete.setVisibility(View.GONE);
        }

        mTvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLintener.onReport();
                dismiss();
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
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
        window.setGravity(Gravity.BOTTOM);
        // The width is set to the full screen pixel width. Together with bottom gravity, this
        // makes the sheet span edge to edge at the bottom of the screen.
        wl.width = width;
        window.setBackgroundDrawableResource(android.R.color.transparent); // 设置window背景
        this.getWindow().setAttributes(wl);
    }

    /**
     * One callback per action row. Each is followed immediately by dismissal of the dialog.
     */
    public interface CommentDialogListener {
        void onReply();
        void onDelete();
        void onCopy();
        void onReport();
    }
}
