package framework.core.base.mvp;

import com.pingan.doctor.interf.IBasePresenter;

/**
 * The base presenter contract under the name some screens use; see IBasePresenter.
 */
public interface BasePresenterIf extends IBasePresenter {
}
