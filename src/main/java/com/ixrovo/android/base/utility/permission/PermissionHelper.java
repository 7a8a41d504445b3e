/*
 * Turns a list of permission names into one readable description, shows it through a replaceable
 * dialog callback, and can open the app's system settings page. showRequestRationaleDialog maps
 * each permission to a string resource via a lazily built table, drops unknown and repeated
 * entries, and joins the rest with localized separators. It then hands the text and the caller's
 * click listener to the static PermissionDialogInterface. That static slot is shared by all
 * callers and falls back to DefaultPermissionInterface the first time it is needed.
 */
package com.ixrovo.android.base.utility.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ixrovo.android.base.R;

import java.util.ArrayList;
import java.util.Hashtable;

public class PermissionHelper {
    /**
     * Package-visible, so code in this package can install another dialog implementation before
     * the first request; null means use the default.
     */
    static PermissionDialogInterface mInterface = null;

    public static void openCurrentAppSetting(Context context) {
        try {
            String packageName = context.getPackageName();
            Intent intent = new Intent();
            // NEW_TASK lets the settings page start from a non-activity context such as the
            // application context. Any failure is only printed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", packageName, null));
            context.startActivity(intent);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * permissions must not be null. If none of them is in the table, the message is empty but the
     * dialog is still shown.
     */
    public static void showRequestRationaleDialog(Context context, String[] permissions, DialogInterface.OnClickListener onClickListener) {
        if (mInterface == null) {
            mInterface = new DefaultPermissionInterface();
        }

        StringBuilder sb = new StringBuilder();
        int permission_length = permissions.length;
        ArrayList<Integer> resIdArray = new ArrayList<>();

        for(int i = 0; i < permission_length; i++) {
            int resId = getPermissionString(permissions[i]);
            // Several permissions share one description, e.g. READ_SMS and SEND_SMS, so repeats
            // are dropped and the first-seen order is kept.
            if (resId != 0 && !resIdArray.contains(resId)) {
                resIdArray.add(resId);
            }
        }
        if (resIdArray.size() > 0) {
            for(int i = 0; i < resIdArray.size(); i++) {
                // Separators go only between items: the one before the last item is
                // base_permdesc_and, and earlier ones are base_permdesc_and_sig. For CAMERA,
                // RECORD_AUDIO, READ_CONTACTS this gives camera + and_sig + mic + and + contact. A
                // single item gets no separator.
                if (i > 0) {
                    if (i == resIdArray.size() - 1) {
                        sb.append(context.getResources().getString(R.string.base_permdesc_and));
                    } else {
                        sb.append(context.getResources().getString(R.string.base_permdesc_and_sig));
                    }
                }
                sb.append(context.getResources().getString(resIdArray.get(i)));
            }
        }
        String message = sb.toString();
        mInterface.showPermissionTipDialog(context, message, onClickListener);
    }

    private static Hashtable<String, Integer> numbers = null;
    /**
     * Returns the description resource for a permission name, or 0 when the name is not in the
     * table. Android resource IDs are never 0, so 0 cannot clash with a real entry.
     */
    private static int getPermissionString(String permission) {
        // 对numbers这个Hashtable对象进行初始化
        if (numbers == null) {
            // Built once on the first call and shared afterwards. Related permissions map to the
            // same string, which is why the caller removes duplicates.
            numbers = new Hashtable<String, Integer>();
            numbers.put("android.permission.READ_CALENDAR", R.string.base_permdesc_calendar);
            numbers.put("android.permission.WRITE_CALENDAR", R.string.base_permdesc_calendar);
            numbers.put("android.permission.CAMERA", R.string.base_permdesc_camera);
            numbers.put("android.permission.READ_CONTACTS", R.string.base_permdesc_contact);
            numbers.put("android.permission.WRITE_CONTACTS", R.string.base_permdesc_contact);
            numbers.put("android.permission.GET_ACCOUNTS", R.string.base_permdesc_contact);
            numbers.put("android.permission.ACCESS_FINE_LOCATION", R.string.base_permdesc_gps);
            numbers.put("android.permission.ACCESS_COARSE_LOCATION", R.string.base_permdesc_gps);
            numbers.put("android.permission.RECORD_AUDIO", R.string.base_permdesc_mic);
            numbers.put("android.permission.READ_PHONE_STATE", R.string.base_permdesc_phone);

            numbers.put("android.permission.CALL_PHONE", R.string.base_permdesc_phone);
            numbers.put("android.permission.READ_CALL_LOG", R.string.base_permdesc_phone);
            numbers.put("android.permission.WRITE_CALL_LOG", R.string.base_permdesc_phone);
            numbers.put("com.android.voicemail.permission.ADD_VOICEMAIL", R.string.base_permdesc_phone);
            numbers.put("android.permission.USE_SIP", R.string.base_permdesc_phone);
            numbers.put("android.permission.PROCESS_OUTGOING_CALLS", R.string.base_permdesc_phone);

            numbers.put("android.permission.BODY_SENSORS", R.string.base_permdesc_sensor);
            numbers.put("android.permission.READ_SMS", R.string.base_permdesc_sms);
            numbers.put("android.permission.SEND_SMS", R.string.base_permdesc_sms);
            numbers.put("android.permission.RECEIVE_SMS", R.string.base_permdesc_sms);
            numbers.put("android.permission.RECEIVE_WAP_PUSH", R.string.base_permdesc_sms);
            numbers.put("android.permission.RECEIVE_MMS", R.string.base_permdesc_sms);

            numbers.put("android.permission.READ_EXTERNAL_STORAGE", R.string.base_permdesc_storage);
            numbers.put("android.permission.WRITE_EXTERNAL_STORAGE", R.string.base_permdesc_storage);
        }
        // 从numbers中取出键所对应的值
        Integer ii = numbers.get(permission);
        // 如果numbers中无此键对应的值，就返回0
        if (ii != null) {
            return ii.intValue();
        }
        return 0;
    }

    /**
     * The listener passed here is the caller's own, and it is the one told which choice the user
     * made.
     */
    public interface PermissionDialogInterface {
        void showPermissionTipDialog(Context context,
                                     String permissionDescript, DialogInterface.OnClickListener clickListener);
    }
}
