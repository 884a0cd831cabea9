/*
 * Shows the yeepay payment page from the url extra in a WebView with JavaScript and DOM storage
 * turned on, and intercepts navigation. Links containing platformapi/startapp are opened as
 * intents outside the WebView, a bare data:text/plain, URL is treated as a maintenance notice, and
 * every other URL is loaded in the same WebView. The loading dialog closes when a page finishes
 * loading, or when parseScheme sees a URL it does not hand off.
 */
package com.bridatec.buyer.order.pay;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseActivity;
import com.bridatec.buyer.utils.DialogUtils;

import org.xutils.view.annotation.ViewInject;

public class YeePayActivity extends BaseActivity {
    @ViewInject(R.id.webview)
    private WebView mWebView;
    private DialogUtils loading;

    @Override
    public int successViewLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initSuccessView() {
        loading = new DialogUtils(this);
        loading.createLoadingDialog();
        String url = getIntent().getStringExtra("url");
        WebSettings webSettings = mWebView.getSettings();

        webSettings.setJavaScriptEnabled(true);//打开js
        webSettings.setAllowContentAccess(true);//webview内容
        webSettings.setBuiltInZoomControls(true);//放大缩小控件
        webSettings.setUseWideViewPort(true);//读取网页上的元标记
        webSettings.setLoadWithOverviewMode(true);//网页适应屏幕
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webSettings.setDomStorageEnabled(true);//dom storage API
        webSettings.setGeolocationEnabled(true);//定位
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.loadUrl(url);

        //设置WebChromeClient类
        mWebView.setWebChromeClient(new WebChromeClient(){

        });
        //设置WebViewClient
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView that this method handled the URL; only the data
                // URL case returns false, which leaves loading to the WebView.
                boolean isFlg = true;
                if (parseScheme(url)) {
                    Log.e("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa",url);
                    try {
                        Uri.parse(url);
                        // Parsed as an intent: URI; the BROWSABLE category and null component
                        // restrict it to activities that accept browsable links, and any failure
                        // shows a payment failure.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        startActivity(intent);

                    } catch (Exception e) {
                        ShowInfo("支付失败");
                    }
                }else if(url.equals("data:text/plain,")){
                    ShowInfo("维护中，请选择其他支付方式");
                    isFlg = false;
                }else{
                    mWebView.loadUrl(url);
                    Log.e("bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb",url);
                }
                return isFlg;

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loading.dialogDismiss();
            }

        });
    }

    /**
     * Returns true only for URLs containing platformapi/startapp; for every other URL it first
     * waits 250 ms on the calling thread and then dismisses the loading dialog, so the data URL
     * case waits as well.
     */
    public boolean parseScheme(String url) {
        boolean flg = false;
        if (url.contains("platformapi/startapp")) {
            flg = true;
        }else{
            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            loading.dialogDismiss();
        }
        return  flg;
    }
}
