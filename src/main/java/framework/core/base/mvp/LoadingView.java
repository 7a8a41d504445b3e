package framework.core.base.mvp;

/**
 * A screen that can show and hide its loading indicator for others (dialogs, adapters).
 */
public interface LoadingView {
    void showLoadingView();

    void dismissLoadingView();
}
