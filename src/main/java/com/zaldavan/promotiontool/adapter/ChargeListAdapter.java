/*
 * Shows a list of withdrawal records, each with a channel label, amount, commit time and remark. A
 * status of -1 also shows a result line made of a prefix and the remark. The list can be replaced
 * through setList, and rows are reused through a ViewHolder stored in the view's tag.
 */
package com.zaldavan.promotiontool.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.bean.ChargeListBean;

import java.util.ArrayList;
import java.util.List;

public class ChargeListAdapter extends BaseAdapter
{
    /**
     * The default empty list is replaced by whatever the constructor receives, which may be null;
     * getCount treats null as empty.
     */
    List<ChargeListBean> list = new ArrayList<ChargeListBean>();
    public ChargeListAdapter(List<ChargeListBean> list){
        this.list = list;
    }

    public List<ChargeListBean> getList(){
        return list;
    }

    /**
     * Only swaps the list reference; the view refreshes after a separate notifyDataSetChanged
     * call.
     */
    public void setList(List<ChargeListBean> list)
    {
        this.list = list;
    }

    @Override
    public int getCount()
    {
        return list == null ? 0 : list.size();
    }

    @Override
    public ChargeListBean getItem(int position)
    {
        return (list == null || (list.size() == 0)) ? null : list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        ViewHolder mHolder;

        if (view == null)
        {
            mHolder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.charge_list_item, null);
            mHolder = new ViewHolder();
            mHolder.list_type = (TextView) view
                    .findViewById(R.id.list_type);
            mHolder.list_money = (TextView) view.findViewById(R.id.list_money);
            mHolder.list_time = (TextView) view.findViewById(R.id.list_time);
            mHolder.list_remark = (TextView) view.findViewById(R.id.list_remark);
            mHolder.list_result = (TextView)view.findViewById(R.id.list_result);
            view.setTag(mHolder);
        } else
        {
            mHolder = (ViewHolder) view.getTag();

        }

        ChargeListBean mBean = list.get(position);
        // Type "0", "1" and "2" map to telephone, ALIPAY-style and WeChat-style withdrawal labels.
        // Any other value sets no label, so a recycled row keeps its old text.
        switch (mBean.getType()){
            case "0" : mHolder.list_type.setText("话费提现");break;
            case "1" : mHolder.list_type.setText("支付宝提现");break;
            case "2" : mHolder.list_type.setText("微信提现");break;
        }

        // The status string is parsed as an integer. Only -1 shows the result line ("备注" plus the
        // remark), and every other value hides it again on recycled rows.
        if (Integer.parseInt(mBean.getStatus()) == -1){
            mHolder.list_result.setVisibility(View.VISIBLE);
            mHolder.list_result.setText("备注" + mBean.getRemark());
        } else {
            mHolder.list_result.setVisibility(View.GONE);
        }

        mHolder.list_money.setText(mBean.getMoney());
        mHolder.list_time.setText(mBean.getCommitTime());
        // The remark is also shown in its own field whatever the status, so for -1 it appears
        // twice.
        mHolder.list_remark.setText(mBean.getRemark());
        return view;
    }

    static class ViewHolder
    {
        TextView list_type;
        TextView list_money;
        TextView list_time;
        TextView list_remark;
        TextView list_result;
    }
}
