/*
 * Drives the screen where the user types the SMS verification code for the phone number passed in
 * the intent, then runs the presenter's current action as a find-password security check, a
 * registration or an SMS login through NetManager. Network callbacks post Messages to a
 * weakly-referencing handler, which calls this activity's handleMessage for toasts, navigation and
 * the 60-second resend countdown. An alternative upstream-SMS path opens the SMS composer with
 * preset content, and a background thread then re-runs the action every 10 seconds for up to 120
 * seconds. The flags isUpSmsStarted, isOpEnd and isNeedWaiting coordinate that polling thread with
 * the callbacks.
 */
package com.pingan.doctor.ui.activities.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrovo.usercenter.R;
import com.ixrovo.usercenter.manager.ActivityManager;
import com.ixrovo.usercenter.sdk.android.ContextHelper;
import com.ixrovo.usercenter.sdk.android.NetManager;
import com.ixrovo.usercenter.sdk.android.listener.OnCheckSecurityListener;
import com.ixrovo.usercenter.sdk.android.listener.OnLoginByPasswordListener;
import com.ixrovo.usercenter.sdk.android.listener.OnRequestDynamicListener;
import com.ixrovo.usercenter.sdk.android.listener.OnUserRegisterListener;
import com.ixrovo.usercenter.sdk.android.util.LocalUtils;
import com.ixrovo.bricksandroid.framework.Library.NetworkUtil;
import com.ixrovo.usercenter.sdk.android.util.SharedPreferenceUtil;
import com.ixrovo.usercenter.sdk.android.util.Trace;
import com.ixrovo.usercenter.utils.Const;
import com.ixrovo.hm.sdk.android.util.Preference;
import com.ixrovo.usercenter.utils.StringUtil;
import com.pingan.doctor.ui.activities.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * Desc :短信验证码填写界面
 */
public class VerifyCodeInputActivity extends BaseActivity implements IVerifyView {
	private Context context;
	private Button getVerifyCodeBtn;
	private EditText verifyCodeEt;
	/**
	 * Checked in doLogin's failure branch; together with -380 and a digits-only -370, it sends the
	 * user to ContextHelper.gotoBlackHouse.
	 */
	public static final int DEVICE_INFO_RISK_FAIL = 2006050;

	/**
	 * Countdown message; arg1 carries the seconds still to count, and handleMessage re-posts it
	 * with arg1 one lower.
	 */
	private static final int MSG_TIMER = 1;

	/**
	 * Message what-codes dispatched by the switch in handleMessage; each value is distinct, so the
	 * switch cases do not collide.
	 */
	private static final int MSG_RETRY = 0x1004;
	private static final int MSG_REGISTER_OK = 0x1005;
	private static final int MSG_ALREADY_REGISTER = 0x1006;
	private static final int MSG_LOGIN_OK = 0x1007;
	private VerifyPresenter mPresenter;
	private static final int MSG_LOGIN_FAILED = 0x1008;
	private MyHandler mHandler;
	private static final int MSG_SHOW_TOAST = 0x1001;
	private static final int MSG_USER_EXISTED = 0x1002;
	private static final int MSG_VERIFY_FAILED = 0x1003;
	private static final int MSG_VERIFY_OK = 0x10031;
	private String phoneNumber;
	/**
	 * Seconds elapsed in the upstream-SMS polling loop; the background thread increments it and
	 * doSendSms resets it to 0 before starting.
	 */
	private int currentTime = 0;
	/**
	 * Read by showAlreadyRegisterDialog to choose direct login or the safe-question screen;
	 * checkSecurity clears it on success and sets it back once it has launched a follow-up screen.
	 */
	private boolean isDeviceTrust = true;
	/**
	 * Both are filled from intent extras in onCreate and used only by the upstream-SMS path, so
	 * they stay null when the extras are absent.
	 */
	private String mSmsContent = null;
	private String mUpstreamSmsPhoneNumber = null;
	/**
	 * True while the upstream-SMS path is active; the actions then send mSmsContent instead of the
	 * typed code, and handleMessage keeps the loading view up.
	 */
	private boolean isUpSmsStarted = false;
	private String mEnterAppAction;
	// 给上行短信用，注册或登录成功后才给赋值
	private boolean isOpEnd = true;
	/**
	 * Set true by doSendSms and by error code -270, so polling continues; other outcomes set it
	 * false, which ends the loop.
	 */
	private boolean isNeedWaiting = false;

