/*
 * Default prompt used by PermissionHelper: each call builds a new DefaultPermissionDialog and
 * shows it at once.
 */
package com.ixrovo.android.base.utility.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;

import com.ixrovo.android.base.R;

class DefaultPermissionInterface implements PermissionHelper.PermissionDialogInterface {
    @Override
    public void showPermissionTipDialog(Context context,
                                         String permissionDescript, DialogInterface.OnClickListener clickListener) {
        DefaultPermissionDialog dialog = new DefaultPermissionDialog(context);
        Resources resources = context.getResources();
        final String contentLeft = resources.getString(R.string.base_permission_request_content_left);
        final String contentRight = resources.getString(R.string.base_permission_request_content_right);
        // The message is the left string, then the joined description, then the right string. The
        // cancel button uses the platform label and the confirm button uses the continue string.
        dialog.setClickListener(clickListener).setTitleResId(R.string.base_permission_tip_title)
                .setButtonResId(android.R.string.cancel, R.string.base_perm_continue_title)
                .setMessage(contentLeft + permissionDescript + contentRight);
        dialog.show();
    }
}
