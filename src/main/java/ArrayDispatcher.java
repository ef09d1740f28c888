/**
 * Loads a BufferedTask and walks its items in order, drawing the code of each Glyph that
 * Playfield.contains accepts; any exception stops the walk and is printed.
 */
public final class ArrayDispatcher implements Runnable {

    ArrayDispatcher() {
    }


    public final void run() {
        try {
            BufferedTask task = BufferedTask.load();
            for (int i = 0; i < task.items.length; i++) {
                Glyph item;
                if (Playfield.contains(item = task.items[i])) {
                    Renderer.get().draw(item.code, 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
