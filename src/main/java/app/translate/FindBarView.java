/*
 * Builds the find-in-page bar in code as a horizontal row: a text field that takes the spare
 * width, a match-count label, and three square icon buttons for previous, next and close, added
 * left to right. The five view ids are static, so every instance shares them and
 * FindInPageFragment finds each child by these constants. The bar only lays out and styles its
 * children. Click handling, the text watcher and showing or hiding the count are all attached
 * later by FindInPageFragment.
 */
package app.translate;

import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.R;

import lib.support.ui.util.ColorUtils;
import lib.ui.kit.util.DimenUtils;
import lib.support.ui.util.DimenUtils2;
import lib.common.ui.builder.ViewBuilder;

import app.icons.ActionItemFactory;
import app.core.common.theme.FontSizes;
import app.links.ViewUtils;

public class FindBarView extends LinearLayout {

    /**
     * The ids are generated once, when the class is initialised, and stay fixed for the life of
     * the process. They must not be saved and compared across restarts.
     */
    public static final int inputId = DimenUtils2.generateViewId();
    public static final int countId = DimenUtils2.generateViewId();
    public static final int nextId = DimenUtils2.generateViewId();
    public static final int prevId = DimenUtils2.generateViewId();
    public static final int closeId = DimenUtils2.generateViewId();

    /**
     * Every constructor leads to the three-argument one, so initViews runs exactly once per
     * instance, whether the view is built in code or inflated.
     */
    public FindBarView(Context context) {
        this(context, null);
    }

    public FindBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FindBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    /**
     * Each call adds five more children, so it must run only once per instance. The constructor
     * already makes that call.
     */
    public final void initViews() {
        Context context = getContext();
        // The sides get 16 dp of padding and the top and bottom get none, so the bar's height
        // comes entirely from the layout params its parent gives it.
        setPadding(
                DimenUtils2.dpToPx(context, 16),
                0,
                DimenUtils2.dpToPx(context, 16),
                0
        );
        // Children have different heights: the label fills the full height, the buttons are a
        // fixed square and the input wraps its content. Centering vertically puts them all on one
        // line.
        setGravity(Gravity.CENTER_VERTICAL);

        // A width of 0 with weight 1 makes LinearLayout give the input whatever width is left
        // after the label and the three buttons have been measured.
        EditText input = new ViewBuilder<>(
                new EditText(context),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
                .id(inputId)
                .weight(1)
                .background(
                        DimenUtils.getDrawable(context, R.drawable.accessibility_custom_action_25)
                )
                .paddingHorizontal(DimenUtils2.dpToPx(context, 8))
                .paddingVertical(DimenUtils2.dpToPx(context, 4))
                .apply(editText -> {
                    editText.setHint(2131755033);
                    // setImportantForAutofill exists only from API 26, so older devices skip it.
                    // Opting out keeps autofill suggestions from popping over the search field.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        editText.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
                    }
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    editText.setMaxLines(1);
                    // Because all text is selected on focus, typing after tapping back into the
                    // field replaces the previous query instead of appending to it.
                    editText.setSelectAllOnFocus(true);
                    editText.setSingleLine();
                    editText.setTextColor(ColorUtils.resolveColor(context,
                            2130968609));
                    editText.setHintTextColor(ColorUtils.resolveColor(context,
                            2130968610));
                    // COMPLEX_UNIT_PX means the value is taken as raw pixels, so no further
                    // density or font scaling is applied.
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontSizes.getPrimaryTextSize(context));
                    ViewUtils.styleEditText(editText);
                })
                .build();
        // The label fills the bar's height and centres its text vertically, so the count lines up
        // with the input. The fragment switches it between VISIBLE and GONE.
        TextView count = new ViewBuilder<>(
                new TextView(context),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
                .id(countId)
                .padding(DimenUtils2.dpToPx(context, 4))
                .apply(tv -> {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontSizes.getSecondaryTextSize(context));
                    tv.setTextColor(ColorUtils.resolveColor(context, 2130968610));
                    tv.setGravity(Gravity.CENTER_VERTICAL);
                })
                .build();
        // One size is used for both width and height, which keeps each button square. The second
        // dimension insets the icon inside the shared clickable background.
        final int btnSize = DimenUtils.getDimensionPixelSize(context, com.cocos.service.R.dimen.abc_btn_check_material_anim);
        final int clickBgPadding = DimenUtils.getDimensionPixelSize(context, com.cocos.service.R.dimen.abc_btn_borderless_material);
        ImageView prev = new ViewBuilder<>(
                new ImageView(context),
                new LinearLayout.LayoutParams(btnSize, btnSize)
        )
                .id(prevId)
                .background(
                        DimenUtils.getDrawable(context, R.drawable.accessibility_custom_action_18)
                )
                .padding(clickBgPadding)
                .apply(imageView -> {
                    // Clickable and focusable let the background show press and focus states. The
                    // actual click listener is set by the fragment through prevId.
                    imageView.setClickable(true);
                    imageView.setFocusable(true);
                    imageView.setContentDescription(context.getString(2131755319));

                    imageView.setImageDrawable(
                            ActionItemFactory.createIcon(context, com.cocos.service.R.drawable.contentPanel, 2131755714)
                    );
                    // The colour filter tints the icon with a theme-resolved colour, so the icon
                    // follows the current theme whatever the drawable's own colour is.
                    imageView.setColorFilter(ColorUtils.resolveColor(context,
                            2130968607));
                })
                .build();
        // Matches the previous button in size, background, padding and tint. Only the id, content
        // description and icon differ.
        ImageView next = new ViewBuilder<>(
                new ImageView(context),
                new LinearLayout.LayoutParams(btnSize, btnSize)
        )
                .id(nextId)
                .background(
                        DimenUtils.getDrawable(context, R.drawable.accessibility_custom_action_18)
                )
                .padding(clickBgPadding)
                .apply(imageView -> {
                    imageView.setClickable(true);
                    imageView.setFocusable(true);
                    imageView.setContentDescription(context.getString(2131755318));

                    imageView.setImageDrawable(
                            ActionItemFactory.createIcon(context, com.cocos.service.R.drawable.com_facebook_smart_instructions_or, 2131755713)
                    );
                    imageView.setColorFilter(ColorUtils.resolveColor(context,
                            2130968607));
                })
                .build();
        ImageView close = new ViewBuilder<>(
                new ImageView(context),
                new LinearLayout.LayoutParams(btnSize, btnSize)
        )
                .id(closeId)
                .background(
                        DimenUtils.getDrawable(context, R.drawable.accessibility_custom_action_18)
                )
                .padding(clickBgPadding)
                .apply(imageView -> {
                    imageView.setClickable(true);
                    imageView.setFocusable(true);
                    // The close button reuses the platform's cancel string as its accessibility
                    // label.
                    imageView.setContentDescription(context.getString(android.R.string.cancel));

                    imageView.setImageDrawable(
                            ActionItemFactory.createIcon(context, com.cocos.service.R.drawable.action_bar_root, 2131755663)
                    );
                    imageView.setColorFilter(ColorUtils.resolveColor(context,
                            2130968607));
                })
                .build();

        // The order of addView calls is the on-screen order, from left to right.
        addView(input);
        addView(count);
        addView(prev);
        addView(next);
        addView(close);
    }

}
