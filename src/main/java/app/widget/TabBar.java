/*
 * Builds a horizontal bottom bar with a collapsible content slot, three icon buttons, a centre tab
 * counter and a trailing button. Every child forwards clicks and long clicks through two shared
 * callbacks to the replaceable clickListener and longClickListener fields, so handlers can be set
 * after construction. setContent fills the slot, and updateTabWeights (also run from
 * onSizeChanged) gives the slot a layout weight and shows or hides the first two buttons.
 * hideContent empties the slot again, while setCount and setTabSize drive the counter text and the
 * background alpha.
 */
package app.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cocos.service.R;

import core.support.ui.event.ViewClickListener;
import lib.support.ui.util.ColorUtils;
import lib.ui.kit.util.DimenUtils;
import lib.support.ui.util.DimenUtils2;
import lib.common.ui.builder.ViewBuilder;

import app.icons.ActionItemFactory;
import app.style.AppStyle;
import app.links.ViewUtils;

import java.util.Locale;

public class TabBar extends LinearLayout {

	/**
	 * Generated ids let updateTabWeights, hideContent and setAccentColor find the children through
	 * findViewById. progressId tags the last icon button.
	 */
	public static final int containerId = DimenUtils2.newId();
	public static final int firstButtonId = DimenUtils2.newId();
	public static final int secondButtonId = DimenUtils2.newId();
	public static final int thirdButtonId = DimenUtils2.newId();
	public static final int counterId = DimenUtils2.newId();
	public static final int progressId = DimenUtils2.newId();

	public ImageView backgroundView;
	public TextView counterView;
	public FrameLayout contentLayout;
	public FrameLayout centerLayout;

	/**
	 * Read at click time by the callbacks built in initViews. When null, clicks are ignored and
	 * long clicks report that they were not handled.
	 */
	public View.OnClickListener clickListener = null;
	public View.OnLongClickListener longClickListener = null;

	public TabBar(Context context) {

		this(context, null);
	}

	public TabBar(Context context, AttributeSet attrs) {

		this(context, attrs, 0);
	}

	public TabBar(Context context, AttributeSet attrs, int defStyleAttr) {

		super(context, attrs, defStyleAttr);
		initViews();
	}

	/**
	 * A null view is ignored, and passing the view already shown skips re-weighting. Weights are
	 * recomputed here only once the bar has been measured; before that, onSizeChanged does it on
	 * the first layout.
	 */
	public void setContent(View view) {

		if (view == null) {
			return;
		}

		int count = contentLayout.getChildCount();

		boolean update = true;
		if (count == 0) {
			contentLayout.addView(view);
		} else {
			if (contentLayout.getChildAt(0) == view) {
				update = false;
			} else {
				contentLayout.removeAllViews();
				contentLayout.addView(view);
			}
		}

		if (update) {
			int width = getMeasuredWidth();
			if (width > 0) {
				updateTabWeights(width);
			}
		}
	}


	public final ImageView createButton(int id, int icon, int contentDescriptionId, int iconColor, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {

		return (ImageView) new ViewBuilder<>(new ImageView(getContext()), new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT)).
				setId(id).
				setWeight(1).
				setContentDescriptionId(contentDescriptionId).
				setMinHeight(DimenUtils.getDimen(getContext(), R.dimen.abc_ab_share_pack_mtrl_alpha)).
				setTag(androidx.activity.R.id.accessibility_custom_action_18).
				apply(view -> {
					bindIconButton(icon, iconColor, onClickListener, onLongClickListener, view);
				}).build();
	}

	private void bindIconButton(int icon, int iconColor, OnClickListener onClickListener, OnLongClickListener onLongClickListener, ImageView view) {

		view.setImageDrawable(ActionItemFactory.createDrawable(getContext(), icon, iconColor));
		view.setOnClickListener(onClickListener);
		view.setOnLongClickListener(onLongClickListener);
		ViewUtils.setupIcon(view);
	}

