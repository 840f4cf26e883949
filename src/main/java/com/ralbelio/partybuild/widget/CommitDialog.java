/*
 * A bottom action sheet whose buttons come from the list of ButtonBean entries passed in. onCreate
 * walks the list, makes visible the view that matches each entry's name, and stores the entry as
 * that view's tag. Each click handler reads the tag back, passes it to the listener and dismisses.
 * onStart places the window at the bottom at full screen width each time the dialog is shown.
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
import com.ralbelio.partybuild.data.ButtonBean;

import java.util.List;

public class CommitDialog extends Dialog {

    private TextView mTvCommit;
    private TextView mTvAssign;
    private TextView mTvDelete;
    private TextView mTvCancel;
    private TextView mTvDo;
    private CommitDialogListener mLintener;
    /**
     * Gates the "end" entry. When this is false, that entry is ignored and its view keeps whatever
     * visibility the layout gives it.
     */
    private final boolean mCanStop;


    /**
     * The list must be non-null because onCreate iterates it directly. It is kept by reference, so
     * changes made to it before the dialog is first shown are seen in onCreate.
     */
    public CommitDialog(@NonNull Context context, List<ButtonBean> list, boolean cabStop, CommitDialogListener lintener) {
        super(context);
        mLintener = lintener;
        mBtnList = list;
        mCanStop = cabStop;
    }
    private final List<ButtonBean> mBtnList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_event_commit);
        mTvCommit = (TextView) findViewById(R.id.tv_commit);
        mTvAssign = (TextView) findViewById(R.id.tv_assign);
        mTvDelete = (TextView) findViewById(R.id.tv_delete);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvDo = (TextView) findViewById(R.id.tv_do);


        // A name matching no case is skipped. Entries that map to the same view overwrite its tag,
        // so the last one in the list wins. The first two cases both use the commit view, and only
        // the second also replaces its label with the entry name. A null name makes the string
        // switch throw a NullPointerException.
        for (ButtonBean btn : mBtnList) {
            switch (btn.getName()) {
                case "上报":
                    mTvCommit.setVisibility(View.VISIBLE);
                    mTvCommit.setTag(btn);
                    break;

                case "通过":
                    mTvCommit.setVisibility(View.VISIBLE);
                    mTvCommit.setTag(btn);
                    mTvCommit.setText(btn.getName());
                    break;

                case "分派":
                    mTvAssign.setVisibility(View.VISIBLE);
                    mTvAssign.setTag(btn);
                    break;
                case "end":
                    if (mCanStop) {
                        mTvDelete.setVisibility(View.VISIBLE);
                        mTvDelete.setTag(btn);
                    }

                    break;
                case "驳回":
                    mTvCancel.setVisibility(View.VISIBLE);
                    mTvCancel.setTag(btn);
                    break;
                case "处理":
                    mTvDo.setVisibility(View.VISIBLE);
                    mTvDo.setTag(btn);
                    break;
            }
        }


        // The tag is read at click time, so the listener receives the entry stored last for this
        // view, or null if no entry matched it.
        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLintener.onCommit((ButtonBean) mTvCommit.getTag());
                dismiss();
            }
        });
        mTvAssign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLintener.onAssign((ButtonBean) mTvAssign.getTag());

                dismiss();
            }
        });
        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLintener.onDelete((ButtonBean) mTvDelete.getTag());

                dismiss();
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLintener.onCancel((ButtonBean) mTvCancel.getTag());

                dismiss();
            }
        });
        mTvDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLintener.onDo((ButtonBean) mTvDo.getTag());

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
        // Bottom gravity combined with a width of the screen's pixel width gives an edge-to-edge
        // sheet.
        window.setGravity(Gravity.BOTTOM);
        wl.width = width;
        window.setBackgroundDrawableResource(android.R.color.transparent); // 设置window背景
        this.getWindow().setAttributes(wl);
    }

    /**
     * One callback per action view. Each receives the ButtonBean that made that view visible.
     */
    public interface CommitDialogListener {
        void onCommit(ButtonBean bean);
        void onAssign(ButtonBean bean);
        void onDelete(ButtonBean bean);
        void onCancel(ButtonBean bean);
        void onDo(ButtonBean bean);
    }
}
