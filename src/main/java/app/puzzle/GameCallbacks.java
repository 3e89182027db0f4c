/*
 * Declares the hooks the game calls out through: one logging method per menu or minigame click,
 * plus a request to share a screenshot for a given level number.
 */
package app.puzzle;

public interface GameCallbacks {
	void logMinigameEightClick();
	void logMinigameNineLevelOneClick();

	void logMinigameSevenClick();
	void logMinigameNineLevelFiveClick();

	void logMinigameNineLevelThreeClick();
	void logMinigameSixClick();
	void logMinigameNineLevelFourClick();

	void logChallengeClick();
	void logMinigameFiveClick();

	void logMinigameFourClick();
	void logMinigameThreeClick();

	void logMinigameTwoClick();

	void shareScreenshot(int level);

	void logMinigameOneClick();
	void logMinigameNineLevelTwoClick();
	void logShareGameClick();
}
