/*
 * Shows a first-run walkthrough as a full-screen popup. Its image is placed over views from the
 * calling screen and swapped on each tap. addGuideLayout must run first: it inflates the layout,
 * binds img_pic and btn_know to one shared click listener, and shows the popup. One of the
 * set...GuideView methods then records the screen positions of the given views in poslist, fills
 * resList with drawable ids, resets step to 0 and places the first image. Each tap then uses the
 * static flagType to either show the next image, repositioned from poslist, or dismiss the popup,
 * for some guides also saving a SharedPreferences flag.
 */
package com.zaldavan.promotiontool.tools.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.tools.WidgetController;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Image positions are picked by exact comparison of displayWidth and displayHeight against six
 * pixel sizes (1080x1920, 1080x1776, 1200x1920, 720x1280, 800x1280, 480x854). Any other size falls
 * to an else branch that builds the position from a recorded screen coordinate. Per-guide state
 * lives in step, poslist and resList, so one instance drives one guide at a time.
 */
public class NewPersonGuide {



    /**
     * Full-screen popup, replaced on each addGuideLayout call and dismissed by the click listener
     * when a guide ends.
     */
    private PopupWindow bottomPopupWnd;
    private Activity activity;
    /**
     * Guide image, taken from resList or from the id passed to setGuideView, and placed through
     * WidgetController.setLayout. It stays null until addGuideLayout runs, so setGuideView and
     * every set...GuideView method need that call first.
     */
    private ImageView img_pic;
    /**
     * A tap here advances the guide exactly like a tap on the image. Only the last step of
     * flagType 4 changes its layout params.
     */
    private Button btn_know;
    /**
     * Screen positions of the target views, in the order they were passed in. Indexes line up with
     * step, so a branch reading poslist.get(step) needs at least step + 1 views.
     */
    private List<Position> poslist = new ArrayList<Position>();
    /**
     * Drawable ids for each step of the current guide. Its size bounds how far the click listener
     * lets step advance.
     */
    private List<Integer> resList = new ArrayList<Integer>();
    /**
     * Stored by addGuideLayout; the click listener uses it to open SharedPreferences.
     */
    Context mcontext;

    /**
     * Index of the image on screen. Every set...GuideView method resets it to 0, and the click
     * listener advances it.
     */
    int step = 0;
    private DisplayMetrics metric = new DisplayMetrics();

    /**
     * Selects the tap behavior, 0 to 4. It is static, so all instances share it, and it must be
     * set before the user taps. Any other value makes taps do nothing because the switch has no
     * default.
     */
    public static int flagType;
    /**
     * Name of the SharedPreferences file in which flagType 0 stores isNewGuide = false.
     */
    private static final String fIRST_LINCHER = "first";


    /**
     * Read once from the application object when the guide is constructed. It is used only for
     * exact matches against the listed device sizes.
     */
    private int displayWidth = TuiXiangApplication.getInstance()
            .getDisplayWidth();
    private int displayHeight = TuiXiangApplication.getInstance()
            .getDisplayHeight();


    /**
     * Logs analytics event "E" through MobclickAgent, then builds and shows the popup. Calling it
     * again replaces the views that img_pic and btn_know point to, so any positioning done before
     * the call is lost.
     */
    public void addGuideLayout(Context context) {
        MobclickAgent.onEvent(context, "E");
        mcontext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.activity_newperson_guide, null);
        img_pic = (ImageView) view.findViewById(R.id.img_guide);
        img_pic.setOnClickListener(mOnClickListener);
        btn_know = (Button) view.findViewById(R.id.btn_know);
        btn_know.setOnClickListener(mOnClickListener);

