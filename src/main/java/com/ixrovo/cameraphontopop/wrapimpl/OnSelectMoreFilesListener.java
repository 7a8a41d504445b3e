package com.ixrovo.cameraphontopop.wrapimpl;

import java.util.List;

/**
 * Listener for selecting multiple files.
 */
public interface OnSelectMoreFilesListener<T> {

    /**
     * Receives all selected files together in one list of T.
     */
    void selectedMoreListener(List<T> files);
}
