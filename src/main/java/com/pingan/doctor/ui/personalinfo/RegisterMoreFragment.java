package com.pingan.doctor.ui.personalinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.content.SharedPreferences;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_StringResp;
import com.ixrovo.component.rx.RxSchedulers;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.mobileapi.api.exception.ResponseException;
import com.pingan.doctor.R;
import com.pingan.doctor.consultim.MessageSender;
import com.pingan.doctor.data.remote.api.schedule.SchedulePlusApi;
import com.ixrovo.library.net.Api_BoolResp;
import com.ixrovo.library.net.Api_DOCTOR_SchedulePlus;
import com.pingan.doctor.entities.Api_DOCTOR_SchedulePlus_ArrayResp;
import com.ixrovo.library.net.Api_DOCTOR_WeekDay;
import com.pingan.doctor.entities.docplatform.DoctorInfo;
import com.pingan.doctor.entities.docplatform.DoctorInfoResult;
import com.pingan.doctor.ui.adapter.AutoCompleteAdapter;
import com.pingan.doctor.ui.fragment.BaseFragment;
import com.pingan.doctor.ui.view.AdvancedAutoCompleteTextView;
import com.pingan.doctor.ui.view.ClingView;

import java.util.ArrayList;
import java.util.List;

import app.doctor.base.session.DoctorSessionManager;
import io.reactivex.disposables.CompositeDisposable;
import com.ixrovo.im.core.xmpp.util.ToastUtil;

/**
 * Screen for registering an extra appointment for a patient: the doctor types or picks a hospital
 * and ticks the free morning and afternoon of each weekday. onCreate reads the ids from the
 * hosting activity's intent, loads doctor info from the session and fetches the doctor's saved
 * plus hospitals. The fetched hospitals feed the drop-down; choosing one fills the boxes from its
 * saved days, and deleting one calls the server and fetches the list again. A successful
 * registration broadcasts the result locally, sends a chat message, sets the activity result and
 * closes the screen. Every request is held in mDisposables, which is cleared in onDestroy.
 */
public class RegisterMoreFragment extends BaseFragment {
    /**
     * Passed to AutoCompleteAdapter as its match limit.
     */
    private static final int AUTOCOMPLETE_ADAPTER_MAX_MATCH = 10;
    CheckBox friday_afternoon;
    CheckBox friday_morning;
    CheckBox monday_afternoon;
    CheckBox monday_morning;
    CheckBox saturday_afternoon;
    CheckBox saturday_morning;
    CheckBox sunday_afternoon;
    CheckBox sunday_morning;
    ClingView sv;
    CheckBox thursday_afternoon;
    CheckBox thursday_morning;
    CheckBox tuesday_afternoon;
    CheckBox tuesday_morning;
    CheckBox wednesday_afternoon;
    CheckBox wednesday_morning;
    private AutoCompleteAdapter adapter;
    private AutoCompleteAdapter.JointAutoCompleteAdapterListener mAdapterCallback;
    private AdvancedAutoCompleteTextView tvLayout;
    /**
     * Hospital names in the same order as mSchedulePlusValue, so an index into one is the same
     * record's index in the other.
     */
    private final ArrayList<String> mOriginalValues = new ArrayList<>();
    /**
     * Null until the first successful hospital fetch; replaced on each reload.
     */
    List<Api_DOCTOR_SchedulePlus> mSchedulePlusValue = null;
    private long mPatientId = -1;
    private long mSkuRecordId = -1;
    private int mSubType;
    private int mDoctorBizType;
    /**
     * Codes sent as each day's week and matched in setWeekDaysView; their order must match the
     * rows of weekDayBoxes.
     */
    private final String[] mWeekDayArray = {"MON", "TUE", "WED", "THURS", "FRI", "SAT", "SUN"};
    private DoctorInfo mDoctorInfo = null;
    private DoctorInfoResult mDoctorInfoResult = null;
    private final String TAG = RegisterMoreFragment.class.getSimpleName();
    private MessageSender messageSender;
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    LinearLayout registerInfoLayout = null;

