/*
 * Screen that shows one saved web page in a WebView, with a native ad above it. onCreate sets up
 * the toolbar, starts the ad load, wires the progress indicator and resets the "SyncStart"
 * preference. It then loads the URL and title saved in "myPref". Links outside the policy prefix
 * open in another app instead of the WebView. The ad held in nativeAd is replaced whenever a new
 * one arrives and is destroyed with the activity. The cache directory is cleared on every pause
 * and on destroy.
 */
package com.garrirex.lottowin;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

public class LtprWeb extends AppCompatActivity {
	private WebView webView;
	private LinearLayout progressLayout;
	private NativeAd nativeAd;

	/**
	 * Another screen must first store "goWebUrl". If it is missing or blank, nothing is loaded and
	 * the WebView stays hidden.
	 */
	private void loadSavedUrl(){
		SharedPreferences pref;
		pref = getSharedPreferences("myPref", Context.MODE_PRIVATE);
		String webUrl = pref.getString("goWebUrl", "");
		String webTitle = pref.getString("goWebTitle", "도움말");

		if(!webUrl.trim().isEmpty() && !webUrl.trim().equals("")) {
			setTitle(webTitle);
			// Clears any document already in the WebView before the new client, settings and URL
			// are applied.
			webView.loadUrl("javascript:document.open();document.close();");
			webView.setWebViewClient(new LinkOpeningWebViewClient());
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setDisplayZoomControls(false);
			webView.loadUrl(webUrl);
		}
	}
	/**
	 * Registers each asset view with the ad view, fills in the text and media, and hides any asset
	 * the ad lacks. setNativeAd runs last, after every view is set.
	 */
	private void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
		// Set the media view.
		MediaView mediaView = adView.findViewById(R.id.ad_media);
		adView.setMediaView(mediaView);

		// Let images added to the media view keep their aspect ratio.
		mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			@Override
			public void onChildViewAdded(View parent, View child) {
				if (child instanceof ImageView) {
					ImageView imageView = (ImageView) child;
					imageView.setAdjustViewBounds(true);
				}
			}

