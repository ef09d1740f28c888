package game;
import javax.microedition.lcdui.Image;

public final class MessageLayer extends BaseLayer implements Callback {
    public static boolean flag;

    private static void show(boolean z) {
        ScreenManager.active = z;
        Notifier.show(SD.d(""), z ? 1 : 2);
    }

    private void showMessage(String str) {
        GameMidlet.url = ServerConfig.urls[0];
        ScreenManager.setPhase(Const.PHASE_START);
        ScreenManager.update();
        ScreenManager.setPhase(Const.PHASE_END);
        MessagePanel.getInstance().reset();
        MessagePanel.getInstance().add(str, PanelStyle.get(), PanelIcon.get());
    }

    public static Image image;
}
