/*
 * Binds each HistoryItem into a grid cell made of a fixed-size picture box and a title label. The
 * constructor computes the thumbnail size and corner radius once from the favorite design and the
 * screen density; onCreateItemView applies them to each new cell, and bindView fills the box with
 * either a loaded thumbnail or a text placeholder. Clicks on a cell's remove view go to the
 * listener set through setOnRemoveClickListener, together with that cell's current position.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cocos.service.R;

import common.list.LayoutInflaters;
import lib.common.ui.list.ListViewHolder;
import common.list.RecyclerAdapter;
import lib.support.ui.util.ColorUtils;
import lib.support.ui.util.DimenUtils2;
import lib.support.ui.util.StringUtils;

import app.common.graphics.ImageUtils;
import app.common.util.PictureUtils;
import app.data.model.HistoryItem;
import app.browser.design.info.FavoriteDesignInfo;

import java.util.List;

public class GalleryAdapter extends RecyclerAdapter<HistoryItem> {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public final int thumbWidth;
    public final int thumbHeight;
    public final int cornerRadius;
    public final String basePath;
    public final boolean tinted;
    public final boolean noThumbnail;
    public OnItemClickListener listener;

    @SuppressLint("WrongConstant")
    public GalleryAdapter(List<HistoryItem> data, String basePath, FavoriteDesignInfo favoriteDesign, Resources resources) {
        super(LayoutInflaters.fromLayout(R.layout.activity_picture_select), data);
        this.basePath = basePath;
        // The local width takes the design height and height takes the design width; they are
        // crossed back at the assignments below, so thumbWidth comes from the design width and
        // thumbHeight from the design height.
        int width = favoriteDesign.getHeight();
        int height = favoriteDesign.getWidth();
        // A zero side copies the other side, and both zero fall back to 54: a design of 0 by 60
        // gives 60 by 60.
        width = width == 0 ? height : width;
        height = height == 0 ? width : height;
        if (width == 0) {
            width = 54;
            height = width;
        }
        float factor = resources.getDisplayMetrics().density;
        // Density scaling plus 0.5 rounds to the nearest pixel: 54 at density 2.0 gives (int)
        // 108.5 = 108.
        this.thumbWidth = (int)((height * factor) + 0.5F);
        this.thumbHeight = (int)((width * factor) + 0.5F);
        // getCornerRadius is used as a percentage of half the shorter side: 50 with a 108 by 108
        // thumbnail gives 0.5 * 108 / 2 = 27 px.
        this.cornerRadius = (int)((favoriteDesign.getCornerRadius() / 100.0F) * Math.min(this.thumbHeight, this.thumbWidth) / 2);
        this.tinted = favoriteDesign.isTinted();
        this.noThumbnail = favoriteDesign.isNoThumbnail();
    }

    @Override
    public void onCreateItemView(View itemView) {
        super.onCreateItemView(itemView);
        TextView pictureView = (TextView)itemView.findViewById(R.id.picture);
        if (this.tinted) {
            pictureView.setTextColor(ColorUtils.getAttrColor(itemView.getContext(), 2130968609));
        }
        ViewGroup.LayoutParams layoutParams = pictureView.getLayoutParams();
        layoutParams.height = thumbHeight;
        layoutParams.width = thumbWidth;
        pictureView.setLayoutParams(layoutParams);

        TextView labelView = (TextView)itemView.findViewById(R.id.label);
        layoutParams = labelView.getLayoutParams();
        layoutParams.width = thumbWidth;
        labelView.setLayoutParams(layoutParams);
    }

    @Override
    public void bindView(ListViewHolder holder, HistoryItem item, int position) {
        holder.setText(R.id.label, item.getTitle());
        // With noThumbnail set, the loader is never called and every cell takes the placeholder
        // branch.
        Drawable drawable = noThumbnail ? null : PictureUtils.loadThumbnail(basePath, item.getPath(),
                thumbWidth, thumbHeight, cornerRadius);
        if (drawable == null) {
            // getTitle() must not be null here, since length() is called on it.
            if (item.getTitle().length() > 0) {
                holder.setText(R.id.picture, StringUtils.abbreviate(item.getTitle()));
            } else {
                holder.setText(R.id.picture, "");
            }
            // Untinted cells get a rounded placeholder whose color is derived from the item path;
            // tinted cells clear the background and rely on the text color set in
            // onCreateItemView.
            if (!tinted) {
                DimenUtils2.setBackground(holder.getView(R.id.picture),
                    PictureUtils.getPlaceholder(cornerRadius, ImageUtils.getColor(item.getPath())));
            } else {
                DimenUtils2.setBackground(holder.getView(R.id.picture), null);
            }
        } else {
            holder.setText(R.id.picture, "");
            DimenUtils2.setBackground(holder.getView(R.id.picture), drawable);
        }

        // The listener is replaced on every bind and reads the position at click time, so it
        // reflects moves since binding; it can be RecyclerView.NO_POSITION (-1) for a cell that is
        // no longer bound.
        holder.getView(R.id.remove).setOnClickListener(view -> notifyItemClick(holder, view));
    }

    private void notifyItemClick(ListViewHolder holder, View view) {
        OnItemClickListener listener = this.listener;
        if (listener != null) {
            listener.onItemClick(view, holder.getBindingAdapterPosition());
        }
    }

    public int getThumbWidth() {
        return thumbWidth;

    }

    public void setOnRemoveClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
