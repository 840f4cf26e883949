/*
 * Loads a list of FunActionDes entries from the path FileUtils builds for
 * json/vito_all_actions.json and keeps it in a singleton, created on the first getInstance call,
 * so getActionByTag can look actions up by tag. init must be called first. Until the loader's
 * success callback stores the list, lookups return null, and a failed load leaves the list unset.
 */
package com.ralbelio.partybuild.helpers;

import android.content.Context;

import com.ralbelio.base.action.Action;
import com.ralbelio.base.action.FunActionDes;
import com.ralbelio.base.utils.FileUtils;
import com.ralbelio.base.utils.network.httplibslc.JsonLoaderCallBack;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class HomeMoreFunHelper implements JsonLoaderCallBack {
    JsonLoader mJsonLoader;
    Context mContext;
    List<FunActionDes> mDataList;

    private HomeMoreFunHelper() {
    }

    static HomeMoreFunHelper mThis;

    public static HomeMoreFunHelper getInstance() {
        if (mThis == null) {
            mThis = new HomeMoreFunHelper();
        }
        return mThis;
    }

    public void init(Context context) {
        this.mContext = context;
        mJsonLoader = new JsonLoader(mContext, this);
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = FileUtils.getDataPathDefaultAssets(mContext,"/json/vito_all_actions.json");

        // The request code 1 comes back to both callbacks, but neither reads it.
        mJsonLoader.load(requestVo, null, new TypeReference<List<FunActionDes>>() {
        }, null, 1);
    }

    @Override
    public void onJsonDataGetSuccess(Object t, int requestCode) {
        // The cast matches the TypeReference given to the loader in init.
        mDataList = (List<FunActionDes>) t;
    }

    @Override
    public void onJsonDataGetFailed(int code, String msg, int requestCode) {

    }

    /**
     * Scans in order and returns the action of the first entry whose action_tag equals tag. It
     * returns null when nothing matches or no list is loaded. tag must not be null once the list
     * holds entries.
     */
    public Action getActionByTag(String tag) {
        if (mDataList != null && mDataList.size() > 0) {
            for (int i = 0; i < mDataList.size(); i++) {
                FunActionDes funActionDes = mDataList.get(i);
                if (tag.equals(funActionDes.action_tag)) {
                    return funActionDes.action;
                }
            }
        }
        return null;
    }

}
