package com.pingan.doctor.camera;

import androidx.core.content.FileProvider;

/**
 * 拍照FileProvider
 */
public class CustomFileProvider extends FileProvider {
}
