/*
 * Wraps another RecyclerView adapter and appends a single footer row whose look follows an int
 * state: 0 shows a centred spinner, 1 leaves a blank row of the same height, and 2 collapses it.
 * The footer sits at the position equal to the wrapped adapter's item count, so every wrapped row
 * keeps its own position. Because of that, the observer registered in the constructor can forward
 * change notices unchanged. View types, holder creation, binding and recycling go to the wrapped
 * adapter, except for the footer type, which this class builds and binds itself.
 */
package lib.android.ui.list.paging;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Wraps an adapter and adds one footer row after its rows. The footer shows a spinner in state 0
 * (loading), is an empty spacer in state 1 (more to load) and collapses in state 2 (no more).
 * Positions of the wrapped rows are unchanged.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Reserved view type of the footer; the wrapped adapter must not return this value from
    // getItemViewType, or its rows would be built and bound as footers.
    public static final int FOOTER_TYPE = Integer.MIN_VALUE + 7;

    public final RecyclerView.Adapter adapter;
    // Writing this field directly changes what the next footer bind shows but posts no change
    // notice; setState does both.
    public int state = 1;

    public LoadMoreAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        // Each notice from the wrapped adapter is re-posted with the same positions, which stay
        // valid because the footer comes after every wrapped row.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A block move of itemCount rows is re-posted as itemCount single moves, row i
                // going from fromPosition + i to toPosition + i.
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + i, toPosition + i);
                }
            }
        });
    }

    /** 0 loading, 1 more to load, 2 no more. */
    public void setState(int state) {
        // An unchanged state returns early, so no footer re-bind is requested.
        if (this.state == state) {
            return;
        }
        this.state = state;
        // The footer's position is the wrapped count; for example, 10 wrapped rows put it at
        // position 10 of 11.
        notifyItemChanged(adapter.getItemCount());
    }

    @Override
    public int getItemCount() {
        // One more than the wrapped count, so an empty wrapped adapter still shows the footer at
        // position 0.
        return adapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == adapter.getItemCount()) {
            return FOOTER_TYPE;
        }
        return adapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != FOOTER_TYPE) {
            return adapter.onCreateViewHolder(parent, viewType);
        }
        Context context = parent.getContext();
        FrameLayout footer = new FrameLayout(context);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar progress = new ProgressBar(context);
        // 32 dp in pixels, for example 64 px at density 2.0.
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        footer.addView(progress, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() != FOOTER_TYPE) {
            adapter.onBindViewHolder(holder, position);
            return;
        }
        bindFooter(holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Payload binds of the footer ignore the payload and redo the whole footer.
        if (holder.getItemViewType() != FOOTER_TYPE) {
            adapter.onBindViewHolder(holder, position, payloads);
            return;
        }
        bindFooter(holder);
    }

    private void bindFooter(RecyclerView.ViewHolder holder) {
        FrameLayout footer = (FrameLayout) holder.itemView;
        int pad = (int) (12 * footer.getResources().getDisplayMetrics().density);
        // INVISIBLE rather than GONE keeps the spinner's space in state 1, so the footer stays 32
        // dp plus 24 dp of padding, 56 dp tall, the same as while loading.
        footer.getChildAt(0).setVisibility(state == 0 ? View.VISIBLE : View.INVISIBLE);
        footer.setVisibility(state == 2 ? View.GONE : View.VISIBLE);
        ViewGroup.LayoutParams params = footer.getLayoutParams();
        // In state 2 the height is also forced to 0 so the collapsed row takes no space; a later
        // bind in state 0 or 1 restores WRAP_CONTENT.
        params.height = state == 2 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
        footer.setLayoutParams(params);
        footer.setPadding(0, pad, 0, pad);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The wrapped adapter never made the footer holders, so only its own holders are handed
        // back to it.
        if (holder.getItemViewType() != FOOTER_TYPE) {
            adapter.onViewRecycled(holder);
        }
    }
}
