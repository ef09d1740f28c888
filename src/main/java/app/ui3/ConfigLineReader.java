public class ConfigLineReader
        implements Runnable {
    public void run() {
        IntVector lines = LineStore.getLines();
        for (int i = 0; i < lines.size(); i++) {
            if (!TextLog.ready) {
                Game.log(SD.d(""));
                return;
            }
            String line = (String) lines.elementAt(i);
            int pos1 = line.indexOf("");
            String subLine = line.substring(pos1 + 1).trim();
            if (Game.isValid(subLine)) {
                int distance = LineStore.getCode(subLine);
                if (distance == 5) {
                    distance = MathUtil.clamp(11, 120);
                }
                Store.get().put(subLine,
                        BufferedTask.getCurrent().tag,
                        "" + distance);
                Playfield.getUser().setValue(subLine,
                        "" + distance);
                TextLog.reset(subLine);
            } else {
                Game.log(SD.d("")
                        + subLine + SD.d(""));
            }
        }
        Game.log(SD.d(""));
        TextLog.ready = false;
    }
}
