package framework.hybrid.common.flutter;

/**
 * A screen hosting Flutter views that passes its activity results on to registered observers.
 */
public interface ObserverRegistry {
    void addObserver(FlutterObserver observer);

    void removeObserver(FlutterObserver observer);
}
