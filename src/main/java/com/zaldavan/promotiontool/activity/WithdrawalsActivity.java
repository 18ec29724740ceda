/*
 * Shows the withdrawal menu and sends each choice to the screen for its channel. The telephone and
 * ALIPAY buttons store their channel in idActivity and then post a request for the user's
 * authorized account. onRequestEnd reads the phone and ID card from the reply. With no phone it
 * opens ChargeBindActivity, with no ID card it opens IdVerifyActivity, and otherwise it opens the
 * channel's charge screen. The application singleton's httpType is set before each request and
 * read back to match the reply. The static backHome flag lets a later onResume close this screen.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.bean.AllUserListBean;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.umeng.analytics.MobclickAgent;

public class WithdrawalsActivity extends BaseActivity
{

    /**
     * Static, so its value outlives any one instance. It is false after the wx_wd button opens its
     * screen, and true before the bind and verify screens.
     */
    public static boolean backHome = true;

    /**
     * Filled in by initView (mUid), by onViewClick (idActivity) and by onRequestEnd (the phone and
     * ID card).
     */
    private String strPhoneUser, strIdCard, mUid, idActivity;


    @Override
    protected void onResume()
    {
        super.onResume();
        // When backHome is false, returning to this screen steps straight back out of it.
        if (!backHome) onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals);
        MobclickAgent.onEvent(this, "CEA");

        // Start time for this visit; onPause pairs it with overTimes in the visit log.
        inTimes = Utility.getNowTime();

        initView();
    }

    private void initView()
    {

        // finish() only schedules closing, so the title setup below still runs and mUid stays
        // null.
        if (TuiXiangApplication.getInstance().getUserInfo().getUid() == null)
        {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            finish();
        } else
        {
            mUid = TuiXiangApplication.getInstance().getUserInfo().getUid();
        }

        TextView title = (TextView) this.findViewById(R.id.title_text);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.withdrawals);
    }

    public void onViewClick(View v)
    {
        Intent it;
        switch (v.getId())
        {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.telephone_charge: // 话费提现
                MobclickAgent.onEvent(this, "CEAA");
                // The channel is kept in a field because onRequestEnd needs it once the
                // asynchronous reply arrives.
                idActivity = "TELPHONE";

                getAllUserList();

                break;
            case R.id.alipay: //支付宝提现
                MobclickAgent.onEvent(this, "CEAB");
                idActivity = "ALIPAY";
                getAllUserList();
                break;
            case R.id.wx_wd: //微信提现
                // Cleared so that a later account-list reply stops at the empty-channel check and
                // navigates nowhere.
                idActivity = "";
                backHome = false;
                startActivity(new Intent(this, WechatChargeActivity.class));
                break;
            case R.id.wd_rd:
                MobclickAgent.onEvent(this, "CEAD");
                it = new Intent(this, ChargeListActivity.class);
                startActivity(it);
                break;
            default:
                break;
        }
    }


    /**
     * 查询授权用户列表
     */
    public void getAllUserList()
    {
        // Must match the case label in onRequestEnd exactly, since replies are sent there by this
        // shared value.
        TuiXiangApplication.getInstance().setHttpType("/mine/authorizeAPI/ajaxQueryTxAuthorizeUserList");
        String url = "http://api.example:9090/mine/authorizeAPI/ajaxQueryTxAuthorizeUserList";
        String pData = InterfaceParameter.getMyInterest(mUid);
        // Posts with a loading message and this activity as the callback, so the result arrives in
        // onRequestEnd or onRequestFailed.
        HttpManager.getInstance().requestPost(url, pData, "正在加载...", this);
    }

    @Override
    protected void onPause()
    {
        overTimes = Utility.getNowTime();

        // Logs the visit with its start and end times on every pause, including pauses caused by
        // opening a child screen.
        getAppLog("提现页", "CEA", "我的", "C", "提现", "CE", inTimes, "", "0", overTimes, "success", "提现页", "", "", "", "");

        super.onPause();
    }

    @Override
    public void onRequestEnd(String buf)
    {
        switch (TuiXiangApplication.getInstance().getHttpType())
        {
            case "/mine/authorizeAPI/ajaxQueryTxAuthorizeUserList":
                AllUserListBean mUserListBean = ParseJson.parseAllUserList(buf);
                if (mUserListBean != null)
                {
                    strPhoneUser = mUserListBean.getPHONE();
                    strIdCard = mUserListBean.getIDCARD();

                    // A missing or empty phone is handled first, so binding comes before identity
                    // checks. The chosen channel goes to the bind screen through its static field.
                    if (strPhoneUser == null || strPhoneUser.equals(""))
                    {
                        MobclickAgent.onEvent(this, "CAH");

                        backHome = true;

                        ChargeBindActivity.isCodeBind = idActivity;
                        startActivity(new Intent(this, ChargeBindActivity.class));

                    } else
                    {
                        // The ID check runs only once a phone exists. The channel goes to the
                        // verify screen the same way.
                        if (strIdCard == null || strIdCard.equals(""))
                        {

                            backHome = true;

                            IdVerifyActivity.inFlagActivity = idActivity;
                            startActivity(new Intent(this, IdVerifyActivity.class));
                            return;
                        }

                        // An empty channel (set by the wx_wd button) or a null one stops here,
                        // after the account checks above have passed.
                        if (idActivity == null || idActivity.equals("")) return;

                        if (idActivity.equals("TELPHONE"))
                        {
                            Intent mTel = new Intent(this, TelephoneCharge.class);
                            // The bound phone is handed on as the "mTel" extra so the telephone
                            // screen starts with it.
                            mTel.putExtra("mTel", strPhoneUser);
                            startActivity(mTel);
                        } else if (idActivity.equals("ALIPAY"))
                        {
                            startActivity(new Intent(this, AlipayChargeActivity.class));
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestFailed()
    {

    }
}
