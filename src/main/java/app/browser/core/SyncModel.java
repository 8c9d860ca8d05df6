package app.browser.core;

import androidx.lifecycle.MutableLiveData;

import app.browser.di.AppServices;

/** What sync last brought: the number of bookmarks, read again by reload() and posted to observers. */
public class SyncModel {
    private final MutableLiveData<Integer> bookmarkCount = new MutableLiveData<>();

    /** Reads the bookmark data again and tells the observers. */
    public void reload() {
        bookmarkCount.postValue(AppServices.getBookmarkDataSource().getBookmarks().size());
    }
}
