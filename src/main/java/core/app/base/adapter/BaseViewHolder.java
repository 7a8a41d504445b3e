package core.app.base.adapter;

import com.pingan.doctor.abs.AbsViewHolder;

/**
 * List row holder under the name some adapters use; see AbsViewHolder.
 */
public abstract class BaseViewHolder extends AbsViewHolder {
}
