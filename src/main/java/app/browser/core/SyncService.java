package app.browser.core;

/** The bookmark sync of the app: holds the model the sync screen reloads. */
public class SyncService {
    private static final SyncService INSTANCE = new SyncService();

    private final SyncModel model = new SyncModel();

    public static SyncService getInstance() {
        return INSTANCE;
    }

    public SyncModel getModel() {
        return model;
    }
}
