/*
 * Turns a numeric download-channel code into a display label and stores it on the application
 * singleton instead of returning it. A caller passes the code to getChannelStr, which matches it
 * against the private constants and hands the chosen label to setDownloadChannelStr, where later
 * code can read it back. A code with no case changes nothing, so any label stored earlier stays in
 * place.
 */
package com.zaldavan.promotiontool.tools;

import com.zaldavan.promotiontool.TuiXiangApplication;

public class DownloadChannel {
    /**
     * Channel codes run from 1 to 16 with no gaps, one per case in getChannelStr. A new channel
     * needs both a constant and a matching case.
     */
    private static final int CHANNEL_360 = 1;
    private static final int CHANNEL_YYB = 2;
    private static final int CHANNEL_WDJ = 3;
    private static final int CHANNEL_91 = 4;
    private static final int CHANNEL_BAIDU = 5;
    private static final int CHANNEL_MI = 6;
    private static final int CHANNEL_AZ = 7;
    private static final int CHANNEL_OPPO = 8;
    private static final int CHANNEL_LENOVO = 9;
    private static final int CHANNEL_VIVO = 10;
    private static final int CHANNEL_UC_PP_TAOBAO = 11;
    private static final int CHANNEL_SOUGOU = 12;
    private static final int CHANNEL_HUAWEI = 13;
    private static final int CHANNEL_JF = 14;
    private static final int CHANNEL_YYH = 15;
    private static final int CHANNEL_TXCODE = 16;

    /**
     * Takes effect only through the shared application object, so the stored label is whatever the
     * last call with a known code set. For example, getChannelStr(1) stores "360", and a later
     * getChannelStr(0) leaves "360" in place.
     */
    public static void getChannelStr(int ChannelCode){
        switch (ChannelCode){
            case CHANNEL_360:
                TuiXiangApplication.getInstance().setDownloadChannelStr("360");
                break;

            case CHANNEL_YYB:
                TuiXiangApplication.getInstance().setDownloadChannelStr("应用宝");
                break;

            case CHANNEL_WDJ:
                TuiXiangApplication.getInstance().setDownloadChannelStr("豌豆荚 ");
                break;

            case CHANNEL_91:
                TuiXiangApplication.getInstance().setDownloadChannelStr("91手机助手");
                break;

            case CHANNEL_BAIDU:
                TuiXiangApplication.getInstance().setDownloadChannelStr("百度手机助手");
                break;

            case CHANNEL_MI:
                TuiXiangApplication.getInstance().setDownloadChannelStr("小米市场");
                break;

            case CHANNEL_AZ:
                TuiXiangApplication.getInstance().setDownloadChannelStr("安智市场");
                break;

            case CHANNEL_OPPO:
                TuiXiangApplication.getInstance().setDownloadChannelStr("OPPO应用商城市场");
                break;

            case CHANNEL_LENOVO:
                TuiXiangApplication.getInstance().setDownloadChannelStr("联想应用商城市场 ");
                break;

            case CHANNEL_VIVO:
                TuiXiangApplication.getInstance().setDownloadChannelStr("VIVO应用商城市场");
                break;
            case CHANNEL_UC_PP_TAOBAO:
                TuiXiangApplication.getInstance().setDownloadChannelStr("淘宝/uc/pp ");
                break;
            case CHANNEL_SOUGOU:
                TuiXiangApplication.getInstance().setDownloadChannelStr(" 搜狗手机助手 ");
                break;
            case CHANNEL_HUAWEI:
                TuiXiangApplication.getInstance().setDownloadChannelStr("华为应用商城 ");
                break;
            case CHANNEL_JF:
                TuiXiangApplication.getInstance().setDownloadChannelStr("机锋市场");
                break;
            case CHANNEL_YYH:
                TuiXiangApplication.getInstance().setDownloadChannelStr("应用汇");
                break;
            // This is the highest code handled, so 17 or above falls through to default.
            case CHANNEL_TXCODE:
                TuiXiangApplication.getInstance().setDownloadChannelStr("推享公众号");
                break;
            // Zero, negative and unknown codes end here without calling the setter.
            default:
                break;
        }
    }
}
