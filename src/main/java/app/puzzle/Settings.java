/*
 * Holds game-wide settings as static fields, and offers helpers that load a texture atlas and play
 * music or sounds; the playback helpers act only while soundEnabled is true.
 */
package app.puzzle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Settings {

    public static boolean soundEnabled = true;
    public static float examMinutes = 1.0f;
    public static float examTimeLimit = 1.0f;

    public static float sliderValue = 1.0f;
    public static float sliderSaved = 1.0f;
    public static int sliderIntValue = 0;

    public static boolean unlocked = false;

    public static float examQuestions = 10.0f;
    public static float exerciseMinutes = 1.0f;
    public static float exerciseTimeLimit = 1.0f;

    public static boolean maxMode = true;

    public static int exerciseBoardMinutes = 0;

    public static float eggSpeedSetting = 1.0f;
    public static float eggSpeed = 1.0f;

    public static int highScore = 0;

    /**
     * Creates a new atlas from an internal file on every call; the caller owns it and must dispose
     * it.
     */
    public TextureAtlas loadAtlas(String packFileName) {

        return new TextureAtlas(Gdx.files.internal(packFileName));
    }

    public void playMusic(Music music) {
        if (soundEnabled) {
            // Music keeps looping until stopped elsewhere.
            music.setLooping(true);
            music.play();
        }
    }

    public void playSound(Sound sound) {
        if (soundEnabled) {
            // Always plays at full volume.
            sound.play(1);
        }
    }
}
