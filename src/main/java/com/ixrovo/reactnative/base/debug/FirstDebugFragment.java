/*
 * Builds a debug screen in code, with no layout resource: two text fields for the plugin id and
 * the packager address, and two buttons that both go through save. Enabling stores the entered
 * address with the flag on, disabling stores an empty address with the flag off, and each reports
 * its outcome in a short toast.
 */
package com.ixrovo.reactnative.base.debug;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import framework.infra.platform.helper.CrossingBridgeNotifier;

/**
 * First debug page: points a plugin at a packager address (host:port), or back at its bundles.
 */
public class FirstDebugFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText pluginId = new EditText(context);
        pluginId.setHint("插件ID");
        final EditText ip = new EditText(context);
        ip.setHint("调试地址，如 10.0.2.2:8081");
        Button enable = new Button(context);
        enable.setText("开启调试");
        Button disable = new Button(context);
        disable.setText("关闭调试");
        root.addView(pluginId);
        root.addView(ip);
        root.addView(enable);
        root.addView(disable);
        enable.setOnClickListener(v -> save(context, pluginId.getText().toString(), ip.getText().toString(), true));
        // The address field is not read here, so switching debugging off needs only the plugin id.
        disable.setOnClickListener(v -> save(context, pluginId.getText().toString(), "", false));
        return root;
    }

    private static void save(Context context, String pluginId, String ip, boolean enable) {
        // The address is required only when enabling; an empty required field stops the save with
        // a prompt and nothing is stored.
        if (TextUtils.isEmpty(pluginId) || (enable && TextUtils.isEmpty(ip))) {
            Toast.makeText(context, "请填写插件ID和调试地址", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both values are trimmed first, so spaces typed around the id or host:port do not reach
        // the stored record.
        CrossingBridgeNotifier.addDebugInfo(context, new RnDebugInfo(pluginId.trim(), ip.trim(), enable));
        Toast.makeText(context, enable ? "已开启调试" : "已关闭调试", Toast.LENGTH_SHORT).show();
    }
}
