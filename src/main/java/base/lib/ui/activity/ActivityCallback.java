package base.lib.ui.activity;

/**
 * Marks an activity that reports its result through a callback instead of setResult.
 */
public interface ActivityCallback {
}
