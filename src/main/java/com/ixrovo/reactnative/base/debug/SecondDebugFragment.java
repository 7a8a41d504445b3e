/*
 * Builds a lookup screen in code: a plugin id field, a query button and a text view showing what
 * the app holds for that plugin. On each click the id is trimmed and, if not empty, six values are
 * gathered from CrossingBridgeNotifier and PluginTaskStore and written as labelled lines that
 * replace the previous result.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixrovo.reactnative.download.PluginTaskStore;

import framework.infra.platform.helper.CrossingBridgeNotifier;

/**
 * Second debug page: what the app has of a plugin (bundle folder, versions, debug address).
 */
public class SecondDebugFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText pluginId = new EditText(context);
        pluginId.setHint("插件ID");
        Button query = new Button(context);
        query.setText("查询");
        final TextView info = new TextView(context);
        root.addView(pluginId);
        root.addView(query);
        root.addView(info);
        query.setOnClickListener(v -> {
            String id = pluginId.getText().toString().trim();
            // A blank or spaces-only id leaves the previous result on screen untouched.
            if (TextUtils.isEmpty(id)) {
                return;
            }
            // Every value is read afresh per click and joined by string concatenation, so a null
            // from any lookup shows as the text null.
            info.setText("包内插件: " + CrossingBridgeNotifier.isPluginExist(context, id)
                    + "\n下载目录: " + PluginTaskStore.getNativeTemplatePath(context, id)
                    + "\n下载版本: " + PluginTaskStore.getVersion(context, id)
                    + "\n包内版本: " + PluginTaskStore.getVersionCode(context, id)
                    + "\n拆分包: " + PluginTaskStore.getPluginPath(context, id)
                    + "\n调试地址: " + CrossingBridgeNotifier.getDebugIp(context, id));
        });
        return root;
    }
}
