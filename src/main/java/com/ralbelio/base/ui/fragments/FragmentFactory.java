/*
 * Creates a new Fragment instance on each call through reflection, either from a Class or from a
 * package and simple class name. Any failure is logged and returns null, so callers must check for
 * null. The shared instance is created lazily and keeps no state.
 */
package com.ralbelio.base.ui.fragments;

import android.support.v4.app.Fragment;
import android.util.Log;

/**
 * 反射创建 Fragment，每次都是新实例；失败时返回 null。
 */
public class FragmentFactory {

    private static final String TAG = "FragmentFactory";

    private static FragmentFactory mThis;

    public static FragmentFactory getInstance() {
        if (mThis == null) {
            mThis = new FragmentFactory();
        }
        return mThis;
    }

    public Fragment createFragment(Class<? extends Fragment> cls) {
        try {
            // newInstance needs an accessible no-argument constructor; otherwise the exception is
            // caught and null is returned.
            return cls.newInstance();
        } catch (Exception e) {
            Log.e(TAG, "createFragment " + cls, e);
            return null;
        }
    }

    public Fragment createFragment(String packageName, String simpleClassName) {
        try {
            // Parts are joined with a dot, so ("com.a", "B") loads com.a.B; a class that is not a
            // Fragment fails in asSubclass and returns null.
            return createFragment(Class.forName(packageName + "." + simpleClassName).asSubclass(Fragment.class));
        } catch (Exception e) {
            Log.e(TAG, "createFragment " + packageName + "." + simpleClassName, e);
            return null;
        }
    }
}