    private static final String PREF_NAME = "register_more";
    private static final String KEY_CLINGS_ENABLED = "clings_enabled";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_more, container, false);
        tvLayout = (AdvancedAutoCompleteTextView) view.findViewById(R.id.hospital_auto_complete);
        registerInfoLayout = (LinearLayout) view.findViewById(R.id.register_info_layout);
        sv = (ClingView) view.findViewById(R.id.cling_view);
        monday_morning = (CheckBox) view.findViewById(R.id.monday_morning);
        monday_afternoon = (CheckBox) view.findViewById(R.id.monday_afternoon);
        tuesday_morning = (CheckBox) view.findViewById(R.id.tuesday_morning);
        tuesday_afternoon = (CheckBox) view.findViewById(R.id.tuesday_afternoon);
        wednesday_morning = (CheckBox) view.findViewById(R.id.wednesday_morning);
        wednesday_afternoon = (CheckBox) view.findViewById(R.id.wednesday_afternoon);
        thursday_morning = (CheckBox) view.findViewById(R.id.thursday_morning);
        thursday_afternoon = (CheckBox) view.findViewById(R.id.thursday_afternoon);
        friday_morning = (CheckBox) view.findViewById(R.id.friday_morning);
        friday_afternoon = (CheckBox) view.findViewById(R.id.friday_afternoon);
        saturday_morning = (CheckBox) view.findViewById(R.id.saturday_morning);
        saturday_afternoon = (CheckBox) view.findViewById(R.id.saturday_afternoon);
        sunday_morning = (CheckBox) view.findViewById(R.id.sunday_morning);
        sunday_afternoon = (CheckBox) view.findViewById(R.id.sunday_afternoon);
        // The register button sends the typed hospital with the checked half-days.
        view.findViewById(R.id.btn_register_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a spaces-only entry count as empty and be rejected.
                String hospital = tvLayout.getAutoCompleteTextViewText().trim();
                if (hospital.length() == 0) {
                    ToastUtil.show(mContext, "请输入出诊医院");
                    return;
                }
                doRegisterMoreSchedule(mPatientId, mSkuRecordId, buildSchedulePlus(hospital));
            }
        });
        // A hospital's delete mark in the drop-down removes it from the doctor's plus hospitals.
        mAdapterCallback = new AutoCompleteAdapter.JointAutoCompleteAdapterListener() {
            @Override
            public void onClick(String message) {
                deletePlusHospitalFormNet(message);
            }
        };
        return view;
    }

    private Api_DOCTOR_SchedulePlus buildSchedulePlus(String hospital) {
        CheckBox[][] boxes = weekDayBoxes();
        Api_DOCTOR_SchedulePlus plus = new Api_DOCTOR_SchedulePlus();
        plus.hospital = hospital;
        plus.weekDays = new ArrayList<>();
        // All seven days are always sent, unchecked ones included. Example: with only Monday
        // morning ticked, MON has morningFree true and afternoonFree false, and the other six days
        // are false for both.
        for (int i = 0; i < mWeekDayArray.length; i++) {
            Api_DOCTOR_WeekDay day = new Api_DOCTOR_WeekDay();
            day.week = mWeekDayArray[i];
            day.morningFree = boxes[i][0].isChecked();
            day.afternoonFree = boxes[i][1].isChecked();
            plus.weekDays.add(day);
        }
        return plus;
    }

    /** Morning and afternoon boxes, in the order of mWeekDayArray. */
    private CheckBox[][] weekDayBoxes() {
        return new CheckBox[][]{
                {monday_morning, monday_afternoon}, {tuesday_morning, tuesday_afternoon},
                {wednesday_morning, wednesday_afternoon}, {thursday_morning, thursday_afternoon},
                {friday_morning, friday_afternoon}, {saturday_morning, saturday_afternoon},
                {sunday_morning, sunday_afternoon}};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ids default to -1 and the biz type to 0 when an extra is missing.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            mPatientId = intent.getLongExtra(RegisterMoreActivity.KEY_PATIENT_ID, -1L);
            mSkuRecordId = intent.getLongExtra(RegisterMoreActivity.KEY_SKU_RECORD_ID, -1L);
            mSubType = intent.getIntExtra(RegisterMoreActivity.KEY_SUB_TYPE, -1);
            mDoctorBizType = intent.getIntExtra(RegisterMoreActivity.KEY_DOCTOR_BIZ_TYPE, 0);
        }
        messageSender = new MessageSender();
        // Subscribed on the io scheduler; onDoctorInfoLoaded only stores fields. On error the
        // stack trace is printed and mDoctorInfoResult stays null, and it is later passed to
        // createMessage.
        mDisposables.add(DoctorSessionManager.getInstance().loadDoctorInfo().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(this::onDoctorInfoLoaded, throwable -> throwable.printStackTrace()));
        getPlusHospitalFormNet();
    }

    public void onDoctorInfoLoaded(DoctorInfoResult doctorInfoResult) throws Exception {
        this.mDoctorInfoResult = doctorInfoResult;
        this.mDoctorInfo = doctorInfoResult.getDoctorInfo();
    }

    /**
     * Called only from onPlusHospitalFormLoaded with a non-null value, and again after each
     * delete-and-reload, so the adapter is rebuilt from the fresh names each time.
     */
    public void initViewAutoComplete(Api_DOCTOR_SchedulePlus_ArrayResp result) {
        mSchedulePlusValue = result.value;
        mOriginalValues.clear();
        for (Api_DOCTOR_SchedulePlus plus : mSchedulePlusValue) {
            mOriginalValues.add(plus.hospital);
        }
        adapter = new AutoCompleteAdapter(mContext, mOriginalValues, AUTOCOMPLETE_ADAPTER_MAX_MATCH, mAdapterCallback);
        tvLayout.setAdapter(adapter);
        tvLayout.getAutoCompleteTextView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, RegisterMoreFragment.class);
                // The drop-down shows a filtered list: its row is mapped back to the hospital's
                // index in mSchedulePlusValue. Only positions within mSchedulePlusValue are forwarded.
                int index = mOriginalValues.indexOf(adapter.getItem(position));
                if (index >= 0 && mSchedulePlusValue.size() > index) {
                    initView(index);
                }
            }
        });
    }

    public void onDeletePlusHospitalSuccess(Api_BoolResp result) throws Exception {
        // A non-null answer triggers a fresh fetch so the removed hospital disappears from the
        // suggestions.
        if (result != null) {
            getPlusHospitalFormNet();
        }
        hideLoadingView();
    }

    /**
     * Any error hides the loading view; only a ResponseException also shows a toast. (A network
     * failure is told by the gateway's error handler.)
     */
    public void onDeletePlusHospitalFailed(Throwable throwable) throws Exception {
        hideLoadingView();
        if (throwable instanceof ResponseException) {
            String errorCodeString = ((ResponseException) throwable).getErrorCodeString();
            ToastUtil.show(mContext, errorCodeString);
        }
    }

    public void onRegisterMoreSuccess(long patientId, Api_StringResp result) throws Exception {
        Context context = this.mContext;
        ToastUtil.show(context, context.getString(R.string.chat_func_add_num_success));
        hideLoadingView();
        // A null response sends an empty message in both the broadcast and the chat message.
        String message = result != null ? result.value : "";
        Intent intent = new Intent("plusSignCompletionEventNative");
        intent.putExtra("message", message);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        // The chat message carries the session's doctor info, the patient, the returned text, the
        // sub type and the biz type.
        messageSender.sendMessage(messageSender.createMessage(mDoctorInfoResult, patientId, message, 0, 2, mSubType, mDoctorBizType));
        // -1 is Activity.RESULT_OK, telling the caller the registration went through.
        getActivity().setResult(-1);
        getActivity().finish();
    }

    /**
     * Any error hides the loading view. A ResponseException also shows a toast and closes the
     * screen; other errors, a network failure (told by the gateway's error handler) among them,
     * leave it open.
     */
    public void onRegisterMoreFailed(Throwable throwable) throws Exception {
        hideLoadingView();
        if (throwable instanceof ResponseException) {
            String errorCodeString = ((ResponseException) throwable).getErrorCodeString();
            ToastUtil.show(mContext, errorCodeString);
            getActivity().finish();
        }
    }

    public void onPlusHospitalFormLoaded(Api_DOCTOR_SchedulePlus_ArrayResp resp) throws Exception {
        // A null response or value keeps the previous suggestions; the loading view is hidden
        // either way.
        if (resp != null && resp.value != null) {
            initViewAutoComplete(resp);
        }
        hideLoadingView();
    }

    public void onPlusHospitalFormFailed(Throwable throwable) throws Exception {
        hideLoadingView();
        if (throwable instanceof ResponseException) {
            String errorCodeString = ((ResponseException) throwable).getErrorCodeString();
            ToastUtil.show(mContext, errorCodeString);
        }
    }

    @Override
    public void onTitleBarCreated() {
        getTitleBar().setTitle("加号");
    }

    @Override
    public void onDestroy() {
        // Disposing the pending requests stops their callbacks from reaching a destroyed fragment.
        mDisposables.clear();
        super.onDestroy();
    }

    /** The guide is shown once, on the first visit; tapping it closes it for good. */
    public void showFirstRunCling() {
        // The preference defaults to true, so the guide is shown until it is first tapped.
        if (!isClingsEnabled()) {
            return;
        }
        setClingViewVisible(View.VISIBLE);
        sv.setOnClickListener(v -> {
            setClingViewVisible(View.GONE);
            setClingsEnabled(false);
        });
    }

    private void getPlusHospitalFormNet() {
        showLoadingView("");
        mDisposables.add(SchedulePlusApi.getPlusHospitals().compose(RxSchedulers.applySchedulers())
                .subscribe(this::onPlusHospitalFormLoaded, this::onPlusHospitalFormFailed));
    }

    private void deletePlusHospitalFormNet(String tipContent) {
        showLoadingView("");
        // The argument is the text the adapter's delete callback passed in.
        mDisposables.add(SchedulePlusApi.deletePlusHospital(tipContent).compose(RxSchedulers.applySchedulers())
                .subscribe(this::onDeletePlusHospitalSuccess, this::onDeletePlusHospitalFailed));
    }

    private void doRegisterMoreSchedule(long patientId, long skuRecordId, Api_DOCTOR_SchedulePlus apiDoctorSchedulePlus) {
        showLoadingView("");
        mDisposables.add(SchedulePlusApi.registerMoreSchedule(patientId, skuRecordId, "", apiDoctorSchedulePlus).compose(RxSchedulers.applySchedulers())
                .subscribe(result -> onRegisterMoreSuccess(patientId, result), this::onRegisterMoreFailed));
    }

    public void setClingViewVisible(int value) {
        if (sv != null) {
            sv.setVisibility(value);
        }
    }

    /** -1 when the view is not created. */
    public int isClingViewVisible() {
        // Otherwise one of the View visibility constants.
        return sv == null ? -1 : sv.getVisibility();
    }

    private boolean isClingsEnabled() {
        return prefs().getBoolean(KEY_CLINGS_ENABLED, true);
    }

    private void setClingsEnabled(boolean enable) {
        prefs().edit().putBoolean(KEY_CLINGS_ENABLED, enable).apply();
    }

    private SharedPreferences prefs() {
        // A private preferences file used only for the guide flag.
        return mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private void clearView() {
        // Clears all fourteen boxes first, so days missing from a saved record show as unchecked
        // instead of keeping earlier ticks.
        for (CheckBox[] day : weekDayBoxes()) {
            day[0].setChecked(false);
            day[1].setChecked(false);
        }
    }

    @Override
    public void onViewCreated() {
        // The guide is shown once the screen has been laid out.
        sv.post(new Runnable() {
            @Override
            public void run() {
                showFirstRunCling();
            }
        });
    }

    private void setWeekDaysView(Api_DOCTOR_WeekDay apiDoctorWeekDay) {
        // Entries that are null or have no week are skipped; a week code not in mWeekDayArray
        // changes no box.
        if (apiDoctorWeekDay == null || apiDoctorWeekDay.week == null) {
            return;
        }
        CheckBox[][] boxes = weekDayBoxes();
        for (int i = 0; i < mWeekDayArray.length; i++) {
            // Example: week "THURS" matches index 3, so the Thursday morning and afternoon boxes
            // take its two flags.
            if (mWeekDayArray[i].equals(apiDoctorWeekDay.week)) {
                boxes[i][0].setChecked(apiDoctorWeekDay.morningFree);
                boxes[i][1].setChecked(apiDoctorWeekDay.afternoonFree);
            }
        }
    }

    /** Shows the half-days of the hospital at index type of mSchedulePlusValue. */
    final void initView(int type) {
        clearView();
        // The caller checks that type is within mSchedulePlusValue.
        Api_DOCTOR_SchedulePlus plus = mSchedulePlusValue.get(type);
        if (plus.weekDays != null) {
            for (Api_DOCTOR_WeekDay day : plus.weekDays) {
                setWeekDaysView(day);
            }
        }
        // The register section becomes visible only once a saved hospital has been chosen.
        registerInfoLayout.setVisibility(View.VISIBLE);
    }
}
