/*
 * Builds a horizontal toolbar of a status icon, a title that fills the middle, a trailing spacer
 * button and a mode button, with every click and long click forwarded to the replaceable listener
 * fields. The status icon shows a secure or plain state through setSecureCnnection. setPulsing
 * temporarily replaces it with a pulsing alternate icon that reverts by itself after 3 s. setMode
 * swaps the last button between three icons and descriptions, and setSpacerVisible hides or shows
 * the spacer, optionally animated. The state flags record what is drawn, so repeating a call with
 * the same values does nothing.
 */
package app.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.applistnote.apptp.d5195.R;

import core.support.ui.event.ViewClickListener;
import lib.support.ui.util.ColorUtils;
import lib.ui.kit.util.DimenUtils;
import lib.support.ui.util.DimenUtils2;
import lib.common.ui.builder.ViewBuilder;

import app.icons.ActionItemFactory;
import app.style.AppStyle;
import app.links.ViewUtils;

import java.lang.ref.WeakReference;

public class ToolbarView extends LinearLayout {

	/**
	 * Generated ids that setAccentColor uses to find the buttons through findViewById.
	 */
	public static final int iconId = DimenUtils2.newId();
	public static final int endPadderId = DimenUtils2.newId();
	public static final int editQueryId = DimenUtils2.newId();
	public static final int titleId = DimenUtils2.newId();

	public View.OnClickListener clickListener;
	public View.OnLongClickListener longClickListener;

	/**
	 * secureConnection is the last state applied to the status icon; highlighted is true while the
	 * pulse icon replaces it.
	 */
	public boolean secureConnection;
	public boolean highlighted;
	public boolean primaryMode;
	public boolean secondaryMode;
	public ImageView editQueryView;
	public ImageView endPadderView;
	public TextView titleView;
	public ImageView iconView;

	/**
	 * pendingHide is the revert posted on iconView, non-null from setPulsing(true) until
	 * setSecureCnnection clears it. animatorRef holds the running pulse only weakly, so it may
	 * already be empty when cancelAnimator runs.
	 */
	public Runnable pendingHide = null;
	public WeakReference<ValueAnimator> animatorRef = null;

	public ToolbarView(Context context) {

		this(context, null);
	}

	public ToolbarView(Context context, AttributeSet attrs) {

		this(context, attrs, 0);
	}

	public ToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {

		super(context, attrs, defStyleAttr);
		initViews();
	}

	public final ImageView createIconButton(int id, int icon, int contentDescriptionId, int iconColor, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {

		return (ImageView) new ViewBuilder<ImageView>(new ImageView(getContext()), new LayoutParams(DimenUtils.getDimen(getContext(), com.cocos.service.R.dimen.btn_checkbox_checked_mtrl), ViewGroup.LayoutParams.MATCH_PARENT))
				.setId(id)
				.setContentDescriptionId(contentDescriptionId)
				.setMinWidth(DimenUtils.getDimen(getContext(), com.cocos.service.R.dimen.abc_vector_test))
				.setTag(androidx.activity.R.id.accessibility_custom_action_20)
				.apply(view -> bindIconButton(icon, iconColor, onClickListener, onLongClickListener, view))
				.build();
	}

	private void bindIconButton(int icon, int iconColor, OnClickListener onClickListener, OnLongClickListener onLongClickListener, ImageView view) {

		view.setImageDrawable(ActionItemFactory.createDrawable(getContext(), icon, iconColor));
		view.setOnClickListener(onClickListener);
		view.setOnLongClickListener(onLongClickListener);
		ViewUtils.setupIcon(view);
	}

	/**
	 * Weight 1 with zero width lets the title take all space between the status icon and the two
	 * trailing buttons.
	 */
	public final TextView createTitle(View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {

		return (TextView) new ViewBuilder<>(new TextView(getContext()), new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT))
				.setId(titleId)
				.setWeight(1)
				.setTag(R.id.SHIFT)
				.apply(view -> configureTitle(onClickListener, onLongClickListener, view))
				.build();
	}

	private void configureTitle(OnClickListener onClickListener, OnLongClickListener onLongClickListener, TextView view) {

		view.setGravity(Gravity.CENTER_VERTICAL);
		view.setTextColor(ColorUtils.getColor(this.getContext(), 2130968609));
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.getTextSize(getContext()));

		view.setFadingEdgeLength(DimenUtils2.dpToPx(getContext(), 24));
		view.setHorizontalFadingEdgeEnabled(true);

		view.setText(2131755353);
		view.setSingleLine();

		view.setOnClickListener(onClickListener);
		view.setOnLongClickListener(onLongClickListener);

		ViewUtils.setupText(view);
	}

