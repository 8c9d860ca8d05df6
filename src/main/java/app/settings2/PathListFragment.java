/*
 * Shows the lines of one file as a read-only list. The path and an optional title come in through
 * the arguments that createArguments builds. The file is read line by line on an IO thread, and
 * tapping a line shows its full text in a message dialog. onSetupActionBar takes path from the
 * arguments and the load in onViewCreated uses it, so the arguments must carry a path.
 */
package app.settings2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tuyafeng.support.widget.TYFActionBar;

import app.base.fragment.BaseFragment2;
import app.browser.common.rx.AutoDisposeUtils;
import app.links.ActionBarHelper;
import app.links.PathUtils;

import common.list.LayoutInflaters;
import lib.common.ui.list.ListViewHolder;
import common.list.RecyclerAdapter;
import lib.support.ui.util.DialogUtils;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

public class PathListFragment extends BaseFragment2 {
    public String path;

    public RecyclerAdapter<String> adapter;
    public List<String> items;

    /**
     * The title is stored only when non-empty, so a null or empty title leaves the default action
     * bar title in place.
     */
    public static Bundle createArguments(String path, String title) {
        Bundle args = new Bundle();
        args.putString("path", path);
        if (!TextUtils.isEmpty(title)) {
            args.putString("title", title);
        }
        return args;
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);

        items = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        // Each row shows one line through the shared text item layout.
        adapter = new RecyclerAdapter<String>(LayoutInflaters.textItem(), items) {
            @Override
            public void bindView(ListViewHolder holder, String data,
                               int index) {
                holder.setText(LayoutInflaters.TEXT_ID,
                        data);
            }
        };
        adapter.setOnItemClickListener((view1, position) -> onItemClick(view1, position));
        recyclerView.setAdapter(adapter);

        // The read runs on IO and results arrive on the main thread; the subscription ends with
        // the view. Read errors are only logged, so the list stays empty and showEmptyView is not
        // called.
        Single.just(path)
                .map(PathUtils::readLines)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.bind(getViewLifecycleOwner()))
                .subscribe(this::onItemsLoaded, timber.log.Timber::i);
    }

    private void onItemClick(View view, int position) {
        // The dialog title is the same string as the default screen title.
        DialogUtils.showMessage(requireContext(),
                2131755050,
                items.get(position));
    }

    private void onItemsLoaded(List<String> strings) {
        // Refills the same list object that was handed to the adapter, redraws every row, and
        // shows the empty view when the file had no lines.
        items.clear();
        items.addAll(strings);
        adapter.notifyDataSetChanged();
        timber.log.Timber.d("count: %d", strings.size());
        showEmptyView(strings.isEmpty());
    }

    @Override
    public void onSetupActionBar(TYFActionBar bar) {
        super.onSetupActionBar(bar);

        // Default title, replaced when the arguments carry one.
        String title = getString(2131755050);

        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("path")) {
                // path is assigned only here, from the arguments. The load in onViewCreated reads this field.
                path = args.getString("path");
            }
            if (args.containsKey("title")) {
                title = args.getString("title");
            }
        }
        ActionBarHelper.setTitle(bar, title);
    }
}
