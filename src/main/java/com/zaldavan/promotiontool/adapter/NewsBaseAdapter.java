package com.zaldavan.promotiontool.adapter;

import android.widget.BaseAdapter;

/**
 * 新闻列表适配器的基类
 */
public abstract class NewsBaseAdapter extends BaseAdapter {
}
