package com.github.barteksc.pdfviewer.listener;

/** Stand-in for android-pdf-viewer's OnPageChangeListener: page (from 0) now shown. */
public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
