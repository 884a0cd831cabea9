/*
 * Builds xUtils RequestParams against a base address and sends GET, POST, multipart upload and
 * download requests through x.http(). Most senders turn their input into a string-keyed map, pass
 * it to putRequestParams, which prefixes REQUEST_URL, drops empty-string values and marks the body
 * as JSON, then wrap the caller's CommonCallbackExtra with newCommonCallback so every response is
 * logged and forwarded. Get, Post, UpLoadFile and DownLoadFile instead take an xUtils callback
 * directly, so their results are not logged. sendPostWithBody skips the map and sends a prepared
 * JSON string as the body.
 */
package com.bridatec.buyer.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bridatec.buyer.security.ObjectReflectTools;
import com.bridatec.buyer.security.SignVerify;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;
import org.xutils.x;

/**
 * @描述 封装X Utils的Http请求工具类
 */
public class HttpRequest {

    private static final String LOG = "HttpWrapper";

    private static String REQUEST_URL = "http://api-uat.shop.example/client/";
    public static String IMAGE_URL = "http://photo-uat.shop.example/";

    static {
        // The static initializer replaces both initial values as soon as the class loads, so these
        // are the addresses in effect.
        REQUEST_URL = "http://api.shop.example/client/";
        IMAGE_URL = "http://photo.shop.example/";
    }

    public static boolean DEVICE_PREPARED = false;

