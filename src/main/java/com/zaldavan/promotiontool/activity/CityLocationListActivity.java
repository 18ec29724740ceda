package com.zaldavan.promotiontool.activity;

import android.app.Activity;

public class CityLocationListActivity extends Activity {
}
