/*
 * A fragment that calls onChattingAttach on its host when it attaches, if the host implements the
 * nested listener interface; other hosts attach without being notified.
 */
package com.ralbelio.im.controllers;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 聊天界面。附着到实现了 {@link OnChattingAttachListener} 的 Activity 时通知它。
 */
public class ChattingFragment extends Fragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnChattingAttachListener) {
            ((OnChattingAttachListener) context).onChattingAttach();
        }
    }

    public interface OnChattingAttachListener {
        void onChattingAttach();
    }
}
