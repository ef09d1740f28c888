/*
 * Keeps one lazily built text field and sends its text on timed events. reportOnce or
 * updateFrontier store a buffer and can arm the object through ready; event 8000 passes the text
 * to the stored dictionary at most once per second and clears it. Event 8001 advances the field
 * and, once its text is empty, disarms and asks the dictionary to refresh.
 */
package app.ui3;

public final class RefreshTimer implements EventHandler {

	private  static RefreshTimer TEXT_X;

	public InputField timer;
	
	/**
	 * Both counters pass this object with ids 8000 and 8001, the values handleEvent switches on.
	 */
	public eventCount selSet = new eventCount(RegionPainter.frameDelays, this, 8000, null, 1,
			CodeParser.tickLimit - Metrics.baseTick + 1);
	public eventCount dirtyTimer = new eventCount(RegionPainter.frames, this, 8001, null,
			CodeParser.intervalBase - 53, CodeParser.tickLimit - Metrics.baseTick + 1);
	dictionary index;
	private long lastRun = 0;
	public eventCount label = null;
	public String actionBuffer;
	public boolean ready = false;

	static {
		Static.regClass(26);
		cinitclone();
	}

	protected RefreshTimer() {
		timer = new InputField();
        timer.label = SD.d("");
        timer.x = 16;
        timer.width = Screen.current.getWidth() - 32;
        timer.y = Metrics.topMargin + 2;
		timer.visible = true;
		this.timer.setMaxLength(100);
    }
    
    public final void handleEvent(int type,Object reply) {
    	switch(type) {
    	case 8000:
    		if (index != null) {
    			long chainedValue;
    			// send the typed text at most once per second
    			if ((chainedValue = System.currentTimeMillis()) - lastRun < 1000) {
    				return;
    			}
    			// Stored only after the check passes, so calls that are turned away do not push
    			// the next allowed send further back.
    			lastRun = chainedValue;
    			index.reportOnce(timer.getText(), actionBuffer);
    			timer.setText("");
    			dirtyTimer.elapsed = RegionPainter.startTick;
    			return;
    		}
    		// Without a stored dictionary, event 8000 does nothing.
    		break;
    	case 8001:
    		timer.updateProgress();
    		if (timer.getText().equals("")) {
    			ready = false;
    			if (index != null) index.dirtyRefresh();
    		}
    		break;
    	default:
    		break;
    	}
    }
    
	/**
	 * Input reaches the field only while armed.
	 */
	public final void handleEvent(UiEvent source) {
		if (ready) {
			timer.handleEvent(source);
		}
	}

	public static RefreshTimer instance() {
		if (TEXT_X == null)
			TEXT_X = new RefreshTimer();
		return TEXT_X;
	}

	public final void reportOnce(String value) {
		dirtyTimer.elapsed = RegionPainter.startTick;
		actionBuffer = value;
		// While a dialog is open the buffer is still stored but the object stays unarmed.
		if (CodeParser.activeDialog == null) {
			ready = true;
			if (CodeParser.autoFocus) {
				timer.refreshNow();
			}
		}
		timer.actionBuffer = value;
	}

	public final void updateFrontier(int quanta, dictionary state, String buffer) {
		dirtyTimer.elapsed = RegionPainter.startTick;
		actionBuffer = buffer;
		this.timer.setInputMode(quanta);
		// The dictionary is kept only when the field holds text and no dialog is open; otherwise
		// the earlier one stays.
		if (!this.timer.getText().equals("") && CodeParser.activeDialog == null) {
			index = state;
			ready = true;
		}
		timer.actionBuffer = buffer;
	}

	public static void cinitclone() {}

	public static void clears() {
		// The next instance() call then builds a fresh object.
		TEXT_X = null;
	}

}
