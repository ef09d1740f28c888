// Stand-in game server for tests and local runs (no real server can be had); not part of the program.
package stub;

import java.io.File;

/** Starts the stand-in server and opens the program in MicroEmulator, pointed at it by a jad. */
public final class Run {
    private Run() {
    }

    public static void main(String[] args) {
        GameServer server = GameServer.start();
        File jad = server.writeJad();
        System.out.println("stand-in server: socket port " + server.socketPort()
                + ", http port " + server.httpPort() + ", jad " + jad);
        org.microemu.app.Main.main(new String[] {"--propertiesjad", jad.getPath(), "app.ui.GameMidlet"});
    }
}
