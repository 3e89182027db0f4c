package v2;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' AdSize (obfuscated name v2.f_2): {@code a(context, widthDp)} =
 * getCurrentOrientationAnchoredAdaptiveBannerAdSize, the width asked for and a height of 15% of the screen
 * height, kept between 50 and 90 dp.
 */
public final class f_2 {
	private final int width;
	private final int height;

	private f_2(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public static f_2 a(Context context, int widthDp) {
		int screenHeightDp = context.getResources().getConfiguration().screenHeightDp;
		return new f_2(widthDp, Math.max(50, Math.min(90, Math.round(screenHeightDp * 0.15f))));
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
