/*
 * Shows the app's file logs in a selectable monospace text view, loading them one page at a time,
 * and offers actions to delete or zip them. refreshLogs gathers the non-empty files of the
 * FileLogger trees planted in Timber and writes device info as a header. It then starts paging:
 * readLogChunk reads each page on an IO thread, advancing the shared fileIndex and offset cursor,
 * and the page is appended on the main thread. Scrolling exactly to the bottom asks for the next
 * page. The loading flag and the generation counter keep one read in flight and drop pages read
 * before the latest refresh.
 */
package app.settings;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.cocos.service.R;
import com.tuyafeng.support.widget.TYFActionBar;

import lib.support.view.scroll.AppScrollView;
import lib.support.ui.dialog.AlertDialogBuilder;
import d.h.g.k.UiUtils;
import lib.common.ui.builder.ViewBuilder;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.icons.ActionItemFactory;
import h.a.w.FileLogger;
import h.a.w.m.BaseFragment3;
import app.browser.common.rx.AutoDisposeUtils;
import lib.ui.kit.util.DimenUtils;
import app.style.ViewStyles;
import app.links.ActionBarHelper;
import app.links.KeyboardUtils;
import app.links.PathUtils;
import app.links.ViewUtils;
import app.links.ZipUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LogViewerFragment extends BaseFragment3 {
    /**
     * Upper bound on lines per page; a page ends sooner when the current file runs out.
     */
    private final static int MAX_LINE = 128;
    public TYFActionBar actionBar;
    public TextView logView;
    public List<File> logFiles;
    /**
     * Read cursor shared with readLogChunk: which file in logFiles is being paged, and how many
     * characters of it are already consumed. Both go back to zero on refresh and when a file is
     * exhausted.
     */
    public int fileIndex = 0;
    /**
     * True while a page read is queued or running. loadNextChunk sets it; appendLogText or
     * refreshLogs clears it, so scroll events cannot stack up reads.
     */
    public boolean loading = false;
    public long offset = 0;
    /**
     * Incremented by every refreshLogs. Each read captures it, and a read whose captured value no
     * longer matches returns or shows nothing, so pages of an old file list never appear.
     */
    private int generation = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        final AppScrollView view = new AppScrollView(requireContext()) {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);

                if (getChildCount() <= 0) {
                    return;
                }

                View child = getChildAt(getChildCount() - 1);
                // Pixels between the content's bottom and the viewport's bottom. For example,
                // child bottom 3000, height 1200 and scrollY 1800 give 0, which is the only value
                // that triggers the next page.
                final int delta = child.getBottom() - (getHeight() + getScrollY());

                if (delta == 0) {
                    loadNextPage(LogViewerFragment.this);
                }
            }
        };

        ScrollView scrollView = new ViewBuilder<>(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                .configure((item) -> {
                    item.setFillViewport(true);

                    ViewUtils.disableOverScroll(item);
                    ViewUtils.disableScrollBars(item);
                }).build();

        logView = new ViewBuilder<>(new TextView(requireContext()), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                .setTextSize(UiUtils.dpToPx(requireContext(), 16))
                .configure(this::styleLogView).build();

        scrollView.addView(logView);

        return scrollView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // refreshLogs dereferences actionBar, so this relies on onSetupActionBar having run before
        // the view is created.
        refreshLogs();
    }

    @Override
    public void onSetupActionBar(TYFActionBar actionBar) {
        super.onSetupActionBar(actionBar);

        // Kept for refreshLogs, which enables or disables action 0 by whether any log files exist.
        this.actionBar = actionBar;

        ActionBarHelper.setTitle(actionBar, 2131755199);

        actionBar.addAction(new TYFActionBar.ActionItem(UiUtils.getIconSize(), 0,
                        ActionItemFactory.create(requireContext(), R.drawable.action_bar_title, 2131755665),
                        getString(2131755026)),
                this::onExportClicked);

        actionBar.addAction(new TYFActionBar.ActionItem(UiUtils.getIconSize(), 0,
                        ActionItemFactory.create(requireContext(), androidx.core.R.drawable.italic, 2131755721),
                        getString(2131755057)),
                this::onZipClicked);
    }

    private void onExportClicked(View view) {
        // Passes the live list; showExportDialog does nothing for a null or empty list.
        showExportDialog(logFiles);
    }

    private void onZipClicked(View view) {
        // The copy keeps logFiles, whose size bounds the pager, at its own length.
        zipLogs(new ArrayList<>(logFiles));
    }

    private void styleLogView(TextView v) {
        /**
         * 设置日志视图文本的选择和样式特性
         * @param v TextView - 需要设置样式的目标文本视图
         */
        v.setTextIsSelectable(true);
        v.setTypeface(Typeface.MONOSPACE);

        float textSize = DimenUtils.getLogTextSize(requireContext());

        ViewStyles.setTextSize(v, textSize);
        ViewStyles.applyStyle(v);

        ViewUtils.setFocusable(v, false);
    }

    /**
     * Deletes each file in fileList that PathUtils accepts, counting the deletions on an IO
     * thread. The count arrives on the main thread, and refreshLogs reloads the view only if the
     * count is positive. A null or empty list does nothing. The subscription is bound to the view
     * lifecycle, so it ends with the view.
     */
    public void countLogFiles(List<File> fileList) {
        if (fileList == null) {
            return;
        }

        if (fileList.isEmpty()) {
            return;
        }

        Single.fromCallable(() -> {
            int count = 0;

            for (File file : fileList) {
                // Short-circuit: deletion is attempted only for files that pass the check, and
                // failed deletions are not counted.
                if (PathUtils.isValidFile(file) && file.delete()) {
                    count++;
                }
            }
            return count;
        }).subscribeOn(Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).to(AutoDisposeUtils.bind(getViewLifecycleOwner())).subscribe(
                (count) -> {
                    onFilesCounted(count);
                },
                Throwable::printStackTrace);
    }

    private void onFilesCounted(Integer count) {
        if (count <= 0) {
            return;
        }

        refreshLogs();
    }

    /**
     * Static entry point used by the scroll listener of the anonymous scroll view.
     */
    public static void loadNextPage(LogViewerFragment fragment) {
        fragment.loadNextChunk();
    }

    public final void showExportDialog(List<File> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        // Confirming runs onExportConfirmed, which deletes the listed files through countLogFiles.
        AlertDialogBuilder.create(requireContext())
                .setTitle(2131755026)
                .setMessage(getString(2131755210, new Object[]{"logs"}))
                .setPositiveButton(2131755026, (view, result) -> onExportConfirmed(list, view, result))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void onExportConfirmed(List<File> fileList, View view, AlertDialogBuilder.CheckedResult result) {
        countLogFiles(fileList);
    }

    /**
     * Shows a progress dialog that back presses and outside touches cannot cancel. On an IO thread
     * it writes device info to info.txt, appends that file to fileList and zips the whole list
     * into the log directory. The archive is named from the current local time in yyyyMMdd-HHmmss
     * form. The result comes back on the main thread to onZipFinished.
     */
    public final void zipLogs(List<File> fileList) {
        if (fileList.size() <= 0) {
            return;
        }

        final AlertDialogBuilder dialog = AlertDialogBuilder.create(requireContext())
                .setProgressMessage(2131755813)
                .setBackCancelable(false)
                .setCanceledOnTouchOutside(false);

        dialog.show();

        // The info file and the archive both go to the directory of the first file; the size check
        // above guarantees a first element.
        File logDir = fileList.get(0).getParentFile();
        String filename = "via-log-" + new SimpleDateFormat("yyyyMMdd-HHmmss",
                Locale.getDefault()).format(System.currentTimeMillis()) + ".zip";

        File zipFile = new File(logDir, filename);
        String info = KeyboardUtils.getDeviceInfo(requireContext());

        Observable.fromCallable(() -> {
                    File file = new File(logDir, "info.txt");
                    PathUtils.writeText(file, info);
                    // Appends info.txt to the passed list itself, which is a copy of logFiles
                    // when called from the action bar.
                    fileList.add(file);

                    return ZipUtils.zip(zipFile.getAbsolutePath(), fileList);
                }).subscribeOn(Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).to(AutoDisposeUtils.bind(getViewLifecycleOwner())).subscribe(
                (result) -> {
                    onZipFinished(zipFile, dialog, result);
                },
                (throwable) -> {
                    // On failure the dialog is only closed and nothing is shared.
                    dialog.dismiss();
                });
    }

    private void onZipFinished(File file, AlertDialogBuilder dialog, Boolean result) {
        // Sharing needs both a true result and an archive on disk; in every case the dialog is
        // dismissed afterwards.
        if (result && file.exists()) {
            if (!sendEmail(file)) {
                shareFile(file);
            }
        }
        dialog.dismiss();
    }

    /**
     * Sends the archive as an attachment through an ACTION_SEND intent with the rfc822 type, which
     * mail apps handle. Returns false when startActivity throws, for example when no app accepts
     * the intent, so that onZipFinished falls back to shareFile.
     */
    public final boolean sendEmail(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);

        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"feedback@mail.example"});
        intent.putExtra(Intent.EXTRA_TEXT, "");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Via Issue Report");

        Uri uri = Uri.fromFile(file);

        // From Android N, handing a file URI to another app throws, so a FileProvider content URI
        // with a read grant replaces it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(requireContext(), "mark.via.gp.provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        intent.putExtra(Intent.EXTRA_STREAM, uri);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Uses the same URI handling as sendEmail with a zip MIME type. Here startActivity is not
     * wrapped, so a failure propagates to the caller.
     */
    public final void shareFile(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/zip");

        Uri uri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(requireContext(), "mark.via.gp.provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        intent.putExtra(Intent.EXTRA_STREAM, uri);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Walks the Timber forest in order, takes the file path of each FileLogger tree and returns
     * only the paths that are existing, regular, non-empty files.
     */
    public final List<File> collectLogFiles() {
        List<File> logList = new ArrayList<>();

        for (timber.log.Timber.Tree sink : timber.log.Timber.forest()) {
            if (sink instanceof FileLogger) {
                logList.add(new File(((FileLogger) sink).getFilePath()));
            }
        }

        List<File> list = new ArrayList<>();
        for (File file : logList) {
            if (file.exists() && file.isFile() && file.length() > 0) {
                list.add(file);
            }
        }
        return list;
    }

    /**
     * Schedules one page read when none is pending and fileIndex points at a file. Once fileIndex
     * passes the last file, calls return without work, which ends paging.
     */
    public final void loadNextChunk() {
        if (loading) {
            return;
        }

        if (fileIndex < 0 || fileIndex >= logFiles.size()) {
            return;
        }

        loading = true;
        final int gen = generation;

        Observable.fromCallable(() -> {
            // The lock is the one refreshLogs takes, so the generation check and the cursor
            // updates inside readLogChunk cannot interleave with a reset; a stale generation
            // yields an empty string.
            synchronized (this) {
                return gen == generation ? readLogChunk() : "";
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).to(AutoDisposeUtils.bind(getViewLifecycleOwner())).subscribe(
                (text) -> {
                    // Checked again on the main thread because a refresh can happen between the
                    // read and its delivery.
                    if (gen == generation) {
                        appendLogText(text);
                    }
                },
                (std) -> {
                    timber.log.Timber.d(std);
                });
    }

    public final void refreshLogs() {
        logFiles = collectLogFiles();

        actionBar.setActionEnabled(0, !logFiles.isEmpty());

        logView.setText(KeyboardUtils.getDeviceInfo(requireContext()));
        logView.append("\n\n");

        synchronized (this) {
            // Taken under the reader's lock, so a read in progress finishes before the cursor
            // resets, and its result is then dropped by the generation check.
            generation++;
            fileIndex = 0;
            offset = 0;
        }
        // Clearing the flag lets the new generation start reading even while an older read is
        // still pending.
        loading = false;

        loadNextChunk();
    }

    /**
     * Runs on an IO thread, reading up to MAX_LINE lines of logFiles[fileIndex] from offset onward
     * and advancing the cursor. Example: offset 0 on a file of 200 lines of 39 characters returns
     * 128 lines and leaves offset at 5120. The next call skips 5120 characters and reads the last
     * 72 lines. It then hits end of file and moves fileIndex on with offset 0.
     */
    private Serializable readLogChunk() {
        /**
         * 读取当前日志文件的一个数据块并返回其内容。
         *
         * @return 返回读取到的日志文件内容。如果文件不存在则返回空内容。
         */
        StringBuilder builder = new StringBuilder();

        File file = logFiles.get(fileIndex);

        // A file removed since collection is stepped over; the empty builder appends nothing.
        if (!file.exists()) {
            fileIndex++;
            offset = 0;
            return builder;
        }

        try {
            FileInputStream fin = new FileInputStream(logFiles.get(fileIndex));
            try (InputStreamReader reader = new InputStreamReader(fin, "UTF-8")) {
                try (BufferedReader in = new BufferedReader(reader)) {
                    // skip returns how many characters it actually skipped, so offset drops to
                    // that number when the file is now shorter than the saved position.
                    offset = in.skip(offset);

                    String line = null;

                    for (int i = 0 ; i < MAX_LINE; i++) {
                        line = in.readLine();
                        if (line == null) {
                            break;
                        }

                        // One extra character accounts for the line terminator that readLine
                        // strips.
                        offset += line.length() + 1;
                        builder.append(line).append("\n");
                    }

                    // line is null only when the loop stopped at end of file. A file that ends
                    // exactly after MAX_LINE lines keeps the cursor; the next call reads null at
                    // once, returns nothing and advances.
                    if (line == null) {
                        fileIndex++;
                        offset = 0;
                    }
                }
            }

        } catch (IOException e) {
            // After an IO error the lines read so far are still returned, and the cursor keeps
            // what it advanced.
            e.printStackTrace();
        }
        return builder.toString();
    }

    private void appendLogText(Serializable text) {
        // Clearing the flag here is what allows the next scroll-triggered read.
        loading = false;

        // Text selection is switched off while appending and switched back on afterwards.
        logView.setTextIsSelectable(false);
        logView.append((CharSequence) text);
        logView.setTextIsSelectable(true);
    }
}
