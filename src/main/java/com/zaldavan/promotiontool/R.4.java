package com.zaldavan.promotiontool;

public final class R {
	public static final class string {

		public static final int comment_tip = 2131362239;

		public static final int login_tips = 2131362240;

		public static final int login_tips2 = 2131362241;

		public static final int invite_friends_title = 2131362224;

		public static final int invite_friends = 2131362225;

		public static final int re_code1 = 2131362226;

		public static final int re_code2 = 2131362227;

		public static final int re_code3 = 2131362228;

		public static final int re_do1 = 2131362229;

		public static final int re_do2 = 2131362230;

		public static final int re_do3 = 2131362231;

		public static final int pro_code1 = 2131362232;

		public static final int pro_code2 = 2131362233;

		public static final int pro_code3 = 2131362234;

		public static final int pro_do1 = 2131362235;

		public static final int pro_do2 = 2131362236;

		public static final int pro_do3 = 2131362237;

		public static final int click_exit = 2131362238;

		public static final int jump_to_exp = 2131362279;

		public static final int btn_ok = 2131362280;

		public static final int btn_close = 2131362281;

		public static final int adv_tip_line = 2131362275;

		public static final int adv_tip = 2131362276;

		public static final int adv_tip2 = 2131362277;

		public static final int adv_text = 2131362278;

		public static final int click_refresh_tip = 2131362274;

		public static final int more_channel_tip = 2131362273;

		public static final int loading_tip = 2131362272;

		public static final int hated_tip = 2131362271;

		public static final int liked_tip = 2131362270;

		public static final int last_page = 2131362269;

		public static final int link_url = 2131362268;

		public static final int tuixiangnews = 2131362113;

		public static final int pull_to_refresh = 2131361804;

		public static final int release_to_refresh = 2131361805;

		public static final int refreshing = 2131361806;

		public static final int list_friends = 2131361802;

		public static final int select_one_plat_at_least = 2131361801;

		public static final int share_canceled = 2131361800;

		public static final int share_completed = 2131361799;

		public static final int share = 2131361797;

		public static final int share_to = 2131361796;

		public static final int sharing = 2131361795;

		public static final int finish = 2131361794;

		public static final int cancel = 2131361793;

		public static final int multi_share = 2131361798;

		public static final int share_failed = 2131361803;

		public static final int select_a_friend = 2131361808;

		public static final int shake2share = 2131361807;

		public static final int ssdk_recomm_app_friends_title = 2131361810;

		public static final int ssdk_recomm_download = 2131361811;

		public static final int ssdk_recomm_view_count = 2131361812;

		public static final int ssdk_recomm_friends_sharing = 2131361813;

		public static final int ssdk_recomm_share_before_second = 2131361814;

		public static final int ssdk_recomm_share_before_minute = 2131361815;

		public static final int ssdk_recomm_share_before_hour = 2131361816;

		public static final int ssdk_recomm_share_before_date = 2131361817;

		public static final int ssdk_recomm_share_to = 2131361818;

		public static final int ssdk_recomm_share_msg_link = 2131361819;

		public static final int ssdk_recomm_today_news = 2131361820;

		public static final int ssdk_recomm_close = 2131361821;

		public static final int ssdk_recomm_click_for_more = 2131361822;

		public static final int ssdk_recomm_webpage_def_title = 2131361823;

		public static final int ssdk_recomm_share_completed = 2131361824;

		public static final int ssdk_recomm_share_failed = 2131361825;

		public static final int ssdk_recomm_share_share_to_another_plats = 2131361809;

		public static final int app_name = 2131361897;

		public static final int action_settings = 2131361912;

		public static final int hello_world = 2131361913;

		public static final int left_drawer_no_login_tip = 2131361914;

		public static final int left_drawer_item_search = 2131361915;

		public static final int left_drawer_item_favorite = 2131361916;

		public static final int left_drawer_item_message = 2131361917;

		public static final int left_drawer_item_offline = 2131361918;

