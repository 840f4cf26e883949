/*
 * Fixed tab data for CommonTabLayout. Title and both icon resource ids are set once in the
 * constructor and returned unchanged.
 */
package com.ralbelio.base.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * CommonTabLayout 的一个标签：标题、未选中图标和选中图标（图标为 0 表示只显示文字）。
 */
public class TabEntity implements CustomTabEntity {

    private String mTitle;
    private int mUnselectedIcon;
    private int mSelectedIcon;

    /**
     * Icons are drawable resource ids; 0 means the tab shows text only.
     */
    public TabEntity(String title, int unselectedIcon, int selectedIcon) {
        this.mTitle = title;
        this.mUnselectedIcon = unselectedIcon;
        this.mSelectedIcon = selectedIcon;
    }

    @Override
    public String getTabTitle() {
        return mTitle;
    }

    @Override
    public int getTabSelectedIcon() {
        return mSelectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return mUnselectedIcon;
    }
}
