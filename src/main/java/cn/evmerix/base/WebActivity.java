/*
 * Shows a web page in a WebView under the shared header, optionally sending an API token as a
 * request header. The static launchers put the URL and token into the intent. onCreate reads them,
 * records the start URL's host and scheme, and loads the page; each later navigation is reloaded
 * with headers from headersFor.
 */
package cn.evmerix.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.evmerix.base.base.BaseHeadActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 加载Web页
 * */

public class WebActivity extends BaseHeadActivity {

    private WebView mWebView;
    String OldPageTitle = "";
    String mToken = "";
    /**
     * Extra request headers; holds the token only when one was supplied and is otherwise empty.
     */
    Map<String, String> parms = new HashMap<String, String>();
    /**
     * Host and scheme of the start URL; they stay null when no URL was passed, and then headersFor
     * always returns an empty map.
     */
    private String mHost;
    private String mScheme;

    public static void open(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void openWithToken(Context context, String url, String token) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("X-API-Token", token);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        getBaseHeadView().showBackButton( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptBack();
            }
        });
        mWebView = (WebView) findViewById(R.id.web_view);

        mToken = getIntent().getStringExtra("X-API-Token");
        if (!TextUtils.isEmpty(mToken)) {
            parms.put("X-API-Token", mToken);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        String startUrl = getIntent().getStringExtra("url");
        if (startUrl != null) {
            Uri startUri = Uri.parse(startUrl);
            mHost = startUri.getHost();
            mScheme = startUri.getScheme();
        }
        mWebView.loadUrl(startUrl, parms);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if(OldPageTitle != view.getTitle()){
                    OldPageTitle = view.getTitle();
                    getBaseHeadView().showTitle(OldPageTitle);
                }
            }
        });
        // Every link followed inside the page is taken over and reloaded here, so each request
        // gets headers chosen for its own URL; returning true stops the WebView's own load.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mWebView.loadUrl(url, headersFor(url));
                return true;
            }
        });
    }

    private Map<String, String> headersFor(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String scheme = uri.getScheme();
        if (host != null && host.equalsIgnoreCase(mHost) && scheme != null
                && ("https".equalsIgnoreCase(scheme) || scheme.equalsIgnoreCase(mScheme))) {
            return parms;
        }
        return new HashMap<String, String>();
    }

    /**
     * The back button steps back through page history and closes the activity only when there is
     * no history left.
     */
    private void attemptBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }
}
