package event.tag.record.core.impl;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Keeps the most recent event tags (newest last), for looking back at what was just reported.
 */
public class TagRecorder {
    private static final int MAX = 50;
    private static final TagRecorder INSTANCE = new TagRecorder();
    private final Deque<String> tags = new ArrayDeque<>();

    public static TagRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void recordTag(String tag) {
        if (tag == null) {
            return;
        }
        if (tags.size() == MAX) {
            tags.removeFirst();
        }
        tags.addLast(tag);
    }

    public synchronized List<String> recentTags() {
        return new ArrayList<>(tags);
    }
}
