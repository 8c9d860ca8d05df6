/*
 * Shows a PDF in a draggable fragment: onCreateView builds a PdfViewer that fills its parent,
 * onSetupActionBar keeps the action bar and sets a default title, and onViewCreated reads the
 * "pdfPath" and "pdfName" arguments, replaces the title and opens the document.
 */
package h.a.pdf;

import android.annotation.TargetApi;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuyafeng.support.widget.TYFActionBar;

import h.a.w.m.BaseFragment3;
import app.links.ActionBarHelper;
import app.links.FileOpener;
import app.browser.di.AppServices;

import mark.via.common.widget.PdfViewer;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class PdfFragment extends BaseFragment3 {

    public TYFActionBar actionBar;
    public PdfViewer pdfViewer;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String url = (getArguments() == null) ? null : getArguments().getString("pdfPath");
        String name = (getArguments() == null) ? null : getArguments().getString("pdfName");
        // Without a path nothing is opened, and the action bar keeps the default title set in
        // onSetupActionBar.
        if (url == null) {
            return;
        }

        Uri uri = Uri.parse(url);
        // With no "pdfName" argument, the title falls back to the name that FileOpener derives
        // from the parsed URI.
        if (name == null) {
            name = FileOpener.getDisplayName(requireContext(), uri);
        }
        // Relies on onSetupActionBar having stored actionBar before the view is created.
        actionBar.setTitle(name);

        pdfViewer.open(uri);
    }

    @Override
    public boolean isDraggable() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        pdfViewer = new PdfViewer(requireContext());
        pdfViewer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The half-transparent black overlay (alpha 0x80) is applied only when AppServices.getSettings().isNightMode()
        // holds; View.setForeground needs API 23, hence the version check.
        if (AppServices.getSettings().isNightMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pdfViewer.setForeground(new ColorDrawable(0x80000000));
        }
        return pdfViewer;
    }

    @Override
    public void onSetupActionBar(@NonNull TYFActionBar bar) {
        super.onSetupActionBar(bar);
        // Kept so that onViewCreated can replace the default title once the file name is known.
        actionBar = bar;
        ActionBarHelper.setTitle(bar, 2131755050);
    }
}
