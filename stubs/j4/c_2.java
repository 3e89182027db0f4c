package j4;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in for Play Games' Games/PlayGames (obfuscated name j4.c_2): a(activity, account) =
 * getLeaderboardsClient, which refuses a null account (NullPointerException) as the real one does. The
 * client's b(id, score) = submitScore is recorded; d(id) = getLeaderboardIntent answers the board's intent.
 */
public final class c_2 {
	public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

	private static final List<String> submissions = new ArrayList<>();

	private c_2() {
	}

	public static LeaderboardsClient a(Activity activity, GoogleSignInAccount account) {
		Objects.requireNonNull(account, "GoogleSignInAccount must not be null");
		return new LeaderboardsClient(activity);
	}

	public static final class LeaderboardsClient {
		private final Activity activity;

		LeaderboardsClient(Activity activity) {
			this.activity = activity;
		}

		public void b(String leaderboardId, long score) {
			submissions.add(leaderboardId + " " + score);
		}

		public c5.h_2<Intent> d(String leaderboardId) {
			return c5.h_2.succeeded(new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
				.setPackage(activity.getPackageName()).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId));
		}
	}

	/** For tests: submitted scores as "leaderboardId score", in order. */
	public static List<String> submissions() {
		return new ArrayList<>(submissions);
	}

	/** For tests: forgets what was recorded. */
	public static void clear() {
		submissions.clear();
	}
}
