/*
 * Holds one AppServices object per application context and hands out shared stores through static
 * getters that each find that object with getInstance and lock on it while creating. Stores backed
 * by the app database share the single AppDatabaseHelper from database(), and some stores are
 * built from others, such as the suggestions from the bookmark data source. The same object is the
 * ViewModel factory: create(Class) tries build() and falls back to reflection. The inject methods
 * hand these stores to screens through each screen's own setter helpers, so screens hold the
 * shared instances.
 */
package app.browser.di;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import app.browser.data.prefs.SettingsStore;
import app.browser.data.suggest.SuggestionRepository;
import app.browser.design.info.FavoriteDesignInfo;
import app.common.proxy.ProxyProvider;
import app.core.data.settings.LocationSettings;
import app.core.data.site.store.ItemRepository;
import app.data.bookmark.BookmarkDataSource;
import app.data.offline.OfflineRepository;
import app.data.repository.AppDatabaseHelper;
import app.data.repository.BookmarkRepository;
import app.data.repository.ChoiceDao;
import app.main.filter.data.QueryRepository;
import app.ui.data.model.LinkConfig;
import com.cocos.service.MainApp;
import core.support.filter.FilterStore;
import kit.core.userscript.data.ScriptDao;
import lib.common.data.pages.PageRepository;
import lib.support.data.DataStore;
import lib.support.download.TaskManager;

/**
 * The app's services in one place: the settings, the stores and repositories, the fillers of
 * the screens' injected fields, and the ViewModel factory. Made ready by the application
 * (init(Context)); every store is created on first use from the application context, so screens
 * may ask for them in field initialisers.
 */
public class AppServices implements ViewModelProvider.Factory {
    /**
     * Volatile so the unlocked first read in getInstance sees a fully built object; init sets it
     * to null when the application context changes, so the next getInstance builds a fresh one.
     */
    private static volatile AppServices instance;
    /**
     * Written under the class lock in init and getInstance; getInstance also falls back to
     * MainApp.get() while it is still null.
     */
    private static Context appContext;

    /**
     * The context every store is created with; it is the one held in appContext when this object
     * was built.
     */
    private final Context context;
    /**
     * Each store field stays null until its getter first runs and then holds the one shared
     * instance; the getters read and write these fields only while locked on this object.
     */
    private SettingsStore settings;
    private AppDatabaseHelper database;
    private BookmarkRepository bookmarkRepository;
    private BookmarkDataSource bookmarkDataSource;
    private FilterStore filterStore;
    private TaskManager taskManager;
    private SuggestionRepository suggestionRepository;
    private QueryRepository queryRepository;
    private ScriptDao scriptDao;
    private PageRepository pageRepository;
    private OfflineRepository offlineRepository;
    private ProxyProvider proxyProvider;
    private ItemRepository itemRepository;
    private DataStore tabStore;

    private AppServices(Context context) {
        this.context = context;
    }

    /**
     * Called by the application in onCreate; keeps the application context for the stores. A new
     * application (a new process, or a new test) starts with new stores.
     */
    public static synchronized void init(Context context) {
        // Compared by identity below: calling init again with any context of the same application
        // keeps the current instance and its stores.
        Context app = context.getApplicationContext();
        if (app != appContext) {
            appContext = app;
            instance = null;
        }
    }

    public static AppServices getInstance() {
        // Double-checked locking: the common path reads the volatile field once without locking;
        // only the first caller, or the first after init reset it, takes the class lock and builds
        // the object.
        AppServices services = instance;
        if (services == null) {
            synchronized (AppServices.class) {
                services = instance;
                if (services == null) {
                    // Without init, the context from MainApp.get() is used when it returns one;
                    // otherwise the call fails just below.
                    if (appContext == null && MainApp.get() != null) {
                        appContext = MainApp.get();
                    }
                    if (appContext == null) {
                        throw new IllegalStateException("AppServices.init(Context) was not called");
                    }
                    services = new AppServices(appContext);
                    instance = services;
                }
            }
        }
        return services;
    }

