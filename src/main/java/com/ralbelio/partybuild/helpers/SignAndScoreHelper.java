/*
 * Sends three requests through one JsonLoader: submitting a sign, checking whether the user has
 * signed, and fetching a total score. It caches the sign state and score and reports them to
 * weakly held listeners. The sign submit and sign query share the isLoading flag and one listener
 * list, while the score query has its own flag and list. A score fetch can therefore run alongside
 * a sign call, but the two sign calls cannot overlap. Each callback is routed by request code,
 * notifies the live listeners of the matching list and then empties it. init must be called before
 * any request because it creates the loader.
 */
package com.ralbelio.partybuild.helpers;

import android.content.Context;

import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.jsonbean.VitoListJsonTempBean;
import com.ralbelio.base.utils.network.httplibslc.JsonLoaderCallBack;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

public class SignAndScoreHelper implements JsonLoaderCallBack {
    /**
     * Request codes that route callbacks; INQUERY_SCORE alone uses the separate score flag and
     * listener list.
     */
    public static final int INQUERY_SCORE = 0;
    public static final int REQUEST_SIGN = 1;
    public static final int INQUERY_SIGN = 2;
    private Context mContext;

    private static SignAndScoreHelper mThis;

    private JsonLoader mJsonLoader;

    public static SignAndScoreHelper getInstance() {
        if (mThis == null) {
            mThis = new SignAndScoreHelper();
        }
        return mThis;
    }

    public void init(Context context) {
        this.mContext = context;
        mJsonLoader = new JsonLoader(mContext, this);
    }

    /**
     * Sign listeners serve both requestSign and inquerySign, so a listener queued by one is
     * answered by whichever of the two completes first.
     */
    ArrayList<WeakReference<SignCallBack>> weakSignReferenceArrayList = new ArrayList<>();
    ArrayList<WeakReference<ScoreCallBack>> weakScoreReferenceArrayList = new ArrayList<>();

    /**
     * Identity match, so a listener is queued only once while a request is pending.
     */
    private boolean hasSignCallBack(SignCallBack returns) {
        for (WeakReference<SignCallBack> ref : weakSignReferenceArrayList) {
            if (ref != null && ref.get() == returns) return true;
        }
        return false;
    }

    private boolean hasScoreCallBack(ScoreCallBack returns) {
        for (WeakReference<ScoreCallBack> ref : weakScoreReferenceArrayList) {
            if (ref != null && ref.get() == returns) return true;
        }
        return false;
    }

    public void requestSign(SignCallBack returns) {
        WeakReference<SignCallBack> weakReference = new WeakReference<SignCallBack>(returns);
        if (!hasSignCallBack(returns)) {
            weakSignReferenceArrayList.add(weakReference);
        }
        // With a sign submit or sign query pending, only the listener is queued and no second call
        // goes out.
        if (isLoading) return;
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/pb/sign/savePartyUserSign.htm";
        // The response is read as a bare VitoJsonTemplateBean, and only its code is used.
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean>() {
        }, null, REQUEST_SIGN);

