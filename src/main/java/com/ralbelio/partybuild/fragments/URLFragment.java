/*
 * Shows a web page in a WebView inside a fragment and bridges it to native features. initContent
 * builds the start URL from the fragment arguments, then the page drives everything else through
 * the objects added as JavaScript interfaces ("vito", "js" and "MobileJs"). Calls from the page
 * arrive on a background thread, so back() posts to mHand and handleMessage does the work. File
 * picks, whether asked for by the WebView or by the page's JS, return through onActivityResult; a
 * JS-requested pick is then uploaded by UploadAsyncTask, which passes the server response to a
 * page function. Downloads are saved to shared storage and opened with an external app.
 */
package com.ralbelio.partybuild.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.utils.CookieHelper;
import com.ralbelio.base.utils.FileUtils;
import com.ralbelio.base.utils.SharedPreferenceUtil;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.base.utils.network.httplibslc.HttpRequest;
import com.ralbelio.base.utils.network.httplibslc.UploadFiles;
import com.ralbelio.base.utils.network.jsonpaser.JsonUtils;
import com.ralbelio.base.utils.network.jsonpaser.UUidUtils;
import com.ralbelio.encrypt.MD5;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.account.LoginResult;
import com.ralbelio.partybuild.utils.Comments;
import com.ralbelio.partybuild.utils.VitoUtil;

import java.io.File;
import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements Handler.Callback so that messages sent to mHand are handled by handleMessage on the
 * thread that created the Handler in initContent.
 */
