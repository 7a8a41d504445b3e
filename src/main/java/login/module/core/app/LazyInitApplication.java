package login.module.core.app;

/**
 * An Application that defers part of its start-up until the user really logs in; lazyInit runs
 * that part (repeat calls do nothing).
 */
public interface LazyInitApplication {
    void lazyInit();
}
