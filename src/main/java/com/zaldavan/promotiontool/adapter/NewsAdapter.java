/*
 * Binds a list of news entries to rows of a feed and drives a "not interested" popup for each row.
 * The constructor drops entries already flagged in shared preferences and builds one popup for the
 * adapter, and getView fills recycled rows through ViewHolder and wires each row's icon to a
 * popAction. A popAction click resets the shared reason count, shows the activity's overlay,
 * places the popup with showPop and gives the fragment a source-and-keyword list for the popup's
 * grid. The popup's button and its dismiss listener report back through the fragment and the
 * activity's static overlay layout.
 */
package com.zaldavan.promotiontool.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangActivity;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.bean.NewsEntity;
import com.zaldavan.promotiontool.fragment.NewsRecommendFragment;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;
import com.zaldavan.promotiontool.tools.SharedPrefsUtils;
import com.zaldavan.promotiontool.tools.WidgetController;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends NewsBaseAdapter {
    /**
     * Backing list for the rows; the constructor filters the caller's list in place, while
     * setNewsList keeps its own shallow copy.
     */
    private ArrayList<NewsEntity> newsList;

    private GridView gv;
    TextView add_interest;
    TextView chooseNum;
    /**
     * Set on every popAction click; phoneHeight is the threshold base used by showPop.
     */
    int viewHeight;
    int phoneHeight;
    RelativeLayout interest_top;
    RelativeLayout interest_bottom;
    private Context context;
    private PopupWindow popupWindow;
    /**
     * Reason labels for the open popup, shared by all rows and rebuilt on each popAction click.
     */
    private List<String> mList = new ArrayList<String>();
    /**
     * Index that remove() deletes; -1 means no row is pending and must be replaced by a valid
     * index before remove() runs.
     */
    public int remove_position = -1;
    private NewsRecommendFragment fragment;

    public NewsAdapter(ArrayList<NewsEntity> newsList, Context context, NewsRecommendFragment fragment) {
        super();
        this.newsList = newsList;
        this.context = context;
        this.fragment = fragment;
        // 移除已标记为不感兴趣的新闻
        for (int i = 0; i < this.newsList.size(); i++) {
            // Entries whose news id maps to true in shared preferences are skipped; a missing key
            // defaults to false, so they stay.
            boolean isGoneBoolean = SharedPrefsUtils.getValue(context,
                    this.newsList.get(i).getNewsId(), false);
            if (isGoneBoolean) {
                this.newsList.remove(i);
                // Step back so the element that shifted into slot i is also checked, e.g. two
                // flagged entries in a row at 3 and 4.
                i--;
            }
        }
        // popupWindow is still null here, so the popup view and its widgets are inflated once per
        // adapter.
        popWindow();
    }

    public NewsAdapter() {
    }

    public NewsAdapter(ArrayList<NewsEntity> newsList) {
    }

    public ArrayList<NewsEntity> getNewsList() {
        return newsList;
    }

    public void setNewsList(ArrayList<NewsEntity> newsList) {
        if (newsList != null) {
            // ArrayList.clone is shallow: later changes to the caller's list don't reach the
            // adapter, but the NewsEntity objects are shared. A null argument leaves the current
            // list and view unchanged.
            this.newsList = (ArrayList<NewsEntity>) newsList.clone();
            notifyDataSetChanged();
        }
    }

    public void remove() {
        // ArrayList.remove throws IndexOutOfBoundsException if remove_position is still -1 or past
        // the end.
        newsList.remove(remove_position);
        remove_position = -1;
        notifyDataSetChanged();
    }

    public void setNewsItem(NewsEntity newsItem) {
        // Marks only the first entry whose id matches; if none match, nothing changes but the list
        // is still redrawn.
        for (int i = 0; i < getCount(); i++) {
            if (newsItem.getNewsId() == getItem(i).getNewsId()) {
                getItem(i).setReadStatus("1");
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public NewsEntity getItem(int position) {
        // Returns null for a null or empty list; any other out-of-range position makes
        // ArrayList.get throw.
        return newsList == null || newsList.size() == 0 ? null : newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mHolder;
        // Rows are recycled, so every view state set below is set on both branches of each
        // condition to clear what an earlier item left behind.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = ((LayoutInflater) parent.getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.news_item, null);
            mHolder.img_newpic = (ImageView) convertView.findViewById(R.id.img_newpic);
            mHolder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
            mHolder.txt_title2 = (TextView) convertView.findViewById(R.id.txt_title2);
            mHolder.txt_des = (TextView) convertView.findViewById(R.id.txt_des);
            mHolder.txt_duration = (TextView) convertView.findViewById(R.id.txt_duration);
            mHolder.txt_comment = (TextView) convertView.findViewById(R.id.txt_comment);
            mHolder.img_xingqu = (ImageView) convertView.findViewById(R.id.img_xingqu);
            mHolder.news_class = (ImageView) convertView.findViewById(R.id.news_class);
            mHolder.iv_no_interest = (ImageView) convertView.findViewById(R.id.iv_no_interest);
            mHolder.no_interest_layout = (LinearLayout) convertView
                    .findViewById(R.id.no_interest_layout);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        NewsEntity newsItem = getItem(position);
        // Only the value "1" shows the pinned label; txt_top is looked up on each bind because
        // ViewHolder does not keep it.
        if (newsItem.getTop() != null && !newsItem.getTop().equals("")
                && newsItem.getTop().equals("1")) {
            convertView.findViewById(R.id.txt_top).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.txt_top).setVisibility(View.GONE);
        }

        // Read items use txt_title2 and unread ones txt_title; INVISIBLE keeps the hidden view's
        // space, so row height does not change on read.
        if (newsItem.getReadStatus().equals("1")) {
            // && binds tighter than ||, so a newline is appended when the skip type is
            // temporary_sub, when the title is null, or when the title is non-empty; only an empty
            // title of another type gets no newline.
            if (newsItem.getSkipType() != null && newsItem.getSkipType().equals("temporary_sub")
                    || newsItem.getTitle() == null || !newsItem.getTitle().equals("")) {
                mHolder.txt_title2.setText(newsItem.getTitle() + "\n");
            } else {
                mHolder.txt_title2.setText(newsItem.getTitle());
            }

            mHolder.txt_title2.setVisibility(View.VISIBLE);
            mHolder.txt_title.setVisibility(View.INVISIBLE);
        } else {
            if (newsItem.getSkipType() != null && newsItem.getSkipType().equals("temporary_sub")
                    || newsItem.getTitle() == null || !newsItem.getTitle().equals("")) {
                mHolder.txt_title.setText(newsItem.getTitle() + "\n");
            } else {
                mHolder.txt_title.setText(newsItem.getTitle());
            }
            mHolder.txt_title2.setVisibility(View.INVISIBLE);
            mHolder.txt_title.setVisibility(View.VISIBLE);
        }

        if (newsItem.getCommentNum() != null && !newsItem.getCommentNum().equals("")) {
            // Loads the resource text to read it back as a suffix, e.g. count "12" gives "12"
            // followed by comment_text.
            mHolder.txt_comment.setText(R.string.comment_text);
            String c = mHolder.txt_comment.getText().toString();
            mHolder.txt_comment.setText(newsItem.getCommentNum() + c);
            mHolder.txt_comment.setVisibility(View.VISIBLE);
        } else {
            mHolder.txt_comment.setText("0评");
            mHolder.txt_comment.setVisibility(View.VISIBLE);
        }
        int length = 28;
        String des = newsItem.getNewsAbstract();
        // Abstracts longer than 28 characters are cut, e.g. a 40-character abstract becomes its
        // first 28 characters plus "...".
        if (des.length() > length) {
            des = newsItem.getNewsAbstract().substring(0, length) + "...";
        }
        mHolder.txt_des.setText(des);
        mHolder.txt_des.setVisibility(View.VISIBLE);
        mHolder.txt_duration.setVisibility(View.GONE);
        // temporary_sub and zak rows show no abstract and a two-line title cut to 28 characters;
        // only temporary_sub shows a read count.
        if (newsItem.getSkipType() != null
                && (newsItem.getSkipType().equals("temporary_sub") || newsItem.getSkipType()
                        .equals("zak"))) {
            if (newsItem.getSkipType().equals("temporary_sub")) {
                if (newsItem.getDuration() != null) {
                    mHolder.txt_duration.setVisibility(View.VISIBLE);
                    // "100000" is shown as "100000+阅"; any other value, e.g. "250", as "250阅", and
                    // an empty string as "0阅".
                    if (newsItem.getDuration().equals("100000")) {
                        mHolder.txt_duration.setText((newsItem.getDuration().equals("") ? "0"
                                : newsItem.getDuration()) + "+阅");

                    } else {

                        // duration 为空时默认显示 0
                        mHolder.txt_duration.setText((newsItem.getDuration().equals("") ? "0"
                                : newsItem.getDuration()) + "阅");
                    }

                }
                // For temporary_sub rows a zero comment count is hidden instead of shown as "0评".
                if (mHolder.txt_comment.getText().toString().equals("0评")) {
                    mHolder.txt_comment.setVisibility(View.GONE);
                }
            }

            mHolder.txt_des.setVisibility(View.GONE);
            mHolder.txt_title.setMaxLines(2);
            mHolder.txt_title2.setMaxLines(2);
            mHolder.txt_title.setSingleLine(false);
            mHolder.txt_title2.setSingleLine(false);
            // String.valueOf makes a null title the text "null", which is under 28 characters, so
            // substring is never reached for it.
            String title = String.valueOf(newsItem.getTitle());
            if (newsItem.getReadStatus().equals("1")) {
                if (title.length() > length) {
                    title = newsItem.getTitle().substring(0, length) + "...";
                }
                mHolder.txt_title2.setText(title + "\n");
            } else {
                if (title.length() > length) {
                    title = newsItem.getTitle().substring(0, length) + "...";
                }
                mHolder.txt_title.setText(title + "\n");

            }
        } else {
            // A reused row may come from such an item: other items get news_item's limits back.
            mHolder.txt_title.setMaxLines(2);
            mHolder.txt_title2.setMaxLines(3);
        }
        // Hidden first so a recycled row keeps no badge; only special and hot set one.
        mHolder.news_class.setVisibility(View.GONE);
        if (newsItem.getSkipType() != null) {
            if (newsItem.getSkipType().equals("special")) {
                mHolder.news_class.setImageResource(R.drawable.zhuanti);
                mHolder.news_class.setVisibility(View.VISIBLE);
            } else if (newsItem.getSkipType().equals("hot")) {
                mHolder.news_class.setImageResource(R.drawable.hot);
                mHolder.news_class.setVisibility(View.VISIBLE);
            }
        }

        if (!newsItem.getPic().equals("")) {
            AsyncImageLoader.getInstance().displayImage(newsItem.getPic(), mHolder.img_newpic);
        } else {
            // Clears the image so a recycled row does not keep the previous item's picture.
            mHolder.img_newpic.setImageDrawable(null);
        }

        // Listeners are replaced on every bind so the click carries this row's current position;
        // both the icon and its surrounding layout open the popup anchored on the icon.
        mHolder.iv_no_interest.setOnClickListener(new popAction(position, mHolder.iv_no_interest));
        mHolder.no_interest_layout.setOnClickListener(new popAction(position,
                mHolder.iv_no_interest));
        // Only entries whose sid is "0" offer the not-interested control.
        if (!newsItem.getSid().equals("0")) {
            mHolder.iv_no_interest.setVisibility(View.GONE);
            mHolder.no_interest_layout.setEnabled(false);
        } else {
            mHolder.iv_no_interest.setVisibility(View.VISIBLE);
            mHolder.no_interest_layout.setEnabled(true);
        }

        return convertView;
    }

    public void noteInterestNum() {
        // Reads the static count kept by NewsRecommendFragment, e.g. 2 gives "已选2理由" with the
        // number in red and the button text "精准屏蔽".
        if (NewsRecommendFragment.interestCount > 0) {
            add_interest.setText("精准屏蔽");
            String html = "已选<font color='#B9FF0000'>" + NewsRecommendFragment.interestCount + "</font>理由";
            CharSequence charSequence = Html.fromHtml(html);
            chooseNum.setText(charSequence);
            chooseNum.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            add_interest.setText("不感兴趣");
            chooseNum.setText("可选理由，精准屏蔽");
        }
    }

    class ViewHolder {
        ImageView img_newpic;
        ImageView img_xingqu;
        ImageView news_class;
        ImageView iv_no_interest;
        TextView txt_title;
        TextView txt_title2;
        TextView txt_des;
        TextView txt_duration;
        LinearLayout no_interest_layout;
        TextView txt_comment;
    }

    private void popWindow() {
        View view = null;
        if (popupWindow == null) {
            // The popup layout and its widgets are kept in fields because noteInterestNum, showPop
            // and popAction update them later.
            view = LayoutInflater.from(context).inflate(R.layout.popu_no_interest, null);
            gv = (GridView) view.findViewById(R.id.gv_no_interest);
            add_interest = (TextView) view.findViewById(R.id.add_interest);
            chooseNum = (TextView) view.findViewById(R.id.chooseNum);
            gv.setSelector(new ColorDrawable(0));
            interest_top = (RelativeLayout) view.findViewById(R.id.interest_top);
            interest_bottom = (RelativeLayout) view.findViewById(R.id.interest_bottom);
            add_interest.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Without a user id only a login prompt is shown; either way the popup is
                    // dismissed after the click.
                    String uid = TuiXiangApplication.getInstance().getUserInfo().getUid();
                    if (uid == null) {
                        Toast.makeText(context, "请先登录", Toast.LENGTH_LONG).show();
                    } else {
                        fragment.getInterestTag();
                    }
                    popupWindow.dismiss();
                }
            });
        }
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                // Hides the overlay that popAction shows, on every dismiss, including touches
                // outside the popup.
                TuiXiangActivity.interest_layout.setVisibility(View.GONE);
            }
        });
        popupWindow.setAnimationStyle(R.style.PopInterest);
        // A non-null background lets the popup react to outside touches and back presses so it can
        // be dismissed.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * One instance per bind, holding the row position and the icon used as the popup's anchor.
     */
    public class popAction implements View.OnClickListener {
        int position;
        ImageView iv_interest;

        public popAction(int position, ImageView iv_interest) {
            this.position = position;
            this.iv_interest = iv_interest;
        }

        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(context, "AGB");
            // Reset before showPop so noteInterestNum shows the zero-reason texts for a new popup.
            NewsRecommendFragment.interestCount = 0;
            TuiXiangActivity.interest_layout.setVisibility(View.VISIBLE);
            viewHeight = WidgetController.getHeight(iv_interest);
            phoneHeight = WidgetController.getPhoneHeight(context);
            int[] location = new int[2];
            iv_interest.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            showPop(v, x, y, position, iv_interest);
            NewsEntity newsItem = getItem(position);
            String temp = newsItem.getTx_keywords();
            mList.clear();
            String soure = newsItem.getSource();
            if (soure != null && !soure.equals("")) {
                // The source label gets the "来源：" prefix unless it already starts with "来源".
                if (soure.startsWith("来源")) {
                    mList.add(soure);
                } else {
                    mList.add("来源：" + soure);
                }
            }
            if (temp != null && !temp.equals("")) {

                // Empty pieces are skipped, e.g. source "X" and keywords "a,,b" give the list
                // ["来源：X", "a", "b"].
                String[] s = temp.split(",");
                for (int j = 0; j < s.length; j++) {
                    if (s[j] != null && !s[j].equals("")) {
                        mList.add(s[j]);
                    }
                }
            }
            // The fragment fills the popup grid from mList after the popup is already showing.
            fragment.addInterest(gv, mList, newsItem);
        }
    }

    public void showPop(View parent, int x, int y, int postion, ImageView iv_interest) {
        MobclickAgent.onEvent(context, "AG");
        noteInterestNum();
        // Rows in the bottom quarter open the popup above the icon with the bottom section shown,
        // e.g. for phoneHeight 1920 and y 1500 (above 1440) the popup goes to y 1050; otherwise it
        // goes 25 pixels below the icon's top with the top section shown.
        if (y > phoneHeight * 3.0 / 4.0) {

            interest_bottom.setVisibility(View.VISIBLE);
            interest_top.setVisibility(View.GONE);
            popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, y - 450);
        } else {
            popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, y + 25);
            interest_bottom.setVisibility(View.GONE);
            interest_top.setVisibility(View.VISIBLE);
        }

        // These settings come after showAtLocation, so update() is needed to apply them to the
        // popup already on screen.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }
}
