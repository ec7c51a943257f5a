/*
 * Shows the URL passed as the "url" intent extra in a WebView with JavaScript enabled, and keeps
 * every followed link inside that WebView. Before each load, expose compares the target host with
 * the host of sp.url and adds or removes the Chejiajia bridge to match. A progress bar tracks
 * loading and the page title is written into the screen title. The back button steps through
 * history and closes the activity once no history is left.
 */
package com.belrotia.car.view.impl;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.example.pop.sp;
import com.belrotia.car.BaseActivity;
import com.belrotia.car.model.CheJiaJiaInterface;
import com.belrotia.car.presenter.BasePresenter;
import com.belrotia.carfamily.R;

public class BrowserActivity extends BaseActivity<BasePresenter> implements
		View.OnClickListener {
	private WebView webView;
	private ImageView back;
	ProgressBar progressBar;
	private CheJiaJiaInterface bridge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.webView = (WebView) this.findViewById(R.id.browser_webview);
		this.back = (ImageView) this.findViewById(R.id.browser_back);
		this.webView.getSettings().setJavaScriptEnabled(true);
		// The bridge is built once here, and every call to expose reuses this same instance.
		this.bridge = new CheJiaJiaInterface(this,
				application.user, application.cityName, application.latitude, application.longitude);
		progressBar = (ProgressBar) findViewById(R.id.browser_progress);
		this.webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar is hidden. Any lower value shows it again, so a new navigation
				// after a finished load brings the bar back.
				if (newProgress == 100) {
					progressBar.setVisibility(View.INVISIBLE);
				} else {
					if (View.INVISIBLE == progressBar.getVisibility()) {
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				if (title != null && titile != null) {
					titile.setText(title);
				}
			}

		});
		this.webView.setWebViewClient(new WebViewClient() {
			// expose runs before each load so the bridge matches the new page's host. Returning
			// true after loading the URL here keeps navigation inside this WebView.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				expose(url);
				view.loadUrl(url);
				return true;
			};
		});
		this.back.setOnClickListener(this);
		String url = this.getIntent().getStringExtra("url");
		expose(url);
		this.webView.loadUrl(url);
	}

	/** The "Chejiajia" bridge hands out the user, city and position: only the server's own pages get it. */
	private void expose(String url) {
		String host = url == null ? null : Uri.parse(url).getAuthority();
		// getAuthority includes any port, so the same host on a different port does not match. A
		// null or missing host never matches either.
		if (Uri.parse(sp.url).getAuthority().equals(host)) {
			this.webView.addJavascriptInterface(this.bridge, "Chejiajia");
		} else {
			this.webView.removeJavascriptInterface("Chejiajia");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.browser_back:
			if (this.webView != null && this.webView.canGoBack()) {
				this.webView.goBack();
			} else {
				this.finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected BasePresenter getPresenter() {
		return null;
	}

	@Override
	protected int getlayoutResID() {
		return R.layout.browser_webview_activity;
	}

	@Override
	protected String getTitleName() {
		return "浏览器";
	}

}
