/*
 * Wraps a libGDX Animation in a Sprite that starts on the animation's first key frame, and keeps
 * frame offset and size values given by the caller.
 */
package app.puzzle;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AnimatedSprite extends Sprite {

    public int frameWidth;
    public int frameHeight;
    public int frameX, frameY;

    public Animation<TextureRegion> animation;

    public AnimatedSprite(Animation animation, boolean loop) {
        // The cast is needed because the raw Animation returns Object from getKeyFrame.
        super((TextureRegion) animation.getKeyFrame(0));
        this.animation = animation;
    }

    public AnimatedSprite(Animation animation, int frameX, int frameY, int frameWidth, int frameHeight) {
        this(animation, false);
        this.frameX = frameX;
        this.frameY = frameY;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

}
