/*
 * Builds a single-row title bar: a fixed-width leading icon, a text label that fills the remaining
 * width, and a fixed-width close button. All three are created in initViews during construction
 * and exposed through public fields and getters for callers to fill and wire up.
 */
package app.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cocos.service.R;

import lib.ui.kit.util.DimenUtils;
import lib.support.ui.util.DimenUtils2;
import lib.common.ui.builder.ViewBuilder;

import app.icons.ActionItemFactory;
import app.style.ViewStyles;
import app.style.AppStyle;
import app.links.ViewUtils;

public class TitleBar extends LinearLayout {

	public ImageView iconView;
	public ImageView closeView;
	public TextView textView;

	public TitleBar(Context context) {

		this(context, null);
	}

	public TitleBar(Context context, AttributeSet attrs) {

		this(context, attrs, 0);
	}

	public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {

		super(context, attrs, defStyleAttr);
		initViews();
	}

	/**
	 * No drawable is set on the icon view here, and it is hidden from accessibility; the close
	 * view carries a content description instead.
	 */
	public final void initViews() {

		setOrientation(HORIZONTAL);

		//icon
		iconView = (ImageView) new ViewBuilder<>(new ImageView(getContext()), new LinearLayout.LayoutParams(DimenUtils.getDimen(getContext(), R.dimen.abc_text_select_handle_left_mtrl), ViewGroup.LayoutParams.MATCH_PARENT)).setMinWidth(DimenUtils.getDimen(getContext(), R.dimen.abc_text_cursor_material)).apply(view -> {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			}
		}).build();

		//textView
		textView = (TextView) new ViewBuilder<>(new TextView(getContext()), new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT)).setWeight(1).apply(this::styleTextView).build();

		//close
		closeView = (ImageView) new ViewBuilder<>(new ImageView(getContext()), new LinearLayout.LayoutParams(DimenUtils.getDimen(getContext(), R.dimen.abc_text_select_handle_left_mtrl), ViewGroup.LayoutParams.MATCH_PARENT)).setMinWidth(DimenUtils.getDimen(getContext(), R.dimen.abc_text_cursor_material)).setContentDescriptionId(2131755482).setTag(androidx.activity.R.id.accessibility_custom_action_18).apply(this::styleIconView).build();

		//add views
		addView(iconView);
		// Added between the icon and the close button so that, with weight 1 and zero width, it
		// takes all the space the two fixed-width views leave.
		addView(textView);
		addView(closeView);
	}

	/**
	 * A single line with a 24 dp horizontal fading edge keeps long titles on one row, fading where
	 * they are cut.
	 */
	private void styleTextView(TextView textView) {

		ViewStyles.applyStyle(textView, AppStyle.getTextStyle(getContext()));
		textView.setSingleLine();
		textView.setGravity(Gravity.CENTER_VERTICAL);

		textView.setFadingEdgeLength(DimenUtils2.dpToPx(getContext(), 24));
		textView.setHorizontalFadingEdgeEnabled(true);

		ViewUtils.setupText(textView);
	}

	/**
	 * Sets the close icon and its tint only. No click listener is attached here, so callers reach
	 * the view through getCloseView.
	 */
	private void styleIconView(ImageView imageView) {

		ViewUtils.setupIcon(imageView);
		imageView.setImageDrawable(ActionItemFactory.createDrawable(getContext(), R.drawable.action_bar_root, 2131755663));
	}

	public ImageView getCloseView() {

		return closeView;
	}

	public ImageView getIconView() {

		return iconView;
	}

	public TextView getTextView() {

		return textView;
	}
}
