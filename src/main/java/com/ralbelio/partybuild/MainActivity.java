/*
 * Hosts every page of the app in one activity, with a top page in main_container and pushed child
 * pages in common_child_container. Startup asks for runtime permissions, then waits for both a
 * 3000 ms timer and any auto-login to finish before initFragment picks the guide, login or main
 * page. A back stack listener keeps mCurrentFChildFragment pointing at the visible child page, and
 * onBackPressed and the refresh calls rely on it. EventBus actions and a local "showLoginPage"
 * broadcast are registered in onResume and dropped in onPause; they can force a return to the
 * login page, change orientation or pop navigation. The update service is bound in onStart and
 * unbound in onStop.
 */
package com.ralbelio.partybuild;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.umeng.analytics.MobclickAgent;
import com.ralbelio.base.action.Action;
import com.ralbelio.base.action.ActionParser;
import com.ralbelio.base.action.LoginSuccessfullyAction;
import com.ralbelio.base.helper.StartUpHelper;
import com.ralbelio.base.jsonbean.UpdateBean;
import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.ui.VitoBaseActivity;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.update.UpdateConfig;
import com.ralbelio.base.update.UpdateService;
import com.ralbelio.base.utils.CookieHelper;
import com.ralbelio.base.utils.DialogUtil;
import com.ralbelio.base.utils.JumpPermissionManagement;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.TransluteStatuBarUtil;
import com.ralbelio.base.utils.network.httplibslc.JsonLoaderCallBack;
import com.ralbelio.base.widget.CustomeHeader;
import com.ralbelio.im.controllers.ChattingFragment;
import com.ralbelio.im.core.CCPAppManager;
import com.ralbelio.im.core.SDKCoreHelper;
import com.ralbelio.partybuild.account.LoginCtrller;
import com.ralbelio.partybuild.account.LoginInfo;
import com.ralbelio.partybuild.account.LoginInfoBean;
import com.ralbelio.partybuild.account.LoginResult;
import com.ralbelio.partybuild.account.LoginResultCallBack;
import com.ralbelio.partybuild.controller.AddressHelper;
import com.ralbelio.partybuild.fragments.GuideFragment;
import com.ralbelio.partybuild.fragments.MainActivityFragment;
import com.ralbelio.partybuild.fragments.account.LoginFragment;
import com.ralbelio.partybuild.helpers.HomeMoreFunHelper;
import com.ralbelio.partybuild.helpers.MoreHelper;
import com.ralbelio.partybuild.helpers.SignAndScoreHelper;
import com.ralbelio.partybuild.utils.Comments;
import com.ralbelio.partybuild.utils.PermissonUtil;

import de.greenrobot.event.EventBus;

public class MainActivity extends VitoBaseActivity implements JsonLoaderCallBack, BaseFragment.BackHandledInterface, SDKCoreHelper.IMKickOffListener, ChattingFragment.OnChattingAttachListener, GestureDetector.OnGestureListener {

    private static final String TAG = MainActivity.class.getName();
    /**
     * Only permission results carrying this code are handled in onRequestPermissionsResult; other
     * results are ignored there.
     */
    private static final int REQUEST_CODE_PERMISSION = 1121;
    /**
     * All of these are requested together, and one denial is enough to stop startup and show the
     * tips dialog.
     */
    private static final String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
    /**
     * Set when the user is sent to the system settings page; the next onResume clears it and runs
     * checkPermission once more.
     */
    private boolean isGoSettingsBack = false;

    /**
     * Static handle to the latest instance; each onCreate finishes the instance held here before
     * replacing it.
     */
    public static MainActivity mLauncherUI = null;
    /**
     * Filled in when the update service connects.
     */
    public UpdateService mService = null;
    /**
     * Kept in a field so onDestroy can remove the same listener instance it added.
     */
    private FragmentManager.OnBackStackChangedListener onBackStackChangedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Dropping the saved fragment state before super.onCreate keeps the fragment manager from
        // restoring old pages, so initFragment always builds the page tree from scratch.
        if (savedInstanceState != null)
            savedInstanceState.putParcelable("android:support:fragments", null);

        super.onCreate(savedInstanceState);

