package app.ui;

public final class QueueDrainer implements Runnable {
    final PacketSocket socket;

    public QueueDrainer(PacketSocket socket) {
        this.socket = socket;
        PacketSocket.register(socket, new IntVector());
    }

    /**
     * Loops until the socket's running flag clears; any exception in one pass is printed and the
     * loop continues.
     */
    public final void run() {
        while(this.socket.running) {
            try {
                if (this.socket.connected) {
                    // Send every queued item in order, oldest first
                    while(PacketSocket.sending(this.socket).size() > 0) {
                        SocketIo.flush();
                        PendingItem item = (PendingItem)PacketSocket.sending(this.socket).elementAt(0);
                        PacketSocket.sending(this.socket).removeElementAt(0);
                        PacketSocket.send(this.socket, item);
                    }
                }

                try {
                    // Pauses 10 ms between passes so the loop does not spin while idle.
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
