package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads' AdView (a banner view): a()=destroy, b(request)=loadAd, c()=pause,
 * d()=resume. It shows nothing; it records ad loads, and takes the height of its
 * ad size as the real banner does.
 */
public class AdView extends FrameLayout {
	private String adUnitId;
	private v2.f_2 adSize;
	private int loads;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		if (this.adUnitId != null) {
			throw new IllegalStateException("The ad unit ID can only be set once on AdView.");
		}
		this.adUnitId = adUnitId;
	}

	public void setAdSize(v2.f_2 adSize) {
		this.adSize = adSize;
		requestLayout();
	}

	/** destroy() */
	public void a() {
	}

	/** loadAd(request) */
	public void b(v2.e_2 request) {
		if (adSize == null || adUnitId == null) {
			throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
		}
		loads++;
	}

	/** pause() */
	public void c() {
	}

	/** resume() */
	public void d() {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (adSize == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize(Math.round(adSize.getWidth() * density), widthMeasureSpec),
			resolveSize(Math.round(adSize.getHeight() * density), heightMeasureSpec));
	}

	/** For tests: how many ads were requested. */
	public int loadCount() {
		return loads;
	}
}
