package f;
import javax.microedition.lcdui.Image;

public final class ImageScreen extends BaseScreen implements Callback{
    private boolean dirty = false;
    public static Image buffer;
    @Override
    public final void handleKey(int key){
        // the first active overlay gets the key before the screen does
        if (MessageBox.active){
            MessageBox.processKey(key);
        }else if (PopupMenu.active){
            PopupMenu.processKey(key);
        }else if (dirty && InputField.active){
            InputField.processKey(key);
        }
        else if (dirty && SelectList.active){
            SelectList.processKey(key);
        }
        // This runs after every branch, so the base screen also handles keys that an overlay has
        // already processed.
        super.handleKey(key);
    }
    public final void onHide(){
    	super.onHide();
    }

}
