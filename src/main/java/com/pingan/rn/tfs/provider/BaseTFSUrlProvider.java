/*
 * Common base binding URL providers to TFSUrl input; it adds no members.
 */
package com.pingan.rn.tfs.provider;

import com.pingan.rn.tfs.TFSUrl;

public abstract class BaseTFSUrlProvider implements ITFSUrlProvider<TFSUrl>{
}
