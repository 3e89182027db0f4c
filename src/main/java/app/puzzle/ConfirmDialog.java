/*
 * Modal, fixed-size confirmation dialog drawn with MainMenuScreen.dialogSkin; text and addButton
 * return this, so a message and several buttons can be chained before show.
 */
package app.puzzle;

import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public class ConfirmDialog extends Dialog {

    public ConfirmDialog(String title) {
        // MainMenuScreen.dialogSkin must be loaded before any dialog is built.
        super(title, MainMenuScreen.dialogSkin);
        initialize();
    }

    private void initialize() {
        padTop(40);
        padBottom(20);
        // These defaults only affect buttons added afterwards, so every addButton cell gets 120 by
        // 60.
        getButtonTable().defaults().height(60);
        getButtonTable().defaults().width(120);
        setModal(true);
        setMovable(false);
    }

    public ConfirmDialog addButton(String text, final InputListener listener) {
        TextButton button = new TextButton(text, MainMenuScreen.dialogSkin);
        button.addListener(listener);
        // Registering the button through button() makes the dialog hide when it is clicked, after
        // the caller's listener has already seen the press.
        button(button);
        return this;
    }

    @Override
    public ConfirmDialog text(String message) {
        super.text(new Label(message, MainMenuScreen.dialogSkin));
        return this;
    }

    @Override
    public float getPrefHeight() {
        return 240;
    }

    @Override
    public float getPrefWidth() {
        return 350;
    }
}
