/*
 * Test screen that, on every create (including recreation), replaces the window's content area
 * with an RnFragment for plugin "eva-rn", module "index", component "ListContainer", built from an
 * empty params bundle and the flags true and false.
 */
package com.ixrovo.reactnative.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

public class RnTestFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        // 创建一个新的 RNFragment，添加 RNFragment 到视图中
        mFragmentTransaction.replace(android.R.id.content, RnFragment.newInstance("eva-rn", "index", "ListContainer",
                new Bundle(),
                true,
                false
        ));
        mFragmentTransaction.commit();
    }
}
