/*
 * Configures one View through chained calls and hands it back from build(). The layout parameters
 * are kept in a separate object that is created lazily and attached to the view only in build().
 * Direct view properties such as id, padding, background, text and tag are set on the view at
 * once. Size, weight, gravity, margins and RelativeLayout rules edit the pending params instead.
 * Calls that need a parent-specific params class convert the pending object, carrying width,
 * height and margins over, so the last such call decides which class the view ends up with.
 */
package lib.common.ui.builder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.function.Consumer;

/**
 * Sets up one view fluently and returns it from {@link #build()}. Every setter returns the
 * builder. Where a method takes a unit it is a {@code TypedValue.COMPLEX_UNIT_*} (1 = dip); every
 * other size is in pixels. Layout settings go to the layout params, which {@link #build()} applies.
 */
public class ViewBuilder<V extends View> {

    /**
     * Setters change this instance immediately, not at build time; build() only adds the params.
     */
    private final V view;
    /**
     * Null until a layout call needs it; the conversion helpers may replace it with a copy of
     * another LayoutParams subclass, so an outside reference to the old object stops being
     * current.
     */
    private ViewGroup.LayoutParams params;

    /** Starts with no layout params; size, width and height create them. */
    public ViewBuilder(V view) {
        this.view = view;
    }

    public ViewBuilder(V view, ViewGroup.LayoutParams params) {
        this.view = view;
        // The caller's params are edited in place until a conversion helper swaps in a copy of
        // another class.
        this.params = params;
    }

    /** Applies the layout params and returns the view. */
    public V build() {
        // Without any layout call the view keeps whatever params it already has.
        if (params != null) {
            view.setLayoutParams(params);
        }
        return view;
    }

    public V get() {
        // Same as build(), so calling it again re-applies the current params.
        return build();
    }

    public V view() {
        return build();
    }

    /** Runs {@code action} on the view. */
    public ViewBuilder<V> apply(Consumer<V> action) {
        // Runs at once on the view, so the action sees only settings made by earlier calls.
        action.accept(view);
        return this;
    }

    public ViewBuilder<V> configure(Consumer<V> action) {
        return apply(action);
    }

    public ViewBuilder<V> init(Consumer<V> action) {
        return apply(action);
    }

    // ---- id ----

    public ViewBuilder<V> id(int id) {
        view.setId(id);
        return this;
    }

    public ViewBuilder<V> setId(int id) {
        return id(id);
    }

    // ---- size ----

    public ViewBuilder<V> size(int width, int height) {
        // Values go straight into the params, so they are raw pixels or the MATCH_PARENT and
        // WRAP_CONTENT constants.
        ViewGroup.LayoutParams lp = params();
        lp.width = width;
        lp.height = height;
        return this;
    }

    public ViewBuilder<V> setSize(int width, int height) {
        return size(width, height);
    }

    public ViewBuilder<V> width(int width) {
        // On first use the params start as WRAP_CONTENT in both directions, so setting only the
        // width leaves the height wrapping.
        params().width = width;
        return this;
    }

    public ViewBuilder<V> setWidth(int width) {
        return width(width);
    }

    public ViewBuilder<V> height(int height) {
        params().height = height;
        return this;
    }

    public ViewBuilder<V> setHeight(int height) {
        return height(height);
    }

    public ViewBuilder<V> widthInUnit(int value, int unit) {
        // Value comes before unit here, the reverse of paddingHorizontal and marginTop; for
        // example, widthInUnit(100, COMPLEX_UNIT_DIP) at density 2.0 gives 200 px.
        return width(toPx(unit, value));
    }

    public ViewBuilder<V> heightInUnit(int value, int unit) {
        return height(toPx(unit, value));
    }

    public ViewBuilder<V> setMinWidth(int minWidth) {
        // The minimum is a view property in pixels, so it survives later params conversions.
        view.setMinimumWidth(minWidth);
        return this;
    }

    public ViewBuilder<V> setMinHeight(int minHeight) {
        view.setMinimumHeight(minHeight);
        return this;
    }

    // ---- place in the parent ----

    /** LinearLayout weight. */
    public ViewBuilder<V> weight(float weight) {
        // Converts the pending params to LinearLayout params first; width, height, margins and a
        // gravity set earlier through FrameLayout params carry over, but RelativeLayout rules do
        // not.
        linearParams().weight = weight;
        return this;
    }

    public ViewBuilder<V> setWeight(float weight) {
        return weight(weight);
    }

