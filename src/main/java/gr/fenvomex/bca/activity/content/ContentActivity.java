/*
 * Shows one web page in a WebView, with the toolbar title, the page URL and a tracking title all
 * taken from the starting intent's extras. onCreate reads the extras before it sets the layout and
 * binds the views, so initLayout and initWebView find both the data and the views ready.
 * initWebView sets up the view, starts the load and installs a client that routes links, shows the
 * loading view while a page loads and swaps in the empty view when the page itself fails. The back
 * key and back press go through pressedBack, which walks back through web history first, while the
 * toolbar back image closes the screen at once.
 */
package gr.fenvomex.bca.activity.content;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import gr.fenvomex.bca.R;
import gr.fenvomex.bca.activity.base.BaseActivity;
import gr.fenvomex.bca.common.application.BcaApplication;

import timber.log.Timber;

public class ContentActivity extends BaseActivity {

    /**
     * Toolbar text; it stays null when the extras lack it, and the toolbar then shows an empty
     * string.
     */
    private String contentToolbarTitle;
    /**
     * URL passed to the first loadUrl call; it stays null when the intent carries no extras.
     */
    private String mContentUrl;
    /**
     * Name reported from onStart, where a dash is sent instead when it is null.
     */
    private String mContentTitle;

    @BindView(R.id.titleToolbarTextView)
    AppCompatTextView titleToolbarTextView;
    @BindView(R.id.backImageView)
    AppCompatImageView backImageView;
    @BindView(R.id.contentWebView)
    WebView contentWebView;
    @BindView(R.id.loadingView)
    View loadingView;
    @BindView(R.id.emptyView)
    View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initLayout, because initLayout and initWebView read the three fields
        // filled here.
        getPassData();
        setContentView(R.layout.activity_content);
        ButterKnife.bind(this);
        initLayout();
    }

    @Override
    public void initLayout() {
        emptyView.setVisibility(View.GONE);
        titleToolbarTextView.setText(TextUtils.isEmpty(contentToolbarTitle) ? "" : contentToolbarTitle);
        titleToolbarTextView.setVisibility(View.VISIBLE);
        backImageView.setVisibility(View.VISIBLE);
        initWebView();
    }

    /**
     * On every start, including a return to this screen, passes the content title, or a dash when
     * none was given, to the application's firebaseAnalyticsTrackName.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ((BcaApplication) getApplication()).firebaseAnalyticsTrackName(this, mContentTitle == null ?
                "-" : mContentTitle);
    }

    @Override
    public void onBackPressed() {
        pressedBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of the back key is taken here. Returning true keeps super.onKeyDown
        // from seeing it, and any other key falls through to the default handling.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                (keyCode == KeyEvent.KEYCODE_BACK))   {
            pressedBack();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.backImageView)
    void onBackButtonClicked() {
        // Closes the screen even when the web view has earlier pages, unlike the hardware back
        // key.
        closeActivity(R.anim.animation_slide_in_left,
                R.anim.animation_slide_out_right);
    }

    public void getPassData() {
        // The three keys are string resources. With no extras at all, all three fields stay null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            contentToolbarTitle = extras.getString(getResources().
                    getString(R.string.bundle_content_title));
            mContentUrl = extras.getString(getResources().
                    getString(R.string.bundle_content_url));
            mContentTitle = extras.getString(getResources().
                    getString(R.string.bundle_content_url_title));
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        contentWebView.getSettings().setUseWideViewPort(false);
        contentWebView.getSettings().setJavaScriptEnabled(true);
        contentWebView.getSettings().setSupportZoom(false);
        contentWebView.getSettings().setAllowFileAccess(true);
        contentWebView.getSettings().setLoadWithOverviewMode(true);
        contentWebView.getSettings().setDefaultTextEncodingName("utf-8");
        contentWebView.getSettings().setSaveFormData(true);
        contentWebView.setBackgroundColor(Color.TRANSPARENT);
        contentWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Applies only to text whose size the page does not set itself.
        contentWebView.getSettings().setDefaultFontSize(20);
        contentWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Passing true also drops the disk cache, so the page is fetched again each time the
        // screen is created.
        contentWebView.clearCache(true);
        contentWebView.loadUrl(mContentUrl);
        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    Timber.d("Content -> URL: %s", url);
                    // Own site stays in the web view, everything else goes to an external app; a link
                    // that no installed app handles is only logged.
                    if (url.startsWith("https://portal.example/")) {
                        contentWebView.loadUrl(url);
                    } else {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            Timber.e("Content -> no app for URL: %s", url);
                        }
                    }
                }
                // Returning true for every URL, empty ones included, stops the web view from
                // navigating by itself, so in-site links load only through the explicit loadUrl
                // call above.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Also fires for each in-site link loaded from shouldOverrideUrlLoading, so the
                // loading view reappears on every navigation.
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingView.setVisibility(View.GONE);
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                Timber.d("HTTP error " + error.getErrorCode() + " ---> "
                        + error.getDescription());
                // Only a failed page hides the web view; a failed image or script of a loaded page
                // leaves it shown. Once hidden here, the web view is never shown again by this
                // class. The empty view stays until the screen is reopened.
                if (!request.isForMainFrame()) {
                    return;
                }
                contentWebView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void pressedBack() {
        // While the web view has history, one step back undoes in-site navigation. Only with no
        // history left does back leave the screen, with the same slide animations as the back
        // image.
        if (contentWebView.canGoBack())
            contentWebView.goBack();
        else
            closeActivity(R.anim.animation_slide_in_left,
                    R.anim.animation_slide_out_right);
    }
}
