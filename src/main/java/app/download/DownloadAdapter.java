/*
 * Binds a list of download tasks to RecyclerView rows, each showing a type icon, a title, a status
 * line, a progress bar, an action button and a selection checkbox. Row binding calls the
 * formatting helpers, and getIconFor chooses between a tinted generic icon and a preview built off
 * the main thread. Previews are built on the io scheduler and passed through storeIcon on the main
 * thread into iconCache. The row is then refreshed with payload 2, while payload 1 refreshes only
 * status and progress. Listeners and selection state are plain fields read at bind or click time,
 * so a change shows only after the rows are rebound.
 */
package app.download;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.R;
import androidx.recyclerview.widget.RecyclerView;

import lib.support.download.model.entity.Task;
import base.kit.download.data.task.TaskStatus;

import core.support.ui.event.ViewClickListener;
import lib.ui.list.ListAdapter.ItemClickListener;
import lib.ui.list.ListAdapter.ItemLongClickListener;
import lib.support.ui.util.ColorUtils;
import lib.ui.kit.util.DimenUtils;
import lib.support.ui.util.DimenUtils2;
import lib.support.ui.util.StringUtils;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.main.widget.RoundedDrawable;
import app.links.ByteFormat;
import app.main.widget.util.Thumbnails;

import java.util.HashMap;
import java.util.List;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.ViewHolder> {
    /**
     * Holds the caller's list by reference, not a copy, and rows are read by index from it, so the
     * caller must notify the adapter after changing it.
     */
    public final List<Task> tasks;
    /**
     * Keyed by task id. While a preview loads, the entry is a placeholder TaskIcon with no
     * drawable, and storeIcon replaces it on the main thread once a drawable is built. Nothing in
     * this class removes entries.
     */
    public final HashMap<Long, TaskIcon> iconCache = new HashMap<>();

    public DownloadAdapter(List<Task> tasks) {
        this.tasks = tasks;
    }

    /**
     * Estimates the seconds left as (total minus downloaded) divided by speed and picks the first
     * unit that fits: up to 60 seconds, then up to 120 minutes, then up to 12 hours. An unknown
     * size, zero speed or anything longer gives the fixed string. For example, a total of
     * 10,000,000, downloaded 4,000,000 and speed 50,000 give 120 seconds, which is over 60, so the
     * result is 2 minutes.
     */
    public final String formatEta(Context context, Task task) {
        if (task.getTotalSize() <= 0 || task.getSpeed() <= 0) {
            return context.getString(2131755247);
        }
        // Integer division truncates, so the estimate rounds down, and speed is positive here, so
        // there is no division by zero.
        int etaSeconds = (int) ((task.getTotalSize() - task.getDownloadedSize()) / task.getSpeed());
        if (etaSeconds <= 60) {
            return context.getResources().getQuantityString(com.cocos.service.R.plurals.Animation_AppCompat_Dialog, etaSeconds, etaSeconds);
        }
        int etaMinutes = etaSeconds / 60;
        if (etaMinutes <= 120) {
            return context.getResources().getQuantityString(com.cocos.service.R.plurals.AlertDialog_AppCompat, etaMinutes, etaMinutes);
        }
        int etaHours = etaMinutes / 60;
        if (etaHours <= 12) {
            return context.getResources().getQuantityString(com.cocos.service.R.plurals.ActionSheetDialogStyle, etaHours, etaHours);
        }
        return context.getString(2131755247);
    }

    public final String formatSize(long size) {
        return ByteFormat.format(size);
    }

    /**
     * A null or empty subject uses the plain string; otherwise the subject fills the template's
     * format argument.
     */
    public String formatTitle(Context context, String subject) {
        if (subject == null || subject.isEmpty()) {
            return context.getString(2131755248);
        }
        return context.getString(2131755249, subject);
    }

    /**
     * Maps a MIME type to a drawable id through ordered checks, so earlier matches win. For
     * example, a word-processing type ending in "document" has no audio, video, image or text
     * prefix and so reaches the "document" check. Text and document types share one id, and null,
     * empty or unmatched types get the default id.
     */
    public final int mimeToIconId(String type) {
        if (type == null || type.isEmpty()) {
            return androidx.browser.R.drawable.bottom;
        } else if (type.startsWith("audio/")) {
            return com.cocos.service.R.drawable.automatic;
        } else if (type.startsWith("video/")) {
            return com.cocos.service.R.drawable.box_count;
        } else if (type.startsWith("image/")) {
            return R.drawable.blocking;
        } else if ("application/vnd.android.package-archive".equals(type)) {
            return com.applistnote.apptp.d5195.R.drawable.always;
        } else if (type.startsWith("text/")) {
            return com.applistnote.apptp.d5195.R.drawable.beginning;
        } else if (type.contains("document") || "application/pdf".equals(type)) {
            return com.applistnote.apptp.d5195.R.drawable.beginning;
        } else if (type.contains("zip") || type.contains("compress")) {
            return R.drawable.async;
        } else {
            return androidx.browser.R.drawable.bottom;
        }
    }

    /**
     * Tints the whole icon with a theme color using SRC_IN, which keeps only the icon's alpha
     * shape; a null drawable is returned unchanged.
     */
    public final Drawable loadTintedIcon(Context context, int iconId) {
        Drawable icon = DimenUtils.getDrawable(context, iconId);
        int iconTint = ColorUtils.getColor(context, 2130968607);
        if (icon != null) icon.setColorFilter(iconTint, PorterDuff.Mode.SRC_IN);
        return icon;
    }

    public final Drawable loadThumbnail(Context context, Uri uri) {
        Drawable thumbnail = Thumbnails.getDrawable(context, uri);
        if (thumbnail != null) {
            // Size the thumbnail to 24dp.
            final int size = DimenUtils2.dpToPx(context, 24.0F);
            thumbnail.setBounds(0, 0, size, size);
        }
        return thumbnail;
    }

    /**
     * Requests a 24dp by 24dp bitmap, passing square through, and wraps it in a RoundedDrawable
     * with a 2dp value; it returns null when no bitmap comes back.
     */
    public final Drawable loadBitmapIcon(Context context, Uri uri, boolean square) {
        final int size = DimenUtils2.dpToPx(context, 24.0F);
        final Bitmap bitmap = Thumbnails.getBitmap(context, uri, size, size, square);
        return bitmap == null ? null: new RoundedDrawable(bitmap, DimenUtils2.dpToPx(context, 2.0F));
    }

    /**
     * Called on the io thread from loadIconAsync. Image ids load a square bitmap, video ids a
     * non-square bitmap and the package archive id a thumbnail drawable. Any other id yields a
     * TaskIcon with no drawable, which the filter in loadIconAsync drops.
     */
    private androidx.core.util.Pair<Long, TaskIcon> buildIconPair(int iconId, Context context, Task item) {
        final Drawable icon;
        if (iconId == R.drawable.blocking || iconId == com.cocos.service.R.drawable.box_count) {
            // Load bitmap icon.
            icon = loadBitmapIcon(context, item.getUri(), iconId == R.drawable.blocking);
        } else if (iconId == com.applistnote.apptp.d5195.R.drawable.always) {
            // Load thumbnail drawable.
            icon = loadThumbnail(context, item.getUri());
        } else {
            // Icon is null.
            icon = null;
        }

        TaskIcon taskIcon = new TaskIcon(iconId, icon);
        return new androidx.core.util.Pair<>(item.getId(), taskIcon);
    }

    public interface OnTaskClickListener {
        void onTaskClick(View view, Task task);
    }

    /**
     * Receives clicks on a row's action button; while it is null, those clicks do nothing.
     */
    public OnTaskClickListener taskClickListener = null;

    public interface OnTaskCheckListener {
        boolean shouldCheck(int position, Task task);
    }

    /**
     * Read only in selection mode to set each row's checkbox; while it is null, every checkbox
     * shows unchecked.
     */
    @Nullable
    public OnTaskCheckListener selectionFilter = null;

    public ItemClickListener itemClickListener = null;
    public ItemLongClickListener itemLongClickListener = null;
    /**
     * When true, a bind shows the checkbox and hides and disables the action button.
     */
    public boolean selectionMode = false;

    /**
     * Returns null for any index outside the list, including the -1 that getAdapterPosition
     * reports for a row with no position.
     */
    public Task getTask(int position) {
        if (position >= 0 && position < this.tasks.size()) {
            return this.tasks.get(position);
        }
        return null;
    }

    /**
     * A cached entry with a drawable returns that drawable. An entry without one, such as a
     * preview still loading or never produced, falls back to the tinted icon for its stored type.
     * With no entry, a queued image, video or package task gets a placeholder entry and an async
     * load. Every uncached call still returns the tinted generic icon at once.
     */
    public final Drawable getIconFor(Context context, Task task) {
        final TaskIcon cachedIcon = iconCache.get(task.getId());

        if (cachedIcon != null) {
            return cachedIcon.hasIcon() ? cachedIcon.getIcon() : loadTintedIcon(context, cachedIcon.getType());
        }

        // Get icon type from mime type.
        final int iconId = mimeToIconId(task.getMimeType());

        // Put to cache.
        if (TaskStatus.isQueued(task.getStatus()) && (iconId == com.applistnote.apptp.d5195.R.drawable.always
                || iconId == R.drawable.blocking || iconId == com.cocos.service.R.drawable.box_count)) {
            // The placeholder goes in before the load starts; otherwise each bind before the load
            // finishes would start another load.
            iconCache.put(task.getId(), new TaskIcon(iconId));
            loadIconAsync(context, task, iconId);
        }
        return loadTintedIcon(context, iconId);
    }

    /**
     * Returns progress in thousandths for a task in progress; for example, 250 of 1,000 bytes
     * gives 250. An unknown total reports 1000, and other states return -1, which tells the caller
     * to hide the bar.
     */
    public final int getProgress(Context context, Task task) {
        if (TaskStatus.isInProgress(task.getStatus())) {
            return task.getTotalSize() > 0
                    ? (int) (1000L * task.getDownloadedSize() / task.getTotalSize())
                    : 1000;
        }
        return -1;
    }

    /**
     * Builds the row's status line by task state. In-progress and completed tasks get a size text,
     * either downloaded alone or downloaded of total, plus a suffix. Queued tasks get a size,
     * failed tasks get formatTitle of the title, and any other state gives null.
     */
    @Nullable
    public final String buildStatusText(Context context, Task task) {
        final int status = task.getStatus();
        if (TaskStatus.isInProgress(status) || TaskStatus.isCompleted(status)) {
            final String text;
            {
                if (task.getTotalSize() <= 0) {
                    text = context.getString(2131755260, formatSize(task.getDownloadedSize()));
                } else {
                    text = context.getString(2131755259, formatSize(task.getDownloadedSize()), formatSize(task.getTotalSize()));
                }
            }

            // Completed and canceled states share one two-part template with different labels.
            // Anything else here is in progress and shows a speed, plus an estimate from formatEta
            // when the total is known.
            if (TaskStatus.isCompleted(status)) {
                return context.getString(2131755263, text, context.getString(2131755265));
            } else if (TaskStatus.isCanceled(status)) {
                return context.getString(2131755263, text, context.getString(2131755266));
            } else {
                final String speed;
                // A negative speed shows a fixed string instead of a rate.
                if (task.getSpeed() < 0) {
                    speed = context.getString(2131755264);
                } else {
                    speed = formatSize(task.getSpeed()) + "/s";
                }

                if (task.getTotalSize() > 0) {
                    return context.getString(2131755262, text, speed, formatEta(context, task));
                } else {
                    return context.getString(2131755261, text, speed);
                }
            }
        } else if (TaskStatus.isQueued(status)) {
            // Shows whichever size is larger; for example, downloaded 0 and total 5,000,000
            // formats 5,000,000.
            long finalSize = Math.max(task.getDownloadedSize(), task.getTotalSize());
            return ByteFormat.format(finalSize);
        } else if (TaskStatus.isFailed(status)) {
            return formatTitle(context, task.getTitle());
        } else return null;
    }

    public final String getTaskTitle(Context context, Task task) {
        // Use URL as name if task filename is empty.
        return !StringUtils.isEmpty(task.getFileName()) ? task.getFileName() : task.getUrl();
    }

    /**
     * A full bind sets every view of the row, because a recycled row still holds the previous
     * task's state, so each branch sets visibility both ways. Click handlers read the holder's
     * adapter position when the click happens, so they follow the row after it moves.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SystemClock.elapsedRealtime();
        final Context context = holder.itemView.getContext();

        Task task = getTask(position);

        // Set icon and filename.
        Drawable icon = getIconFor(context, task);
        holder.iconView.setImageDrawable(icon);
        holder.titleView.setText(getTaskTitle(context, task));

        // Status text.
        String statusText = buildStatusText(context, task);
        holder.statusView.setText(statusText);

        // Set progress.
        int progress = getProgress(context, task);
        final boolean isInProgress = TaskStatus.isInProgress(task.getStatus());
        final boolean isQueued = TaskStatus.isQueued(task.getStatus());

        // Hides the action button for queued tasks and for URLs that are not http or https.
        if (isQueued || !URLUtil.isNetworkUrl(task.getUrl())) {
            holder.actionView.setVisibility(View.GONE);
        } else {
            // Set action icon.
            holder.actionView.setImageResource(isInProgress ? androidx.media.R.drawable.action_image : com.cocos.service.R.drawable.action_menu_divider);
            // In selection mode the button is both disabled here and hidden below.
            holder.actionView.setEnabled(!selectionMode);
            holder.actionView.setContentDescription(context.getString(isInProgress
                    ? 2131755244 : 2131755245));

            // Set event handler for action view.
            holder.actionView.setOnClickListener(new ViewClickListener(500L) {
                @Override
                public void onViewClick(View v) {
                    if (taskClickListener != null) {
                        // If the row is being removed, the position is -1, and getTask then passes
                        // null to the listener.
                        int position = holder.getAdapterPosition();
                        taskClickListener.onTaskClick(v, getTask(position));
                    }
                }
            });
            holder.actionView.setVisibility(selectionMode ? View.GONE : View.VISIBLE);
        }
        if (progress >= 0) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(progress);
        } else holder.progressBar.setVisibility(View.GONE);

        // Update state of checkbox in selection mode.
        if (selectionMode) {
            // The filter gets the position this row was bound at, not the one current at click
            // time.
            holder.checkBox.setChecked(selectionFilter != null && selectionFilter.shouldCheck(position, task));
            holder.checkBox.setVisibility(View.VISIBLE);
        } else holder.checkBox.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(v -> onItemLongClick(holder, v));
    }

    /**
     * Returns false when no listener is set, so the long press is not consumed.
     */
    private boolean onItemLongClick(ViewHolder holder, View v) {
        return itemLongClickListener != null && itemLongClickListener.onItemLongClick(v, holder.getAdapterPosition());
    }

    /**
     * A partial bind ORs the integer payloads, so notifications that arrive together merge; for
     * example, 1 and 2 give 3, which refreshes status, progress and icon. Payloads that are not
     * integers are ignored, and when no flag is set nothing is rebound. An empty payload list
     * falls back to the full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            int flags = 0;
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    flags |= (int) payload;
                }
            }
            if (flags != 0) {
                SystemClock.elapsedRealtime();
                final Context context = holder.itemView.getContext();
                // Reads the list directly, so unlike getTask this needs a valid position.
                final Task task = tasks.get(position);

                // Update view below payload flag.
                if ((flags & 1) == 1) {
                    // Status text.
                    String statusText = buildStatusText(context, task);
                    holder.statusView.setText(statusText);

                    // Set progress.
                    int progress = getProgress(context, task);
                    // The bar shows the value, or is hidden when the task is not in progress.
                    if (progress >= 0) {
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.progressBar.setProgress(progress);
                    } else holder.progressBar.setVisibility(View.GONE);
                }

                // Bit 2 is the payload that storeIcon sends once a preview is ready.
                if ((flags & 2) == 2) {
                    // Set icon.
                    Drawable icon = getIconFor(context, task);
                    holder.iconView.setImageDrawable(icon);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates without attaching, since RecyclerView attaches the row itself.
        final View v = LayoutInflater.from(parent.getContext()).inflate(com.cocos.service.R.layout.activity_cocos, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Looks up the row's child views once per inflated row, so rebinds skip findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public ProgressBar progressBar;
        public TextView statusView;
        public ImageView actionView;
        public CheckBox checkBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(2131296354);
            titleView = itemView.findViewById(2131296449);
            progressBar = itemView.findViewById(2131296379);
            statusView = itemView.findViewById(2131296461);
            actionView = itemView.findViewById(2131296360);
            checkBox = itemView.findViewById(2131296307);
        }
    }

    /**
     * Scans the list by task id and returns the first match, or -1 when no task has that id.
     */
    public final int findPositionById(long id) {
        int size = getItemCount();
        for (int i = 0; i < size; i++) {
            if (getTask(i).getId() == id) return i;
        }
        return -1;
    }

    /**
     * Runs on the main thread. A task that has left the list is skipped, so its preview is neither
     * cached nor announced. Otherwise payload 2 routes to the partial bind, which redraws only the
     * icon.
     */
    private void storeIcon(androidx.core.util.Pair<Long, TaskIcon> iconPair) {
        final int position = findPositionById(iconPair.first);
        if (position >= 0) {
            // Store icon with UI thread.
            iconCache.put(iconPair.first, iconPair.second);

            // Notify update with icon payload.
            notifyItemChanged(position, 2);
        }
    }

    /**
     * A load that throws is ignored by the empty error callback. The placeholder from getIconFor
     * then stays, so the row keeps its tinted icon and no new load starts for that task.
     */
    public final void loadIconAsync(Context context, Task task, int iconId) {
        // Only pairs with a loaded icon reach the cache.
        Single.fromCallable(() -> buildIconPair(iconId, context, task))
                .filter(iconPair -> iconPair.second.hasIcon())
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((iconPair) -> this.storeIcon(iconPair), (t) -> {});
    }

    public void setSelectionFilter(@Nullable DownloadAdapter.OnTaskCheckListener selectionFilter) {
        this.selectionFilter = selectionFilter;
    }

    /**
     * Only stores the flag; rows reflect it once they are rebound.
     */
    public void setSelectionMode(boolean enableSelectionMode) {
        this.selectionMode = enableSelectionMode;
    }

    public void setItemClickListener(@Nullable ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(@Nullable ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setTaskClickListener(OnTaskClickListener taskClickListener) {
        this.taskClickListener = taskClickListener;
    }
}
