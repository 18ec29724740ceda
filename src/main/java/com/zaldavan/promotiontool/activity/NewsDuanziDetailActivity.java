/*
 * Shows one joke item whose "news_id" and "sid" come from the starting Intent. It loads the
 * details over HTTP and fills in the text, the like and dislike counts and a comment count. The
 * user can post a comment, open the comment list or add the item to the collection. Every response
 * arrives in onRequestEnd, which branches on httpType. Each sender overwrites httpType just before
 * it posts, so the branch taken follows the request that was started last. After either kind of
 * comment post, the details are fetched again so the counts are refreshed.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.bean.DuanziItem;
import com.zaldavan.promotiontool.bean.TaskResBean;
import com.zaldavan.promotiontool.tools.BaseTools;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;

public class NewsDuanziDetailActivity extends BaseActivity implements
        HttpCallBack {

    String newsId, sid;
    TextView comment_text, txt_praise, txt_hate, duanzi_text;
    EditText add_comment;
    /**
     * Null until a detail response parses. onViewClick reads it only from comment_text, and that
     * view stays hidden until this field has been set.
     */
    DuanziItem duanziItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_duanzi_detail);
        Intent intent = getIntent();
        sid = intent.getStringExtra("sid");
        newsId = intent.getStringExtra("news_id");
        initView();
        // Needs the views from initView first, because the response handler writes into them.
        queryNewsDetail();
    }

    public void initView() {

        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText(R.string.news_duanzi);
        title.setTextColor(Color.parseColor("#ff6c6c6c"));

        View view = findViewById(R.id.comment_layout);
        BaseTools.addOnSoftKeyBoardVisibleListener(this, view);
        add_comment = (EditText) findViewById(R.id.add_comment);
        add_comment.setFocusable(true);

        comment_text = (TextView) findViewById(R.id.comment_text);
        // Hidden until a loaded item reports a comment count above 0, so there is no way into the
        // comment list before duanziItem exists.
        comment_text.setVisibility(View.GONE);
        duanzi_text = (TextView) findViewById(R.id.duanzi_text);
        txt_praise = (TextView) findViewById(R.id.txt_praise);
        txt_hate = (TextView) findViewById(R.id.txt_hate);
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.comment_text:// 点击查看评论列表
                Intent intent = new Intent().setClass(this,
                        NewsCommentActivity.class);
                intent.putExtra("sid", sid);
                intent.putExtra("news_id", newsId);
                // Passes the count, time and content as they came from the last detail response,
                // so they can be out of date if a comment has been posted since.
                intent.putExtra("commentResult", duanziItem.getCommentnum());
                intent.putExtra("createTime", duanziItem.getAddtime());
                intent.putExtra("source",
                        getResources().getString(R.string.news_duanzi));
                intent.putExtra("title", duanziItem.getContent());
                startActivity(intent);
                break;
            case R.id.btn_comment:
                addComment();
                break;
            case R.id.btnRight:// 收藏
                // The path is stored on the application and also in httpType. onRequestEnd has no
                // case for it, so this response falls through to the default branch.
                TuiXiangApplication.getInstance().setHttpType("/txCollectionAPI/insertCollection");
                httpType = "/txCollectionAPI/insertCollection";
                String peer = InterfaceParameter.collection(this, "0", newsId, "0");
                HttpManager.getInstance().requestPost("http://www.promo-server.example:9090/txCollectionAPI/insertCollection", peer, "正在加载...", this);
                break;
            default:
                break;
        }
    }

    public void addComment() {
        // Input that is empty or only whitespace is rejected with a toast, and no request is sent.
        String contant = add_comment.getText().toString().trim();
        if ("".equals(contant)) {
            Toast.makeText(this, R.string.input_comment, Toast.LENGTH_SHORT)
                    .show();
        } else {
            String address = TuiXiangApplication.getInstance().getLocation()
                    .getAddress();
            // Channels 1168 to 1171 use the WeChat-style comment endpoint, and every other sid
            // uses ajaxAddComment. Both send the current location address and uploadImage.
            if (sid.equals("1168") || sid.equals("1169") || sid.equals("1170")
                    || sid.equals("1171")) {
                String peer = InterfaceParameter.addOtherChannelComment(this,
                        newsId, contant, "", "", "0", "0", "", "0", "0",
                        uploadImage, address);
                // Set before the request so onRequestEnd can branch on which call finished.
                httpType = "/txIndexAPI/ajaxInsertcommentWeixin";
                HttpManager.getInstance().requestPost(
                        "http://www.promo-server.example:9090/txIndexAPI/ajaxInsertcommentWeixin", peer, "正在加载...", this);
            } else {
                String peer = InterfaceParameter.addComment(this, newsId, "0",
                        "0", contant, "0", "0", uploadImage, address, "");
                httpType = "/txIndexAPI/ajaxAddComment";
                HttpManager.getInstance().requestPost("http://www.promo-server.example:9090/txIndexAPI/ajaxAddComment",
                        peer, "正在加载...", this);
            }
            // The input is cleared and the keyboard hidden as soon as the request is posted,
            // whether or not it later succeeds.
            EditText editText = (EditText) findViewById(R.id.add_comment);
            editText.setText("");// 清空输入内容
            // 隐藏键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(add_comment.getWindowToken(), 0);
        }
    }

    public void queryNewsDetail() {
        httpType = "/txIndexAPI/ajaxBuDeJieJokes";
        String peer = InterfaceParameter.queryDuanziDetail(this, newsId);
        HttpManager.getInstance().requestPost("http://www.promo-server.example:9090/txIndexAPI/ajaxBuDeJieJokes", peer, "",
                this);
    }

    @Override
    public void onRequestEnd(String buf) {
        switch (httpType) {
            case "/txIndexAPI/ajaxBuDeJieJokes":
                // If the parse returns null, the views keep their previous contents.
                DuanziItem parsedItem = ParseJson.pareNewsDuanziDetial(buf);
                if (parsedItem != null) {
                    duanziItem = parsedItem;
                    if (duanziItem.getCommentnum() != null) {
                        // Integer.valueOf needs a numeric string. The count text is set even when
                        // it is 0, but the view then stays hidden.
                        int count = Integer.valueOf(duanziItem.getCommentnum());
                        if (count > 0) {
                            comment_text.setVisibility(View.VISIBLE);
                        }
                        comment_text.setText(duanziItem.getCommentnum());
                    }
                    if (duanziItem.getContent() != null) {
                        duanzi_text.setText(duanziItem.getContent());
                    }
                    if (duanziItem.getLikenum() != null) {
                        txt_praise.setText(duanziItem.getLikenum());
                    }
                    if (duanziItem.getHatenum() != null) {
                        txt_hate.setText(duanziItem.getHatenum());
                    }
                }
                break;
            case "/txIndexAPI/ajaxAddComment":
                String strFail = TuiXiangApplication.getInstance()
                        .getResultMessage();

                // A non-null parse with a tong number other than "0" shows the money toast, with
                // the success text and that number. A "0" shows the success icon with the
                // application's result message. A null parse shows the fail icon with the same
                // message.
                if (ParseJson.parseAddComment(buf) != null) {
                    TaskResBean mTaskResBean = ParseJson.parseAddComment(buf);
                    if (mTaskResBean != null) {
                        if (!mTaskResBean.getTongNum().equals("0")) {
                            showMoneyToast(mTaskResBean.getTongNum(), "评论成功");
                        } else {
                            showCommToast(R.drawable.comm_success, strFail);
                        }
                    }
                } else {
                    showCommToast(R.drawable.comm_fail, strFail);
                }
                // Reloads the details so the comment count reflects the new comment.
                queryNewsDetail();
                break;
            case "/txIndexAPI/ajaxInsertcommentWeixin":
                queryNewsDetail();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailed() {
    }
}
