package app.core;

/** Stands for the game services' achievement calls, which this app has no account for: nothing is sent. */
public final class AchievementTracker {

    private static final AchievementTracker INSTANCE = new AchievementTracker();

    public static AchievementTracker getInstance() {
        return INSTANCE;
    }

    public void reportProgress(String name, int value) {
    }
}
