/*
 * Gives each board one show method and one submit method: eight boards named by mode one to four
 * and five or ten minutes, plus boards Four and Nine, with every score passed as a long.
 */
package app.puzzle;

/**
 * The platform's leaderboards and the sign-in they need: each board can be shown, or be sent a score.
 */
public interface BoardListener {
    void showBoardModeFourTenMinutes();
    void showBoardModeTwoTenMinutes();
    void showBoardModeThreeFiveMinutes();
    void showBoardModeTwoFiveMinutes();
    /**
     * Sign-in sits in the same interface, so one implementation serves both the boards and the
     * session state.
     */
    void signIn();
    void showBoardModeOneFiveMinutes();
    void showBoardModeOneTenMinutes();
    void showBoardFour();
    void showBoardModeThreeTenMinutes();
    void showBoardNine();
    void submitScoreModeTwoFiveMinutes(long score);
    void submitScoreModeTwoTenMinutes(long score);
    void submitScoreModeOneTenMinutes(long score);
    void submitScoreBoardNine(long score);
    void submitScoreModeThreeFiveMinutes(long score);
    void submitScoreModeFourFiveMinutes(long score);
    void submitScoreBoardFour(long score);
    void signOut();
    void showBoardModeFourFiveMinutes();
    void submitScoreModeThreeTenMinutes(long score);
    void submitScoreModeOneFiveMinutes(long score);
    void submitScoreModeFourTenMinutes(long score);
    boolean isSignedIn();
}
