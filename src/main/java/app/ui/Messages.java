package app.ui;

/**
 * The notice that a form leaves on the canvas after it has saved: its text and one OK button,
 * whose event (8882) closes it.
 */
public final class Messages {
    public static void show(String text) {
        // Unlike MessageBox.showMessage, the OK event goes to ScreenManager's instance, not
        // GameCanvas.listener.
        Dialog.show(text, "", new Button(Texts.okLabel, ScreenManager.getInstance(), 8882, null), null);
    }
}
