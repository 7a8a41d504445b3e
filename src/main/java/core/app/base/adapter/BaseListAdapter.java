package core.app.base.adapter;

import com.pingan.doctor.abs.AbsAdapter;

/**
 * List adapter base under the name some screens use; see AbsAdapter.
 */
public abstract class BaseListAdapter<T extends BaseViewHolder> extends AbsAdapter<T> {
}
