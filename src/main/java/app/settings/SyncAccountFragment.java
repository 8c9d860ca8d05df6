/*
 * Manages a sync account screen whose rows come from refreshItems and depend on
 * accountStore.isLoggedIn(). Logged-in users see ids 2, 4, 5 and 6, logged-out users see id 1, and
 * both see the server row, id 3. apiUrls is cached from accountStore for the selected server and
 * reloaded when the server changes. Login goes through a child LoginFragment, downloads fetch a
 * token over HttpRequest and apply it with BookmarkSync in the background, and uploads and account
 * deletion post parameter maps through SyncTask.
 */
package app.settings;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cocos.service.R;

import javax.inject.Inject;

import lib.support.data.DataStore;
import lib.support.ui.dialog.AlertDialogBuilder;
import lib.ui.kit.list.ItemAdapter;
import lib.ui.kit.list.ListItem;
import lib.support.ui.util.ColorUtils;
import lib.support.ui.util.DialogUtils;
import lib.common.ui.builder.ViewBuilder;

import app.browser.core.SyncService;
import app.browser.common.util.HttpRequest;
import app.browser.common.util.SyncTask;
import app.links.TextHashUtils;
import app.links.ThreadUtils;
import app.links.ViewUtils;
import app.browser.data.api.ApiUrls;
import app.browser.data.prefs.SettingsStore;
import app.browser.data.sync.BookmarkSync;
import app.browser.di.AppServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SyncAccountFragment extends app.browser.common.fragment.BaseFragment implements ItemAdapter.Listener {
    /**
     * Both fields are filled by AppServices.from(context).inject in onAttach or by
     * SyncFragmentBinder, and stay null until then.
     */
    @Inject public SettingsStore accountStore;
    @Inject public DataStore bookmarkStore;

    public RecyclerView recyclerView;
    public ItemAdapter listAdapter;
    /**
     * The same list instance is given to listAdapter; refreshItems clears and refills it, then
     * hands it back through setItems.
     */
    public List<ListItem> items;
    public ApiUrls apiUrls;

    @Override public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        AppServices.from(context).inject(this);

        // The listener fires for every fragment attached to the child manager, including a
        // LoginFragment restored after recreation, so the login callback is bound again without
        // relying on the instance created in onLoginClick.
        getChildFragmentManager().addFragmentOnAttachListener((manager, fragment) -> this.onFragmentAttached(manager, fragment));
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // apiUrls must be set before any click handler runs, since every request builds its URL
        // from it.
        this.apiUrls = accountStore.getApiUrls();
        final var list = new ArrayList<ListItem>();
        this.items = list;

        this.listAdapter = new ItemAdapter(list);
        this.listAdapter.setListener(this);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        this.recyclerView.setItemAnimator(null);
        this.recyclerView.setAdapter(this.listAdapter);

        // refreshItems needs both items and listAdapter, so it runs only after both exist.
        this.refreshItems();
    }

    @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container
                                       , @Nullable Bundle savedInstanceState) {

        // The view is a RecyclerView built in code that fills its parent; onViewCreated then
        // attaches its layout manager and adapter.
        this.recyclerView = new ViewBuilder<>(
                new RecyclerView(requireContext())
                , new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        ).build();

        ViewUtils.setupRecyclerView(this.recyclerView);
        return this.recyclerView;
    }

    @Override
    public void onItemClick(View view, int position, ListItem item) {

        final boolean loggedIn = item.getId() == 2;
        final boolean loggedOut = item.getId() == 1;

        // Ids 1 and 2 share one handler, because onLoginClick itself checks the stored login state
        // to choose between the logout confirmation and the login dialog.
        if (loggedIn | loggedOut) {
            onLoginClick();
            return;
        }

        switch (item.getId()) {
            case 4 -> this.onRegisterClick();
            case 5 -> this.onDeleteClick();
            // The dialog has one text input, which onSyncTypeClick reads as a password from
            // result.inputs[0].
            case 6 -> {
                AlertDialogBuilder.with(requireContext()).setTitle(2131755203)
                        .setMessage(2131755205)
                        .addInput("", 2131755345, 1)
                        .setPositiveButton(2131755168, this::onSyncTypeClick).setNegativeButton(android.R.string.cancel, null).show();
            }
            case 3 -> {
                // The index is captured when the dialog opens, so onSortChanged can skip
                // re-selecting the current server.
                final var selectedIndex = accountStore.getServer();
                AlertDialogBuilder.with(requireContext()).setTitle(2131755164)
                        .setSubtitle(2131755581).setSingleChoiceItems(R.array.actionBarItemBackground, selectedIndex, (p, v, w, id) -> this.onSortChanged(selectedIndex, p, v, w, id)).show();
            }
        }
    }

    private void onFragmentAttached(@NonNull FragmentManager manager, @NonNull Fragment fragment) {
        if (fragment instanceof LoginFragment) {
            this.bindLoginListener((LoginFragment) fragment);
        }
    }

    public final void onLoginClick() {
        if (accountStore.isLoggedIn()) {
            // The confirmation shows the stored user name; accepting it only clears the logged-in
            // flag and leaves the stored name and hash in place.
            DialogUtils.confirmText(requireContext(), accountStore.getUserName(), getResources().getString(2131755408), this::onConfirmLogout);
        } else {
            LoginFragment.newInstance().show(getChildFragmentManager(), null);
        }
    }

    private void onConfirmLogout(View view, AlertDialogBuilder.CheckedResult result) {
        this.accountStore.setLoggedIn(false);
        this.refreshItems();
    }

    public final void bindLoginListener(LoginFragment fragment) {
        fragment.setListener(this::loginAccount);
    }

    public final void loginAccount(String username, String password) {
        if (TextUtils.isEmpty(username)) {
            DialogUtils.toast(requireContext(), 2131755272);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            DialogUtils.toast(requireContext(), 2131755271);
            return;
        }

        // Only the hash reaches the store and the request; onSyncTypeClick compares against this
        // same hash when deleting the account.
        final String passwordHash = TextHashUtils.hash(password);

        // Name and hash are saved before the request returns, so they remain stored even if the
        // server rejects the login.
        this.accountStore.setUserName(username);
        this.accountStore.setPassword(passwordHash);

        // The parameters are appended directly after getLoginUrl() with no separator added, and
        // each value is encoded with Uri.encode.
        final var param = apiUrls.getLoginUrl() + "name=" + Uri.encode(username) + "&psw=" + Uri.encode(passwordHash);

        final var request = new HttpRequest(requireContext());
        request.setShowProgress(true);
        request.setOnResult(this::onLoginResult);
        request.execute(param);
    }

    public final void onLoginResult(String result) {
        // Reply codes: "0" and "2" mark the account logged in, while "1" and any other text mark
        // it logged out. Every code except "0" also shows a toast, and the list is rebuilt in all
        // cases.
        if (!result.equalsIgnoreCase("0")) {
            if (result.equalsIgnoreCase("1")) {
                DialogUtils.toast(requireContext(), 2131755823);
                accountStore.setLoggedIn(false);
            } else if (result.equalsIgnoreCase("2")) {
                DialogUtils.toast(requireContext(), 2131755601);
                accountStore.setLoggedIn(true);
            } else {
                DialogUtils.toast(requireContext(), 2131755165);
                accountStore.setLoggedIn(false);
            }
        } else {
            accountStore.setLoggedIn(true);
        }

        this.refreshItems();
    }

    public final void onRegisterClick() {
        DialogUtils.confirm(requireContext(), 2131755807, 2131755646, this::onExportClick);
    }

    private void onExportClick(View v, AlertDialogBuilder.CheckedResult result) {
        // Queries the server with the stored name and password hash; the reply is handled by
        // onRegisterResult.
        final String param = this.apiUrls.getQueryUrl() + "name="
                + Uri.encode(this.accountStore.getUserName()) + "&psw=" + Uri.encode(this.accountStore.getPassword());

        final var request = new HttpRequest(requireContext());
        request.setOnResult(this::onRegisterResult);
        request.execute(param);
    }

    public final void onRegisterResult(String result) {

        // A non-empty reply is treated as the token for BookmarkSync.apply, which runs on a
        // background thread; an empty reply only shows a message.
        if (!result.isEmpty()) {
            DialogUtils.showMessage(requireActivity(),
                    getString(2131755807), getResources().getString(2131755654));
            ThreadUtils.runInBackground(() -> this.syncInBackground(result));
        } else {
            DialogUtils.showMessage(requireActivity(),
                    getResources().getString(2131755807), getResources().getString(2131755165));
        }
    }

    private void syncInBackground(String token) {
        // The model is reloaded only when apply returns true.
        if (BookmarkSync.apply(accountStore, AppServices.getRepository(), AppServices.getStorage(), bookmarkStore, SyncService.getInstance().getModel(), AppServices.getRegistry(), token)) {
            SyncService.getInstance().getModel().reload();
        }
    }

    public final void onDeleteClick() {
        DialogUtils.confirm(requireContext(), 2131755808, 2131755800, this::onUploadClick);
    }

    private void onUploadClick(View v, AlertDialogBuilder.CheckedResult result) {
        // The account name and password hash are added to the collected map under the keys name
        // and psw before posting.
        final Map<String, String> parameters = BookmarkSync.collect(
                accountStore, AppServices.getRepository(), AppServices.getStorage(), bookmarkStore, SyncService.getInstance().getModel(), AppServices.getRegistry(), true);

        parameters.put("name", accountStore.getUserName());
        parameters.put("psw", accountStore.getPassword());

        // The bookmark value is limited to 48000 characters; for example, a 48001-character value
        // triggers the confirmation instead of an immediate upload.
        if (parameters.containsKey("bookmark") && parameters.get("bookmark").length() > 48000) {
            // Too large to upload: leave out the bookmarks and ask before sending the rest
            parameters.put("bookmark", null);
            DialogUtils.confirm(requireContext(), 2131755808, 2131755128, (v2, result2) -> this.onConfirmLargeBookmark(parameters, v2, result2));
        } else {
            this.uploadBookmarks(parameters);
        }
    }

    /**
     * Uploads the map, whose bookmark entry onUploadClick has already set to null.
     */
    private void onConfirmLargeBookmark(Map<String, String> parameters, View v, AlertDialogBuilder.CheckedResult result) {
        this.uploadBookmarks(parameters);
    }

    public final void uploadBookmarks(Map<String, String> parameters) {
        final var task = new SyncTask(requireContext());
        // The completion callback shows a fixed message dialog; the post goes to the sync URL of
        // the current server.
        task.setOnComplete(this::showUploadFailure);
        task.post(this.apiUrls.getSyncUrl(), parameters);
    }

    private void onSyncTypeClick(View v, AlertDialogBuilder.CheckedResult result) {
        final String password = result.inputs[0];
        if (password.isEmpty()) {
            DialogUtils.toast(requireContext(), 2131755271);
            return;
        }

        final String passwordHash = TextHashUtils.hash(password);
        // The entered password is hashed and compared with the stored hash, so deletion works only
        // with the password used at the last login.
        if (passwordHash.equals(accountStore.getPassword())) {
            // deleteAccount reads the name and hash when it is called. The logged-in flag is
            // cleared right after, without waiting for the server reply.
            this.deleteAccount();
            this.accountStore.setLoggedIn(false);
            this.refreshItems();
        } else {
            DialogUtils.toast(requireContext(), 2131755823);
        }
    }

    private void onSortChanged(int selectedValue, AdapterView<?> parent, View primeView, int position, long id) {
        // Choosing a different server logs out, stores the new index and reloads apiUrls, so later
        // requests go to that server.
        if (selectedValue != position) {
            this.accountStore.setLoggedIn(false);
            this.accountStore.setServer(position);

            this.apiUrls = this.accountStore.getApiUrls();
            this.refreshItems();
        }
    }

    public final void deleteAccount() {
        final HashMap<String, String> params = new HashMap<>();
        params.put("name", accountStore.getUserName());
        params.put("psw", accountStore.getPassword());
        // The op=delete entry is what sets this post apart from the upload map sent to the same
        // sync URL.
        params.put("op", "delete");

        final var task = new SyncTask(requireContext());
        task.setOnComplete(this::showDeleteResult);
        task.post(this.apiUrls.getSyncUrl(), params);
    }

    public final void refreshItems() {
        this.items.clear();

        if (accountStore.isLoggedIn()) {
            this.items.add(new ListItem(2, accountStore.getUserName()));
            this.items.add(new ListItem(4, getString(2131755807)));
            this.items.add(new ListItem(5, getString(2131755808)));
            this.items.add(new ListItem(6, getString(2131755203), getString(2131755204)));
        } else {
            this.items.add(new ListItem(1, getString(2131755805)));
        }

        // The server row summary is the array entry at the stored server index, shown in both
        // login states.
        this.items.add(new ListItem(3, getString(2131755164), ColorUtils.getArrayItem(requireContext(), R.array.actionBarItemBackground, accountStore.getServer())));
        this.listAdapter.setItems(this.items);
    }

    private void showUploadFailure() {
        DialogUtils.showMessage(requireActivity(),
                requireContext().getResources().getString(2131755228),
                requireContext().getResources().getString(2131755801));
    }

    private void showDeleteResult() {
        DialogUtils.showMessage(requireActivity(),
                requireContext().getResources().getString(2131755203),
                requireContext().getResources().getString(2131755206));
    }
}
