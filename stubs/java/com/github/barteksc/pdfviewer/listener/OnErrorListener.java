package com.github.barteksc.pdfviewer.listener;

/** Stand-in for android-pdf-viewer's OnErrorListener: the document could not be shown. */
public interface OnErrorListener {
    void onError(Throwable t);
}