    /**
     * Layout gravity of the view in its parent. LinearLayout params keep it; any other params become
     * FrameLayout params, so a view for a LinearLayout is given LinearLayout params first.
     */
    public ViewBuilder<V> gravity(int gravity) {
        ViewGroup.LayoutParams lp = params();
        // After weight(1), gravity(CENTER) sets the LinearLayout gravity; called before weight, it
        // makes FrameLayout params whose gravity weight later copies across.
        if (lp instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) lp).gravity = gravity;
        } else {
            // Turning RelativeLayout params into FrameLayout params here drops their rules.
            frameParams().gravity = gravity;
        }
        return this;
    }

    public ViewBuilder<V> layoutGravity(int gravity) {
        return gravity(gravity);
    }

    public ViewBuilder<V> setGravity(int gravity) {
        return gravity(gravity);
    }

    // ---- padding ----

    public ViewBuilder<V> padding(int px) {
        // Pixels on all four sides, replacing any earlier padding.
        view.setPadding(px, px, px, px);
        return this;
    }

    public ViewBuilder<V> padding(int value, int unit) {
        // Value first, then unit; for example, padding(8, COMPLEX_UNIT_DIP) is 24 px at density
        // 3.0.
        return padding(toPx(unit, value));
    }

    public ViewBuilder<V> setPadding(int px) {
        return padding(px);
    }

    public ViewBuilder<V> setPadding(int left, int top, int right, int bottom, int unit) {
        // Unit comes last; each side is converted and rounded separately.
        view.setPadding(toPx(unit, left), toPx(unit, top), toPx(unit, right), toPx(unit, bottom));
        return this;
    }

    public ViewBuilder<V> paddingHorizontal(int px) {
        // Keeps the current top and bottom padding, so calls on different sides combine.
        view.setPadding(px, view.getPaddingTop(), px, view.getPaddingBottom());
        return this;
    }

    /**
     * Unit first, value second.
     */
    public ViewBuilder<V> paddingHorizontal(int unit, int value) {
        return paddingHorizontal(toPx(unit, value));
    }

    public ViewBuilder<V> horizontalPadding(int unit, int value) {
        return paddingHorizontal(unit, value);
    }

    public ViewBuilder<V> setHorizontalPadding(int unit, int value) {
        return paddingHorizontal(unit, value);
    }

    public ViewBuilder<V> paddingVertical(int px) {
        view.setPadding(view.getPaddingLeft(), px, view.getPaddingRight(), px);
        return this;
    }

    public ViewBuilder<V> paddingVertical(int unit, int value) {
        return paddingVertical(toPx(unit, value));
    }

    public ViewBuilder<V> verticalPadding(int unit, int value) {
        return paddingVertical(unit, value);
    }

    public ViewBuilder<V> setVerticalPadding(int unit, int value) {
        return paddingVertical(unit, value);
    }

    public ViewBuilder<V> paddingLeft(int px) {
        view.setPadding(px, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        return this;
    }

    public ViewBuilder<V> setPaddingLeft(int px) {
        return paddingLeft(px);
    }

    public ViewBuilder<V> paddingTop(int px) {
        view.setPadding(view.getPaddingLeft(), px, view.getPaddingRight(), view.getPaddingBottom());
        return this;
    }

    public ViewBuilder<V> setPaddingTop(int px) {
        return paddingTop(px);
    }

    public ViewBuilder<V> paddingRight(int px) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), px, view.getPaddingBottom());
        return this;
    }

    public ViewBuilder<V> setPaddingRight(int px) {
        return paddingRight(px);
    }

    public ViewBuilder<V> paddingBottom(int px) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), px);
        return this;
    }

    public ViewBuilder<V> setPaddingBottom(int px) {
        return paddingBottom(px);
    }

    public ViewBuilder<V> paddingStart(int px) {
        // Uses relative padding, so start maps to left or right by layout direction; the current
        // top, end and bottom are read back and kept.
        view.setPaddingRelative(px, view.getPaddingTop(), view.getPaddingEnd(),
                view.getPaddingBottom());
        return this;
    }

    public ViewBuilder<V> paddingEnd(int px) {
        view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(), px,
                view.getPaddingBottom());
        return this;
    }

    // ---- margins ----

    /** Margins in {@code unit}, the unit last. */
    public ViewBuilder<V> setMargins(int left, int top, int right, int bottom, int unit) {
        // Unit last, unlike marginTop(unit, value) and marginBottom(unit, value), which take it
        // first.
        marginParams().setMargins(toPx(unit, left), toPx(unit, top), toPx(unit, right),
                toPx(unit, bottom));
        return this;
    }

    public ViewBuilder<V> margins(int left, int top, int right, int bottom, int unit) {
        return setMargins(left, top, right, bottom, unit);
    }

    public ViewBuilder<V> marginTop(int px) {
        // Pixels; the unit overload below converts and forwards here.
        marginParams().topMargin = px;
        return this;
    }

    public ViewBuilder<V> marginTop(int unit, int value) {
        return marginTop(toPx(unit, value));
    }

    public ViewBuilder<V> bottomMargin(int px) {
        marginParams().bottomMargin = px;
        return this;
    }

    public ViewBuilder<V> marginBottom(int unit, int value) {
        return bottomMargin(toPx(unit, value));
    }

    public ViewBuilder<V> marginStart(int px) {
        // A relative margin, resolved to left or right from the layout direction.
        marginParams().setMarginStart(px);
        return this;
    }

    public ViewBuilder<V> marginEnd(int px) {
        marginParams().setMarginEnd(px);
        return this;
    }

    /** Left and right margin. */
    public ViewBuilder<V> horizontalMargin(int unit, int value) {
        // Sets the absolute left and right margins, not start and end.
        int px = toPx(unit, value);
        ViewGroup.MarginLayoutParams lp = marginParams();
        lp.leftMargin = px;
        lp.rightMargin = px;
        return this;
    }

    // ---- RelativeLayout rules ----

    /**
     * RelativeLayout rules towards {@code anchorId} as bit flags: 1 align start, 2 end of,
     * 4 start of, 8 align end, 16 align top, 32 below, 64 above, 128 align bottom.
     */
    public ViewBuilder<V> rule(int flags, int anchorId) {
        // Converts to RelativeLayout params, dropping any weight or layout gravity set before. For
        // example, rule(32 | 1, id) places the view below the anchor with its start edge aligned
        // to the anchor's start.
        RelativeLayout.LayoutParams lp = relativeParams();
        if ((flags & 1) != 0) lp.addRule(RelativeLayout.ALIGN_START, anchorId);
        if ((flags & 2) != 0) lp.addRule(RelativeLayout.END_OF, anchorId);
        if ((flags & 4) != 0) lp.addRule(RelativeLayout.START_OF, anchorId);
        if ((flags & 8) != 0) lp.addRule(RelativeLayout.ALIGN_END, anchorId);
        if ((flags & 16) != 0) lp.addRule(RelativeLayout.ALIGN_TOP, anchorId);
        if ((flags & 32) != 0) lp.addRule(RelativeLayout.BELOW, anchorId);
        if ((flags & 64) != 0) lp.addRule(RelativeLayout.ABOVE, anchorId);
        if ((flags & 128) != 0) lp.addRule(RelativeLayout.ALIGN_BOTTOM, anchorId);
        return this;
    }

    public ViewBuilder<V> align(int flags, int anchorId) {
        return rule(flags, anchorId);
    }

    public ViewBuilder<V> alignTo(int flags, int anchorId) {
        return rule(flags, anchorId);
    }

    /** Aligns to the parent: 1 top, 8 end, 128 bottom. */
    public ViewBuilder<V> alignParent(int flags) {
        RelativeLayout.LayoutParams lp = relativeParams();
        // These bits have their own meaning: 1 is parent top here, though it means align start in
        // rule; every other bit is ignored.
        if ((flags & 1) != 0) lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        if ((flags & 8) != 0) lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        if ((flags & 128) != 0) lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        return this;
    }

    // ---- background ----

    public ViewBuilder<V> background(Drawable drawable) {
        view.setBackground(drawable);
        return this;
    }

    /** An attr id is resolved from the theme; any other id is loaded as a drawable (0 clears). */
    public ViewBuilder<V> background(int id) {
        Context context = view.getContext();
        // Id 0 skips the type lookup and reaches setBackgroundResource(0), which removes the
        // background; an id that names no resource makes getResourceTypeName throw
        // Resources.NotFoundException.
        if (id != 0 && "attr".equals(context.getResources().getResourceTypeName(id))) {
            TypedValue value = new TypedValue();
            if (context.getTheme().resolveAttribute(id, value, true)) {
                // An attribute that points to a resource is loaded as a drawable, and one holding
                // a literal colour becomes a colour background. An unresolved attribute or any
                // other value leaves the background unchanged.
                if (value.resourceId != 0) {
                    view.setBackground(context.getDrawable(value.resourceId));
                } else if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                        && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                    view.setBackgroundColor(value.data);
                }
            }
        } else {
            view.setBackgroundResource(id);
        }
        return this;
    }

    public ViewBuilder<V> backgroundResource(int id) {
        return background(id);
    }

    public ViewBuilder<V> backgroundAttr(int id) {
        return background(id);
    }

    public ViewBuilder<V> setBackground(int id) {
        return background(id);
    }

    public ViewBuilder<V> backgroundColor(int color) {
        // Takes an ARGB colour value, not a resource id; background(int) handles colour resources.
        view.setBackgroundColor(color);
        return this;
    }

    // ---- other view properties ----

    /** Stores the number as the view's tag. */
    public ViewBuilder<V> setTag(int tag) {
        // The int is boxed to an Integer and stored as the plain tag, replacing any previous one.
        view.setTag(tag);
        return this;
    }

    public ViewBuilder<V> visibility(int visibility) {
        view.setVisibility(visibility);
        return this;
    }

    public ViewBuilder<V> clickable(boolean clickable) {
        view.setClickable(clickable);
        return this;
    }

    public ViewBuilder<V> contentDescription(CharSequence description) {
        view.setContentDescription(description);
        return this;
    }

    public ViewBuilder<V> setContentDescriptionId(int descriptionRes) {
        return contentDescription(view.getContext().getText(descriptionRes));
    }

    /** Text colour of a TextView. */
    public ViewBuilder<V> setTextColor(int color) {
        // Views that are not TextViews are skipped silently; setTextSize and setSpan behave the
        // same way.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
        return this;
    }

    /** Text size of a TextView, in pixels. */
    public ViewBuilder<V> setTextSize(int px) {
        // COMPLEX_UNIT_PX stops the text view from scaling the value again by density or font
        // scale.
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        }
        return this;
    }

    /** Line span of a TextView: at least {@code minLines}, at most {@code maxLines}. */
    public ViewBuilder<V> setSpan(int minLines, int maxLines) {
        if (view instanceof TextView) {
            ((TextView) view).setMinLines(minLines);
            ((TextView) view).setMaxLines(maxLines);
        }
        return this;
    }

    /** Space between the children of a LinearLayout (kept in its own orientation). */
    public ViewBuilder<V> setOrientation(int unit, int value) {
        // Only delegates to spacing; the layout's orientation is not changed.
        return spacing(unit, value);
    }

    /** Space between the children of a LinearLayout. */
    public ViewBuilder<V> spacing(int unit, int value) {
        // Any other view type is left unchanged.
        if (view instanceof LinearLayout) {
            int px = toPx(unit, value);
            // A square px-by-px drawable shown only between children gives the same gap for
            // horizontal and vertical layouts, and none before the first or after the last child;
            // for example, 8 dip at density 2.0 is a 16 px gap.
            GradientDrawable divider = new GradientDrawable();
            divider.setSize(px, px);
            LinearLayout layout = (LinearLayout) view;
            layout.setDividerDrawable(divider);
            layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        }
        return this;
    }

    // ---- helpers ----

    private int toPx(int unit, int value) {
        // applyDimension returns a float that is rounded to the nearest pixel; for example, 10 dip
        // at density 1.5 is 15 px, and 1 dip at density 0.75 becomes 1 px.
        return Math.round(TypedValue.applyDimension(unit, value,
                view.getResources().getDisplayMetrics()));
    }

    private ViewGroup.LayoutParams params() {
        // The default is MarginLayoutParams, so margins can be set without a conversion.
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return params;
    }

    private ViewGroup.MarginLayoutParams marginParams() {
        ViewGroup.LayoutParams lp = params();
        // Only params passed to the constructor can be a plain LayoutParams; wrapping them copies
        // width and height and starts every margin at zero.
        if (!(lp instanceof ViewGroup.MarginLayoutParams)) {
            params = new ViewGroup.MarginLayoutParams(lp);
        }
        return (ViewGroup.MarginLayoutParams) params;
    }

    private LinearLayout.LayoutParams linearParams() {
        if (!(params() instanceof LinearLayout.LayoutParams)) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(marginParams());
            // Layout gravity stored in FrameLayout params is copied so that a gravity call made
            // before weight is kept.
            if (params instanceof FrameLayout.LayoutParams) {
                lp.gravity = ((FrameLayout.LayoutParams) params).gravity;
            }
            params = lp;
        }
        return (LinearLayout.LayoutParams) params;
    }

    private FrameLayout.LayoutParams frameParams() {
        if (!(params() instanceof FrameLayout.LayoutParams)) {
            // Copies width, height and margins only; RelativeLayout rules are not carried over.
            params = new FrameLayout.LayoutParams(marginParams());
        }
        return (FrameLayout.LayoutParams) params;
    }

    private RelativeLayout.LayoutParams relativeParams() {
        if (!(params() instanceof RelativeLayout.LayoutParams)) {
            // Copies width, height and margins; weight and gravity from earlier calls are not
            // carried over.
            params = new RelativeLayout.LayoutParams(marginParams());
        }
        return (RelativeLayout.LayoutParams) params;
    }
}
