/*
 * Declares an empty subclass of AndroidX FileProvider, so it keeps all inherited content-URI file
 * sharing behaviour but exists as a separate provider class.
 */
package com.ixrovo.video.launcher.provider;

import androidx.core.content.FileProvider;

public class PhotoFileProvider extends FileProvider {
}
