/*
 * Launches PictureSelectActivity for a result from either a fragment or an activity, passing a
 * crop flag and four sizes as intent extras. The factory methods keep the host in weak references.
 * startPicker resolves those references at launch time, and start and startPickerFlag both call it
 * with all sizes set to zero.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.wildma.activity.PictureSelectActivity;

import java.lang.ref.WeakReference;

public class PictureSelector {

    public static final String EXTRA_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final int REQUEST_CODE = 21;

    /**
     * Weak references do not keep a finished host from being garbage collected, so get() can
     * return null once the host is gone.
     */
    private final WeakReference<Activity> activityRef;
    private final WeakReference<Fragment> fragmentRef;
    private int requestCode;

    private PictureSelector(Fragment fragment, int requestCode) {
        // The activity is read from the fragment at construction time, so the fragment should
        // already be attached.
        this(fragment.getActivity(), fragment, requestCode);
    }

    private PictureSelector(Activity activity, int requestCode) {
        this(activity, null, requestCode);
    }

    private PictureSelector(Activity activity, Fragment fragment, int requestCode) {
        activityRef = new WeakReference<>(activity);
        fragmentRef = new WeakReference<>(fragment);
        this.requestCode = requestCode;
    }

    public static PictureSelector fromFragment(Fragment fragment, int requestCode) {
        return new PictureSelector(fragment, requestCode);
    }

    public static PictureSelector fromActivity(Activity activity, int requestCode) {
        return new PictureSelector(activity, requestCode);
    }

    /**
     * 开始选择
     */
    public void start() {
        startPicker(false, 0, 0, 0, 0);
    }

    public void startPicker(boolean cropEnabled, int cropWidth, int cropHeight, int ratioWidth, int ratioHeight) {
        Activity activity = activityRef.get();
        Fragment fragment = fragmentRef.get();

        Intent intent = new Intent(activity, PictureSelectActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), cropEnabled);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), cropWidth);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), cropHeight);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), ratioWidth);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), ratioHeight);

        // The fragment is preferred, so the result arrives in the fragment's onActivityResult;
        // with no fragment, the activity receives it under the same requestCode.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 开始选择
     *
     * @param flag 拍照后是否需要裁切 true 裁切
     */
    public void startPickerFlag(boolean flag) {
        // Only the crop flag varies here; the four sizes stay zero.
        startPicker(flag, 0, 0, 0, 0);
    }
}
