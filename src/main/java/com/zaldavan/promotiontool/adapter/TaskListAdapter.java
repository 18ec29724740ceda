/*
 * Binds a list of task items to list rows, each showing a number, title, reward, icon, status
 * label and an expandable description. getView reuses rows through a ViewHolder and takes the row
 * number from the application's new-task flag. It picks the icon and label from the item's id,
 * then switches to a finished look when a user id is present and the item's status is "0". Tapping
 * a row toggles the item's selection flag, and the next redraw shows or hides its description.
 * Taps on the status label or button go to one shared listener, which reads the item from the
 * view's tag and opens a screen chosen by login state, id and status.
 */
package com.zaldavan.promotiontool.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangActivity;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.activity.BindPhoneActivityActivity;
import com.zaldavan.promotiontool.activity.InvitationCodeActivity;
import com.zaldavan.promotiontool.activity.InviteFriendsActivity;
import com.zaldavan.promotiontool.activity.LoginActivity;
import com.zaldavan.promotiontool.activity.MoreActivityActivity;
import com.zaldavan.promotiontool.activity.MyInterestActivity;
import com.zaldavan.promotiontool.activity.PersonalMessageActivity;
import com.zaldavan.promotiontool.bean.TaskksItem;

import java.util.ArrayList;

public class TaskListAdapter extends BaseAdapter {
    /**
     * Backing data, which may be null, in which case the adapter reports zero rows. Only the
     * reference is stored, so later changes to the caller's list appear on the next
     * notifyDataSetChanged.
     */
    ArrayList<TaskksItem> list;
    Activity activity;
    /**
     * Decides on its own whether each row container is enabled (clickable for expanding), since
     * getView applies it after the description-based setting.
     */
    boolean isShowDes = false;

    public TaskListAdapter(Activity activity, ArrayList<TaskksItem> list) {
        this.activity = activity;
        this.list = list;
    }