    /** 每个请求各自的响应接口，回调发起该请求的CommonCallbackExtra */
    private static Callback.CommonCallback<String> newCommonCallback(final CommonCallbackExtra mCallbackExtra) {
        // A fresh adapter per request binds the response to that request's own listener; a null
        // listener is allowed, and the response is then only logged.
        return new Callback.CommonCallback<String>() {
        @Override
        public void onSuccess(String result) {
            printLog("请求成功 -->\n" + result);
            if (mCallbackExtra != null) {
                mCallbackExtra.onSuccess(result);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            printLog("请求失败 -->\n" + ex.getMessage() );
            if (mCallbackExtra != null){
                mCallbackExtra.onError(ex,isOnCallback);
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
            printLog("请求取消 ");
            if (mCallbackExtra != null){
                mCallbackExtra.onCancelled(cex);
            }
        }

        @Override
        public void onFinished() {
            if (mCallbackExtra != null){
                mCallbackExtra.onFinished();
            }
        }
    };
    }

    /** 组装请求参数 */
    private static RequestParams putRequestParams(String api, Map<String, Object> map) {
        /** 基础URL+API */
        RequestParams requestParams = new RequestParams(REQUEST_URL + api);
        /** 将map中的键值对添加到请求参数中 */
        if (map != null) {
            // Only the empty string is filtered out; null values and other types are added as they
            // are, in the map's iteration order.
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (!"".equals(entry.getValue())) {
                    requestParams.addParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        requestParams.setHeader("Content-Type", "application/json");

        // With JSON content set, the parameters are sent as one JSON object in the body, and the
        // toJSONString log below shows that body.
        requestParams.setAsJsonContent(true);
        printLog("请求URL : " + REQUEST_URL + api);
        printLog("请求最终参数 : " + requestParams.toJSONString());
        return requestParams;
    }

    /**
     * 使用Get方法请求服务器数据
     */
    public static <T> Callback.Cancelable Get(String api, Map<String, Object> map, Callback.CommonCallback<T> callback) {
        return x.http().get(putRequestParams(api, map), callback);
    }

    /**
     * 使用Post方法请求服务器数据
     */
    public static <T> Callback.Cancelable Post(String api, Map<String, Object> map, Callback.CommonCallback<T> callback) {
        return x.http().post(putRequestParams(api, map), callback);
    }

    /**
     * 以multipart方式上传文件
     */
    public static <T> Callback.Cancelable UpLoadFile(String api, Map<String, Object> map, Callback.CommonCallback<T> callback) {
        RequestParams requestParams = putRequestParams(api, map);
        // Multipart is switched on over the JSON settings already applied by putRequestParams.
        requestParams.setMultipart(true);
        return x.http().post(requestParams, callback);
    }


    /**
     * 验签方式发送post请求
     */
    public static Callback.Cancelable sendPost(String api,Object object,CommonCallbackExtra callbackExtra) {

        // The object's fields become a map through ObjectReflectTools.toMap, and the map returned
        // by SignVerify.commonSignVerify is what gets sent.
        Map<String, Object> map = ObjectReflectTools.toMap(object);
        Map<String,Object> param = SignVerify.commonSignVerify(map);

        return x.http().post(putRequestParams(api, param), newCommonCallback(callbackExtra));
    }

    /**
     * 非验签方式发送post请求
     */
    public static Callback.Cancelable sendPostNoSign(String api,Object object,CommonCallbackExtra callbackExtra) {

        Gson gson = new Gson();
        // The Gson round trip turns the object into a Map: null fields are left out and numbers
        // come back as Double, so an int field 5 is sent as 5.0.
        String json = gson.toJson(object);
        Type type = new TypeToken<Map<String, Object>>() {}.getType();
        Map<String, Object> param = gson.fromJson(json, type);

        return x.http().post(putRequestParams(api, param), newCommonCallback(callbackExtra));
    }

    /**
     * 使用map的方式发送post请求
     */
    public static Callback.Cancelable sendPostWithMap(String api,Map<String, Object> map ,CommonCallbackExtra callbackExtra){
        return x.http().post(putRequestParams(api, map), newCommonCallback(callbackExtra));
    }

    /**
     * 使用setBodyContent()方式发送post请求
     */
    public static Callback.Cancelable sendPostWithBody(String api,String jsonParam,CommonCallbackExtra callbackExtra){
        return x.http().post(putBodyRequestParams(api, jsonParam), newCommonCallback(callbackExtra));
    }

    /**
     * 使用setBodyContent()的方式
     */
    private static RequestParams putBodyRequestParams(String api,String jsonParam){
        // Unlike putRequestParams, no JSON-content flag is set; jsonParam is sent as the raw body,
        // so it should already be the JSON the server expects.
        RequestParams requestParams = new RequestParams(REQUEST_URL + api);
        requestParams.setHeader("Content-Type", "application/json");
        requestParams.setBodyContent(jsonParam);
        printLog("Body请求URL : " + requestParams.getUri() );
        printLog("Body请求最终参数 : " + requestParams.getBodyContent());
        return requestParams;
    }

    /**
     * 多文件上传
     */
    public static Callback.Cancelable upLoadFile(String api,Map<String, File> fileMap, CommonCallbackExtra callbackExtra) {

        RequestParams requestParams = putFileRequestParams(api, fileMap);
        requestParams.setMultipart(true);

        return x.http().post(requestParams, newCommonCallback(callbackExtra));
    }

    /** 组装多文件请求的请求参数 */
    private static RequestParams putFileRequestParams(String api, Map<String, File> map) {

        RequestParams requestParams = new RequestParams(REQUEST_URL + api);

        if (map != null) {
            for (Map.Entry<String, File> entry : map.entrySet()) {
                if (!"".equals(entry.getValue())) {
                    requestParams.addParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        requestParams.setHeader("Content-Type", "application/json");

        requestParams.setAsJsonContent(true);
        printLog("文件请求URL : " + requestParams.getUri());
        printLog("文件请求最终参数 : " + requestParams.toJSONString());
        return requestParams;
    }

    /**
     * 使用Get方法下载文件
     */
    public static Callback.Cancelable DownLoadFile(String url, String filepath, Callback.ProgressCallback<File> callback) {
        // The url is used as given, not prefixed with REQUEST_URL; auto-resume lets an interrupted
        // download continue into the same file path.
        RequestParams requestParams = new RequestParams(url);
        requestParams.setAutoResume(true);
        requestParams.setSaveFilePath(filepath);
        return x.http().get(requestParams, callback);
    }



    /** 在控制堆栈中输出Log */
    private static void printLog(String str) {
        Log.i(LOG, str);
    }

    /**
     * @描述	创建一个存储请求头参数的HashMap
     */
    public static Map<String, Object> getRequestMap() {
        // A new empty map on every call; callers fill it and pass it to the map-based senders.
        return new HashMap<String, Object>();
    }

    /**
     * 重写ResponseParser可使对解析得结果进行二次处理
     */
    public class JsonResponseParser implements ResponseParser {
        @Override
        public void checkResponse(UriRequest request) throws Throwable {

        }

        @Override
        public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
            // resultType is ignored and Gson decodes into resultClass, so generic element types
            // are lost.
            return new Gson().fromJson(result, resultClass);
        }
    }

    /**
     * The listener that newCommonCallback forwards to, receiving the raw response string on
     * success.
     */
    public interface CommonCallbackExtra{
        public void onSuccess(String result);
        public void onError(Throwable ex, boolean isOnCallback);
        public void onCancelled(Callback.CancelledException cex);
        public void onFinished();
    }
}
