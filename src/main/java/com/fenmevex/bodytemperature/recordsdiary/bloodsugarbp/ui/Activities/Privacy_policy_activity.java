/*
 * Shows the privacy policy page in a WebView with JavaScript enabled and a progress bar that is
 * hidden once a page finishes loading. Pinch zoom works without on-screen zoom controls. Back,
 * from either the device key or the toolbar arrow, first steps back through the web history and
 * leaves the screen only when there is no earlier page.
 */
package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.fenmevex.bodytemperature.recordsdiary.R;

import androidx.appcompat.app.AppCompatActivity;

public class Privacy_policy_activity extends AppCompatActivity {
	public WebView webView;
	public ProgressBar progressBar;
	public Toolbar toolbar;
	public String url;
	
	
	/**
	 * The address is set when the activity is constructed and loaded in onCreate.
	 */
	public Privacy_policy_activity(){
		this.url = "https://docs.example/privacy-policy/home";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_policy);

		toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle("Privacy Policy");
		toolbar.setNavigationIcon(R.drawable.ic_action_leftarrow);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		this.progressBar = (ProgressBar) findViewById(R.id.progress);
		this.webView = (WebView) findViewById(R.id.privacy_web_view);
		try {
			WebSettings webSettings = this.webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setUseWideViewPort(true);
			// The progress bar is shown before loading starts, and PolicyWebViewClient hides it in
			// onPageFinished.
			this.progressBar.setVisibility(View.VISIBLE);
			webSettings.setBuiltInZoomControls(true);
			webSettings.setDisplayZoomControls(false);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			this.webView.setOnKeyListener(new BackKeyListener());
			this.webView.setWebViewClient(new PolicyWebViewClient());
			this.webView.loadUrl(this.url);
		} catch (Exception e) {
			e.printStackTrace();
		}
        
		// This replaces the finish listener set above, so the arrow goes through onBackPressed and
		// its history check instead of closing the screen at once.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	public class PolicyWebViewClient extends WebViewClient {
		public PolicyWebViewClient() {
		}

		@Override
		public void onPageFinished(WebView v, String address) {
			// Runs for every page that finishes loading, so the bar stays hidden after later
			// navigation too.
			progressBar.setVisibility(View.GONE);
			super.onPageFinished(v, address);
		}

		@Override
		public void onReceivedHttpAuthRequest(WebView v, HttpAuthHandler x, String h, String r) {
		}
	}

	public class BackKeyListener implements View.OnKeyListener {
		public BackKeyListener() {
		}

		/**
		 * Only key-down events are handled. Back is consumed, returning true, only when the
		 * WebView has history to go back to; otherwise false lets the activity handle the key.
		 */
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean result = false;
			if (event.getAction() != KeyEvent.ACTION_DOWN) {
				return false;
			}
			WebView webView = (WebView) v;
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					if (webView.canGoBack()) {
						webView.goBack();
						result = true;
					}
				default:
			}
			return result;
		}
	}

	/**
	 * Goes back in the web history when there is an earlier page, otherwise passes the press to
	 * the dispatcher; any exception is printed and the press is dropped.
	 */
	public void onBackPressed() {
		try {
			if(webView == null){
				
			}else if (webView.canGoBack()){
				webView.goBack();
			} else {
    			getOnBackPressedDispatcher().onBackPressed();
			}

		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
