/*
 * Runs the libGDX MainGame inside a full-screen activity and implements the game's three callback
 * interfaces with platform services: a bottom banner ad, a single in-app product, Google sign-in
 * with leaderboards, Firebase analytics events, toasts and screenshot sharing. onCreate sets up
 * sign-in and billing, then builds a RelativeLayout with the ad view at the bottom and the game
 * view stacked above it. queryPurchases drives purchase state. On a reply with code 0 it fetches
 * product details into productDetails and productPrice, then checks purchases, writing purchased
 * and the shared static Settings.unlocked and hiding the banner. Billing callbacks are posted to
 * the UI thread before they touch views or fields.
 */
package com.garvevo.elementaryschoolmultiply.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import b3.c_2;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e_2;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.analytics.FirebaseAnalytics;

import f1.b_2;
import f1.g_2;

import app.puzzle.BoardListener;
import app.puzzle.GameCallbacks;
import app.puzzle.Settings;
import app.puzzle.MainGame;
import app.puzzle.TextHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.Buffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import l5.h_2;

/**
 * Passed as all three constructor arguments of MainGame, so the game reaches ads, billing,
 * sign-in, analytics and sharing only through these interface methods.
 */
public class AndroidLauncher extends AndroidApplication implements GameCallbacks, TextHolder, BoardListener
{
	/**
	 * Delay in milliseconds before the next queryPurchases retry. It is static, so every instance
	 * of the activity shares it and it outlives recreation. scheduleBillingRetry doubles it after
	 * each use: 1000, 2000, 4000 ms and so on. Nothing in this class resets it.
	 */
	private static long retryDelay = 1000;

	/**
	 * bannerAd and adView hold the same AdView. createAdView stores its new view in adView, and
	 * onCreate stores the returned value in bannerAd. Lifecycle calls go through adView and
	 * purchase handling goes through bannerAd.
	 */
	private AdView bannerAd;
	/**
	 * Set by initGameView; its current width and height size the screenshot in shareScreenshot.
	 */
	View gameView;

	/**
	 * Always this activity, assigned in onCreate; setText uses it as the Toast context.
	 */
	AndroidApplication hostActivity;
	/**
	 * Created in onCreate with the no-argument constructor, so it posts to the looper of the
	 * thread running onCreate; it is null before then.
	 */
	Handler uiHandler;

	/**
	 * Built in onCreate; signIn, signOut and onResumeSignIn all call through it, so none of them
	 * may run before onCreate.
	 */
	private com.google.android.gms.auth.api.signin.b_2 signInClient  = null;
	private FirebaseAnalytics mFirebaseAnalytics;

	/** Google Play Services */
	private static final int REQUEST_ACHIEVEMENTS = 9004;
	/**
	 * REQUEST_ACHIEVEMENTS and REQUEST_APP_PLAY are only passed to startActivityForResult for
	 * leaderboard screens; onActivityResult acts on RC_SIGN_IN alone, so results under these two
	 * codes are ignored.
	 */
	private static final int REQUEST_APP_PLAY = 5001;
	private static final int RC_SIGN_IN = 9001;

	/**
	 * Stays null until the product details callback fills it on the UI thread; getText returns it
	 * as is.
	 */
	public String productPrice;

	private a_2 billingClient;
	/**
	 * First entry of the last product details reply with code 0 and a non-empty list; clear2 acts
	 * only when this is non-null.
	 */
	private e_2 productDetails;
	/**
	 * Written by handlePurchases and onPurchaseVerified, always together with the static
	 * Settings.unlocked so the two stay in step.
	 */
	public boolean purchased = false;

	private AdView adView;

	/**
	 * Builds the client from the application context rather than the activity. Its listener
	 * acknowledges every purchase in a reply whose a() is 0 and whose list is non-null; other
	 * replies are dropped. queryPurchases runs only after the builder chain has assigned
	 * billingClient, which it needs.
	 */
	private void initBilling(){

		billingClient = a_2.e(getApplicationContext())
			.c((billingResult, list) -> {
				if (billingResult.a() == 0 && list != null) {
					for (Purchase purchase: list) {
						acknowledgePurchase(purchase);
					}
				}
			})
			.b()
			.a();
		queryPurchases();

	}