        isLoading = true;
    }

    public void inquerySign(SignCallBack returns) {
        WeakReference<SignCallBack> weakReference = new WeakReference<SignCallBack>(returns);
        if (!hasSignCallBack(returns)) {
            weakSignReferenceArrayList.add(weakReference);
        }
        // Calling this during a pending requestSign queues the listener, which then gets signOk or
        // signFail instead of inquerySigned.
        if (isLoading) return;
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/pb/sign/queryPartyUserSignByPage.htm";
        // Expects data to be a string map that holds signCode.
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<Map<String, String>>>() {
        }, null, INQUERY_SIGN);

        isLoading = true;
    }

    public void inqueryScore(ScoreCallBack returns) {
        WeakReference<ScoreCallBack> weakReference = new WeakReference<ScoreCallBack>(returns);
        if (!hasScoreCallBack(returns)) {
            weakScoreReferenceArrayList.add(weakReference);
        }
        if (isScoreLoading) return;
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/pb/sign/queryTotalScore.htm";
        // Expects data to hold rows of string maps; the first row's totalScore becomes mScore.
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<VitoListJsonTempBean<Map<String, String>>>>() {
        }, null, INQUERY_SCORE);

        isScoreLoading = true;
    }

    public int getScore() {
        return mScore;
    }

    /**
     * Stays -1 until a score query succeeds with at least one row, and keeps its last value after
     * later failures.
     */
    int mScore = -1;

    public boolean isSigned() {
        return mIsSigned;
    }

    /**
     * False until a sign submit succeeds or a sign query reports signCode "0". A sign submit
     * answered with a non-zero code resets it, while query results with non-zero codes and
     * transport failures leave it as it was.
     */
    boolean mIsSigned = false;

    boolean isLoading;

    boolean isScoreLoading;

    @Override
    public void onJsonDataGetSuccess(Object t, int requestCode) {
        // Clears only the flag of the request that finished, so a pending score query and a
        // pending sign call do not unblock each other.
        if (requestCode == INQUERY_SCORE) isScoreLoading = false;
        else isLoading = false;
        VitoJsonTemplateBean response = (VitoJsonTemplateBean) t;
        // Code 0 counts as success, and any other code goes to the failure branch below.
        if (response.getCode() == 0) {
            if (requestCode == REQUEST_SIGN) {
                // Set before listeners run, so isSigned already returns true inside signOk.
                mIsSigned = true;
                for (int i = 0; i < weakSignReferenceArrayList.size(); i++) {
                    if (weakSignReferenceArrayList.get(i) != null && weakSignReferenceArrayList.get(i).get() != null) {
                        weakSignReferenceArrayList.get(i).get().signOk();
                    }
                }
                weakSignReferenceArrayList.clear();
            } else if (requestCode == INQUERY_SCORE) {
                VitoJsonTemplateBean<VitoListJsonTempBean<Map<String, String>>> vit = (VitoJsonTemplateBean<VitoListJsonTempBean<Map<String, String>>>) t;
                if (vit != null && vit.getData() != null &&
                        vit.getData().getRows() != null &&
                        vit.getData().getRows().size() > 0) {
                    // Integer.valueOf parses the string, so a totalScore of "120" gives mScore
                    // 120; a non-numeric value throws NumberFormatException.
                    mScore = Integer.valueOf(vit.getData().getRows().get(0).get("totalScore"));
                }
                // Listeners get mScore even when no rows came back, in which case it still holds
                // the earlier value or -1.
                for (int i = 0; i < weakScoreReferenceArrayList.size(); i++) {
                    if (weakScoreReferenceArrayList.get(i) != null && weakScoreReferenceArrayList.get(i).get() != null) {
                        weakScoreReferenceArrayList.get(i).get().scoreOk(mScore);
                    }
                }
                weakScoreReferenceArrayList.clear();
            } else if (requestCode == INQUERY_SIGN) {
                VitoJsonTemplateBean<Map<String, String>> vit = (VitoJsonTemplateBean<Map<String, String>>) t;
                // Only a signCode of "0" counts as signed; absent data means not signed.
                if (vit != null && vit.getData() != null && vit.getData().get("signCode").equals("0")) {
                    mIsSigned = true;
                } else {
                    mIsSigned = false;
                }
                for (int i = 0; i < weakSignReferenceArrayList.size(); i++) {
                    if (weakSignReferenceArrayList.get(i) != null && weakSignReferenceArrayList.get(i).get() != null) {
                        weakSignReferenceArrayList.get(i).get().inquerySigned(mIsSigned);
                    }
                }
                weakSignReferenceArrayList.clear();
            }
        } else {
            if (requestCode == REQUEST_SIGN) {
                mIsSigned = false;
                for (int i = 0; i < weakSignReferenceArrayList.size(); i++) {
                    if (weakSignReferenceArrayList.get(i) != null && weakSignReferenceArrayList.get(i).get() != null) {
                        weakSignReferenceArrayList.get(i).get().signFail();
                    }
                }
                weakSignReferenceArrayList.clear();
            } else if (requestCode == INQUERY_SCORE) {
                for (int i = 0; i < weakScoreReferenceArrayList.size(); i++) {
                    if (weakScoreReferenceArrayList.get(i) != null && weakScoreReferenceArrayList.get(i).get() != null) {
                        weakScoreReferenceArrayList.get(i).get().scoreFail();
                    }
                }
                weakScoreReferenceArrayList.clear();
            } else if (requestCode == INQUERY_SIGN) {
                // Listeners are told "not signed," but mIsSigned keeps its earlier value.
                for (int i = 0; i < weakSignReferenceArrayList.size(); i++) {
                    if (weakSignReferenceArrayList.get(i) != null && weakSignReferenceArrayList.get(i).get() != null) {
                        weakSignReferenceArrayList.get(i).get().inquerySigned(false);
                    }
                }
                weakSignReferenceArrayList.clear();
            }
        }
    }

    @Override
    public void onJsonDataGetFailed(int code, String msg, int requestCode) {
        // Transport failure uses the same flag reset and routing as a non-zero code, but it never
        // changes mIsSigned, even for a failed sign submit.
        if (requestCode == INQUERY_SCORE) isScoreLoading = false;
        else isLoading = false;
        if (requestCode == REQUEST_SIGN) {
            for (int i = 0; i < weakSignReferenceArrayList.size(); i++) {
                if (weakSignReferenceArrayList.get(i) != null && weakSignReferenceArrayList.get(i).get() != null) {
                    weakSignReferenceArrayList.get(i).get().signFail();
                }
            }
            weakSignReferenceArrayList.clear();
        } else if (requestCode == INQUERY_SCORE) {
            for (int i = 0; i < weakScoreReferenceArrayList.size(); i++) {
                if (weakScoreReferenceArrayList.get(i) != null && weakScoreReferenceArrayList.get(i).get() != null) {
                    weakScoreReferenceArrayList.get(i).get().scoreFail();
                }
            }
            weakScoreReferenceArrayList.clear();
        } else if (requestCode == INQUERY_SIGN) {
            for (int i = 0; i < weakSignReferenceArrayList.size(); i++) {
                if (weakSignReferenceArrayList.get(i) != null && weakSignReferenceArrayList.get(i).get() != null) {
                    weakSignReferenceArrayList.get(i).get().inquerySigned(false);
                }
            }
            weakSignReferenceArrayList.clear();
        }
    }

    /**
     * Listeners receive signOk or signFail for a sign submit and inquerySigned for a query, and
     * are dropped after one answer.
     */
    public interface SignCallBack {
        void signOk();

        void signFail();

        void inquerySigned(boolean signed);
    }

    /**
     * scoreOk receives the cached score, which is -1 if no score has been read yet.
     */
    public interface ScoreCallBack {
        void scoreOk(int mScore);

        void scoreFail();
    }
}
