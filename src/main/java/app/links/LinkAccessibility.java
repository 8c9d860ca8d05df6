package app.links;

import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Makes the links (ClickableSpans) of a TextView reachable from accessibility services: each link
 * becomes a custom action named by its text, and performing the action clicks the link.
 */
public class LinkAccessibility extends AccessibilityDelegateCompat {

    private final TextView textView;
    /** Names the text the links belong to, as the action ids are built from it. */
    private final String tag;

    /** {@code context} is the screen's; the text view's own is used. */
    public LinkAccessibility(TextView textView, Context context, String tag) {
        this.textView = textView;
        this.tag = tag;
    }

    private ClickableSpan[] spans() {
        CharSequence text = textView.getText();
        if (!(text instanceof Spanned)) {
            return new ClickableSpan[0];
        }
        return ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
    }

    private int actionId(int index) {
        return (tag.hashCode() & 0xffff) << 8 | index;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        ClickableSpan[] spans = spans();
        Spanned text = spans.length == 0 ? null : (Spanned) textView.getText();
        for (int i = 0; i < spans.length; i++) {
            CharSequence label = text.subSequence(text.getSpanStart(spans[i]), text.getSpanEnd(spans[i]));
            info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(actionId(i), label));
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        ClickableSpan[] spans = spans();
        for (int i = 0; i < spans.length; i++) {
            if (actionId(i) == action) {
                spans[i].onClick(textView);
                return true;
            }
        }
        return super.performAccessibilityAction(host, action, args);
    }
}