		public static final int left_drawer_item_offline_cancel = 2131361919;

		public static final int left_drawer_item_activity = 2131361920;

		public static final int left_drawer_item_feedback = 2131361922;

		public static final int left_drawer_item_setting = 2131361921;

		public static final int left_drawer_item_appstore = 2131361923;

		public static final int drawer_right_logout_hint_text = 2131361924;

		public static final int drawer_right_tip_no_login = 2131361925;

		public static final int ss_pattern_update = 2131361926;

		public static final int ss_have_a_rest = 2131361927;

		public static final int action_day_mode = 2131361929;

		public static final int action_night_mode = 2131361928;

		public static final int setting_font_size = 2131361931;

		public static final int setting_list_mode = 2131361930;

		public static final int setting_list_comment = 2131361932;

		public static final int setting_refresh_list = 2131361933;

		public static final int setting_load_image = 2131361934;

		public static final int setting_notify = 2131361935;

		public static final int setting_push = 2131361936;

		public static final int setting_interactive = 2131361938;

		public static final int setting_share_when_favor = 2131361939;

		public static final int setting_share_when_diggbury = 2131361940;

		public static final int setting_clear = 2131361941;

		public static final int setting_feedback = 2131361942;

		public static final int setting_recommend = 2131361943;

		public static final int setting_update = 2131361944;

		public static final int setting_use_swipe = 2131361946;

		public static final int setting_night_mode = 2131361945;

		public static final int setting_close_shake_hand = 2131361948;

		public static final int setting_use_help = 2131361949;

		public static final int setting_switch_domain = 2131361947;

		public static final int favorite_btn_delete = 2131361951;

		public static final int favorite_btn_edit = 2131361952;

		public static final int favorite_btn_cancel = 2131361953;

		public static final int home_info = 2131361955;

		public static final int find_info = 2131361956;

		public static final int mine_info = 2131361957;

		public static final int channel_manager_category_info = 2131361959;

		public static final int channel_info = 2131361958;

		public static final int coint_info = 2131361960;

		public static final int friend_info = 2131361966;

		public static final int feedback_info = 2131361965;

		public static final int send_report = 2131361964;

		public static final int message_info = 2131361962;

		public static final int edit_info = 2131361963;

		public static final int activity_info = 2131361961;

		public static final int collection_info = 2131361968;

		public static final int edit_homepage = 2131361970;

		public static final int coin_info = 2131361971;

		public static final int coint_chart = 2131361969;

		public static final int income_info_1 = 2131361972;

		public static final int income_info_2 = 2131361973;

		public static final int income_info_3 = 2131361974;

		public static final int mine_coin = 2131361975;

		public static final int coin = 2131361976;

		public static final int comment_info = 2131361967;

		public static final int reply_info = 2131361977;

		public static final int system_info = 2131361978;

		public static final int comment_on_me = 2131361979;

		public static final int my_commet = 2131361980;

		public static final int p_letter = 2131361981;

		public static final int inactivity = 2131361982;

		public static final int mine_task = 2131361984;

		public static final int mine_task_income = 2131361985;

		public static final int recommend = 2131361983;

		public static final int day_task = 2131361986;

		public static final int day_task_income = 2131361987;

		public static final int join_type = 2131361994;

		public static final int end_info = 2131361996;

		public static final int share_earn = 2131361995;

		public static final int rank_info = 2131361997;

		public static final int rank_info_2 = 2131361998;

		public static final int rank_info_3 = 2131361999;

		public static final int rank_info_4 = 2131362000;

		public static final int rank_info_5 = 2131362001;

		public static final int rank_info_6 = 2131362002;

		public static final int rank_info_7 = 2131362003;

		public static final int rank_info_8 = 2131362004;

		public static final int coming_select01 = 2131362249;

		public static final int coming_select02 = 2131362250;

		public static final int coming_select03 = 2131362251;

		public static final int coming_select04 = 2131362252;

		public static final int coming_select05 = 2131362253;

		public static final int coming_select06 = 2131362254;

