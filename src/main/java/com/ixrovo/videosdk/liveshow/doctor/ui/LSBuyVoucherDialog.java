/*
 * Builds, in code, a full-screen dimmed overlay with a centered white panel; it starts hidden.
 * bind fills the not-enough state and stores the listener. A buy button reports its price through
 * onBuy and then asks the server to bind a voucher paid with gold or diamonds. On success the new
 * ticket id goes to onPurchased, and the fresh voucher count is fetched and handed to the
 * activity's updateVoucherNum. showPurchaseSuccess switches the panel to the count and the ask-now
 * button, which passes the stored ticket id to onUseVoucher. Requests are made only when the
 * view's context is LSConsultLiveActivity, whose room id they use.
 */
package com.ixrovo.videosdk.liveshow.doctor.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.videosdk.common.ShowRequestService;
import com.ixrovo.videosdk.entities.LSAvailableVoucherNumVOModel;
import com.ixrovo.videosdk.entities.LSBindVoucherModel;
import com.ixrovo.videosdk.liveshow.doctor.LSConsultLiveActivity;
import com.pingan.doctor.R;

/**
 * Panel shown when the user has no consult voucher left: the balances, two ways to exchange one
 * voucher (20 health gold or 40 diamonds) and a close button. After an exchange it shows the new
 * voucher count and an "ask now" button. The view itself is the dimmed backdrop.
 */
public class LSBuyVoucherDialog extends FrameLayout {

    /** What the consult screen does on the panel's actions. */
    public abstract static class VoucherActionListener {
        protected abstract void onUseVoucher(long ticketId);

        protected abstract void onPurchased(long ticketId);

        protected abstract void onBuy(int money);

        protected abstract void onClose();
    }

    /**
     * Sent to the server as the pay type; the prices 20 and 40 go only to onBuy, not into the
     * request.
     */
    private static final int PAY_GOLD = 1;
    private static final int PAY_DIAMOND = 2;

    private final TextView titleText;
    private final TextView balanceText;
    private final LinearLayout buyLayout;
    private final Button askNowButton;
    private VoucherActionListener listener;
    /**
     * Last voucher id taken from a bind or a success result; 0 until one arrives.
     */
    private long ticketId;

    public LSBuyVoucherDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x99000000);
        setVisibility(View.GONE);
        // Touches on the backdrop stay here rather than reaching the screen below.
        setClickable(true);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // 16 dp truncated to whole pixels, for example 44 px at density 2.75.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        panel.setPadding(pad, pad, pad, pad);
        // Taps on the panel's own area are taken by the panel instead of passing to the backdrop
        // behind it.
        panel.setClickable(true);

        titleText = new TextView(context);
        titleText.setTextColor(Color.BLACK);
        panel.addView(titleText);
        balanceText = new TextView(context);
        balanceText.setTextColor(0xFF666666);
        panel.addView(balanceText);

        buyLayout = new LinearLayout(context);
        buyLayout.setOrientation(LinearLayout.VERTICAL);
        buyLayout.addView(buyButton(context, R.string.ls_consult_voucher_buy_gold, 20, PAY_GOLD));
        buyLayout.addView(buyButton(context, R.string.ls_consult_voucher_buy_diamond, 40, PAY_DIAMOND));
        panel.addView(buyLayout);

        askNowButton = new Button(context);
        askNowButton.setText(R.string.ls_consult_voucher_ask_now);
        askNowButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUseVoucher(ticketId);
                }
            }
        });
        panel.addView(askNowButton);

        Button close = new Button(context);
        close.setText(R.string.ls_consult_voucher_close);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing hides the overlay here; the listener is told afterward.
                setVisibility(View.GONE);
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        panel.addView(close);

        addView(panel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private Button buyButton(Context context, int textId, final int money, final int payType) {
        Button button = new Button(context);
        button.setText(textId);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // onBuy fires before the request and regardless of it, even when buy then
                    // returns without sending anything.
                    listener.onBuy(money);
                }
                buy(payType);
            }
        });
        return button;
    }

    /** Shows the not-enough state with the user's balances. */
    public void bind(LSAvailableVoucherNumVOModel data, VoucherActionListener listener) {
        this.listener = listener;
        titleText.setText(R.string.ls_consult_voucher_not_enough);
        balanceText.setText(getResources().getString(R.string.ls_consult_voucher_balance,
                data != null ? data.heathGoldBalance : 0L, data != null ? data.diamondBalance : 0L));
        buyLayout.setVisibility(View.VISIBLE);
        askNowButton.setVisibility(View.GONE);
    }

    /** Shows the voucher count after an exchange, with the ask-now button. */
    public void showPurchaseSuccess(LSAvailableVoucherNumVOModel result) {
        if (result == null) {
            return;
        }
        titleText.setText(getResources().getString(R.string.ls_consult_voucher_success, result.availableVoucherNum));
        balanceText.setText(getResources().getString(R.string.ls_consult_voucher_balance,
                result.heathGoldBalance, result.diamondBalance));
        if (result.voucherVO != null) {
            // Without a voucher in the result, the earlier ticket id is kept.
            ticketId = result.voucherVO.id;
        }
        buyLayout.setVisibility(View.GONE);
        askNowButton.setVisibility(View.VISIBLE);
    }

    private void buy(int payType) {
        final Context context = getContext();
        // Only LSConsultLiveActivity supplies the room id, so under any other context no request
        // is made.
        if (!(context instanceof LSConsultLiveActivity)) {
            return;
        }
        final LSConsultLiveActivity activity = (LSConsultLiveActivity) context;
        ShowRequestService.bindVoucher(context, activity.getRoomId(), payType,
                new NetworkService.OnResponseListener<LSBindVoucherModel>() {
                    @Override
                    public void onComplete(boolean isOk, LSBindVoucherModel result, int errorCode, String errorMessage) {
                        if (isOk && result != null && result.isSuccess) {
                            // A success without a voucher object stores id 0, which onPurchased
                            // receives and a later onUseVoucher would pass on.
                            ticketId = result.voucherVO != null ? result.voucherVO.id : 0;
                            if (listener != null) {
                                listener.onPurchased(ticketId);
                            }
                            refreshVouchers(activity);
                        } else {
                            // The server's own message is shown when present. Otherwise, including
                            // errors from onInernError that arrive here with a null result, the
                            // generic failure text is shown.
                            String msg = result != null && !TextUtils.isEmpty(result.errorMsg) ? result.errorMsg
                                    : context.getString(R.string.ls_consult_voucher_fail);
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onInernError(int errorCode, String errorMessage) {
                        onComplete(false, null, errorCode, errorMessage);
                    }
                });
    }

    private void refreshVouchers(final LSConsultLiveActivity activity) {
        ShowRequestService.getAvailableVoucherNum(activity, activity.getRoomId(),
                new NetworkService.OnResponseListener<LSAvailableVoucherNumVOModel>() {
                    @Override
                    public void onComplete(boolean isOk, LSAvailableVoucherNumVOModel result, int errorCode, String errorMessage) {
                        if (isOk && result != null) {
                            // Failures of this refresh are ignored, and the panel does not change
                            // itself here.
                            activity.updateVoucherNum(result);
                        }
                    }

                    @Override
                    public void onInernError(int errorCode, String errorMessage) {
                    }
                });
    }
}
