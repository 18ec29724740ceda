/*
 * Withdraws the user's coin balance to a WeChat account. initView reads the uid and balance from
 * the application's user info and shows them. The next button checks the account and the amount,
 * records the account, then asks the server for the user's bound phone. onRequestEnd switches on
 * the HTTP type stored in the application before each request. With no phone on file it opens
 * ChargeBindActivity. Otherwise it requests an SMS code and, once that succeeds, fills static
 * fields on AlipayChargeCodeActivity and opens it. getAllUserList must therefore run before
 * getPhoneCode, since strPhoneUser comes only from its reply.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangActivity;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.action.ClassPhoneAction;
import com.zaldavan.promotiontool.adapter.ChargePhoneAdapter;
import com.zaldavan.promotiontool.bean.AddPhoneBean;
import com.zaldavan.promotiontool.bean.AllUserListBean;
import com.zaldavan.promotiontool.tools.DES;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 微信提现页面
 * </pre>
 */
public class WechatChargeActivity extends BaseActivity implements HttpCallBack {
    private PopupWindow mPopuWechat, mPopuFail;
    private String strWechatId, strWechatMoney, mUid, strPhoneUser;
    private ChargePhoneAdapter mWechatAdapter;
    /**
     * Refilled from ClassPhoneAction each time the picker opens; the picker's item clicks read it
     * by position.
     */
    List<AddPhoneBean> mWechatList = new ArrayList<>();
    private EditText wechatId;
    private EditText wechatMoney;
    /**
     * The balance as whole coins: "12.9" is truncated to 12, and a null balance counts as 0.
     */
    private int moneyGold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_charge);
        // inTimes is the entry time later sent with the log in onPause.
        inTimes = Utility.getNowTime();
        initView();
    }

    private void initView() {
        // When no user is logged in, mUid stays null and moneyGold stays 0, so the page shows 0
        // and the insufficient-balance label.
        if (TuiXiangApplication.getInstance().getUserInfo() == null) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            mUid = TuiXiangApplication.getInstance().getUserInfo().getUid();
            moneyGold = Float.valueOf((TuiXiangApplication.getInstance().getUserInfo().getUserMoney() == null ? "0" : TuiXiangApplication.getInstance().getUserInfo()
                    .getUserMoney())).intValue();
        }
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setVisibility(View.VISIBLE);
        title.setText("微信提现");
        ((TextView) findViewById(R.id.wechat_myGold_txt)).setText(moneyGold + "金币");
        ((TextView) findViewById(R.id.wechat_numWithdrawals)).setText(moneyGold + "金币");
        ((TextView) findViewById(R.id.wechat_worths)).setText(moneyGold + "元");

        wechatId = (EditText) findViewById(R.id.wechatId);
        wechatMoney = (EditText) findViewById(R.id.wechatMoney);

        // Below 21 coins only the button label changes. The click is still handled, and the check
        // in onViewClick then sends it to the failure popup.
        if (moneyGold < 21) {
            ((TextView) findViewById(R.id.wechatNext)).setText("余额不足");
        }
    }

    public void onViewClick(View view) {
        // The account field is read on every click, before the switch, so the picker and the back
        // button also refresh strWechatId.
        strWechatId = wechatId.getText().toString().trim();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.WechatList:
                PopupWechat();
                break;
            case R.id.wechatNext:
                strWechatMoney = wechatMoney.getText().toString().trim();
                if (strWechatId.equals("") || strWechatId == null) {
                    Toast.makeText(this, "请输入正确的微信账号 ！", Toast.LENGTH_SHORT).show();
                } else if (strWechatMoney.equals("") || strWechatMoney == null || !strWechatMoney.matches("\\d{1,9}")) {
                    Toast.makeText(this, "请输入正确的提现金额 ！", Toast.LENGTH_SHORT).show();
                } else if (moneyGold < 21 || moneyGold < Integer.parseInt(strWechatMoney) + 1) {
                    PopupSubmitFail();
                } else {
                    if (mUid != null) {
                        ClassPhoneAction.getInstance().updateWechat(new AddPhoneBean(mUid, "", strWechatId));
                    } else {
                        Toast.makeText(this, "请先登录!", Toast.LENGTH_SHORT).show();
                    }
                    // The result comes back later in onRequestEnd, under the type set in
                    // getAllUserList.
                    getAllUserList();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交失败显示
     */
    private void PopupSubmitFail() {
        // Builds a popup the size of the screen below the title bar. Its button calls openFind on
        // TuiXiangActivity and then goes back.
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = mLayoutInflater.inflate(R.layout.popu_hints, null);
        TextView btn_hints_fail = (TextView) mView.findViewById(R.id.btn_hints_fail);
        btn_hints_fail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TuiXiangActivity.getInstance().openFind();
                onBackPressed();
            }
        });

        int width = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        int height = getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        mPopuFail = new PopupWindow(mView, width, height, true);
        // A background lets touches outside the popup, or the back key, dismiss it.
        mPopuFail.setBackgroundDrawable(new BitmapDrawable());
        mPopuFail.setFocusable(true);
        mPopuFail.setOutsideTouchable(true);
        mPopuFail.update();
        mPopuFail.showAsDropDown(findViewById(R.id.layout_titles));
    }

    /**
     * 微信选择显示
     */
    private void PopupWechat() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = mLayoutInflater.inflate(R.layout.phone_charge_tellist, null);
        ListView myPhoneList = (ListView) mView.findViewById(R.id.myPhoneList);
        // Choosing an entry copies its WeChat number into the account field and closes the picker.
        mWechatList = ClassPhoneAction.getWechatLists(mUid);
        mWechatAdapter = new ChargePhoneAdapter(mWechatList);
        myPhoneList.setAdapter(mWechatAdapter);

        myPhoneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                wechatId.setText(mWechatList.get(pos).getWechatnum());
                mPopuWechat.dismiss();
            }

        });

        int width = wechatId.getWidth();
        int height = getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        // The picker is as wide as the account field and one fifth of the screen tall: 1920 px
        // gives 384.
        mPopuWechat = new PopupWindow(mView, width, height / 5, true);
        mPopuWechat.setBackgroundDrawable(new BitmapDrawable());
        mPopuWechat.setFocusable(true);
        mPopuWechat.setOutsideTouchable(true);
        mPopuWechat.update();
        mPopuWechat.showAsDropDown(findViewById(R.id.wechatId));
    }

    /**
     * 获取手机号
     */
    public void getAllUserList() {
        // The type must be set before requestPost, because onRequestEnd reads it when the reply
        // arrives. A request made in between would replace it.
        TuiXiangApplication.getInstance().setHttpType("/mine/authorizeAPI/ajaxQueryTxAuthorizeUserList");
        String value = InterfaceParameter.getMyInterest(mUid);
        HttpManager.getInstance().requestPost("http://www.promo-service.example:9090/mine/authorizeAPI/ajaxQueryTxAuthorizeUserList", value, "正在加载...", this);
    }

    /**
     * 发送验证码
     */
    public void getPhoneCode(String phone) {
        TuiXiangApplication.getInstance().setHttpType("/mine/authorizeAPI/sendSmsCode");
        // The phone is the one from the user-list reply, stored in strPhoneUser.
        String value = InterfaceParameter.checkPhoneCode(phone);
        HttpManager.getInstance().requestPost("http://www.promo-service.example:9090/mine/authorizeAPI/sendSmsCode", value, "正在加载...", this);
    }

    @Override
    public void onRequestEnd(String buf) {

        // The case labels must match the strings given to setHttpType. A reply under any other
        // type is ignored.
        switch (TuiXiangApplication.getInstance().getHttpType()) {
            case "/mine/authorizeAPI/sendSmsCode":
                String resultCode = ParseJson.parsePhoneCode(buf);
                // An empty code counts as a failure. A non-empty code other than the three listed
                // shows nothing.
                if (!resultCode.equals("")) {
                    if (resultCode.equals("SUCCESS")) {
                        Toast.makeText(this, "验证码已发送,请耐心等候!", Toast.LENGTH_SHORT).show();
                        // AlipayChargeCodeActivity takes its inputs from these static fields, so
                        // all of them are set before startActivity. If decrypting the uid throws,
                        // uid_code keeps whatever it held before.
                        AlipayChargeCodeActivity.isCode = "WECHAT";
                        try {
                            AlipayChargeCodeActivity.uid_code = DES.decryptDES(mUid, "DES_KEY_PLACEHOLDER");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AlipayChargeCodeActivity.money_code = strWechatMoney;
                        AlipayChargeCodeActivity.phone_code = strPhoneUser;
                        AlipayChargeCodeActivity.account_code = strWechatId;
                        startActivity(new Intent(this, AlipayChargeCodeActivity.class));
                    } else if (resultCode.equals("FAIL")) {
                        Toast.makeText(this, "发送验证码失败!", Toast.LENGTH_SHORT).show();
                    } else if (resultCode.equals("USEDPHONE")) {
                        Toast.makeText(this, "改手机号已经被使用!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "发送验证码失败!", Toast.LENGTH_SHORT).show();
                }
                break;
            case "/mine/authorizeAPI/ajaxQueryTxAuthorizeUserList":
                AllUserListBean mUserListBean = ParseJson.parseAllUserList(buf);
                // If the reply cannot be parsed into a bean, nothing happens and no next screen
                // opens.
                if (mUserListBean != null) {
                    strPhoneUser = mUserListBean.getPHONE();
                    // With no phone bound, the account and amount go to the bind screen. With a
                    // phone, the SMS code request follows.
                    if (strPhoneUser == null || strPhoneUser.equals("")) {
                        ChargeBindActivity.isCodeBind = "WECHAT";
                        ChargeBindActivity.account_bind = strWechatId;
                        ChargeBindActivity.money_bind = strWechatMoney;
                        startActivity(new Intent(this, ChargeBindActivity.class));
                    } else {
                        getPhoneCode(strPhoneUser);
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestFailed() {
    }

    @Override
    protected void onPause() {
        // Each pause logs the visit with its entry and exit times.
        overTimes = Utility.getNowTime();
        getAppLog("微信提现", "CEAC", "我的", "C", "提现页", "CEA", inTimes, "", "0", overTimes, "success", "微信提现", "", "", "", "");
        super.onPause();
    }
}
