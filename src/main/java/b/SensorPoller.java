/*
 * Samples the token's pixels six times, a second apart, picks class 2, 1 or 0 for each sample,
 * then shows and records its label.
 */
package b;

public final class SensorPoller implements Runnable {

    SensorPoller(Token token) {
        slot = token;
    }

    public final void run() {
        SpriteLayer.accepts(StringDecoder.decode(""), 1000, Settings.getToken());
        for (int j = 0; j < 6; j++) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // If pixel j*10+120 is set, the sample is class 2 and the counts are skipped.
            int byLine = 0;
            // a non-zero alpha channel marks a set pixel
            if ((slot.pixels[(j * 10) + 120] >>> 24) != 0) {
                byLine = 2;
            } else {
                int verticalHits = 0;
                int horizontalHits = 0;
                // Counts ten consecutive entries starting at j*10; j=2 reads 20 to 29.
                for (int k = 0; k < 10; k++) {
                    if ((slot.pixels[(j * 10) + k] >>> 24) != 0) {
                        horizontalHits++;
                    }
                }

                // Counts ten entries with stride 60; j=1 reads 10, 70, up to 550.
                for (int l = 0; l < 10; l++) {
                    if ((slot.pixels[(j * 10) + (l * 60)] >>> 24) != 0) {
                        verticalHits++;
                    }
                }

                // Ties give class 0.
                if (horizontalHits < verticalHits) {
                    byLine = 1;
                } else {
                    byLine = 0;
                }
            }

            StringBuilder string = new StringBuilder();
            string.append(StringDecoder.decode(""));
            // The class indexes labels, so labels needs at least three entries.
            string.append(slot.labels[byLine]);
            SpriteLayer.accepts(string.toString(), 1000, Settings.getToken());
            Token.accepts(slot, (byte) byLine);
        }

    }

    private Token slot;
}
