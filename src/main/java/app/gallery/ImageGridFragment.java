/*
 * Shows the items returned by getFavorites() as a grid that the user can reorder by dragging and
 * delete with an undo, keeping an in-memory list, the adapter and the repository in step. Loading
 * queries the repository on an io thread and refills the list on the main thread. Every later
 * change edits that same list in place, then notifies the adapter at the matching position. A drag
 * changes only the list while it runs, and the final move is written with a single reorder call on
 * release. The GalleryViewModel of the parent fragment supplies the minimum column count and
 * picture updates, and it receives selections.
 */
package app.gallery;

import io.reactivex.rxjava3.core.Single;
import timber.log.Timber;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.cocos.service.R;


import app.browser.common.fragment.BaseFragment;
import app.browser.common.rx.AutoDisposeUtils;
import app.links.ThreadUtils;
import app.links.ViewUtils;
import app.common.util.PictureUtils;
import app.data.model.HistoryItem;
import app.browser.data.prefs.AppConfig;
import app.data.repository.BookmarkRepository;
import app.browser.di.AppServices;

import lib.ui.kit.dialog.UndoDialog;
import lib.support.ui.util.DimenUtils2;

import java.util.ArrayList;
import java.util.List;

public class ImageGridFragment extends BaseFragment {
    public BookmarkRepository repository;
    public RecyclerView recyclerView;
    public GalleryAdapter adapter;
    public GridLayoutManager layoutManager;
    public List<HistoryItem> pictures;
    public GalleryViewModel viewModel;

    private List queryPictures() {
        return this.repository.getFavorites();
    }

    /**
     * Clears and refills the list that was handed to the adapter instead of replacing the field,
     * then redraws every cell.
     */
    private void showPictures(List pictures) {
        this.pictures.clear();
        this.pictures.addAll(pictures);
        this.adapter.notifyDataSetChanged();
    }

    private void onDoneClick(View view) {
        viewModel.setDone(true);
    }

    private void onPictureClick(View v, int position) {
        viewModel.selectItem(pictures.get(position));
    }

    private void onPictureRemoveClick(View v, int position) {
        removePicture(position);
    }

