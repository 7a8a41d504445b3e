package framework.app.base.data;

import com.pingan.doctor.abs.AbsApmData;

/**
 * APM record base under the name the IM records use; see AbsApmData.
 */
public abstract class BaseData extends AbsApmData {
}