	/**
	 * Must run before initGameView, which anchors the game view above the id set here. The ad is
	 * pinned to the parent's bottom edge at full width, its size comes from getAdSize, and the
	 * status callback passed to MobileAds.a ignores its argument.
	 */
	private AdView createAdView () {
		MobileAds.a(this, new c_2() {
			@Override
			public void a (b3.b_2 status) {
			}
		});
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		v2.f_2 adSize = getAdSize();


		adView.setAdSize(adSize);
		adView.setId(R.id.ad_view);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		adView.setLayoutParams(params);
		adView.setBackgroundColor(Color.parseColor("#b875de"));

		return adView;
	}

	/**
	 * Reads a w by h block of RGBA pixels from the current GL framebuffer and returns it as an
	 * ARGB_8888 Bitmap. It returns null when the read or the pixel loop throws.
	 */
	private static Bitmap glToBitmap(int x, int y, int w, int h, GL10 gl) {


		int bitmapBuffer[] = new int[w * h];
		int bitmapSource[] = new int[w * h];
		IntBuffer intBuffer = IntBuffer.wrap(bitmapBuffer);
		((Buffer) intBuffer).position(0);

		try {
			gl.glReadPixels(x, y, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, intBuffer);
			int offset1 = 0;
			int offset2 = 0;
			// Flip the rows vertically and swap the red and blue channels
			for (int i = 0; i < h; i++) {
				offset1 = i * w;
				// GL rows start at the bottom of the framebuffer while Bitmap rows start at the
				// top, so source row i goes to row h-1-i; with h = 4, row 0 lands at offset 3*w.
				offset2 = (h - i - 1) * w;
				for (int j = 0; j < w; j++) {
					int texturePixel = bitmapBuffer[offset1 + j];
					// Worked example: a read value of 0x11223344 gives blue 0x22 and red
					// 0x00440000. Masking keeps 0x11003300, so the stored pixel is 0x11443322:
					// bytes 0 and 2 are swapped, and alpha and green are kept.
					int blue = (texturePixel >> 16) & 0xff;
					int red = (texturePixel << 16) & 0x00ff0000;
					int pixel = (texturePixel & 0xff00ff00) | red | blue;
					bitmapSource[offset2 + j] = pixel;
				}
			}
		} catch (Exception e) {
			Log.e("Multiply with Max", "createBitmapFromGLSurface: "+e.getMessage(), e);
			return null;
		}

		// Built from bitmapSource, the flipped and swapped copy; bitmapBuffer is only the raw read
		// target.
		return Bitmap.createBitmap( bitmapSource, w, h, Bitmap.Config.ARGB_8888);


	}

	/**
	 * Passes this activity for every MainGame constructor argument. The ABOVE rule reads adView's
	 * id, so adView must already exist, or getId throws a NullPointerException.
	 */
	private View initGameView(AndroidApplicationConfiguration config) {
		gameView = initializeForView(new MainGame(this,this,this), config);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.ABOVE, adView.getId());
		gameView.setLayoutParams(params);


