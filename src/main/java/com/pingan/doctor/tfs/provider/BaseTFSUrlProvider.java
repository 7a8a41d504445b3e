/*
 * Fixes the provider type parameter to TFSUrl; the concrete providers extend it.
 */
package com.pingan.doctor.tfs.provider;

import com.pingan.rn.tfs.TFSUrl;

public abstract class BaseTFSUrlProvider implements ITFSUrlProvider<TFSUrl> {
}
