package sdk.video.core.mvp.base;

import android.content.Context;

/**
 * A controller joins a host, a presenter and a data model. The presenter is attached on the first
 * onStart (subclasses create presenter and model in their field initializers, after this
 * constructor) and detached on onDestroy.
 */
public abstract class BaseController<P extends BasePresenter<?, M>, M> {
    protected final Context context;
    private boolean attached;

    public BaseController(Context context) {
        this.context = context;
    }

    public abstract ControllerHost getHost();

    public abstract M getDataModel();

    public abstract P getPresenter();

    public void onStart() {
        if (!attached) {
            getPresenter().attach(context, getHost(), getDataModel());
            attached = true;
        }
    }

    public void onStop() {
    }

    public void onDestroy() {
        getPresenter().detach();
        attached = false;
    }
}
