package com.pingan.doctor.ui.im;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pingan.doctor.R;
import com.pingan.doctor.ui.activities.base.BaseDialog;

import framework.core.base.mvp.LoadingView;

/**
 * Dialog listing medical images for one consultation. It builds all its views in the constructor
 * and requests the data immediately.
 */
public class MedicalImageDialog extends BaseDialog implements MedicalImageDialogIf
{
    private final MedicalImagePresenter mPresenter;

    private final TextView mPatientInfoTv;

    private final TextView mDescriptionTv;

    private final ImageView mCloseIv;

    private final ListView mListView;

    private final Button mButton;

    private final BaseAdapter mAdapter;

    private final LoadingView mLoadingView;

    public MedicalImageDialog(@NonNull Context context, LoadingView loadingView, long consultId)
    {
        super(context);
        // Must come before the findViewById calls. Without content they return null, and the
        // setOnClickListener calls below would throw.
        setContentView(R.layout.dialog_medical_image);
        mLoadingView = loadingView;
        mPresenter = new MedicalImagePresenter(this);
        mPatientInfoTv = (TextView) findViewById(R.id.patient_info);
        mDescriptionTv = (TextView) findViewById(R.id.description);
        mCloseIv = (ImageView) findViewById(R.id.close);
        mCloseIv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public native void onClick(View v);
        });
        mListView = (ListView) findViewById(R.id.list);
        mAdapter = new BaseAdapter()
        {

            @Override
            public native int getCount();

            @Override
            public native Object getItem(int position);

            @Override
            public native long getItemId(int position);

            @Override
            public native View getView(int position, View convertView, ViewGroup parent);
        };
        // The list is attached before the request below returns, so it starts out showing whatever
        // the adapter reports with no data.
        mListView.setAdapter(mAdapter);
        mButton = (Button) findViewById(R.id.button);
        mButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public native void onClick(View v);
        });
        // Runs last, after every final field is assigned, so the reply finds all views and
        // listeners in place.
        mPresenter.getConsultDetail(consultId);
    }

    private native void onAuthMedicalImageReceived();

    private native void createPcGuideDialog();

    private native void onGetConsultDetailReceived();

    @Override
    public native void onRequestReceived(int type);

    @Override
    public native void showToast(String content);

    @Override
    public native void showLoadingView();

    @Override
    public native void dismissLoadingView();

    @Override
    public native Context getAppContext();

    @Override
    public native void finishView();


    /**
     * Row view cache. Being an inner class, each holder also references the dialog.
     */
    public class ViewHolder
    {
        View rootView;

        TextView textView;

        View.OnClickListener onClickListener;
    }
}
