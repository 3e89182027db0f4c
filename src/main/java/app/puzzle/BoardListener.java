package app.puzzle;

/**
 * Board lifecycle callbacks. The methods with a long parameter receive a time value named millis.
 */
public interface BoardListener {
    void clear();
    void showSlideBoard();
    void hide();
    void prepare();
    void reset();
    void start();
    void stop();
    void pause();
    void view();
    void show();
    void zoom(long millis);
    void slide(long millis);
    void repeat(long millis);
    void submitScoreBoardNine(long millis);
    void loopAnimation(long millis);
    void layer(long millis);
    void journey(long millis);
    void goBack();
    void jump();
    void notifyDelay(long millis);
    void startAnimation(long millis);
    void fadeOut(long millis);
    boolean isRunning();
}