    /** The same service object; the context makes it ready when the application has not. */
    public static AppServices getInstance(Context context) {
        // Takes the given context only when none is known yet; a context of another application
        // does not replace it here, unlike a direct init call.
        if (appContext == null && context != null) {
            init(context);
        }
        return getInstance();
    }

    /**
     * from, get and component are other names for getInstance(Context) and return the same object.
     */
    public static AppServices from(Context context) {
        return getInstance(context);
    }

    public static AppServices get(Context context) {
        return getInstance(context);
    }

    public static AppServices component(Context context) {
        return getInstance(context);
    }

    /**
     * uiComponent() and create() return this object itself, so chains such as
     * component(context).uiComponent() still yield the same services.
     */
    public AppServices uiComponent() {
        return this;
    }

    public AppServices create() {
        return this;
    }

    // --- ViewModel factory ---

    public static ViewModelProvider.Factory getViewModelFactory() {
        // The factory is the services object itself, so view models built through it get the
        // shared stores.
        return getInstance();
    }

    public static ViewModelProvider.Factory viewModelFactory() {
        return getViewModelFactory();
    }

    /**
     * Builds each view model with its repositories; a view model without a case in build() is
     * made with its no-argument constructor.
     */
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // build() returns null for a class it has no case for, which sends it to the reflective
        // path below.
        ViewModel model = build(modelClass);
        if (model != null) {
            return modelClass.cast(model);
        }
        try {
            // Needs a public no-argument constructor; any other constructor shape ends in the
            // RuntimeException below.
            return modelClass.getConstructor().newInstance();
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        } catch (InvocationTargetException e) {
            // The constructor's own exception is unwrapped so the reported cause is what the
            // constructor threw, not the reflection wrapper.
            throw new RuntimeException("Cannot create an instance of " + modelClass, e.getCause());
        }
    }

    /**
     * One case per view model that takes repositories, e.g.
     * {@code if (modelClass == PickerViewModel.class) return new PickerViewModel(getBookmarkDataSource());}
     * A case is added here as its view model comes into the build.
     */
    private ViewModel build(Class<?> modelClass) {
        // Matched by exact class with ==, so a subclass of a listed view model does not match and
        // is built reflectively instead.
        if (modelClass == h.a.tabs.TabsViewModel.class) {
            return new h.a.tabs.TabsViewModel(getBookmarkRepository(), getBookmarkDataSource(), getSettings());
        }
        if (modelClass == app.offline.OfflinePageViewModel.class) {
            return new app.offline.OfflinePageViewModel(getOfflineRepository());
        }
        if (modelClass == app.bookmark.BookmarkEditViewModel.class) {
            return new app.bookmark.BookmarkEditViewModel(getBookmarkRepository(), getBookmarkDataSource());
        }
        if (modelClass == app.bookmark.FolderEditViewModel.class) {
            return new app.bookmark.FolderEditViewModel(getBookmarkDataSource());
        }
        if (modelClass == app.bookmark.PickerViewModel.class) {
            return new app.bookmark.PickerViewModel(getBookmarkDataSource());
        }
        if (modelClass == app.filter.ui.ChatFilterViewModel.class) {
            // The filter view models come from their factory classes' newInstance, each given the
            // per-site rules and the settings.
            return app.filter.ui.ChatFilterViewModelFactory.newInstance(getItemRepository(), getSettings());
        }
        if (modelClass == app.filter.ui.NotifyModeViewModel.class) {
            return app.filter.ui.NotifyModeViewModelFactory.newInstance(getItemRepository(), getSettings());
        }
        if (modelClass == app.filter.ui.DomainFilterViewModel.class) {
            return app.filter.ui.DomainFilterViewModelFactory.newInstance(getItemRepository(), getSettings());
        }
        if (modelClass == app.filter.ui.SiteListViewModel.class) {
            return app.filter.ui.SiteListViewModelFactory.newInstance(getItemRepository(), getSettings());
        }
        if (modelClass == app.filter.ui.SiteListViewModel2.class) {
            return app.filter.ui.SiteListViewModelFactory2.newInstance(getItemRepository(), getSettings());
        }
        if (modelClass == app.filter.ui.SiteSettingsViewModel.class) {
            return app.filter.ui.SiteSettingsViewModelFactory.newInstance(getItemRepository(), getSettings());
        }
        if (modelClass == app.filter.ui.SiteTriStateViewModel.class) {
            return app.filter.ui.TriStateViewModelFactory.newInstance(getItemRepository(), getSettings());
        }
        if (modelClass == app.filter.ui.ToggleListViewModel.class) {
            return app.filter.ui.ToggleListViewModelFactory.newInstance(getItemRepository(), getSettings());
        }
        if (modelClass == app.filter.ui.UserAgentViewModel.class) {
            return new app.filter.ui.UserAgentViewModel(getBookmarkRepository(), getItemRepository(), getSettings());
        }
        if (modelClass == app.bookmark.list.BookmarkListViewModel.class) {
            return new app.bookmark.list.BookmarkListViewModel(getBookmarkDataSource(), getSettings());
        }
        if (modelClass == app.bookmark.ui.BookmarkViewModel.class) {
            return new app.bookmark.ui.BookmarkViewModel(getBookmarkRepository(), getBookmarkDataSource());
        }
        return null;
    }

    // --- settings ---

    public static SettingsStore getSettings() {
        // The pattern of each static getter: find the object, lock on it, create the field once,
        // return it; the lock makes concurrent first calls share one instance.
        AppServices services = getInstance();
        synchronized (services) {
            if (services.settings == null) {
                services.settings = new SettingsStore(services.context);
            }
            return services.settings;
        }
    }

    public static SettingsStore getSettingsStore() {
        return getSettings();
    }

    public static SettingsStore settings() {
        return getSettings();
    }

    /** The global option flags; the gallery reads isCompact() from it. */
    public LocationSettings getLayoutSettings() {
        return getSettings().getLocationSettings();
    }

    /** The look of the home favourites. */
    public FavoriteDesignInfo getFavoriteDesign() {
        return getSettings().getFavoriteDesignInfo();
    }

    public LinkConfig getLinkConfig() {
        return getSettings().getLegalLinks();
    }

    /** Stores the privacy-agreement state (1 = accepted). */
    public void setAgreementState(int state) {
        getSettings().setAgreementState(state);
    }

    /**
     * The characters that favourite contents keep as they are when encoded: a URL's own and '%',
     * so a stored content reads as typed and encoding it again changes nothing.
     */
    public String getKey() {
        return ":/?#[]@$&+,;=%";
    }

    /**
     * The download root: a folder path or a document tree Uri string. It is the download folder
     * of the settings, so both screens agree.
     */
    public String getRootPath() {
        String dir = getSettings().getDownloadDir();
        if (dir.startsWith("/") || dir.contains("://")) {
            return dir;
        }
        return Environment.getExternalStoragePublicDirectory(dir).getAbsolutePath();
    }

    public void setRootPath(String path) {
        // Stores the path exactly as given; getRootPath decides on each read whether it is
        // absolute, a Uri or a public directory name.
        getSettings().setDownloadDir(path);
    }

    // --- the app database ---

    private synchronized AppDatabaseHelper database() {
        // Synchronized on this object, the same monitor the getters hold, so calling it from
        // inside them re-enters the lock and never builds a second helper.
        if (database == null) {
            database = new AppDatabaseHelper(context);
        }
        return database;
    }

    public static BookmarkRepository getBookmarkRepository() {
        AppServices services = getInstance();
        synchronized (services) {
            if (services.bookmarkRepository == null) {
                // Built on the shared database helper, as are the data source, the per-site rules,
                // the download tasks and the user scripts.
                services.bookmarkRepository = new BookmarkRepository(services.database());
            }
            return services.bookmarkRepository;
        }
    }

    /**
     * getRepository, bookmarks, getBookmarks, repository and getHistoryStore all return this same
     * bookmark repository.
     */
    public static BookmarkRepository getRepository() {
        return getBookmarkRepository();
    }

    public static BookmarkRepository bookmarks() {
        return getBookmarkRepository();
    }

    public static BookmarkRepository getBookmarks() {
        return getBookmarkRepository();
    }

    public static BookmarkRepository repository() {
        return getBookmarkRepository();
    }

    public static BookmarkRepository getHistoryStore() {
        return getBookmarkRepository();
    }

    public static BookmarkDataSource getBookmarkDataSource() {
        AppServices services = getInstance();
        synchronized (services) {
            if (services.bookmarkDataSource == null) {
                services.bookmarkDataSource = new BookmarkDataSource(services.database());
            }
            return services.bookmarkDataSource;
        }
    }

    public static BookmarkDataSource getStorage() {
        return getBookmarkDataSource();
    }

    /** The per-site rules. */
    public static ItemRepository getItemRepository() {
        AppServices services = getInstance();
        synchronized (services) {
            if (services.itemRepository == null) {
                services.itemRepository = new ItemRepository(services.database());
            }
            return services.itemRepository;
        }
    }

    /**
     * getRegistry returns the same per-site rules object; UrlListFragment receives it through this
     * name.
     */
    public static ItemRepository getRegistry() {
        return getItemRepository();
    }

    /** The choice table (user agents, search engines). */
    public ChoiceDao getEngineStore() {
        // Not cached here: each call asks the bookmark repository for its database as a ChoiceDao.
        return getBookmarkRepository().getDatabase();
    }

    // --- key-value stores ---

    /** The store that keeps the saved tab list. */
    public static DataStore getTabStore() {
        AppServices services = getInstance();
        synchronized (services) {
            if (services.tabStore == null) {
                // A key-value store named "tabs", kept once; the "app" and "bookmarks" stores in
                // the inject methods are instead made anew on each call.
                services.tabStore = new DataStore(services.context, "tabs");
            }
            return services.tabStore;
        }
    }

    // --- filter lists ---

    /** The ad-block filter lists. */
    public static FilterStore getFilterStore() {
        AppServices services = getInstance();
        synchronized (services) {
            if (services.filterStore == null) {
                // Takes the shared settings as well; getSettings locks the same object again,
                // which Java's reentrant monitors allow.
                services.filterStore = new FilterStore(services.context, getSettings());
            }
            return services.filterStore;
        }
    }

    // --- downloads ---

    /** The download tasks. */
    public static TaskManager getDownloadStore() {
        AppServices services = getInstance();
        synchronized (services) {
            if (services.taskManager == null) {
                services.taskManager = new TaskManager(services.database());
            }
            return services.taskManager;
        }
    }

    // --- address-bar suggestions and the filter screen's query ---

    public static SuggestionRepository getSuggestionRepository() {
        AppServices services = getInstance();
        synchronized (services) {
            if (services.suggestionRepository == null) {
                // Depends on the bookmark data source, which is created first if needed while this
                // lock is held.
                services.suggestionRepository = new SuggestionRepository(services.context, getBookmarkDataSource());
            }
            return services.suggestionRepository;
        }
    }

    public static QueryRepository getQueryRepository() {
        AppServices services = getInstance();
        synchronized (services) {
            if (services.queryRepository == null) {
                // Needs both the bookmark repository and its data source; each comes from its own
                // getter under the same lock.
                services.queryRepository = new QueryRepository(services.context, getBookmarkRepository(),
                        getBookmarkDataSource());
            }
            return services.queryRepository;
        }
    }

    // --- user scripts ---

    /** The installed user scripts. */
    public ScriptDao getScriptDao() {
        // An instance method locking on this, as the static getters lock on getInstance(); the
        // scripts are given the app's files directory.
        synchronized (this) {
            if (scriptDao == null) {
                scriptDao = new ScriptDao(database(), context.getFilesDir());
            }
            return scriptDao;
        }
    }

    /** The user scripts seen from a page (the page-scripts sheet). */
    public PageRepository getPageRepository() {
        synchronized (this) {
            if (pageRepository == null) {
                // Built on getScriptDao(), so both share one script store.
                pageRepository = new PageRepository(getScriptDao());
            }
            return pageRepository;
        }
    }

    // --- offline pages ---

    /** The pages saved for offline reading (files/offline). */
    public static OfflineRepository getOfflineRepository() {
        AppServices services = getInstance();
        synchronized (services) {
            if (services.offlineRepository == null) {
                services.offlineRepository = new OfflineRepository(new File(services.context.getFilesDir(), "offline"));
            }
            return services.offlineRepository;
        }
    }

    // --- proxy ---

    public static ProxyProvider getProxyProvider() {
        AppServices services = getInstance();
        synchronized (services) {
            if (services.proxyProvider == null) {
                services.proxyProvider = new ProxyProvider(services.context);
            }
            return services.proxyProvider;
        }
    }

    /** The offline list's page store, bound to the fragment's lifecycle. */
    public void inject(app.offline.OfflineCacheFragment fragment) {
        // Goes through ViewModelProvider with this factory, so the fragment's store lives as long
        // as the fragment's ViewModel scope and build() supplies the offline repository.
        fragment.cacheStore = new ViewModelProvider(fragment, this).get(app.offline.OfflinePageViewModel.class);
    }

    // --- injected fields of the settings screens ---

    public void inject(app.settings.FlagSelectFragment fragment) {
        // The settings screens get their fields set by each screen's helper class rather than by
        // assignment here.
        app.settings.FlagSelectFieldSetter.setDataSource(fragment, getSettings());
    }

    public void inject(app.settings.ProxyFragment fragment) {
        app.settings.ProxyFragmentHelper.injectProxyProvider(fragment, getProxyProvider());
    }

    /** The general settings list: the settings, the "app" key-value store and the bookmarks. */
    public void inject(app.settings.BackupFragment fragment) {
        app.settings.SettingsFieldSetters.assignProfile(fragment, getSettings());
        // A new "app" DataStore each time the fragment is injected, not kept in a field.
        app.settings.SettingsFieldSetters.assignStore(fragment, new DataStore(context, "app"));
        app.settings.SettingsFieldSetters.assignDevice(fragment, getBookmarkDataSource());
    }

    public void inject(app.settings2.SettingsFragment fragment) {
        app.settings2.SettingsFragmentInjector.injectPresenter(fragment, getFilterStore());
        app.settings2.SettingsFragmentInjector.injectPrefs(fragment, getSettings());
    }

    public void inject(app.settings2.FilterEditorFragment fragment) {
        app.settings2.FilterEditorFragmentInjector.injectFileStore(fragment, getFilterStore());
    }

    public void inject(app.settings2.SubscriptionsFragment fragment) {
        app.settings2.SubscriptionsFragmentInjector.injectFilterStore(fragment, getFilterStore());
        app.settings2.SubscriptionsFragmentInjector.injectPrefs(fragment, getSettings());
    }

    public void inject(app.filter.FilterFragment fragment) {
        app.filter.FilterFragmentAccessors.setQueryRepository(fragment, getQueryRepository());
        app.filter.FilterFragmentAccessors.setListController(fragment, getSettings());
    }

    public void inject(app.settings.SyncAccountFragment fragment) {
        app.settings.SyncFragmentBinder.injectAccountStore(fragment, getSettings());
        // A new "bookmarks" key-value store, separate from the bookmark data source, is made on
        // each call.
        app.settings.SyncFragmentBinder.injectBookmarkStore(fragment, new DataStore(context, "bookmarks"));
    }

    public void inject(app.settings.UrlListFragment fragment) {
        app.settings.UrlListBinder.setUrlStore(fragment, getRegistry());
    }

    public void inject(app.browser.urlbar.UrlInputFragment fragment) {
        // The URL input receives the settings through the tab-manager setter, along with the
        // shared suggestions.
        app.browser.urlbar.FragmentFieldSetters.setTabManager(fragment, getSettings());
        app.browser.urlbar.FragmentFieldSetters.setSuggestionRepo(fragment, getSuggestionRepository());
    }
}
