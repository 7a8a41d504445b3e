package sdk.video.core.mvp.base;

import android.content.Context;

/**
 * Presenter of a controller: attached to the controller's host and data model when the controller
 * starts, detached when it is destroyed. host is null while detached.
 */
public abstract class BasePresenter<H extends ControllerHost, M> {
    protected Context context;
    protected H host;
    protected M model;

    @SuppressWarnings("unchecked")
    public void attach(Context context, ControllerHost host, M model) {
        this.context = context;
        this.host = (H) host;
        this.model = model;
    }

    public void detach() {
        host = null;
    }

    public boolean isAttached() {
        return host != null;
    }
}
