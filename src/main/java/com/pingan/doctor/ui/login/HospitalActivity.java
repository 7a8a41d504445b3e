/*
 * A searchable pick list used either for hospitals in a city or for departments of one hospital,
 * chosen by the COMEFROM extra. onCreate reads the extras, builds the list, search box and "not
 * found" footer, then fetches the matching list from the network into contentList. Typing filters
 * contentList into filterList by substring, and the adapter shows and highlights whichever list
 * applies. Tapping a row, or the footer when creating is allowed, returns a name and id through
 * setResult and finishes the screen. mFilter is shared by the click handler, the search box and
 * the adapter to tell which list is on screen.
 */
package com.pingan.doctor.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.R;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.nettask.DoctorInfoNetTask;
import com.ixrovo.library.net.Api_DOCPLATFORM_Department;
import com.ixrovo.library.net.Api_DOCPLATFORM_DepartmentListResp;
import com.ixrovo.library.net.Api_DOCPLATFORM_HospitalListResp;
import com.ixrovo.library.net.Api_DOCPLATFORM_HospitalProfile;
import com.pingan.doctor.ui.activities.BaseActivity;
import com.pingan.doctor.utils.EmojiFilter;
import com.ixrovo.im.core.xmpp.util.ToastUtil;
import com.ixrovo.hm.sdk.android.util.Preference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HospitalActivity extends BaseActivity {
    public static final String HOSPITAL_ID = "com.danke.doctorinfo.hospital.id";
    public static final String HOSPITAL_NAME = "com.danke.doctorinfo.hospital.name";
    public static final String CITY_ID = "com.danke.doctorinfo.city.id";
    public static final String CAN_CRETE_HOSPITAL = "com.danke.doctorinfo.can_create.hospital";
    public static final String PROV_ID = "com.danke.doctorinfo.province.id";
    public static final String CITY_NAME = "com.danke.doctorinfo.city.name";
    public static final String COMEFROM = "come_from";
    public static final int FROM_HOSPITAL = 1;
    public static final int FROM_DEPARTMENT = 2;
    private long hospId;
    private String hospName;
    private ListView mListView;
    private String cityId;
    /**
     * Empty or null means the full contentList is shown; otherwise filterList is shown and matches
     * are highlighted.
     */
    private String mFilter;
    private EditText searchEdit;
    private ListAdapter mAdapter;
    private String provId;
    private Handler mHander = new Handler();
    private int mFrom;
    private View mFooterView;
    private View mIgnoreView;
    private TextView mNotMatchText;
    private TextView mIgnoreText;
    private String cityName;
    private boolean canCreateHospital;
    /**
     * contentList holds everything loaded from the network, and filterList holds the current
     * search hits taken from it.
     */
    private ArrayList<Content> contentList = new ArrayList<>();
    private ArrayList<Content> filterList = new ArrayList<>();
    private LinearLayout ll_empty_view;
    private ImageView iv_empty_icon;
    private TextView tv_empty_tips;
    private View mFooterLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dk_activity_hispital);
        // The default of -1 matches neither mode, so no title is set and no list is fetched.
        mFrom = getIntent().getIntExtra(COMEFROM, -1);
        cityId = getIntent().getStringExtra(CITY_ID);
        provId = getIntent().getStringExtra(PROV_ID);
        cityName = getIntent().getStringExtra(CITY_NAME);
        // hospId is only used in department mode; the default is 0, which does not equal -1, so a
        // missing extra still triggers a request.
        hospId = getIntent().getLongExtra(HOSPITAL_ID, 0);
        hospName = getIntent().getStringExtra(HOSPITAL_NAME);
        canCreateHospital = getIntent().getBooleanExtra(CAN_CRETE_HOSPITAL, false);
        initUI();
        initTitleBar();
        switch (mFrom) {
            case FROM_HOSPITAL:
                getHospitalListFromNet(this, cityId, provId);
                break;
            case FROM_DEPARTMENT:
                getDepartmentlListFromNet(this, hospId);
                break;
            default:
                break;
        }

    }

    private void initTitleBar() {
        switch (mFrom) {
            case FROM_HOSPITAL:
                getTitleBar().setTitle("医院");
                break;
            case FROM_DEPARTMENT:
                getTitleBar().setTitle("科室");
                break;
            default:
                break;
        }
        showLeftBack();
    }

    private void initUI() {
        mListView = (ListView) findViewById(R.id.hospital_list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Content person = null;
                final int length;
                if (TextUtils.isEmpty(mFilter)) {
                    length = contentList.size();
                    // The position guard skips clicks on rows beyond the data, such as the footer
                    // row added by isShowCreateHospitalText.
                    if (position >= length) return;
                    person = contentList.get(position);
                } else {
                    length = filterList.size();
                    if (position >= length) return;
                    person = filterList.get(position);
                }
                switch (mFrom) {
                    case FROM_HOSPITAL:
                        setHospital(person.Name, person.Id);
                        break;
                    case FROM_DEPARTMENT:
                        setDepartment(person.Name, person.Id);
                        break;
                    default:
                        break;
                }

            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change hides the soft keyboard so the search box does not cover
                // the list while scrolling.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        mAdapter = new ListAdapter(this, contentList);
        mListView.setAdapter(mAdapter);
        ll_empty_view = (LinearLayout) findViewById(R.id.ll_empty_view);
        iv_empty_icon = (ImageView) ll_empty_view.findViewById(R.id.iv_empty_icon);
        tv_empty_tips = (TextView) ll_empty_view.findViewById(R.id.tv_empty_tips);

        searchEdit = (EditText) findViewById(R.id.hospital_search);
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String txtEdit = s.toString().trim();
                // Emoji are stripped before filtering, so input made only of emoji or spaces
                // counts as empty and restores the full list.
                String strValue = EmojiFilter.filterEmoji(txtEdit);
                if (TextUtils.isEmpty(strValue)) {
                    mFilter = "";
                    mAdapter.updateListView(contentList);
                    // The empty view is shown again only when the full list is empty, because a
                    // non-empty search hides it.
                    if (contentList.isEmpty() && ll_empty_view.getVisibility() != View.VISIBLE)
                        showEmptyView();
                    // The footer is only meant to appear for a search with no hits, so it is
                    // removed once the query is cleared.
                    if (mListView.getFooterViewsCount() > 0) {
                        mListView.removeFooterView(mFooterLayout);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (ll_empty_view.getVisibility() == View.VISIBLE) {
                        hideEmptyView();
                    }
                    mFilter = strValue;
                    search(strValue);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The footer is inflated once and reused. It is attached to the list only while a search
        // has no matches and creating is allowed.
        mFooterLayout = ((LayoutInflater) this.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.dk_account_not_match_footer, null, false);
        mFooterView = mFooterLayout.findViewById(R.id.account_not_match_view);
        mIgnoreView = mFooterLayout.findViewById(R.id.account_not_match_correspondence);
        mNotMatchText = (TextView) mFooterLayout.findViewById(R.id.account_not_match_text);
        switch (mFrom) {
            case FROM_HOSPITAL:
                mNotMatchText.setText(R.string.hospital_not_found);
                break;
            case FROM_DEPARTMENT:
                mNotMatchText.setText(R.string.departmentt_not_found);
                break;
            default:
                break;
        }
        mIgnoreText = (TextView) mIgnoreView.findViewById(R.id.account_ignore_text);
        mIgnoreView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing is returned when the box is empty. Otherwise the typed, trimmed name is
                // returned with id -1 to mark an entry that is not in the list.
                if(searchEdit == null || TextUtils.isEmpty(searchEdit.getText())){
                    return;}
                String name = searchEdit.getText().toString().trim();
                switch (mFrom) {
                    case FROM_HOSPITAL:
                        setHospital(name, -1);
                        break;
                    case FROM_DEPARTMENT:
                        setDepartment(name, -1);
                        break;
                    default:
                        break;
                }
            }
        });
        initData();
    }

    /**
     * Hands the choice back to the caller under the shared Preference extra keys with RESULT_OK,
     * then closes this screen.
     */
    private void setHospital(String hospitalName, long hospitalId) {
        Intent result = new Intent();
        result.putExtra(Preference.EXTRA_SELECT_CURRENT_VALUE, hospitalName);
        result.putExtra(Preference.EXTRA_SELECT_CURRENT_VALUE_ID,hospitalId);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    private void setDepartment(String departmentName,long departmentId) {
        Intent result = new Intent();
        result.putExtra(Preference.EXTRA_SELECT_CURRENT_VALUE, departmentName);
        result.putExtra(Preference.EXTRA_SELECT_CURRENT_VALUE_ID,departmentId);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /**
     * Builds filterList from scratch on each keystroke with a case-sensitive substring test. For
     * example, the filter "Union" keeps "City Union Hospital" and drops "union clinic".
     */
    private void search(String filterStr) {
        filterList.clear();
        for (Content ho : contentList) {
            if (ho.Name.contains(filterStr)) {
                filterList.add(ho);
            }
        }
        mAdapter.updateListView(filterList);
        // Runs after the adapter update so the footer decision uses the new filterList size.
        isShowCreateHospitalText(filterStr);
    }

    private void isShowCreateHospitalText(String filterStr) {
        // The footer offers to use the typed text only when the caller allowed creating and the
        // search found nothing. In every other case any existing footer is removed.
        if (canCreateHospital && filterList.size() <= 0) {
            String exchange = "";
            switch (mFrom) {
                case FROM_HOSPITAL:
                    exchange = getString(R.string.filter_hospital_footer, filterStr);
                    break;
                case FROM_DEPARTMENT:
                    exchange = getString(R.string.filter_department_footer, filterStr);
                    break;
                default:
                    break;
            }
            // The footer strings are formatted with the query and parsed as HTML, so markup in the
            // resource can style the query.
            mIgnoreText.setText(Html.fromHtml(exchange));
            if (mListView.getFooterViewsCount() < 1) {
                mListView.addFooterView(mFooterLayout);
                // The adapter is set again after addFooterView so the ListView wraps it with the
                // footer. The check on the footer count keeps the same footer from being added
                // twice.
                mListView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            if (mListView.getFooterViewsCount() > 0) {
                mListView.removeFooterView(mFooterLayout);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initData() {// 输入框设置
        switch (mFrom){
            case FROM_HOSPITAL:
                searchEdit.setHint("请输入医院名");
                break;
            case FROM_DEPARTMENT:
                searchEdit.setHint("请输入科室名");
                break;
            default:
                break;

        }
    }

    private void getHospitalListFromNet(Context context, String cityCode, String provCode) {
        // Both codes are required; if either is missing, the empty view is shown and no request is
        // made.
        if (TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(provCode)) {
            showEmptyView();
        } else {
            showLoadingView("");
            DoctorInfoNetTask.doGetHospitalListByCond(context, cityCode, provCode, new OnResponseListener<Api_DOCPLATFORM_HospitalListResp>() {
                @Override
                public void onComplete(Api_DOCPLATFORM_HospitalListResp result) {
                    // The loading view is hidden only on the success branch here. A failed result
                    // goes through onError, which hides it and shows the server's description as a
                    // toast.
                    if (result.baseResult.isSuccess) {
                        hideLoadingView();
                        showHospitalLayout(result);
                    } else {
                        onError(Integer.parseInt("" + result.baseResult.errorCode), result.baseResult.descErrorMessage);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    hideLoadingView();
                    ToastUtil.show(HospitalActivity.this, errorMessage);
                }
            });
        }
    }


    private void getDepartmentlListFromNet(Context context, long hospitalId) {
        // -1 is the id setHospital returns for a typed-in hospital name, so such a hospital has no
        // department list to load and shows the empty view.
        if (hospitalId == -1) {
            showEmptyView();
        } else {
            showLoadingView("");
            DoctorInfoNetTask.doGetDepartmentList(context, hospitalId, new OnResponseListener<Api_DOCPLATFORM_DepartmentListResp>() {

                @Override
                public void onError(int errorCode, String errorMessage) {
                    hideLoadingView();
                    ToastUtil.show(HospitalActivity.this, errorMessage);
                }

                @Override
                public void onComplete(Api_DOCPLATFORM_DepartmentListResp result) {
                    if (result.baseResult.isSuccess) {
                        hideLoadingView();
                        showDepartmentLayout(result);
                    } else {
                        onError(Integer.parseInt("" + result.baseResult.errorCode), result.baseResult.descErrorMessage);
                    }
                }
            });
        }
    }

    private void showHospitalLayout(Api_DOCPLATFORM_HospitalListResp result) {
        // Replaces the whole list with the response. An active search is not re-run, so the
        // adapter shows the fresh full list.
        contentList.clear();
        List<Api_DOCPLATFORM_HospitalProfile> hospitalProfiles = result.hospitalList.hospitalProfiles;
        for (Api_DOCPLATFORM_HospitalProfile bean : hospitalProfiles) {
            Content con = new Content();
            con.Id = bean.hospitalId;
            con.Name = bean.hospitalName;
            contentList.add(con);
        }
        mAdapter.updateListView(contentList);
        if (hospitalProfiles.isEmpty()) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    private void showDepartmentLayout(Api_DOCPLATFORM_DepartmentListResp result) {
        contentList.clear();
        // Departments may be absent from the response; in that case contentList stays empty and
        // the empty view is shown.
        if (result.departmentList != null && result.departmentList.departments != null) {
            for (Api_DOCPLATFORM_Department bean : result.departmentList.departments) {
                Content con = new Content();
                con.Id = bean.id;
                con.Name = bean.name;
                contentList.add(con);
            }
        }
        mAdapter.updateListView(contentList);
        if (contentList.isEmpty()) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    /**
     * Only the two known modes set a tip text; any other mode leaves the text as it was.
     */
    private void showEmptyView() {
        ll_empty_view.setVisibility(View.VISIBLE);
        iv_empty_icon.setBackgroundResource(R.drawable.dk_icon_empty);
        switch (mFrom){
            case FROM_HOSPITAL:
                tv_empty_tips.setText(R.string.empty_hospital_tips);
                break;
            case FROM_DEPARTMENT:
                tv_empty_tips.setText(R.string.empty_department_tips);
                break;
        }
    }

    private void hideEmptyView() {
        ll_empty_view.setVisibility(View.GONE);
    }

    /**
     * Inner class so getView can read the outer mFilter, mFrom and filterList when drawing rows
     * and the count header.
     */
    public class ListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private ArrayList<Content> mList = new ArrayList<>();

        public ListAdapter(Context context, ArrayList<Content> content) {
            // The adapter keeps its own copy, so later clears of contentList or filterList do not
            // change what is shown until updateListView is called.
            mList.addAll(content);
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Copies the given list into mList and redraws. Passing contentList or filterList decides
         * whether the full list or the search hits are shown.
         */
        public void updateListView(ArrayList<Content> list) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }

        public int getCount() {
            return mList.size();
        }

        public Content getItem(int position) {
            return mList.get(position);
        }

        /**
         * Row ids are just positions and carry no hospital or department id. The click handler
         * reads Content.Id instead.
         */
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call rather than reusing convertView, so each row
            // starts from the layout's defaults.
            convertView = mInflater.inflate(R.layout.dk_fragment_hospital_item, null);
            Content con = getItem(position);
            TextView text = (TextView) convertView.findViewById(R.id.con_name);
            if (!TextUtils.isEmpty(mFilter)) {
                // highlight the matched part of the name
                final ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.action_text_blue));
                final SpannableStringBuilder style = new SpannableStringBuilder(con.Name);
                // Only the first occurrence is highlighted. For example, the name "North Hospital"
                // with the filter "Hosp" gives start 6 and a span over characters 6 to 10.
                final int start = con.Name.indexOf(mFilter);
                if (start != -1) {
                    style.setSpan(span, start, start + mFilter.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                text.setText(style);
            } else {
                text.setText(con.Name);
            }

            final TextView nameTag = (TextView) convertView.findViewById(R.id.con_name_tag);
            // Only the first row shows the count header, which holds the size of the list being
            // shown. mList and filterList have the same size while a search is active.
            if (position == 0) {
                nameTag.setVisibility(View.VISIBLE);
                String name = "";
                switch (mFrom) {
                    case FROM_HOSPITAL:
                        if (TextUtils.isEmpty(mFilter)) {
                            name = String.format(getString(R.string.filter_hospital_header), mList.size());
                        } else {
                            name = String.format(getString(R.string.filter_hospital_header_search), filterList.size());
                        }
                        break;
                    case FROM_DEPARTMENT:
                        if (TextUtils.isEmpty(mFilter)) {
                            name = String.format(getString(R.string.filter_department_header), mList.size());
                        } else {
                            name = String.format(getString(R.string.filter_department_header_search), filterList.size());
                        }
                        break;
                    default:
                        break;
                }
                nameTag.setText(name);

            }
            return convertView;
        }

    }

    /**
     * A name and id pair used for both hospitals and departments. It is Serializable with a fixed
     * serialVersionUID.
     */
    public static class Content implements Serializable {
        private static final long serialVersionUID = -6919461967666580385L;
        public String Name;
        public long Id;
    }

}