    /**
     * The grid only changes when insert returned a positive id and isDetached() is false. position is the
     * index at removal time, and List.add needs it to be at most the current size.
     */
    private void restorePicture(HistoryItem item, int position) {
        long id = repository.insert(item);
        if (id > 0 && !isDetached()) {
            item.setId((int) id);
            pictures.add(position, item);
            adapter.notifyItemInserted(position);
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_done).setOnClickListener(this::onDoneClick);
        recyclerView = (RecyclerView)view.findViewById(R.id.rv_files);
        ViewUtils.setup(recyclerView);
        // The adapter must exist before updateSpanCount, which reads its thumbnail width;
        // recyclerView and layoutManager must also be set, or that method returns without doing
        // anything.
        this.adapter = new GalleryAdapter(this.pictures, PictureUtils.getBasePath(requireContext()),
                AppServices.getInstance().getFavoriteDesign(), requireContext().getResources());
        adapter.setOnItemSelectedListener(this::onPictureClick);
        adapter.setOnRemoveClickListener(this::onPictureRemoveClick);
        // Four columns is only a starting value; updateSpanCount replaces it before the manager is
        // attached.
        this.layoutManager = new GridLayoutManager(requireContext(), 4);
        updateSpanCount();
        recyclerView.setLayoutManager(this.layoutManager);
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        animator.setMoveDuration(100L);
        recyclerView.setItemAnimator(animator);
        recyclerView.setAdapter(adapter);
        // drag in all four directions, no swipe
        ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(51, 0 ) {
            // State for one drag gesture: fromPosition is where it started and toPosition is where
            // the item currently sits.
            private boolean dragging;
            private int fromPosition;
            private int toPosition;

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int fp = viewHolder.getBindingAdapterPosition();
                int tp = target.getBindingAdapterPosition();
                // Only the adapter is told here; returning true lets ItemTouchHelper call onMoved,
                // which moves the matching list entry.
                getAdapter(ImageGridFragment.this).notifyItemMoved(fp, tp);
                return true;
            }

            @Override
            public void onMoved(RecyclerView recyclerView,
                          RecyclerView.ViewHolder viewHolder,
                          int fromPos,
                          RecyclerView.ViewHolder target,
                          int toPos,
                          int x,
                          int y) {
                super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
                // Remove then insert keeps the list in the order shown: moving A from 0 to 1 in
                // [A, B, C] gives [B, C] and then [B, A, C]. fromPosition is left alone, so after
                // several steps it still holds the drag's start.
                HistoryItem item = (HistoryItem) getPictures(ImageGridFragment.this).remove(fromPos);
                getPictures(ImageGridFragment.this).add(toPos, item);
                this.toPosition = toPos;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                int index = viewHolder.getBindingAdapterPosition();
                removePictureAt(ImageGridFragment.this, index);
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);

                // action state 0 is idle, 2 is dragging
                if (actionState != 0 && viewHolder != null) {
                    // toPosition is reset to the start, so a drag dropped where it began writes
                    // nothing.
                    this.dragging = actionState == 2;
                    this.fromPosition = viewHolder.getBindingAdapterPosition();
                    this.toPosition = this.fromPosition;
                }

                // On release after a drag, the repository gets one reorder from the original to
                // the final position on a background thread, not one write for each step.
                if (this.dragging && actionState == 0) {
                    this.dragging = false;
                    if (this.fromPosition != this.toPosition) {
                        AppConfig.getInstance().setNeedsRefresh(true);
                        ThreadUtils.execute(() -> getRepository(ImageGridFragment.this).reorder(this.fromPosition, this.toPosition));
                    }
                }
            }
        });

        touchHelper.attachToRecyclerView(recyclerView);

        viewModel.pictureUpdated.observe(getViewLifecycleOwner(), this::updatePicture);

        loadPictures();
    }

    private static BookmarkRepository getRepository(ImageGridFragment fragment) {
        return fragment.repository;
    }

    private static List getPictures(ImageGridFragment fragment) {
        return fragment.pictures;
    }

    private static GalleryAdapter getAdapter(ImageGridFragment fragment) {
        return fragment.adapter;
    }

    private static void removePictureAt(ImageGridFragment fragment, int position) {
        fragment.removePicture(position);
    }

    public final void loadPictures() {
        // Must run while the fragment has a view, since getViewLifecycleOwner() throws otherwise;
        // the subscription is disposed with that view, and load errors are only logged.
        Single.fromCallable(this::queryPictures)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.autoDispose(getViewLifecycleOwner()))
                .subscribe(this::showPictures, Timber::d);
    }

    public final void removePicture(int position) {
        // Out-of-range positions are ignored, which covers -1 from a click on a cell that is no
        // longer bound.
        if (this.pictures == null || position < 0 || position >= pictures.size()) {
            return;
        }
        HistoryItem pictureCopy = this.pictures.remove(position);
        // The copy keeps path, title, timestamp, source, description and category but no id;
        // restorePicture gives it the id that insert returns.
        HistoryItem item = new HistoryItem(pictureCopy.getPath(), pictureCopy.getTitle(), pictureCopy.getTimestamp(),
                pictureCopy.getSource(), pictureCopy.getDescription(), pictureCopy.getCategory());
        item.setCategory(pictureCopy.getCategory());
        item.setDescription(pictureCopy.getDescription());
        adapter.notifyItemRemoved(position);
        // The delete runs on the calling thread, which for clicks is the main thread, unlike
        // reorder.
        repository.delete(pictureCopy.getId());
        AppConfig.getInstance().setNeedsRefresh(true);
        new UndoDialog(requireActivity(), getString(2131755384, pictureCopy.getTitle()),
                        getString(2131755792), () -> restorePicture(item, position)).show();
    }

    public final void updatePicture(HistoryItem item) {
        if (item == null) return;
        int index = -1;
        // Ids are compared with == and the scan runs from the end, so with duplicate ids the last
        // match is replaced; an id that is not in the list changes nothing.
        for (int i = this.pictures.size() - 1; i >= 0; --i) {
            if (this.pictures.get(i).getId() == item.getId()) {
                index = i;
                break;
            }
        }

        if (index >= 0) {
            this.pictures.set(index, item);
            this.adapter.notifyItemChanged(index);
        }
    }

    public final void updateSpanCount() {
        if (recyclerView == null || layoutManager == null) return;

        int screenWidth = DimenUtils2.getScreenWidth(requireContext());
        int itemWidthWithPadding = DimenUtils2.dpToPx(requireContext(), 18)
                + adapter.getThumbWidth();

        // Example at density 2 with a 108 px thumbnail: each column needs 36 + 108 = 144 px, and
        // the cap is 1080 / 144 = 7 columns.
        int maxSpanCount = DimenUtils2.dpToPx(requireContext(), 540) / itemWidthWithPadding;
        boolean largeStep = !AppServices.getInstance().getLayoutSettings().isCompact();
        int steps = largeStep ? 1 : 0;
        // maxSpanCount / 2 is kept only when no i passes the test in the loop below.
        int spanCount = maxSpanCount / 2;

        // largest column count that still fits the screen width
        for (int i = maxSpanCount; i >= 0; --i) {
            // Unless the layout is compact, one spare column of width is required: on a 1080 px
            // screen, i = 7 needs 8 * 144 = 1152 and fails, while i = 6 needs 1008 and fits.
            if (screenWidth >= itemWidthWithPadding * (i + steps)) {
                spanCount = i;
                break;
            }
        }

        Timber.d("calc count: %d, pass count: %d", spanCount, this.viewModel.getCount());
        // The count passed in through the arguments acts as a floor, even when that many columns
        // overflow the screen.
        spanCount = Math.max(spanCount, this.viewModel.getCount());

        // Half the unused width pads each side to center the grid: (1080 - 6 * 144) / 2 = 108 px.
        // A negative value, when the floor forces more columns than fit, clears the padding.
        int leftover = screenWidth - itemWidthWithPadding * spanCount;
        leftover /= 2;

        if (leftover > 0) {
            recyclerView.setPadding(leftover, 0, leftover, 0);
        } else {
            recyclerView.setPadding(0, 0, 0, 0);
        }

        layoutManager.setSpanCount(spanCount);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Both orientations are read only for the log line below.
        int orientation = requireContext().getResources().getConfiguration().orientation;
        int newOrientation = newConfig.orientation;

        Timber.d("old: %d, new: %d", orientation, newOrientation);

        super.onConfigurationChanged(newConfig);

        if (this.viewModel != null && recyclerView != null && layoutManager != null) {
            // Resetting the count drops the floor taken from the arguments, so after a rotation
            // the column count comes from the screen width alone.
            this.viewModel.setCount(0);
            this.updateSpanCount();
        }
    }

    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The repository and an empty list exist before the view is built. viewModel stays null
        // when getParentFragment() is null.
        this.repository = AppServices.getBookmarks();
        this.pictures = new ArrayList<HistoryItem>();
        if (this.getParentFragment() != null) {
            this.viewModel = new ViewModelProvider(this.getParentFragment()).get(GalleryViewModel.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain btn_done and rv_files, which onViewCreated looks up.
        return inflater.inflate(R.layout.abc_popup_menu_item_layout, container, false);
    }
}
