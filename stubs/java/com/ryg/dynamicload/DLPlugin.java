// Stand-in for dynamic-load-apk (com.ryg.dynamicload, not served by Maven Central): a plugin
// activity hosted by a proxy activity.
package com.ryg.dynamicload;

public interface DLPlugin {
}
