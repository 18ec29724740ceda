/*
 * Runs the login screen, which accepts an account and password or authorization through QQ, Sina
 * Weibo, Tencent Weibo, WeChat or Renren, and finishes with RESULT_OK once the backend accepts the
 * user. Password login posts to a phone endpoint or an account endpoint, chosen by whether the
 * account is all digits. Third-party helpers report back through onAuthorizedComplete, which asks
 * the backend whether the openId is already bound and registers it when it is not. Every request
 * first stores its path in httpType, and onRequestEnd switches on that shared string to choose a
 * parser. The lifecycle hooks forward to three analytics SDKs, and onPause logs dwell time and how
 * long each third-party login stage took.
 */
package com.zaldavan.promotiontool.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.platforms.PlatFormCallback;
import com.zaldavan.promotiontool.platforms.QQLogin;
import com.zaldavan.promotiontool.platforms.RenRLogin;
import com.zaldavan.promotiontool.platforms.SinaLogin;
import com.zaldavan.promotiontool.platforms.TencentWeiboLogin;
import com.zaldavan.promotiontool.platforms.WinXLogin;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.SharedPrefsUtils;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("ShowToast")
public class LoginActivity extends BaseActivity implements HttpCallBack, PlatFormCallback {
    /**
     * Static handle to the live screen, used as the Context for toasts and intents in the click
     * handlers; set in onCreate and cleared in onDestroy.
     */
    public static LoginActivity instance;
    private EditText account;
    private EditText password;

