/*
 * Loads text from a server, an app asset or a local file on a background pool, parses it with
 * Jackson, and delivers the outcome to a JsonLoaderCallBack on the main thread. load hands one
 * task to the shared executor. The task runs fetch, which chooses the source from the URL prefix,
 * then parse, then posts one success or failure through a main-looper Handler. A template bean
 * with a session-level code is the exception: it produces a success followed by a failure. Each
 * stage ends the task on error, so parsing never runs after a failed fetch.
 */
package com.ralbelio.base.utils.network.jsonpaser;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ralbelio.base.R;
import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.utils.network.httplibslc.HttpRequest;
import com.ralbelio.base.utils.network.httplibslc.JsonLoaderCallBack;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 异步读取 JSON 并解析，结果在主线程回调。
 * <p>
 * 数据来源：http(s) 地址走 {@link HttpRequest}；"file:///android_asset/..." 读 assets；
 * "file://..." 或以 "/" 开头的路径读本地文件（见 FileUtils.getDataPathDefaultAssets）。
 * <p>
 * 解析：clazz 不为 null 时按 clazz，否则按 typeRef，两者都为 null 时按 VitoJsonTemplateBean。
 * <p>
 * 回调规则：
 * <ul>
 * <li>取到并解析成功：onJsonDataGetSuccess(对象, requestCode)，业务错误（code 1~10）也只走这里。
 * 若对象是会话或状态类 code（大于 {@link #MAX_BUSINESS_CODE}，如 11 未登录、13 未设置党费基数）的
 * VitoJsonTemplateBean，随后再调用 onJsonDataGetFailed(code, msg, requestCode)。</li>
 * <li>HTTP 状态码不是 200：onJsonDataGetFailed(状态码, 提示, requestCode)。</li>
 * <li>网络或读取失败：onJsonDataGetFailed({@link #ERROR_NETWORK}, 提示, requestCode)；
 * 解析失败：onJsonDataGetFailed({@link #ERROR_PARSE}, 提示, requestCode)。</li>
 * </ul>
 */
public class JsonLoader {

    private static final String TAG = "JsonLoader";

    public static final int ERROR_NETWORK = -1;
    public static final int ERROR_PARSE = -2;
    public static final int MAX_BUSINESS_CODE = 10;

    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static final String FILE_PREFIX = "file://";

    /**
     * Four threads shared by every JsonLoader; they are daemon threads, so pending loads do not
     * keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "JsonLoader");
            thread.setDaemon(true);
            return thread;
        }
    });

    public enum MethodType {
        MethodType_Get, MethodType_Post
    }

    private Context mContext;
    private JsonLoaderCallBack mCallBack;
    private Handler mHandler;

    public JsonLoader(Context context, JsonLoaderCallBack callBack) {
        this.mContext = context;
        this.mCallBack = callBack;
        // Bound to the main looper whichever thread builds the loader, so posted callbacks run on
        // the UI thread.
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * @param method null 时：本地数据直接读取，服务器地址用 POST
     */
    public void load(final RequestVo vo, final Class<?> clazz, final TypeReference<?> typeRef,
                     final MethodType method, final int requestCode) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    body = fetch(vo, method);
                } catch (HttpRequest.HttpStatusException e) {
                    Log.w(TAG, vo.requestUrl + " -> " + e.getMessage());
                    postFailed(e.statusCode, getString(R.string.base_msg_server_error), requestCode);
                    return;
                } catch (IOException e) {
                    Log.w(TAG, vo.requestUrl + " -> " + e);
                    postFailed(ERROR_NETWORK, getString(R.string.base_msg_network_error), requestCode);
                    return;
                }
                Object result;
                try {
                    result = parse(body, clazz, typeRef);
                } catch (Exception e) {
                    Log.w(TAG, vo.requestUrl + " parse error", e);
                    postFailed(ERROR_PARSE, getString(R.string.base_msg_parse_error), requestCode);
                    return;
                }
                postSuccess(result, requestCode);
            }
        });
    }

    private String fetch(RequestVo vo, MethodType method) throws IOException {
        String url = vo.requestUrl;
        if (url == null) {
            throw new IOException("no url");
        }
        if (url.startsWith(ASSET_PREFIX)) {
            return readStream(mContext.getAssets().open(url.substring(ASSET_PREFIX.length())));
        }
        if (url.startsWith(FILE_PREFIX)) {
            return readStream(new FileInputStream(new File(url.substring(FILE_PREFIX.length()))));
        }
        if (url.startsWith("/")) {
            return readStream(new FileInputStream(new File(url)));
        }
        // Anything else is treated as an HTTP URL, and a null method sends a POST just like
        // MethodType_Post.
        boolean post = method != MethodType.MethodType_Get;
        // jsonParam 作为请求体：明确要求时，或者没有表单参数时
        String json = (vo.isAsJsonContent || vo.requestDataMap == null) ? vo.jsonParam : null;
        // If isAsJsonContent is false and a form map is present, json is null and the map is
        // form-encoded; a GET ignores json in every case.
        return HttpRequest.getInstance().request(url, post, vo.requestDataMap, json);
    }

    private static String readStream(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            // Local content is always decoded as UTF-8.
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static Object parse(String body, Class<?> clazz, TypeReference<?> typeRef) throws IOException {
        ObjectMapper mapper = JsonUtils.createObjectMapper();
        // clazz wins over typeRef, and each mapper ignores JSON fields the target type lacks.
        if (clazz != null) {
            return mapper.readValue(body, clazz);
        }
        if (typeRef != null) {
            return mapper.readValue(body, typeRef);
        }
        return mapper.readValue(body, VitoJsonTemplateBean.class);
    }

    private String getString(int resId) {
        // Without a context the failure message is null.
        return mContext == null ? null : mContext.getString(resId);
    }

    private void postSuccess(final Object result, final int requestCode) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The callback is checked when the posted task runs on the main thread, not when
                // it is posted.
                if (mCallBack == null) {
                    return;
                }
                mCallBack.onJsonDataGetSuccess(result, requestCode);
                // Code 5 gives only the success call. Code 11 gives the success call and then
                // onJsonDataGetFailed(11, msg, requestCode).
                if (result instanceof VitoJsonTemplateBean && ((VitoJsonTemplateBean) result).getCode() > MAX_BUSINESS_CODE) {
                    VitoJsonTemplateBean bean = (VitoJsonTemplateBean) result;
                    mCallBack.onJsonDataGetFailed(bean.getCode(), bean.getMsg(), requestCode);
                }
            }
        });
    }

    private void postFailed(final int errorCode, final String message, final int requestCode) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallBack != null) {
                    mCallBack.onJsonDataGetFailed(errorCode, message, requestCode);
                }
            }
        });
    }
}
