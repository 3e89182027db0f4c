package app.puzzle;

import com.badlogic.gdx.Screen;

public class ResultScreen implements Screen {
    public static int maxResults =50;
    /**
     * Sized from maxResults when the class loads; later changes to maxResults do not resize it.
     */
    public static SessionData[] results = new SessionData[maxResults];

}