        // Each call builds a new window around the view inflated in this call, so img_pic and
        // btn_know belong to the shown content. A window this instance still shows is closed.
        if (bottomPopupWnd != null) {
            bottomPopupWnd.dismiss();
        }
        bottomPopupWnd = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // An empty BitmapDrawable background. On older platform versions a PopupWindow only reacts
        // to outside touches and the Back key when it has a background.
        bottomPopupWnd.setBackgroundDrawable(new BitmapDrawable());
        bottomPopupWnd.setFocusable(true);
        bottomPopupWnd.setOutsideTouchable(true);
        bottomPopupWnd.update();
        if (view != null) {
            // Shown with no gravity at offset 0,0, so the full-screen content starts at the
            // window's top-left corner.
            bottomPopupWnd.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        }


    }

    /**
     * Shows one given drawable at x, y without touching step, poslist or resList. Later taps
     * follow whatever flagType selects, using the lists left from an earlier guide.
     */
    public void setGuideView(int resid, int x, int y) {
        img_pic.setImageResource(resid);
        WidgetController.setLayout(img_pic, x, y);
    }


    /**
     * Two-step guide using yindao_news1 then yindao_news2. Clearing both lists and resetting step
     * lets one instance run another guide afterwards. Example: on a 1080x1920 screen with the
     * first view at (40, 300), the image goes to (40, 235). The flagType 0 tap places the second
     * image from poslist.get(1) on most sizes, so viewList should hold at least two views.
     */
    public void setNewsGuideView(List<View> viewList) {
        step = 0;
        if (null != poslist && poslist.size() > 0) {
            poslist.clear();

        }
        if (null != resList && resList.size() > 0) {
            resList.clear();
        }

        for (int j = 0; j < viewList.size(); j++) {

            View view = viewList.get(j);
            int[] location = new int[2];

            // Writes the view's top-left corner, in absolute screen pixels, into location[0] and
            // location[1].
            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            poslist.add(new Position(x, y));
        }


        resList.add(R.drawable.yindao_news1);
        resList.add(R.drawable.yindao_news2);


        img_pic.setImageResource(resList.get(step));
        // Each listed size subtracts a fixed pixel amount from the target's coordinates. 1080x1776
        // and 480x854 use constant positions and read nothing from poslist, so an empty viewList
        // only fails on the other sizes.
        if (displayWidth == 1080 && displayHeight == 1920) {
            WidgetController.setLayout(img_pic, poslist.get(step).x, poslist.get(step).y - 65);
        } else if (displayWidth == 1080 && displayHeight == 1776) {
            WidgetController.setLayout(img_pic, 10, 20);
        } else if (displayWidth == 1200 && displayHeight == 1920) {
            WidgetController.setLayout(img_pic, poslist.get(step).x, poslist.get(step).y - 60);
        } else if (displayWidth == 720 && displayHeight == 1280) {
            WidgetController.setLayout(img_pic, poslist.get(step).x - 10, 0);
        } else if (displayWidth == 800 && displayHeight == 1280) {
            WidgetController.setLayout(img_pic, poslist.get(step).x, 5);
        } else if (displayWidth == 480 && displayHeight == 854) {
            WidgetController.setLayout(img_pic, 0, 1);
        } else {
            WidgetController.setLayout(img_pic, poslist.get(step).x, 20);
        }
    }

    /**
     * One-image guide with yindao_news3, so a single tap has to end it. flagType 1 dismisses on
     * any tap without reading step. The first setLayout call is followed by one from whichever
     * branch matches, and that second call sets the final position. Example: on 720x1280 the image
     * lands at the fixed point (28, 2).
     */
    public void setNewsDetailGuideView(List<View> viewList) {
        step = 0;
        if (null != poslist && poslist.size() > 0) {
            poslist.clear();

        }
        if (null != resList && resList.size() > 0) {
            resList.clear();
        }

        for (int j = 0; j < viewList.size(); j++) {

            View view = viewList.get(j);
            int[] location = new int[2];

            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            poslist.add(new Position(x, y));
        }

        resList.add(R.drawable.yindao_news3);
        img_pic.setImageResource(resList.get(step));
        WidgetController.setLayout(img_pic, -16, poslist.get(step).y - 74);
        if (displayWidth == 1080 && displayHeight == 1920) {
            WidgetController.setLayout(img_pic, -6, 0);
        }else if (displayWidth == 1200 && displayHeight == 1920){
            WidgetController.setLayout(img_pic, -16, poslist.get(step).y - 65);
        }  else if (displayWidth == 1080 && displayHeight == 1776) {
            WidgetController.setLayout(img_pic, -5, poslist.get(step).y - 75);
        } else if (displayWidth == 720 && displayHeight == 1280) {
            WidgetController.setLayout(img_pic, 28, 2);
        } else if (displayWidth == 800 && displayHeight == 1280) {
            WidgetController.setLayout(img_pic, 62, 8);
        } else if (displayWidth == 480 && displayHeight == 854) {
            WidgetController.setLayout(img_pic, -55, 3);
        } else {
            WidgetController.setLayout(img_pic, poslist.get(step).x, 10);
        }
    }




    /**
     * Login guide with the single image yindao_login, placed above the first view. Example: on
     * 720x1280 with that view at y = 900, the image goes to (0, 722). flagType 3 dismisses on the
     * first tap and stores isNewGuideLogin = false in the "mine" preferences.
     */
    public void setMineGuideView(List<View> viewList) {

        step = 0;
        if (null != poslist && poslist.size() > 0) {
            poslist.clear();

        }
        if (null != resList && resList.size() > 0) {
            resList.clear();
        }

        for (int j = 0; j < viewList.size(); j++) {

            View view = viewList.get(j);
            int[] location = new int[2];

            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            poslist.add(new Position(x, y));
        }

        resList.add(R.drawable.yindao_login);
        // Same id that was just added to resList, set directly.
        img_pic.setImageResource(R.drawable.yindao_login);
        if (displayWidth == 1080 && displayHeight == 1920) {
            WidgetController.setLayout(img_pic, 0, poslist.get(step).y - 262);
        } else if (displayWidth == 1200 && displayHeight == 1920) {
            WidgetController.setLayout(img_pic, 0, poslist.get(step).y - 262);
        }  else if (displayWidth == 1080 && displayHeight == 1776) {
            WidgetController.setLayout(img_pic, 0, poslist.get(step).y - 250);
        } else if (displayWidth == 720 && displayHeight == 1280) {
            WidgetController.setLayout(img_pic, 0, poslist.get(step).y - 178);
        } else if (displayWidth == 800 && displayHeight == 1280) {
            WidgetController.setLayout(img_pic, 30, poslist.get(step).y - 178);
        } else if (displayWidth == 480 && displayHeight == 854) {
            WidgetController.setLayout(img_pic, 8, poslist.get(step).y - 140);
        } else{
            WidgetController.setLayout(img_pic, poslist.get(step).x, poslist.get(step).y);
        }
    }

    /**
     * Four-step guide using yindao_mind1 to yindao_mind4. Example for the first image: on 800x1280
     * with the first view at y = 400, it goes to (0, 370). The flagType 4 taps read poslist.get(1)
     * and poslist.get(2) on every size, and poslist.get(3) on 1080x1920, 1200x1920 and unlisted
     * sizes. So viewList needs three views, or four on those sizes.
     */
    public void setMineDataGuideView(List<View> viewList) {

        step = 0;
        if (null != poslist && poslist.size() > 0) {
            poslist.clear();

        }
        if (null != resList && resList.size() > 0) {
            resList.clear();
        }

        for (int j = 0; j < viewList.size(); j++) {

            View view = viewList.get(j);
            int[] location = new int[2];

            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            poslist.add(new Position(x, y));
        }

        resList.add(R.drawable.yindao_mind1);
        resList.add(R.drawable.yindao_mind2);
        resList.add(R.drawable.yindao_mind3);
        resList.add(R.drawable.yindao_mind4);
        img_pic.setImageResource(resList.get(step));
        if (displayWidth == 1080 && displayHeight == 1920) {
            WidgetController.setLayout(img_pic, 0, poslist.get(step).y - 50);
        } else if (displayWidth == 1200 && displayHeight == 1920) {
            WidgetController.setLayout(img_pic, 0, poslist.get(step).y - 50);
        } else if (displayWidth == 1080 && displayHeight == 1776) {
            WidgetController.setLayout(img_pic, 0, poslist.get(step).y - 50);
        } else if (displayWidth == 720 && displayHeight == 1280) {
            WidgetController.setLayout(img_pic, 0, poslist.get(step).y - 50);
        } else if (displayWidth == 800 && displayHeight == 1280) {
            WidgetController.setLayout(img_pic, 0, poslist.get(step).y - 30);
        } else if (displayWidth == 480 && displayHeight == 854) {
            WidgetController.setLayout(img_pic, 3, poslist.get(step).y - 40);
        } else {
            WidgetController.setLayout(img_pic, poslist.get(step).x, poslist.get(step).y);
        }
    }

    /**
     * Three-step guide using yindao_find1 to yindao_find3. On 800x1280 and 480x854 even the first
     * image is placed from poslist.get(1), so those sizes need two views at step 0. Example: on
     * 720x1280 with the first view at y = 600, the image goes to (0, 490).
     */
    public void setFindGuideView(List<View> viewList) {

        step = 0;
        if (null != poslist && poslist.size() > 0) {
            poslist.clear();

        }
        if (null != resList && resList.size() > 0) {
            resList.clear();
        }

        for (int j = 0; j < viewList.size(); j++) {

            View view = viewList.get(j);
            int[] location = new int[2];

            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            poslist.add(new Position(x, y));
        }

        resList.add(R.drawable.yindao_find1);
        resList.add(R.drawable.yindao_find2);
        resList.add(R.drawable.yindao_find3);
        img_pic.setImageResource(resList.get(step));
        if (displayWidth == 1080 && displayHeight == 1920) {
            WidgetController.setLayout(img_pic, 14, poslist.get(step).y - 150);
        } else if (displayWidth == 1080 && displayHeight == 1776) {
            WidgetController.setLayout(img_pic, 12, poslist.get(step).y - 150);
        }  else if (displayWidth == 1200 && displayHeight == 1920) {
            WidgetController.setLayout(img_pic, 14, poslist.get(step).y - 150);
        } else if (displayWidth == 720 && displayHeight == 1280) {
            WidgetController.setLayout(img_pic, 0, poslist.get(step).y - 110);
        } else if (displayWidth == 800 && displayHeight == 1280) {
            WidgetController.setLayout(img_pic, 5, poslist.get(1).y - 110);
        } else if (displayWidth == 480 && displayHeight == 854) {
            WidgetController.setLayout(img_pic, -2, poslist.get(1).y - 80);
        } else{
            WidgetController.setLayout(img_pic, poslist.get(step).x, poslist.get(step).y);
        }
    }

    // Advances or closes the guide depending on which guide (flagType) is showing
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        // Each multi-step case checks for its last index first and only otherwise increments step.
        // As long as resList holds as many entries as the case expects, step never passes
        // resList.size() - 1 and resList.get(step) stays in range.
        @Override
        public void onClick(View v) {
            switch (flagType) {
                case 0:
                    // Last step of a two-image sequence: clears isNewGuide in the "first"
                    // preferences, then closes the popup. commit writes synchronously before the
                    // dismiss.
                    if (step == 1) {

                        SharedPreferences preferences = mcontext.getSharedPreferences(fIRST_LINCHER, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("isNewGuide", false);
                        editor.commit();

                        bottomPopupWnd.dismiss();

                    } else if (step < resList.size()) {
                        step++;
                        img_pic.setImageResource(resList.get(step));
                        if (displayWidth == 1080 && displayHeight == 1920) {
                            WidgetController.setLayout(img_pic, -19, poslist.get(step).y - 72);
                        } else if (displayWidth == 1080 && displayHeight == 1776) {
                            WidgetController.setLayout(img_pic, -20, poslist.get(step).y - 82);
                        } else if (displayWidth == 1200 && displayHeight == 1920) {
                            WidgetController.setLayout(img_pic, -20, poslist.get(step).y - 70);
                        } else if (displayWidth == 720 && displayHeight == 1280) {
                            WidgetController.setLayout(img_pic, 60, poslist.get(step).y - 60);
                        } else if (displayWidth == 800 && displayHeight == 1280) {
                            WidgetController.setLayout(img_pic, 62, poslist.get(step).y - 50);
                        } else if (displayWidth == 480 && displayHeight == 854) {
                            WidgetController.setLayout(img_pic, -70, poslist.get(0).y - 40);
                        } else {
                            WidgetController.setLayout(img_pic, poslist.get(step).x, poslist.get(step).y);
                        }

                    }
                    break;
                // Ends on any tap without changing step or writing preferences.
                case 1:

                    bottomPopupWnd.dismiss();

                    break;
                // Three images advance through steps 0, 1 and 2. The tap at step 2 closes the
                // popup without a preference write.
                case 2:

                    if (step == 2) {

                        bottomPopupWnd.dismiss();

                    } else if (step < resList.size()) {
                        step++;
                        img_pic.setImageResource(resList.get(step));
                        // Second image. On 1080x1920 and 1200x1920 it takes the second view's x
                        // minus 380 and the first view's y minus 150. Example: second view at x =
                        // 700 and first view at y = 900 give (320, 750).
                        if (step == 1) {

                            if (displayWidth == 1080 && displayHeight == 1920) {
                                WidgetController.setLayout(img_pic, poslist.get(step).x - 380, poslist.get(0).y - 150);
                            } else if (displayWidth == 1080 && displayHeight == 1776) {
                                WidgetController.setLayout(img_pic, -48, poslist.get(0).y - 150);
                            } else if (displayWidth == 1200 && displayHeight == 1920) {
                                WidgetController.setLayout(img_pic, poslist.get(step).x - 380, poslist.get(0).y - 150);
                            } else if (displayWidth == 720 && displayHeight == 1280) {
                                WidgetController.setLayout(img_pic, 0, 5);
                            } else if (displayWidth == 800 && displayHeight == 1280) {
                                WidgetController.setLayout(img_pic, 15, poslist.get(step).y - 110);
                            } else if (displayWidth == 480 && displayHeight == 854) {
                                WidgetController.setLayout(img_pic, -4, poslist.get(step).y - 80);
                            } else {
                                WidgetController.setLayout(img_pic, poslist.get(step).x, poslist.get(step).y);
                            }

                        }
                        // Third image. Sizes differ in which view's y they use: the first view on
                        // 1080x1920 and 1200x1920, the second on 480x854, and the third elsewhere.
                        if (step == 2) {
                            if (displayWidth == 1080 && displayHeight == 1920) {
                                WidgetController.setLayout(img_pic, -60, poslist.get(0).y - 150);
                            } else if (displayWidth == 1080 && displayHeight == 1776) {
                                WidgetController.setLayout(img_pic, -40, poslist.get(step).y - 150);
                            }else if (displayWidth == 1200 && displayHeight == 1920) {
                                WidgetController.setLayout(img_pic, -60, poslist.get(0).y - 150);
                            } else if (displayWidth == 720 && displayHeight == 1280) {
                                WidgetController.setLayout(img_pic, 0, poslist.get(step).y - 110);
                            } else if (displayWidth == 800 && displayHeight == 1280) {
                                WidgetController.setLayout(img_pic, 19, poslist.get(step).y - 100);
                            } else if (displayWidth == 480 && displayHeight == 854) {
                                WidgetController.setLayout(img_pic, -80, poslist.get(1).y - 80);
                            } else {
                                WidgetController.setLayout(img_pic, poslist.get(step).x, poslist.get(step).y);
                            }

                        }

                    }

                    break;
                // Single-tap guide: stores isNewGuideLogin = false in the "mine" preferences, then
                // closes.
                case 3:
                    SharedPreferences preferences = mcontext.getSharedPreferences("mine", Context.MODE_PRIVATE);
                    preferences.edit().putBoolean("isNewGuideLogin", false).commit();

                    bottomPopupWnd.dismiss();
                    break;
                case 4:

                    // Last of four steps. It writes isNewGuide = false into the "mine" file, which
                    // is separate from the "first" file used by case 0, so the two isNewGuide
                    // flags are independent.
                    if (step == 3) {

                        SharedPreferences preferences4 = mcontext.getSharedPreferences("mine", Context.MODE_PRIVATE);
                        preferences4.edit().putBoolean("isNewGuide", false).commit();
                        bottomPopupWnd.dismiss();

                    } else if (step < resList.size()) {
                        step++;
                        img_pic.setImageResource(resList.get(step));
                        // Second image, placed above the second view. Example: on 720x1280 with
                        // that view at y = 700, it goes to (5, 538).
                        if (step == 1) {
                            if (displayWidth == 1080 && displayHeight == 1920) {
                                WidgetController.setLayout(img_pic, -28, poslist.get(step).y - 250);
                            } else if (displayWidth == 1080 && displayHeight == 1776) {
                                WidgetController.setLayout(img_pic, -28, poslist.get(step).y - 250);
                            }  else if (displayWidth == 1200 && displayHeight == 1920) {
                                WidgetController.setLayout(img_pic, -28, poslist.get(step).y - 250);
                            } else if (displayWidth == 720 && displayHeight == 1280) {
                                WidgetController.setLayout(img_pic, 5, poslist.get(step).y - 162);
                            } else if (displayWidth == 800 && displayHeight == 1280) {
                                WidgetController.setLayout(img_pic, 56, poslist.get(step).y - 161);
                            } else if (displayWidth == 480 && displayHeight == 854) {
                                WidgetController.setLayout(img_pic, 0, poslist.get(step).y - 130);
                            }  else {
                                WidgetController.setLayout(img_pic, poslist.get(step).x, poslist.get(step).y);
                            }
                        }

                        // Third image, placed below the third view's top. Example: on 720x1280
                        // with that view at y = 600, it goes to (0, 680).
                        if (step == 2) {
                            if (displayWidth == 1080 && displayHeight == 1920) {
                                WidgetController.setLayout(img_pic,-60, poslist.get(step).y + 120);
                            }else if (displayWidth == 1080 && displayHeight == 1776) {
                                WidgetController.setLayout(img_pic,-60, poslist.get(step).y + 120);
                            } else if (displayWidth == 1200 && displayHeight == 1920) {
                                WidgetController.setLayout(img_pic,-60, poslist.get(step).y + 120);
                            }else if (displayWidth == 720 && displayHeight == 1280) {
                                WidgetController.setLayout(img_pic,0, poslist.get(step).y + 80);
                            }else if (displayWidth == 800 && displayHeight == 1280) {
                                WidgetController.setLayout(img_pic, 80, poslist.get(step).y + 71);
                            } else if (displayWidth == 480 && displayHeight == 854) {
                                WidgetController.setLayout(img_pic, 50, poslist.get(step).y + 30);
                            } else {
                                WidgetController.setLayout(img_pic, poslist.get(step).x, poslist.get(step).y - 10);
                            }
                        }
                        // The last step also moves btn_know. The cast requires its layout params
                        // to be RelativeLayout.LayoutParams, which means its parent in the layout
                        // is a RelativeLayout. The button is aligned to the parent's top-right
                        // with pixel margins, top 750 and right 200 by default, and each size
                        // overrides them; for example 480x854 uses top 270 and right 110.
                        if (step == 3) {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btn_know.getLayoutParams();
                            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            lp.setMargins(0,750,200,0);
                            if (displayWidth == 1080 && displayHeight == 1920) {
                                WidgetController.setLayout(img_pic, 0, poslist.get(step).y - 500);
                                lp.setMargins(0,750,200,0);
                            } else if (displayWidth == 1080 && displayHeight == 1776) {
                                WidgetController.setLayout(img_pic, 0, 546);
                                lp.setMargins(0,760,200,0);
                            }  else if (displayWidth == 1200 && displayHeight == 1920) {
                                WidgetController.setLayout(img_pic, 0, poslist.get(step).y - 500);
                                lp.setMargins(0,750,200,0);
                            } else if (displayWidth == 720 && displayHeight == 1280) {
                                WidgetController.setLayout(img_pic, 19, 400);
                                lp.setMargins(0,530,200,0);
                            } else if (displayWidth == 800 && displayHeight == 1280) {
                                WidgetController.setLayout(img_pic, 19, 400);
                                lp.setMargins(0,530,200,0);
                            } else if (displayWidth == 480 && displayHeight == 854) {
                                WidgetController.setLayout(img_pic, 0, 200);
                                lp.setMargins(0,270,110,0);
                            }else {
                                WidgetController.setLayout(img_pic, poslist.get(step).x, poslist.get(step).y);
                                lp.setMargins(0,530,200,0);
                            }
                            // Reassigning the mutated params requests a new layout, so the added
                            // rules and margins take effect.
                            btn_know.setLayoutParams(lp);
                        }
                    }
                    break;
            }
        }
    };


    /**
     * Holds a view's screen coordinates in pixels as getLocationOnScreen reported them. It is an
     * inner, non-static class, so each instance keeps a reference to its NewPersonGuide.
     */
    public class Position {
        public int x;
        public int y;

        public Position(int x, int y) {
            this.x = x;
            this.y = y;

        }
    }

}
