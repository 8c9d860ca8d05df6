/*
 * Shows a PDF by opening a file descriptor for a Uri, wrapping it in a PdfRenderer and giving the
 * list a new adapter. The adapter's item count is the renderer's page count, and each bind renders
 * one page into a white bitmap sized to the list's width. The renderer and descriptor are shared
 * state that close() releases. Detaching from the window closes them and remembers whether a
 * document was open, so attaching again reopens the same Uri. open() installs a new adapter even
 * when the document failed to open, so the list then shows zero pages.
 */
package mark.via.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;

/**
 * Shows a PDF document as a vertical list of its pages, each rendered to the width of the view.
 */
public class PdfViewer extends RecyclerView {
    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;
    private Uri uri;
    /** The document was open at detach, so attach opens it again. */
    private boolean reopen;

    public PdfViewer(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setBackgroundColor(Color.GRAY);
    }

    /**
     * Opens the document (a content or file Uri, or a plain path as the saved pages give); a
     * document that cannot be read leaves the viewer empty.
     */
    public void open(Uri uri) {
        // The Uri is stored before anything can fail, so onAttachedToWindow can reopen it later.
        this.uri = uri;
        // Releases any earlier document first, so a second open does not leave the old renderer
        // and descriptor open.
        close();
        try {
            // A Uri with no scheme is treated as a plain file path and opened directly; any other
            // Uri goes through the content resolver, whose result is checked for null below.
            descriptor = uri.getScheme() == null
                    ? ParcelFileDescriptor.open(new java.io.File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY)
                    : getContext().getContentResolver().openFileDescriptor(uri, "r");
            if (descriptor != null) {
                renderer = new PdfRenderer(descriptor);
            }
        } catch (IOException | SecurityException | IllegalArgumentException e) {
            // Releases whatever was half opened, for example a descriptor whose content is not a
            // valid PDF, leaving the renderer null and the list empty.
            close();
        }
        setAdapter(new PageAdapter());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (reopen) {
            reopen = false;
            open(uri);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only a document that was actually open is remembered; a failed or never-opened one is
        // not retried on attach.
        reopen = renderer != null;
        close();
    }

    /**
     * Closes the renderer before its descriptor and nulls both, so calling it twice or with
     * nothing open does nothing.
     */
    private void close() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException ignored) {
            }
            descriptor = null;
        }
    }

    private class PageAdapter extends Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView page = new ImageView(parent.getContext());
            page.setAdjustViewBounds(true);
            page.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int gap = (int) (4 * getResources().getDisplayMetrics().density);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(0, gap, 0, gap);
            page.setLayoutParams(params);
            return new ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ImageView view = (ImageView) holder.itemView;
            // Clears the page a recycled view last showed, so nothing stale remains if no document
            // is open.
            view.setImageBitmap(null);
            if (renderer == null) {
                return;
            }
            // PdfRenderer allows only one open page at a time, so each bind opens its page and
            // closes it in the finally block.
            PdfRenderer.Page page = renderer.openPage(position);
            try {
                // Before the first layout the view's width is 0, so the screen width is used
                // instead.
                int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
                // Keeps the page's aspect ratio and multiplies in long to avoid int overflow. For
                // example, width 1080 and a 612x792 page give 1080*792/612 = 1397. The two max(1,
                // …) calls guard against a zero page width and a zero bitmap height.
                int height = Math.max(1, (int) ((long) width * page.getHeight() / Math.max(1, page.getWidth())));
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // Filled white before rendering so the page has a paper background rather than
                // letting the grey list background show through.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                view.setImageBitmap(bitmap);
            } finally {
                page.close();
            }
        }

        @Override
        public int getItemCount() {
            return renderer == null ? 0 : renderer.getPageCount();
        }
    }
}
