/*
 * Loads a map of GroupFuns by key from the vito_home_entries.json data path once and hands it to
 * callers through MoreHelperCallBack. getData queues each caller as a weak reference. It starts a
 * single load if none is running and nothing is cached, and otherwise delivers the cached map at
 * once. The JsonLoader callbacks then notify every queued caller that is still alive and empty the
 * queue. init must run before the first getData because it creates the loader. isLoading and
 * mMapdata together keep callers that arrive during a pending load from starting a second one.
 */
package com.ralbelio.partybuild.helpers;

import android.content.Context;

import com.ralbelio.base.utils.FileUtils;
import com.ralbelio.base.utils.network.httplibslc.JsonLoaderCallBack;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.data.GroupFuns;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

public class MoreHelper implements JsonLoaderCallBack {
    private Context mContext;
    /**
     * Request code passed to the loader for the map load; the callbacks do not check it.
     */
    public static final int GET_MORE = 8;
    public Map<String, GroupFuns> mMapdata;
    private static MoreHelper mThis;

    private JsonLoader mJsonLoader;

    public static MoreHelper getInstance() {
        if (mThis == null) {
            mThis = new MoreHelper();
        }
        return mThis;
    }

    public void init(Context context) {
        this.mContext = context;
        mJsonLoader = new JsonLoader(mContext, this);
    }

    /**
     * Callers waiting for the map, held weakly so a caller that is discarded during a load is
     * skipped instead of kept alive.
     */
    ArrayList<WeakReference<MoreHelperCallBack>> weakReferenceArrayList = new ArrayList<>();
    boolean isLoading;

    /**
     * Compares referents by identity, so the same listener is queued only once per round.
     */
    private boolean containsCallBack(MoreHelperCallBack returns) {
        for (WeakReference<MoreHelperCallBack> ref : weakReferenceArrayList) {
            if (ref != null && ref.get() == returns) {
                return true;
            }
        }
        return false;
    }

    public void getData(MoreHelperCallBack returns) {
        WeakReference<MoreHelperCallBack> weakReference = new WeakReference<MoreHelperCallBack>(returns);
        if (!containsCallBack(returns)) {
            weakReferenceArrayList.add(weakReference);
        }
        // While a load is pending the caller is only queued; the success or failure callback will
        // answer it.
        if (isLoading) {
            return;
        }
        if (mMapdata == null) {
            RequestVo requestVo = new RequestVo();
            requestVo.requestUrl = FileUtils.getDataPathDefaultAssets(mContext, "/json/vito_home_entries.json");
            mJsonLoader.load(requestVo, null, new TypeReference<Map<String, GroupFuns>>() {
            }, null, GET_MORE);

            isLoading = true;
        } else if (mMapdata != null) {
            // The map is already cached, so each queued caller whose referent is still alive is
            // answered immediately.
            for (int i = 0; i < weakReferenceArrayList.size(); i++) {
                if (weakReferenceArrayList.get(i) != null && weakReferenceArrayList.get(i).get() != null) {
                    weakReferenceArrayList.get(i).get().MoretOk(mMapdata);
                } else if (weakReferenceArrayList.get(i) != null && weakReferenceArrayList.get(i).get() != null) {
                    weakReferenceArrayList.get(i).get().MoreFail();
                }
            }
            // Clearing after delivery means each registration is answered once; a caller must call
            // getData again for another result.
            weakReferenceArrayList.clear();
        }
    }

    public interface MoreHelperCallBack {
        void MoretOk(Map<String, GroupFuns> mapdata);

        void MoreFail();
    }

    @Override
    public void onJsonDataGetSuccess(Object t, int requestCode) {
        // Resetting the flag lets a later getData run again; because the map is now set, that call
        // is answered from the cache with no reload.
        isLoading = false;
        mMapdata = (Map<String, GroupFuns>) t;
        for (int i = 0; i < weakReferenceArrayList.size(); i++) {
            if (weakReferenceArrayList.get(i) != null && weakReferenceArrayList.get(i).get() != null) {
                weakReferenceArrayList.get(i).get().MoretOk(mMapdata);
            } else if (weakReferenceArrayList.get(i) != null && weakReferenceArrayList.get(i).get() != null) {
                weakReferenceArrayList.get(i).get().MoreFail();
            }
        }
        weakReferenceArrayList.clear();
    }

    @Override
    public void onJsonDataGetFailed(int code, String msg, int requestCode) {
        // No map is cached on failure, so the next getData starts the load again.
        isLoading = false;
        for (int i = 0; i < weakReferenceArrayList.size(); i++) {
            if (weakReferenceArrayList.get(i) != null && weakReferenceArrayList.get(i).get() != null) {
                weakReferenceArrayList.get(i).get().MoreFail();
            }
        }
        weakReferenceArrayList.clear();
    }
}
