/*
 * Drives a capture-or-pick round trip through startActivityForResult. process reads the OpenType
 * from the shared OperateOptions and starts a camera, image picker or PDF chooser under its own
 * request code. forResult matches that code when the host passes on its result. Camera and crop
 * results land in pendingFile, a cache file made before the intent starts. Picked images and PDFs
 * are turned into readable paths or copied into the cache. A single picture may pass through the
 * system crop screen before deliver hands the paths to the listener given to the constructor.
 */
package com.ixrovo.cameraphontopop;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.ixrovo.cameraphontopop.wrapimpl.OnSelectFileListener;
import com.ixrovo.cameraphontopop.wrapimpl.OnSelectMoreFilesListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Runs what OperateOptions says (camera, gallery, PDF, optional crop) from an Activity or a
 * Fragment, and turns the result into local file paths for the listener. forResult must be fed the
 * host's onActivityResult.
 */
public class OperatePhotosImpl {
    /**
     * forResult acts on these codes only. A host request that uses the same values would be taken
     * as a photo result.
     */
    static final int REQUEST_CAMERA = 0x5101;
    static final int REQUEST_GALLERY = 0x5102;
    static final int REQUEST_PDF = 0x5103;
    static final int REQUEST_CROP = 0x5104;

    private final Context context;
    /**
     * start launches from the fragment when there is one, else from the activity. With a
     * non-Activity Context and no fragment, nothing is launched.
     */
    private Activity activity;
    private Fragment fragment;
    private OnSelectFileListener singleListener;
    private OnSelectMoreFilesListener<String> moreListener;
    private final OperateOptions options = new OperateOptions();
    /**
     * The file the camera or crop screen is told to write. Each capture or crop replaces it, so
     * forResult reads back only the latest one.
     */
    private File pendingFile;

