/*
 * Holds nothing but public static final int fields, one per name, laid out as the id table of an
 * Android-style R class, with no methods and no mutable state. Every initializer is an int
 * literal, so each field is a compile-time constant. javac copies the number into any class that
 * reads it, so a changed value here reaches already-compiled callers only after they are
 * recompiled. The fields may also be used as switch case labels. Names are not listed in numeric
 * order, though names that belong together, such as a container, its label and its value, often
 * sit on neighbouring numbers.
 */
package com.fenlevex.common.android;

/**
 * Marked final so it cannot be extended, and with every member static, callers read values as
 * R$id.name and never need an instance. Two fields holding the same number could not be told apart
 * by any code comparing against them, so a new entry needs a number not already used in the class.
 */
public final class R$id
{
  /**
   * accounts_header is 2131296773 and accounts_panel is 2131296774, one apart, yet
   * all_notifications two lines down drops to 2131296759. When matching a raw int seen at runtime
   * against these names, search by value rather than by position in the listing.
   */
  public static final int accounts_header = 2131296773;
  public static final int accounts_panel = 2131296774;
  /**
   * all_notifications_text (2131296758) is one below all_notifications (2131296759), and the
   * notifications_* names continue upward from there, for example notifications_sound_layout at
   * 2131296760.
   */
  public static final int all_notifications = 2131296759;
  public static final int all_notifications_text = 2131296758;
  public static final int analytics_image = 2131296782;
  public static final int analytics_panel = 2131296781;
  public static final int analytics_setting_toggle_label = 2131296783;
  /**
   * anna (2131296896) sits inside a tight run that starts with image at 2131296895. It continues
   * with desc 2131296897, purchase 2131296898 and product_layout 2131296899, and goes on to
   * listview_background_shape at 2131296905, the largest number listed here.
   */
  public static final int anna = 2131296896;
  /**
   * appboy_dialog 2131296293, appboy_dialog_bg 2131296294 and appboy_fragment 2131296295 are
   * consecutive, and dismiss_appboy follows at 2131296296. These four share one block even though
   * dismiss_appboy is listed far away under d.
   */
  public static final int appboy_dialog = 2131296293;
  public static final int appboy_dialog_bg = 2131296294;
  public static final int appboy_feed_swipe_container = 2131296365;
  public static final int appboy_fragment = 2131296295;
  public static final int arrowRight = 2131296287;
  /**
   * Statistics entries come in triples where the container, the label and the value take three
   * consecutive numbers in that order. Here the container is 2131296820, the label 2131296821 and
   * the value 2131296822, although the value's name is listed first.
   */
  public static final int average_correct_per_round = 2131296822;
  public static final int average_correct_per_round_container = 2131296820;
  public static final int average_correct_per_round_label = 2131296821;
  /**
   * Same triple pattern one step lower: average_score_per_match_container 2131296817, its label
   * 2131296818 and the value 2131296819, which ends just before the average_correct_per_round
   * container at 2131296820.
   */
  public static final int average_score_per_match = 2131296819;
  public static final int average_score_per_match_container = 2131296817;
  public static final int average_score_per_match_label = 2131296818;
  /**
   * average_time_container (2131296871), average_time_label (2131296872) and average_time_question
   * (2131296873) repeat the container, label, value order. The fastest_correct_container group
   * follows at 2131296874, with its label at 2131296875 and fastest_question at 2131296876.
   */
  public static final int average_time_container = 2131296871;
  public static final int average_time_label = 2131296872;
  public static final int average_time_question = 2131296873;
  /**
   * The back-navigation ids are not contiguous: backToPasswordOrEmail is 2131296674, backToEmail
   * 2131296684 and backToLoginStart 2131296687. Other names such as startPlay (2131296675) and
   * enterUsernameAndLanguage (2131296685) fall in between.
   */
  public static final int backToEmail = 2131296684;
  public static final int backToLoginStart = 2131296687;
  public static final int backToPasswordOrEmail = 2131296674;
  public static final int back_to_setup_username = 2131296663;
  /**
   * Listed by name, the four answers read four, one, three, two, but their numbers run in counting
   * order: one 2131296731, two 2131296732, three 2131296733, four 2131296734. Code that steps from
   * answer one by adding 1 relies on that spacing, while naming each constant does not.
   */
  public static final int bad_question_answer_four = 2131296734;
  public static final int bad_question_answer_one = 2131296731;
  public static final int bad_question_answer_three = 2131296733;
  public static final int bad_question_answer_two = 2131296732;
  /**
   * bad_question_nothing_to_report (2131296725), pageIndicator (2131296726), closeBadQuestion
   * (2131296727), bad_question_report (2131296728), bad_question_title (2131296729) and
   * bad_question_question (2131296730) form one unbroken run leading into the answer ids.
   */
  public static final int bad_question_nothing_to_report = 2131296725;
  public static final int bad_question_question = 2131296730;
  public static final int bad_question_report = 2131296728;
  public static final int bad_question_title = 2131296729;
  /**
   * basicMenu is 2131296297 and basicMenuCoinz is 2131296308. Between them sit menuContainer
   * 2131296298, layout_back_button 2131296299, goBack 2131296300 and the three menu_icon_btn_* ids
   * from 2131296301 to 2131296303.
   */
  public static final int basicMenu = 2131296297;
  public static final int basicMenuCoinz = 2131296308;
  public static final int best_category = 2131296879;
  public static final int best_category_container = 2131296877;
  public static final int best_category_image = 2131296880;
  public static final int best_category_label = 2131296878;
  /**
   * boardGallery (2131296332) lies between selected_board_border (2131296331) and
   * selected_game_board_border_image (2131296333). boardImage is 2131296310 and boardView is
   * 2131296498, so names sharing the board prefix come from unrelated number blocks.
   */
  public static final int boardGallery = 2131296332;
  public static final int boardImage = 2131296310;
  public static final int boardView = 2131296498;
  public static final int board_container = 2131296497;
  public static final int board_title = 2131296344;
  public static final int book_now = 2131296272;
  /**
   * bottom 2131296281, inline 2131296282, top 2131296283, center 2131296284, left 2131296285 and
   * right 2131296286 form a run of short placement words. button at 2131296279 and box_count at
   * 2131296280 come just before them.
   */
  public static final int bottom = 2131296281;
  public static final int box_count = 2131296280;
  public static final int branding_logo = 2131296559;
  public static final int bubble_button = 2131296525;
  public static final int bubble_group = 2131296522;
  public static final int bubble_group_inner = 2131296523;
  public static final int bubble_text = 2131296524;
  /**
   * bubbleView is listed after bubble_text yet holds the lowest number of its group, 2131296521.
   * bubble_group 2131296522, bubble_group_inner 2131296523, bubble_text 2131296524 and
   * bubble_button 2131296525 follow.
   */
  public static final int bubbleView = 2131296521;
  /**
   * button (2131296279) is far from button_column (2131296714) and button_container (2131296715),
   * which sit among the received_invitation_* ids. A shared prefix says nothing about which block
   * of numbers a name falls in.
   */
  public static final int button = 2131296279;
  public static final int buyButton = 2131296266;
  /**
   * buy_board_button 2131296329 sits between select_board_button 2131296328 and
   * game_board_selection_divider 2131296330. buy_coinz, buy_coinz_basic_menu and buy_coinz_packs
   * run from 2131296315 to 2131296317 instead.
   */
  public static final int buy_board_button = 2131296329;
  public static final int buy_coinz = 2131296315;
  public static final int buy_coinz_basic_menu = 2131296316;
  public static final int buy_coinz_packs = 2131296317;
  public static final int buy_now = 2131296271;
  public static final int buy_with_google = 2131296270;
  public static final int button_column = 2131296714;
  public static final int button_container = 2131296715;
  public static final int cancelLogin = 2131296654;
  public static final int center = 2131296284;
  public static final int centerComponent = 2131296558;
  public static final int center_content = 2131296432;
  public static final int change_email_line = 2131296746;
  public static final int change_language = 2131296751;
  public static final int change_password_again_line = 2131296755;
  public static final int change_password_line = 2131296753;
  public static final int change_password_section = 2131296752;
  public static final int change_picture = 2131296461;
  public static final int chat_list_item_container = 2131296318;
  public static final int chat_list_item_message = 2131296319;
  public static final int chat_list_item_time = 2131296320;
  public static final int chat_message = 2131296323;
  public static final int chat_notification = 2131296486;
  public static final int checkboxLeft = 2131296289;
  public static final int chooseBoardViewMenu = 2131296321;
  public static final int chooseBoardViewMenuContainer = 2131296343;
  /**
   * classic 2131296273, grayscale 2131296274, monochrome 2131296275, small 2131296276, large
   * 2131296277 and standard 2131296278 are consecutive values among the short generic names at the
   * low end of the range.
   */
  public static final int classic = 2131296273;
  public static final int closeBadQuestion = 2131296727;
  public static final int closeButton = 2131296894;
  public static final int coinz_pack_item = 2131296345;
  public static final int coinz_pack_item_button = 2131296350;
  public static final int coinz_pack_item_image = 2131296347;
  public static final int coinz_pack_item_size = 2131296348;
  public static final int coinz_pack_item_text = 2131296349;
  /**
   * The com_appboy_ names fall between 2131296351 (the banner image card) and 2131296395 (the
   * webview activity), but they do not have that span to themselves. tag at 2131296364,
   * appboy_feed_swipe_container at 2131296365 and status_bar_latest_event_content at 2131296381
   * sit inside it without that prefix.
   */
  public static final int com_appboy_banner_image_card_image = 2131296351;
  public static final int com_appboy_captioned_image_card_domain = 2131296356;
  public static final int com_appboy_captioned_image_card_image = 2131296352;
  public static final int com_appboy_captioned_image_card_title_container = 2131296353;
  public static final int com_appboy_captioned_image_description = 2131296355;
  public static final int com_appboy_captioned_image_title = 2131296354;
  public static final int com_appboy_cross_promotion_small_card_image = 2131296358;
  public static final int com_appboy_cross_promotion_small_card_price = 2131296359;
  public static final int com_appboy_cross_promotion_small_card_recommendation_tab = 2131296357;
  public static final int com_appboy_cross_promotion_small_card_review_count = 2131296363;
  public static final int com_appboy_cross_promotion_small_card_star_rating = 2131296362;
  public static final int com_appboy_cross_promotion_small_card_subtitle = 2131296361;
  public static final int com_appboy_cross_promotion_small_card_title = 2131296360;
  public static final int com_appboy_feed = 2131296371;
  public static final int com_appboy_feed_empty_feed = 2131296369;
  public static final int com_appboy_feed_loading_spinner = 2131296367;
  public static final int com_appboy_feed_network_error = 2131296368;
  public static final int com_appboy_feed_root = 2131296366;
  public static final int com_appboy_feed_transparent_full_bounds_container_view = 2131296370;
  public static final int com_appboy_feedback = 2131296380;
  public static final int com_appboy_feedback_cancel = 2131296375;
  public static final int com_appboy_feedback_email = 2131296378;
  public static final int com_appboy_feedback_is_bug = 2131296379;
  public static final int com_appboy_feedback_message = 2131296377;
  public static final int com_appboy_feedback_navigation_bar = 2131296374;
  public static final int com_appboy_feedback_root = 2131296373;
  public static final int com_appboy_feedback_send = 2131296376;
  public static final int com_appboy_newsfeed_item_read_indicator_image_switcher = 2131296372;
  public static final int com_appboy_notification_content = 2131296385;
  public static final int com_appboy_notification_icon = 2131296382;
  public static final int com_appboy_notification_time = 2131296384;
  public static final int com_appboy_notification_title = 2131296383;
  public static final int com_appboy_short_news_card_description = 2131296388;
  public static final int com_appboy_short_news_card_domain = 2131296389;
  public static final int com_appboy_short_news_card_image = 2131296386;
  public static final int com_appboy_short_news_card_title = 2131296387;
  public static final int com_appboy_slideup_chevron = 2131296390;
  public static final int com_appboy_slideup_message = 2131296391;
  public static final int com_appboy_text_announcement_card_description = 2131296393;
  public static final int com_appboy_text_announcement_card_domain = 2131296394;
  public static final int com_appboy_text_announcement_card_title = 2131296392;
  public static final int com_appboy_webview_activity_webview = 2131296395;
  /**
   * The com_facebook_ names run from com_facebook_picker_list_view at 2131296396 to
   * com_facebook_usersettingsfragment_login_button at 2131296421. They begin right after the last
   * com_appboy_ value and end right before quizbattle_setup_account at 2131296422.
   */
  public static final int com_facebook_body_frame = 2131296414;
  public static final int com_facebook_button_xout = 2131296416;
  public static final int com_facebook_login_activity_progress_bar = 2131296398;
  public static final int com_facebook_picker_activity_circle = 2131296397;
  public static final int com_facebook_picker_checkbox = 2131296400;
  public static final int com_facebook_picker_checkbox_stub = 2131296404;
  public static final int com_facebook_picker_divider = 2131296408;
  public static final int com_facebook_picker_done_button = 2131296407;
  public static final int com_facebook_picker_image = 2131296401;
  public static final int com_facebook_picker_list_section_header = 2131296405;
  public static final int com_facebook_picker_list_view = 2131296396;
  public static final int com_facebook_picker_profile_pic_stub = 2131296402;
  public static final int com_facebook_picker_row_activity_circle = 2131296399;
  public static final int com_facebook_picker_search_text = 2131296413;
  public static final int com_facebook_picker_title = 2131296403;
  public static final int com_facebook_picker_title_bar = 2131296410;
  public static final int com_facebook_picker_title_bar_stub = 2131296409;
  public static final int com_facebook_picker_top_bar = 2131296406;
  public static final int com_facebook_search_bar_view = 2131296412;
  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131296418;
  public static final int com_facebook_tooltip_bubble_view_text_body = 2131296417;
  public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131296415;
  public static final int com_facebook_usersettingsfragment_login_button = 2131296421;
  public static final int com_facebook_usersettingsfragment_logo_image = 2131296419;
  public static final int com_facebook_usersettingsfragment_profile_name = 2131296420;
  public static final int connectToFacebook = 2131296424;
  public static final int connect_disconnect_facebook = 2131296777;
  public static final int connect_disconnect_tango = 2131296780;
  public static final int contactImage = 2131296744;
  public static final int content_screen = 2131296566;
  public static final int contents = 2131296652;
  public static final int continueWithoutFacebook = 2131296425;
  public static final int copyright = 2131296563;
  /**
   * The game-list ids form one run: your_turn 2131296551, current_games_list 2131296552,
   * opponents_turn_top_view 2131296553, opponents_games_list 2131296554, finished_games_top_view
   * 2131296555 and finished_games_list 2131296556.
   */
  public static final int current_games_list = 2131296552;
  public static final int desc = 2131296897;
  public static final int dialog = 2131296471;
  public static final int dialog_checkbox = 2131296474;
  public static final int dialog_error_text = 2131296466;
  public static final int dialog_input = 2131296465;
  public static final int dialog_list = 2131296668;
  public static final int dialog_message = 2131296473;
  public static final int dialog_spinner = 2131296469;
  public static final int dialog_title = 2131296464;
  public static final int dismiss = 2131296470;
  public static final int dismiss_appboy = 2131296296;
  public static final int divider_between_email_and_language = 2131296749;
  public static final int divider_between_image_and_email = 2131296745;
  public static final int divider_line = 2131296493;
  public static final int divider_line_top = 2131296494;
  public static final int doCancelSwapQuestions = 2131296890;
  public static final int doSwapQuestions = 2131296891;
  public static final int done = 2131296429;
  /**
   * dot_category_1 (2131296849) comes after pie_category_1 (2131296847) and pie_category_1_text
   * (2131296848), but from category 4 on the dot sits between those two. An offset of +2 from the
   * pie id, which holds for categories 1 to 3, gives 2131296856 + 2 = 2131296858 for category 4,
   * and that is pie_category_4_text, not dot_category_4 (2131296857).
   */
  public static final int dot_category_1 = 2131296849;
  public static final int dot_category_2 = 2131296852;
  public static final int dot_category_3 = 2131296855;
  public static final int dot_category_4 = 2131296857;
  public static final int dot_category_5 = 2131296860;
  public static final int dot_category_6 = 2131296863;
  public static final int downloading_question = 2131296617;
  /**
   * draw is 2131296841, between won (2131296840) and lost (2131296842), with matches at
   * 2131296839. Their labels run matches_label 2131296834, won_label 2131296835, draw_label
   * 2131296836 and lost_label 2131296837, with opponentName 2131296838 before the values.
   */
  public static final int draw = 2131296841;
  public static final int draw_label = 2131296836;
  public static final int email = 2131296449;
  public static final int emailAddress = 2131296428;
  public static final int emailEditText = 2131296748;
  public static final int email_image = 2131296747;
  public static final int email_input = 2131296789;
  public static final int endTurn = 2131296534;
  public static final int enterUsernameAndLanguage = 2131296685;
  public static final int enter_password_image = 2131296655;
  public static final int error_message = 2131296692;
  public static final int error_message_panel = 2131296691;
  /**
   * extratime_container 2131296620 and extratime_frame 2131296621 repeat the container-then-frame
   * pairing of points_container 2131296618 and points_frame 2131296619, just before question_image
   * at 2131296622.
   */
  public static final int extratime_container = 2131296620;
  public static final int extratime_frame = 2131296621;
  public static final int facebook = 2131296448;
  public static final int facebookLike = 2131296561;
  public static final int facebook_association = 2131296775;
  public static final int facebook_image = 2131296776;
  public static final int fastest_correct_container = 2131296874;
  public static final int fastest_correct_label = 2131296875;
  public static final int fastest_match = 2131296828;
  public static final int fastest_match_container = 2131296826;
  public static final int fastest_match_label = 2131296827;
  public static final int fastest_question = 2131296876;
  public static final int favorite_opponent_list = 2131296595;
  /**
   * fb_left holds 2131296291 near the end of a run of side markers: arrowRight 2131296287,
   * plusLeft 2131296288, checkboxLeft 2131296289 and xLeft 2131296290. One more left-suffixed name
   * follows at 2131296292.
   */
  public static final int fb_left = 2131296291;
  public static final int fillable_dialog = 2131296480;
  public static final int fillable_dialog_container = 2131296481;
  public static final int fillable_dialog_content = 2131296482;
  public static final int finished_games_list = 2131296556;
  public static final int finished_games_top_view = 2131296555;
  public static final int forgottenPassword = 2131296435;
  /**
   * forward_arrorw is 2131296491, between list_item_time (2131296490) and remove_game_button
   * (2131296492).
   */
  public static final int forward_arrorw = 2131296491;
  public static final int friends_list = 2131296575;
  public static final int friends_playing_header = 2131296567;
  public static final int friends_playing_list = 2131296568;
  public static final int gameFinishedButtons = 2131296512;
  public static final int gameMenu = 2131296528;
  public static final int game_board_and_question_pack_columns = 2131296699;
  public static final int game_board_column = 2131296710;
  public static final int game_board_selection_config_area = 2131296336;
  public static final int game_board_selection_divider = 2131296330;
  public static final int game_list_item = 2131296484;
  public static final int game_screen_dimmer = 2131296526;
  public static final int game_screen_my_image = 2131296507;
  public static final int game_screen_opponent_image = 2131296502;
  public static final int game_views = 2131296496;
  public static final int gameboard_title = 2131296703;
  public static final int gamesListMenu = 2131296546;
  public static final int gamesListScrollView = 2131296547;
  public static final int gamesListTitle = 2131296564;
  public static final int games_list_ad_banner = 2131296549;
  public static final int games_list_ad_component = 2131296548;
  public static final int games_list_footer = 2131296557;
  public static final int games_list_rewarded_video = 2131296735;
  public static final int goBack = 2131296300;
  public static final int grayscale = 2131296274;
  public static final int header_text = 2131296573;
  /**
   * highest_score_in_match_container 2131296811, its label 2131296812 and its value 2131296813
   * come first. highest_score_one_question follows with its container, label and value at
   * 2131296814 to 2131296816, so both groups keep the container, label, value order.
   */
  public static final int highest_score_in_match = 2131296813;
  public static final int highest_score_in_match_container = 2131296811;
  public static final int highest_score_in_match_label = 2131296812;
  public static final int highest_score_one_question = 2131296816;
  public static final int highest_score_one_question_container = 2131296814;
  public static final int highest_score_one_question_label = 2131296815;
  /**
   * holo_dark 2131296261 and holo_light 2131296262 sit next to production 2131296263, sandbox
   * 2131296264 and strict_sandbox 2131296265. Nothing in the numbers sets these apart from layout
   * words such as match_parent 2131296268 and wrap_content 2131296269.
   */
  public static final int holo_dark = 2131296261;
  public static final int holo_light = 2131296262;
  public static final int hybrid = 2131296260;
  public static final int icon = 2131296600;
  public static final int icon_coinz = 2131296313;
  public static final int image = 2131296895;
  public static final int image_front = 2131296686;
  public static final int image_front2 = 2131296676;
  public static final int individual_questions_button = 2131296338;
  public static final int infoPanel = 2131296784;
  public static final int information_about_text = 2131296785;
  public static final int information_build_text = 2131296786;
  public static final int information_panel = 2131296535;
  public static final int inline = 2131296282;
  public static final int instruction = 2131296427;
  public static final int inviteFacebookFriends = 2131296592;
  public static final int inviteFacebookMenu = 2131296565;
  public static final int inviteFromContactList = 2131296593;
  public static final int inviteRandomOpponent = 2131296589;
  public static final int inviteTangoMenu = 2131296574;
  public static final int invite_all_friends = 2131296467;
  public static final int invite_non_playing_fb_friends_header = 2131296569;
  public static final int invite_tango_friends = 2131296591;
  public static final int invite_to_play = 2131296571;
  public static final int invite_to_play_desc = 2131296572;
  /**
   * kfactor (2131296462) lies between change_picture (2131296461) and standard_dialog_bg
   * (2131296463).
   */
  public static final int kfactor = 2131296462;
  public static final int languageCode = 2131296672;
  public static final int languageCodeIcon = 2131296673;
  public static final int language_dialog_title = 2131296667;
  public static final int language_dismiss = 2131296669;
  public static final int language_panel = 2131296750;
  public static final int large = 2131296277;
  public static final int layout_back_button = 2131296299;
  public static final int layout_centered_title = 2131296787;
  public static final int layout_chat_notification_button = 2131296532;
  public static final int layout_frame1 = 2131296346;
  public static final int left = 2131296285;
  /**
   * life_line_image 2131296576, life_line_spinner 2131296577, life_line_coin 2131296578,
   * price_container_child 2131296579, life_line_price 2131296580 and life_line_free 2131296581
   * form one run. A name without the life_line prefix can still sit inside the group's numbers.
   */
  public static final int life_line_coin = 2131296578;
  public static final int life_line_free = 2131296581;
  public static final int life_line_image = 2131296576;
  public static final int life_line_price = 2131296580;
  public static final int life_line_spinner = 2131296577;
  public static final int life_lines_container = 2131296615;
  /**
   * lifeline_not_enough_coinz (2131296614) and life_lines_container (2131296615) sit next to
   * question at 2131296616, not near the life_line_* run around 2131296576, despite the similar
   * names.
   */
  public static final int lifeline_not_enough_coinz = 2131296614;
  public static final int lifelines_off_button = 2131296342;
  public static final int lifelines_on_button = 2131296341;
  public static final int list_item_contact_image = 2131296485;
  public static final int list_item_pack_image = 2131296641;
  public static final int list_item_status = 2131296489;
  public static final int list_item_time = 2131296490;
  public static final int list_item_title = 2131296488;
  public static final int list_message_panel = 2131296322;
  public static final int list_panel_menu_title = 2131296306;
  public static final int listview_background_shape = 2131296905;
  public static final int login = 2131296436;
  public static final int loginWithEmail = 2131296658;
  public static final int loginWithFacebook = 2131296657;
  public static final int login_prefix = 2131296793;
  public static final int logout = 2131296788;
  public static final int longest_correct_streak = 2131296825;
  public static final int longest_correct_streak_container = 2131296823;
  public static final int longest_correct_streak_label = 2131296824;
  public static final int longest_match = 2131296831;
  public static final int longest_match_container = 2131296829;
  public static final int longest_match_label = 2131296830;
  public static final int lost = 2131296842;
  public static final int lost_label = 2131296837;
  public static final int map_description_header = 2131296324;
  public static final int master_container_question_tiles = 2131296599;
  public static final int match_parent = 2131296268;
  public static final int matches = 2131296839;
  public static final int matches_button = 2131296797;
  public static final int matches_drawn = 2131296810;
  public static final int matches_drawn_container = 2131296808;
  public static final int matches_drawn_label = 2131296809;
  public static final int matches_label = 2131296834;
  public static final int matches_lost = 2131296807;
  public static final int matches_lost_container = 2131296805;
  public static final int matches_lost_label = 2131296806;
  /**
   * Listed by name the order is drawn, lost, played, won, but the numbers run played, won, lost,
   * drawn. played takes container 2131296799, label 2131296800 and value 2131296801, won takes
   * 2131296802 to 2131296804, lost 2131296805 to 2131296807 and drawn 2131296808 to 2131296810.
   */
  public static final int matches_played = 2131296801;
  public static final int matches_played_container = 2131296799;
  public static final int matches_played_label = 2131296800;
  public static final int matches_won = 2131296804;
  public static final int matches_won_container = 2131296802;
  public static final int matches_won_label = 2131296803;
  /**
   * menu (2131296510) and menu_container (2131296509) are one apart, but menuContainer is
   * 2131296298. Names that differ only by an underscore or letter case are distinct Java
   * identifiers, so they are separate fields with separate values.
   */
  public static final int menu = 2131296510;
  public static final int menuContainer = 2131296298;
  public static final int menuSpinner = 2131296544;
  public static final int menuSpinner_container = 2131296543;
  public static final int menu_bottom_divider = 2131296309;
  public static final int menu_button_container = 2131296529;
  public static final int menu_coinz_currency = 2131296583;
  public static final int menu_coinz_icon = 2131296585;
  public static final int menu_coinz_text = 2131296584;
  public static final int menu_container = 2131296509;
  public static final int menu_divider = 2131296545;
  public static final int menu_icon_btn_appboy = 2131296303;
  public static final int menu_icon_btn_settings = 2131296301;
  public static final int menu_icon_btn_statistics = 2131296302;
  public static final int menu_panel_information = 2131296536;
  public static final int menu_panel_turns_left = 2131296537;
  public static final int menu_title_container = 2131296305;
  public static final int middle_segment = 2131296487;
  public static final int middle_segment2 = 2131296642;
  public static final int middle_segment_container = 2131296603;
  public static final int monochrome = 2131296275;
  public static final int multiplierText = 2131296602;
  public static final int my_image_container = 2131296506;
  public static final int my_name_text = 2131296508;
  public static final int my_score = 2131296504;
  public static final int my_score_bouble = 2131296505;
  public static final int next_button = 2131296468;
  public static final int no_ads = 2131296769;
  /**
   * none holds 2131296256 and normal 2131296257, the two lowest numbers in the class. The largest,
   * 2131296905, is still 16186742 below Integer.MAX_VALUE (2147483647), so every value here is a
   * positive int.
   */
  public static final int none = 2131296256;
  public static final int normal = 2131296257;
  public static final int nothanks_to_coinz = 2131296444;
  public static final int nothanks_to_coinz_disabled = 2131296443;
  public static final int notification_body = 2131296598;
  public static final int notification_image = 2131296596;
  public static final int notification_title = 2131296597;
  public static final int notifications_layout = 2131296757;
  public static final int notifications_light = 2131296768;
  public static final int notifications_light_layout = 2131296766;
  public static final int notifications_light_text = 2131296767;
  public static final int notifications_sound = 2131296762;
  public static final int notifications_sound_layout = 2131296760;
  public static final int notifications_sound_text = 2131296761;
  public static final int notifications_vibration = 2131296765;
  public static final int notifications_vibration_layout = 2131296763;
  public static final int notifications_vibration_text = 2131296764;
  public static final int onReportQuestion = 2131296519;
  public static final int onResign = 2131296520;
  public static final int onSettingsMenu = 2131296516;
  public static final int onSwapTiles = 2131296518;
  public static final int onTipsAndTricks = 2131296517;
  public static final int on_maybe_button = 2131296476;
  public static final int on_no_button = 2131296475;
  /**
   * The four in-game answers follow the same counting order as the bad-question answers: one
   * 2131296623, two 2131296624, three 2131296625 and four 2131296626, right after question_image
   * at 2131296622.
   */
  public static final int on_question_answer_four = 2131296626;
  public static final int on_question_answer_one = 2131296623;
  public static final int on_question_answer_three = 2131296625;
  public static final int on_question_answer_two = 2131296624;
  public static final int on_yes_button = 2131296477;
  public static final int openChat = 2131296531;
  public static final int openChatNewMessage = 2131296533;
  public static final int openMenu = 2131296530;
  public static final int openTermsOfService = 2131296659;
  public static final int openTermsOfServiceEmail = 2131296689;
  public static final int openTermsOfServiceTosView = 2131296664;
  public static final int opponentList = 2131296832;
  public static final int opponentName = 2131296838;
  public static final int opponent_image_container = 2131296501;
  public static final int opponent_name_text = 2131296503;
  public static final int opponent_score = 2131296499;
  public static final int opponent_score_bouble = 2131296500;
  public static final int opponents = 2131296833;
  public static final int opponents_button = 2131296798;
  public static final int opponents_games_list = 2131296554;
  public static final int opponents_turn_top_view = 2131296553;
  public static final int owned_text = 2131296902;
  /**
   * pack_info_button 2131296645 and pack_buy_button 2131296646 follow pack_item_language_warning
   * 2131296643 and pack_item_played_warning 2131296644. Those in turn come after
   * list_item_pack_image 2131296641 and middle_segment2 2131296642.
   */
  public static final int pack_buy_button = 2131296646;
  public static final int pack_info_button = 2131296645;
  public static final int pack_item_language_warning = 2131296643;
  public static final int pack_item_played_warning = 2131296644;
  public static final int pageIndicator = 2131296726;
  public static final int password = 2131296434;
  public static final int passwordAgainEditText = 2131296756;
  public static final int passwordEditText = 2131296754;
  public static final int password_input = 2131296790;
  public static final int permission_body = 2131296439;
  public static final int permission_body_checkbox_text = 2131296442;
  public static final int permission_body_container = 2131296438;
  public static final int permission_title = 2131296662;
  public static final int personal_statistics = 2131296770;
  public static final int picker_subtitle = 2131296411;
  public static final int pie_category_1 = 2131296847;
  public static final int pie_category_1_text = 2131296848;
  public static final int pie_category_2 = 2131296850;
  public static final int pie_category_2_text = 2131296851;
  public static final int pie_category_3 = 2131296853;
  public static final int pie_category_3_text = 2131296854;
  public static final int pie_category_4 = 2131296856;
  public static final int pie_category_4_text = 2131296858;
  public static final int pie_category_5 = 2131296859;
  public static final int pie_category_5_text = 2131296861;
  public static final int pie_category_6 = 2131296862;
  public static final int pie_category_6_text = 2131296864;
  public static final int pie_chart = 2131296843;
  public static final int pie_title = 2131296844;
  public static final int pie_view = 2131296846;
  public static final int pie_view_container = 2131296845;
  public static final int planeto_logo = 2131296560;
  public static final int plus = 2131296713;
  public static final int plusLeft = 2131296288;
  public static final int plus_positionifier = 2131296700;
  public static final int points_container = 2131296618;
  public static final int points_frame = 2131296619;
  public static final int post_to_wall = 2131296570;
  public static final int premiumPromptImage = 2131296903;
  public static final int previous_opponents = 2131296594;
  public static final int price = 2131296314;
  public static final int price_container = 2131296312;
  public static final int price_container_child = 2131296579;
  public static final int price_view = 2131296311;
  public static final int product_button = 2131296901;
  public static final int product_layout = 2131296899;
  public static final int product_text = 2131296900;
  public static final int production = 2131296263;
  public static final int profile_image = 2131296460;
  public static final int purchase = 2131296898;
  public static final int qb_n_board_container = 2131296704;
  public static final int qb_welcome_filler = 2131296660;
  public static final int question = 2131296616;
  public static final int questionPacksInfoMenu = 2131296627;
  public static final int questionPacksMenu = 2131296649;
  /**
   * question_coundown_shape (2131296611) is one above question_countdown (2131296610) and one
   * below timer_spinner (2131296612), while question_header at 2131296609 opens this stretch.
   */
  public static final int question_coundown_shape = 2131296611;
  public static final int question_countdown = 2131296610;
  public static final int question_dialog = 2131296608;
  public static final int question_difficulty_area = 2131296337;
  public static final int question_disabled = 2131296607;
  public static final int question_divider = 2131296606;
  public static final int question_header = 2131296609;
  public static final int question_image = 2131296622;
  public static final int question_lifelines_area = 2131296340;
  public static final int question_pack_buy_button = 2131296633;
  public static final int question_pack_column = 2131296705;
  /**
   * question_pack_info (2131296628) opens a run that ends at question_pack_info_spinner
   * (2131296640). Inside it are the icon 2131296629, name 2131296630, short description
   * 2131296631, info button 2131296632 and buy button 2131296633, then the language and played
   * warnings from 2131296634 to 2131296637, the long description 2131296638 and the footer
   * 2131296639.
   */
  public static final int question_pack_info = 2131296628;
  public static final int question_pack_info_button = 2131296632;
  public static final int question_pack_info_footer = 2131296639;
  public static final int question_pack_info_icon = 2131296629;
  public static final int question_pack_info_language_warning = 2131296634;
  public static final int question_pack_info_language_warning_text = 2131296635;
  public static final int question_pack_info_long_desc = 2131296638;
  public static final int question_pack_info_name = 2131296630;
  public static final int question_pack_info_played_warning = 2131296636;
  public static final int question_pack_info_played_warning_text = 2131296637;
  public static final int question_pack_info_short_desc = 2131296631;
  public static final int question_pack_info_spinner = 2131296640;
  public static final int question_pack_section_list = 2131296648;
  public static final int question_pack_section_title = 2131296647;
  public static final int question_pack_title = 2131296702;
  public static final int question_packs_list = 2131296650;
  public static final int question_status = 2131296605;
  public static final int question_topic = 2131296613;
  public static final int questions_button = 2131296796;
  /**
   * The quizbattle_ prefix spans a wide stretch, from quizbattle_setup_account at 2131296422 to
   * quizbattle_enter_password_again_hint at 2131296682, with many other names between. The prefix
   * therefore does not mark a numeric block.
   */
  public static final int quizbattle_enter_password = 2131296431;
  public static final int quizbattle_enter_password_again_hint = 2131296682;
  public static final int quizbattle_enter_password_hint = 2131296680;
  public static final int quizbattle_enter_password_title = 2131296433;
  public static final int quizbattle_enter_profile_image_box = 2131296459;
  public static final int quizbattle_enter_username_and_language_box = 2131296454;
  public static final int quizbattle_enter_username_box = 2131296455;
  public static final int quizbattle_facebook_or_email = 2131296452;
  public static final int quizbattle_get_free_coinz = 2131296437;
  public static final int quizbattle_language_selection = 2131296665;
  public static final int quizbattle_set_language_box = 2131296670;
  public static final int quizbattle_set_language_hint = 2131296671;
  public static final int quizbattle_set_profile_image = 2131296458;
  public static final int quizbattle_set_profile_picture = 2131296457;
  public static final int quizbattle_setup_account = 2131296422;
  public static final int quizbattle_setup_account_title = 2131296453;
  public static final int quizbattle_setup_password = 2131296677;
  public static final int quizbattle_setup_password_box = 2131296679;
  public static final int quizbattle_setup_password_title = 2131296678;
  public static final int quizbattle_verify_email = 2131296426;
  public static final int random_questions_button = 2131296339;
  /**
   * The received_invitation_* ids are mixed in with column and title names. content 2131296695,
   * user_pic 2131296696, user_name 2131296697 and game_description 2131296698 come first. The run
   * then continues through game_board_and_question_pack_columns 2131296699 to button_container
   * 2131296715, with accept at 2131296716 and decline at 2131296717.
   */
  public static final int received_invitation_accept = 2131296716;
  public static final int received_invitation_board_pic = 2131296711;
  public static final int received_invitation_content = 2131296695;
  public static final int received_invitation_decline = 2131296717;
  public static final int received_invitation_game_board_name = 2131296712;
  public static final int received_invitation_game_description = 2131296698;
  public static final int received_invitation_question_pack_desc = 2131296709;
  public static final int received_invitation_question_pack_name = 2131296708;
  public static final int received_invitation_question_pack_name_container = 2131296707;
  public static final int received_invitation_question_pack_pic = 2131296706;
  public static final int received_invitation_user_name = 2131296697;
  public static final int received_invitation_user_pic = 2131296696;
  /**
   * rematch_in_game_button 2131296513, share_fb_in_game_button 2131296514 and
   * remove_game_in_game_button 2131296515 follow gameFinishedButtons 2131296512 in that order.
   * remove_game_button (2131296492) sits in a different block.
   */
  public static final int rematch_in_game_button = 2131296513;
  public static final int remove_ads = 2131296718;
  public static final int remove_ads_transparent_part = 2131296719;
  public static final int remove_game_button = 2131296492;
  public static final int remove_game_in_game_button = 2131296515;
  public static final int restore_upgrades = 2131296772;
  public static final int restore_upgrades_layout = 2131296771;
  public static final int right = 2131296286;
  public static final int sandbox = 2131296264;
  public static final int satellite = 2131296258;
  public static final int searchByUsername = 2131296588;
  public static final int searchByUsernameList = 2131296587;
  public static final int selectLoginBottomBar = 2131296450;
  public static final int selectLoginMainView = 2131296446;
  public static final int select_board_button = 2131296328;
  public static final int select_language_dialog_bg = 2131296666;
  public static final int select_login_button_container = 2131296447;
  public static final int select_login_star_image = 2131296451;
  public static final int selected_board_arrow = 2131296334;
  public static final int selected_board_border = 2131296331;
  public static final int selected_game_board_arrow_image = 2131296335;
  public static final int selected_game_board_border_image = 2131296333;
  public static final int selected_game_board_subtitle = 2131296327;
  public static final int selected_game_board_texts = 2131296325;
  public static final int selected_game_board_title = 2131296326;
  public static final int selectionDetails = 2131296267;
  /**
   * server_list_env 2131296736, server_list_url 2131296737, server_list_version 2131296738 and
   * server_url_list 2131296739 are consecutive, directly after games_list_rewarded_video at
   * 2131296735.
   */
  public static final int server_list_env = 2131296736;
  public static final int server_list_url = 2131296737;
  public static final int server_list_version = 2131296738;
  public static final int server_url_list = 2131296739;
  public static final int setPassword = 2131296681;
  public static final int setPasswordAgain = 2131296683;
  public static final int settingsPanel = 2131296740;
  public static final int settingsScrollView = 2131296742;
  public static final int settingsViewMenu = 2131296741;
  public static final int settings_content = 2131296743;
  public static final int share_fb_in_game_button = 2131296514;
  public static final int show_ad = 2131296722;
  public static final int simple_list_item_title = 2131296582;
  public static final int small = 2131296276;
  public static final int spinner = 2131296307;
  public static final int spinner_dialog = 2131296478;
  public static final int spinner_dialog_message = 2131296479;
  public static final int splash_bottom_image = 2131296694;
  public static final int sponsoredText = 2131296601;
  public static final int standard = 2131296278;
  public static final int standard_dialog = 2131296472;
  public static final int standard_dialog_bg = 2131296463;
  /**
   * start is 2131296792. email_input 2131296789 and password_input 2131296790 sit three and two
   * below it, and login_prefix 2131296793 and statsViewMenu 2131296794 follow it.
   */
  public static final int start = 2131296792;
  public static final int startNewGame = 2131296550;
  public static final int startNewGameMenu = 2131296586;
  public static final int startPlay = 2131296675;
  public static final int statsViewMenu = 2131296794;
  public static final int stats_pie_view = 2131296885;
  public static final int stats_selection_area = 2131296795;
  public static final int status_bar_latest_event_content = 2131296381;
  public static final int strict_sandbox = 2131296265;
  public static final int subtitle = 2131296721;
  /**
   * The swap ids are consecutive: swap_view 2131296886, swap_information_view 2131296887,
   * swap_questions_cost_title 2131296888, swap_questions_cost 2131296889, doCancelSwapQuestions
   * 2131296890, doSwapQuestions 2131296891, swap_questions_error 2131296892 and
   * swap_questions_menu 2131296893. closeButton follows at 2131296894.
   */
  public static final int swap_information_view = 2131296887;
  public static final int swap_questions_cost = 2131296889;
  public static final int swap_questions_cost_title = 2131296888;
  public static final int swap_questions_error = 2131296892;
  public static final int swap_questions_menu = 2131296893;
  public static final int swap_view = 2131296886;
  public static final int tag = 2131296364;
  public static final int tango = 2131296791;
  public static final int tango_association = 2131296778;
  public static final int tango_container = 2131296590;
  public static final int tango_image = 2131296779;
  public static final int tango_left = 2131296292;
  public static final int termsOfService = 2131296430;
  public static final int terrain = 2131296259;
  public static final int text = 2131296604;
  public static final int theMenu = 2131296423;
  public static final int tiles_list_ad_banner = 2131296511;
  public static final int timer_spinner = 2131296612;
  public static final int title = 2131296720;
  public static final int titles = 2131296701;
  public static final int top = 2131296283;
  public static final int top_transparent_view = 2131296651;
  public static final int tos_view_checkbox = 2131296441;
  public static final int tos_view_checkbox_container = 2131296440;
  /**
   * total_questions takes container 2131296865, label 2131296866 and value 2131296867.
   * total_correct continues the pattern with container 2131296868, label 2131296869 and value
   * 2131296870.
   */
  public static final int total_correct = 2131296870;
  public static final int total_correct_container = 2131296868;
  public static final int total_correct_label = 2131296869;
  public static final int total_questions = 2131296867;
  public static final int total_questions_container = 2131296865;
  public static final int total_questions_label = 2131296866;
  public static final int transferLayer = 2131296495;
  public static final int tryAgain = 2131296693;
  public static final int tryToLogin = 2131296653;
  /**
   * turn1 to turn5 are consecutive, 2131296538 to 2131296542, right after menu_panel_turns_left at
   * 2131296537. Computing turn3 as turn1 + 2 = 2131296540 works only while that spacing holds, and
   * naming each constant keeps working if it changes.
   */
  public static final int turn1 = 2131296538;
  public static final int turn2 = 2131296539;
  public static final int turn3 = 2131296540;
  public static final int turn4 = 2131296541;
  public static final int turn5 = 2131296542;
  public static final int twitterFollow = 2131296562;
  public static final int unread_appboy_messages = 2131296304;
  /**
   * upgrade (2131296723) closes a run that includes remove_ads 2131296718,
   * remove_ads_transparent_part 2131296719, title 2131296720, subtitle 2131296721 and show_ad
   * 2131296722, just before viewPager at 2131296724.
   */
  public static final int upgrade = 2131296723;
  public static final int upgradePremiumButton = 2131296904;
  public static final int userName = 2131296456;
  public static final int verifyEmail = 2131296688;
  public static final int verifyEmailPanel = 2131296656;
  public static final int verify_email_image = 2131296661;
  public static final int viewPager = 2131296724;
  /**
   * webView (2131296483) follows fillable_dialog 2131296480, fillable_dialog_container 2131296481
   * and fillable_dialog_content 2131296482, and game_list_item comes next at 2131296484.
   */
  public static final int webView = 2131296483;
  public static final int welcome_view = 2131296690;
  public static final int won = 2131296840;
  public static final int won_label = 2131296835;
  /**
   * worst_category keeps the container, label, value order with an image added: container
   * 2131296881, label 2131296882, value 2131296883, image 2131296884. best_category does the same
   * from 2131296877 to 2131296880.
   */
  public static final int worst_category = 2131296883;
  public static final int worst_category_container = 2131296881;
  public static final int worst_category_image = 2131296884;
  public static final int worst_category_label = 2131296882;
  /**
   * wrap_content (2131296269) is one above match_parent (2131296268), and both sit among the low,
   * short generic names that start at none.
   */
  public static final int wrap_content = 2131296269;
  public static final int xLeft = 2131296290;
  public static final int yes_please_give_me_coinz = 2131296445;
  public static final int your_turn = 2131296551;
  /**
   * zoomed_image is 2131296527, one above game_screen_dimmer (2131296526) and one below gameMenu
   * (2131296528).
   */
  public static final int zoomed_image = 2131296527;
}