	/**
	 * Runs from the constructor. The edit query button starts with the icon for the initial state,
	 * where primaryMode and secondaryMode are both false, so a first setMode(false, false) has
	 * nothing to change.
	 */
	public final void initViews() {

		setOrientation(HORIZONTAL);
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

		//icon view
		iconView = createIconButton(iconId, androidx.core.R.drawable.icon_group, 2131755606, 2131755720, clickCallback, longClickCallback);

		//endPadderView
		endPadderView = createIconButton(endPadderId, com.cocos.service.R.drawable.end_padder, 2131755544, 2131755718, clickCallback, longClickCallback);

		//EditTxtQueryView
		editQueryView = createIconButton(editQueryId, com.cocos.service.R.drawable.edit_query, 2131755493, 2131755717, clickCallback, longClickCallback);

		//titleView
		titleView = createTitle(clickCallback, longClickCallback);

		addView(iconView);
		addView(titleView);
		addView(endPadderView);
		addView(editQueryView);
	}

	public void setTitle(String str) {

		titleView.setText(str);
	}

	/**
	 * main takes precedence: when it is true, secondary is still recorded but does not affect the
	 * icon.
	 */
	public void setMode(boolean main, boolean secondary) {

		if (main == primaryMode && secondary == secondaryMode) {
			return;
		}

		primaryMode = main;
		secondaryMode = secondary;

		if (main) {
			editQueryView.setImageDrawable(ActionItemFactory.createDrawable(getContext(), com.cocos.service.R.drawable.action_bar_root, 2131755663));
			editQueryView.setContentDescription(getContext().getString(2131755493));
		} else {
			if (secondary) {
				editQueryView.setImageDrawable(ActionItemFactory.createDrawable(getContext(), com.cocos.service.R.drawable.home, 2131755719));
				editQueryView.setContentDescription(getContext().getString(2131755559));
			} else {
				editQueryView.setImageDrawable(ActionItemFactory.createDrawable(getContext(), com.cocos.service.R.drawable.edit_query, 2131755717));
				editQueryView.setContentDescription(getContext().getString(2131755493));
			}
		}
	}

	/**
	 * Redraws when the value changes or while the pulse icon is showing, and clears highlighted.
	 * If a revert is still scheduled, it also stops the pulse animation and removes the callback
	 * so the revert does not fire later.
	 */
	public void setSecureCnnection(boolean secureConnection) {

		if (!highlighted && this.secureConnection == secureConnection) {
			return;
		}

		highlighted = false;
		this.secureConnection = secureConnection;

		iconView.setContentDescription(getContext().getString(2131755606));
		iconView.setImageDrawable(ActionItemFactory.createDrawable(getContext(), secureConnection ? com.cocos.service.R.drawable.com_facebook_button_xout : androidx.core.R.drawable.icon_group, secureConnection ? 2131755677 : 2131755720));

		if (pendingHide != null) {
			cancelAnimator();
			iconView.removeCallbacks(pendingHide);
			pendingHide = null;
		}
	}

	public boolean isPrimaryMode() {

		return primaryMode;
	}

	public boolean isHighlighted() {

		return highlighted;
	}

	public boolean isSecondaryMode() {

		return secondaryMode;
	}

	/**
	 * Turning pulsing off when not highlighted does nothing. Turning it on, even again, replaces
	 * any scheduled revert, so the 3 s timer counts from the latest call, and the pulse animation
	 * restarts.
	 */
	public void setPulsing(boolean flag) {

		if (!flag && !highlighted) {
			return;
		}

		highlighted = flag;

		// highlighted is already false at this point, so the early return in setSecureCnnection
		// would skip the redraw for an unchanged value; flipping the field first forces a
		// mismatch. For example, with secureConnection true the field becomes false and the call
		// passes true, so the secure icon is drawn again.
		if (!flag) {
			//reset: toggle the flag so the previous state is redrawn
			setSecureCnnection(!(secureConnection = !secureConnection));
		} else {
			//start
			iconView.setContentDescription(getContext().getString(2131755597));
			iconView.setImageDrawable(ActionItemFactory.createDrawable(getContext(), R.drawable.disableHome, 2131755716));

			if (pendingHide != null) {
				iconView.removeCallbacks(pendingHide);
			}

			pendingHide = () -> stopPulse();
			iconView.postDelayed(pendingHide, 3000);

			startPulse();
		}
	}

