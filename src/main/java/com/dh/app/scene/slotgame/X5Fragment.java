/*
 * Shows a web game in an X5 WebView. newInstance stores the address under web_app_url, initData
 * reads it into url when there is saved state, and bindViews attaches the client, applies the
 * settings and loads the address. The WebViewClient finishes the activity when a URL with host
 * back_from_egame is requested, blanks the view for listed network errors and main-frame HTTP
 * statuses, and answers favicon requests with an empty response. The lifecycle hooks pause, resume
 * and finally destroy the WebView.
 */
package com.dh.app.scene.slotgame;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dh.app.base.fragment.BaseSupportFragment;
import com.dh.app.sa.R;
import com.dh.app.util.Logger;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5Fragment extends BaseSupportFragment {
    private static final String TAG = X5Fragment.class.getSimpleName();

    /**
     * url is null until initData sets it, and loadUrl does nothing while it is null or empty.
     */
    private String url = null;
    private WebView webView = null;
    private ProgressDialog progressDialog = null;

    /**
     * Returning false leaves every key event to the WebView's normal handling.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            event.getAction();
            return false;
        }
    };

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
            // On key-up, Enter hides the soft keyboard and no key-up reaches super; every other
            // action goes to the default handling.
            if (KeyEvent.ACTION_UP == event.getAction()) {
                int keyCode = event.getKeyCode();
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            } else {
                super.onUnhandledKeyEvent(view, event);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // A URL with no host gives a null host, which does not equal "back_from_egame", so
            // that URL loads normally.
            Uri targetUrl = Uri.parse(url);
            String host = targetUrl.getHost();
            if ("back_from_egame".equals(host)) {
                getActivity().finish();
                // Returning true stops the WebView from loading the back URL, and the hosting
                // activity finishes instead; returning false below lets the WebView load every
                // other URL.
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
        }

        @Override
        public void onLoadResource(WebView webView, String s) {
            super.onLoadResource(webView, s);
        }

        // 舊版通知錯誤的方法
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger.logError(TAG, "onReceivedError() Old: failingUrl = " + failingUrl + ",errorCode = " + errorCode);
            // This overload gets no request, so it cannot tell main frame from sub-resources: the
            // listed codes, including -1, blank the page for any failing load, and other codes go
            // to super.
            switch (errorCode) {
                case -11:
                case -8:
                case -7:
                case -6:
                case -5:
                case -2:
                case -1:
                    showErrorPage();
                    break;
                default:
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    break;
            }
        }

        // 新版通知錯誤的方法
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // 回調參數中包含了請求的信息和錯誤，錯誤可以通過 error.getErrorCode() 獲取
            Logger.logError(TAG, "onReceivedError() New: error.getErrorCode() = " + error.getErrorCode());
            // Here -1 is ignored, so that code leaves the current page as it is. The other listed
            // codes blank it when they are for the main frame.
            switch (error.getErrorCode()) {
                case -11:
                case -8:
                case -7:
                case -6:
                case -5:
                case -2:
                    // Sub-resource failures, such as a missing image, leave the page shown.
                    if (request.isForMainFrame()) {
                        showErrorPage();
                    }
                    break;
                case -1:
                    break;
                default:
                    super.onReceivedError(view, request, error);
            }
        }


        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            Logger.logError(TAG, "onReceivedHttpError(): request.getUrl().toString() = " + request.getUrl().toString());
            Logger.logError(TAG, "onReceivedHttpError(): errorResponse.getStatusCode() = " + errorResponse.getStatusCode());
            // Only 403, 404, 502 and 503 for the main frame replace the page; any other status
            // goes to the default handling.
            switch (errorResponse.getStatusCode()) {
                case 404:
                case 403:
                case 502:
                case 503:
                    if (request.isForMainFrame()) {
                        showErrorPage();
                    }
                    break;
                default:
                    super.onReceivedHttpError(view, request, errorResponse);
                    break;
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            Logger.logError(TAG, "onReceivedSslError: error.getUrl()");
            // The SSL error is left to the default handling, with no proceed or cancel chosen
            // here.
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }


        // 攔截 favicon 請求並返回空的響應，減少 http 請求
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // The test is a substring match on the lower-cased full URL, so it also matches when
            // "/favicon.ico" appears in a query or mid-path.
            if (url.toLowerCase().contains("/favicon.ico")) {
                try {
                    return new WebResourceResponse("image/png", null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Returning null lets the WebView fetch the resource as usual.
            return null;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // 加載資源時通知，即每個資源(比如圖片)的加載都會調用一次。
            if (!request.isForMainFrame() && request.getUrl().getPath().endsWith("/favicon.ico")) {
                try {
                    return new WebResourceResponse("image/png", null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    };

    /**
     * Because onConsoleMessage reports the messages as handled, the default console logging does
     * not run for page messages.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return true; // 返回 true 表示已自行處理控制台訊息
        }

    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_x5;
    }

    /**
     * The key web_app_url must match the one initData reads back.
     */
    public static X5Fragment newInstance(String webAppUrl) {
        Bundle arguments = new Bundle();
        arguments.putString("web_app_url", webAppUrl);
        X5Fragment fragment = new X5Fragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off debugging of web contents on KitKat and later only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            url = getArguments().getString("web_app_url");
            Logger.logDebug(TAG, "extractArguments(): mUrl = " + url);
        }
    }

    @Override
    protected void bindViews(View view) {
        initWebView(getView());
    }

    @Override
    public void refreshData() {

    }

    private void initWebView(View rootView) {
        webView = rootView.findViewById(R.id.webview);

        // The client and the key listener are attached before any load, so the first page already
        // goes through their handling.
        webView.setWebViewClient(webViewClient);
        webView.setOnKeyListener(keyListener);

        // 使页面获得焦点，防止点击无响应
        webView.getView().setClickable(true);

        configureSettings(rootView.getContext(), webView);

        // The load comes after the settings are applied, so the first page is rendered with them.
        loadUrl();
    }

    private void configureSettings(Context context, WebView webView) {
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // A wide viewport together with overview mode lays the page out at its own viewport width
        // and starts zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true);
        // App cache, database and DOM storage let pages keep data on the device.
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Mode 0 passed to getDir is Context.MODE_PRIVATE, so the database and geolocation stores
        // go in app-private directories that getDir creates if needed.
        settings.setDatabasePath(context.getDir("databases", 0).getPath());
        settings.setGeolocationDatabasePath(context.getDir("geolocation", 0).getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
    }

    private void loadUrl() {
        // The WebView is made visible again after each load because showErrorPage may have hidden
        // it.
        if (!TextUtils.isEmpty(url) && webView != null) {
            webView.loadUrl(url);
            webView.getView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * The WebView is hidden and its content replaced with an empty transparent page, so the failed
     * page is not left on screen; the next loadUrl shows it again.
     */
    private void showErrorPage() {
        Logger.logError(TAG, "onLoadError");
        if (webView != null) {
            // 隱藏 WebView
            webView.getView().setVisibility(View.INVISIBLE);
            String s = "<html><head></head><body style=\"background-color: transparent;\"></body></html>";
            // 重載 Html 資料
            webView.loadDataWithBaseURL(null, s, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onResumeHook() {
        // The null check covers calls made before bindViews; the WebView is paused and resumed
        // together with the fragment.
        if (webView != null) {
            webView.onResume();
        }
        super.onResumeHook();
    }

    @Override
    public void onPauseHook() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPauseHook();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // 清空 Html 資料，停止 Flash
            String s = "<html><head></head><body style=\"background-color: transparent;\"></body></html>";
            webView.loadDataWithBaseURL(null, s, "text/html", "utf-8", null);
            // History is cleared and the view destroyed after the blank load is issued, and the
            // WebView cannot be used after destroy().
            webView.clearHistory();
            webView.destroy();
        }
        super.onDestroy();
    }
}
