/*
 * Dialog listing a consultation's medical images. The constructor builds the views, asks the
 * presenter for the consult detail, and then waits. The presenter answers through
 * onRequestReceived: once the detail arrives it fills the patient info and the list, and once a
 * row's authorisation succeeds it opens the image link. Loading indicators go to the LoadingView
 * supplied by the host, and the button opens a PcGuideDialog for the report.
 */
package com.pingan.doctor.ui.im;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.pingan.doctor.R;
import com.pingan.doctor.manager.ExecuteSchemeUtil;
import com.pingan.doctor.ui.activities.base.BaseDialog;

import framework.core.base.mvp.LoadingView;

public class MedicalImageDialog extends BaseDialog implements MedicalImageDialogIf
{
    /**
     * Created with this dialog as its view; all requests and list data go through it.
     */
    private final MedicalImagePresenter mPresenter;

    private final TextView mPatientInfoTv;

    private final TextView mDescriptionTv;

    private final ImageView mCloseIv;

    private final ListView mListView;

    private final Button mButton;

    private final BaseAdapter mAdapter;

    /**
     * Host indicator that showLoadingView and dismissLoadingView forward to.
     */
    private final LoadingView mLoadingView;

    public MedicalImageDialog(@NonNull Context context, LoadingView loadingView, long consultId)
    {
        super(context);
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.dialog_medical_image);
        mLoadingView = loadingView;
        mPresenter = new MedicalImagePresenter(this);
        mPatientInfoTv = (TextView) findViewById(R.id.patient_info);
        mDescriptionTv = (TextView) findViewById(R.id.description);
        mCloseIv = (ImageView) findViewById(R.id.close);
        mCloseIv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mListView = (ListView) findViewById(R.id.list);
        mAdapter = new BaseAdapter()
        {

            @Override
            public int getCount() {
                // Row count and contents come from the presenter, so the list is refreshed with
                // notifyDataSetChanged once the detail arrives.
                return mPresenter.getImageInfoCount();
            }

            @Override
            public Object getItem(int position) {
                return mPresenter.getImageInfo(position);
            }

            @Override
            public long getItemId(int position) {
                // Positions double as ids.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                // Rows are reused: a new row stores a ViewHolder as its tag, and a reused row
                // reads it back.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_medical_image, parent, false);
                    holder = new ViewHolder();
                    holder.rootView = convertView;
                    holder.textView = (TextView) convertView.findViewById(R.id.text);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.textView.setText(mPresenter.getItemSpanned(position));
                // A new listener is set on every bind because a reused row may now show another
                // position; tapping asks the presenter to authorise that image.
                holder.onClickListener = v -> mPresenter.authMedicalImage(position);
                holder.rootView.setOnClickListener(holder.onClickListener);
                return convertView;
            }
        };
        mListView.setAdapter(mAdapter);
        mButton = (Button) findViewById(R.id.button);
        mButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                createPcGuideDialog();
            }
        });
        // Sent last, after the adapter exists, so the answer can refresh the list.
        mPresenter.getConsultDetail(consultId);
    }

    private void onAuthMedicalImageReceived() {
        String imageUrl = mPresenter.getImageUrl();
        // Opens nothing when the authorised URL is null or empty.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            ExecuteSchemeUtil.gotoLink(getContext(), imageUrl);
        }
    }

    private void createPcGuideDialog() {
        // Uses the report id held by the presenter.
        new PcGuideDialog(getContext(), mPresenter.getReportId()).show();
    }

    private void onGetConsultDetailReceived() {
        mPatientInfoTv.setText(mPresenter.getPatientInfo());
        mDescriptionTv.setText(mPresenter.getDescription());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestReceived(int type) {
        // Handles the two request types from MedicalImageModel; any other type is ignored.
        if (type == MedicalImageModel.REQUEST_TYPE_GET_CONSULT_DETAIL) {
            onGetConsultDetailReceived();
        } else if (type == MedicalImageModel.REQUEST_TYPE_AUTH_MEDICAL_IMAGE) {
            onAuthMedicalImageReceived();
        }
    }

    @Override
    public void showToast(String content) {
        // Null text shows nothing.
        if (content != null) {
            Toast.makeText(getContext(), content, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showToast(int resId) {
        showToast(getContext().getString(resId));
    }

    @Override
    public void showLoadingView() {
        mLoadingView.showLoadingView();
    }

    @Override
    public void dismissLoadingView() {
        mLoadingView.dismissLoadingView();
    }

    @Override
    public Context getAppContext() {
        return getContext().getApplicationContext();
    }

    @Override
    public void finishView() {
        // A dialog has no screen to finish, so closing means dismissing it.
        dismiss();
    }


    /**
     * Holds a row's views and its current click listener.
     */
    public class ViewHolder
    {
        View rootView;

        TextView textView;

        View.OnClickListener onClickListener;
    }
}
