package app.ui;

public final class QueueDrainer implements Runnable {
    final SocketSession socket;

    public QueueDrainer(SocketSession socket) {
        this.socket = socket;
        SocketSession.setQueue(socket, new IntVector());
    }

    /**
     * Loops while the socket is connected, sending only once the cipher is on (so nothing queued goes
     * before the key); any exception in one pass is printed and the loop continues.
     */
    public final void run() {
        while(this.socket.connected) {
            try {
                if (this.socket.keyed) {
                    // Send every queued item in order, oldest first
                    while(SocketSession.getQueue(this.socket).size() > 0) {
                        ByteSource item = (ByteSource)SocketSession.getQueue(this.socket).elementAt(0);
                        SocketSession.getQueue(this.socket).removeElementAt(0);
                        SocketSession.sendMessage(this.socket, item);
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
