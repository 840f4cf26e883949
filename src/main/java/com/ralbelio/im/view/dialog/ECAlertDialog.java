/*
 * Builds an alert dialog in code: a white vertical panel with an optional title, a message and
 * right-aligned cancel and confirm text buttons. The buildAlert factories set the message and wire
 * each button to call its optional listener with the dialog and BUTTON_NEGATIVE or
 * BUTTON_POSITIVE. The view tree is built in the constructor and attached in onCreate after the
 * window title is switched off.
 */
package com.ralbelio.im.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示框：标题、内容和“取消”“确定”两个按钮；点按钮先回调再关闭。
 */
public class ECAlertDialog extends Dialog {

    /**
     * Root of the view tree. It is built in the constructor so setTitle and the factories can fill
     * it before the dialog is shown.
     */
    private final LinearLayout mContentView;
    private final TextView mTitleView;
    private final TextView mMessageView;
    private final TextView mCancelButton;
    private final TextView mOkButton;

    public ECAlertDialog(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // 16 dp converted to pixels and truncated; at density 2 this is 32 px. Half of it is used
        // for the bottom edge and for the button padding.
        int padding = (int) (16 * density);
        mContentView = new LinearLayout(context);
        mContentView.setOrientation(LinearLayout.VERTICAL);
        mContentView.setBackgroundColor(Color.WHITE);
        mContentView.setPadding(padding, padding, padding, padding / 2);

        mTitleView = new TextView(context);
        mTitleView.setTextSize(18);
        mTitleView.setTextColor(Color.BLACK);
        // Hidden until setTitle receives non-empty text, so an untitled alert has no blank gap
        // above the message.
        mTitleView.setVisibility(View.GONE);
        mContentView.addView(mTitleView);

        mMessageView = new TextView(context);
        mMessageView.setTextSize(15);
        mMessageView.setPadding(0, padding / 2, 0, padding);
        mContentView.addView(mMessageView);

        LinearLayout buttons = new LinearLayout(context);
        // END gravity pushes both buttons to the trailing side, with cancel first.
        buttons.setGravity(Gravity.END);
        mCancelButton = button(context, "取消", padding);
        mOkButton = button(context, "确定", padding);
        buttons.addView(mCancelButton);
        buttons.addView(mOkButton);
        mContentView.addView(buttons);
    }

    /**
     * Creates a padded text button. Both buttons share the same size, color and padding.
     */
    private static TextView button(Context context, String text, int padding) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(15);
        button.setTextColor(Color.parseColor("#E53333"));
        button.setPadding(padding, padding / 2, padding, padding / 2);
        return button;
    }

    /**
     * Confirm-only variant. Cancel still closes the dialog, but calls no listener.
     */
    public static ECAlertDialog buildAlert(Context context, CharSequence message, DialogInterface.OnClickListener okListener) {
        return buildAlert(context, message, null, okListener);
    }

    /**
     * Resolves the message resource before delegating.
     */
    public static ECAlertDialog buildAlert(Context context, int messageRes, DialogInterface.OnClickListener cancelListener,
                                          DialogInterface.OnClickListener okListener) {
        return buildAlert(context, context.getString(messageRes), cancelListener, okListener);
    }

    private static ECAlertDialog buildAlert(Context context, CharSequence message, final DialogInterface.OnClickListener cancelListener,
                                           final DialogInterface.OnClickListener okListener) {
        // Declared final so the click handlers can pass this dialog to the listeners.
        final ECAlertDialog dialog = new ECAlertDialog(context);
        dialog.mMessageView.setText(message);
        dialog.mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    // The listener runs before dismiss, so it sees the dialog still showing and
                    // can read from it.
                    cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
                dialog.dismiss();
            }
        });
        dialog.mOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okListener != null) {
                    okListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the platform throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(mContentView);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
        // Null or empty text hides the view instead of leaving an empty line.
        mTitleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the resource and goes through the CharSequence overload, so the same visibility
        // rule applies.
        setTitle(getContext().getString(titleId));
    }
}
