/*
 * Turns URIs picked in a WebView file chooser into file URIs for upload, and prepares the file a
 * camera capture writes to. Each picked URI is resolved to a path. Paths that
 * RealFilePathUtil.isChinese accepts are copied into DIR_UPLOAD_IMAGE under a fixed name, and the
 * copy's URI is used. Other paths are used as they are if they name an existing file. The owning
 * presenter supplies the context for every lookup and receives the camera URI through
 * setCameraUri.
 */
package com.pingan.doctor.presenter;

import android.net.Uri;

import com.ixrovo.usercenter.sdk.android.DirConstants;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.interf.IBasePresenter;
import com.pingan.doctor.model.BaseModel;
import com.pingan.doctor.utils.RealFilePathUtil;

import java.io.File;
import java.io.IOException;

class WebViewFile extends BaseModel {
    private WebViewFileIf mPresenter;

    WebViewFile(WebViewFileIf presenter) {
        mPresenter = presenter;
    }

    /**
     * Handles a single pick and returns null when the resolved path is not an existing regular
     * file.
     */
    Uri getFileChooserLessLollipopUri(Uri uri) {
        String filePath = RealFilePathUtil.getPath(mPresenter.getAppContext(), uri);
        Uri newUri = null;
        // Paths for which isChinese is true are copied into DIR_UPLOAD_IMAGE as "upload_image_"
        // plus the original extension. For example, ".png" gives "upload_image_.png". A path with
        // no dot gets no extension.
        if (RealFilePathUtil.isChinese(filePath)) {
            String newPath = DirConstants.DIR_UPLOAD_IMAGE;
            int dot = filePath.lastIndexOf(".");
            String ext = dot >= 0 ? filePath.substring(dot) : "";
            RealFilePathUtil.deleteAllPics(mPresenter.getAppContext(), DirConstants.DIR_UPLOAD_IMAGE);
            try {
                RealFilePathUtil.fileCopy(filePath, newPath, "upload_image_" + ext);
            } catch (IOException e) {
                // A failed copy is logged and null is returned.
                e.printStackTrace();
                return null;
            }
            newUri = Uri.fromFile(new File(newPath + "upload_image_" + ext));
        } else {
            File uploadFile = new File(filePath);
            if (uploadFile.isFile() && uploadFile.exists()) {
                newUri = Uri.fromFile(new File(filePath));
            }
        }
        return newUri;
    }

    /**
     * Maps each pick to the same index in the result. A slot stays null when its copy fails or its
     * path is not an existing file, and an invalid input array gives null.
     */
    Uri[] getFileChooserLollipopUriArray(Uri[] resultArray) {
        if (!Const.isInvalid(resultArray)) {
            Uri[] newResultArray = new Uri[resultArray.length];
            String newPath = DirConstants.DIR_UPLOAD_IMAGE;
            boolean isDeleteAllPics = true;
            // If any pick already resolves to upload_image.jpg in the upload directory, the
            // deleteAllPics call below is skipped for this batch.
            for (int k = 0; k < resultArray.length; k++) {
                String filePath = RealFilePathUtil.getPath(mPresenter.getAppContext(), resultArray[k]);
                if (filePath.equals(newPath + "upload_image.jpg")) {
                    isDeleteAllPics = false;
                    break;
                }
            }
            if (isDeleteAllPics) {
                RealFilePathUtil.deleteAllPics(mPresenter.getAppContext(), DirConstants.DIR_UPLOAD_IMAGE);
            }
            for (int m = 0; m < resultArray.length; m++) {
                String filePath = RealFilePathUtil.getPath(mPresenter.getAppContext(), resultArray[m]);
                // Copies are named by index and extension, so each pick maps to its own target
                // file.
                if (RealFilePathUtil.isChinese(filePath)) {
                    int dot = filePath.lastIndexOf(".");
                    // For example, the pick at index 2 whose path ends in .png is copied as
                    // upload_image_2.png.
                    String name = "upload_image_" + m + (dot >= 0 ? filePath.substring(dot) : "");
                    try {
                        RealFilePathUtil.fileCopy(filePath, newPath, name);
                    } catch (IOException e) {
                        e.printStackTrace();
                        continue;
                    }
                    newResultArray[m] = Uri.fromFile(new File(newPath + name));
                } else {
                    File uploadFile = new File(filePath);
                    if (uploadFile.isFile() && uploadFile.exists()) {
                        newResultArray[m] = Uri.fromFile(new File(filePath));
                    }
                }
            }
            return newResultArray;
        }
        return null;
    }

    void createImageFile() {
        // The file is named by the current time in milliseconds, under DIR_UPLOAD_CAMERA.
        String imagePaths = DirConstants.DIR_UPLOAD_CAMERA + System.currentTimeMillis() + ".jpg";
        File file = new File(imagePaths);
        // A new name gets its parent folders created, and a name that already exists is deleted so
        // the camera writes a fresh file.
        if (!file.exists()) {
            File folderPath = file.getParentFile();
            folderPath.mkdirs();
        } else if (file.exists()) {
            file.delete();
        }
        // The resulting URI is stored in the presenter, whose camera handlers return it to the
        // page.
        mPresenter.setCameraUri(Const.getFileUri(mPresenter.getAppContext(), "com.pingan.doctor", file));
    }

    @Override
    public IBasePresenter getPresenter() {
        return mPresenter;
    }
}