    @Override
    protected void onResume() {
        super.onResume();
        // Each of the three stats SDKs gets a resume call here, matched by a pause call in
        // onPause.
        MobclickAgent.onResume(this);
        StatService.onResume(this);
        com.tencent.stat.StatService.onResume(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        //获取进入时间
        inTimes = Utility.getNowTime();

        // Set before initView and before any click can arrive, because the click handlers pass
        // instance as their Context.
        instance = this;
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the reference only while it still points here, so a newer LoginActivity created
        // before this one is destroyed keeps its handle.
        if (instance == this) {
            instance = null;
        }
    }

    private void initView() {
        TextView title = (TextView)findViewById(R.id.title_text);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.login);
        account = (EditText) findViewById(R.id.account);
        // Prefills from preferences, and falls back to an empty field when nothing is saved.
        account.setText(SharedPrefsUtils.getValue(this, "TUIXIANG_ACCOUNT", ""));
        MobclickAgent.onEvent(this, "CMA");
        password = (EditText) findViewById(R.id.edit_password);
        // saveUserInfo writes an empty string under this key after a password login, so this
        // normally comes up empty on the next visit.
        password.setText(SharedPrefsUtils.getValue(this, "TUIXIANG_PASSWORD", ""));
        MobclickAgent.onEvent(this, "CMB");
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
        case R.id.back:
            onBackPressed();
            break;
        case R.id.btn_login:
            MobclickAgent.onEvent(this, "CMC");
            //判空
            if(!(account.getText().equals(""))&&account.getText().length()>0 && !(password.getText().equals(""))&&password.getText().length()>0)
            {onLoginClick();}
            else
            {Toast.makeText(this,R.string.login_tip,Toast.LENGTH_SHORT).show();}
            break;
        case R.id.forget_password:
            MobclickAgent.onEvent(this, "CMD");
            //模拟器检测
            if (Utility.isEmulator(instance)) {
                Toast.makeText(instance, "请使用真机环境！", Toast.LENGTH_SHORT).show();
            } else {
                startActivityForResult(new Intent().setClass(instance,
                        FindPassWordActivity.class), 1);
            }
            break;
        case R.id.regist_account:
            //模拟器检测
            if (Utility.isEmulator(instance)) {
                Toast.makeText(instance, "请使用真机环境！", Toast.LENGTH_SHORT).show();
            } else {  startActivityForResult(new Intent().setClass(instance,
                    RegisterActivity.class), 1);
            }
            break;
        case R.id.btn_qq:
            MobclickAgent.onEvent(this, "CMF");
            // Each third-party button stamps remark1 before the emulator check, so the start time
            // is recorded even when the login is blocked.
            remark1 = new Date().getTime();
            //模拟器检测
            if (Utility.isEmulator(instance)) {
                Toast.makeText(instance, "请使用真机环境！", Toast.LENGTH_SHORT).show();
            } else {
                // QQLogin receives both the activity and this callback; its result returns through
                // onActivityResult and then through the PlatFormCallback methods below.
                QQLogin qqLogin = new QQLogin(instance, this);
                qqLogin.login(instance);
            }
            break;
        case R.id.btn_sina:
            MobclickAgent.onEvent(this, "CMH");
            remark1 = new Date().getTime();
            //模拟器检测
            if (Utility.isEmulator(instance)) {
                Toast.makeText(instance, "请使用真机环境！", Toast.LENGTH_SHORT).show();
            } else {//调用授权的方法
                SinaLogin mSinaLogin = new SinaLogin(this, this);
                mSinaLogin.logonToSina();
            }

            break;
        case R.id.btn_qq_weibo:
            MobclickAgent.onEvent(this, "CMG");
            remark1 = new Date().getTime();
            //模拟器检测
            if (Utility.isEmulator(instance)) {
                Toast.makeText(instance, "请使用真机环境！", Toast.LENGTH_SHORT).show();
            } else {
                TencentWeiboLogin mQQWeiLogin = new TencentWeiboLogin(this, this);
                mQQWeiLogin.logonToQQWei();
            }

            break;
        case R.id.btn_weixin:
            MobclickAgent.onEvent(this, "CMI");
            remark1 = new Date().getTime();
            //模拟器检测
            if (Utility.isEmulator(instance)) {
                Toast.makeText(instance, "请使用真机环境！", Toast.LENGTH_SHORT).show();
            } else {
                WinXLogin mWeiXinLogin = new WinXLogin(this, this);
                mWeiXinLogin.logonToWeiXin();
            }

            break;
        case R.id.btn_renren:
            MobclickAgent.onEvent(this, "CMJ");
            remark1 = new Date().getTime();
            //模拟器检测
            if (Utility.isEmulator(instance)) {
                Toast.makeText(instance, "请使用真机环境！", Toast.LENGTH_SHORT).show();
            } else {
                RenRLogin mRenLogin = new RenRLogin(this, this);
                mRenLogin.logonToRenR();
            }

            break;
        }
    }

    /**
     * Routes on the raw, untrimmed text: "13800138000" is all digits and goes to the phone
     * endpoint, while "user01" goes to the account endpoint.
     */
    public void onLoginClick() {
        String input_account = account.getText().toString();
        String input_password = password.getText().toString();
        if (isNumeric(input_account)) {
            onMobileLogin(input_account, input_password);
        } else {
            onTuiXiangLogin(input_account, input_password);
        }

    }

    /**
     * Matches the whole string against zero or more digits, so "" returns true and "12a" returns
     * false; the pattern is compiled again on every call.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);

        return isNum.matches();
    }
    private void onMobileLogin(String tel, String telPwd) {
        // httpType must be set before posting so that onRequestEnd picks the phone parser; the
        // city from the application's location goes into the payload.
        httpType = "/mine/authorizeAPI/phone/validation";
        String value = InterfaceParameter.phoneLogin(tel, telPwd, "", TuiXiangApplication.getInstance().getLocation().getCity());
        //调用网络请求，开始进入网络连接----点击登录按钮的时候
        HttpManager.getInstance().requestPost("http://www.promo-app.example:9090/mine/authorizeAPI/phone/validation", value, "正在登录...", this);
    }

    private void onTuiXiangLogin(String tx, String txPwd) {
        httpType = "/mine/authorizeAPI/account/validation";
        String value = InterfaceParameter.checkTuiXiangAccount(tx, txPwd, "", "");
        //调用网络请求，开始进入网络连接----点击登录按钮的时候
        HttpManager.getInstance().requestPost("http://www.promo-app.example:9090/mine/authorizeAPI/account/validation", value, "正在登录...", this);
    }

    /**
     * Used after every non-WeChat authorization; remark3 marks the start of the backend query, and
     * remark4 is stamped when its response arrives.
     */
    public void queryPlatFormAuthorized(String openId, String platformType) {
        remark3 = new Date().getTime();
        httpType = "/mine/authorizeAPI/ajaxTxAuthorizeUserList";
        String value = InterfaceParameter.authorized(openId, platformType);
        //调用网络请求，开始进入网络连接
        HttpManager.getInstance().requestPost("http://www.promo-app.example:9090/mine/authorizeAPI/ajaxTxAuthorizeUserList", value, "正在登录...", this);
    }

    /**
     * WeChat variant, which sends the unionId along with the openId.
     */
    public void queryWXAuthorized(String openId, String unionId) {
        remark3 = new Date().getTime();
        httpType = "/mine/authorizeAPI/wx/validation";
        String value = InterfaceParameter.authorizedWX(openId, unionId);
        //调用网络请求，开始进入网络连接
        HttpManager.getInstance().requestPost("http://www.promo-app.example:9090/mine/authorizeAPI/wx/validation", value, "正在登录...", this);
    }

    /**
     * Reached only from the ajaxTxAuthorizeUserList response, when the openId is not bound but the
     * request itself succeeded.
     */
    public void registerPlatform() {
        httpType = "/mine/authorizeAPI/authorize/register";
        String value = InterfaceParameter.registerPlatform();
        //调用网络请求，开始进入网络连接
        HttpManager.getInstance().requestPost("http://www.promo-app.example:9090/mine/authorizeAPI/authorize/register", value, "正在登录...", this);
    }

    /**
     * Reached only from the wx/validation response, when resCode is NOT_WX and the request
     * succeeded.
     */
    public void registerWxPlatform() {
        httpType = "/mine/authorizeAPI/wxRegister";
        String value = InterfaceParameter.registerPlatformWX();
        //调用网络请求，开始进入网络连接
        HttpManager.getInstance().requestPost("http://www.promo-app.example:9090/mine/authorizeAPI/wxRegister", value, "正在登录...", this);
    }

    @Override
    public void onRequestEnd(String buf) {
        // Dispatches on the path of the most recently sent request. If a second request goes out
        // before the first answers, the first response is parsed as the second type.
        switch (httpType) {
        case "/mine/authorizeAPI/phone/validation":
            // The parser fills the application's user info, and resCode is read back from it;
            // NOT_PHONE, ERROR_PWD and SUCCESS each get their own message, and any other code gets
            // a generic retry message.
            ParseJson.parseRegisterFromPhone(buf);
            if (TuiXiangApplication.getInstance().getUserInfo().getResCode().equals("NOT_PHONE")) {
                Toast.makeText(this,"手机账号不存在", Toast.LENGTH_SHORT).show();
            }else if(TuiXiangApplication.getInstance().getUserInfo().getResCode().equals("ERROR_PWD")){
                Toast.makeText(this,"密码错误", Toast.LENGTH_SHORT).show();
            } else if (TuiXiangApplication.getInstance().getUserInfo().getResCode().equals("SUCCESS")) {
                Toast.makeText(this,"登录成功", Toast.LENGTH_SHORT).show();
                // Credentials are saved before setResult and onBackPressed, so the caller already
                // finds the uid stored when it resumes.
                saveUserInfo();
                setResult(RESULT_OK);
                onBackPressed();
            } else {
                Toast.makeText(this,"登录失败，请重新登录", Toast.LENGTH_SHORT).show();
            }
            break;
        case "/mine/authorizeAPI/account/validation":
            // Account login reuses the phone parser but tells apart only NOT_ACCOUNT and SUCCESS.
            ParseJson.parseRegisterFromPhone(buf);
            if (TuiXiangApplication.getInstance().getUserInfo().getResCode().equals("NOT_ACCOUNT")) {
                Toast.makeText(this,"账号或者密码错误", Toast.LENGTH_SHORT).show();
            } else if (TuiXiangApplication.getInstance().getUserInfo().getResCode().equals("SUCCESS")) {
                Toast.makeText(this,"登录成功", Toast.LENGTH_SHORT).show();
                saveUserInfo();
                setResult(RESULT_OK);
                onBackPressed();
            } else {
                Toast.makeText(this,"登录失败，请重新登录", Toast.LENGTH_SHORT).show();
            }
            break;
        case "/mine/authorizeAPI/authorize/register":

            if (ParseJson.parseRegisterPlatformAccount(buf) != null) {
                // The static flag is set before InvitationCodeActivity starts; this screen then
                // closes with RESULT_OK.
                InvitationCodeActivity.flagType = 1;
                startActivity(new Intent(this,InvitationCodeActivity.class));
                setResult(RESULT_OK);
                onBackPressed();
            } else {
                Toast.makeText(this,"登录失败", Toast.LENGTH_SHORT).show();
            }
            break;
        case "/mine/authorizeAPI/wxRegister":
            if (ParseJson.parseRegisterPlatformAccountWX(buf) != null) {
                setResult(RESULT_OK);
                onBackPressed();
            } else {
                Toast.makeText(this,"登录失败", Toast.LENGTH_SHORT).show();
            }
            break;
        case "/mine/authorizeAPI/ajaxTxAuthorizeUserList":
            remark4 = new Date().getTime();
            // True means the openId is bound and login is done. On false, parseReqSuccess
            // separates a successful request with no binding, which goes on to registration, from
            // a failed request, which only shows a toast.
            if (ParseJson.parseAuthorizeUserLis(buf)) {
                setResult(RESULT_OK);
                onBackPressed();
            } else {
                if (ParseJson.parseReqSuccess(buf)) {
                    registerPlatform();
                } else {
                    Toast.makeText(this, "用户账号异常", Toast.LENGTH_SHORT).show();
                }
            }
            break;
        case "/mine/authorizeAPI/wx/validation":
            remark4 = new Date().getTime();
            String resCode;
            // SUCCESS closes the screen, NOT_WX may lead to WeChat registration, and any other
            // code shows the account error toast.
            if ((resCode = ParseJson.parseAuthorizeWXLis(buf)).equals("SUCCESS")) {
                setResult(RESULT_OK);
                onBackPressed();
            } else if (resCode.equals("NOT_WX")) {
                if (ParseJson.parseReqSuccess(buf)) {
                    registerWxPlatform();
                } else {
                    Toast.makeText(this, "用户账号异常", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "用户账号异常", Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }

    @Override
    public void onRequestFailed() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request and result code pair is handed to the Tencent SDK along with QQLogin's
        // listener, and that listener then drives the PlatFormCallback methods.
        if (requestCode == 10100 && resultCode == 10101) {
            Tencent.handleResultData(data, QQLogin.getInstance().loginListener);
        }
        // Any RESULT_OK, such as from the register or find-password screens, refills both fields
        // from preferences and calls onLoginClick without the empty-field check; an empty account
        // counts as numeric and goes to phone login.
        if (resultCode == RESULT_OK) {
            account.setText(SharedPrefsUtils.getValue(this, "TUIXIANG_ACCOUNT", ""));
            password.setText(SharedPrefsUtils.getValue(this, "TUIXIANG_PASSWORD", ""));
            onLoginClick();
        }
        // The superclass is called only when an Intent came back.
        if (data != null) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAuthorizedComplete(String openId, String platformType, String buf) {
        // remark2 marks the end of third-party authorization.
        remark2 = new Date().getTime();
        if (platformType.equals("WX")) {
            if (buf != null) {
                ParseJson.parseUserInfo(platformType, buf);
                // The unionId is the fourth comma-separated field, so "a,b,c,U1,e" gives "U1";
                // fewer than four fields throws ArrayIndexOutOfBoundsException, and a null buf
                // sends no WeChat request at all.
                String unionid = buf.split(",")[3];
                queryWXAuthorized(openId, unionid);
            }
        } else {
            if (buf != null) {
                ParseJson.parseUserInfo(platformType, buf);
            }
            // Other platforms query the backend even when buf is null; the profile is parsed only
            // when buf is present.
            queryPlatFormAuthorized(openId, platformType);
        }

    }

    @Override
    public void onAuthorizedError() {
        Toast.makeText(this, R.string.auth_failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAuthorizedCancel() {
        Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores the uid and the account but writes an empty password, so the next visit prefills only
     * the account. Nothing is stored when either field is empty.
     */
    public void saveUserInfo() {
        //判空
        if(!(account.getText().equals(""))&&account.getText().length()>0 && !(password.getText().equals(""))&&password.getText().length()>0)
        {
            String value = TuiXiangApplication.getInstance().getUserInfo().getUid();
            SharedPrefsUtils.putValue(this, "TUIXIANG_UID", value);
            SharedPrefsUtils.putValue(this, "TUIXIANG_ACCOUNT", account.getText().toString());
            SharedPrefsUtils.putValue(this, "TUIXIANG_PASSWORD", "");
        }
        else
        {
            Toast.makeText(this,R.string.login_tip,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //获取离开时间
        overTimes = Utility.getNowTime();

        // Durations in milliseconds as strings: with remark1=1000, remark2=3500, remark3=3600 and
        // remark4=4200 they are "2500", "100", "600" and "3200". They are computed on every pause,
        // even when no third-party login ran.
        remark_one = remark2 - remark1 + "";//第三方授权耗时;
        remark_two = remark3 - remark2 + "";//解析用户信息耗时;
        remark_three = remark4 - remark3 + "";//授权查询接口耗时;
        remark_four = remark4 - remark1 + "";//总的执行时间;
        // Sends the page log with the entry and exit times and the four stage durations.
        getAppLog("登录", "CM", "我的", "C", "我的","C", inTimes, "", "0",
                overTimes, "success", "登录",
                "ajaxTxAuthorizeUserList/validation:"+remark_one,
                "ajaxTxAuthorizeUserList/validation::"+remark_two,
                "ajaxTxAuthorizeUserList/validation::"+remark_three,
                "ajaxTxAuthorizeUserList/validation::"+remark_four);
        // Matches the resume calls in onResume for all three stats SDKs.
        MobclickAgent.onPause(this);
        StatService.onPause(this);
        com.tencent.stat.StatService.onPause(this);

    }
}
