package app.base.fragment;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import h.a.w.m.BaseFragment3;

/**
 * A list page: the content under the action bar is recyclerView plus a centred empty text
 * (hidden until showEmptyView(true)). Subclasses set the layout manager and adapter.
 */
public class BaseFragment2 extends BaseFragment3 {

    public RecyclerView recyclerView;
    /** Never written by the subclasses; stays false. */
    protected boolean busy;
    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        FrameLayout content = new FrameLayout(requireContext());
        recyclerView = new RecyclerView(requireContext());
        content.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = new TextView(requireContext());
        emptyView.setText(com.cocos.service.R.string.net_download_search_no_results);
        emptyView.setVisibility(View.GONE);
        content.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return content;
    }

    /** Shows or hides the empty text; the list itself is left to the caller. */
    public void showEmptyView(boolean empty) {
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /** Same as {@link #showEmptyView}. */
    public void setEmptyState(boolean empty) {
        showEmptyView(empty);
    }

    /** Same as {@link #showEmptyView}. */
    public void setEmpty(boolean empty) {
        showEmptyView(empty);
    }

    /** Same as {@link #showEmptyView}. */
    public void updateEmptyState(boolean empty) {
        showEmptyView(empty);
    }
}
