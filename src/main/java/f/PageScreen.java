package f;

public final class PageScreen extends BaseScreen implements EventHandler {
    private int offset;
    private boolean isWaiting = false;
    public static int onOff;

    public final void onResume() {
        if (LabelStore.getLabel(StringDecoder.decode("")) == null) {
            LabelStore.addLabel(StringDecoder.decode(""), Settings.getValue());
        }
        this.offset = -50;
        this.isWaiting = false;
        ViewState.count = DataService.bufferIndex;
        if (DataService.active == 2) {
            DataService.setActive(0);
        } else {
            DataService.setActive(Defaults.activeMode);
        }
        super.onResume();
        if (ViewState.text != null) {
            ViewState.text = null;
        }
        if (DataService.bufferHolder != null) {
            DataService.bufferHolder = new BufferHolder();
        }
        DataService.isConnected = false;
        this.pollingTask = this.worker = new PollingWorker(App.instance, this, 2005, null);
        ViewState.pollingList.removeAllElements();
    }
}
