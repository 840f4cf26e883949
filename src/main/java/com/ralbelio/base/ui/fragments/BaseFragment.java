/*
 * Lifecycle base class for pages. The wrapper view is built once and cached in rootView, which is
 * handed back on later attaches without rerunning the setup hooks. mContext comes from onAttach
 * and is null before it. The wait dialog is created lazily, reused and dismissed in onDestroy.
 * JSON loader results pass through an isAdded check before reaching the subclass hooks. Page
 * changes go through fragment transactions on the host activity. Events to the host are sent as
 * Action objects over the default EventBus.
 */
package com.ralbelio.base.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralbelio.base.R;
import com.ralbelio.base.action.Action;
import com.ralbelio.base.action.LoginSuccessfullyAction;
import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.utils.network.httplibslc.JsonLoaderCallBack;
import com.ralbelio.base.widget.CustomeHeader;

import org.xutils.x;

import de.greenrobot.event.EventBus;

/**
 * 所有页面的基类。
 * <p>
 * onCreateView 加载 fragment_base_wrapper（上方标题栏 {@link #header}，下方容器 {@link #containerView}），
 * 把 {@link #getContentView()} 放进容器，做 xUtils 注入，然后依次调用
 * findViews → initHeader → initContent → setListener。视图只建一次，再次挂上时交回同一个视图。
 * <p>
 * 实现 JsonLoaderCallBack：页面仍在 Activity 中时，VitoJsonTemplateBean 结果转给 doThingsByJsonOk，
 * 失败转给 doThingsByJsonFail；服务器 code 11（会话失效）时发出 "ReLogin" 事件。
 * <p>
 * 子页面用 {@link #replaceChildContainer(Fragment, boolean)} 放入 Activity 的 common_child_container。
 */
public abstract class BaseFragment extends Fragment implements JsonLoaderCallBack {

    /**
     * 会话失效的服务器返回码。
     */
    public static final int CODE_SESSION_EXPIRED = 11;

    /**
     * 子页面容器的 id 名（在宿主 Activity 的布局中）。
     */
    public static final String CHILD_CONTAINER_NAME = "common_child_container";

    /**
     * Both hold the runtime subclass's simple name, so each page logs under its own name;
     * getLogTag returns logTag.
     */
    protected String TAG = getClass().getSimpleName();
    protected String logTag = getClass().getSimpleName();

    /**
     * Set in onAttach; showWaitDialog does nothing while it is null.
     */
    protected Context mContext;
    protected CustomeHeader header;
    /**
     * Kept across view destruction, so a second onCreateView returns the same view with its state.
     */
    protected View rootView;
    protected ViewGroup containerView;
    /**
     * The result of getContentView; it can be null, and then the container stays empty.
     */
    protected View contentView;

    /**
     * Both are set together by setCustomFragmentBackListener; the child calls the listener with
     * this code so that the opener can tell its children apart.
     */
    protected int mRequestCode;
    protected ICustomFragmentBackListener mCustomDialogEventListener;

    private boolean mAddToCurrentFragment = true;
    private boolean mSwipeBackEnable = true;
    /**
     * Built by the first showWaitDialog call and reused after that; dismissed in onDestroy.
     */
    private MaterialDialog mWaitDialog;

    /**
     * Called only when the view is first built, before xUtils injection, so it cannot use injected
     * fields.
     */
    public abstract View getContentView();

    /**
     * Runs after injection, so fields bound by xUtils are already set here.
     */
    public abstract void findViews();

    /**
     * Runs after findViews; the header view is already available here.
     */
    public abstract void initHeader();

    public abstract void initContent();

