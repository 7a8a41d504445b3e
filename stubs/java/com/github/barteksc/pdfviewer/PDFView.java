package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;

/**
 * Stand-in for android-pdf-viewer's PDFView (com.github.barteksc:android-pdf-viewer, not served
 * here): renders every page of a PDF file with Android's PdfRenderer, at the view's width, one
 * under another in a vertical scroll, and reports the page at the top while scrolling.
 */
public class PDFView extends ScrollView {
    private final LinearLayout mPages;
    private int mCurrentPage = -1;
    private OnPageChangeListener mPageChangeListener;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPages = new LinearLayout(context);
        mPages.setOrientation(LinearLayout.VERTICAL);
        addView(mPages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Builds the showing of one file. */
    public class Configurator {
        private final File mFile;
        private int mDefaultPage;
        private OnLoadCompleteListener mLoad;
        private OnErrorListener mError;
        private OnPageChangeListener mPageChange;

        Configurator(File file) {
            mFile = file;
        }

        public Configurator defaultPage(int page) {
            mDefaultPage = page;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            mLoad = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            mError = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            mPageChange = listener;
            return this;
        }

        public void load() {
            mPages.removeAllViews();
            mCurrentPage = -1;
            mPageChangeListener = mPageChange;
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            int count;
            try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(mFile, ParcelFileDescriptor.MODE_READ_ONLY);
                 PdfRenderer renderer = new PdfRenderer(fd)) {
                count = renderer.getPageCount();
                for (int i = 0; i < count; i++) {
                    try (PdfRenderer.Page page = renderer.openPage(i)) {
                        int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        ImageView image = new ImageView(getContext());
                        image.setAdjustViewBounds(true);
                        image.setImageBitmap(bitmap);
                        mPages.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                }
            } catch (Exception | OutOfMemoryError e) {
                if (mError != null) {
                    mError.onError(e);
                }
                return;
            }
            if (mLoad != null) {
                mLoad.loadComplete(count);
            }
            final int page = Math.max(0, Math.min(mDefaultPage, count - 1));
            post(() -> {
                if (page < mPages.getChildCount()) {
                    scrollTo(0, mPages.getChildAt(page).getTop());
                }
                notifyPage();
            });
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        notifyPage();
    }

    private void notifyPage() {
        int count = mPages.getChildCount();
        if (count == 0) {
            return;
        }
        int page = 0;
        for (int i = 0; i < count; i++) {
            if (mPages.getChildAt(i).getTop() <= getScrollY()) {
                page = i;
            }
        }
        if (page != mCurrentPage) {
            mCurrentPage = page;
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageChanged(page, count);
            }
        }
    }
}