        // The boot drawable stays as the window background during the startup wait; initFragment
        // switches it to white once a page is about to be built.
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.boot_loading));

        if (null != mLauncherUI) {
            mLauncherUI.finish();
        }
        mLauncherUI = this;

        // Update settings are stored before onStart binds the update service, whose connection
        // starts the update check.
        UpdateConfig.getInstance().setBaseUrl("http://update.example/");
        UpdateConfig.getInstance().setSysType("swybg");
        UpdateConfig.getInstance().setGetUpdateURL("http://update.example/base/apk/apkManage/checkUpApk.htm");


        // Helpers receive this activity before any page is created.
        SignAndScoreHelper.getInstance().init(this);
        LoginInfo.getInstance().init(this);
        HomeMoreFunHelper.getInstance().init(this);
        MoreHelper.getInstance().init(this);
        SignAndScoreHelper.getInstance().init(this);

        MobclickAgent.onProfileSignIn("userID");
        CookieHelper.init(this, Comments.getHost());
        // The activity is its own gesture listener, so the callbacks at the end of the class
        // receive this detector's gestures.
        detector = new GestureDetector(this, this);

        // The IM SDK reports a forced log-out to handleKickOff through this listener.
        SDKCoreHelper.setContext(this);
        SDKCoreHelper.setKickOffListener(this);
        CCPAppManager.setContext(this);

        // When every permission is already granted, startup continues at once; otherwise it waits
        // for onRequestPermissionsResult.
        checkPermission();

        // The back stack listener is added before any fragment transaction runs, so no change to
        // the stack is missed.
        addListener();

        // These are static header defaults shared by all CustomeHeader users, assigned before any
        // page is shown.
        CustomeHeader.mHeaderBackColor = ContextCompat.getColor(this, R.color.white);
        CustomeHeader.mLeftBackRes = R.drawable.title_back;
        CustomeHeader.mTitleTextColor = ContextCompat.getColor(this, R.color.colorPrimary);

        //设置沉浸式状态栏
        TransluteStatuBarUtil.transparentStatusBar(this,true);

    }

    /**
     * Installs the back stack listener that tracks the visible child page and refreshes the page
     * that becomes visible after each change.
     */
    private void addListener() {
        FragmentManager fm = getSupportFragmentManager();
        onBackStackChangedListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                //子容器中的fragment
                Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.common_child_container);

                boolean backIsMain = false;
                //点击返回之后，需要判断当前的子容器中的fragment是否是主界面
                if (mCurrentFChildFragment != null && currentFragment == mCurrentFChildFragment && getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    backIsMain = true;
                }

                // An empty child container has no page to refresh. Otherwise it must hold a
                // BaseFragment when the back stack changes.
                if (currentFragment == null) {
                    mCurrentFChildFragment = null;
                    return;
                }
                // Every page put into the child container must extend BaseFragment, because it is
                // tracked and refreshed as one.
                if (!(currentFragment instanceof BaseFragment))
                    throw new UnsupportedOperationException("fragment必须继承自BaseFragment");

                if (backIsMain) {
                    mCurrentFChildFragment = null;
                    Log.i(TAG, "currentFragment: 显示的为主界面" );
                } else {
                    mCurrentFChildFragment = (BaseFragment) currentFragment;
                    Log.i(TAG, "currentFragment:" + mCurrentFChildFragment.getClass().getSimpleName());
                }

                //主界面刷新或者子界面刷新
                if (backIsMain) {
                    // When returning to the main page, the main container must hold a
                    // BaseFragment, since it is cast and refreshed without a null check.
                    BaseFragment mainFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.main_container);
                    mainFragment.refreashMainPage();
                } else {
                    ((BaseFragment) currentFragment).refreashPage();
                }
            }
        };
        fm.addOnBackStackChangedListener(onBackStackChangedListener);
        // These lifecycle callbacks add no behaviour; false limits them to this fragment manager
        // and leaves out nested child managers.
        fm.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState)
            {
                super.onFragmentActivityCreated(fm, f, savedInstanceState);
            }

            @Override
            public void onFragmentDetached(FragmentManager fm, Fragment f) {

            }
        }, false);
    }

    /**
     * Startup waits on two flags: mStartTimeOver is -1 until the 3000 ms timer sets it to 1, and
     * mIsLoginOk is -1 while auto-login runs. Every change calls initFragment, and a page is built
     * only once both are settled. Example: login succeeds at 1 s and initFragment returns early;
     * at 3 s the timer call builds the page. If login ends at 5 s, the 3 s call returns and the
     * login callback builds it.
     */
    private void prepareNextFragment() {

        // Both callers reach this point only after the permissions are granted.
        PluginManager.initPluginWithPermission();

        //开始mWorkingHandler
        mWorkingHandler = new Handler();

        // This first call only clears and re-shows the containers, because the timer has not yet
        // fired.
        initFragment();

        mWorkingHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mStartTimeOver = 1;
                initFragment();
            }
        }, 3000);

        if (LoginInfo.getInstance().isAutoLogin()) {
            // The callback is set before AutoLogin starts, so a result that arrives quickly is not
            // lost; success and failure both settle mIsLoginOk.
            LoginCtrller.getInstance().setmCallBack(new LoginResultCallBack() {
                @Override
                public void LoginSuccess(String promt) {
                    mIsLoginOk = 1;
                    initFragment();
                }

                @Override
                public void LoginFail(String promt) {
                    mIsLoginOk = 0;
                    initFragment();
                }

                @Override
                public void PushDeviceTokenOk() {

                }

                @Override
                public void PushDeviceTokenFail() {

                }
            });
            LoginCtrller.getInstance().AutoLogin();
        } else {
            // Without auto-login, login counts as settled at once, so only the timer decides when
            // the page appears.
            mIsLoginOk = 0;
        }
    }

    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver broadcastReceiver;

    /**
     * Called on every onResume; onPause unregisters the receiver and sets it to null, so one
     * receiver is active for each resumed period.
     */
    private void registerBroadcastReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("showLoginPage")) {

                    // Nothing happens when the tracked child page is already the login page.
                    if (LoginFragment.class.isInstance(mCurrentFChildFragment)) {

                        //当前即为登录页面
                        return;

                    }

                    // With a null name and flags 0, only the top back stack entry is popped, and
                    // the pop is queued.
                    getSupportFragmentManager().popBackStack(null, 0);

                    FragmentFactory factory = FragmentFactory.getInstance();
                    Fragment fragment = factory.createFragment(LoginFragment.class);
                    // When the factory returns no fragment, the current pages are left in place.
                    if (fragment == null) {
                        return;
                    }
                    // commitAllowingStateLoss lets the swap go through even after the activity
                    // state has been saved.
                    getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commitAllowingStateLoss();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("showLoginPage");
        localBroadcastManager.registerReceiver(broadcastReceiver, filter);
    }

    /**
     * Once bound, the service is given this activity and the update check is started with argument
     * 0.
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            //这里我们实例化服务,将绑定对象向下转型成我们所写的对象

            UpdateService.LocalBinder b = (UpdateService.LocalBinder) binder;
            mService = b.getService();

            mService.setActivity(MainActivity.this);
            mService.startUpdate(0);

        }

        @Override
        public void onServiceDisconnected(ComponentName className) {


        }

    };

    @Override
    protected void onStart() {
        super.onStart();

        // Binding in onStart is matched by unbinding in onStop, so the connection only lasts while
        // the activity is visible.
        Intent mIntent = new Intent(this, UpdateService.class);
        bindService(mIntent, mConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();

        unbindService(mConnection);

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

    }

    /**
     * Pops the top entry, then the whole stack, both right away; an IllegalStateException from
     * either pop is ignored so that clearing continues. The main container's page is removed last,
     * in a transaction committed later.
     */
    private void clearFragment() {
        FragmentManager fm = getSupportFragmentManager();
        try { getSupportFragmentManager().popBackStackImmediate(); } catch (IllegalStateException e){  }
        try { fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);} catch (IllegalStateException e){ }
        Fragment oldFragment = fm.findFragmentById(R.id.main_container);
        if (oldFragment != null) {
            fm.beginTransaction().remove(oldFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Uses the shared transaction and newFragment fields, so the caller must set both just before.
     * Only the main page is added over the container; every other page replaces what is there.
     */
    private void replaceContentView(boolean isMainFragment) {
        if (transaction == null || newFragment == null) return;
        if (isMainFragment && newFragment instanceof MainActivityFragment) {
            transaction.add(R.id.main_container, newFragment);
        } else transaction.replace(R.id.main_container, newFragment);
        transaction.commitAllowingStateLoss();
    }

    private Handler mWorkingHandler = null;
    private boolean mIsActivityDestroyed = false;

    private FragmentTransaction transaction;
    private Fragment newFragment;

    private BaseFragment mCurrentFragment = null;
    /**
     * 0 or 1; set to 1 on the first back press and reset to 0 by a timer thread after 2000 ms.
     */
    private int mBackKeyPressedTimes = 0;
    /**
     * The child page the back stack listener last saw as visible, or null while the main page
     * shows.
     */
    private BaseFragment mCurrentFChildFragment = null;


    private Runnable mPopBackStackRunnable;
    /**
     * Becomes true after the first page is committed; until then the back key is ignored and
     * onResume calls checkForceUpdate.
     */
    boolean mFragmentInited = false;
    /**
     * Stops a second ReLogin or LoginOut event from clearing the pages again; setSelectedFragment
     * resets it when a page other than login is selected.
     */
    boolean mIsLogin = false;
    boolean mIsStateSaved = false;

    private int mStartTimeOver = -1;
    private int mIsLoginOk = -1;


    private void initFragment() {

        // Both containers are hidden while the old pages are cleared, then shown again.
        findViewById(R.id.fl_main_wrappper).setVisibility(View.GONE);
        findViewById(R.id.common_child_container).setVisibility(View.GONE);

        clearFragment();
        //清理后，先显示主背景，这样不显示登陆界面，避免启动闪烁
        findViewById(R.id.fl_main_wrappper).setVisibility(View.VISIBLE);
        findViewById(R.id.common_child_container).setVisibility(View.VISIBLE);
        if (mStartTimeOver != 1) {
            // 启动等待时间未到，直接返回
            return;
        }
        if (mIsLoginOk == -1) {
            // 正在进行登陆，直接返回
            return;
        }

        // Reached only after the timer has fired and login is settled; the boot background gives
        // way to white.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.getWindow().setBackgroundDrawableResource(android.R.color.white);
            }
        });

        boolean isMainFragment = false;

        transaction = getSupportFragmentManager().beginTransaction();

        newFragment = null;
        // First open leads to the guide page; otherwise a successful IM login leads to the main
        // page and anything else leads to the login page.
        if (StartUpHelper.getInstance(this).isFirstOpen()) {
            newFragment = FragmentFactory.getInstance().createFragment(GuideFragment.class);
        } else {
            if (LoginResult.getInstance().isImIsLoginOK()) {
                newFragment = FragmentFactory.getInstance().createFragment(MainActivityFragment.class);
                isMainFragment = true;
            } else {
                newFragment = FragmentFactory.getInstance().createFragment(LoginFragment.class);
            }
        }

        // Leaving early here means mFragmentInited stays false, so the back key is still ignored.
        if (newFragment == null) {
            return;
        }

        replaceContentView(isMainFragment);
        mFragmentInited = true;
    }

    @Override
    public void onBackPressed() {
        if (!mFragmentInited) {
            // 未初始化完成，忽略按键事件
            return;
        }
        // With an empty back stack, exiting needs two presses within 2000 ms. Example: a press at
        // 0 s shows the toast, and a press at 1.5 s exits; a press at 2.5 s would count as a first
        // press again.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
            if (mBackKeyPressedTimes == 0) {
                mBackKeyPressedTimes = 1;

                ToastShow.toastShow(R.string.login_exit, Toast.LENGTH_SHORT);

                new Thread() {
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } finally {
                            mBackKeyPressedTimes = 0;
                        }
                    }

                    ;
                }.start();
            } else if (mBackKeyPressedTimes == 1) {
                //两秒内连续按下两次，移除主界面后退出
                Fragment oldFragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
                // Only a MainActivityFragment is removed before the activity finishes.
                if (oldFragment != null && oldFragment instanceof MainActivityFragment) {
                    getSupportFragmentManager().beginTransaction().remove(oldFragment).commitAllowingStateLoss();
                }
                super.onBackPressed();
            } else
                super.onBackPressed();
        } else {
            //先交给当前子界面处理返回键
            if (mCurrentFChildFragment != null) {
                // The child page can consume the key by returning true; otherwise the top entry is
                // popped right away, which runs the back stack listener.
                if (mCurrentFChildFragment.onBackPressed()) {
                    return;
                }
            }

            Log.i(TAG, "CHILD_FRAGMENT_COUNT:"+getSupportFragmentManager().getBackStackEntryCount());
            getSupportFragmentManager().popBackStackImmediate();
        }
    }


    @Override
    public void onJsonDataGetSuccess(Object data, int requestCode) {
        Log.d("qh", "onJsonDataGetSuccess " + requestCode);
        // A null result rebuilds the page, a nonzero code only shows its message, and a missing
        // update bean or force flag rebuilds the page. A force flag of "1" also rebuilds it, and
        // any other value leaves the screen unchanged. Each rebuild still waits on the startup
        // flags.
        VitoJsonTemplateBean bean = (VitoJsonTemplateBean) data;

        if (bean == null) {
            initFragment();
            return;
        }

        if (bean.getCode() != 0) {
            ToastShow.toastShow(bean.getMsg(), Toast.LENGTH_LONG);
            return;
        }

        UpdateBean updateBean = (UpdateBean) bean.getData();

        if (updateBean == null || updateBean.getIsForce() == null) {
            initFragment();
            return;
        } else if (updateBean.getIsForce().equals("1")) {
            //强制更新
            initFragment();
        }
    }

    @Override
    public void onJsonDataGetFailed(int errorCode, String message, int requestCode) {


    }


    /**
     * Returns the tracked child page, not the fragment stored by setSelectedFragment.
     */
    public BaseFragment getCurrentFragment() {
        return mCurrentFChildFragment;
    }

    @Override
    public void setSelectedFragment(BaseFragment selectedFragment) {
        this.mCurrentFragment = selectedFragment;
        // Selecting a non-login page ends the guard that blocks repeated re-login handling.
        if (!(mCurrentFragment instanceof LoginFragment)) {
            mIsLogin = false;
        }
    }

    private void checkPermission() {
        // When the helper returns true, startup goes on to prepareNextFragment; its settings
        // callback sets the flag that makes onResume check again.
        if (PermissonUtil.requestPermissionForActivity(MainActivity.this, permissions, REQUEST_CODE_PERMISSION, false, new PermissonUtil.IGoToSettingListener() {
            @Override
            public void gotoSetting() {
                isGoSettingsBack = true;
            }
        })) {
            prepareNextFragment();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the settings page checks the permissions again, and that check can
        // continue startup.
        if (isGoSettingsBack) {
            isGoSettingsBack = false;
            checkPermission();
        }
        MobclickAgent.onResume(this);
        Log.i("Main", "............................onResume()");

        if (!mFragmentInited) {
            checkForceUpdate();
        }

        // The check avoids registering twice when onResume runs more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mIsActivityDestroyed = false;

        registerBroadcastReceiver();

        // Location updates run only while the activity is resumed; onPause stops them.
        AddressHelper.getInstance().startLocService();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();

        //关闭友盟页面统计
        MobclickAgent.onPause(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // The receiver is nulled after unregistering, so the next onResume registers a new one.
        if (localBroadcastManager != null && broadcastReceiver != null) {
            localBroadcastManager.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }

        AddressHelper.getInstance().stopLocService();

    }

    /**
     * From API 17 the platform's isDestroyed is used; older versions fall back to the local flag.
     */
    private boolean isActivityDestroyed(Activity e) {
        if (Build.VERSION.SDK_INT >= 17) {
            return e.isDestroyed();
        }
        return mIsActivityDestroyed;
    }

    /**
     * Receives EventBus Action events on the main thread. Orientation events set the screen
     * orientation, and ReLogin and LoginOut clear the login state and show the login page. Every
     * event, these included, is then passed to handleOtherAction.
     */
    public synchronized void onEventMainThread(Action e) {
        String eventType = e.getmActionType();
        if (eventType.equals("GoLandscape")) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (eventType.equals("GoPortrait")) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (eventType.equals("ReLogin") || eventType.equals("LoginOut")) {
            // While a re-login is already running, further ReLogin and LoginOut events are
            // dropped.
            if (mIsLogin) {
                Log.i(TAG, "onEventMainThread  un_run");
                return;
            }

            //清除cookie
            CookieHelper.removeAllCookieInfoForRelogin();

            mIsLogin = true;
            if (eventType.equals("ReLogin")) {
                ToastShow.toastShow(R.string.login_exit, Toast.LENGTH_SHORT);
            }
            if (eventType.equals("LoginOut")) {
                MyApplication.isLogin = false;
            }

            NotificationManagerCompat.from(this).cancelAll();

            new LoginInfoBean();
            // The stored login data and success flag are cleared, so the next page choice in
            // initFragment leads to the login page.
            LoginResult.getInstance().setLoginData(null);
            LoginResult.getInstance().setIsLoginOK(false);
            //取消登录后自动登录
            LoginInfo.getInstance().autoLogin(false);

            clearFragment();

            // The login page is put in 500 ms later, after the remove queued by clearFragment has
            // had time to run; this depends on mWorkingHandler from prepareNextFragment.
            mWorkingHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // No transaction is made if the activity has been destroyed during the delay.
                    if (!isActivityDestroyed(MainActivity.this)) {


                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();


                        FragmentFactory factory = FragmentFactory.getInstance();
                        Fragment fragment = factory.createFragment(LoginFragment.class);

                        ft.replace(R.id.main_container, fragment);
                        ft.commitAllowingStateLoss();

                    }

                }
            }, 500);
        }

        //处理其他页面跳转类事件
        handleOtherAction(e);
    }

    private void handleOtherAction(Action e) {
        // The whole stack is popped at once, and 1000 ms later a MoveToFirstPage action is posted
        // for other subscribers. It passes back through this method without matching any case.
        if (e.getmActionType().equals("BackToFirstPage")) {
            FragmentManager frm = getSupportFragmentManager();
            frm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            mWorkingHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Action e = new Action();
                    e.setmActionType("MoveToFirstPage");
                    EventBus.getDefault().post(e);
                }
            }, 1000);

        } else if (e.getmActionType().equals("BackToFirstLevel")) {
            FragmentManager frm = getSupportFragmentManager();
            frm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else if (e.getmActionType().equals("DoHisAction")) {
            mWorkingHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActionParser.getInstance().parseAction(MainActivity.this
                            , LoginSuccessfullyAction.getOnLoginSuccessfully(), true);
                    LoginSuccessfullyAction.setOnLoginSuccessfully(null);
                }
            }, 500);

        }
    }

    @Override
    public void handleKickOff(String msg) {
        // A forced log-out from the IM SDK only shows its message here.
        ToastShow.toastLong(msg);
    }

    private void checkForceUpdate() {
    }

    /**
     * A fragment tagged "DeptContactFragment" that implements this receives the activity's window
     * focus changes.
     */
    public interface IOnFocusListenable {
        void onWindowFocusChanged(boolean hasFocus);
    }

    @Override
    public void onChattingAttach() {
        Log.d(TAG, "onChattingAttach");
    }


    @Override
    public void initActionBar() {
        super.initActionBar();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        Fragment fragment = getSupportFragmentManager().findFragmentByTag("DeptContactFragment");
        if (fragment != null && IOnFocusListenable.class.isInstance(fragment)) {
            ((IOnFocusListenable) fragment).onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        String from_username = intent.getStringExtra("Main_FromUserName");

        String session = intent.getStringExtra("Main_Session");

        if (session != null) {
            return;
        } else {
            // An intent without the "Main_Session" extra rebuilds the main page: the old page is
            // removed and a new main page is added through replaceContentView.
            Fragment oldFragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
            if (oldFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(oldFragment).commitAllowingStateLoss();
            }
            newFragment = FragmentFactory.getInstance().createFragment(MainActivityFragment.class);
            transaction = getSupportFragmentManager().beginTransaction();
            replaceContentView(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener that addListener added, so it no longer runs after the activity is
        // destroyed.
        getSupportFragmentManager().removeOnBackStackChangedListener(onBackStackChangedListener);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i(TAG, "onSaveInstanceState");
        mIsStateSaved = true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.i(TAG, "onRestoreInstanceState");
        // The saved fragment state is removed before super, for the same reason as in onCreate.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onRestoreInstanceState(savedInstanceState);
    }


    GestureDetector detector;

    @Override
    public boolean onDown(MotionEvent e) {
        boolean result = detector.onTouchEvent(e);
        return result;
    }

    /**
     * The gesture callbacks below do not consume any gesture.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSION) {
            return;
        }

        // Any single denial stops startup. Example: if camera is denied out of the seven, the
        // dialog is shown. An empty result array skips the loop and counts as fully granted.
        boolean isAuthorizeFinished = true;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                isAuthorizeFinished = false;
                break;
            }
        }

        if (isAuthorizeFinished) {
            prepareNextFragment();
            Log.i(TAG, "M---权限被完全授予");
        } else {
            showTipsDialog();
            Log.i(TAG, "M---权限未被完全授予");
        }
    }

    private MaterialDialog materialDialog;

    /**
     * The first button requests the permissions again through checkPermission. The second opens
     * the system settings and sets the flag, so onResume checks once more on return.
     */
    private void showTipsDialog() {
        final MaterialDialog simpleDialog = DialogUtil.buildSimpleDialog(this,
                "请授予必要的权限以保证App正常运行",
                "确定",
                "在设置中查看",
                false,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        checkPermission();
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        JumpPermissionManagement.GoToSetting(MainActivity.this);
                        isGoSettingsBack = true;
                    }
                });
        simpleDialog.show();
    }

}
