package lib.support.view.scroll;

import android.content.Context;
import android.widget.ScrollView;

/**
 * A vertical scroll view that stretches its content to at least the visible height.
 */
public class AppScrollView extends ScrollView {

    public AppScrollView(Context context) {
        super(context);
        setFillViewport(true);
    }
}
