package com.github.barteksc.pdfviewer.listener;

/** Stand-in for android-pdf-viewer's OnLoadCompleteListener: the document is open. */
public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
