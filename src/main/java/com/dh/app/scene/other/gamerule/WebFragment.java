/*
 * Shows a web page in a WebView, with the address passed in through fragment arguments. Caching,
 * DOM storage and console output are turned off, while JavaScript and zoom are on. The page loads
 * only when a network is connected. With no network, or when the main page fails with certain
 * network errors or HTTP 403, 404, 502 or 503, the WebView is hidden and given an empty
 * transparent page. Error callbacks for other addresses are ignored, and favicon requests get an
 * empty response.
 */
package com.dh.app.scene.other.gamerule;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dh.app.base.fragment.BaseSupportFragment;
import com.dh.app.sa.R;
import com.dh.app.util.Logger;

public class WebFragment extends BaseSupportFragment {

    /**
     * Stays null until initData reads it. While it is null or empty, loadContent loads nothing,
     * getPageName returns an empty name, and every error callback returns early.
     */
    private String url = null;
    private WebView webView = null;

    /**
     * Stores the address under "web_app_url", the same key initData reads back.
     */
    public static WebFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("web_app_url", url);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            url = getArguments().getString("web_app_url");
            Logger.logDebug(getLogTag(), "extractArguments(): mUrl = " + url);
        }
    }

    @Override
    protected void bindViews(View rootView) {
        setupWebView(getView());
    }

    @Override
    protected String getPageName() {
        // For example, an address containing "GameRules" gives "GameRulesScreen"; any other
        // address, or null, gives an empty name.
        return url != null && url.contains("GameRules") ? "GameRulesScreen" : "";
    }

    private void setupWebView(View view) {
        webView = (WebView) view.findViewById(R.id.webview);
        // The clients are attached before loadContent runs, so the error and intercept callbacks
        // already cover the first request.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        WebSettings webSetting = webView.getSettings();
        webSetting.setAppCacheEnabled(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSupportZoom(true);
        webSetting.setDomStorageEnabled(false);
        // Loading comes last, after every setting has been applied.
        loadContent();
    }

    private void loadContent() {
        if(isNetworkAvailable()) {
            if(!TextUtils.isEmpty(url) && webView != null) {
                webView.loadUrl(url);
                // Made visible again because an earlier showBlankPage may have hidden the view.
                webView.setVisibility(View.VISIBLE);
            }
        } else{
            showBlankPage();
        }
    }

    private void showBlankPage() {
        if (webView != null) {
            webView.setVisibility(View.INVISIBLE);
            // Loads an empty document with a transparent body under a null base URL, so the
            // fragment's background shows through the hidden view.
            webView.loadDataWithBaseURL(null, "<html><head></head><body style=\"background-color: transparent;\"></body></html>",
                    "text/html", "utf-8", null);
        }
    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every navigated URL itself instead of passing
            // it elsewhere.
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            Logger.logError(getLogTag(), "onReceivedError() Old: failingUrl = " + failingUrl + ",errorCode = " + errorCode);
            // Only failures of the stored address, matched by exact string equality, blank the
            // page. Errors from subresources such as images or scripts return early.
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(failingUrl) || !url.equals(failingUrl)) {
                return;
            }
            switch (errorCode) {
                case WebViewClient.ERROR_UNSAFE_RESOURCE:
                case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
                case WebViewClient.ERROR_HOST_LOOKUP:
                case WebViewClient.ERROR_TIMEOUT:
                case WebViewClient.ERROR_IO:
                case WebViewClient.ERROR_CONNECT:
                    showBlankPage();
                    break;
                default:
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    break;
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Logger.logError(getLogTag(), "onReceivedError() New: error.getErrorCode() = " + error.getErrorCode());
            // Does the same as the legacy callback, but compares the parsed stored address with
            // the request's Uri instead of comparing strings.
            if (TextUtils.isEmpty(url) || request.getUrl() == null || Uri.parse(url).compareTo(request.getUrl()) != 0) {
                return;
            }
            switch (error.getErrorCode()) {
                case WebViewClient.ERROR_UNSAFE_RESOURCE:
                case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
                case WebViewClient.ERROR_HOST_LOOKUP:
                case WebViewClient.ERROR_TIMEOUT:
                case WebViewClient.ERROR_IO:
                case WebViewClient.ERROR_CONNECT:
                    showBlankPage();
                    break;
                default:
                    super.onReceivedError(view, request, error);
                    break;
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                        WebResourceResponse errorResponse) {
            Logger.logError(getLogTag(), "onReceivedHttpError(): request.getUrl() = " + request.getUrl());
            Logger.logError(getLogTag(), "onReceivedHttpError(): errorResponse.getStatusCode() = " + errorResponse.getStatusCode());
            if (TextUtils.isEmpty(url) || request.getUrl() == null || Uri.parse(url).compareTo(request.getUrl()) != 0) {
                return;
            }
            // Only these four status codes blank the page. For example, a 500 on the main page
            // goes to the default handler, and the WebView keeps showing whatever the server
            // returned.
            switch (errorResponse.getStatusCode()) {
                case 502:
                case 503:
                case 403:
                case 404:
                    showBlankPage();
                    break;
                default:
                    super.onReceivedHttpError(view, request, errorResponse);
                    break;
            }
        }

        // Favicon requests get an empty response
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Lower-casing makes the match case-insensitive, so "/FAVICON.ICO" is caught too.
            // Returning null lets the WebView fetch any other URL normally.
            if(url.toLowerCase().contains("/favicon.ico")) {
                try {
                    // A response with null encoding and null data stream answers the request with
                    // no content.
                    return new WebResourceResponse("image/png", null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Unlike the string overload, this one skips main-frame requests and checks only the
            // path suffix, with case-sensitive matching.
            if(!request.isForMainFrame() && request.getUrl().getPath().endsWith("/favicon.ico")) {
                try {
                    return new WebResourceResponse("image/png", null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        // Console messages are swallowed
        @Override
        public boolean onConsoleMessage(ConsoleMessage cmsg) {
            // Returning true marks each message as handled, so the default console handling is
            // skipped.
            return true;
        }
    };

    protected boolean isNetworkAvailable() {
        // Needs the fragment to be attached, because getActivity() supplies the context.
        ConnectivityManager connectivity = (ConnectivityManager) getActivity().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();
        // No active network gives null, which counts as unavailable; a network that is still
        // connecting counts as available.
        if (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void refreshData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }
}
