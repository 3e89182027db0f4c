/*
 * Runs AndroidLauncher as a Robolectric activity and checks its ad banner, remove-ads purchase,
 * sign-in and leaderboard, analytics events and toasts. Billing, sign-in, analytics and
 * Settings.unlocked all keep static state, so freshServices clears it before each test.
 * Asynchronous answers are posted to the main looper, so launch() and the tests call idle() before
 * asserting on anything that depends on them.
 */
package com.garvevo.elementaryschoolmultiply.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.a_2;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import app.puzzle.MainGame;
import app.puzzle.Settings;

/** The real launcher under Robolectric, over the service stand-ins in stubs/. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {

	/**
	 * Static state survives from one test to the next, so without this reset a purchase or sign-in
	 * from one test would leak into later tests.
	 */
	@Before
	public void freshServices() {
		a_2.resetStore();
		com.google.android.gms.auth.api.signin.a_2.signOut();
		j4.c_2.clear();
		FirebaseAnalytics.reset();
		Settings.unlocked = false;
	}

	private static AndroidLauncher launch() {
		// setup() takes the activity through create, start and resume, which starts the billing
		// connection and the banner load.
		AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		// Runs the posted billing answers (connection, purchase query, product details) so that
		// they have arrived before launch returns.
		idle();
		return launcher;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AdView banner(Activity activity) {
		return activity.findViewById(R.id.ad_view);
	}

	@Test
	public void startsUnpaidWithBannerAndPrice() {
		AndroidLauncher launcher = launch();
		assertTrue(launcher.getApplicationListener() instanceof MainGame);
		assertEquals(1, banner(launcher).loadCount());
		assertEquals(View.VISIBLE, banner(launcher).getVisibility());
		assertFalse(Settings.unlocked);
		// The launcher's text is the formatted price from the product details query.
		assertEquals("0,99 \u20ac", launcher.getText());
	}

	@Test
	public void ownedPurchaseUnlocksAndHidesBanner() {
		// The account owns an acknowledged remove-ads purchase before launch, so the purchase
		// query at startup alone must unlock the game and hide the banner.
		a_2.grantOwned("removeads", true);
		AndroidLauncher launcher = launch();
		assertTrue(Settings.unlocked);
		assertEquals(View.GONE, banner(launcher).getVisibility());
	}

	@Test
	public void removeAdsBuyFlowAcknowledgesAndUnlocks() {
		AndroidLauncher launcher = launch();
		// Starts the remove-ads buy flow; the game stays locked until a purchase arrives.
		launcher.clear2();
		idle();
		assertEquals(Collections.singletonList("removeads"), a_2.launchedFlows());
		assertFalse(Settings.unlocked);

		// The purchase update is posted, so idle() delivers it; the launcher then acknowledges it
		// and unlocks.
		a_2.completePurchase("removeads");
		idle();
		assertFalse(a_2.acknowledgements().isEmpty());
		assertTrue(Settings.unlocked);
		assertEquals(View.GONE, banner(launcher).getVisibility());
	}

	@Test
	public void signInSubmitShowSignOut() {
		AndroidLauncher launcher = launch();
		ShadowActivity shadow = shadowOf(launcher);
		launcher.signIn();
		ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
		assertEquals(9001, signIn.requestCode);
		// Feeds back a successful sign-in result for the request the launcher started with code
		// 9001.
		shadow.receiveResult(signIn.intent, Activity.RESULT_OK,
			com.google.android.gms.auth.api.signin.a_2.successResult("player@example.com"));
		assertTrue(launcher.isSignedIn());

		launcher.submitScoreBoardNine(41250);
		launcher.showBoardNine();
		// Runs the posted work so the submission and the leaderboard request are recorded before
		// the checks.
		idle();
		assertEquals(Collections.singletonList("CggItqbEtwwQAhAK 41250"), j4.c_2.submissions());
		ShadowActivity.IntentForResult board = shadow.getNextStartedActivityForResult();
		// The leaderboard screen opens with request code 9004 and the same leaderboard id used for
		// the score submission.
		assertEquals(9004, board.requestCode);
		assertEquals("CggItqbEtwwQAhAK", board.intent.getStringExtra(j4.c_2.EXTRA_LEADERBOARD_ID));

		launcher.signOut();
		assertFalse(launcher.isSignedIn());
	}

	@Test
	public void cancelledSignInStaysSignedOutAndSaysWhy() {
		AndroidLauncher launcher = launch();
		launcher.signIn();
		ShadowActivity.IntentForResult signIn = shadowOf(launcher).getNextStartedActivityForResult();
		// A cancelled result with no data must leave the player signed out and show a toast with
		// the code and the reason.
		shadowOf(launcher).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
		idle();
		assertFalse(launcher.isSignedIn());
		assertEquals("12501: Sign in cancelled", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void minigameChoiceLogsItsEvent() {
		AndroidLauncher launcher = launch();
		// Each minigame call records exactly one event, named with its own parameter and value, in
		// call order.
		launcher.logMinigameOneClick();
		launcher.logMinigameNineLevelFiveClick();
		assertEquals(Arrays.asList("MiniGame1 {Clicks_MiniGame1=Num_ClicksG1}", "M9_5 {Clicks_M9_5=Num_m9_5}"),
			FirebaseAnalytics.getInstance(launcher).events());
	}

	@Test
	public void setTextShowsToast() {
		AndroidLauncher launcher = launch();
		assertNull(ShadowToast.getLatestToast());
		launcher.setText("Selecciona al menos una tabla");
		// The toast is shown only after the main looper runs, so it cannot be read straight after
		// setText.
		idle();
		assertEquals("Selecciona al menos una tabla", ShadowToast.getTextOfLatestToast());
	}
}