public class URLFragment extends BaseFragment implements
        Handler.Callback {
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them.
     * FILECHOOSER_RESULTCODE is shared by the WebView's legacy picker and the JS-triggered picker.
     */
    public static final int FILECHOOSER_RESULTCODE = 1001;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 1002;
    /**
     * A result with this code carries a place chosen on a map, which is handed to the page's
     * getAddressInfo function.
     */
    public static final int REQUEST_MAP_CODE = 1003;
    /**
     * Values of chooserType: "img" accepts only image suffixes, while "file" and the empty default
     * accept any file.
     */
    private static final String CHOOSE_TYPE_IMG = "img";
    private static final String CHOOSE_TYPE_NORMAL = "file";
    private static final String CHOOSE_TYPE_DEFAULT = "";
    /**
     * Pending WebView upload callbacks. Each one is answered once in onActivityResult and then set
     * to null.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    JSInterface mJSInterface;

    /**
     * Set by the JS openFileChooser methods and read after the picker returns: the page function
     * to call, the id to echo back to it, and the allowed type.
     */
    String jsFileChooserCallback;
    String jsCallbackId;
    String chooserType;
    private Handler mHand = null;
    private View mRootView = null;
    /**
     * Message codes for handleMessage: MSG_GOBACK (1) leaves the screen, and MSG_GOBACK + 1 (2)
     * clicks the page's play button.
     */
    private final int MSG_GOBACK = 1;
    private WebView mWebView = null;
    private IPageChangedListener pageChangedListener;
    private Bundle bun;
    private static final String TAG = URLFragment.class.getName();
    /**
     * When true the header follows the page title. When false it shows the tText argument or the
     * app name.
     */
    private boolean mIsWebName = true;

    public URLFragment() {
        mJSInterface = new JSInterface();
    }

    private ProgressDialog mProgressDialog;

    /**
     * Static, so one manager serves the whole process: the first onCreate installs it as the
     * default CookieHandler and later instances reuse it.
     */
    private static CookieManager cookieManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(cookieManager==null) {
            cookieManager = new CookieManager();
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
            CookieHandler.setDefault(cookieManager);
        }
        setSwipeBackEnable(false);
    }

    private LocationClient mLocClient;
    protected BDLocation mBDLocation;

    /**
     * Requests a fix every 5000 ms in gcj02 coordinates. MyLocationListener keeps the newest fix
     * in mBDLocation for getNativeLocation, and onStop stops the client.
     */
    private void initLocationClient() {
        mLocClient = new LocationClient(mContext);
        mLocClient.registerLocationListener(new MyLocationListener());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("gcj02");
        option.setScanSpan(5000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back key while the WebView has history. Otherwise it returns false so the
        // host handles it.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void initContent() {
        // Created before any page loads, because onPageFinished sends messages to it.
        mHand = new Handler(this);
        initWebView(mWebView);
        bun = getArguments();
        if (bun == null) {
            mWebView.loadUrl("about:blank");
            return;
        }

        String temp_url = "";
        // BaseUrl is joined to the current host and wins over WholeUrl when both are present.
        if (bun.getString("BaseUrl") != null) {
            temp_url = Comments.getHost() + bun.getString("BaseUrl");
        } else if (bun.getString("WholeUrl") != null) {
            temp_url = "" + bun.getString("WholeUrl");
        }

        if (bun.getString("preResult") != null) {
            temp_url += "?preResult=" + bun.getString("preResult");
        }

        if (bun.getString("fromStr") != null) {
            // Each later parameter uses "&" if the URL already holds a "?", and "?" if it does
            // not.
            temp_url += (temp_url.contains("?") ? "&" : "?") + "fromStr=" + bun.getString("fromStr");
        }

        if (bun.getString("attId") != null) {
            temp_url += (temp_url.contains("?") ? "&" : "?") + "attId=" + bun.getString("attId");
        }

        if (bun.getString("inorout") != null) {
            temp_url += (temp_url.contains("?") ? "&" : "?") + "inorout=" + bun.getString("inorout");
        }

        if (bun.getString("timeId") != null) {
            temp_url += (temp_url.contains("?") ? "&" : "?") + "timeId=" + bun.getString("timeId");
        }

        if (bun.getString("yesterday") != null) {
            temp_url += (temp_url.contains("?") ? "&" : "?") + "yesterday=" + bun.getString("yesterday");
        }

        if (bun.getString("noticeId") != null) {
            temp_url += (temp_url.contains("?") ? "&" : "?") + "noticeId=" + bun.getString("noticeId");
        }
        Log.i("ch", "temp_url......." + temp_url);
        // A non-empty built URL returns early, so this path sets no header title, reads no
        // tWebTittle and never starts the location client. getNativeLocation then returns an empty
        // map.
        if (!temp_url.equals("")) {
            mWebView.loadUrl(temp_url);
            return;
        }

        header.setTitle(getArguments().getString("tText"));
        String url = getArguments().getString("URL");
        // Type defaults to "whole", which uses URL as given. "base" prefixes a fixed server path.
        if (getArguments().getString("Type", "whole").equals("base")) {
            url = "http://203.0.113.10:8092/pbbase.web/" + url;
        }

        if (getArguments().getString("tWebTittle") != null) {
            // Boolean.valueOf is true only for "true" in any letter case. Any other present string
            // turns page titles off.
            mIsWebName = Boolean.valueOf(getArguments().getString("tWebTittle"));
        } else {
            mIsWebName = true;
        }

        initLocationClient();
        loadUrl(url);
    }

    private void loadUrl(String url) {
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("VITOCookie", "SID=" + HttpRequest.getInstance().JSESSIONID);
        extraHeaders.put("Cookie", "SID=" + HttpRequest.getInstance().JSESSIONID + ";JSESSIONID=" + HttpRequest.getInstance().JSESSIONID);
        CookieHelper.test(Comments.getHost());
        mWebView.loadUrl(url);
    }

    /**
     * Appends operUser with the logged-in user's id, choosing the separator from the URL. "p"
     * gives "p?operUser=42", "p?a=1" gives "p?a=1&operUser=42", and "p?" gives "p?operUser=42".
     */
    private String genURLAddUId(@NonNull String url) {
        String tempUrl = url;
        if (!tempUrl.contains("?")) {
            tempUrl += "?";
        }
        if (tempUrl.charAt(tempUrl.length() - 1) != '?') {
            tempUrl += "&";
        }

        // without a logged-in user the original url is returned unchanged
        if (LoginResult.getInstance().isImIsLoginOK()
                && LoginResult.getInstance().getLoginData() != null)
            return tempUrl + "operUser=" + LoginResult.getInstance().getLoginData().getUserId();
        return url;
    }

    /**
     * Called by page JS on a WebView background thread. It only posts MSG_GOBACK, so handleMessage
     * calls the activity's back handling on the Handler's thread.
     */
    @JavascriptInterface
    public void back() {
        mHand.sendEmptyMessage(MSG_GOBACK);
    }

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void initWebView(WebView wv) {

        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        wv.setDownloadListener(new MyWebViewDownLoadListener());

        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);
        // 开启DOM storage API 功能
        webSettings.setDomStorageEnabled(true);

        // The app cache is capped at 8 MB. onReachedMaxAppCacheSize can raise the quota later.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8); // 设置缓冲大小，8M
        // The cache and database files go in app-private directories created by getDir.
        String appCachePath = getActivity().getDir("cache",
                Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true); // 可以读取文件缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置缓存模式
        // 开启database storage API功能
        webSettings.setDatabaseEnabled(true);
        String databasePath = getActivity().getDir("database",
                Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(databasePath);
        // The fragment itself is exposed under two names, so back() and both openFileChooser
        // overloads can be reached as vito.* and as js.*. MobileJs exposes only getNativeLocation.
        wv.addJavascriptInterface(this, "vito");
        wv.addJavascriptInterface(this, "js");

        wv.addJavascriptInterface(mJSInterface, "MobileJs");

        wv.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                // The wait dialog is shown at every page start and hidden at finish, so each load
                // is covered.
                showWaitDialog();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideWaitDialog();
                super.onPageFinished(view, url);
                // After every finished page, message 2 runs a script that clicks #play_button. The
                // script relies on the page defining "$".
                mHand.sendEmptyMessageDelayed(MSG_GOBACK + 1, 1);
                updateWebTittle(mWebView.getTitle());
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {

                Log.i(TAG, "Load web page, onReceivedError { " + errorCode + ", " + description + ", " + failingUrl);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });
        wv.setWebChromeClient(new WebChromeClient() {
            public void onReachedMaxAppCacheSize(long spaceNeeded,
                                                 long totalUsedQuota,
                                                 WebStorage.QuotaUpdater quotaUpdater) {
                // Grants twice the requested space. For example, 3 MB needed gives a 6 MB quota.
                quotaUpdater.updateQuota(spaceNeeded * 2); // 扩展容量
            }

            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
            }

            public void onExceededDatabaseQuota(String url,
                                                String databaseIdentifier, long currentQuota,
                                                long estimatedSize, long totalUsedQuota,
                                                WebStorage.QuotaUpdater quotaUpdater) {
                // The database quota is always set to 5 MB, whatever estimatedSize asks for.
                quotaUpdater.updateQuota(5 * 1024 * 1024);// 扩展database容量

            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                AlertDialog.Builder localBuilder = new AlertDialog.Builder(
                        getActivity())
                        .setTitle(R.string.app_name)
                        .setMessage(message)
                        .setPositiveButton("ok",
                                new AlertDialog.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        result.confirm();
                                    }
                                });
                localBuilder.setCancelable(false);
                localBuilder.create();
                localBuilder.show();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                updateWebTittle(title);
            }

            // These overloads are not in the public SDK and carry no @Override. Older WebViews
            // find them by signature. All three ignore acceptType and capture and always offer
            // images.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooserImpl(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooserImpl(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooserImpl(uploadMsg);
            }

            // Returning true commits to answering filePathCallback. onActivityResult always does,
            // sending an empty array on cancel.
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                openFileChooserImplForAndroid5(filePathCallback);
                return true;
            }
        });
        // Remote debugging of page contents is on only for debuggable builds on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(
                R.layout.fg_url, null);
    }

    @Override
    public void initHeader() {

    }

    @Override
    public void findViews() {
        // Must run before initContent, which configures and loads this view.
        mWebView = ViewFindUtils.find(rootView, R.id.vitowebView);
    }

    @Override
    public void setListener() {
    }

    //文件下载
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {

            String fileName = url.substring(url.lastIndexOf("/") + 1);
            //判断是否下载过
            boolean isDownload = SharedPreferenceUtil.getBoolInfoFromSharedPreferences(getActivity(), "is_file_download", fileName, false);
            if (isDownload) {
                String filePath = SharedPreferenceUtil.getStringInfoFromSharedPreferences(getActivity(), "download_file_path", fileName);
                openFile(fileName, filePath);
            }
            downloadFile(fileName, url);
        }
    }

    /**
     * 文件下载
     */
    private void downloadFile(String fileName, String url) {
        String fileBasePath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            fileBasePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            fileBasePath = Environment.getRootDirectory().getAbsolutePath();
        }
        File fileBasePathFile = new File(fileBasePath + "/vito_download");
        if (!fileBasePathFile.exists()) {
            fileBasePathFile.mkdirs();
        }
        String saveFilePath = fileBasePathFile + "/" + fileName;

        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(saveFilePath);

        // The dialog is shown in onStarted, updated in onLoading, and dismissed on success or
        // error.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMessage("下载中...");
        mProgressDialog.setMax(100);

        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                String filePath = result.getAbsolutePath();
                String fileName = result.getName();
                // Stores the flag and path under the saved file's name, so a later download of the
                // same link opens this copy.
                SharedPreferenceUtil.setBoolInfoFromSharedPreferences(getActivity(), "is_file_download", fileName, true);
                SharedPreferenceUtil.setStringInfoFromSharedPreferences(getActivity(), "download_file_path", fileName, filePath);
                mProgressDialog.dismiss();
                openFile(fileName, filePath);
                ToastShow.toastShow("文件已下载到：" + filePath, Toast.LENGTH_SHORT);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                mProgressDialog.dismiss();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                mProgressDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Skipped when the length is unknown (total 0 or less), which avoids dividing by
                // zero. The product is computed in long before the cast. For example, 512 of 2048
                // bytes gives 25.
                if (total > 0) {
                    mProgressDialog.setProgress((int) (current * 100 / total));
                }
            }
        });
    }

    /**
     * 打开文件
     *
     * @param fileName
     * @param saveFilePath
     */
    private void openFile(String fileName, String saveFilePath) {
        File saveFile = new File(saveFilePath);
        if (!saveFile.exists()) {
            SharedPreferenceUtil.setBoolInfoFromSharedPreferences(getActivity(), "is_file_download", fileName, false);
            ToastShow.toastShow("文件可能已经被删除或改名", Toast.LENGTH_SHORT);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String fileType = FileUtils.getMIMEType(saveFile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileUtils.getFileUri(saveFile), fileType);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(saveFile), fileType);
        }
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastShow.toastShort(R.string.openfile_fail);
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_GOBACK:
                if (isAdded()) {
                    getActivity().onBackPressed();
                }
                break;
            case MSG_GOBACK + 1:
                mWebView.loadUrl("javascript:$('#play_button').trigger('click');");
                break;
        }
        return false;
    }

    /**
     * Called from onReceivedTitle and onPageFinished. With titles on, the first page shows tText
     * if given, else the page title, and deeper pages show the page title. With titles off, it
     * shows tText or the app name.
     */
    private void updateWebTittle(String webtext) {
        if (mIsWebName) {
            if (!mWebView.canGoBack()) {
                if (getArguments() != null && getArguments().getString("tText") != null) {
                    header.setTitle(getArguments().getString("tText"));
                } else {
                    header.setTitle(webtext);
                }
            } else {
                header.setTitle(webtext);
            }
        } else {
            if (getArguments() != null && getArguments().getString("tText") != null) {
                header.setTitle(getArguments().getString("tText"));
            } else {
                header.setTitle(R.string.app_name);
            }
        }
    }

    /**
     * Only images are offered. The ACTION_CHOOSER wrapper lets the user pick which app supplies
     * the file.
     */
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");

        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");

        startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5)
                return;
            // A cancel or a missing intent gives an empty array rather than no answer, so the
            // WebView's pending request always finishes.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            if (null != mUploadMessage) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
                return;
            }
            if (result != null) {

                // The content URI is turned into a file path, so the name can be checked against
                // chooserType and the MD5 read from disk.
                String realPath = VitoUtil.getFileAbsolutePath(getActivity(), result);
                File tem = new File(realPath);
                if (!checkFileTypeAfter(tem.getName())) {
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("md5", MD5.getFileMD5(tem));
                params.put("msgId", UUidUtils.getUUID());
                uploadFile(tem, params, Comments.UPLOAD_IMG_PATH);
            }
        } else if (requestCode == REQUEST_MAP_CODE
                && resultCode == Activity.RESULT_OK) {

            // Only RESULT_OK is handled. The page receives name, address, longitude and latitude,
            // in that order, each as a quoted string.
            Bundle bun = intent.getExtras();
            String name = bun.getString("name");
            String address = bun.getString("address");
            double lat = bun.getDouble("lat");
            double lng = bun.getDouble("lon");

            mWebView.loadUrl("javascript:getAddressInfo('" + name + "','"
                    + address + "','" + lng + "','" + lat + "')");

        }

    }

    /**
     * Returns everything from the last dot, including the dot: "a.b.JPG" gives ".JPG". A null,
     * empty or dotless name gives "".
     */
    private static final String getFileSuffix(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String suffix = "";
        if (url.contains(".")) {
            suffix = url.substring(url.lastIndexOf("."), url.length());
        }
        return suffix;
    }

    /**
     * The match is case-sensitive, so ".JPG" or ".PNG" is not treated as an image.
     */
    private static final boolean isImg(String urlSuffix) {
        if (".gif".equals(urlSuffix) || ".png".equals(urlSuffix) || ".jpg".equals(urlSuffix) || ".jpeg".equals(urlSuffix) || ".bmp".equals(urlSuffix)) {
            return true;
        }
        return false;
    }

    public void setPageChangedListener(IPageChangedListener listener) {
        pageChangedListener = listener;
    }

    public String getCurrentPageUrl() {
        return mWebView.getUrl();
    }

    /**
     * @return 是否消耗了回退事件
     */
    public boolean goback() {
        if (!mWebView.canGoBack()) {
            return false;
        } else {
            mWebView.goBack();
        }
        return true;
    }

    /**
     * Objects of this class are exposed to page JS as MobileJs.
     */
    public class JSInterface {
        @JavascriptInterface
        public String getNativeLocation() {
            Map<String, Object> map = new HashMap<>();
            if (mBDLocation == null) {
                return JsonUtils.writeValueAsString(map);
            }
            map.put("lng", mBDLocation.getLongitude());
            map.put("lat", mBDLocation.getLatitude());
            map.put("detail", mBDLocation.getAddrStr());
            return JsonUtils.writeValueAsString(map);
        }
    }

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null updates are dropped, so mBDLocation keeps the previous fix.
            if (location == null) {
                return;
            }
            mBDLocation = location;

        }
    }

    public interface IPageChangedListener {
        void pageChanged(String url);
    }

    @Override
    public void onStop() {
        super.onStop();
        // mLocClient is null unless initContent took the URL/Type path.
        if (mLocClient != null && mLocClient.isStarted()) {
            mLocClient.stop();
        }
    }

    /**
     * Expects chooserType to have been set by one of the JS openFileChooser methods. "img" needs
     * an image suffix, "file" or "" accept anything, and any other value is refused with a toast.
     */
    private boolean checkFileTypeAfter(@NonNull String fileName) {
        if (chooserType.equals(CHOOSE_TYPE_IMG)) {
            String suffix = getFileSuffix(fileName);

            if (isImg(suffix)) {
                return true;
            } else {
                ToastShow.toastShort("请选择一张图片或者支持的图片类型");
                return false;
            }
        } else if (CHOOSE_TYPE_NORMAL.equals(chooserType) || CHOOSE_TYPE_DEFAULT.equals(chooserType)) {
            return true;
        } else {
            ToastShow.toastShort("不支持的选择类型");
            return false;
        }
    }

    @JavascriptInterface
    public void openFileChooser(String callback, String id) {
        Log.i("openFileChooser - 2", "callback: " + callback + "     id: " + id);
        jsFileChooserCallback = callback;
        jsCallbackId = id;
        chooserType = CHOOSE_TYPE_DEFAULT;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, "请选择文件"), FILECHOOSER_RESULTCODE);
    }

    @JavascriptInterface
    public void openFileChooser(String callback, String id, String type) {
        Log.i("openFileChooser - 3", "callback: " + callback + "     id: " + id + "  type:" + type);
        jsFileChooserCallback = callback;
        jsCallbackId = id;
        chooserType = type == null ? "" : type;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        switch (chooserType) {
            case CHOOSE_TYPE_DEFAULT:
            case CHOOSE_TYPE_NORMAL:
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "请选择文件"), FILECHOOSER_RESULTCODE);
                break;
            case CHOOSE_TYPE_IMG:
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "请选择图片"), FILECHOOSER_RESULTCODE);
                break;
            default:
                ToastShow.toastShort("未找到匹配的类型" + "type" + type);
        }
    }

    /**
     * The wait dialog shown here is hidden in onPostExecute. The callback name and id are copied
     * into the task now, so a later JS openFileChooser call does not redirect this upload's
     * answer.
     */
    private void uploadFile(File realFile, HashMap<String, String> param, String uploadUrl) {
        showWaitDialog();
        new UploadAsyncTask(this, mWebView, realFile, param, uploadUrl,
                jsFileChooserCallback, jsCallbackId).execute(1000);
    }

    /**
     * A static nested class with no hidden outer reference. It gets the fragment and the WebView
     * through its constructor.
     */
    private static class UploadAsyncTask extends AsyncTask<Integer, Integer, String> {

        private String jsCallbackId;
        private BaseFragment mFragment;
        private File file;
        private HashMap<String, String> mParams;
        private String url;
        private String jsFileChooserCallback;
        private WebView mWebView;

        public UploadAsyncTask(@NonNull BaseFragment mFragment,
                               @NonNull WebView mWebView,
                               @NonNull File file,
                               HashMap<String, String> mParams,
                               @NonNull String url,
                               @NonNull String jsFileChooserCallback,
                               @NonNull String jsCallbackId) {
            this.mFragment = mFragment;
            this.file = file;
            this.mParams = mParams;
            this.url = url;
            this.jsCallbackId = jsCallbackId;
            this.jsFileChooserCallback = jsFileChooserCallback;
            this.mWebView = mWebView;
        }

        @Override
        protected String doInBackground(Integer... params) {
            // Runs the upload synchronously on the background thread and returns the response
            // text. A null or empty result counts as failure.
            return UploadFiles.UploadFileSync2(file, url, mParams);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mFragment.hideWaitDialog();
            if (result == null || result.length() == 0) {
                ToastShow.toastShow(mFragment.getContext().getString(R.string.stamp_error), Toast.LENGTH_SHORT);
                Log.i("UrlFragment", mFragment.getContext().getString(R.string.stamp_error) + "--upload_files");
            } else {
                ObjectMapper objectMapper = JsonUtils.createObjectMapper();
                VitoJsonTemplateBean serverBean = null;
                try {
                    serverBean = objectMapper.readValue(result, VitoJsonTemplateBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (serverBean != null && serverBean.getCode() == 0) {
                    String jsFunction = "javascript:" + jsFileChooserCallback + "('" + result + "','" + jsCallbackId + "'" + ")";
                    Log.i(TAG, jsFunction);
                    mWebView.loadUrl(jsFunction);
                    jsFileChooserCallback = null;

                    ToastShow.toastShow("上传成功", Toast.LENGTH_SHORT);
                    return;
                } else {
                    ToastShow.toastShow(serverBean != null ? serverBean.getMsg() : mFragment.getContext().getString(R.string.stamp_error), Toast.LENGTH_SHORT);
                }

            }
        }
    }
}
