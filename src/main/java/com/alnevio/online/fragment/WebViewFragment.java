/*
 * Shows one web page inside a fragment. onCreate reads the address from the fragment arguments.
 * createContentView builds a vertical layout with a thin horizontal progress bar above a WebView.
 * onActivityCreated attaches the two clients and starts loading the page. The chrome client drives
 * the progress bar, the view client keeps the title current and shows load errors as toasts, back
 * presses step through the page history first, and onDestroy stops and destroys the WebView.
 */
package com.alnevio.online.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.alnevio.online.utils.DisplayUtil;

/**
 * 普通页面
 */
public class WebViewFragment extends BaseViewFragment {

    /**
     * Argument key whose string value onCreate takes as the page address, so callers must put it
     * in the bundle passed to setArguments.
     */
    public static final String KEY_URL = "url";

    private WebView mWebView;
    private String urlStr = "";
    private ProgressBar progressBar;


    /**
     * Shows the bar while progress is below 100 and hides it at 100. For example, progress 40
     * shows the bar filled to 40 of the maximum of 100 set in createContentView.
     */
    WebChromeClient webChromeClient = new WebChromeClient() {
        public void onProgressChanged(WebView webView, int progress) {
            super.onProgressChanged(webView, progress);
            if(progress==100){
                progressBar.setVisibility(View.GONE);
            }else{
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(progress);
        }
    };

    /**
     * Updates the fragment title from the WebView's current title when a page starts loading and
     * again when it finishes.
     */
    WebViewClient webViewClient = new WebViewClient() {

        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            setTitle(webView.getTitle());
        }

        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            setTitle(webView.getTitle());
        }

        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // Only shows the error description as a toast; the page is not retried.
            showToast("Oh no! " + description);
        }
    };



    @Override
    protected View createContentView() {
        LinearLayout linearLayout = new LinearLayout(mActivity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The horizontal style makes setProgress draw as a filling bar; its height is 3 dp
        // converted to pixels through DisplayUtil.
        progressBar = new ProgressBar(mActivity, null,
                android.R.attr.progressBarStyleHorizontal);
        progressBar.setVisibility(View.GONE);
        progressBar.setMax(100);

        linearLayout.addView(progressBar,LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mActivity, 3));
        mWebView = new WebView(mActivity);
        final WebSettings settings = mWebView.getSettings();
        // Uses cached content whenever it exists, even if it has expired, and goes to the network
        // only when there is no cached copy.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        linearLayout.addView(mWebView, LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        return linearLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after createContentView has built mWebView. The clients are set before loadUrl so
        // that the first page's callbacks already reach them.
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.loadUrl(urlStr);
    }

    @Override
    public void onBackPressed() {
        // Only leaves the fragment once the WebView has no earlier page to return to.
        if(mWebView!=null&&mWebView.canGoBack()){
            mWebView.goBack();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitile(true);
        Bundle bundle = getArguments();
        // The fragment must be created with an arguments bundle, otherwise creation fails here.
        if (bundle == null) {
            throw new IllegalStateException("getArguments() is null!!!");
        }
        urlStr = bundle.getString(KEY_URL);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from stopping or destroying the WebView is caught and ignored, so teardown
        // continues.
        try {
            mWebView.stopLoading();
            mWebView.destroy();
        }catch (Exception e){

        }
    }
}