	private void stopPulse() {

		setPulsing(false);
	}

	/**
	 * Scales the icon from 1.0 to 1.15 and back once over 1200 ms. A cancel resets the scale to 1
	 * so the icon is not left enlarged mid-pulse.
	 */
	public final void startPulse() {

		cancelAnimator();

		ValueAnimator pulseAnimator = ValueAnimator.ofFloat(1.0f, 1.15f, 1.0f);
		pulseAnimator.addUpdateListener(animation -> applyPulseScale(animation));

		AnimatorListenerAdapter callback = new AnimatorListenerAdapter() {

			@Override
			public void onAnimationCancel(Animator animation) {

				iconView.setScaleX(1f);
				iconView.setScaleY(1f);
			}
		};

		pulseAnimator.addListener(callback);
		pulseAnimator.setInterpolator(AppStyle.getInterpolator());
		pulseAnimator.setDuration(1200);
		pulseAnimator.start();

		animatorRef = new WeakReference<>(pulseAnimator);
	}

	/**
	 * Does nothing when no animator is stored. A reference whose animator has already been
	 * collected is simply dropped.
	 */
	public final void cancelAnimator() {

		if (null == animatorRef) {
			return;
		}

		ValueAnimator anim = animatorRef.get();
		if (null == anim) {
			animatorRef = null;
			return;
		}

		anim.cancel();
		animatorRef = null;
	}

	private void applyPulseScale(ValueAnimator animation) {

		// The animated value is the Float produced by ofFloat, read back through its string form.
		float scale = Float.parseFloat(animation.getAnimatedValue().toString());
		iconView.setScaleX(scale);
		iconView.setScaleY(scale);
	}

	/**
	 * flag true means hide and false means show. Without check, the change is immediate, any
	 * running slide is cancelled, and alpha and offset are reset. With check, the spacer slides
	 * right by its own width and fades out over 150 ms, becoming GONE at the end; when showing, it
	 * becomes VISIBLE first and then slides back in.
	 */
	public void setSpacerVisible(boolean flag, boolean check) {

		if (!check) {
			endPadderView.setVisibility(flag ? GONE : VISIBLE);
			ViewCompat.animate(endPadderView).cancel();
			endPadderView.setAlpha(1.0f);
			endPadderView.setTranslationX(0.0f);
			return;
		}

		if (flag) {
			int padder = endPadderView.getWidth();
			ViewCompat.animate(endPadderView)
					.translationX(padder)
					.alpha(0.0f)
					.setDuration(150L)
					.setInterpolator(AppStyle.getInterpolator())
					.withEndAction(() -> hideSpacer())
					.start();
		} else {
			ViewCompat.animate(endPadderView)
					.translationX(0.0f)
					.alpha(1.0f)
					.setDuration(150L)
					.setInterpolator(AppStyle.getInterpolator())
					.withStartAction(() -> showSpacer())
					.start();
		}
	}

	private void showSpacer() {

		endPadderView.setVisibility(VISIBLE);
	}

	private void hideSpacer() {

		endPadderView.setVisibility(GONE);
	}

	public void setOnItemClickListener(View.OnClickListener onClickListener) {

		this.clickListener = onClickListener;
	}

	public void setOnItemLongClickListener(View.OnLongClickListener onLongClickListener) {

		this.longClickListener = onLongClickListener;
	}

	/**
	 * Tints the three icon buttons with color; the title takes textColor separately.
	 */
	public void setAccentColor(int color, int textColor) {

		DimenUtils2.applyTint(
				color,
				(ImageView) findViewById(endPadderId),
				(ImageView) findViewById(editQueryId),
				(ImageView) findViewById(iconId)
		);

		titleView.setTextColor(textColor);
	}
}