		public static final int coming_select07 = 2131362255;

		public static final int coming_select08 = 2131362256;

		public static final int coming_select09 = 2131362257;

		public static final int coming_select10 = 2131362258;

		public static final int coming_select11 = 2131362259;

		public static final int coming_select12 = 2131362260;

		public static final int coming_select13 = 2131362261;

		public static final int coming_select14 = 2131362262;

		public static final int share_collect_btn = 2131362242;

		public static final int share_collect_cancel = 2131362243;

		public static final int share_creative_cut = 2131362244;

		public static final int tuixiang_instruction_1 = 2131362245;

		public static final int tuixiang_instruction_2 = 2131362246;

		public static final int tuixiang_instruction_3 = 2131362247;

		public static final int tuixiang_instruction_3_1 = 2131362248;

		public static final int invitation_code_txt01 = 2131362264;

		public static final int invitation_code_txt02 = 2131362265;

		public static final int invitation_code_txt03 = 2131362266;

		public static final int invitation_code_txt04 = 2131362267;

		public static final int title_invitation_code = 2131362263;

		public static final int share_info = 2131362006;

		public static final int mine_coin_info = 2131362005;

		public static final int gold = 2131362011;

		public static final int rmb = 2131362010;

		public static final int total_revenue = 2131362008;

		public static final int value = 2131362009;

		public static final int gold_value = 2131362014;

		public static final int my_balance = 2131362013;

		public static final int direct_income = 2131362015;

		public static final int indirect_income = 2131362016;

		public static final int share_value = 2131362017;

		public static final int input_nickname = 2131362019;

		public static final int input_yz = 2131362020;

		public static final int set_pass = 2131362021;

		public static final int set_newpass = 2131362022;

		public static final int set_imgcode = 2131362023;

		public static final int input_yq = 2131362025;

		public static final int forget_password = 2131362027;

		public static final int regist_account = 2131362028;

		public static final int other_login = 2131362029;

		public static final int login = 2131362030;

		public static final int setup = 2131362031;

		public static final int login_tip = 2131362032;

		public static final int mine_set = 2131362033;

		public static final int feedback_tip = 2131362036;

		public static final int feedback_tip2 = 2131362037;

		public static final int feedback_tip3 = 2131362038;

		public static final int feedback = 2131362034;

		public static final int feedback_context = 2131362035;

		public static final int feedback_reply = 2131362041;

		public static final int feedback_context_tip = 2131362039;

		public static final int feedback_tips = 2131362040;

		public static final int withdrawals = 2131362043;

		public static final int withdrawals_rd = 2131362044;

		public static final int withdrawals_select = 2131362045;

		public static final int telephone_charge = 2131362046;

		public static final int telephone_charge_tip = 2131362047;

		public static final int alipay_tip = 2131362048;

		public static final int wx_wd = 2131362049;

		public static final int wx_wd_tip = 2131362050;

		public static final int not_updated_yet = 2131362051;

		public static final int updated_just_now = 2131362053;

		public static final int updated_at = 2131362052;

		public static final int time_error = 2131362054;

		public static final int personpage_edit = 2131362055;

		public static final int directfans = 2131362056;

		public static final int indirectfans = 2131362057;

		public static final int lsdirectfans = 2131362058;

		public static final int lsindirectfans = 2131362059;

		public static final int personalmain = 2131362060;

		public static final int editpersonalmain = 2131362061;

		public static final int personalmessage = 2131362062;

		public static final int register = 2131362063;

		public static final int find_password = 2131362064;

		public static final int publish = 2131362066;

		public static final int blacklist = 2131362067;

		public static final int fans = 2131362065;

		public static final int myfans = 2131362074;

		public static final int hisfans = 2131362075;

		public static final int foucus = 2131362071;

		public static final int foucus_btn = 2131362070;

		public static final int hisfoucus = 2131362073;

		public static final int myfoucus = 2131362072;

		public static final int report = 2131362069;

		public static final int pullblack = 2131362068;