    public OperatePhotosImpl(Context context, OnSelectFileListener listener) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.singleListener = listener;
    }

    @SuppressWarnings("unchecked")
    public OperatePhotosImpl(Context context, OnSelectMoreFilesListener listener) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.moreListener = listener;
    }

    public OperatePhotosImpl(Fragment fragment, OnSelectFileListener listener) {
        // getContext() is null for a detached fragment, and newFile and uriFor would then throw,
        // so build this from an attached fragment.
        this.context = fragment.getContext();
        this.fragment = fragment;
        this.singleListener = listener;
    }

    @SuppressWarnings("unchecked")
    public OperatePhotosImpl(Fragment fragment, OnSelectMoreFilesListener listener) {
        this.context = fragment.getContext();
        this.fragment = fragment;
        this.moreListener = listener;
    }

    public OperateOptions getOptions() {
        return options;
    }

    public void process() {
        OpenType type = options.getOpenType();
        // A null type starts nothing.
        if (type == null) {
            return;
        }
        switch (type) {
            case OPEN_CAMERA:
            case OPEN_CUSTOM_CAMERA:
            case OPEN_CAMERA_CROP: {
                // The camera writes into this file through a content URI. forResult later checks
                // its length to tell whether a picture was saved.
                pendingFile = newFile("jpg");
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uriFor(pendingFile));
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                start(intent, REQUEST_CAMERA);
                break;
            }
            case OPEN_GALLERY:
            case OPEN_GALLERY_CROP:
            case OPENN_USER_ALBUM: {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                // Multiple selection is requested only for a multi-file listener. A single-file
                // listener still gets one path, because deliver passes only the first.
                if (moreListener != null) {
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                }
                start(intent, REQUEST_GALLERY);
                break;
            }
            case OPENN_PDF_FILE: {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("application/pdf");
                start(intent, REQUEST_PDF);
                break;
            }
        }
    }

    public void forResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed results are dropped, so the listener hears nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                // A zero-length file means the camera returned OK without writing, so nothing is
                // delivered.
                if (pendingFile != null && pendingFile.length() > 0) {
                    afterImage(pendingFile.getAbsolutePath());
                }
                break;
            case REQUEST_GALLERY: {
                List<String> paths = pathsOf(intent, "jpg");
                // Only a single picked picture can be cropped. Two or more skip cropping: picking
                // 3 images gives a list of size 3, and all three go to deliver.
                if (paths.size() == 1) {
                    afterImage(paths.get(0));
                } else if (!paths.isEmpty()) {
                    deliver(paths);
                }
                break;
            }
            case REQUEST_PDF:
                // PDFs are never cropped, and deliver ignores an empty list.
                deliver(pathsOf(intent, "pdf"));
                break;
            case REQUEST_CROP:
                // Here pendingFile is the crop output that afterImage set, not the camera file.
                if (pendingFile != null && pendingFile.length() > 0) {
                    deliver(single(pendingFile.getAbsolutePath()));
                }
                break;
            default:
                break;
        }
    }

    /** Crops first when asked to, else hands the picture over. */
    private void afterImage(String path) {
        OpenType type = options.getOpenType();
        CropBuilder crop = options.getCropBuilder();
        // Cropping happens when a CropBuilder was set, whatever the type, or when the type is one
        // of the two crop types. A crop type without a builder uses CropBuilder's defaults: 1:1
        // aspect and 600x600 output.
        boolean wantCrop = crop != null || type == OpenType.OPEN_CAMERA_CROP || type == OpenType.OPEN_GALLERY_CROP;
        if (!wantCrop) {
            deliver(single(path));
            return;
        }
        if (crop == null) {
            crop = new CropBuilder();
        }
        File out = newFile("jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uriFor(new File(path)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", crop.aspectX);
        intent.putExtra("aspectY", crop.aspectY);
        intent.putExtra("outputX", crop.outputX);
        intent.putExtra("outputY", crop.outputY);
        // With return-data false and EXTRA_OUTPUT set, the crop screen writes to out instead of
        // returning a bitmap. The ClipData copy of the URI puts it where the grant flags reach it.
        intent.putExtra("return-data", false);
        Uri outUri = uriFor(out);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, outUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // pendingFile must point at out before start, since the REQUEST_CROP branch of forResult
        // reads it.
        pendingFile = out;
        // When no app handles the crop action, the uncropped picture is delivered instead.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            deliver(single(path));
            return;
        }
        start(intent, REQUEST_CROP);
    }

    private List<String> single(String path) {
        List<String> list = new ArrayList<>();
        list.add(path);
        return list;
    }

    private void deliver(List<String> paths) {
        if (paths.isEmpty()) {
            return;
        }
        // Each constructor sets only one listener, and the single-file listener gets just the
        // first path.
        if (singleListener != null) {
            singleListener.onSelectedAsy(paths.get(0));
        }
        if (moreListener != null) {
            moreListener.selectedMoreListener(paths);
        }
    }

    private List<String> pathsOf(Intent intent, String ext) {
        List<String> paths = new ArrayList<>();
        if (intent == null) {
            return paths;
        }
        // ClipData is checked first because a multiple selection arrives there. getData covers a
        // lone result.
        if (intent.getClipData() != null) {
            ClipData clip = intent.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) {
                String p = localPath(clip.getItemAt(i).getUri(), ext);
                if (p != null) {
                    paths.add(p);
                }
            }
        } else if (intent.getData() != null) {
            String p = localPath(intent.getData(), ext);
            if (p != null) {
                paths.add(p);
            }
        }
        return paths;
    }

    /** A readable file for the uri: its own path when it has one, else a copy in the cache. */
    private String localPath(Uri uri, String ext) {
        if (uri == null) {
            return null;
        }
        // File URIs already carry a usable path, so they need no lookup or copy.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The DATA column may hold a real path. It is used only when canRead confirms it, and any
        // query error falls through to copying.
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                String p = c.getString(0);
                if (p != null && new File(p).canRead()) {
                    return p;
                }
            }
        } catch (Exception ignored) {
        }
        // Otherwise the content is streamed into a new cache file with the given extension, which
        // is how a document-provider PDF gets a path. Any failure returns null, and pathsOf skips
        // that item.
        File copy = newFile(ext);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    private File newFile(String ext) {
        File dir = new File(context.getCacheDir(), "photos");
        dir.mkdirs();
        // Time plus a random UUID keeps names distinct even for files made in the same
        // millisecond.
        return new File(dir, System.currentTimeMillis() + "_" + UUID.randomUUID() + "." + ext);
    }

    private Uri uriFor(File file) {
        try {
            // The authority is the package name plus ".fileProvider_v1". getUriForFile throws when
            // no matching provider is declared or the file lies outside its paths, and a file URI
            // is then used.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider_v1", file);
        } catch (Exception e) {
            return Uri.fromFile(file);
        }
    }

    private void start(Intent intent, int requestCode) {
        try {
            // Launch errors, such as no app for the intent, are swallowed, so the listener never
            // hears back.
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (activity != null) {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (Exception ignored) {
        }
    }
}
