package framework.core.application.callback;

/**
 * What the application offers to the code that ends a session.
 */
public interface AppCallback {
    void exitApp(int gateError);
}