		public static final int cancel_pullblack_fail = 2131362084;

		public static final int cancel_pullblack_success = 2131362083;

		public static final int pullblack_fail = 2131362082;

		public static final int pullblack_success = 2131362081;

		public static final int pullblack_tip = 2131362085;

		public static final int report_success = 2131362086;

		public static final int report_tip = 2131362087;

		public static final int foucus_fail = 2131362076;

		public static final int foucus_success = 2131362077;

		public static final int unfoucus = 2131362078;

		public static final int unfoucus_fail = 2131362079;

		public static final int unfoucus_success = 2131362080;

		public static final int foucus_tip = 2131362092;

		public static final int subscribe = 2131362093;

		public static final int num_text = 2131362094;

		public static final int sign_info = 2131362095;

		public static final int gender_1 = 2131362099;

		public static final int gender_2 = 2131362100;

		public static final int edit_gender = 2131362104;

		public static final int sex_none = 2131362096;

		public static final int sex_1 = 2131362097;

		public static final int sex_2 = 2131362098;

		public static final int none_write = 2131362101;

		public static final int edit_context_tip = 2131362103;

		public static final int edit_context_title = 2131362102;

		public static final int location_channel = 2131362107;

		public static final int more_channel = 2131362106;

		public static final int uid = 2131362105;

		public static final int loading = 2131362109;

		public static final int network_error = 2131362108;

		public static final int use = 2131362110;

		public static final int useing = 2131362111;

		public static final int scan_qrcode = 2131362135;

		public static final int user_protocol = 2131362134;

		public static final int tuixiang_protocol = 2131362133;

		public static final int closeafter = 2131362132;

		public static final int society = 2131362131;

		public static final int fun = 2131362128;

		public static final int sports = 2131362129;

		public static final int tec = 2131362130;

		public static final int top = 2131362127;

		public static final int finance = 2131362126;

		public static final int duration_text = 2131362123;

		public static final int comment_text = 2131362124;

		public static final int comment_hint = 2131362125;

		public static final int comment_new = 2131362153;

		public static final int comment_hot = 2131362154;

		public static final int comment_nearby = 2131362155;

		public static final int comment_count = 2131362156;

		public static final int string_task = 2131362158;

		public static final int string_activity = 2131362159;

		public static final int string_ranklist = 2131362157;

		public static final int string_more = 2131362163;

		public static final int string_taskdo = 2131362164;

		public static final int string_activitpast = 2131362168;

		public static final int valuelist = 2131362162;

		public static final int string_activityugao = 2131362167;

		public static final int string_activitying = 2131362166;

		public static final int activities_reward_tip = 2131362007;

		public static final int account = 2131362175;

		public static final int register_next = 2131362173;

		public static final int resend_mail = 2131362172;

		public static final int resend_code = 2131362171;

		public static final int mailbox = 2131362177;

		public static final int confirm_pwd = 2131362178;

		public static final int input_mail = 2131362146;

		public static final int phone_register = 2131362142;

		public static final int input_phone = 2131362145;

		public static final int identifying_code_err = 2131362143;

		public static final int identifying_code = 2131362144;

		public static final int input_comment = 2131362139;

		public static final int btn_comment = 2131362138;

		public static final int company = 2131362136;

		public static final int self_interest = 2131362148;

		public static final int set_person = 2131362147;

		public static final int news_back = 2131362149;

		public static final int who_praise_me = 2131362137;

		public static final int praise_state_1 = 2131362150;

		public static final int praise_state_2 = 2131362151;

		public static final int praise_state_3 = 2131362152;

		public static final int news_special = 2131361900;

		public static final int news_duanzi = 2131361901;

		public static final int app_url = 2131361898;

		public static final int app_news = 2131361899;

		public static final int share_to_qzone_default = 2131361895;

		public static final int use_login_button = 2131361896;

		public static final int app_copyright = 2131361950;

		public static final int about_tuixiang = 2131361937;

		public static final int note = 2131362026;

