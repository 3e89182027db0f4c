package app.puzzle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Shared global settings and scores held in static fields. The two helpers only play sound when
 * soundEnabled is true.
 */
public class Settings {

    public static boolean soundEnabled = true;
    public static float musicVolume = 1.0f;
    public static float soundVolume = 1.0f;

    public static float sliderValue = 1.0f;
    public static float sliderSaved = 1.0f;
    public static int sliderIntValue = 0;

    public static boolean unlocked = false;

    public static float maxTime = 10.0f;
    public static float gameSpeed = 1.0f;
    public static float speedScale = 1.0f;

    public static boolean musicEnabled = true;

    public static int score = 0;

    public static float scoreMultiplier = 1.0f;
    public static float bonusMultiplier = 1.0f;

    public static int highScore = 0;

    /**
     * Builds a new atlas on every call; the caller must dispose it.
     */
    public TextureAtlas loadAtlas(String packFileName) {

        return new TextureAtlas(Gdx.files.internal(packFileName));
    }

    /**
     * Music loops until stopped.
     */
    public void playMusic(Music music) {
        if (soundEnabled) {
            music.setLooping(true);
            music.play();
        }
    }

    public void playSound(Sound sound) {
        if (soundEnabled) {
            // Plays at full volume; soundVolume is not applied.
            sound.play(1);
        }
    }
}