	/**
	 * Blocks overlapping code requests; both callbacks of doRequestDynamic reset it.
	 */
	private boolean isRequestingDynamicCode = false;

	private Button mLoginButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verifycode);
		// Created before initUI runs, because initUI reads mPresenter.getLoginText().
		mPresenter = new VerifyPresenter(this);

		context = this;
		// Must exist before initUI, because startCounter there immediately posts MSG_TIMER to this
		// handler.
		mHandler = new MyHandler(this);

		mSmsContent = getIntent().getStringExtra(Preference.EXTRA_SMS_CONTENT);
		mUpstreamSmsPhoneNumber = getIntent().getStringExtra(Preference.EXTRA_UP_STREAM_SMS_PHONE_NUMBER);
		mEnterAppAction = getIntent().getStringExtra(Preference.EXTRA_MAIN_UI);
		initTitleBar();
		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initTitleBar() {
		getTitleBar().setTitle(R.string.input_verify_code);
	}

	private void onFinishClick() {
		// Runs two checks in order. An empty or blank field gets the hint dialog; otherwise the
		// code must pass the six-digit test. For example, "12345" passes the first check and fails
		// the second.
		if (verifyCodeEt.getText().toString().trim().length() < 1) {
			showVerifyCodeErrorDialog(getString(R.string.hint_inout_verify_code));
			// 判断验证码是不是6位数字
		} else if (!isVerifyCodeRight()) {
			showVerifyCodeErrorDialog(getString(R.string.verify_code_error));
		} else {
			processAction();
		}
	}

	private void initUI() {
		Intent intent = getIntent();
		phoneNumber = intent.getStringExtra(Preference.PHONE_NUMBER);

		TextView phoneNumberView = (TextView) findViewById(R.id.textview_phone_number);
		phoneNumberView.setText(phoneNumber);

		verifyCodeEt = (EditText) findViewById(R.id.et_verify_code);
		verifyCodeEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The Done, Send and Go keyboard actions behave like tapping the next button;
				// returning true consumes the event.
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND
						|| actionId == EditorInfo.IME_ACTION_GO) {
					onFinishClick();
					return true;
				}

				return false;
			}
		});

		getVerifyCodeBtn = (Button) findViewById(R.id.btn_get_verfity_code);
		getVerifyCodeBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				doGetDynamicCode();
			}
		});
		// The resend button starts disabled, with the countdown running, as soon as the screen
		// opens.
		startCounter();

		Button errorBtn = (Button) findViewById(R.id.btn_note_error);
		errorBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 先判断手机是否有通信号，再弹出框

				if (NetworkUtil.isSimCardInsert(VerifyCodeInputActivity.this)) {
					// 若有，则弹出
					showNoReceiveMsgDialog();
				} else {
					// 若没有，则提示
					LocalUtils
							.showToast(VerifyCodeInputActivity.this, R.string.toast_please_insert_sim_card_first);
				}

			}
		});

		mLoginButton = (Button) Const.findViewById(this, R.id.bt_next);
		// The label depends on the presenter's action.
		mLoginButton.setText(mPresenter.getLoginText());
		mLoginButton.setOnClickListener(view -> onFinishClick());
	}

	private void startCounter() {
		// Timing trace: the label shows 60 at once, and MSG_TIMER(60) arrives after 1 s and shows
		// 59. Each tick lowers the value by one, so at 60 s MSG_TIMER(1) restores the "get code"
		// text. At 61 s MSG_TIMER(0) re-enables the button.
		getVerifyCodeBtn.setEnabled(false);
		setVerifyCodeTime(60);
		sendTime(60);
	}

	private void setVerifyCodeTime(int time) {
		if (time == 0) {
			getVerifyCodeBtn.setText(getString(R.string.get_code));
		} else {
			// The resource string is a format pattern that takes the remaining seconds as its
			// argument.
			String str = String.format(getString(R.string.vefity_code_timer), time);
			getVerifyCodeBtn.setText(str);
		}
	}

	private void sendTime(int time) {
		Message msg = mHandler.obtainMessage(MSG_TIMER);
		msg.arg1 = time;
		mHandler.sendMessageDelayed(msg, 1000);
	}

	/**
	 * Holds the last code sent to the server; the follow-up intents and the already-registered
	 * dialog read it again later.
	 */
	String dynamicCode;

	private void checkSecurity() {
		// On the upstream-SMS path the preset SMS content is sent as the code instead of the typed
		// text.
		dynamicCode = isUpSmsStarted ? mSmsContent : verifyCodeEt.getText().toString();

		showLoadingView(getString(R.string.dlg_msg_reseting_pwd));
		NetManager.getInstance(context).doCheckSecurity(phoneNumber, dynamicCode, new OnCheckSecurityListener() {
			public void onComplete(boolean isSucc, int resetPwdLevel, int errorCode, String errorMessage) {
				hideLoadingView();
				Trace.i("checkSecurity:" + isSucc + " i:" + resetPwdLevel + " i2:" + errorCode + "   s:" + errorMessage);
				if (isSucc) {
					isUpSmsStarted = false;
					isOpEnd = true;
					isDeviceTrust = false;
					isNeedWaiting = false;

					// NetManager maps the raw level: 0 leads to setting a new password, 1 to the
					// security question, and any other value only shows a toast.
					switch (NetManager.getResetPwdLevel(resetPwdLevel)) {
					case 0:
						Intent setPasswordIntent = new Intent(context, SetPasswordActivity.class);
						setPasswordIntent.putExtra(Preference.PHONE_NUMBER, phoneNumber);
						setPasswordIntent.putExtra(Preference.EXTRA_MAIN_UI, mEnterAppAction);
						setPasswordIntent.putExtra(Preference.DYNAMIC_CODE, dynamicCode);

						context.startActivity(setPasswordIntent);
						isDeviceTrust = true;
						break;
					case 1:
						Intent safeQuestionIntent = new Intent(context, CheckSafeQuestionActivity.class);
						safeQuestionIntent.putExtra(Preference.ACTION, mPresenter.getAction());
						safeQuestionIntent.putExtra(Preference.EXTRA_MAIN_UI, mEnterAppAction);
						safeQuestionIntent.putExtra(Preference.PHONE_NUMBER, phoneNumber);
						safeQuestionIntent.putExtra(Preference.DYNAMIC_CODE, dynamicCode);

						context.startActivity(safeQuestionIntent);
						isDeviceTrust = true;
						break;

					default:
						Message.obtain(mHandler, MSG_SHOW_TOAST, getString(R.string.verify_code_error)).sendToTarget();
						break;
					}

				} else {
					// On -270 no toast is shown and waiting stays on, so the polling loop retries;
					// any other code ends polling and shows the mapped error message.
					if (errorCode == -270) {
						isNeedWaiting = true;
					} else {
						isNeedWaiting = false;
						Message.obtain(mHandler, MSG_SHOW_TOAST, StringUtil.getErrorMessage(context, errorCode))
								.sendToTarget();
					}
				}
			}

			public void onInnerError(int errorCode, String errorMessage) {
				hideLoadingView();
				isNeedWaiting = false;
				Message.obtain(mHandler, MSG_SHOW_TOAST, errorMessage).sendToTarget();
			}
		});

	}

	private void checkRegisterSecurity() {
		// Reached through MSG_USER_EXISTED. The trimmed typed code is used, with the SMS content
		// as fallback when it is empty, and the already-registered dialog is then shown through
		// the handler.
		dynamicCode = verifyCodeEt.getText().toString().trim();
		if (dynamicCode.length() < 1) {
			dynamicCode = mSmsContent;
		}
		mHandler.sendEmptyMessage(MSG_ALREADY_REGISTER);

	}

	private void doGetDynamicCode() {
		Trace.i("phoneNumber:" + phoneNumber);

		// A tap during an outstanding request only shows a toast and sends nothing.
		if (isRequestingDynamicCode) {
			LocalUtils.showToast(this, R.string.toast_try_too_much);
		} else {
			isRequestingDynamicCode = true;
			// The request always uses the "REGISTER" type, whatever the presenter's action is.
			NetManager.getInstance(context).doRequestDynamic(phoneNumber, "REGISTER",
					new OnRequestDynamicListener() {
						public void onComplete(boolean isSucc, String desc, String role, int ttl, String cause) {
							hideLoadingView();
							isRequestingDynamicCode = false;
							if (isSucc) {
								Trace.i("send msg success:" + role);
								runOnUiThread(new Runnable() {
									public void run() {
										// Pending ticks are removed before restarting; otherwise
										// two countdown chains would run and the label would drop
										// twice per second.
										mHandler.removeMessages(MSG_TIMER);
										startCounter();
									}
								});

							} else {
								Trace.i("send msg fail:" + cause);
								Message.obtain(mHandler, MSG_SHOW_TOAST, StringUtil.getErrorMessage(getApplication(), ttl))
										.sendToTarget();
							}
						}

						public void onInnerError(int errorCode, String errorMessage) {
							hideLoadingView();
							isRequestingDynamicCode = false;
							Message.obtain(mHandler, MSG_SHOW_TOAST, StringUtil.getErrorMessage(context, errorCode))
									.sendToTarget();
						}

					});
		}
	}

	@Override
	public void showToast(String toast) {

	}

	@Override
	public void finishView() {

	}

	@Override
	public void onRequestReceived(int updateFlag) {

	}

	private void processAction() {
		// Also invoked by MSG_RETRY from the polling thread. It does nothing when the presenter
		// rejects the action, and an action matching none of the three branches is ignored as
		// well.
		if (mPresenter.isInvalid(mPresenter.getAction())) {
			return;
		}
		if (mPresenter.getAction().equals(Preference.ACTION_FIND_PWD)) {
			checkSecurity();
		} else if (mPresenter.getAction().equals(Preference.ACTION_REGISTER)) {
			doRegister();
		} else if (mPresenter.getAction().equals(Preference.ACTION_LOGIN_BY_SMSPWD)) {
			doLogin();
		}

	}

	private void doRegister() {
		// Only the loading text differs between the upstream-SMS wait and a normal registration.
		if (isUpSmsStarted) {
			showLoadingView(getString(R.string.dlg_msg_system_verifying));
		} else {
			showLoadingView(getString(R.string.dlg_msg_registing));
		}

		dynamicCode = isUpSmsStarted ? mSmsContent : verifyCodeEt.getText().toString();
		Trace.i("register:" + phoneNumber);
		NetManager.getInstance(context).doUserRegister(phoneNumber, dynamicCode, false, new OnUserRegisterListener() {
			@Override
			public void onComplete(boolean isSucc, int errorCode, String errorMessage) {
				hideLoadingView();
				Trace.i("register result:" + isSucc + "  " + errorCode + "  s:" + errorMessage);
				if (isSucc) {
					isUpSmsStarted = false;
					isOpEnd = true;
					isNeedWaiting = false;

					Message.obtain(mHandler, MSG_REGISTER_OK).sendToTarget();
				} else {
					// Failure routing: -270 keeps polling, 1003040 goes through MSG_USER_EXISTED
					// to the already-registered dialog, -260 shows the wrong-code dialog, and
					// anything else toasts the mapped message.
					if (errorCode == -270) {
						isNeedWaiting = true;
					} else {
						if (errorCode == 1003040) {
							isNeedWaiting = false;
							Message.obtain(mHandler, MSG_USER_EXISTED).sendToTarget();
						} else {
							isNeedWaiting = false;
							if (errorCode == -260) {
								showVerifyCodeErrorDialog(getString(R.string.verify_code_error));
							} else {
								Message.obtain(mHandler, MSG_SHOW_TOAST,
										StringUtil.getErrorMessage(VerifyCodeInputActivity.this, errorCode))
										.sendToTarget();
							}
						}
					}
				}

			}

			public void onInnerError(int errorCode, String errorMessage) {
				hideLoadingView();
				isNeedWaiting = false;
				Message.obtain(mHandler, MSG_SHOW_TOAST, StringUtil.getErrorMessage(context, errorCode)).sendToTarget();
			}

		});
	}

	private void doLogin() {
		if (isUpSmsStarted) {
			showLoadingView(getString(R.string.dlg_msg_system_verifying));
		} else {
			showLoadingView(getString(R.string.dlg_msg_logining));
		}

		dynamicCode = isUpSmsStarted ? mSmsContent : verifyCodeEt.getText().toString();
		NetManager.getInstance(context).doLoginByPassword(phoneNumber, dynamicCode, new OnLoginByPasswordListener() {
			public void onComplete(boolean isSucc, int errorCode, String errorMessage) {
				hideLoadingView();
				Trace.i("login result:" + isSucc);
				if (isSucc) {
					isUpSmsStarted = false;
					isOpEnd = true;
					isNeedWaiting = false;

					Message.obtain(mHandler, MSG_LOGIN_OK).sendToTarget();
				} else {
					// -320 sends the user to the security question with ACTION_LOGIN and the same
					// code.
					if (errorCode == -320) {
						isNeedWaiting = false;
						// 登陆下发安全问题
						Intent safeQuestionIntent = new Intent(context, CheckSafeQuestionActivity.class);
						safeQuestionIntent.putExtra(Preference.ACTION, Preference.ACTION_LOGIN);
						safeQuestionIntent.putExtra(Preference.EXTRA_MAIN_UI, mEnterAppAction);
						safeQuestionIntent.putExtra(Preference.PHONE_NUMBER, phoneNumber);
						safeQuestionIntent.putExtra(Preference.DYNAMIC_CODE, dynamicCode);

						context.startActivity(safeQuestionIntent);
					} else if (errorCode == -250) {
						// Offers registration, which runs doRegister with the same phone number.
						showNoRegisterDialog();
					} else if ((errorCode == -370 && !TextUtils.isEmpty(errorMessage) && TextUtils.isDigitsOnly(errorMessage))
							|| errorCode == -380 || errorCode == DEVICE_INFO_RISK_FAIL) {
						// The error message text is parsed as a number and passed on to
						// gotoBlackHouse.
						ContextHelper.gotoBlackHouse(VerifyCodeInputActivity.this, Long.parseLong(errorMessage));
					} else {
						// The remaining codes follow the same pattern as in doRegister: -270 keeps
						// polling, -260 shows the wrong-code dialog, and anything else toasts.
						if (errorCode == -270) {
							isNeedWaiting = true;
						} else {
							isNeedWaiting = false;
							if (errorCode == -260) {
								showVerifyCodeErrorDialog(getString(R.string.verify_code_error));
							} else {
								Message.obtain(mHandler, MSG_SHOW_TOAST,
										StringUtil.getErrorMessage(context, errorCode)).sendToTarget();
							}
						}
					}

				}

			}

			public void onInnerError(int errorCode, String errorMessage) {
				hideLoadingView();
				isNeedWaiting = false;
				Message.obtain(mHandler, MSG_SHOW_TOAST, StringUtil.getErrorMessage(context, errorCode)).sendToTarget();
			}
		});
	}

	/**
	 * 判断验证码是不是6位数字
	 * 
	 * @return
	 */
	private boolean isVerifyCodeRight() {
		String verifyCode = verifyCodeEt.getText().toString();
		// matches needs the whole text to be exactly six characters in 0-9, so "123456" passes,
		// while " 123456" and "12345a" fail.
		if (verifyCode.matches("\\d{6}")) {
			return true;
		}

		return false;
	}

	private void showVerifyCodeErrorDialog(String msg) {
		// The lifecycle guard skips the dialog when the activity is finishing or destroyed, where
		// showing a dialog on its window would fail.
		if (validLifecycle(this)) {
			new AlertDialog.Builder(this).setTitle(R.string.hint).setMessage(msg)
					.setPositiveButton(getString(com.ixrovo.hm.sdk.android.R.string.label_btn_ok), null).show();
		}
	}

	// 弹出收不到消息提示框
	private void showNoReceiveMsgDialog() {
		if (validLifecycle(this)) {
			new AlertDialog.Builder(this).setTitle(R.string.no_receive_msg)
					.setMessage(getString(R.string.no_receive_msg_content))
					.setPositiveButton(getString(R.string.user_center_send_msg), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {

							// 短信消息处理逻辑
							doSendSms();
						}
					}).setNegativeButton(getString(R.string.label_btn_cancel), null).show();
		}
	}

	// 如果用户点击了没收到短信提示框里的确定，直接发短信到服务器
	private void startSms() {
		// Create the SMS Uri
		Uri smsUri = Uri.parse("smsto:" + mUpstreamSmsPhoneNumber);
		// Create the intent using the SENDTO action so only SMS
		// Apps will respond
		Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
		// "sms_body" is the extra that SMS apps read as prefilled text; this only opens the
		// composer, and the user still has to send the message.
		smsIntent.putExtra("sms_body", mSmsContent);
		startActivity(smsIntent);
	}

	private void doSendSms() {
		startSms();
		// 初始化异步计时用数据
		currentTime = 0;
		verifyCodeEt.setText("");

		// The flags are set before the thread starts, because its loop condition reads them on the
		// first pass.
		isUpSmsStarted = true;
		isOpEnd = false;
		isNeedWaiting = true;

		showLoadingView(getString(R.string.dlg_msg_waiting_server_response));
		new Thread() {
			public void run() {
				try {
					// Each pass sleeps 1 s, and MSG_RETRY is posted when currentTime is 0, 10, 20
					// … 110, so at most 12 attempts happen in 120 s. A success (isOpEnd true) or a
					// definitive error (isNeedWaiting false) ends the loop early.
					while (currentTime < MAX_QUERY_TIME && !isOpEnd && isNeedWaiting) {
						// 每延时10秒请求1次
						if (currentTime % MAX_QUERY_INTERVAL == 0) {
							Message.obtain(mHandler, MSG_RETRY).sendToTarget();
						}
						Thread.sleep(1000);
						currentTime++;
					}

					// 如果在限定时长内未返回提示信息
					if (!isOpEnd && isNeedWaiting) {
						Message.obtain(mHandler, MSG_VERIFY_FAILED).sendToTarget();
					} else {
						Message.obtain(mHandler, MSG_VERIFY_OK).sendToTarget();
					}
				} catch (Exception e) {
					// If the sleep is interrupted, neither result message is posted.
					e.printStackTrace();
				}

				super.run();
			}
		}.start();
	}

	// 弹出已经注册，直接登录的提示
	private void showAlreadyRegisterDialog() {
		if (validLifecycle(this)) {

			new AlertDialog.Builder(this).setMessage(getString(R.string.already_register))
					.setPositiveButton(getString(R.string.login_now), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// A trusted device logs in directly with the stored code; otherwise
							// the security question opens and this screen finishes.
							if (isDeviceTrust) {
								doLogin();
							} else {
								Intent safeQuestionIntent = new Intent(context, CheckSafeQuestionActivity.class);
								safeQuestionIntent.putExtra(Preference.ACTION, Preference.ACTION_LOGIN);
								safeQuestionIntent.putExtra(Preference.PHONE_NUMBER, phoneNumber);
								safeQuestionIntent.putExtra(Preference.DYNAMIC_CODE, dynamicCode);

								context.startActivity(safeQuestionIntent);
								finish();
							}

						}
					}).setNegativeButton(getString(R.string.label_btn_cancel), null).show();

		}
	}

	// 弹出还未注册的提示
	private void showNoRegisterDialog() {
		if (validLifecycle(this)) {
			new AlertDialog.Builder(this).setMessage(getString(R.string.has_no_register))
					.setPositiveButton(getString(R.string.register_now), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 注册用户
							doRegister();

						}
					}).setNegativeButton(getString(R.string.label_btn_cancel), null).show();
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// While the upstream-SMS wait runs, the loading view stays visible so that the retry
		// messages do not dismiss it; any other message hides it first.
		super.handleMessage(msg);
		if (!isUpSmsStarted) {
			hideLoadingView();
		}

		switch (msg.what) {
		case MSG_SHOW_TOAST:
			LocalUtils.showToast(VerifyCodeInputActivity.this, (String) msg.obj);
			break;

		case MSG_USER_EXISTED:
			checkRegisterSecurity();
			break;
		case MSG_VERIFY_FAILED:
			isUpSmsStarted = false;
			isOpEnd = true;
			isNeedWaiting = false;

			hideLoadingView();
			LocalUtils.showToast(VerifyCodeInputActivity.this, R.string.toast_query_sms_failed);

			break;
		case MSG_RETRY:
			processAction();
			break;
		case MSG_TIMER:
			// Each tick with arg1 above zero shows arg1-1 and schedules the next tick; zero
			// restores the label text and colour and re-enables the button.
			if (msg.arg1 > 0) {
				setVerifyCodeTime(msg.arg1 - 1);
				sendTime(msg.arg1 - 1);
				getVerifyCodeBtn.setEnabled(false);
				getVerifyCodeBtn.setTextColor(Color.GRAY);
			} else {
				setVerifyCodeTime(0);
				getVerifyCodeBtn.setEnabled(true);
				getVerifyCodeBtn.setTextColor(getResources().getColor(com.ixrovo.hm.sdk.android.R.color.config_color_m2));
			}
			break;

		case MSG_REGISTER_OK:
			// Stores the phone number and opens the entry action with CLEAR_TOP|SINGLE_TOP. Unlike
			// login, every activity tracked by ActivityManager is then finished.
			SharedPreferenceUtil.setMobilePhone(context, phoneNumber);
			LocalUtils.showToast(context, R.string.register_success);
			if (!TextUtils.isEmpty(mEnterAppAction)) {
				Intent intent = new Intent(mEnterAppAction);
				intent.putExtra("from", "register");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
			ActivityManager.get().finishAllActivities();
			break;
		case MSG_LOGIN_OK:
			// The entry intent carries ACTION_FINISH here, and no tracked activities are finished.
			SharedPreferenceUtil.setMobilePhone(context, phoneNumber);
			LocalUtils.showToast(VerifyCodeInputActivity.this, R.string.login_success);
			if (!TextUtils.isEmpty(mEnterAppAction)) {
				Intent intent = new Intent(mEnterAppAction);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra(Preference.ACTION, Preference.ACTION_FINISH);
				startActivity(intent);
			}

			break;
		case MSG_LOGIN_FAILED:
			LocalUtils.showToast(VerifyCodeInputActivity.this, R.string.login_failed);
			break;
		case MSG_ALREADY_REGISTER:
			showAlreadyRegisterDialog();
			break;
		case MSG_VERIFY_OK:
			hideLoadingView();
			break;
		default:
			break;
		}
	}

	/**
	 * Seconds, because the polling loop sleeps 1 s per pass; the interval is also in seconds, so
	 * there is one retry every 10 passes.
	 */
	private static final int MAX_QUERY_TIME = 120;
	private static final int MAX_QUERY_INTERVAL = 10;

	/**
	 * Static and holding only a weak reference, so delayed countdown messages do not keep a closed
	 * activity alive; messages are dropped once the activity is gone or finishing.
	 */
	private static class MyHandler extends Handler {
		private WeakReference<VerifyCodeInputActivity> mOuter;

		public MyHandler(VerifyCodeInputActivity activity) {
			mOuter = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			VerifyCodeInputActivity outer = mOuter.get();
			if (outer != null && !outer.isFinishing()) {
				outer.handleMessage(msg);
			}
		}
	}

	private boolean validLifecycle(Activity activity) {
		// isDestroyed exists only from API 17 (JELLY_BEAN_MR1); older versions check only
		// isFinishing.
		return (activity != null && !activity.isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity
				.isDestroyed()));
	}
}
