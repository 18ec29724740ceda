/*
 * Runs a two-step password reset where the user chooses SMS or email, enters the account, receives
 * a verification code, then submits the code and a new password. The click handler sets the
 * phone-or-mail mode and the visible panel (l1 choice, l2 account entry, l3 code and password),
 * then starts a POST through HttpManager. Before each request, the endpoint path is stored in the
 * application singleton. onRequestEnd reads that path back to decide how to parse and act on the
 * reply. Failed phone code attempts are counted, and after four of them an image captcha must be
 * passed before the reset is sent again.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.tools.BPUtil;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.SharedPrefsUtils;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.umeng.analytics.MobclickAgent;

public class FindPassWordActivity extends BaseActivity implements HttpCallBack {
    /**
     * Set to this in initView and used as the Context for every Toast.
     */
    public FindPassWordActivity instance;
    private LinearLayout l1, l2, l3;
    private TextView btnMsg1, btnMsg2, btnMail1, btnMail2;
    private ImageView clearButton1, clearButton2;
    private TextView re_code_time, tv_recode;
    private EditText phone_numberEdit;
    private EditText phone_codeEdit;
    private EditText phone_passwordEdit;
    private EditText img_code_edit;
    /**
     * Account the user typed on the l2 panel, a phone number or a mail address depending on
     * isflag; it is reused for resends, the reset request and the saved credentials.
     */
    String number = null;
    String code;
    TextView title;
    String captchaCode;
    private LinearLayout img_code_layout;
    private RelativeLayout rl;
    private ImageView image_code;
    private String pwd;
    /**
     * Mode switch: true after the SMS option is chosen, false after the mail option; it selects
     * which send and reset endpoints and which popup layout are used.
     */
    boolean isflag = false;
    private RelativeLayout reSend, no_code, rl_code_note;
    /**
     * Number of CODE_ERROR replies to phone resets; only the phone reset branch of onRequestEnd
     * increments it, and toLogin compares it with 4.
     */
    int count = 0;
    /**
     * Resend countdown, built in initView for 120000 ms with 1000 ms ticks, so it runs about 120
     * ticks; it is cancelled in onDestroy.
     */
    private TimeCount time;
    private TextView find_err_code;
    AnimationSet aSet;
    AlphaAnimation aAnim = new AlphaAnimation(0.0f, 2.0f);
    AlphaAnimation aAnim1 = new AlphaAnimation(2.0f, 0.0f);
    Bitmap bmap;
    private BPUtil bpUtil;
    private PopupWindow popupFind;
    // 输入框有内容时显示清空按钮
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the clear button only while the account field holds text; it is attached in
            // initPhoneView or initMailView, so it is not active before a mode is chosen.
            if (phone_numberEdit.getText().toString() != null
                    && !phone_numberEdit.getText().toString().equals("")) {
                clearButton1.setVisibility(View.VISIBLE);
            } else {
                clearButton1.setVisibility(View.INVISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_password);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish callbacks from writing into this activity's
        // views after it is destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        instance = this;
        title = (TextView) findViewById(R.id.title_text);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.find_password);

        l1 = (LinearLayout) findViewById(R.id.find_l1);
        l2 = (LinearLayout) findViewById(R.id.find_l2);
        l3 = (LinearLayout) findViewById(R.id.find_l3);

        btnMsg1 = (TextView) findViewById(R.id.btnMsg1);
        btnMsg2 = (TextView) findViewById(R.id.btnMsg2);
        btnMail1 = (TextView) findViewById(R.id.btnMail1);
        btnMail2 = (TextView) findViewById(R.id.btnMail2);

        clearButton1 = (ImageView) findViewById(R.id.cancel1);
        clearButton2 = (ImageView) findViewById(R.id.cancel2);

        reSend = (RelativeLayout) findViewById(R.id.reSend);
        no_code = (RelativeLayout) findViewById(R.id.no_code);
        re_code_time = (TextView) findViewById(R.id.re_code_time);
        tv_recode = (TextView) findViewById(R.id.tv_recode);
        rl_code_note = (RelativeLayout) findViewById(R.id.rl_code_note);
        find_err_code = (TextView) findViewById(R.id.find_err_code);
        img_code_layout = (LinearLayout) findViewById(R.id.img_code_layout);
        image_code = (ImageView) findViewById(R.id.image_code);
        img_code_edit = (EditText) findViewById(R.id.img_code_et);
        bpUtil = new BPUtil();
        // The captcha image is drawn once here, while the captcha layout is still hidden, so a
        // picture is ready when four code errors reveal it.
        image_code.setImageBitmap(BPUtil.getInstance().createBitmap());

        // 120000 ms total with 1000 ms steps: onTick fires about once a second and shows whole
        // remaining seconds.
        time = new TimeCount(120000, 1000);
        clearButton1.setOnClickListener(new View.OnClickListener() {//清空按钮
            @Override
            public void onClick(View v) {
                phone_numberEdit.setText("");
            }
        });
        aSet = new AnimationSet(true);
        aSet.addAnimation(aAnim);
        aSet.addAnimation(aAnim1);
        aSet.setDuration(9000);
        aSet.setFillAfter(true);
    }

    /**
     * Dispatches clicks by view id; the phone field and mode must already be set up by btnMsg1 or
     * btnMail1 before the next and login branches run, because they read phone_numberEdit,
     * phone_codeEdit and isflag.
     */
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.reSend:
                MobclickAgent.onEvent(this, "CMDBBE");
                // Resends to the same account through the endpoint that matches the current mode,
                // then starts the countdown that blocks reSend until it finishes.
                if (isflag) {
                    getPhoneCode(number);
                } else {
                    getMailCode(number);
                }
                time.start();
                break;
            case R.id.btnMsg1:              //手机验证码
                MobclickAgent.onEvent(this, "CMDA");
                initPhoneView();
                break;
            case R.id.btnMail1:             //邮件验证码
                MobclickAgent.onEvent(this, "CMDB");
                initMailView();
                break;
            case R.id.findpwd_next:
                number = phone_numberEdit.getText().toString();
                // An empty account is rejected; only phone mode checks the format here, while a
                // bad mail address is reported by the server as ERROR_MAIL_FORMAT in onRequestEnd.
                if (number != null && !number.equals("")) {
                    if (isflag && !Utility.isMobile(number)) {
                        Toast.makeText(instance, "手机号输入有误，请重新输入！", Toast.LENGTH_LONG).show();
                    } else {
                        getCode(number);
                    }
                } else {
                    Toast.makeText(instance, "请输入", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.login:
                MobclickAgent.onEvent(this, "CMDBBA");
                MobclickAgent.onEvent(this, "CMDBBB");
                // Once toLogin has revealed the captcha layout, every later submit goes through
                // codebtn and the captcha check instead of toLogin.
                if (img_code_layout.getVisibility() == View.VISIBLE) {
                    codebtn();
                } else {
                    toLogin();

                }
                break;
            case R.id.find_no_code:
                MobclickAgent.onEvent(this, "CMDBBD");
                showPopWindow();
                break;
            default:
                break;
        }
    }

    /**
     * Switches to phone mode: shows the l2 entry panel, restricts the field to numeric input and
     * attaches the clear-button watcher.
     */
    private void initPhoneView() {
        rl_code_note.setVisibility(View.GONE);
        isflag = true;
        btnMsg1.setVisibility(View.VISIBLE);
        btnMail1.setVisibility(View.VISIBLE);
        btnMail2.setVisibility(View.GONE);
        l1.setVisibility(View.GONE);
        l2.setVisibility(View.VISIBLE);
        phone_numberEdit = (EditText) findViewById(R.id.phone_number);
        phone_numberEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        phone_numberEdit.addTextChangedListener(mTextWatcher);
    }

    /**
     * Switches to mail mode: swaps the option buttons, hides the number prefix view, turns the
     * field into plain text with a mail hint and relabels the resend text.
     */
    private void initMailView() {
        rl_code_note.setVisibility(View.GONE);
        isflag = false;
        btnMsg1.setVisibility(View.GONE);
        btnMsg2.setVisibility(View.VISIBLE);
        btnMail1.setVisibility(View.GONE);
        btnMail2.setVisibility(View.VISIBLE);
        l1.setVisibility(View.GONE);
        l2.setVisibility(View.VISIBLE);
        phone_numberEdit = (EditText) findViewById(R.id.phone_number);
        findViewById(R.id.num).setVisibility(View.INVISIBLE);
        phone_numberEdit.setHint(R.string.input_mail);
        phone_numberEdit.setRawInputType(InputType.TYPE_CLASS_TEXT);
        phone_numberEdit.addTextChangedListener(mTextWatcher);
        tv_recode.setText(R.string.resend_mail);
    }

    /**
     * Called only after a successful send reply; it moves from l2 to l3, binds the code and
     * password fields that toLogin and codebtn read, and shows the account the code went to.
     */
    private void toNext() {
        rl_code_note.setVisibility(View.GONE);
        l2.setVisibility(View.GONE);
        l3.setVisibility(View.VISIBLE);
        phone_codeEdit = (EditText) findViewById(R.id.phone_code);
        phone_passwordEdit = (EditText) findViewById(R.id.phone_password);
        reSend = (RelativeLayout) findViewById(R.id.reSend);
        rl = (RelativeLayout) findViewById(R.id.rl_note3);
        rl.setVisibility(View.VISIBLE);
        TextView textPhone = (TextView) findViewById(R.id.textPhone);
        textPhone.setText(number);
    }

    /**
     * Validates the l3 inputs and sends the reset for the current mode; code and pwd are stored in
     * fields so codebtn can reuse pwd later.
     */
    private void toLogin() {
        MobclickAgent.onEvent(this, "CMDBBC");
        code = phone_codeEdit.getText().toString();
        pwd = phone_passwordEdit.getText().toString();
        // Both the code and the password must be non-empty; the password must also pass
        // Utility.isPassword before any request is made.
        if (!code.equals("") && code.length() > 0 && !pwd.equals("") && pwd.length() > 0) {
            if (isflag) {
                if (Utility.isPassword(pwd)) {
                    // Example: four phone attempts each get CODE_ERROR, so count goes 1, 2, 3, 4;
                    // the fifth press lands here, shows the error note and the captcha layout, and
                    // sends nothing.
                    if (count == 4) {
                        rl_code_note.setVisibility(View.VISIBLE);
                        find_err_code.setText("验证码错误5次，请重新输入并输入图片校验码！");
                        img_code_layout.setVisibility(View.VISIBLE);
                    } else {
                        resetPassWord(number, code, pwd);
                    }
                } else {
                    Toast.makeText(instance, "密码格式不正确", Toast.LENGTH_LONG).show();
                }
            } else {
                if (Utility.isPassword(pwd)) {
                    // The mail branch uses the same gate, but count rises only on phone reset
                    // replies, so here it stays at 0.
                    if (count == 4) {
                        rl_code_note.setVisibility(View.VISIBLE);
                        find_err_code.setText("验证码错误5次，请重新输入并输入图片校验码！");
                        img_code_layout.setVisibility(View.VISIBLE);
                    } else {
                        resetTuiXiangPassWord(number, code, pwd);
                    }
                } else {
                    Toast.makeText(instance, "密码格式不正确", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(instance, "请输入验证码和密码", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the first code for the entered account; phone or mail is chosen by isflag and recorded
     * as an analytics event.
     */
    private void getCode(String number) {
        if (isflag) {
            getPhoneCode(number);
            MobclickAgent.onEvent(this, "CMDAA");
        } else {
            getMailCode(number);
            MobclickAgent.onEvent(this, "CMDBA");
        }
    }

    private void getPhoneCode(String phone) {
        String httpType = "/mine/authorizeAPI/sendSmsCode";
        // The path must be stored before requestPost because onRequestEnd switches on the stored
        // path to pick the parser and reaction.
        TuiXiangApplication.getInstance().setHttpType(httpType);
        String param = InterfaceParameter.checkPhoneCode(phone);
        HttpManager.getInstance().requestPost("http://www.promotion.example:9090" + httpType, param, "正在加载...", this);
    }

    private void getMailCode(String mail) {
        String httpType = "/mine/authorizeAPI/mail/send";
        TuiXiangApplication.getInstance().setHttpType(httpType);
        String param = InterfaceParameter.sendTuiXiangMail(mail);
        HttpManager.getInstance().requestPost("http://www.promotion.example:9090" + httpType, param, "正在加载...", this);
    }

    /**
     * Phone reset: the account, code and new password plus fixed extra arguments are encoded by
     * InterfaceParameter and posted to the phone password endpoint.
     */
    private void resetPassWord(String phoneNumber, String phoneCode, String phonePwd) {
        String httpType = "/mine/authorizeAPI/phone/pwd";
        TuiXiangApplication.getInstance().setHttpType(httpType);
        String param = InterfaceParameter.checkPhoneRegister(phoneNumber, phoneCode, phonePwd, "", "示例省示例市示例区示例路1号", "0", "0");
        HttpManager.getInstance().requestPost("http://www.promotion.example:9090" + httpType, param, "正在加载...", this);
    }

    /**
     * Mail reset: same pattern as resetPassWord, but with a different parameter builder and
     * argument order, posted to the account password endpoint.
     */
    private void resetTuiXiangPassWord(String txMail, String mailCode, String txPwd) {
        String httpType = "/mine/authorizeAPI/account/pwd";
        TuiXiangApplication.getInstance().setHttpType(httpType);
        String param = InterfaceParameter.checkResetTuiXiangPWD(txMail, mailCode, txPwd, "0", "0", "", "示例省示例市示例区示例路1号");
        HttpManager.getInstance().requestPost("http://www.promotion.example:9090" + httpType, param, "正在加载...", this);
    }

    @Override
    public void onRequestEnd(String buf) {
        switch (TuiXiangApplication.getInstance().getHttpType()) {
            case "/mine/authorizeAPI/account/pwd":
                // Mail reset reply: on SUCCESS the activity closes without saving credentials or
                // setting a result.
                ParseJson.parseRegisterPlatformAccount(buf);
                if (TuiXiangApplication.getInstance().getUserInfo().getResCode().equals("CODE_ERROR")) {
                    Toast.makeText(instance, "验证码错误", Toast.LENGTH_LONG).show();
                } else if (TuiXiangApplication.getInstance().getUserInfo().getResCode().equals("NOT_VALID_CODE")) {
                    Toast.makeText(instance, "无效验证码", Toast.LENGTH_LONG).show();
                } else if (TuiXiangApplication.getInstance().getUserInfo().getResCode().equals("ERROR")) {
                    Toast.makeText(instance, "未知异常", Toast.LENGTH_LONG).show();
                } else if (TuiXiangApplication.getInstance().getUserInfo().getResCode().equals("EMPTY_PARAMS")) {
                    Toast.makeText(instance, "参数为空", Toast.LENGTH_LONG).show();
                } else if (TuiXiangApplication.getInstance().getUserInfo().getResCode().equals("SUCCESS")) {
                    Toast.makeText(instance, "重置成功", Toast.LENGTH_LONG).show();
                    onBackPressed();
                } else {
                    Toast.makeText(instance, "失败", Toast.LENGTH_LONG).show();
                }
                break;
            case "/mine/authorizeAPI/sendSmsCode":
                // Any result other than SUCCESS from the SMS send is reported as a missing
                // account.
                if (ParseJson.parseSmsFindPWD(buf).equals("SUCCESS")) {
                    toNext();
                } else {
                    Toast.makeText(instance, "此账号不存在！", Toast.LENGTH_LONG).show();
                }
                break;
            case "/mine/authorizeAPI/phone/pwd":
                ParseJson.parseRegisterPlatformAccount(buf);
                if (TuiXiangApplication.getInstance().getUserInfo().getResCode().equals("CODE_ERROR")) {
                    // A wrong phone code hides the l3 note, shows the error note and counts the
                    // attempt toward the captcha gate in toLogin.
                    rl.setVisibility(View.INVISIBLE);
                    rl_code_note.setVisibility(View.VISIBLE);
                    count++;
                } else if (TuiXiangApplication.getInstance().getUserInfo().getResCode().equals("NOT_PHONE")) {
                    Toast.makeText(instance, "手机号码不存在", Toast.LENGTH_LONG).show();
                } else if (TuiXiangApplication.getInstance().getUserInfo().getResCode().equals("ERROR")) {
                    Toast.makeText(instance, "未知异常", Toast.LENGTH_LONG).show();
                } else if (TuiXiangApplication.getInstance().getUserInfo().getResCode().equals("EMPTY_PARAMS")) {
                    Toast.makeText(instance, "参数为空", Toast.LENGTH_LONG).show();
                } else if (TuiXiangApplication.getInstance().getUserInfo().getResCode().equals("SUCCESS")) {
                    Toast.makeText(instance, "重置成功", Toast.LENGTH_LONG).show();
                    // On a successful phone reset, the phone number and new password are saved to
                    // shared preferences, and RESULT_OK is returned to the caller before closing.
                    SharedPrefsUtils.putValue(this, "TUIXIANG_ACCOUNT", number);
                    SharedPrefsUtils.putValue(this, "TUIXIANG_PASSWORD", pwd);
                    setResult(RESULT_OK);
                    onBackPressed();
                } else {
                    Toast.makeText(instance, "失败", Toast.LENGTH_LONG).show();
                }
                break;
            case "/mine/authorizeAPI/mail/send":
                ParseJson.parseRegisterPlatformAccount(buf);
                // The mail send reply goes through the same parser as the reset replies and, like
                // an SMS send, moves on to the l3 panel on SUCCESS.
                if (TuiXiangApplication.getInstance().getUserInfo().getResCode().equals("SUCCESS")) {
                    // 邮件发送成功 设置新密码
                    toNext();
                } else if (TuiXiangApplication.getInstance().getUserInfo().getResCode().equals("ERROR_MAIL_FORMAT")) {
                    Toast.makeText(instance, "邮箱格式不正确", Toast.LENGTH_LONG).show();
                } else if (TuiXiangApplication.getInstance().getUserInfo().getResCode().equals("DEAD_TIME")) {
                    Toast.makeText(instance, "无效期", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(instance, "发送失败", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onRequestFailed() {

    }

    /**
     * Shows the "no code received" help in a popup, using a layout picked by the current mode.
     */
    private void showPopWindow() {
        LayoutInflater lay = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView;
        if (isflag) {           // 手机验证
            mView = lay.inflate(R.layout.popu_re_code, null);      //使用这个页面
        } else {                // 邮箱验证
            mView = lay.inflate(R.layout.popu_pro_code, null);
        }
        TextView popu_title = (TextView) mView.findViewById(R.id.popu_title);
        ImageView btn_re_cancel = (ImageView) mView.findViewById(R.id.btn_re_cancel);
        popu_title.setText("没收到验证码");
        btn_re_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupFind.dismiss();
            }
        });
        // The popup is sized to the full display in pixels and is created focusable, so it takes
        // input until closed.
        popupFind = new PopupWindow(mView,
                this.getApplicationContext().getResources().getDisplayMetrics().widthPixels,
                this.getApplicationContext().getResources().getDisplayMetrics().heightPixels, true);
        // A background drawable is set so that touches outside and the back key can dismiss the
        // popup together with setOutsideTouchable.
        popupFind.setBackgroundDrawable(new BitmapDrawable());
        popupFind.setFocusable(true);
        popupFind.setOutsideTouchable(true);
        popupFind.update();
        // Anchored below the title view.
        popupFind.showAsDropDown(title);
    }

    /**
     * Draws a new captcha image and clears the typed answer, so the next check compares against
     * the code produced for the new image.
     */
    public void coderefresh(View v) {
        image_code.setImageBitmap(BPUtil.getInstance().createBitmap());
        img_code_edit.setText("");
    }

    /**
     * Checks the typed captcha against BPUtil's current code, read at check time. On a match it
     * rereads the verification code from the field but reuses the pwd stored by the last toLogin
     * call, then resends the reset for the current mode. count is not reset, so the captcha stays
     * in effect for later attempts.
     */
    public void codebtn() {
        String enteredCode = img_code_edit.getText().toString().trim();
        Log.i("tag", "ww==" + enteredCode);
        captchaCode = BPUtil.getInstance().getCode();
        if (TextUtils.isEmpty(captchaCode)) {
            Toast.makeText(instance, "code不能为空", Toast.LENGTH_LONG).show();
        } else if (captchaCode.equals(enteredCode)) {
            Toast.makeText(instance, "验证成功", Toast.LENGTH_SHORT).show();
            code = phone_codeEdit.getText().toString();
            if (isflag) {
                resetPassWord(number, code, pwd);
            } else {
                resetTuiXiangPassWord(number, code, pwd);
            }
        } else {
            Toast.makeText(instance, "验证失败", Toast.LENGTH_SHORT).show();
        }
    }

    // 计时CountDownTimer
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * When the countdown ends, the seconds text is cleared and resend becomes clickable again.
         */
        @Override
        public void onFinish() {
            re_code_time.setText("");
            reSend.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            reSend.setClickable(false);
            re_code_time.setText("(稍等" + millisUntilFinished / 1000 + "秒)");
        }
    }
}
