// Stand-in for Flutter's embedding (io.flutter, not served by Maven Central): the channel to the
// Dart side. No Flutter engine runs here; a messenger that has no Dart side drops what is sent.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    void send(String channel, ByteBuffer message);
}