			@Override
			public void onChildViewRemoved(View parent, View child) {}
		});

		// Set other ad assets.
		adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
		adView.setBodyView(adView.findViewById(R.id.ad_body));
		adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
		adView.setIconView(adView.findViewById(R.id.ad_app_icon));
		adView.setPriceView(adView.findViewById(R.id.ad_price));
		adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
		adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

		// Zero-width spaces let the text wrap between any two characters.
		String headline = nativeAd.getHeadline();
		// Puts a zero-width space after every character except the last, so "abc" becomes "a",
		// ZWSP, "b", ZWSP, "c". This lets long unbroken text wrap anywhere.
		String wrappedHeadline = headline.replaceAll( ".(?!$)", "$0\u200b" );
		((TextView) adView.getHeadlineView()).setText(wrappedHeadline);
		((TextView) adView.getHeadlineView()).setEllipsize(TextUtils.TruncateAt.END);
		adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

		// Body and call to action may be missing.
		if (nativeAd.getBody() == null) {
			adView.getBodyView().setVisibility(View.INVISIBLE);
		} else {
			adView.getBodyView().setVisibility(View.VISIBLE);
			((TextView) adView.getBodyView()).setText(nativeAd.getBody());
			// The body text is set a second time with the same wrapping used for the headline.
			// This replaces the plain text set just above.
			String body = nativeAd.getBody();
			String wrappedBody = body.replaceAll( ".(?!$)", "$0\u200b" );
			((TextView) adView.getBodyView()).setText(wrappedBody);
			((TextView) adView.getBodyView()).setEllipsize(TextUtils.TruncateAt.END);
		}

		if (nativeAd.getCallToAction() == null) {
			adView.getCallToActionView().setVisibility(View.INVISIBLE);
		} else {
			adView.getCallToActionView().setVisibility(View.VISIBLE);
			((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
		}

		// Show the icon instead of a narrow video.
		MediaContent mediaContent = nativeAd.getMediaContent();
		mediaView.setVisibility(View.VISIBLE);
		adView.getIconView().setVisibility(View.GONE);
		if (mediaContent.hasVideoContent()) {
			// A video narrower than 0.8 width per height is swapped for the icon when the ad has
			// one. For example, a 9:16 video gives 0.5625. Otherwise the media view stays visible
			// and the icon stays hidden.
			if ((nativeAd.getIcon() != null) && (mediaContent.getAspectRatio() < .80)) {
				mediaView.setVisibility(View.GONE);
				((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
				adView.getIconView().setVisibility(View.VISIBLE);
			}
		}

		// 생략될 뷰 숨김 처리
		adView.getPriceView().setVisibility(View.GONE);
		adView.getStarRatingView().setVisibility(View.GONE);
		adView.getAdvertiserView().setVisibility(View.GONE);

		adView.setNativeAd(nativeAd);

	}

	private void loadNativeAd(){
		String admobID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
		AdLoader.Builder builder = new AdLoader.Builder(this, admobID);

		builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
			@Override
			public void onNativeAdLoaded(NativeAd nativeAd) {
				// Discard the ad if the activity is going away.
				boolean isDestroyed = false;
				// isDestroyed exists only from API 17, so older devices rely on the finishing and
				// configuration checks alone.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					isDestroyed = isDestroyed();
				}
				if (isDestroyed || isFinishing() || isChangingConfigurations()) {
					nativeAd.destroy();
					return;
				}
				// Destroy the previously shown ad.
				if (LtprWeb.this.nativeAd != null) {
					LtprWeb.this.nativeAd.destroy();
				}

				// Show the new ad.
				LtprWeb.this.nativeAd = nativeAd;

				FrameLayout frameLayout = findViewById(R.id.frameAdsHolder);
				NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_show, null);
				populateNativeAd(nativeAd, adView);
				// Any earlier ad view in the holder is removed first, so at most one is shown.
				frameLayout.removeAllViews();
				frameLayout.addView(adView);
			}

		});

		// Set NativeAdOptions.
		VideoOptions videoOptions = new VideoOptions.Builder()
				.setStartMuted(true)
				.build();

		NativeAdOptions adOptions = new NativeAdOptions.Builder()
				.setVideoOptions(videoOptions)
				.build();

		builder.withNativeAdOptions(adOptions);

		// A failed load is ignored. The holder keeps whatever it showed before, or nothing.
		AdLoader adLoader = builder.withAdListener(new AdListener() {
					@Override
					public void onAdFailedToLoad(LoadAdError adError) {
					}
				}).build();

		AdRequest.Builder adRequest = new AdRequest.Builder();
		adLoader.loadAd(adRequest.build());

	}

	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ltpr_web);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		loadNativeAd();

		webView = findViewById(R.id.webView);
		progressLayout = findViewById(R.id.progrBar);
		// Every progress update hides the page and shows the progress layout. Only at 100 does the
		// page become visible and the progress layout hidden.
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				webView.setVisibility(View.INVISIBLE);
				progressLayout.setVisibility(View.VISIBLE);
				if(progress == 100) {
					webView.setVisibility(View.VISIBLE);
					progressLayout.setVisibility(View.INVISIBLE);
				}
			}
		});

		webView.setVisibility(View.INVISIBLE);
		progressLayout.setVisibility(View.INVISIBLE);

		SharedPreferences.Editor editor;
		editor = getSharedPreferences("myPref", Context.MODE_PRIVATE).edit();
		// Every time this screen opens, "SyncStart" is reset to 0 in the shared preference file.
		editor.putInt("SyncStart", 0);
		editor.commit();

		loadSavedUrl();
	}

	/**
	 * URLs starting with the policy prefix load inside the WebView because false is returned. Any
	 * other URL goes to an ACTION_VIEW intent and is blocked here by returning true. If no app can
	 * open it, the tap does nothing.
	 */
	private class LinkOpeningWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Policy pages stay in the WebView, other links open outside.
			if(url.startsWith("https://site.example/policy/")) {
				return false;
			} else {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					//none, ignore
				}

				return true;
			}
		}

	}

	/**
	 * The ad is destroyed before the cache is cleared and before the superclass call.
	 */
	@Override
	public void onDestroy() {
		if (nativeAd != null) {
			nativeAd.destroy();
		}
		try {
			AppUtils.clearCache(this);
		}catch (Exception e){
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * The cache is cleared on every pause, not only when the activity is destroyed.
	 */
	@Override
	public void onPause() {
		try {
			AppUtils.clearCache(this);
		}catch (Exception e){
			e.printStackTrace();
		}
		super.onPause();
	}
}
