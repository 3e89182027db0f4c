package app.puzzle;

/**
 * Requests the game makes to the platform layer; the implementation decides how each is carried
 * out.
 */
public interface GameCallbacks {
	void onSignIn();
	void onSignOut();

	void onAchievements();
	void onLeaderboard();

	void onShowAd();
	void onRateApp();
	void onShare();

	void onStart2();
	void onStop2();

	void onConnect();
	void onDisconnect();

	void onUnlock();

	void onLevelCompleted(int level);

	void onReset();
	void onLoad();
	void onSave();
}
