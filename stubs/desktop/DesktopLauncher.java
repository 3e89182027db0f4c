/*
 * Stand-in for the phone: the desktop start of the game. It opens the real MainGame in a 480x800
 * libGDX desktop window and answers the three platform interfaces (GameCallbacks, TextHolder,
 * BoardListener) with a plain stand-in that prints each call and its arguments and reports signed out
 * (isSignedIn() false) and no price (getText() null). Ads, billing, sign-in, leaderboards and analytics
 * are not rebuilt here.
 */
package desktop;

import app.puzzle.BoardListener;
import app.puzzle.GameCallbacks;
import app.puzzle.MainGame;
import app.puzzle.TextHolder;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import java.lang.reflect.Proxy;
import java.util.Arrays;

public class DesktopLauncher {
	public static void main(String[] args) {
		Object platform = Proxy.newProxyInstance(DesktopLauncher.class.getClassLoader(),
				new Class<?>[] {GameCallbacks.class, TextHolder.class, BoardListener.class},
				(proxy, method, callArgs) -> {
					System.out.println("platform: " + method.getName()
							+ (callArgs == null ? "()" : Arrays.toString(callArgs)));
					return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
				});
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Multiply");
		config.setWindowedMode(480, 800);
		// The game counts its pauses in frames, as on a phone.
		config.setForegroundFPS(60);
		new Lwjgl3Application(new MainGame((GameCallbacks) platform, (TextHolder) platform,
				(BoardListener) platform), config);
	}
}
