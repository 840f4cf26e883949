package com.ralbelio.base.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.ralbelio.base.R;

/**
 * 单 Activity 结构的基类。布局 activity_vito_base 含两个容器：
 * fl_main_wrappper 中的 main_container 放首页（引导、登录或主页），
 * 其上的 common_child_container 放压栈打开的子页面。
 */
public abstract class VitoBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vito_base);
        initActionBar();
    }

    /**
     * 页面标题由各 Fragment 的 CustomeHeader 显示，这里隐藏系统 ActionBar。
     */
    public void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }
}
