// Stand-in for the wildma PictureSelector library's picture select activity (served only by JitPack).
package com.wildma.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.core.PickResult;
import app.core.PictureSelector;
import app.core.UriResolver;

/**
 * Stand-in for the picture selector library's activity (wildma PictureSelector, served only by JitPack).
 * It asks the system picker for an image and returns the picked one as a {@link PickResult} under
 * {@link PictureSelector#EXTRA_KEY}; a cancelled pick finishes with no result.
 */
public class PictureSelectActivity extends Activity {

    static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_PICK);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            Intent result = new Intent();
            result.putExtra(PictureSelector.EXTRA_KEY, new PickResult(true, UriResolver.resolve(this, uri), uri));
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