    /**
     * Runs last, after the content is initialized.
     */
    public abstract void setListener();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view that already has a parent cannot be added to another one, so it is detached
        // first; findViews and the other hooks are not run again for a reused view.
        if (rootView != null) {
            // 页面的视图只建一次：再次挂上（ViewPager 重新 attach、回退栈弹回）时交回同一个视图
            if (rootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            return rootView;
        }
        // Uses the container for layout params but does not attach, because the fragment manager
        // adds the returned view itself.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_base_wrapper, container, false);
        header = (CustomeHeader) rootView.findViewById(R.id.base_header);
        containerView = (ViewGroup) rootView.findViewById(R.id.base_container);
        contentView = getContentView();
        if (contentView != null) {
            // The content fills the container below the header.
            containerView.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Runs before findViews, so views and handlers that xUtils binds are ready for every hook.
        x.view().inject(this, rootView);
        findViews();
        initHeader();
        initContent();
        setListener();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reports this page to a host that implements BackHandledInterface; other
        // hosts are skipped.
        if (getActivity() instanceof BackHandledInterface) {
            ((BackHandledInterface) getActivity()).setSelectedFragment(this);
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses a showing wait dialog so it does not stay on the window after the page is
        // gone.
        hideWaitDialog();
        super.onDestroy();
    }

    // ----------------------------------------------------------------- JsonLoaderCallBack

    @Override
    public void onJsonDataGetSuccess(Object data, int requestCode) {
        // Results that arrive after the page was removed are dropped without calling any hook.
        if (!isAdded()) {
            return;
        }
        // 非统一格式的结果（如本地 GroupAppData）由子类自己处理
        if (data instanceof VitoJsonTemplateBean) {
            // Code 11 posts "ReLogin" and still calls doThingsByJsonOk, so the subclass also sees
            // the reply.
            if (((VitoJsonTemplateBean) data).getCode() == CODE_SESSION_EXPIRED) {
                postReLogin();
            }
            doThingsByJsonOk(data, requestCode);
        }
    }

    @Override
    public void onJsonDataGetFailed(int errorCode, String message, int requestCode) {
        // Unlike the success path, "ReLogin" is posted here even when the page is no longer added.
        if (errorCode == CODE_SESSION_EXPIRED) {
            postReLogin();
        }
        if (isAdded()) {
            doThingsByJsonFail(errorCode, message, requestCode);
        }
    }

    /**
     * Default does nothing; result is always a VitoJsonTemplateBean, because other types are
     * filtered out before this call.
     */
    public void doThingsByJsonOk(Object result, int requestCode) {
    }

    /**
     * Default does nothing; it is called only while the page is added.
     */
    public void doThingsByJsonFail(int errorCode, String message, int requestCode) {
    }

    /**
     * Only the type is set; subscribers that handle Action events decide what re-login means.
     */
    private void postReLogin() {
        Action action = new Action();
        action.setmActionType("ReLogin");
        EventBus.getDefault().post(action);
    }

    // ----------------------------------------------------------------- 页面切换

    /**
     * 把页面放入宿主 Activity 的 common_child_container：addToBackStack 为 true 时叠加并加入回退栈，
     * 否则替换当前子页面。
     */
    public void replaceChildContainer(Fragment fragment, boolean addToBackStack) {
        // A detached page, or a null fragment such as a failed factory call, leaves everything
        // unchanged.
        FragmentActivity activity = getActivity();
        if (activity == null || fragment == null) {
            return;
        }
        // getIdentifier returns 0 when the host app has no id with this name.
        int containerId = activity.getResources().getIdentifier(CHILD_CONTAINER_NAME, "id", activity.getPackageName());
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // The animations have to be set before add or replace so that they apply to that
        // operation.
        setChildAnimations(activity, transaction);
        // add keeps the current child under the new one until Back pops it; replace removes the
        // children already in the container.
        if (addToBackStack) {
            transaction.add(containerId, fragment).addToBackStack(null);
        } else {
            transaction.replace(containerId, fragment);
        }
        // Commits even after the activity saved its state; such a transaction may be lost when the
        // activity is restored.
        transaction.commitAllowingStateLoss();
    }

    public void replaceChildContainer(Class<? extends Fragment> cls, boolean addToBackStack) {
        // The factory returns null on failure, and the other overload then does nothing.
        replaceChildContainer(FragmentFactory.getInstance().createFragment(cls), addToBackStack);
    }

    /**
     * 子页面的进出动画（应用的 anim 资源 fade_in / fade_out / pop_in / pop_out，按名称查找）。
     */
    public static void setChildAnimations(Context context, FragmentTransaction transaction) {
        // The order is enter, exit, pop-enter, pop-exit. Names are looked up in the host app at
        // run time; a missing name gives 0, which means no animation for that step.
        transaction.setCustomAnimations(animId(context, "fade_in"), animId(context, "fade_out"),
                animId(context, "pop_in"), animId(context, "pop_out"));
    }

    private static int animId(Context context, String name) {
        return context.getResources().getIdentifier(name, "anim", context.getPackageName());
    }

    /**
     * 关闭当前页面（弹出回退栈顶）。
     */
    protected void closePage() {
        // popBackStack is asynchronous and pops the top back-stack entry of this manager, which is
        // this page only when it was the last one added with addToBackStack.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.popBackStack();
        }
    }

    /**
     * 返回键：返回 true 表示已处理，宿主不再出栈。
     */
    public boolean onBackPressed() {
        // Default false, so the host handles Back itself.
        return false;
    }

    /**
     * 回退后本页重新显示时调用。
     */
    public void refreashPage() {
    }

    /**
     * 子页面全部关闭、回到主页面时调用。
     */
    public void refreashMainPage() {
    }

    /**
     * 有登录前保存的动作时，发出 "DoHisAction" 事件让宿主执行。
     */
    protected void checkStartHisAction() {
        // Only posts when an action is pending; the stored action is left in place here.
        if (LoginSuccessfullyAction.getOnLoginSuccessfully() != null) {
            Action action = new Action();
            action.setmActionType("DoHisAction");
            EventBus.getDefault().post(action);
        }
    }

    /**
     * 广播处理的扩展点，默认不处理。
     */
    protected void handleReceiver(Context context, Intent intent) {
    }

    // ----------------------------------------------------------------- 页面设置

    /**
     * 设为 false 的页面（首页、登录页、嵌入其它页面的标签页）不算作当前子页面（目前只记录）。
     */
    public void setAddToCurrentFragment(boolean add) {
        this.mAddToCurrentFragment = add;
    }

    /**
     * 右滑返回开关（目前只记录）。
     */
    public void setSwipeBackEnable(boolean enable) {
        this.mSwipeBackEnable = enable;
    }

    /**
     * 窗口背景设为白色（替换启动图）。
     */
    protected void setWindowBackgound() {
        if (getActivity() != null) {
            // Needs the host activity; a detached page does nothing.
            getActivity().getWindow().setBackgroundDrawableResource(android.R.color.white);
        }
    }

    /**
     * 子页面回传数据：子页面通过 mCustomDialogEventListener.OnFragmentBackDataEvent(mRequestCode, ...) 回传。
     */
    public void setCustomFragmentBackListener(int requestCode, ICustomFragmentBackListener listener) {
        // The requestCode is later passed back to the listener so that one opener can handle
        // replies from several children.
        this.mRequestCode = requestCode;
        this.mCustomDialogEventListener = listener;
    }

    protected String getLogTag() {
        return logTag;
    }

    // ----------------------------------------------------------------- 键盘与等待框

    protected void closeSoftInput() {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getActivity().getCurrentFocus();
        // With nothing focused, the root view's window token is used, because
        // hideSoftInputFromWindow needs a token from the window.
        View target = focus != null ? focus : rootView;
        if (imm != null && target != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    protected void showKeyboard(EditText editText) {
        // The view is made focusable first, since requestFocus has no effect on a non-focusable
        // view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void showWaitDialog() {
        // Default text comes from a string resource; with no context the message is null, and the
        // overload below returns early.
        showWaitDialog(mContext == null ? null : mContext.getString(R.string.base_wait_message));
    }

    public void showWaitDialog(String message) {
        if (mContext == null || !isAdded()) {
            return;
        }
        // Built once as an indeterminate spinner that a touch outside does not close; later calls
        // only replace its text.
        if (mWaitDialog == null) {
            mWaitDialog = new MaterialDialog.Builder(mContext)
                    .content(message)
                    .progress(true, 0)
                    .canceledOnTouchOutside(false)
                    .build();
        } else {
            mWaitDialog.setContent(message);
        }
        // Calling again while it is shown only updates the message.
        if (!mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
    }

    public void hideWaitDialog() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }

    // ----------------------------------------------------------------- 接口

    /**
     * 宿主 Activity 实现：页面显示时告知当前页面。
     */
    public interface BackHandledInterface {
        /**
         * Called from onResume of each page with that page.
         */
        void setSelectedFragment(BaseFragment selectedFragment);
    }

    /**
     * 子页面向打开它的页面回传数据。
     */
    public interface ICustomFragmentBackListener {
        /**
         * requestCode is the value the opener gave to setCustomFragmentBackListener; the meaning
         * of resultCode and data is agreed between the two pages.
         */
        void OnFragmentBackDataEvent(int requestCode, int resultCode, Object data);
    }
}