    /**
     * Swaps the data and redraws at once, unlike the constructor, which only stores the list.
     */
    public void setAdapter(ArrayList<TaskksItem> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Only stores the flag, so rows already on screen keep their old enabled state until they are
     * bound again.
     */
    public void setIsShowDes(boolean isShowDes) {
        this.isShowDes = isShowDes;
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Returns null for a null or empty list; for a non-empty list an out-of-range position goes
     * straight to ArrayList.get and throws.
     */
    public TaskksItem getItem(int position) {
        return list == null || list.size() == 0 ? null : list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Linear search by id: each item's string id is parsed as an integer and compared, and only
     * the first match has its selection flag flipped. Example: with ids "1","2","3" and id 2, only
     * the second item flips. A non-numeric id throws NumberFormatException.
     */
    public void setItemIsSelected(int id) {
        for (int i = 0; i < getCount(); i++) {
            TaskksItem item = getItem(i);
            if (Integer.valueOf(item.getId()).intValue() == id) {
                item.seIsSelected(!item.geIsSelected());
                break;
            }
        }
        // Redraws even when nothing matched, so the toggled row's description area expands or
        // collapses.
        notifyDataSetChanged();
    }


    @SuppressLint("ResourceAsColor")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Inflates and looks up child views only for new rows; recycled rows bring their holder in
        // the tag, so each value below must be set again on every bind or a previous item's value
        // stays visible.
        if (convertView == null) {
            mHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.task_list_item, null);
            mHolder.rl_rank = (RelativeLayout) convertView.findViewById(R.id.rl_rank);
            mHolder.task_des_linear = (LinearLayout) convertView.findViewById(R.id.task_des_linear);
            mHolder.title = (TextView) convertView.findViewById(R.id.task_title);
            mHolder.task_des = (TextView) convertView.findViewById(R.id.task_des);
            mHolder.task_id = (TextView) convertView.findViewById(R.id.task_id);
            mHolder.task_coin = (TextView) convertView.findViewById(R.id.task_coin);
            mHolder.task_icon = (ImageView) convertView.findViewById(R.id.task_icon);
            mHolder.task_state = (TextView) convertView.findViewById(R.id.task_state);
            mHolder.task_btn = (TextView) convertView.findViewById(R.id.task_btn);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        TaskksItem item = getItem(position);
        mHolder.title.setText(item.getTitle());
        String des = item.getIntroduction();
        // A null introduction leaves the description empty and always shows the button.
        if (des != null) {
            mHolder.rl_rank.setEnabled(true);
            // Wraps plain text in a paragraph before Html.fromHtml; text containing either tag
            // passes through unchanged.
            if (!des.contains("<p>") && !des.contains("</p>")) {
                des = "<p>" + des + "</p>";
            }
            mHolder.task_des.setText(Html.fromHtml(des));
            // compare the raw introduction, not the text wrapped in <p>
            String rawDes = item.getIntroduction();
            // Because && binds tighter than ||, the first fixed text alone hides the button, while
            // the second hides it only when the title is that same text; any other introduction
            // shows the button.
            if (rawDes.equals("非任务") || rawDes.equals("暂无") && item.getTitle().equals("暂无")) {
                mHolder.task_btn.setEnabled(false);
                mHolder.task_btn.setVisibility(View.GONE);
            } else {
                mHolder.task_btn.setEnabled(true);
                mHolder.task_btn.setVisibility(View.VISIBLE);
            }
        } else {
            mHolder.rl_rank.setEnabled(false);
            mHolder.task_des.setText("");
            mHolder.task_btn.setEnabled(true);
            mHolder.task_btn.setVisibility(View.VISIBLE);
        }
        // Overrides the enabled state set above, so row clickability ends up depending only on
        // isShowDes.
        if (isShowDes) {
            mHolder.rl_rank.setEnabled(true);
        } else {
            mHolder.rl_rank.setEnabled(false);
        }
        // Reward shown with a leading plus, e.g. num 10 gives "+10".
        mHolder.task_coin.setText("+" + item.getNum());
        // Row number source: flag "0" uses the new-task id and "1" the timed-task id, while items
        // whose optional value is "YES" use the optional id under either flag. A null flag uses
        // the item's own id, and any other value leaves the number unchanged. Example: flag "1",
        // optional "NO", timed-task id 3 gives "3.".
        String mNewTask = TuiXiangApplication.getInstance().getNewTask();
        String mOptional = item.getOptional();
        if (mNewTask != null) {
            if (mNewTask.equals("0")) {
                if (mOptional.equals("YES")) {
                    mHolder.task_id.setText(item.getOptionalId() + ".");
                } else {
                    mHolder.task_id.setText(item.getNewtaskId() + ".");
                }
            } else if (mNewTask.equals("1")) {
                if (mOptional.equals("YES")) {
                    mHolder.task_id.setText(item.getOptionalId() + ".");
                } else {
                    mHolder.task_id.setText(item.getTimetaskId() + ".");
                }
            }
        } else {
            mHolder.task_id.setText(item.getId() + ".");
        }
        // Stores the item in each clickable view's tag so the shared listener can recover it
        // without a position.
        mHolder.task_state.setTag(item);
        // Resets colour and background to the unfinished look on every bind, because the finished
        // branch below changes them and a recycled row may still carry that look.
        mHolder.task_state.setTextColor(activity.getResources().getColor(R.color.task_bg));
        mHolder.task_state.setOnClickListener(listener);
        mHolder.task_state.setBackgroundResource(R.drawable.task_state);
        mHolder.task_btn.setTag(item);
        mHolder.task_btn.setOnClickListener(listener);
        //任务图标和字
        if (item.getId().equals("1")) {
            mHolder.task_icon.setImageResource(R.drawable.task_icon_1);
            mHolder.task_state.setText(R.string.task_1);
        } else if (item.getId().equals("2")) {
            mHolder.task_icon.setImageResource(R.drawable.task_icon_2);
            mHolder.task_state.setText(R.string.task_2);
        } else if (item.getId().equals("3")) {
            mHolder.task_icon.setImageResource(R.drawable.task_icon_3);
            mHolder.task_state.setText(R.string.task_3);
        } else if (item.getId().equals("4")) {
            mHolder.task_icon.setImageResource(R.drawable.task_icon_4);
            mHolder.task_state.setText(R.string.task_4);
        } else if (item.getId().equals("5")) {
            mHolder.task_icon.setImageResource(R.drawable.task_icon_5);
            mHolder.task_state.setText(R.string.task_5);
        } else if (item.getId().equals("6")) {
            mHolder.task_icon.setImageResource(R.drawable.task_icon_6);
            mHolder.task_state.setText(R.string.task_6);
        } else if (item.getId().equals("7")) {
            mHolder.task_icon.setImageResource(R.drawable.task_icon_7);
            mHolder.task_state.setText(R.string.task_6);
        } else if (item.getId().equals("8")) {
            mHolder.task_icon.setImageResource(R.drawable.task_icon_6);
            mHolder.task_state.setText(R.string.task_6);
        } else if (item.getId().equals("9")) {
            mHolder.task_icon.setImageResource(R.drawable.task_icon_9);
            mHolder.task_state.setText(R.string.task_6);
        } else if (item.getId().equals("10")) {
            mHolder.task_icon.setImageResource(R.drawable.task_icon_10);
            mHolder.task_state.setText(R.string.task_6);
        } else if (item.getId().equals("11")) {
            mHolder.task_icon.setImageResource(R.drawable.task_icon_1);
            mHolder.task_state.setText(R.string.task_11);
        } else if (item.getId().equals("12")) {
            mHolder.task_icon.setImageResource(R.drawable.task_icon_14);
            mHolder.task_state.setText(R.string.task_14);
        } else if (item.getId().equals("13")) {
            mHolder.task_icon.setImageResource(R.drawable.task_icon_13);
            mHolder.task_state.setText(R.string.task_13);
        } else if (item.getId().equals("14")) {
            mHolder.task_icon.setImageResource(R.drawable.task_icon_14);
            mHolder.task_state.setText(R.string.task_14);
        } else if (item.getId().equals("20")) {
            mHolder.task_icon.setImageResource(R.drawable.task_icon_20);
            mHolder.task_state.setText(R.string.task_20);
        } else if (item.getId().equals("21")) {
            mHolder.task_icon.setImageResource(R.drawable.task_icon_20);
            mHolder.task_state.setText(R.string.task_20);
        } else if (item.getId().equals("22")) {
            mHolder.task_icon.setImageResource(R.drawable.task_icon_6);
            mHolder.task_state.setText(R.string.task_6);
        } else if (item.getId().equals("23")) {
            mHolder.task_icon.setImageResource(R.drawable.task_icon_23);
            mHolder.task_state.setText(R.string.task_23);
        } else if (item.getId().equals("24")) {//锦囊盒
            mHolder.task_icon.setImageResource(R.drawable.task_icon_24);
            mHolder.task_state.setText(R.string.task_24);
        } else if (item.getId().equals("25")) {//个人信息
            mHolder.task_icon.setImageResource(R.drawable.task_icon_25);
            mHolder.task_state.setText(R.string.task_25);
        } else if (item.getId().equals("26")) {//26 兴趣标签
            mHolder.task_icon.setImageResource(R.drawable.task_icon_26);
            mHolder.task_state.setText(R.string.task_26);
        } else if (item.getId().equals("27")) {//绑定手机
            mHolder.task_icon.setImageResource(R.drawable.task_icon_27);
            mHolder.task_state.setText(R.string.task_27);
        } else if (item.getId().equals("28")) {//填写邀请码
            mHolder.task_icon.setImageResource(R.drawable.task_icon_28);
            mHolder.task_state.setText(R.string.task_28);
        }
        //已完成
        if (TuiXiangApplication.getInstance().getUserInfo().getUid() != null && item.getStatus().equals("0")) {
            mHolder.task_icon.setImageResource(R.drawable.task_finish);
            mHolder.task_state.setText(R.string.task_0);
            mHolder.task_state.setTextColor(activity.getResources().getColor(R.color.gray));
            mHolder.task_state.setBackgroundResource(R.drawable.task_state_0);

        }
        // Copies the status label's final text, so it must come after the finished override.
        mHolder.task_btn.setText(mHolder.task_state.getText());
        // Follows the selection flag that setItemIsSelected toggles.
        if (item.geIsSelected()) {
            mHolder.task_des_linear.setVisibility(View.VISIBLE);
        } else {
            mHolder.task_des_linear.setVisibility(View.GONE);
        }
        // Stores the id as an Integer so the click handler can pass it straight to
        // setItemIsSelected; a non-numeric id throws here during binding.
        mHolder.rl_rank.setTag(Integer.valueOf(item.getId()));
        mHolder.rl_rank.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setItemIsSelected((Integer) v.getTag());
            }
        });
        return convertView;
    }


    /**
     * Caches the child views of one inflated row; kept in that row's tag.
     */
    static class ViewHolder {
        RelativeLayout rl_rank;//布局
        TextView title;//任务名称
        TextView task_des;//任务描述
        LinearLayout task_des_linear;//任务描述linear
        TextView task_id;//任务序号
        TextView task_coin;//任务金币
        ImageView task_icon;//任务图标
        TextView task_state;//任务状态
        TextView task_btn;
    }

    /**
     * Shared by the status label and button of every row. Without a user id, every tap opens login
     * for a result with request code 0. With a user id, only items with status "-1" act, and the
     * id picks the target: browser, login, the home page via the TuiXiangActivity singleton,
     * feedback, the more screen, or the profile, interest, phone-binding, invite or
     * invitation-code screens. Ids 8, 11 and 24 do nothing.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            TaskksItem item = (TaskksItem) v.getTag();
            //未登录，点击任务跳转至登录页
            if (TuiXiangApplication.getInstance().getUserInfo().getUid() == null) {
                // Both branches start the same login screen, so the id and status test does not
                // change the outcome.
                if (item.getId().equals("2") && item.getStatus().equals("-1")) {
                    Intent intent = new Intent().setClass(activity,
                            LoginActivity.class);
                    activity.startActivityForResult(intent, 0);
                } else {
                    Intent intent = new Intent().setClass(activity,
                            LoginActivity.class);
                    activity.startActivityForResult(intent, 0);
                }
                //已登录
            } else {
                //任务1 打开浏览器
                if (item.getId().equals("1") && item.getStatus().equals("-1")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // Opens a fixed web address in the default browser through ACTION_VIEW.
                    Uri content_url = Uri.parse("https://www.baidu.com");
                    intent.setData(content_url);
                    activity.startActivity(intent);
                    //任务2 跳转至登录页
                } else if (item.getId().equals("2") && item.getStatus().equals("-1")) {
                    Intent intent = new Intent().setClass(activity,
                            LoginActivity.class);
                    activity.startActivityForResult(intent, 0);
                    //任务3,4,5,23,6,7,9,10,22 跳转至首页
                } else if ((item.getId().equals("3") || item.getId().equals("4") || item.getId().equals("5") || item.getId().equals("23") || item.getId().equals("6") || item.getId().equals("7") || item.getId().equals("9") || item.getId().equals("10") || item.getId().equals("22")) && item.getStatus().equals("-1")) {
                    TuiXiangActivity.getInstance().openHomePage();
                    //任务8 无跳转
                } else if (item.getId().equals("8") && item.getStatus().equals("-1")) {

                    //任务14,12 跳转至反馈
                } else if ((item.getId().equals("14") || item.getId().equals("12")) && item.getStatus().equals("-1")) {
                    // Implicit intent that the system resolves from the action string; with no
                    // matching activity, startActivity throws ActivityNotFoundException.
                    Intent intent = new Intent("com.zaldavan.promotiontool.feedback");
                    activity.startActivity(intent);
                    //任务11 无跳转
                } else if (item.getId().equals("11") && item.getStatus().equals("-1")) {

                    //任务20,21 应用分享 跳转至“设置中的简介和更多”
                } else if ((item.getId().equals("20") || item.getId().equals("21")) && item.getStatus().equals("-1")) {
                    // Tasks 20 and 21 open the more screen rather than sharing directly.
                    Intent intent = new Intent().setClass(activity,
                            MoreActivityActivity.class);
                    activity.startActivity(intent);
                    //任务24 无跳转
                } else if (item.getId().equals("24") && item.getStatus().equals("-1")) {

                    //任务25-[已完成] 跳转至个人信息页面
                } else if (item.getId().equals("25") && item.getStatus().equals("-1")) {
                    Intent intent = new Intent().setClass(activity,
                            PersonalMessageActivity.class);
                    activity.startActivity(intent);
                    //任务26-[已完成] 跳转至兴趣标签
                } else if (item.getId().equals("26") && item.getStatus().equals("-1")) {
                    activity.startActivity(new Intent(activity,
                            MyInterestActivity.class));
                    //任务27-[已完成] 跳转至绑定手机
                } else if (item.getId().equals("27") && item.getStatus().equals("-1")) {
                    activity.startActivity(new Intent(activity,
                            BindPhoneActivityActivity.class));
                    //任务13-[邀请已完成]跳转至邀请页面
                } else if (item.getId().equals("13") && item.getStatus().equals("-1")) {
                    // Task 13 opens the invite screen, where the user invites friends.
                    activity.startActivity(new Intent(activity,
                            InviteFriendsActivity.class));
                    //任务28-[已完成] 跳转至填写邀请码页面
                } else if (item.getId().equals("28") && item.getStatus().equals("-1")) {
                    // Task 28 opens the screen for entering an invitation code; as with the other
                    // branches, it acts only while the status is "-1".
                    activity.startActivity(new Intent(activity,
                            InvitationCodeActivity.class));
                }
            }
        }
    };
}
