package lib.android.ui.list.paging;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener that asks for the next page once the list is scrolled near its end. State 1
 * is idle (a page may be asked for), 2 means there is no more; after asking it waits (state 0)
 * until setLoadState reports the outcome.
 */
public class LoadMoreListener extends RecyclerView.OnScrollListener {
    /** Rows from the end at which the next page is asked for. */
    public static final int THRESHOLD = 3;

    public Runnable onLoadMore;
    public int loadState = 1;

    public void setOnLoadMoreListener(Runnable listener) {
        this.onLoadMore = listener;
    }

    /** 1 idle, 2 no more. */
    public void setLoadState(int state) {
        this.loadState = state;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (loadState != 1 || dy <= 0 || onLoadMore == null) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (last != RecyclerView.NO_POSITION && last >= manager.getItemCount() - 1 - THRESHOLD) {
            loadState = 0;
            onLoadMore.run();
        }
    }
}