	/**
	 * Stacks the close icon and the counter text in one FrameLayout, both filling it, so the text
	 * draws over the icon. Only the counter gets the click listeners.
	 */
	public final View createCenterLayout(View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {

		centerLayout = (FrameLayout) new ViewBuilder<>(new FrameLayout(getContext()), new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT)).setWeight(1).build();

		//center view
		backgroundView = (ImageView) new ViewBuilder<>(new ImageView(getContext()), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)).setMinHeight(DimenUtils.getDimen(getContext(), R.dimen.abc_ab_share_pack_mtrl_alpha)).apply(this::configureCloseIcon).build();

		counterView = (TextView) new ViewBuilder<>(new TextView(getContext()), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)).
				setId(counterId).
				setTag(androidx.activity.R.id.accessibility_custom_action_18).
				setSpan(1, 1).
				apply(view -> {
					configureCounter(onClickListener, onLongClickListener, view);
				}).build();


		centerLayout.addView(backgroundView);
		centerLayout.addView(counterView);
		return centerLayout;
	}

	private void configureCounter(OnClickListener onClickListener, OnLongClickListener onLongClickListener, TextView view) {

		view.setOnClickListener(onClickListener);
		view.setOnLongClickListener(onLongClickListener);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(ColorUtils.getColor(getContext(), 2130968607));
		view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		view.setTypeface(Typeface.DEFAULT_BOLD);
		view.setText("1");
	}

	private void configureCloseIcon(ImageView view) {

		view.setImageDrawable(ActionItemFactory.createDrawable(getContext(), R.drawable.multiply, 2131755723));

		// The icon is hidden from accessibility because the counter above it carries the spoken
		// description set in setTabSize.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
		}
		ViewUtils.setupIcon(view);
	}

	/**
	 * Runs from the constructor. The order of the addView calls fixes the left-to-right order:
	 * content slot, three buttons, centre tab, last button. The slot starts at width 0 and weight
	 * 0, so it takes no space until updateTabWeights gives it a weight.
	 */
	public final void initViews() {

		//myself
		setOrientation(HORIZONTAL);

		//content view
		contentLayout = (FrameLayout) new ViewBuilder<>(new FrameLayout(getContext()), new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT)).
				setId(containerId).
				setWeight(0).build();
		addView(contentLayout);

		//click
		ViewClickListener clickCallback = new ViewClickListener() {

			@Override
			public void onViewClick(View v) {

				if (clickListener != null) {
					clickListener.onClick(v);
				}
			}
		};

		//long click
		View.OnLongClickListener longClickCallback = new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {

				return longClickListener != null && longClickListener.onLongClick(v);
			}
		};

		//first button
		addView(createButton(firstButtonId, androidx.activity.R.drawable.accessibility_custom_action_6, 2131755483, 2131755661, clickCallback, longClickCallback));

		//second button
		addView(createButton(secondButtonId, R.drawable.btn_cancel, 2131755484, 2131755672, clickCallback, longClickCallback));

		addView(createButton(thirdButtonId, R.drawable.center, 2131755219, 2131755675, clickCallback, longClickCallback));

		// center view
		addView(createCenterLayout(clickCallback, longClickCallback));

		addView(createButton(progressId, R.drawable.com_facebook_login_fragment_progress_bar, 2131755220, 2131755678, clickCallback, longClickCallback));

		postInvalidate();
	}

	public void playBounce() {

		// Moves the centre tab up by 30% of its height and back down over 280 ms. For example, a
		// tab 100 px tall peaks at -30 px.
		float height = -0.3f * centerLayout.getHeight();
		Animator bounceAnim = ObjectAnimator.ofFloat(centerLayout, "translationY", 0, height, 0).setDuration(280);
		bounceAnim.setInterpolator(AppStyle.getInterpolator());
		bounceAnim.start();
	}

	/**
	 * Returns the bar to its empty state. It restores the first two buttons that updateTabWeights
	 * may have hidden and sets the slot back to weight 0.
	 */
	public void hideContent() {

		if (contentLayout.getChildCount() == 0) {
			return;
		}

		findViewById(firstButtonId).setVisibility(VISIBLE);
		findViewById(secondButtonId).setVisibility(VISIBLE);

		LayoutParams params = (LayoutParams) contentLayout.getLayoutParams();
		params.weight = 0;
		contentLayout.removeAllViews();
	}


	/**
	 * A negative count switches to plain tab-size mode, showing limit with the icon fully opaque.
	 * Otherwise the counter shows "count/limit" (3 and 10 give "3/10") and the icon fades to 0.15
	 * alpha behind it.
	 */
	public void setCount(int count, int limit) {

		if (count < 0) {
			backgroundView.setAlpha(1f);
			setTabSize(limit);
			return;
		}

		counterView.setText(String.format(Locale.ROOT, "%d/%d", count, limit));
		backgroundView.setAlpha(0.15f);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {

		super.onSizeChanged(w, h, oldw, oldh);
		updateTabWeights(w);
	}

	/**
	 * Picks a nominal tab width in dp from the bar width and counts how many tabs fit. The slot's
	 * weight is that count minus the three items that always stay visible, and two more come off
	 * when more than eight tabs fit and the first two buttons are shown. At 600 dp: tab 60, 10
	 * fit, buttons shown, weight 5. At 350 dp: tab 50, 7 fit, buttons hidden, weight 4 of a total
	 * weight of 7. At 1080 dp: tab 72, 15 fit, weight 10.
	 */
	public final void updateTabWeights(int width) {

		if (contentLayout.getChildCount() == 0) {
			return;
		}

		int widthDp = DimenUtils2.pxToDp(getContext(), width);
		int tabWidthDp;

		if (widthDp < 420) {
			tabWidthDp = widthDp / 7;
		} else if (widthDp > 900) {
			tabWidthDp = 72;
		} else {
			tabWidthDp = 60;
		}

		// Below 7 dp, widthDp / 7 is 0, so the fallback of 6 avoids dividing by zero. Otherwise,
		// under 420 dp the count is always at least 7.
		int maxTabCount = tabWidthDp <= 0 ? 6 : widthDp / tabWidthDp;

		boolean showActionButtons = maxTabCount > 8;
		int weight = maxTabCount - 3;
		if (showActionButtons) {
			weight -= 2;
		}

		findViewById(firstButtonId).setVisibility(showActionButtons ? VISIBLE : GONE);
		findViewById(secondButtonId).setVisibility(showActionButtons ? VISIBLE : GONE);

		LayoutParams params = (LayoutParams) contentLayout.getLayoutParams();
		params.weight = weight;

		// The weight is changed on the existing LayoutParams, so a new layout pass is needed.
		// Posting the request defers it past the current pass, since this can run from
		// onSizeChanged.
		post(this::requestLayout);
	}

	/**
	 * Tints the four icon buttons and the centre icon; the counter text takes the same colour.
	 */
	public void setAccentColor(int color) {

		DimenUtils2.applyTint(
				color,
				(ImageView) findViewById(firstButtonId),
				(ImageView) findViewById(secondButtonId),
				(ImageView) findViewById(thirdButtonId),
				(ImageView) findViewById(progressId),
				backgroundView
		);

		counterView.setTextColor(color);
	}

	public void setOnItemClickListener(View.OnClickListener onClickListener) {

		this.clickListener = onClickListener;
	}

	public void setOnItemLongClickListener(View.OnLongClickListener onLongClickListener) {

		this.longClickListener = onLongClickListener;
	}


	public void setTabSize(int count) {

		// Counts over 99 show ":)" instead of digits, while the spoken description still uses the
		// exact count through a plural resource.
		counterView.setText(count > 99 ? ":)" : String.valueOf(count));
		counterView.setContentDescription(getResources().getQuantityString(R.plurals.AlertDialog_AppCompat_Light, count, count));
	}
}
