package com.zaldavan.promotiontool.activity;

import android.app.Activity;

import com.zaldavan.promotiontool.bean.ChannelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The city channels; UserInfo keeps mCityList a copy of its location channels.
 */
public class CityLocationListActivity extends Activity {
	public static List<ChannelItem> mCityList = new ArrayList<ChannelItem>();
}