		return gameView;
	}

	/**
	 * Converts the display width from pixels to density-independent units with a truncating cast.
	 * For example, 1080 px at density 2.75 gives 392.7, stored as 392. That width goes to
	 * v2.f_2.a.
	 */
	private v2.f_2 getAdSize() {
		// Determine the screen width (less decorations) to use for the ad width.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		int adWidth = (int) (widthPixels / density);


		// Get adaptive ad size and return for setting on the ad view.
		return v2.f_2.a(this, adWidth);
	}

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to come before setContentView, which runs at the end of this
		// method; the two flag calls then make the window full screen.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AndroidLauncher.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		AndroidLauncher.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		hostActivity = (AndroidApplication) AndroidLauncher.this;

		GoogleSignInOptions signInOptions = new GoogleSignInOptions
			.a_2(GoogleSignInOptions.w)
			.a();
		signInClient = com.google.android.gms.auth.api.signin.a_2.a(this, signInOptions);

		initBilling();

		// Obtain the FirebaseAnalytics instance.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		uiHandler = new Handler();

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		RelativeLayout rl = new RelativeLayout (this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rl.setLayoutParams(params);
		// createAdView must precede initGameView because the game view's layout rule refers to the
		// ad view's id; both views go into the same RelativeLayout, ad first.
		bannerAd = createAdView();
		rl.addView(bannerAd);


		rl.addView(initGameView(config));
		setContentView(rl);


	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The client is released only when c() reports true, and the field is nulled after that;
		// when c() is false the reference is kept.
		if (billingClient != null && billingClient.c()) {
			billingClient.b();
			billingClient = null;
		}
		Log.d("Multiply with Max", "Destroying helper.");
		if (adView != null) {
			adView.a();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// The ad view call comes after super here and before super in onPause, mirroring each
		// other.
		if (adView != null) {
			adView.d();
		}
		// Calls y() on the sign-in client every time the activity resumes.
		onResumeSignIn();

	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.c();
		}
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		clearKeepScreenOn();
		super.onStop();
	}

	/**
	 * runOnUiThread applies the change at once when called on the UI thread, as from onStop, and
	 * posts it otherwise, so any thread may call this.
	 */
	void clearKeepScreenOn() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		});
	}

	/**
	 * Acts only on purchases whose c() is 1 and whose f() is false; all others are skipped. The
	 * params built from purchase.d() are sent twice. The first call uses acknowledgeListener,
	 * which only prints. The second uses a lambda routed to onAcknowledgeResult, which alone
	 * changes purchase state.
	 */
	void acknowledgePurchase(Purchase purchase) {
		// 1 is the purchased state
		if (purchase.c() == 1 && !purchase.f())  {
			f1.a_2 acknowledgeParams = f1.a_2.b().b(purchase.d()).a();
			billingClient.a(acknowledgeParams, acknowledgeListener);
			System.out.println("VERYFI PAYMNENTXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
			billingClient.a(acknowledgeParams, billingResult -> onAcknowledgeResult(billingResult));
		}
	}

	/**
	 * Asks billingClient for one product, id removeads of type inapp. On code 0 with a non-empty
	 * list it keeps the first entry, then reads that entry's a().a() into productPrice on the UI
	 * thread. Objects.requireNonNull throws if the entry's a() is null, and any other reply only
	 * logs.
	 */
	void queryProductDetails(){
		ArrayList<Object> productList = new ArrayList<>();

		com.android.billingclient.api.f_2 queryProductDetailsParams =
			com.android.billingclient.api.f_2.a()
				.b(
					h_2.s(
						com.android.billingclient.api.f_2.b_2.a()
							.b("removeads")
							.c("inapp")
							.a()
					)
				).a();

		billingClient.f(
			queryProductDetailsParams,
			(billingResult, productDetailsList) -> {
				if (billingResult.a() == 0 && !productDetailsList.isEmpty()) {
					productDetails = productDetailsList.get(0);
					(AndroidLauncher.this).runOnUiThread(() -> {
						e_2.a_2 offerDetails = productDetails.a();
						Objects.requireNonNull(offerDetails);
						productPrice = offerDetails.a();
					});
				} else {
					Log.i("Multiply with Max", "onProductDetailsResponse: No products");
				}
			}
		);
	}

	/**
	 * Passes a new listener to billingClient.h on each call. On code 0 the listener queries
	 * product details, then calls billingClient.g with params of type inapp, whose reply reaches
	 * handlePurchases. When b() fires, scheduleBillingRetry calls this method again after
	 * retryDelay.
	 */
	void queryPurchases(){
		billingClient.h(new f1.c_2(){
			@Override
			public void a(d_2 billingResult){
				if ( billingResult.a() == 0){
					Log.d("Multiply with Max", "Connected 0");
					queryProductDetails();

					g_2 params = g_2.a()
						.b("inapp")
						.a();

					billingClient.g(
						params, new f1.e_2() {
							// Resets purchased and Settings.unlocked to false and requests a
							// banner ad before reading the reply, so a nonzero code leaves the
							// game locked with the ad requested. Each purchase whose c() is 1 sets
							// both flags true and hides the banner, and one whose f() is false is
							// also acknowledged.
							private void handlePurchases( d_2 billingResult, List purchases) {
								purchased = false;
								Settings.unlocked = false;
								System.out.println("MAU - QueryPurCHASES");
								loadAd(bannerAd);
								if ( billingResult.a() == 0){
									List<Purchase> _purchases = purchases;
									for (Purchase purchase_ : _purchases)  {
										// 1 is the purchased state
										if (purchase_.c() != 1) {
											continue;
										}
										System.out.println("MAU: SE HA COMPRADO");
										String span = (String) purchase_.b().get(0);
										System.out.println("PURCHASE=" + span);
										purchased = true;
										Settings.unlocked = true;
										hideAd(bannerAd);
										if ((purchase_.c() == 1) && !purchase_.f()) {
											System.out.println("MAU: CCCCCCC");
											acknowledgePurchase(purchase_);
										}
									}

								}
							}
							@Override
							public void a(d_2 billingResult, List <Purchase> purchases){
								(AndroidLauncher.this).runOnUiThread(()-> handlePurchases(billingResult, purchases));
							}



						}
					);
				}
			}

			@Override
			public void b(){
				scheduleBillingRetry ();
			}
		});
	}

	/**
	 * Builds a fresh request with the builder's c() and passes it to ad.b. It runs on every
	 * purchase reply, before any matching purchase hides the ad.
	 */
	private void loadAd (AdView ad)
	{
		v2.e_2 adRequest = new v2.e_2.a_2 ().c ();
		ad.b     (adRequest);
	}

	/**
	 * GONE hides the view and removes it from layout; nothing in this class makes it visible
	 * again.
	 */
	private void hideAd (AdView ad)
	{
		ad.setEnabled (false);
		ad.setVisibility (AdView.GONE);
	}


	/**
	 * Target of scheduleBillingRetry's delayed post; repeats the whole queryPurchases sequence.
	 */
	private void  retryQueryPurchases(){
		queryPurchases();
	}


	/**
	 * Prints on every reply and changes no state; onAcknowledgeResult is the path that unlocks.
	 */
	private final b_2 acknowledgeListener = new b_2(){
		@Override
		public void a( d_2 billingResult) {
			System.out.println("MAU: AcknowledgePurchaseRespons OKOKOKOKOKOK");

		}
	};

	/**
	 * Code 0 posts onPurchaseVerified to the UI thread; any other code changes nothing.
	 */
	private void onAcknowledgeResult(d_2 billingResult) {
		if (billingResult.a() == 0) {
			(AndroidLauncher.this).runOnUiThread(() -> onPurchaseVerified());
		}
	}


	/**
	 * Applies the same unlock as a matching purchase in handlePurchases: both flags true and the
	 * banner hidden.
	 */
	private void onPurchaseVerified() {
		System.out.println("VERYFI PAIMNENTXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
		purchased = true;
		Settings.unlocked = true;
		hideAd(bannerAd);

	}


	@Override
	protected void onActivityResult (int requestCode, int responseCode,
									 Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);

		// Only RC_SIGN_IN is handled. task.m can throw x3.b_2, which is caught below. Its message,
		// or the signin_other_error string when that message is null or empty, is shown through
		// setText, and then onDisconnected2 only logs.
		if (requestCode == RC_SIGN_IN) {
			c5.h_2<GoogleSignInAccount> task =
				com.google.android.gms.auth.api.signin.a_2.d(intent);

			try {
				GoogleSignInAccount account = task.m(x3.b_2.class);
				onSignedIn(account);
			} catch (x3.b_2 apiException) {
				String message = apiException.getMessage();
				if (message == null || message.isEmpty()) {
					message = getString(R.string.signin_other_error);
				}
				setText(message);

				onDisconnected2();
			}
		}

	}

	/**
	 * Hands the account and this activity to j4.c_2.a; the returned value is not kept.
	 */
	private void onSignedIn(GoogleSignInAccount account) {
		Log.d("Multiply with Max", "onConnected(): connected to Google APIs");

		j4.c_2.a(this, account);

	}


	/**
	 * Posts retryQueryPurchases after the current delay, then doubles the delay, so successive
	 * retries wait 1 s, 2 s, 4 s, 8 s. The no-argument Handler binds to the calling thread's
	 * looper, so the caller's thread must have one.
	 */
	private void scheduleBillingRetry(){
		Handler handler = new Handler();
		handler.postDelayed (() -> retryQueryPurchases (), retryDelay);
		retryDelay *= 2; // double delay for next try
	}

	public void onDisconnected2() {
		Log.d("Multiply with Max", "onDisconnected()");

	}

	private void onResumeSignIn() {
		signInClient.y();
	}

	@Override
	public void signIn(){
		// Starts the intent returned by v() under RC_SIGN_IN, so its result reaches
		// onActivityResult.
		startActivityForResult(signInClient.v(), RC_SIGN_IN);
	}

	@Override
	public boolean isSignedIn() {
		// True exactly when a_2.c(this) returns a non-null value.
		return com.google.android.gms.auth.api.signin.a_2.c(this) != null ? true : false;
	}

	/**
	 * Leaderboard methods pair up by id: the submit and show methods for the same mode or board
	 * use the same id literal. Each submit passes this activity and the value of a_2.c(this) to
	 * j4.c_2.a, then hands the id and score to b.
	 */
	@Override
	public void submitScoreModeTwoTenMinutes(long score) {
		j4.c_2.a(this, com.google.android.gms.auth.api.signin.a_2.c(this)).b("CggItqbEtwwQAhAJ",score);
	}

	@Override
	public void showBoardModeTwoTenMinutes() {
		// Each show method calls d with the board id, and on the task's c callback starts the
		// returned intent with REQUEST_ACHIEVEMENTS.
		j4.c_2.a(this, com.google.android.gms.auth.api.signin.a_2.c(this)).d("CggItqbEtwwQAhAJ")
			.f(new c5.f_2<Intent>() {
				@Override
				public void c(Intent intent) {
					startActivityForResult(intent, REQUEST_ACHIEVEMENTS);
				}
			});
	}

	@Override
	public void submitScoreModeFourFiveMinutes(long score) {
		j4.c_2.a(this, com.google.android.gms.auth.api.signin.a_2.c(this)).b("CggItqbEtwwQAhAP",score);
	}

	@Override
	public void submitScoreBoardFour(long score) {
		j4.c_2.a(this, com.google.android.gms.auth.api.signin.a_2.c(this)).b("CggItqbEtwwQAhAR",score);
	}

	@Override
	public void submitScoreModeFourTenMinutes(long score) {
		j4.c_2.a(this, com.google.android.gms.auth.api.signin.a_2.c(this)).b("CggItqbEtwwQAhAQ",score);
	}

	@Override
	public void showBoardModeFourTenMinutes() {
		j4.c_2.a(this, com.google.android.gms.auth.api.signin.a_2.c(this)).d("CggItqbEtwwQAhAQ")
			.f(new c5.f_2<Intent>() {
				@Override
				public void c(Intent intent) {
					startActivityForResult(intent, REQUEST_ACHIEVEMENTS);
				}
			});
	}

	@Override
	public void showBoardModeThreeTenMinutes() {
		j4.c_2.a(this, com.google.android.gms.auth.api.signin.a_2.c(this)).d("CggItqbEtwwQAhAO")
			.f(new c5.f_2<Intent>() {
				@Override
				public void c(Intent intent) {
					startActivityForResult(intent, REQUEST_ACHIEVEMENTS);
				}
			});
	}

	@Override
	public void showBoardModeFourFiveMinutes() {
		j4.c_2.a(this, com.google.android.gms.auth.api.signin.a_2.c(this)).d("CggItqbEtwwQAhAP")
			.f(new c5.f_2<Intent>() {
				@Override
				public void c(Intent intent) {
					startActivityForResult(intent, REQUEST_ACHIEVEMENTS);
				}
			});
	}

	@Override
	public void submitScoreModeTwoFiveMinutes(long score) {
		j4.c_2.a(this, com.google.android.gms.auth.api.signin.a_2.c(this)).b("CggItqbEtwwQAhAN",score);
	}

	@Override
	public void clear2() {
		queryProductDetails();
		if (productDetails != null) {
			h_2 productDetailsParamsList =
					h_2.s(
							com.android.billingclient.api.c_2.b_2.a()
									.b(productDetails)
									.a());

			com.android.billingclient.api.c_2 billingFlowParams =  com.android.billingclient.api.c_2.a()
							.b(productDetailsParamsList)
									.a();
			billingClient.d(this, billingFlowParams);
		}
	}

	@Override
	public void submitScoreBoardNine(long score) {
		j4.c_2.a(this, com.google.android.gms.auth.api.signin.a_2.c(this)).b("CggItqbEtwwQAhAK",score);
	}

	@Override
	public void showBoardModeOneTenMinutes() {
		j4.c_2.a(this, com.google.android.gms.auth.api.signin.a_2.c(this)).d("CggItqbEtwwQAhAL")
			.f(new c5.f_2<Intent>() {
				@Override
				public void c(Intent intent) {
					startActivityForResult(intent, REQUEST_ACHIEVEMENTS);
				}
			});
	}
	@Override
	public void showBoardFour() {
		// Unlike the other show methods, this uses REQUEST_APP_PLAY as the request code.
		j4.c_2.a(this, com.google.android.gms.auth.api.signin.a_2.c(this)).d("CggItqbEtwwQAhAR")
			.f(new c5.f_2<Intent>() {
				@Override
				public void c(Intent intent) {
					startActivityForResult(intent, REQUEST_APP_PLAY);
				}
			});

	}

	@Override
	public void signOut() {
		signInClient.x();

	}

	@Override
	public void showBoardModeThreeFiveMinutes() {
		j4.c_2.a(this, com.google.android.gms.auth.api.signin.a_2.c(this)).d("CggItqbEtwwQAhAM")
			.f(new c5.f_2<Intent>() {
				@Override
				public void c(Intent intent) {
					startActivityForResult(intent, REQUEST_ACHIEVEMENTS);
				}
			});
	}

	@Override
	public void showBoardModeOneFiveMinutes() {
		j4.c_2.a(this, com.google.android.gms.auth.api.signin.a_2.c(this)).d("CggItqbEtwwQAhAI")
			.f(new c5.f_2<Intent>() {
				@Override
				public void c(Intent intent) {
					startActivityForResult(intent, REQUEST_ACHIEVEMENTS);
				}
			});
	}

	@Override
	public void showBoardNine() {
		j4.c_2.a(this, com.google.android.gms.auth.api.signin.a_2.c(this)).d("CggItqbEtwwQAhAK")
			.f(new c5.f_2<Intent>() {
				@Override
				public void c(Intent intent) {
					startActivityForResult(intent, REQUEST_ACHIEVEMENTS);
				}
			});
	}

	@Override
	public void submitScoreModeOneTenMinutes(long score) {
		j4.c_2.a(this, com.google.android.gms.auth.api.signin.a_2.c(this)).b("CggItqbEtwwQAhAL",score);
	}

	@Override
	public void submitScoreModeThreeTenMinutes(long score) {
		j4.c_2.a(this, com.google.android.gms.auth.api.signin.a_2.c(this)).b("CggItqbEtwwQAhAO",score);
	}

	@Override
	public void submitScoreModeThreeFiveMinutes(long score) {
		j4.c_2.a(this, com.google.android.gms.auth.api.signin.a_2.c(this)).b("CggItqbEtwwQAhAM",score);
	}

	@Override
	public void showBoardModeTwoFiveMinutes() {
		j4.c_2.a(this, com.google.android.gms.auth.api.signin.a_2.c(this)).d("CggItqbEtwwQAhAN")
			.f(new c5.f_2<Intent>() {
				@Override
				public void c(Intent intent) {
					startActivityForResult(intent, REQUEST_ACHIEVEMENTS);
				}
			});
	}

	@Override
	public void submitScoreModeOneFiveMinutes(long score) {
		j4.c_2.a(this, com.google.android.gms.auth.api.signin.a_2.c(this)).b("CggItqbEtwwQAhAI",score);
	}

	/**
	 * Each analytics method logs one event name with a Bundle holding a single fixed key and
	 * value, so every call logs identical data for its event.
	 */
	@Override
	public void logMinigameNineLevelFiveClick() {
		Bundle params = new Bundle();
		params.putString("Clicks_M9_5", "Num_m9_5");
		mFirebaseAnalytics.a("M9_5", params);
	}

	@Override
	public void logMinigameSixClick() {
		Bundle params = new Bundle();
		params.putString("Clicks_MiniGame6", "Num_ClicksG6");
		mFirebaseAnalytics.a("MiniGame6", params);
	}

	@Override
	public void logMinigameSevenClick() {
		Bundle params = new Bundle();
		params.putString("Clicks_MiniGame7", "Num_ClicksG7");
		mFirebaseAnalytics.a("MiniGame7", params);
	}

	@Override
	public void logMinigameNineLevelFourClick() {
		Bundle params = new Bundle();
		params.putString("Clicks_M9_4", "Num_m9_4");
		mFirebaseAnalytics.a("M9_4", params);
	}

	@Override
	public void logShareGameClick() {
		Bundle params = new Bundle();
		params.putString("Clicks_shareGame", "Num_ClicksSH");
		mFirebaseAnalytics.a("ShareGame", params);
	}

	@Override
	public void logMinigameNineLevelTwoClick() {
		Bundle params = new Bundle();
		params.putString("Clicks_M9_2", "Num_m9_2");
		mFirebaseAnalytics.a("M9_2", params);
	}

	@Override
	public void logMinigameNineLevelThreeClick() {
		Bundle params = new Bundle();
		params.putString("Clicks_M9_3", "Num_m9_3");
		mFirebaseAnalytics.a("M9_3", params);
	}

	@Override
	public void logMinigameTwoClick() {
		Bundle params = new Bundle();
		params.putString("Clicks_MiniGame2", "Num_ClicksG2");
		mFirebaseAnalytics.a("MiniGame2", params);
	}

	@Override
	public void logMinigameOneClick() {
		Bundle params = new Bundle();
		params.putString("Clicks_MiniGame1", "Num_ClicksG1");
		mFirebaseAnalytics.a("MiniGame1", params);
	}

	@Override
	public void logChallengeClick() {
		Bundle params = new Bundle();
		params.putString("Clicks_Reto", "Num_ClicksSH");
		mFirebaseAnalytics.a("Reto", params);
	}

	@Override
	public void logMinigameFiveClick() {
		Bundle params = new Bundle();
		params.putString("Clicks_MiniGame5", "Num_ClicksG5");
		mFirebaseAnalytics.a("MiniGame5", params);
	}

	@Override
	public void logMinigameFourClick() {
		Bundle params = new Bundle();
		params.putString("Clicks_MiniGame4", "Num_ClicksG4");
		mFirebaseAnalytics.a("MiniGame4", params);
	}

	@Override
	public void logMinigameThreeClick() {
		Bundle params = new Bundle();
		params.putString("Clicks_MiniGame3", "Num_ClicksG3");
		mFirebaseAnalytics.a("MiniGame3", params);
	}

	@Override
	public void logMinigameEightClick() {
		Bundle params = new Bundle();
		params.putString("Clicks_MiniGame8", "Num_ClicksG8");
		mFirebaseAnalytics.a("MiniGame8", params);
	}

	@Override
	public void logMinigameNineLevelOneClick() {
		Bundle params = new Bundle();
		params.putString("Clicks_M9_1", "Num_m9_1");
		mFirebaseAnalytics.a("M9_1", params);
	}

	@Override
	public String getText() {
		return productPrice;
	}


	// Captures the current GL frame to a temp file and opens a share chooser
	@Override
	public void shareScreenshot(int language) {


		// EGL contexts are current per thread, so this must run on the thread holding the game's
		// GL context, normally the libGDX render thread; the whole game view is read from origin
		// 0,0.
		Bitmap b = glToBitmap(0,0,gameView.getWidth(), gameView.getHeight(),
				(GL10) ((EGL10) EGLContext.getEGL()).eglGetCurrentContext().getGL());

		try {
			// The image goes to a new temp file in the external cache directory; the quality value
			// 85 has no effect for PNG. If glToBitmap returned null, compress throws, the catch
			// below logs it, and nothing is shared.
			File file = File.createTempFile("screenshot", ".png", getExternalCacheDir());
			try (FileOutputStream os = new FileOutputStream(file)) {
				b.compress(Bitmap.CompressFormat.PNG, 85, os);
				os.flush();
			}

			// Only the chooser launch runs on the UI thread; by then try-with-resources has
			// already closed the stream, so the file is complete.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
					String shareText = "Multiplicar con Max.\n Desc\u00e1rgalo en Google Play\n \u00a1Aprende las tablas de Multiplicar!\n https://play.google.com/store/apps/details?id=com.garvevo.elementaryschoolmultiply.android\n";
					// A language of 0 selects the Spanish text; any other value selects
					// English.
					if (language != 0)
						shareText = "Multiply with Max.\n Get it on Google Play\n Learn the times tables!\n https://play.google.com/store/apps/details?id=com.garvevo.elementaryschoolmultiply.android\n";
					Intent shareIntent = new Intent(Intent.ACTION_SEND);

					shareIntent.setType("image/*");
					shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
					shareIntent.putExtra(Intent.EXTRA_STREAM, android.net.Uri.fromFile(file));

					startActivity(Intent.createChooser(shareIntent, "Share"));
				}});


		} catch (Exception e) {
			Log.d("Multiply with Max", "Screenshot writing Error");
		}


	}


	@Override
	public void setText(CharSequence text) {
		// Posted through uiHandler, so a caller on any thread gets the Toast shown on the thread
		// that ran onCreate; FILL_HORIZONTAL stretches it across the screen width.
		uiHandler.post(new Runnable() {
			@Override
			public void run() {

				Toast toast = Toast.makeText(hostActivity, text, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.FILL_HORIZONTAL,0,0);
				toast.show();

			}
		});
	}


}
