package com.pingan.doctor.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pingan.doctor.R;

/**
 * First-start page with the login and register buttons; their clicks go to PreLoginActivity's
 * login and register.
 */
public class PreLoginFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pre_login, container, false);
    }
}