		public static final int password = 2131362024;

		public static final int account_hint = 2131362018;

		public static final int hint1 = 2131362179;

		public static final int hint2 = 2131362180;

		public static final int hint3 = 2131362181;

		public static final int yzcode = 2131362182;

		public static final int something_to_say = 2131362183;

		public static final int dislike_dlg_lable_speech = 2131361954;

		public static final int report_reasons = 2131362184;

		public static final int report_content = 2131362185;

		public static final int cancel_tab = 2131362186;

		public static final int account_login = 2131362176;

		public static final int chooseform = 2131362174;

		public static final int find_from_email = 2131362170;

		public static final int find_from_message = 2131362169;

		public static final int id_verify_title = 2131362284;

		public static final int check_net_note = 2131362285;

		public static final int check_no_net = 2131362286;

		public static final int feedback_pic_note = 2131362282;

		public static final int feedback_pic_err = 2131362283;

		public static final int pull_to_refresh_pull_label = 2131362115;

		public static final int pull_to_refresh_release_label = 2131362116;

		public static final int pull_to_refresh_refreshing_label = 2131362117;

		public static final int pull_to_refresh_footer_release_label = 2131362118;

		public static final int pull_to_refresh_footer_pull_label = 2131362119;

		public static final int pull_to_refresh_footer_refreshing_label = 2131362120;

		public static final int slide_show = 2131362201;

		public static final int email = 2131361852;

		public static final int shortmessage = 2131361853;

		public static final int sohumicroblog = 2131361854;

		public static final int sohusuishenkan = 2131361855;

		public static final int neteasemicroblog = 2131361856;

		public static final int douban = 2131361857;

		public static final int qzone = 2131361844;

		public static final int facebook = 2131361848;

		public static final int twitter = 2131361849;

		public static final int renren = 2131361850;

		public static final int kaixin = 2131361851;

		public static final int tencentweibo = 2131361843;

		public static final int sinaweibo = 2131361842;

		public static final int alipayCharge_txt = 2131362193;

		public static final int wechatCharge_txt = 2131362194;

		public static final int telCharge_txt = 2131362192;

		public static final int location_text = 2131362198;

		public static final int shouqi = 2131362199;

		public static final int expand = 2131362200;

		public static final int settings_center = 2131362202;

		public static final int settings_butom = 2131362203;

		public static final int same_news = 2131362204;

		public static final int task_0 = 2131362205;

		public static final int task_1 = 2131362206;

		public static final int task_2 = 2131362207;

		public static final int task_3 = 2131362209;

		public static final int task_6 = 2131362210;

		public static final int task_4 = 2131362211;

		public static final int task_5 = 2131362212;

		public static final int task_13 = 2131362208;

		public static final int task_14 = 2131362214;

		public static final int task_23 = 2131362213;

		public static final int task_24 = 2131362215;

		public static final int task_25 = 2131362216;

		public static final int task_26 = 2131362217;

		public static final int task_27 = 2131362218;

		public static final int task_28 = 2131362219;

		public static final int task_11 = 2131362221;

		public static final int task_20 = 2131362220;

		public static final int task_des = 2131362222;

		public static final int task_finish = 2131362223;

		public static final int share_to_mingdao = 2131361894;

		public static final int mingdao_share_content = 2131361893;

		public static final int share_to_qq = 2131361892;

		public static final int share_to_qzone = 2131361891;

		public static final int share_to_baidutieba = 2131361890;

		public static final int auth_failure = 2131361903;

		public static final int auth_success = 2131361902;

		public static final int auth_cancel = 2131361904;

		public static final int auth_deny = 2131361905;

		public static final int send_failure = 2131361907;

		public static final int send_success = 2131361906;

		public static final int auth_success_2 = 2131361908;

		public static final int login_first = 2131361909;

		public static final int login_success = 2131361910;

		public static final int login_failure = 2131361911;

		public static final int activities_detial = 2131361992;

		public static final int activities_end = 2131361991;

