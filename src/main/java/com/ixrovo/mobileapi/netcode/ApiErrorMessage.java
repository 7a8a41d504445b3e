/*
 * Maps an integer error code from API calls or local checks to a message for the user, through one
 * static lookup that keeps no state. Most codes resolve through context.getString on a string
 * resource, so their text follows the app's resource locale. A few return Unicode-escaped literals
 * that read the same under every locale. Any code without a case falls to server_error_DEFAULT.
 * The codes form loose groups: small negative numbers, four-digit local codes near 4100, and
 * seven- or eight-digit business codes whose resource names often end in the code.
 */
package com.ixrovo.mobileapi.netcode;

import android.content.Context;

import com.ixrovo.mobileapi.R;

public class ApiErrorMessage {

    /**
     * A null context returns null before the switch, because every other branch needs the context
     * to read resources; callers that show the result must handle that null. For example,
     * handlerErrorCode(ctx, -2) returns network_unavailable, handlerErrorCode(ctx, 1003040)
     * returns the user-exists resource, and handlerErrorCode(ctx, 5) has no case and returns
     * server_error_DEFAULT.
     */
    public static String handlerErrorCode(Context context,int errorCode) {
        if (context == null) {
            return null;
        }

        // The variable is declared without a value, so Java's definite-assignment rule forces
        // every case, default included, to set it before the return; a new case that only breaks
        // will not compile.
        String errorMsg;
        switch (errorCode) {
            // 网络不可用
            case -2:
                errorMsg = context.getString(R.string.network_unavailable);
                break;
            // 网络访问错误
            case -1:
            // -1 and 4097 fall through to one shared message; adding a statement or a break
            // between the two labels would split that pair.
            case 4097:
                errorMsg = context.getString(R.string.local_error_network_access_failed);
                break;
            // 请求解析错误
            case -200:
                errorMsg = context.getString(R.string.server_error_REQUEST_PARSE_ERROR);
                break;
            // 签名错误
            case -180:
                errorMsg = context.getString(R.string.server_error_SIGNATURE_ERROR);
                break;
            // 拒绝访问
            case -160:
                errorMsg = context.getString(R.string.server_error_ACCESS_DENIED);
                break;
            // 强制升级
            case -220:
                errorMsg = context.getString(R.string.server_error_API_UPGRADE);
                break;

            // 用户名或密码错误
            case 1003010:
                errorMsg = context.getString(R.string.server_error_USERNAME_OR_PASSWORD_ERROR_1003010);
                break;
            // 用户未找到
            case 1003020:
                errorMsg = context.getString(R.string.server_error_USER_NOT_FOUND_1003020);
                break;
            // 登录失败
            case 1003030:
                errorMsg = context.getString(R.string.server_error_LOGIN_FAILED_1003030);
                break;
            // 用户已存在
            case 1003040:
                errorMsg = context.getString(R.string.server_error_USER_EXIST_1003040);
                break;
            // 设备手机号不一致
            case 1003050:
                errorMsg = context.getString(R.string.server_error_DEVICE_PHONE_NUM_ERROR_1003050);
                break;
            // 修改密码新旧密码相同
            case 1003060:
                errorMsg = context.getString(R.string.server_error_SAME_PASSWORD_ERROR_1003060);
                break;
            // 短信验证口令错误
            case 1003070:
                errorMsg = context.getString(R.string.server_error_SMS_PASSWORD_ERROR_1003070);
                break;
            // From here the cases are not in numeric order. A switch matches by value, so order
            // has no effect, but each value may appear only once because a duplicate label fails
            // to compile.
            case -280:
                errorMsg = context.getString(R.string.server_error_APPID_NOT_EXIST);
                break;
            case -370:
                errorMsg = context.getString(R.string.server_error_USER_LOCKED);
                break;
            case -320:
                errorMsg = context.getString(R.string.server_error_NO_TRUSTED_DEVICE);
                break;
            case -260:
                errorMsg = context.getString(R.string.server_error_DYNAMIC_CODE_ERROR);
                break;
            case -340:
                errorMsg = context.getString(R.string.server_error_NO_ACTIVE_DEVICE);
                break;
            case -360:
                errorMsg = context.getString(R.string.server_error_TOKEN_ERROR);
                break;
            // -300 and -360 are separate token cases with separate resources, so the two
            // conditions show different text.
            case -300:
                errorMsg = context.getString(R.string.server_error_TOKEN_EXPIRE);
                break;
            case -250:
                errorMsg = context.getString(R.string.server_error_MOBILE_NOT_REGIST);
                break;
            // The number inside a resource name does not always equal its case: -270 uses a name
            // ending in 1003100, and -380 one ending in 1007000. When tracing a code, search the
            // case labels rather than the resource names.
            case -270:
                errorMsg = context.getString(R.string.server_error_NOT_YET_RECEIVED_1003100);
                break;
            case -140:
                errorMsg = context.getString(R.string.server_error_PARAMETER_ERROR);
                break;
            case -120:
                errorMsg = context.getString(R.string.server_error_UNKNOWN_METHOD);
                break;
            case -100:
                errorMsg = context.getString(R.string.server_error_UNKNOWN_ERROR);
                break;
            // Codes 4100 to 4107 pick local_error_ or picture resources; 4101 and 4106 have no
            // case and fall to the default, and 4097 is grouped with -1 above.
            case 4100:
                errorMsg = context.getString(R.string.local_error_device_token_missing);
                break;
            case 4102:
                errorMsg = context.getString(R.string.local_error_not_login);
                break;
            case 4103:
                errorMsg = context.getString(R.string.local_error_no_recommand_doctors);
                break;
            case 4104:
                errorMsg = context.getString(R.string.local_error_no_doctor_info);
                break;
            case 4105:
                errorMsg = context.getString(R.string.picture_upload_failed);
                break;
            case 4107:
                errorMsg = context.getString(R.string.local_error_sdcard_unavailable);
                break;
            case 3100060:
                errorMsg = context.getString(R.string.server_error_NOT_AUTHORIZATION_ERROR_3100060);
                break;
            // 解绑自己
            case 17000002:
                errorMsg = context.getString(R.string.server_error_CAN_NOT_UNLINK_YOURSELF_ARCHIVE_17000002);
                break;
            // 标题内容不当
            case 17000003:
                errorMsg = context.getString(R.string.server_error_WORD_FORBIDDEN_17000003);
                break;
            case 6000300:
                errorMsg = context.getString(R.string.server_error_BIZ_ORDER_NOT_FOUND_6000300);
                break;
            case 6000203:
                // 6000203 and 6000023 are separate cases with separately named resources, so
                // changing the text of one leaves the other as it was.
                errorMsg = context.getString(R.string.server_error_ORDER_CAN_NOT_CLOSE_6000203);
                break;
            case 6000023:
                errorMsg = context.getString(R.string.server_error_ORDER_CANNOT_CLOSE_6000023);
                break;
            case 21000004:
                errorMsg = context.getString(R.string.server_error_NO_ONLINE_DOCTOR_EXITS_21000004);
                break;
            // 没有权限查看
            case 6000000:
                errorMsg = context.getString(R.string.server_error_NO_PERMISSION_TO_VIEW_6000000);
                break;
            case 6000101:
                errorMsg = context.getString(R.string.server_error_SOLD_OUT_6000101);
                break;
            case 6000200:
                errorMsg = context.getString(R.string.server_error_BUYER_NOT_HAVE_ENOUGH_CREDIT_6000200);
                break;
            case 6000070:
                errorMsg = context.getString(R.string.server_error_DOCTOR_APPOINTMENT_ERROR_6000070);
                break;
            case 3800202:
                errorMsg = context.getString(R.string.server_error_PLAN_NOT_FOUND_FOR_USER_3800202);
                break;
            case 3800203:
                errorMsg = context.getString(R.string.server_error_TASK_NOT_IN_PLAN_3800203);
                break;
            case 3800204:
                errorMsg = context.getString(R.string.server_error_TASK_FOR_USER_NOT_VALID_3800204);
                break;
            case 3800205:
                errorMsg = context.getString(R.string.server_error_TASK_FOR_USER_FINISHED_3800205);
                break;
            case -380:
                errorMsg = context.getString(R.string.server_error_RISK_CONTROL_FORBIDDEN_1007000);
                break;
            case 6000042:
                errorMsg = context.getString(R.string.server_error_CARD_NOT_FOUND_6000042);
                break;
            case 6000040:
                errorMsg = context.getString(R.string.server_error_NEED_ADDRESS_6000040);
                break;
            case 6000041:
                errorMsg = context.getString(R.string.server_error_INVOICE_INFO_INCOMPLETE_6000041);
                break;
            case 6000043:
                errorMsg = context.getString(R.string.server_error_CARD_ACTIVATED_6000043);
                break;
            case 6000204:
                errorMsg = context.getString(R.string.server_error_CARD_EXPIRED_6000204);
                break;
            case 6000100:
                errorMsg = context.getString(R.string.server_error_ITEM_NOT_FOUND_6000100);
                break;
            case 3600014:
                errorMsg = context.getString(R.string.server_error_INCLUDE_EMOJI_SYMBOL);
                break;
            case 1003130:
                errorMsg = context.getString(R.string.server_error_STATIC_PASSWORD_NOT_SET_1003130);
                break;
            case 6000022:
                errorMsg = context.getString(R.string.server_error_ITEM_NOT_AVAILABLE_6000022);
                break;
            case 3600017:
                errorMsg = context.getString(R.string.server_error_IM_GROUP_USER_LIMIT_ERROR_3600017);
                break;
            case 6000021:
                errorMsg = context.getString(R.string.server_error_BUYER_CONFIRM_GOODS_DELIVERIED_ERROR_6000021);
                break;
            case 6000202:
                errorMsg = context.getString(R.string.server_error_PAY_STATUS_IS_NOT_WAIT_PAY_6000202);
                break;
            case 6000201:
                errorMsg = context.getString(R.string.server_error_BUYER_NOT_HAVE_ENOUGH_GOLD_6000201);
                break;
            case 6000001:
                errorMsg = context.getString(R.string.server_error_GET_ALL_PROVINCE_LIST_ERROR_6000001);
                break;
            case 6000016:
                errorMsg = context.getString(R.string.server_error_GET_ALL_CITY_LIST_ERROR_6000016);
                break;
            case 6000004:
                errorMsg = context.getString(R.string.server_error_GET_ALL_AREA_LIST_BY_CITY_CODE_ERROR_6000004);
                break;
            case 6000003:
                errorMsg = context.getString(R.string.server_error_GET_ALL_AREA_LIST_BY_PROVINCE_CODE_ERROR_6000003);
                break;
            case 6000002:
                errorMsg = context.getString(R.string.server_error_GET_ALL_CITY_LIST_BY_PROVINCE_CODE_ERROR_6000002);
                break;


            // 3602000 and 3601000 both return the resource named for 3601000, so the two codes
            // show one text, and editing that resource changes both.
            case 3602000:
                errorMsg = context.getString(R.string.server_error_SIMS_USER_NICK_REPEAT_3601000);
                break;
            case 3601000:
                errorMsg = context.getString(R.string.server_error_SIMS_USER_NICK_REPEAT_3601000);
                break;
            case 6000106:
                errorMsg = context.getString(R.string.server_error_UPDATE_MYADDRESS_COUNT_ERROR_6000106);
                break;
            case 9000460:
                errorMsg = context.getString(R.string.server_error_ACTIVITY_JOINED_9000460);
                break;
            case 9000410:
                errorMsg = context.getString(R.string.server_error_ACTIVITY_NO_FOUND_9000410);
                break;
            case 9000530:
                errorMsg = context.getString(R.string.server_error_FAVOURED_NOT_EXIST_9000530);
                break;
            case 9000520:
                errorMsg = context.getString(R.string.server_error_FAVOURED_EXIST_9000520);
                break;
            case 26003000:
                // 26003000, and further down 26001005 and 26003001, use resources without the
                // server_error_ prefix, so a search for that prefix misses them.
                errorMsg = context.getString(R.string.ACTION_TOO_FREQUENTLY_26003000);
                break;
            case 40003000:
                // 40003000 and 40003001 return Unicode-escaped literals built into the class
                // rather than resources. Their text is the same whatever the device locale, and it
                // cannot be changed through resource files.
                errorMsg = "\u64cd\u4f5c\u8fc7\u4e8e\u9891\u7e41\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
                break;
            case 40003001:
                errorMsg = "\u60a8\u7684\u5173\u6ce8\u5df2\u7ecf\u8fbe\u5230\u4e0a\u9650";
                break;
            // The 22002000 to 22002006 run and the 22003xxx and 22000xxx codes below it each have
            // their own resource; neighbors with no case, such as 22003002, get the default text.
            case 22002005:
                errorMsg = context.getString(R.string.server_error_NUMBER_OF_EXCHANGE_IS_NOT_LEGAL_22002005);
                break;
            case 22002004:
                errorMsg = context.getString(R.string.server_error_OUT_OF_STOCK_22002004);
                break;
            case 22002003:
                errorMsg = context.getString(R.string.server_error_HEALTH_DEFICIENCY_22002003);
                break;
            case 22002002:
                errorMsg = context.getString(R.string.server_error_ALREADY_REDEEMED_THE_PRODUCT_22002002);
                break;
            case 22002001:
                errorMsg = context.getString(R.string.server_error_NOT_TO_BUY_TIME_22002001);
                break;
            case 22002000:
                errorMsg = context.getString(R.string.server_error_CLIENT_VERSION_TOO_LOW_22002000);
                break;
            case 22002006:
                errorMsg = context.getString(R.string.server_error_PRODUCT_NOT_FOUND_22002006);
                break;
            case 22003015:
                errorMsg = context.getString(R.string.server_error_GOLD_EXCHANGE_BLACK_LIST_22003015);
                break;
            case 22003011:
                errorMsg = context.getString(R.string.server_error_GOLD_EXCHANGE_OVER_TIMES_22003011);
                break;
            case 22003001:
                errorMsg = context.getString(R.string.server_error_HEALTH_GOLD_DEFICIENCY_22003001);
                break;
            case 22000100:
                errorMsg = context.getString(R.string.server_error_REGISTER_REWARD_INVITATION_CODE_ERROR_22000100);
                break;
            case 22000204:
                errorMsg = context.getString(R.string.server_error_ACTIVITY_EFFECTIVENESS_ERROR_22000204);
                break;
            case 22000203:
                errorMsg = context.getString(R.string.server_error_CANNOT_BE_INVITED_TWICE_ERROR_22000203);
                break;
            case 22000202:
                errorMsg = context.getString(R.string.server_error_CANNOT_AWARD_SELF_ERROR_22000202);
                break;
            case 40000101:
                // Resource names must match R exactly, including the mixed case in
                // server_error_USER_HEAlth_GOLD_DEFICIENCY_40000101; renaming that resource breaks
                // this line at compile time.
                errorMsg = context.getString(R.string.server_error_USER_HEAlth_GOLD_DEFICIENCY_40000101);
                break;
            case 40000106:
                errorMsg = context.getString(R.string.server_error_USER_DIAMOND_BALANCE_DEFICIENCY_40000106);
                break;
            case 6000904:
                errorMsg = context.getString(R.string.server_error_CONSULT_DOCTOR_OFFLINE_ERROR_6000904);
                break;
            case 6000905:
                errorMsg = context.getString(R.string.server_error_CONSULT_CHECK_STATUS_NOT_MATCH_6000905);
                break;
            case 3706000:
                errorMsg = context.getString(R.string.server_error_DOCTOR_NOT_FOUND_3706000);
                break;
            case 26000004:
                errorMsg = context.getString(R.string.server_error_RISK_CODE_26000004);
                break;
            case 6999999:
                errorMsg = context.getString(R.string.server_error_MISSING_PARAM_6999999);
                break;
            // 9000913 and 9000912 are adjacent codes with separate resources; the blank line that
            // follows has no effect on matching.
            case 9000913:
                errorMsg = context.getString(R.string.server_error_GROUP_START_MUST_LT_CURRENT_ERROR_9000913);
                break;

            case 9000912:
                errorMsg = context.getString(R.string.server_error_GROUP_DATE_MUST_GT_CURRENT_ERROR_9000912);
                break;
            case 9000870:
                errorMsg = context.getString(R.string.server_error_PLAN_GROUP_LIMITED_9000870);
                break;
            case 9000810:
                errorMsg = context.getString(R.string.server_error_PLAN_GROUP_NOT_FOUND_9000810);
                break;
            case 26000005:
                errorMsg = context.getString(R.string.server_error_CONTENT_CAN_NOT_BE_NULL_26000005);
                break;
            case 26001005:
                errorMsg = context.getString(R.string.FOLLOW_RELATION_NOT_EXIST_26001005);
                break;
            case 13000014:
                errorMsg = context.getString(R.string.server_error_USER_JOIN_GROUP_USER_MAX_13000014);
                break;
            case 13000011:
                errorMsg = context.getString(R.string.server_error_GROUP_NOT_EXIST_13000011);
                break;
            case 26003001:
                errorMsg = context.getString(R.string.FOLLOW_TOO_MANY_26003001);
                break;
            case 26000006:
                errorMsg = context.getString(R.string.server_error_SUBJECT_NOT_FOUND_26000006);
                break;
            case 26000007:
                errorMsg = context.getString(R.string.server_error_COMMENT_NOT_FOUND_26000007);
                break;
            case 26000008:
                // 26000008 to 26000016 return literals instead of resources. 26000013 and 26000014
                // carry the same escaped text, so they show one message and have to be edited
                // together to stay in step.
                errorMsg = "\u8be5\u5708\u6682\u4e0d\u652f\u6301\u53d1\u8d34";
                break;
            case 26000013:
                errorMsg = "\u53d1\u9001\u5931\u8d25\uff0c\u60a8\u8c8c\u4f3c\u5728\u53d1\u9001\u4e0d\u53cb\u597d\u7684\u5185\u5bb9\u54e6";
                break;
            case 26000014:
                errorMsg = "\u53d1\u9001\u5931\u8d25\uff0c\u60a8\u8c8c\u4f3c\u5728\u53d1\u9001\u4e0d\u53cb\u597d\u7684\u5185\u5bb9\u54e6";
                break;
            case 26000015:
                errorMsg = "\u5185\u5bb9\u5df2\u8fbe\u5230\u5b57\u6570\u4e0a\u9650";
                break;
            case 26000016:
                errorMsg = "\u53d1\u8a00\u8fc7\u4e8e\u9891\u7e41\uff0c\u60a8\u5df2\u88ab\u7981\u8a00\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
                break;
            case 40000100:
                // 40000100 and 40000104 return the same literal, while 40000101 and 40000106 above
                // use resources, so messages in the 40000100 range come from two different
                // sources.
                errorMsg = "\u8be5\u793c\u7269\u5df2\u4e0b\u67b6";
                break;
            case 40000104:
                errorMsg = "\u8be5\u793c\u7269\u5df2\u4e0b\u67b6";
                break;
            case 40000050:
                errorMsg = "\u60a8\u7684\u8d26\u53f7\u5df2\u88ab\u51bb\u7ed3\uff0c\u8d60\u9001\u793c\u7269\u5931\u8d25";
                break;
            case 40000102:
                errorMsg = "\u8d60\u9001\u793c\u7269\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
                break;
            case 40000200:
                errorMsg = "\u8bc4\u8bba\u5931\u8d25\uff0c\u60a8\u8c8c\u4f3c\u5728\u53d1\u5e03\u4e0d\u53cb\u597d\u7684\u5185\u5bb9\u54e6";
                break;

            case 40000502:
                // 40000502 and 40000501 are literals too, and the same rule applies to them: their
                // text changes only by editing this class.
                errorMsg = "\u60a8\u7684\u63d0\u95ee\u8fc7\u4e8e\u9891\u7e41\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
                break;
            case 40000501:
                errorMsg = "\u63d0\u4ea4\u5931\u8d25\uff0c\u60a8\u7684\u63d0\u95ee\u4e2d\u8c8c\u4f3c\u5305\u542b\u5e7f\u544a\u54e6";
                break;
            case 6000071:
                errorMsg = context.getString(R.string.server_error_DOCTOR_APPOINTMENT_SERVER_ERROR_6000071);
                break;
            case 3800201:
                // 3800201 is handled here, apart from 3800202 to 3800205 above. Placement does not
                // affect matching, so related codes can sit anywhere in the switch.
                errorMsg = context.getString(R.string.server_error_TASK_NOT_FOUND_3800201);
                break;
            case 9000000:
                errorMsg = context.getString(R.string.server_error_TASK_NOT_FOUND_9000000);
                break;
            case 9000020:
                errorMsg = context.getString(R.string.server_error_TASK_NOT_OPEN_9000020);
                break;
            case 9000040:
                errorMsg = context.getString(R.string.server_error_TASK_RUNNING_9000040);
                break;
            case 6000903:
                errorMsg = context.getString(R.string.server_error_CONSULT_CHECK_SERVICE_ORDER_ITEMID_ERROR_6000903);
                break;
            case 6000072:
                errorMsg = context.getString(R.string.server_error_DOCTOR_APPOINTMENT_ITEMSKU_EXPIRED_6000072);
                break;
            case 6000907:
                errorMsg = context.getString(R.string.server_error_CONSULT_TRANSFER_CARD_EXPIRED_6000907);
                break;
            case 6000908:
                errorMsg = context.getString(R.string.server_error_CONSULT_RENEWAL_SERVICE_STATUS_ERROR_6000908);
                break;
            case 1008311:
                // 1008311 returns a literal while the other account codes near it use resources,
                // so its text does not follow locale resources.
                errorMsg = "\u624b\u673a\u53f7\u66f4\u6362\u5931\u8d25";
                break;
            case 3201005:
                errorMsg = context.getString(R.string.server_error_DOCTOR_ALREADY_BOUND_3201005);
                break;
            case 6000901:
                errorMsg = context.getString(R.string.server_error_DOCTOR_APPOINTMENT_GUIDE_OFFLINE_6000901);
                break;
            default:
                // Every code without a case reaches this branch, for example 0, 404 or a new code
                // the server starts returning. It gets the generic server_error_DEFAULT text
                // rather than null.
                errorMsg = context.getString(R.string.server_error_DEFAULT);
                break;
        }
        return errorMsg;
    }
}
