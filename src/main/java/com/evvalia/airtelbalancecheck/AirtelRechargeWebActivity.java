/*
 * Shows a recharge web page in a WebView, picked by the recharge type passed in the launching
 * intent, and hides the page behind a progress bar while it loads. Load errors are caught by the
 * inner client, which marks the app offline in GlobalState, stores the failing URL there and swaps
 * in a local error page. A connectivity broadcast receiver gets this activity as its callback, and
 * reload() retries the stored URL. The back key walks the WebView history before leaving the
 * activity.
 */
package com.evvalia.airtelbalancecheck;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.evvalia.airtelbalancecheck.model.RechargeType;
import com.evvalia.airtelbalancecheck.network.ConnectionBroadReceiver;
import com.evvalia.airtelbalancecheck.network.GlobalState;
import com.evvalia.airtelbalancecheck.network.IConnectionCallback;
import com.evvalia.airtelbalancecheck.utility.AdUtils;

public class AirtelRechargeWebActivity extends BaseActivity implements IConnectionCallback {
  private WebView airtelRechargeWeb;
  public ProgressBar progressBar;
  private RechargeType rechargeType;
  private String rechargeUrl;
  private ConnectionBroadReceiver connectionReceiver = null;
  private View mView;

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.airtel_recharge_web);
    init();
  }

  private void init() {
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // The intent must carry a "rechargeType" extra holding an enum constant name; valueOf throws
    // NullPointerException if the extra is missing and IllegalArgumentException if the name is
    // unknown.
    rechargeType = RechargeType.valueOf(getIntent().getStringExtra("rechargeType"));

    getSupportActionBar().setTitle(rechargeType == RechargeType.PREPAID ? R.string.recharge_title : R.string.postpaid_recharge_title);
    // PREPAID and POSTPAID each get their own page; any other type falls through to the third URL.
    rechargeUrl = rechargeType == RechargeType.PREPAID ? "https://www.airtel.in/prepaid-recharge?utm_source=aor_dr_vcommission&utm_medium=cpc&utm_content=aor&utm_campaign=aor&cid=af" :
                  rechargeType == RechargeType.POSTPAID ? "https://www.airtel.in/postpaid-bill-pay/?icid=homepageicon" : "https://www.airtel.in/myplan-infinity";
    progressBar = findViewById(R.id.progressBar);
    airtelRechargeWeb = findViewById(R.id.airtel_recharge);

    //check internet connection
    registerConnectionBroadcastReceiver();

    loadRechargeWebView();
    AdUtils.showInterstitialAds(this);
  }

  private void registerConnectionBroadcastReceiver() {
    IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    // The receiver is given this activity as its IConnectionCallback.
    connectionReceiver = new ConnectionBroadReceiver(this);
    registerReceiver(connectionReceiver, intentFilter);
  }

  @Override
  public void onResume() {
    super.onResume();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    // Paired with the unregisterReceiver call in onPause.
    registerReceiver(connectionReceiver, intentFilter);
  }

  @Override
  public void onPause() {
    super.onPause();
    unregisterReceiver(connectionReceiver);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    if (airtelRechargeWeb != null) {
      // Releases the WebView once the activity's window detaches.
      airtelRechargeWeb.destroy();
    }
  }

  /*
  * load airtel recharge
  * webview
  * */
  private void loadRechargeWebView() {
    WebSettings webSettings = airtelRechargeWeb.getSettings();

    // Only the postpaid page gets JavaScript; other pages keep the WebView default, which has it
    // off.
    if (rechargeType == RechargeType.POSTPAID) {
      webSettings.setJavaScriptEnabled(true);
    }

    airtelRechargeWeb.setWebViewClient(new AirtelRechargeWebViewClient());
    airtelRechargeWeb.loadUrl(rechargeUrl);
  }

  @Override
  public void reload() {
    // Loads GlobalState.lastUrl, which onReceivedError sets, so this retries the page that failed
    // rather than rechargeUrl.
    airtelRechargeWeb.loadUrl(GlobalState.lastUrl);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Without history to go back to, the default handling runs and leaves the activity.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && airtelRechargeWeb.canGoBack()) {
      airtelRechargeWeb.goBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onSupportNavigateUp() {
    // onBackPressed does not pass through onKeyDown, so the up arrow leaves the activity instead
    // of stepping back in the WebView.
    onBackPressed();
    return true;
  }

  /**
   * A {@link WebViewClient} that intercepts errors in loading the recharge
   * WebView, records the failing URL and shows a local error page.
   */
  public class AirtelRechargeWebViewClient extends WebViewClient {
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
      // The failing URL is saved before the error page replaces it, so reload() can return to it.
      GlobalState.isOnline = false;
      GlobalState.lastUrl = failingUrl;
      view.loadUrl("file:///android_asset/error.html");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      // The page stays hidden until onPageFinished shows it; the local error page goes through the
      // same hide-and-show cycle.
      view.setVisibility(View.INVISIBLE);
    }

    private void loadRCStatusPage(WebView view) {
      progressBar.setVisibility(View.VISIBLE);
      view.loadUrl(rechargeUrl);
    }

    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      view.setVisibility(View.VISIBLE);
      progressBar.setVisibility(View.GONE);
    }
  }
}
