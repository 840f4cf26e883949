/*
 * Runs Actions through a single shared instance that keeps no state. For a "Fragment" Action,
 * openFragment rewrites a stale package prefix, creates the page by reflection through
 * FragmentFactory, and copies the parameters into its arguments. It then resolves the container id
 * by name with a fallback and commits an animated add or replace. "ShareTo" starts the system
 * share chooser. Every other type goes to EventBus subscribers.
 */
package com.ralbelio.base.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;

import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.ui.fragments.FragmentFactory;

import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 执行 {@link Action}。
 * <ul>
 * <li>"Fragment"：按 fragmentName 反射创建页面，mParameters 作为字符串参数，放入宿主 Activity 中名为
 * contentName 的容器（按 id 名查找，找不到时用 "common_child_container"），可选加入回退栈。</li>
 * <li>"ShareTo"：用系统分享选择器分享文本（参数 "text"，缺省为应用名）。</li>
 * <li>其它类型：作为事件发到 EventBus。</li>
 * </ul>
 */
public class ActionParser {

    private static final String TAG = "ActionParser";

    public static final String TYPE_FRAGMENT = "Fragment";
    public static final String TYPE_SHARE = "ShareTo";
    public static final String DEFAULT_CONTAINER = "common_child_container";

    /**
     * 旧数据中的页面包名，打开时换成现在的包名。
     */
    private static final String STALE_FRAGMENT_PACKAGE = "com.ralbelio.fragments.";
    /**
     * Only the prefix is swapped: a name such as com.ralbelio.fragments.X becomes
     * com.ralbelio.partybuild.fragments.X, and the rest of the name is kept.
     */
    private static final String FRAGMENT_PACKAGE = "com.ralbelio.partybuild.fragments.";

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static ActionParser mThis;

    public static ActionParser getInstance() {
        if (mThis == null) {
            mThis = new ActionParser();
        }
        return mThis;
    }

    public void parseAction(Context context, Action action, boolean addToBackStack) {
        // A null Action or a null type is ignored with no event and no log.
        if (action == null || action.getmActionType() == null) {
            return;
        }
        if (TYPE_FRAGMENT.equals(action.getmActionType())) {
            openFragment(context, action, addToBackStack);
        } else if (TYPE_SHARE.equals(action.getmActionType())) {
            share(context, action);
        } else {
            // Types such as "ReLogin" or "DoHisAction" take effect only in subscribers registered
            // for Action events.
            EventBus.getDefault().post(action);
        }
    }

    private void openFragment(Context context, Action action, boolean addToBackStack) {
        // Support fragment transactions need a FragmentActivity, so an application or service
        // context, or an empty page name, leaves the Action without effect.
        if (!(context instanceof FragmentActivity) || TextUtils.isEmpty(action.getFragmentName())) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) context;
        String className = action.getFragmentName();
        if (className.startsWith(STALE_FRAGMENT_PACKAGE)) {
            className = FRAGMENT_PACKAGE + className.substring(STALE_FRAGMENT_PACKAGE.length());
        }
        Fragment fragment;
        try {
            // asSubclass throws ClassCastException for a class that is not a Fragment; the factory
            // returns null when the class cannot be instantiated.
            fragment = FragmentFactory.getInstance().createFragment(Class.forName(className).asSubclass(Fragment.class));
        } catch (ClassNotFoundException | ClassCastException e) {
            Log.e(TAG, "no fragment class " + className, e);
            return;
        }
        if (fragment == null) {
            return;
        }
        // The page always gets an argument Bundle, even when it is empty, so getArguments is
        // non-null in the new page.
        Bundle bundle = new Bundle();
        Map<String, String> parameters = action.getmParameters();
        if (parameters != null) {
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        fragment.setArguments(bundle);

        String containerName = action.getContentName();
        int containerId = 0;
        if (!TextUtils.isEmpty(containerName)) {
            // getIdentifier returns 0 when the app has no id resource with that name.
            containerId = activity.getResources().getIdentifier(containerName, "id", activity.getPackageName());
        }
        // Falls back both when the name is unknown and when the id exists but the current layout
        // has no such view.
        if (containerId == 0 || activity.findViewById(containerId) == null) {
            containerId = activity.getResources().getIdentifier(DEFAULT_CONTAINER, "id", activity.getPackageName());
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // Animations must be set before add or replace so that they apply to that operation.
        BaseFragment.setChildAnimations(activity, transaction);
        if (addToBackStack) {
            // add keeps the current page under the new one until Back pops it; replace removes the
            // pages already in that container.
            transaction.add(containerId, fragment).addToBackStack(null);
        } else {
            transaction.replace(containerId, fragment);
        }
        // Commits even after the activity has saved its state; such a transaction may be lost if
        // the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    private void share(Context context, Action action) {
        // A missing parameter map, a missing "text" key or empty text all fall back to the app
        // label.
        String text = action.getmParameters() == null ? null : action.getmParameters().get("text");
        if (TextUtils.isEmpty(text)) {
            text = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, "分享到");
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
