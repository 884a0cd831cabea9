/*
 * Shows the registration agreement as a web page, with the back label set to point back to
 * registration.
 */
package com.bridatec.buyer.register;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseActivity;

import org.xutils.view.annotation.ViewInject;

public class RegisterProtocolActivity extends BaseActivity{

    @ViewInject(R.id.webview)
    private WebView mWebView;

    @Override
    public int successViewLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initSuccessView() {
        // 设置标题
        mTitle.setText("注册协议");
        mBack.setText("注册");
        // 加载网页
        mWebView.setWebViewClient(new WebViewClient() {

            // Loads every tapped link inside this WebView and returns true, so navigation stays on
            // this screen instead of opening another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mWebView.loadUrl(url);
                return true;
            }
        });

        mWebView.loadUrl("http://www.shop.example/reg_xieyi.htm");
    }


}
