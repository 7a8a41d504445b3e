/*
 * Handler bound to the main looper, through which listener notifications are posted.
 */
package com.ixrovo.zenrimex.core

import android.os.Handler
import android.os.Looper

val handler: Handler = Handler(Looper.getMainLooper())
