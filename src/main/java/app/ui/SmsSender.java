/*
 * Sends one text message as a Runnable task, so it can run off the caller's thread. The target
 * string is used both to open the connection and as the message address, then the payload is set
 * and sent. Success is logged with the payload and label and fires the done button, while any
 * exception fires the fail button instead.
 */
package app.ui;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import javax.microedition.io.Connector;

public final class SmsSender
        implements Runnable {
    @Override
    public final void run() {
        try {
            MessageConnection connection = (MessageConnection) Connector.open(Playfield);
            TextMessage message = (TextMessage) connection.newMessage(StringDecoder.decode(""));
            message.setAddress(Playfield);
            message.setPayloadText(FrameDecoder);
            connection.send(message);
            System.out.println(new StringBuffer().append(StringDecoder.decode(""))
                    .append(FrameDecoder)
                    .append(StringDecoder.decode(""))
                    .append(label)
                    .toString());
            // The done button fires only after send returns without throwing.
            label3.fire();
        } catch (Exception e) {
            // An exception at any step, including opening the connection, lands here, so fail
            // fires whether or not the message went out.
            busy.fire();
        }
    }

    private final String Playfield;
    private final String FrameDecoder;
    private final String label;
    private final Button label3;
    private final Button busy;

    /**
     * Package-private, so only classes in this package can create a sender; its fields are final
     * and fixed here.
     */
    SmsSender(String string, String string_1, String string_2, Button done, Button fail) {
        Playfield = string;
        FrameDecoder = string_1;
        label = string_2;
        label3 = done;
        busy = fail;
    }
}
