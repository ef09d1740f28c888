/*
 * A Runnable that sends one text message over a MessageConnection opened from the stored address.
 * It reports the outcome through one of two Callback objects. All inputs are set once in the
 * constructor, so running it again repeats the same send.
 */
package f;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import lib.Connector;

public final class SmsSender implements Runnable {
    private final String Playfield;
    private final String FrameDecoder;
    private final String label;
    private final Callback lock;
    private final Callback busy;

    SmsSender(String address, String text, String name, Callback onSent, Callback onFailed) {
        this.Playfield = address;
        this.FrameDecoder = text;
        this.label = name;
        this.lock = onSent;
        this.busy = onFailed;
    }

    // Sends the text to the address, then notifies the success or the failure callback.
    public final void run() {
        try {
            MessageConnection messageConnection = (MessageConnection)Connector.open(this.Playfield);
            // The message type comes from SD.decode.
            TextMessage textMessage = (TextMessage)messageConnection.newMessage(SD.decode(""));
            // The same address both opens the connection and is set on the message.
            textMessage.setAddress(this.Playfield);
            textMessage.setPayloadText(this.FrameDecoder);
            messageConnection.send(textMessage);
            System.out.println(String.valueOf(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(SD.decode(""))))).append(this.FrameDecoder).append(SD.decode("")).append(this.label))));
            // The success callback runs only after send returns and the log line is printed.
            this.lock.finish();
            return;
        } catch (Exception exception) {
            // Any exception lands here, including one thrown by the success callback itself, so in
            // that case both callbacks run.
            this.busy.finish();
            return;
        }
    }
}
