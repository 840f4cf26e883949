/*
 * Shows a web page from the "URL" argument in a WebView and plays audio that the page asks for.
 * The page's script reaches this fragment under the name "vito". back() is passed through mHand to
 * the activity's back handling. jsFunPlayAudio downloads a file with xUtils, and initAndPlay then
 * hands it to a MediaPlayer. mIsPlayPage is set by page loads and by audio requests. It decides
 * whether the player may start on prepare or resume. The lifecycle methods pause, resume and
 * release that one shared player. findViews must assign mWebView before initContent configures it,
 * loads the URL and creates mHand.
 */
package com.ralbelio.partybuild.fragments;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.utils.CookieHelper;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.account.LoginResult;
import com.ralbelio.partybuild.utils.Comments;

import java.io.File;
import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class URLForPartyFragment extends BaseFragment implements Handler.Callback {
    private final static String TAG = URLForPartyFragment.class.getName();
    private WebView mWebView = null;
    private MediaPlayer mediaPlayer;
    /**
     * True while the shown page should play audio. onPageFinished sets it from the URL, and
     * jsFunPlayAudio sets it from the path. resumePlay and onPrepared read it before starting.
     */
    private boolean mIsPlayPage;
    private Handler mHand = null;
    private final int MSG_GOBACK = 1;
    /**
     * Static, so one manager serves every instance in the process. It becomes the process-wide
     * default CookieHandler that java.net connections consult.
     */
    private static CookieManager cookieManager;
    private boolean mCanGoback = true;
    /**
     * Number of history entries one back press skips. onBackPressed clamps it to the history and
     * resets it to 1 afterwards.
     */
    private int goBackcount = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates and installs the manager only on the first onCreate in the process, accepting
        // cookies from any host. Later instances reuse it.
        if (cookieManager == null) {
            cookieManager = new CookieManager();
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
            CookieHandler.setDefault(cookieManager);
        }
        setSwipeBackEnable(false);

    }

    @Override
    public void onPause() {
        Log.i("LC_URLForPartyFragment", "onPause");
        super.onPause();
        // Pauses rather than releases, so resumePlay can continue from the same position.
        stopPlay();
    }

    @Override
    public void onResume() {
        Log.i("LC_URLForPartyFragment", "onResume");
        super.onResume();
        resumePlay();
    }

    @Override
    public void onDestroy() {
        Log.i("LC_URLForPartyFragment", "onDestroy");
        // Nulling the field after release means later onPrepared or resume calls see no player.
        if (mediaPlayer != null) {

            Log.i("LC_URLForPartyFragment", "onDestroy  mediaPlayer != null ");
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the press, and false lets the host handle it. Example: with 3
        // history entries and goBackcount 5, the count is clamped to 2 and goBack runs twice. With
        // goBackcount 1, it steps back once.
        if (mWebView.canGoBack() && mCanGoback) {
            int size = mWebView.copyBackForwardList().getSize();
            if (goBackcount > size - 1) {
                if (size - 1 > 0)
                    goBackcount = size - 1;
                else
                    goBackcount = 0;
            }
            for (int i = 0; i < goBackcount; i++) {
                mWebView.goBack();
            }
            goBackcount = 1;
            return true;
        }
        return false;
    }

    private void loadUrl(String url) {
        CookieHelper.test(Comments.getHost());
        mWebView.loadUrl(url);
    }

    /**
     * Adds the logged-in user's id as an operUser parameter. For example, "a/b" becomes
     * "a/b?operUser=7" and "a/b?x=1" becomes "a/b?x=1&operUser=7". Without a login or login data,
     * the untouched url is returned, with no "?" added.
     */
    private String genURLAddUId(String url) {
        String tempUrl = url;
        if (!url.contains("?")) {
            tempUrl += "?";
        }
        char endChar = tempUrl.charAt(tempUrl.length() - 1);
        if (endChar != '?') {
            tempUrl += "&";
        }
        return LoginResult.getInstance().isImIsLoginOK() && LoginResult.getInstance().getLoginData() != null ? tempUrl + "operUser=" + LoginResult.getInstance().getLoginData().getUserId() : url;
    }

    /**
     * Script-bridge methods run on a WebView background thread. Posting to mHand moves the back
     * action onto the main thread.
     */
    @JavascriptInterface
    public void back() {
        mHand.sendEmptyMessage(MSG_GOBACK);
    }


    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void initWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setDomStorageEnabled(true);
        // 8 MiB (8 * 1024 * 1024) cap for the application cache.
        webSettings.setAppCacheMaxSize(8388608);

        String appCacheDir = getActivity().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCacheDir);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes every load fetch from the network instead of the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setDatabaseEnabled(true);
        String dbPath = getActivity().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dbPath);
        // Exposes this fragment's @JavascriptInterface methods to page script as window.vito.
        webView.addJavascriptInterface(this, "vito");


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shows the wait dialog for each page load; onPageFinished hides it.
                showWaitDialog();
                super.onPageStarted(view, url, favicon);
            }



            @Override
            public void onPageFinished(WebView view, String url) {
                hideWaitDialog();
                super.onPageFinished(view, url);
                // Any finished page pauses current audio. Only a URL containing "info.HTML"
                // (case-sensitive) counts as a play page.
                stopPlay();
                if (url.contains("info.HTML")) {
                    mIsPlayPage = true;
                } else {
                    mIsPlayPage = false;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.i(TAG, "Load web page, onReceivedError { " +
                        errorCode + ", " + description + ", " + failingUrl);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage,
                                                 long quota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants twice the requested size, so a 4 MB request yields an 8 MB quota.
                quotaUpdater.updateQuota(requiredStorage * 2);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }

            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                // Always grants a fixed 5 MiB, whatever the estimated size.
                quotaUpdater.updateQuota(5 * 1024 * 1024);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                // Replaces the page's alert with a native dialog. Returning true marks it handled.
                // result.confirm() releases the script waiting on the alert.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.app_name).setMessage(message)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                // 禁止响应按back键的事件
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();
                return true;
            }
        });

    }


    @Override
    public boolean handleMessage(Message msg) {
        // Case 1 is MSG_GOBACK. isAdded guards against a null activity once the fragment is
        // detached.
        switch (msg.what) {
            case 1:
                if (isAdded())
                    getActivity().onBackPressed();
                return false;
        }
        return false;
    }

    private void DownLoadFiles(String url, String label) {
        // The download root is external storage when mounted, otherwise the system root. Files go
        // into its vito_download subfolder under the given label.
        String FileLoadDir;
        /*判断有无SD卡*/
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            FileLoadDir = Environment.getExternalStorageDirectory().getAbsolutePath();         //获取根目录
        else
            FileLoadDir = Environment.getRootDirectory().getAbsolutePath();

        FileLoadDir = FileLoadDir + "/vito_download";  //新建文件夹
        File f = new File(FileLoadDir);
        if (!f.exists()) {
            f.mkdirs();
        }

        // Accepts the label only if its canonical parent is exactly the download folder. "a.mp3"
        // passes, while ".." resolves to the folder's parent and is refused with a failure toast.
        if (!isInsideDir(f, new File(f, label))) {
            ToastShow.toastShow(R.string.play_download_fail, Toast.LENGTH_SHORT);
            return;
        }

        FileLoadDir = FileLoadDir + "/" + label;  //设置文件的存放路径
        RequestParams requestParams = new RequestParams(url);
        requestParams.setSaveFilePath(FileLoadDir);

        // Only onSuccess and onError act; the other callbacks are empty.
        Callback.ProgressCallback<File> callback = new Callback.ProgressCallback<File>() {

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }

            @Override
            public void onSuccess(File result) {
                Log.i("Lc", result.getAbsolutePath());
                // The download can finish after the fragment leaves, so playback is skipped then.
                if (!isAdded()) {
                    return;
                }
                initAndPlay(result.getAbsolutePath());

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                ToastShow.toastShow(R.string.play_download_fail, Toast.LENGTH_SHORT);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        };
        // 下载
        x.http().get(requestParams, callback);

    }

    /**
     * Canonical forms resolve "." and ".." (and links) before comparing. Only a direct child of
     * dir returns true, and an IOException yields false.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            File parent = file.getCanonicalFile().getParentFile();
            return parent != null && parent.equals(dir.getCanonicalFile());
        } catch (IOException e) {
            return false;
        }
    }

    void stopPlay() {
        Log.i("LC_URLForPartyFragment", "stopPlay");
        if (mediaPlayer != null) {
            Log.i("LC_URLForPartyFragment", "pause   ");
            mediaPlayer.pause();
        }
    }

    void resumePlay() {
        Log.i("LC_URLForPartyFragment", "resumePlay   ");
        // 在播放页面的时候才播放
        if (mediaPlayer != null && mIsPlayPage) {
            Log.i("LC_URLForPartyFragment", "start   ");
            mediaPlayer.start();
        }

    }

    void initAndPlay(String URL) {
        Log.i("LC_URLForPartyFragment", "initAndPlay   ");
        // Releases any earlier player first, so only one MediaPlayer exists at a time.
        if (mediaPlayer != null) {
            Log.i("LC_URLForPartyFragment", "initAndPlay mediaPlayer != null   ");
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(URL);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    Log.i("LC_URLForPartyFragment", "onPrepared   ");

                    // The field is named explicitly because the parameter shadows it. The player
                    // starts only if the page still wants audio, the fragment is attached and the
                    // app's process is in the foreground.
                    if (mIsPlayPage && isAdded() && isTopActivity(getActivity().getPackageName())) {
                        Log.i("LC_URLForPartyFragment", "mIsPlayPage = true  start   ");

                        URLForPartyFragment.this.mediaPlayer.start();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("LC_URLForPartyFragment", "initAndPlay = " + URL);
            ToastShow.toastShort(R.string.play_mp3_fail);

        }
    }


    @JavascriptInterface
    public void jsFunPlayAudio(final String audio_path) {
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // 停止上一个
                stopPlay();
                String URL = audio_path;
                if (URL == null || URL.isEmpty()) {
                    mIsPlayPage = false;
                } else {
                    mIsPlayPage = true;
                    String[] split = audio_path.split("/");
                    DownLoadFiles("http://203.0.113.10:8092/pbbase.web/" + audio_path, split[split.length - 1]);

                }
            }
        });


    }


    /**
     * Looks for a foreground-importance process whose name equals packageName. This matches the
     * app's default process name, and an empty process list gives false.
     */
    private boolean isTopActivity(String packageName) {
        boolean isTop = false;
        ActivityManager activityManager = (ActivityManager) getActivity()
                .getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        if (appProcessInfos.size() == 0) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcessInfo.processName.equals(packageName)) {
                    isTop = true;
                    break;
                }
            }
        }
        return isTop;

    }

    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fg_url, null);
    }


    @Override
    public void findViews() {
        mWebView = (WebView) ViewFindUtils.find(rootView, R.id.vitowebView);

    }

    @Override
    public void initHeader() {
        // The title text comes from the "Title" argument, drawn in black.
        header.setTitle(getArguments().getString("Title"), ContextCompat.getColor(mContext, R.color.black));
    }

    @Override
    public void initContent() {
        String url = getArguments().getString("URL");
        // Settings and clients are applied before the first load so they cover it. mHand exists
        // only after this method returns.
        initWebView(mWebView);
        loadUrl(url);
        mHand = new Handler(this);
    }

    @Override
    public void setListener() {

    }

}