		public static final int activities_end_time = 2131361990;

		public static final int activities_time = 2131361993;

		public static final int activity_join = 2131361988;

		public static final int activity_recommend = 2131361989;

		public static final int agree = 2131362140;

		public static final int alipay = 2131361889;

		public static final int alipay_client_inavailable = 2131361841;

		public static final int baidutieba = 2131361886;

		public static final int baidutieba_client_inavailable = 2131361839;

		public static final int bind_pic = 2131362289;

		public static final int bluetooth = 2131361876;

		public static final int comment = 2131362042;

		public static final int comment_fail = 2131362089;

		public static final int comment_success = 2131362088;

		public static final int copper = 2131362012;

		public static final int delete_comment_fail = 2131362091;

		public static final int delete_comment_success = 2131362090;

		public static final int dispute = 2131362161;

		public static final int dropbox = 2131361867;

		public static final int evernote = 2131361859;

		public static final int facebookmessenger = 2131361885;

		public static final int flickr = 2131361865;

		public static final int foursquare = 2131361862;

		public static final int google_plus_client_inavailable = 2131361830;

		public static final int googleplus = 2131361861;

		public static final int hottestlist = 2131362160;

		public static final int instagram = 2131361869;

		public static final int instagram_client_inavailable = 2131361833;

		public static final int instapager_email_or_password_incorrect = 2131361884;

		public static final int instapager_login_html = 2131361792;

		public static final int instapaper = 2131361879;

		public static final int instapaper_email = 2131361880;

		public static final int instapaper_login = 2131361882;

		public static final int instapaper_logining = 2131361883;

		public static final int instapaper_pwd = 2131361881;

		public static final int kakaostory = 2131361874;

		public static final int kakaostory_client_inavailable = 2131361837;

		public static final int kakaotalk = 2131361873;

		public static final int kakaotalk_client_inavailable = 2131361836;

		public static final int laiwang = 2131361887;

		public static final int laiwang_client_inavailable = 2131361840;

		public static final int laiwangmoments = 2131361888;

		public static final int line = 2131361875;

		public static final int line_client_inavailable = 2131361835;

		public static final int linkedin = 2131361860;

		public static final int mingdao = 2131361872;

		public static final int pagree = 2131362141;

		public static final int pinterest = 2131361864;

		public static final int pinterest_client_inavailable = 2131361832;

		public static final int pocket = 2131361878;

		public static final int qq = 2131361863;

		public static final int qq_client_inavailable = 2131361831;

		public static final int qqzone = 2131362190;

		public static final int refresh = 2131362114;

		public static final int refresh_down_text = 2131362121;

		public static final int refresh_release_text = 2131362122;

		public static final int screenshot = 2131362187;

		public static final int search_clear = 2131362197;

		public static final int search_hint = 2131362195;

		public static final int search_tip = 2131362196;

		public static final int sina = 2131362191;

		public static final int string_niceactivity = 2131362165;

		public static final int switch_off = 2131362291;

		public static final int switch_on = 2131362290;

		public static final int toload = 2131362112;

		public static final int tumblr = 2131361866;

		public static final int verify_cancel = 2131362288;

		public static final int verify_title = 2131362287;

		public static final int vkontakte = 2131361868;

		public static final int website = 2131361827;

		public static final int wechat = 2131361845;

		public static final int wechat_client_inavailable = 2131361829;

		public static final int wechatfavorite = 2131361847;

		public static final int wechatmoments = 2131361846;

		public static final int weibo_oauth_regiseter = 2131361826;

		public static final int weibo_upload_content = 2131361828;

		public static final int weixinfriend = 2131362188;

		public static final int weixintimeline = 2131362189;

		public static final int whatsapp = 2131361877;

		public static final int whatsapp_client_inavailable = 2131361838;

		public static final int yixin = 2131361870;

		public static final int yixin_client_inavailable = 2131361834;

		public static final int yixinmoments = 2131361871;

		public static final int youdao = 2131361858;

	}
}
