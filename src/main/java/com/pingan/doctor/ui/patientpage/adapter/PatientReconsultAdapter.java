/*
 * Shows patients with pending follow-up visits in a plain list. setData keeps the given list by
 * reference. getView binds each PatientInfoDTO into a row, reusing the views held in a ViewHolder
 * stored as the row's tag. Each row shows avatar, name, sex and age, plus the follow-up date with
 * a morning or afternoon label taken from the first waitConsults entry.
 */
package com.pingan.doctor.ui.patientpage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.doctor.R;
import com.pingan.doctor.entities.patient.PatientInfoDTO;
import com.pingan.doctor.entities.patient.WaitConsultsInfoDTO;

import java.util.List;

public class PatientReconsultAdapter extends BaseAdapter {
    /**
     * Null until setData is called with a list, and getCount reports 0 meanwhile.
     */
    protected List<PatientInfoDTO> mList = null;
    protected Context mContext = null;
    /**
     * Created once from the constructor's context and reused for every row.
     */
    protected LayoutInflater mInflater;


    public PatientReconsultAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Returns the element at position - 1, so position 1 is the first patient and position 0
     * throws IndexOutOfBoundsException.
     */
    @Override
    public PatientInfoDTO getItem(int position) {
        return mList.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * The previous list, unless it is the one passed in, is emptied in place before the new one
     * is kept by reference. Any other
     * holder of the old list sees it empty.
     */
    public void setData(List<PatientInfoDTO> data) {
        if (data == null) {
            if (mList != null) {
                mList.clear();
                notifyDataSetChanged();
            }
        } else {
            if (mList != null && mList != data) {
                mList.clear();
            }
            mList = data;
            notifyDataSetChanged();
        }
    }

    /**
     * A new row is inflated only when convertView is null. Its views are looked up once, stored in
     * a ViewHolder set as the tag, and read back from there when the row is reused. Every field is
     * written on each bind, including empty text for missing values, so nothing carries over from
     * the row's previous patient.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the inflater does not turn the row root's layout
            // attributes into layout params.
            convertView = mInflater.inflate(R.layout.item_patient_main_reconsult, null);
            holder.headImage = (ImageView) convertView.findViewById(R.id.img_patient_pic);
            holder.patientName = (TextView) convertView.findViewById(R.id.tv_patientname);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.swipe);
            holder.gender = (TextView) convertView.findViewById(R.id.tv_gender);
            holder.age = (TextView) convertView.findViewById(R.id.tv_age);
            holder.date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.remark = (TextView) convertView.findViewById(R.id.tv_remark);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PatientInfoDTO patientInfoDTO = mList.get(position);
        // The placeholder is set first so a reused row does not show the old avatar while the new
        // one loads.
        holder.headImage.setImageResource(R.drawable.icon_patient_list);
        ImageLoader.getInstance().displayImage(
                ImageUtils.getPublicImageFullUrl(patientInfoDTO.avatar), holder.headImage);
        holder.patientName.setText(patientInfoDTO.name);
        if (patientInfoDTO.sex == 1) {
            holder.gender.setText("男");
        } else if (patientInfoDTO.sex == 2) {
            holder.gender.setText("女");
        } else {
            holder.gender.setText("");
        }
        // Positive ages get the 岁 suffix, so 35 becomes 35岁. Zero or less shows nothing.
        if (patientInfoDTO.age > 0) {
            holder.age.setText(patientInfoDTO.age + "岁");
        } else {
            holder.age.setText("");
        }

        // Only the first pending follow-up is shown. duration 1 adds 上午, 2 adds 下午, and other
        // values add nothing, so the text is 复诊日期: followed by assignDate, two spaces and the
        // label.
        if (patientInfoDTO.waitConsults != null && !patientInfoDTO.waitConsults.isEmpty()) {
            WaitConsultsInfoDTO waitConsultsInfoDTO = patientInfoDTO.waitConsults.get(0);
            String longIntTime = "";
            if (waitConsultsInfoDTO.duration == 1) {
                longIntTime = "上午";
            } else if (waitConsultsInfoDTO.duration == 2) {
                longIntTime = "下午";
            }
            holder.remark.setText(
                    "复诊日期:" + waitConsultsInfoDTO.assignDate + "  " + longIntTime);
        } else {
            holder.remark.setText("");
        }
        return convertView;
    }


    /**
     * Holds one row's views, so each inflated row looks them up only once.
     */
    static class ViewHolder {
        ImageView headImage;
        TextView patientName;
        LinearLayout layout;
        TextView gender;
        TextView age;
        TextView date;
        TextView remark;

    }
}
