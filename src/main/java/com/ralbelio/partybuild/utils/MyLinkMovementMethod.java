/*
 * Acts as a TextView touch listener that consumes only touches landing on a ClickableSpan and
 * fires the link when the finger lifts. Every other touch passes on to the row's click handling.
 * One shared instance is created lazily.
 */
package com.ralbelio.partybuild.utils;

import android.text.Layout;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 作为 TextView 的 OnTouchListener：只有点在链接上时才消费触摸事件并执行链接，
 * 其余触摸仍交给列表项的点击事件。
 */
public class MyLinkMovementMethod extends LinkMovementMethod implements View.OnTouchListener {
    private static MyLinkMovementMethod sInstance;

    public static MyLinkMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new MyLinkMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!(v instanceof TextView)) {
            return false;
        }
        TextView widget = (TextView) v;
        CharSequence text = widget.getText();
        Layout layout = widget.getLayout();
        if (!(text instanceof Spanned) || layout == null) {
            return false;
        }
        int action = event.getAction();
        // Move and cancel events are never consumed here, so they still reach the parent.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // Turns touch coordinates into text-layout coordinates by removing padding and adding
        // scroll.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] links = ((Spanned) text).getSpans(offset, offset, ClickableSpan.class);
        if (links.length == 0) {
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            // DOWN on a link is consumed too, so the matching UP also arrives here; the link fires
            // only on UP, using the first span at the offset.
            links[0].onClick(widget);
        }
        return true;
    }
}
