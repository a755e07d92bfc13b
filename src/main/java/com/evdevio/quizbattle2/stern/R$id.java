/*
 * Supplies named int constants, every one public static final with a hexadecimal value beginning
 * 0x7f09, that identify views and items for login, boards, questions, chat, statistics, settings,
 * store offers and embedded library widgets. The class has no methods and no changing state:
 * callers read a field by name and pass the number wherever an identifier is expected. Each field
 * is a compile-time constant, so the Java compiler copies its value into every class that reads
 * it, and a changed number reaches those callers only after they are recompiled. For most of the
 * class, the order of declarations does not match the order of values, so a field's position says
 * nothing about its number.
 */
package com.evdevio.quizbattle2.stern;

/**
 *  Wrapper for resource IDs.
 */
public final class R$id {
	/**
	 * Values are not declared in ascending order. This one is 0x7f090017, the next two are
	 * 0x7f090028 and 0x7f090029, and xLeft drops back to 0x7f090022. Code that scans these fields
	 * must not assume sorted or contiguous values.
	 */
	public static final int button=0x7f090017;
	public static final int dismiss_appboy=0x7f090028;
	public static final int basicMenu=0x7f090029;
	/**
	 * Together, the xLeft, plusLeft, arrowRight, tango_left, fb_left and checkboxLeft fields fill
	 * 0x7f09001f through 0x7f090024 with no gaps, but they are declared in mixed order. xLeft
	 * (0x7f090022) comes first, while arrowRight, the lowest at 0x7f09001f, comes third.
	 */
	public static final int xLeft=0x7f090022;
	public static final int plusLeft=0x7f090020;
	public static final int arrowRight=0x7f09001f;
	public static final int tango_left=0x7f090024;
	public static final int fb_left=0x7f090023;
	public static final int checkboxLeft=0x7f090021;
	/**
	 * These three values run downward from 0x7f090027 to 0x7f090025, so appboy_dialog_bg sits
	 * between appboy_fragment and appboy_dialog by value. dismiss_appboy directly follows all
	 * three at 0x7f090028.
	 */
	public static final int appboy_fragment=0x7f090027;
	public static final int appboy_dialog_bg=0x7f090026;
	public static final int appboy_dialog=0x7f090025;
	/**
	 * The com_facebook_ constants span 0x7f09008c to 0x7f0900a5. Inside that span, picker_subtitle
	 * (0x7f09009b) is the only member without the prefix. Within the run, value order differs from
	 * declaration order: com_facebook_picker_list_view is declared late but holds the lowest
	 * value.
	 */
	public static final int com_facebook_button_xout=0x7f0900a0;
	public static final int com_facebook_body_frame=0x7f09009e;
	public static final int com_facebook_tooltip_bubble_view_top_pointer=0x7f09009f;
	public static final int com_facebook_tooltip_bubble_view_bottom_pointer=0x7f0900a2;
	public static final int com_facebook_tooltip_bubble_view_text_body=0x7f0900a1;
	public static final int com_facebook_usersettingsfragment_logo_image=0x7f0900a3;
	public static final int com_facebook_usersettingsfragment_profile_name=0x7f0900a4;
	public static final int com_facebook_usersettingsfragment_login_button=0x7f0900a5;
	public static final int com_facebook_login_activity_progress_bar=0x7f09008e;
	public static final int com_facebook_picker_row_activity_circle=0x7f09008f;
	public static final int com_facebook_picker_checkbox=0x7f090090;
	public static final int com_facebook_picker_image=0x7f090091;
	public static final int com_facebook_picker_profile_pic_stub=0x7f090092;
	public static final int com_facebook_picker_title=0x7f090093;
	public static final int com_facebook_picker_checkbox_stub=0x7f090094;
	public static final int com_facebook_picker_list_section_header=0x7f090095;
	public static final int com_facebook_picker_top_bar=0x7f090096;
	public static final int com_facebook_picker_done_button=0x7f090097;
	public static final int com_facebook_picker_divider=0x7f090098;
	public static final int com_facebook_picker_title_bar_stub=0x7f090099;
	public static final int com_facebook_picker_title_bar=0x7f09009a;
	public static final int com_facebook_picker_activity_circle=0x7f09008d;
	public static final int com_facebook_picker_list_view=0x7f09008c;
	public static final int picker_subtitle=0x7f09009b;
	public static final int com_facebook_picker_search_text=0x7f09009d;
	public static final int com_facebook_search_bar_view=0x7f09009c;
	/**
	 * The com_appboy_ feed and feedback ids interleave by value. The three feed state ids take
	 * 0x7f09006f to 0x7f090071, com_appboy_feed takes 0x7f090073, and the feedback form takes
	 * 0x7f090075 to 0x7f09007b. com_appboy_feedback itself, 0x7f09007c, is declared much lower, in
	 * the alphabetical run.
	 */
	public static final int com_appboy_feed_loading_spinner=0x7f09006f;
	public static final int com_appboy_feed_network_error=0x7f090070;
	public static final int com_appboy_feed_empty_feed=0x7f090071;
	public static final int com_appboy_feedback_cancel=0x7f090077;
	public static final int com_appboy_feedback_send=0x7f090078;
	public static final int com_appboy_feedback_message=0x7f090079;
	public static final int com_appboy_feedback_email=0x7f09007a;
	public static final int com_appboy_feedback_is_bug=0x7f09007b;
	public static final int com_appboy_feed=0x7f090073;
	public static final int com_appboy_feedback_root=0x7f090075;
	public static final int com_appboy_feedback_navigation_bar=0x7f090076;
	/**
	 * The card ids cover 0x7f09005f through 0x7f09006b. In the cross-promotion group, price
	 * (0x7f090067) is declared after title and subtitle even though its value is lower than both.
	 */
	public static final int com_appboy_banner_image_card_image=0x7f09005f;
	public static final int com_appboy_captioned_image_card_image=0x7f090060;
	public static final int com_appboy_captioned_image_card_title_container=0x7f090061;
	public static final int com_appboy_captioned_image_title=0x7f090062;
	public static final int com_appboy_captioned_image_description=0x7f090063;
	public static final int com_appboy_captioned_image_card_domain=0x7f090064;
	public static final int com_appboy_cross_promotion_small_card_recommendation_tab=0x7f090065;
	public static final int com_appboy_cross_promotion_small_card_image=0x7f090066;
	public static final int com_appboy_cross_promotion_small_card_title=0x7f090068;
	public static final int com_appboy_cross_promotion_small_card_subtitle=0x7f090069;
	public static final int com_appboy_cross_promotion_small_card_price=0x7f090067;
	public static final int com_appboy_cross_promotion_small_card_star_rating=0x7f09006a;
	public static final int com_appboy_cross_promotion_small_card_review_count=0x7f09006b;
	/**
	 * These three fill gaps in the feed run above, at 0x7f09006e, 0x7f090072 and 0x7f090074. The
	 * remaining gaps, 0x7f09006c and 0x7f09006d, belong to tag and appboy_feed_swipe_container
	 * near the end of the class.
	 */
	public static final int com_appboy_feed_root=0x7f09006e;
	public static final int com_appboy_feed_transparent_full_bounds_container_view=0x7f090072;
	public static final int com_appboy_newsfeed_item_read_indicator_image_switcher=0x7f090074;
	public static final int com_appboy_notification_icon=0x7f09007e;
	public static final int com_appboy_notification_title=0x7f09007f;
	public static final int com_appboy_notification_time=0x7f090080;
	/**
	 * This id has no com_appboy_ prefix, yet its value 0x7f09007d lies directly below
	 * com_appboy_notification_icon. The notification_title and notification_body fields further
	 * down are different numbers from the com_appboy_notification_ ones.
	 */
	public static final int status_bar_latest_event_content=0x7f09007d;
	public static final int com_appboy_notification_content=0x7f090081;
	public static final int com_appboy_short_news_card_image=0x7f090082;
	public static final int com_appboy_short_news_card_title=0x7f090083;
	public static final int com_appboy_short_news_card_description=0x7f090084;
	public static final int com_appboy_short_news_card_domain=0x7f090085;
	public static final int com_appboy_slideup_chevron=0x7f090086;
	public static final int com_appboy_slideup_message=0x7f090087;
	public static final int com_appboy_text_announcement_card_title=0x7f090088;
	public static final int com_appboy_text_announcement_card_description=0x7f090089;
	public static final int com_appboy_text_announcement_card_domain=0x7f09008a;
	public static final int com_appboy_webview_activity_webview=0x7f09008b;
	public static final int selectLoginMainView=0x7f0900be;
	public static final int tos_view_checkbox_container=0x7f0900b8;
	public static final int tos_view_checkbox=0x7f0900b9;
	public static final int permission_body_checkbox_text=0x7f0900ba;
	public static final int permission_body=0x7f0900b7;
	/**
	 * Several dialog ids have close names but distinct numbers. dialog_title is 0x7f0900d0, dialog
	 * is 0x7f0900d7, standard_dialog is 0x7f0900d8 and standard_dialog_bg is 0x7f0900cf, so
	 * picking the wrong one addresses a different element.
	 */
	public static final int dialog_title=0x7f0900d0;
	public static final int profile_image=0x7f0900cc;
	public static final int change_picture=0x7f0900cd;
	public static final int kfactor=0x7f0900ce;
	public static final int standard_dialog=0x7f0900d8;
	public static final int dialog_input=0x7f0900d1;
	public static final int dialog_error_text=0x7f0900d2;
	public static final int invite_all_friends=0x7f0900d3;
	public static final int next_button=0x7f0900d4;
	public static final int dismiss=0x7f0900d6;
	public static final int spinner_dialog=0x7f0900de;
	public static final int dialog_spinner=0x7f0900d5;
	public static final int fillable_dialog=0x7f0900e0;
	public static final int dialog_checkbox=0x7f0900da;
	public static final int spinner_dialog_message=0x7f0900df;
	/**
	 * on_no_button (0x7f0900db) and on_maybe_button (0x7f0900dc) are declared far below. With this
	 * one they form a consecutive run, but the value order is no, maybe, yes.
	 */
	public static final int on_yes_button=0x7f0900dd;
	public static final int dialog_message=0x7f0900d9;
	/**
	 * Four email ids hold separate values: email (0x7f0900c1), emailAddress (0x7f0900ac),
	 * emailEditText (0x7f0901ec) and email_input (0x7f090215). Each reference must match the exact
	 * one its element uses.
	 */
	public static final int email=0x7f0900c1;
	public static final int quizbattle_get_free_coinz=0x7f0900b5;
	public static final int password=0x7f0900b2;
	public static final int forgottenPassword=0x7f0900b3;
	public static final int instruction=0x7f0900ab;
	public static final int permission_body_container=0x7f0900b6;
	public static final int quizbattle_verify_email=0x7f0900aa;
	/**
	 * facebookLike (0x7f090131) and twitterFollow (0x7f090132) belong by value to the block from
	 * centerComponent 0x7f09012e to gamesListTitle 0x7f090134, not to the login ids declared
	 * around them.
	 */
	public static final int facebookLike=0x7f090131;
	public static final int twitterFollow=0x7f090132;
	public static final int quizbattle_setup_account=0x7f0900a6;
	/**
	 * theMenu, menu, menuContainer and menu_container are four separate ids: 0x7f0900a7,
	 * 0x7f0900fe, 0x7f09002a and 0x7f0900fd. The last two differ only in naming style, so a slip
	 * between them still compiles but targets another view.
	 */
	public static final int theMenu=0x7f0900a7;
	public static final int connectToFacebook=0x7f0900a8;
	public static final int continueWithoutFacebook=0x7f0900a9;
	public static final int quizbattle_set_profile_picture=0x7f0900c9;
	public static final int quizbattle_set_profile_image=0x7f0900ca;
	public static final int quizbattle_setup_account_title=0x7f0900c5;
	public static final int quizbattle_facebook_or_email=0x7f0900c4;
	public static final int selectLoginBottomBar=0x7f0900c2;
	public static final int quizbattle_enter_username_and_language_box=0x7f0900c6;
	public static final int quizbattle_enter_username_box=0x7f0900c7;
	public static final int userName=0x7f0900c8;
	public static final int quizbattle_enter_profile_image_box=0x7f0900cb;
	/**
	 * Each linked account uses three consecutive ids, in the order association, image,
	 * connect_disconnect: 0x7f090207 to 0x7f090209 for the first and 0x7f09020a to 0x7f09020c for
	 * the second. facebook_image (0x7f090208) is declared later, in the alphabetical run.
	 */
	public static final int connect_disconnect_facebook=0x7f090209;
	public static final int facebook_association=0x7f090207;
	public static final int connect_disconnect_tango=0x7f09020c;
	public static final int tango_association=0x7f09020a;
	public static final int tango_image=0x7f09020b;
	public static final int change_password_section=0x7f0901f0;
	public static final int change_password_line=0x7f0901f1;
	public static final int enter_password_image=0x7f09018f;
	public static final int passwordEditText=0x7f0901f2;
	public static final int passwordAgainEditText=0x7f0901f4;
	public static final int email_image=0x7f0901eb;
	public static final int emailEditText=0x7f0901ec;
	public static final int enterUsernameAndLanguage=0x7f0901ad;
	public static final int quizbattle_set_language_hint=0x7f09019f;
	public static final int languageCode=0x7f0901a0;
	public static final int languageCodeIcon=0x7f0901a1;
	/**
	 * With contactImage and change_email_line, this block runs unbroken from 0x7f0901e8 to
	 * 0x7f0901ef. In value order it goes contactImage, first divider, email line, email image,
	 * email input, second divider, language_panel, change_language.
	 */
	public static final int divider_between_image_and_email=0x7f0901e9;
	public static final int language_panel=0x7f0901ee;
	public static final int divider_between_email_and_language=0x7f0901ed;
	public static final int contactImage=0x7f0901e8;
	/**
	 * openTermsOfService (0x7f090193), openTermsOfServiceTosView (0x7f090198),
	 * openTermsOfServiceEmail (0x7f0901b1) and termsOfService (0x7f0900ae) are four distinct
	 * numbers.
	 */
	public static final int openTermsOfService=0x7f090193;
	public static final int language_dialog_title=0x7f09019b;
	public static final int select_language_dialog_bg=0x7f09019a;
	public static final int language_dismiss=0x7f09019d;
	public static final int verifyEmailPanel=0x7f090190;
	public static final int startPlay=0x7f0901a3;
	public static final int verify_email_image=0x7f090195;
	public static final int qb_welcome_filler=0x7f090194;
	public static final int permission_title=0x7f090196;
	public static final int top_transparent_view=0x7f09018b;
	public static final int standard_dialog_bg=0x7f0900cf;
	public static final int dialog_list=0x7f09019c;
	public static final int menu_title_container=0x7f090031;
	public static final int list_panel_menu_title=0x7f090032;
	public static final int menu_bottom_divider=0x7f090035;
	public static final int spinner=0x7f090033;
	public static final int menuContainer=0x7f09002a;
	public static final int goBack=0x7f09002c;
	public static final int menu_icon_btn_settings=0x7f09002d;
	public static final int menu_icon_btn_statistics=0x7f09002e;
	public static final int menu_icon_btn_appboy=0x7f09002f;
	public static final int unread_appboy_messages=0x7f090030;
	public static final int board_title=0x7f090058;
	/**
	 * Together with selectionDetails, match_parent and wrap_content, buyButton through book_now
	 * fill 0x7f09000a to 0x7f090010.
	 */
	public static final int buyButton=0x7f09000a;
	public static final int book_now=0x7f090010;
	public static final int buy_with_google=0x7f09000e;
	public static final int buy_now=0x7f09000f;
	public static final int selectionDetails=0x7f09000b;
	/**
	 * These ten fields hold the ten lowest values, 0x7f090000 through 0x7f090009. They are
	 * declared from highest to lowest except that terrain (0x7f090003) follows satellite
	 * (0x7f090002). The field named none holds 0x7f090000, not 0, so a test against zero cannot
	 * stand in for it.
	 */
	public static final int strict_sandbox=0x7f090009;
	public static final int sandbox=0x7f090008;
	public static final int production=0x7f090007;
	public static final int holo_light=0x7f090006;
	public static final int holo_dark=0x7f090005;
	public static final int hybrid=0x7f090004;
	public static final int satellite=0x7f090002;
	public static final int terrain=0x7f090003;
	public static final int normal=0x7f090001;
	public static final int none=0x7f090000;
	/**
	 * The values from classic to standard run consecutively from 0x7f090011 to 0x7f090016, and
	 * button fills 0x7f090017 directly after them.
	 */
	public static final int classic=0x7f090011;
	public static final int grayscale=0x7f090012;
	public static final int monochrome=0x7f090013;
	public static final int small=0x7f090014;
	public static final int large=0x7f090015;
	public static final int standard=0x7f090016;
	/**
	 * box_count through right fill 0x7f090018 to 0x7f09001e. bottom (0x7f090019) is declared after
	 * top but sits between box_count and inline by value.
	 */
	public static final int box_count=0x7f090018;
	public static final int inline=0x7f09001a;
	public static final int top=0x7f09001b;
	public static final int bottom=0x7f090019;
	public static final int left=0x7f09001d;
	public static final int center=0x7f09001c;
	public static final int right=0x7f09001e;
	/**
	 * price (0x7f09003a), declared in the alphabetical run, falls between icon_coinz (0x7f090039)
	 * and buy_coinz (0x7f09003b). price_view and price_container are separate ids at 0x7f090037
	 * and 0x7f090038.
	 */
	public static final int basicMenuCoinz=0x7f090034;
	public static final int buy_coinz_basic_menu=0x7f09003c;
	public static final int icon_coinz=0x7f090039;
	public static final int buy_coinz=0x7f09003b;
	public static final int buy_coinz_packs=0x7f09003d;
	public static final int boardImage=0x7f090036;
	public static final int price_view=0x7f090037;
	public static final int price_container=0x7f090038;
	public static final int layout_back_button=0x7f09002b;
	/**
	 * The pack item ids run from 0x7f090059 to 0x7f09005e in declaration order, with layout_frame1
	 * second. This is one of the few runs where declaration order and value order agree.
	 */
	public static final int coinz_pack_item=0x7f090059;
	public static final int layout_frame1=0x7f09005a;
	public static final int coinz_pack_item_image=0x7f09005b;
	public static final int coinz_pack_item_size=0x7f09005c;
	public static final int coinz_pack_item_text=0x7f09005d;
	public static final int coinz_pack_item_button=0x7f09005e;
	public static final int chooseBoardViewMenu=0x7f090041;
	public static final int chat_list_item_container=0x7f09003e;
	public static final int chat_list_item_message=0x7f09003f;
	public static final int chat_list_item_time=0x7f090040;
	public static final int list_message_panel=0x7f090042;
	public static final int chat_message=0x7f090043;
	/**
	 * The board-selection ids span 0x7f090044 to 0x7f090050. The gaps at 0x7f09004b, 0x7f09004c
	 * and 0x7f09004e belong to selected_board_border, boardGallery and selected_board_arrow. Those
	 * are different numbers from selected_game_board_border_image and
	 * selected_game_board_arrow_image.
	 */
	public static final int map_description_header=0x7f090044;
	public static final int selected_game_board_texts=0x7f090045;
	public static final int selected_game_board_title=0x7f090046;
	public static final int selected_game_board_subtitle=0x7f090047;
	public static final int select_board_button=0x7f090048;
	public static final int buy_board_button=0x7f090049;
	public static final int game_board_selection_divider=0x7f09004a;
	public static final int selected_game_board_border_image=0x7f09004d;
	public static final int selected_game_board_arrow_image=0x7f09004f;
	public static final int game_board_selection_config_area=0x7f090050;
	/**
	 * By value, each setting area comes just before its two buttons. The difficulty area
	 * 0x7f090051 precedes 0x7f090052 and 0x7f090053, and the lifelines area 0x7f090054 precedes
	 * 0x7f090055 and 0x7f090056, even though the lifeline group is declared first.
	 */
	public static final int question_lifelines_area=0x7f090054;
	public static final int lifelines_on_button=0x7f090055;
	public static final int lifelines_off_button=0x7f090056;
	public static final int question_difficulty_area=0x7f090051;
	public static final int individual_questions_button=0x7f090052;
	public static final int random_questions_button=0x7f090053;
	public static final int notification_title=0x7f090155;
	public static final int notification_body=0x7f090156;
	public static final int simple_list_item_title=0x7f090146;
	/**
	 * These four are declared in reverse of their values, 0x7f090145 down to 0x7f090142.
	 * life_line_image and life_line_spinner, declared later, complete the run at 0x7f090140 and
	 * 0x7f090141.
	 */
	public static final int life_line_free=0x7f090145;
	public static final int life_line_price=0x7f090144;
	public static final int life_line_coin=0x7f090142;
	public static final int price_container_child=0x7f090143;
	public static final int list_item_title=0x7f0900e8;
	public static final int multiplierText=0x7f09015a;
	public static final int sponsoredText=0x7f090159;
	/**
	 * The question screen ids are packed into 0x7f09015d through 0x7f090172 but declared out of
	 * order. question_countdown (0x7f090162) and question_coundown_shape (0x7f090163) are separate
	 * ids whose names differ by one letter, so a reference must use the exact spelling.
	 */
	public static final int question=0x7f090168;
	public static final int question_status=0x7f09015d;
	public static final int question_divider=0x7f09015e;
	public static final int question_disabled=0x7f09015f;
	public static final int lifeline_not_enough_coinz=0x7f090166;
	public static final int timer_spinner=0x7f090164;
	public static final int question_countdown=0x7f090162;
	public static final int question_coundown_shape=0x7f090163;
	public static final int question_header=0x7f090161;
	public static final int question_topic=0x7f090165;
	public static final int question_dialog=0x7f090160;
	public static final int question_image=0x7f09016e;
	public static final int extratime_frame=0x7f09016d;
	/**
	 * tiles_list_ad_banner (0x7f0900ff) and games_list_ad_banner (0x7f090125) are distinct ids.
	 */
	public static final int tiles_list_ad_banner=0x7f0900ff;
	public static final int questions_button=0x7f09021c;
	public static final int opponent_name_text=0x7f0900f7;
	public static final int my_name_text=0x7f0900fc;
	/**
	 * image (0x7f09027f) and icon (0x7f090158) have generic names but fixed, distinct numbers. A
	 * reference must pick the field by its exact name, not by what it appears to describe.
	 */
	public static final int image=0x7f09027f;
	public static final int icon=0x7f090158;
	public static final int master_container_question_tiles=0x7f090157;
	public static final int points_container=0x7f09016a;
	public static final int points_frame=0x7f09016b;
	public static final int extratime_container=0x7f09016c;
	public static final int button_column=0x7f0901ca;
	/**
	 * The four answer ids are consecutive, 0x7f09016f to 0x7f090172, so on_question_answer_three
	 * equals on_question_answer_one + 2. The bad_question_answer_ ids follow the same spacing at
	 * 0x7f0901db to 0x7f0901de. Nothing here fixes that spacing, so referencing by name stays
	 * correct if values change.
	 */
	public static final int on_question_answer_one=0x7f09016f;
	public static final int on_question_answer_two=0x7f090170;
	public static final int on_question_answer_three=0x7f090171;
	public static final int on_question_answer_four=0x7f090172;
	/**
	 * title (0x7f0901d0), subtitle (0x7f0901d1), titles (0x7f0901bd), list_item_title (0x7f0900e8)
	 * and simple_list_item_title (0x7f090146) are all separate ids.
	 */
	public static final int title=0x7f0901d0;
	public static final int game_board_and_question_pack_columns=0x7f0901bb;
	public static final int titles=0x7f0901bd;
	public static final int questionPacksInfoMenu=0x7f090173;
	public static final int question_pack_info=0x7f090174;
	public static final int question_pack_info_icon=0x7f090175;
	public static final int question_pack_info_name=0x7f090176;
	public static final int question_pack_info_short_desc=0x7f090177;
	public static final int game_board_column=0x7f0901c6;
	public static final int gameboard_title=0x7f0901bf;
	public static final int qb_n_board_container=0x7f0901c0;
	public static final int question_pack_column=0x7f0901c1;
	public static final int question_pack_title=0x7f0901be;
	/**
	 * The received_invitation_ ids are spread over 0x7f0901b7 to 0x7f0901cd. Column and container
	 * ids such as game_board_and_question_pack_columns (0x7f0901bb) and game_board_column
	 * (0x7f0901c6) sit between them.
	 */
	public static final int received_invitation_user_pic=0x7f0901b8;
	public static final int received_invitation_user_name=0x7f0901b9;
	public static final int received_invitation_content=0x7f0901b7;
	public static final int received_invitation_game_description=0x7f0901ba;
	public static final int splash_bottom_image=0x7f0901b6;
	public static final int received_invitation_board_pic=0x7f0901c7;
	public static final int received_invitation_game_board_name=0x7f0901c8;
	public static final int received_invitation_question_pack_pic=0x7f0901c2;
	public static final int received_invitation_question_pack_name_container=0x7f0901c3;
	public static final int received_invitation_question_pack_name=0x7f0901c4;
	public static final int received_invitation_question_pack_desc=0x7f0901c5;
	public static final int remove_ads=0x7f0901ce;
	public static final int subtitle=0x7f0901d1;
	public static final int facebook=0x7f0900c0;
	public static final int received_invitation_accept=0x7f0901cc;
	public static final int received_invitation_decline=0x7f0901cd;
	public static final int remove_ads_transparent_part=0x7f0901cf;
	/**
	 * viewPager (0x7f0901d4) and pageIndicator (0x7f0901d6) are separated by
	 * bad_question_nothing_to_report (0x7f0901d5).
	 */
	public static final int viewPager=0x7f0901d4;
	public static final int pageIndicator=0x7f0901d6;
	public static final int menu_container=0x7f0900fd;
	public static final int chooseBoardViewMenuContainer=0x7f090057;
	public static final int menu_divider=0x7f090121;
	/**
	 * In the games list, each section id is followed by its list id: your_turn 0x7f090127 by
	 * current_games_list 0x7f090128, opponents_turn_top_view 0x7f090129 by opponents_games_list
	 * 0x7f09012a, and finished_games_top_view 0x7f09012b by finished_games_list 0x7f09012c.
	 */
	public static final int startNewGameMenu=0x7f09014a;
	public static final int your_turn=0x7f090127;
	public static final int startNewGame=0x7f090126;
	public static final int gamesListScrollView=0x7f090123;
	public static final int finished_games_top_view=0x7f09012b;
	public static final int finished_games_list=0x7f09012c;
	public static final int games_list_ad_component=0x7f090124;
	public static final int games_list_ad_banner=0x7f090125;
	public static final int games_list_rewarded_video=0x7f0901df;
	/**
	 * The invite ids fall into two blocks: 0x7f090135 to 0x7f09013f here, and 0x7f09014a to
	 * 0x7f090153, which starts with startNewGameMenu and ends with favorite_opponent_list.
	 */
	public static final int inviteFacebookMenu=0x7f090135;
	public static final int friends_playing_header=0x7f090137;
	public static final int friends_playing_list=0x7f090138;
	public static final int invite_non_playing_fb_friends_header=0x7f090139;
	public static final int invite_to_play=0x7f09013b;
	public static final int invite_to_play_desc=0x7f09013c;
	public static final int post_to_wall=0x7f09013a;
	public static final int friends_list=0x7f09013f;
	public static final int inviteTangoMenu=0x7f09013e;
	public static final int inviteRandomOpponent=0x7f09014d;
	public static final int tango_container=0x7f09014e;
	public static final int previous_opponents=0x7f090152;
	public static final int invite_tango_friends=0x7f09014f;
	public static final int inviteFromContactList=0x7f090151;
	public static final int searchByUsernameList=0x7f09014b;
	public static final int searchByUsername=0x7f09014c;
	public static final int purchase=0x7f090282;
	/**
	 * pie_view (0x7f09024e), pie_view_container (0x7f09024d), pie_chart (0x7f09024b) and
	 * stats_pie_view (0x7f090275) are four different numbers.
	 */
	public static final int pie_view=0x7f09024e;
	public static final int middle_segment_container=0x7f09015b;
	public static final int middle_segment=0x7f0900e7;
	public static final int list_item_status=0x7f0900e9;
	public static final int list_item_time=0x7f0900ea;
	public static final int remove_game_button=0x7f0900ec;
	public static final int bad_question_title=0x7f0901d9;
	public static final int closeBadQuestion=0x7f0901d7;
	public static final int bad_question_report=0x7f0901d8;
	public static final int bad_question_question=0x7f0901da;
	public static final int bad_question_answer_one=0x7f0901db;
	public static final int bad_question_answer_two=0x7f0901dc;
	public static final int bad_question_answer_three=0x7f0901dd;
	public static final int bad_question_answer_four=0x7f0901de;
	public static final int bad_question_nothing_to_report=0x7f0901d5;
	/**
	 * The pack_item_ warning ids (0x7f090183, 0x7f090184) and the question_pack_info_ warning and
	 * text ids (0x7f09017a to 0x7f09017d) are separate. Choosing the wrong prefix addresses a
	 * different element.
	 */
	public static final int question_pack_section_title=0x7f090187;
	public static final int question_pack_section_list=0x7f090188;
	public static final int question_pack_info_spinner=0x7f090180;
	public static final int pack_item_language_warning=0x7f090183;
	public static final int pack_item_played_warning=0x7f090184;
	public static final int pack_info_button=0x7f090185;
	public static final int pack_buy_button=0x7f090186;
	public static final int image_front=0x7f0901ae;
	public static final int question_pack_info_footer=0x7f09017f;
	public static final int question_pack_buy_button=0x7f090179;
	public static final int question_pack_info_language_warning=0x7f09017a;
	public static final int question_pack_info_language_warning_text=0x7f09017b;
	public static final int question_pack_info_played_warning=0x7f09017c;
	public static final int question_pack_info_played_warning_text=0x7f09017d;
	public static final int question_pack_info_long_desc=0x7f09017e;
	public static final int owned_text=0x7f090286;
	public static final int question_pack_info_button=0x7f090178;
	/**
	 * Together with gameFinishedButtons, these buttons fill 0x7f090100 to 0x7f090103.
	 * share_fb_in_game_button (0x7f090102) is declared before remove_game_in_game_button even
	 * though it has the lower value.
	 */
	public static final int rematch_in_game_button=0x7f090101;
	public static final int menu=0x7f0900fe;
	public static final int gameFinishedButtons=0x7f090100;
	public static final int remove_game_in_game_button=0x7f090103;
	public static final int share_fb_in_game_button=0x7f090102;
	/**
	 * These five menu entries are consecutive from 0x7f090104 to 0x7f090108 and are declared in
	 * value order.
	 */
	public static final int onSettingsMenu=0x7f090104;
	public static final int onTipsAndTricks=0x7f090105;
	public static final int onSwapTiles=0x7f090106;
	public static final int onReportQuestion=0x7f090107;
	public static final int onResign=0x7f090108;
	/**
	 * chat_notification (0x7f0900e6) is a different id from layout_chat_notification_button
	 * (0x7f090114) and openChatNewMessage (0x7f090115).
	 */
	public static final int chat_notification=0x7f0900e6;
	public static final int openChat=0x7f090113;
	public static final int layout_chat_notification_button=0x7f090114;
	public static final int openChatNewMessage=0x7f090115;
	public static final int openMenu=0x7f090112;
	public static final int menu_button_container=0x7f090111;
	public static final int information_panel=0x7f090117;
	public static final int menu_panel_information=0x7f090118;
	public static final int menu_panel_turns_left=0x7f090119;
	/**
	 * turn1 to turn5 are consecutive, 0x7f09011a to 0x7f09011e, so turnN equals turn1 + (N - 1).
	 * For example, turn4 is 0x7f09011a + 3 = 0x7f09011d.
	 */
	public static final int turn1=0x7f09011a;
	public static final int turn2=0x7f09011b;
	public static final int turn3=0x7f09011c;
	public static final int turn4=0x7f09011d;
	public static final int turn5=0x7f09011e;
	/**
	 * menuSpinner (0x7f090120) and menuSpinner_container (0x7f09011f) are distinct. So are
	 * spinner, dialog_spinner, timer_spinner, life_line_spinner and question_pack_info_spinner.
	 */
	public static final int menuSpinner=0x7f090120;
	public static final int gamesListMenu=0x7f090122;
	public static final int gamesListTitle=0x7f090134;
	public static final int current_games_list=0x7f090128;
	public static final int opponents_turn_top_view=0x7f090129;
	public static final int opponents_games_list=0x7f09012a;
	public static final int branding_logo=0x7f09012f;
	public static final int centerComponent=0x7f09012e;
	public static final int content_screen=0x7f090136;
	public static final int copyright=0x7f090133;
	public static final int planeto_logo=0x7f090130;
	public static final int center_content=0x7f0900b0;
	/**
	 * Each player panel takes five consecutive ids in the pattern score, _bouble, image container,
	 * image, name. The opponent uses 0x7f0900f3 to 0x7f0900f7 and the local player uses 0x7f0900f8
	 * to 0x7f0900fc.
	 */
	public static final int my_score=0x7f0900f8;
	public static final int my_score_bouble=0x7f0900f9;
	public static final int opponent_score=0x7f0900f3;
	public static final int opponent_score_bouble=0x7f0900f4;
	public static final int opponent_image_container=0x7f0900f5;
	public static final int my_image_container=0x7f0900fa;
	/**
	 * board_container (0x7f0900f1) is lower than boardView (0x7f0900f2) by value but is declared
	 * after it.
	 */
	public static final int transferLayer=0x7f0900ef;
	public static final int game_views=0x7f0900f0;
	public static final int boardView=0x7f0900f2;
	public static final int board_container=0x7f0900f1;
	public static final int gameMenu=0x7f090110;
	/**
	 * webView (0x7f0900e3) is not com_appboy_webview_activity_webview (0x7f09008b).
	 */
	public static final int webView=0x7f0900e3;
	/**
	 * The list item ids run from game_list_item 0x7f0900e4 to divider_line_top 0x7f0900ee.
	 */
	public static final int divider_line=0x7f0900ed;
	public static final int divider_line_top=0x7f0900ee;
	public static final int forward_arrorw=0x7f0900eb;
	public static final int list_item_contact_image=0x7f0900e5;
	public static final int game_list_item=0x7f0900e4;
	public static final int fillable_dialog_container=0x7f0900e1;
	public static final int fillable_dialog_content=0x7f0900e2;
	public static final int on_no_button=0x7f0900db;
	public static final int on_maybe_button=0x7f0900dc;
	public static final int quizbattle_enter_password=0x7f0900af;
	public static final int termsOfService=0x7f0900ae;
	public static final int quizbattle_enter_password_hint=0x7f0901a8;
	public static final int setPassword=0x7f0901a9;
	public static final int quizbattle_enter_password_again_hint=0x7f0901aa;
	public static final int setPasswordAgain=0x7f0901ab;
	public static final int backToEmail=0x7f0901ac;
	public static final int error_message_panel=0x7f0901b3;
	public static final int error_message=0x7f0901b4;
	public static final int welcome_view=0x7f0901b2;
	public static final int verifyEmail=0x7f0901b0;
	public static final int tryAgain=0x7f0901b5;
	public static final int backToLoginStart=0x7f0901af;
	/**
	 * The login flow ids fall mostly within 0x7f09018b to 0x7f0901b5, but the hint, input and
	 * button ids for one step are often declared far apart.
	 */
	public static final int cancelLogin=0x7f09018e;
	public static final int loginWithEmail=0x7f090192;
	public static final int quizbattle_set_language_box=0x7f09019e;
	public static final int backToPasswordOrEmail=0x7f0901a2;
	public static final int image_front2=0x7f0901a4;
	public static final int loginWithFacebook=0x7f090191;
	public static final int openTermsOfServiceTosView=0x7f090198;
	public static final int tryToLogin=0x7f09018d;
	/**
	 * These five are consecutive from 0x7f090215 to 0x7f090219 but declared in reverse.
	 */
	public static final int login_prefix=0x7f090219;
	public static final int tango=0x7f090217;
	public static final int password_input=0x7f090216;
	public static final int email_input=0x7f090215;
	public static final int start=0x7f090218;
	public static final int login=0x7f0900b4;
	/**
	 * The stats view ids run from 0x7f09021a to 0x7f09021e. questions_button (0x7f09021c) comes
	 * first among the three buttons by value.
	 */
	public static final int statsViewMenu=0x7f09021a;
	public static final int stats_selection_area=0x7f09021b;
	public static final int opponents_button=0x7f09021e;
	public static final int matches_button=0x7f09021d;
	public static final int layout_centered_title=0x7f090213;
	public static final int stats_pie_view=0x7f090275;
	/**
	 * Each statistic uses consecutive ids in the order container, label, value. For example,
	 * total_questions_container is 0x7f090261, its label 0x7f090262 and its value 0x7f090263.
	 */
	public static final int total_questions_container=0x7f090261;
	public static final int total_questions_label=0x7f090262;
	public static final int total_questions=0x7f090263;
	public static final int average_correct_per_round_container=0x7f090234;
	public static final int average_correct_per_round_label=0x7f090235;
	public static final int average_correct_per_round=0x7f090236;
	public static final int average_score_per_match_container=0x7f090231;
	public static final int average_score_per_match_label=0x7f090232;
	public static final int average_score_per_match=0x7f090233;
	public static final int total_correct_container=0x7f090264;
	public static final int total_correct_label=0x7f090265;
	public static final int total_correct=0x7f090266;
	public static final int average_time_container=0x7f090267;
	public static final int average_time_label=0x7f090268;
	/**
	 * Two value ids break the name pattern: average_time_question follows average_time_label, and
	 * fastest_question (0x7f09026c) follows fastest_correct_label.
	 */
	public static final int average_time_question=0x7f090269;
	public static final int fastest_correct_container=0x7f09026a;
	public static final int fastest_correct_label=0x7f09026b;
	public static final int fastest_question=0x7f09026c;
	/**
	 * best_category and worst_category add an image as a fourth id, at 0x7f090270 and 0x7f090274.
	 * The next group therefore starts four ids later, not three.
	 */
	public static final int best_category_container=0x7f09026d;
	public static final int best_category_label=0x7f09026e;
	public static final int best_category=0x7f09026f;
	public static final int best_category_image=0x7f090270;
	public static final int worst_category_container=0x7f090271;
	public static final int worst_category_label=0x7f090272;
	public static final int worst_category=0x7f090273;
	public static final int worst_category_image=0x7f090274;
	/**
	 * The swap ids are consecutive from 0x7f090276 to 0x7f09027d, and closeButton follows at
	 * 0x7f09027e.
	 */
	public static final int swap_view=0x7f090276;
	public static final int swap_information_view=0x7f090277;
	public static final int swap_questions_cost_title=0x7f090278;
	public static final int swap_questions_cost=0x7f090279;
	public static final int doCancelSwapQuestions=0x7f09027a;
	public static final int doSwapQuestions=0x7f09027b;
	public static final int swap_questions_error=0x7f09027c;
	public static final int swap_questions_menu=0x7f09027d;
	public static final int closeButton=0x7f09027e;
	public static final int premiumPromptImage=0x7f090287;
	public static final int upgradePremiumButton=0x7f090288;
	public static final int listview_background_shape=0x7f090289;
	public static final int desc=0x7f090281;
	/**
	 * product_layout, product_text and product_button (0x7f090283 to 0x7f090285) are followed
	 * directly by owned_text (0x7f090286).
	 */
	public static final int product_layout=0x7f090283;
	public static final int product_text=0x7f090284;
	public static final int product_button=0x7f090285;
	public static final int restore_upgrades_layout=0x7f090203;
	public static final int restore_upgrades=0x7f090204;
	public static final int no_ads=0x7f090201;
	public static final int pie_view_container=0x7f09024d;
	/**
	 * The results are numbered won 0x7f090248, draw 0x7f090249, lost 0x7f09024a, and their labels
	 * won 0x7f090243, draw 0x7f090244, lost 0x7f090245. The declaration order, draw first, matches
	 * neither sequence.
	 */
	public static final int draw=0x7f090249;
	public static final int pie_title=0x7f09024c;
	public static final int pie_chart=0x7f09024b;
	public static final int won=0x7f090248;
	public static final int lost=0x7f09024a;
	public static final int opponents=0x7f090241;
	public static final int matches=0x7f090247;
	public static final int draw_label=0x7f090244;
	public static final int won_label=0x7f090243;
	public static final int lost_label=0x7f090245;
	public static final int opponentList=0x7f090240;
	public static final int opponentName=0x7f090246;
	public static final int matches_label=0x7f090242;
	/**
	 * Each match statistic uses the container, label, value triple, from matches_played at
	 * 0x7f09021f to longest_match at 0x7f09023f.
	 */
	public static final int matches_played_container=0x7f09021f;
	public static final int matches_played_label=0x7f090220;
	public static final int matches_played=0x7f090221;
	public static final int matches_won_container=0x7f090222;
	public static final int matches_won_label=0x7f090223;
	public static final int matches_won=0x7f090224;
	public static final int matches_lost_container=0x7f090225;
	public static final int matches_lost_label=0x7f090226;
	public static final int matches_lost=0x7f090227;
	public static final int matches_drawn_container=0x7f090228;
	public static final int matches_drawn_label=0x7f090229;
	public static final int matches_drawn=0x7f09022a;
	public static final int highest_score_one_question_container=0x7f09022e;
	public static final int highest_score_one_question_label=0x7f09022f;
	public static final int highest_score_one_question=0x7f090230;
	public static final int highest_score_in_match_container=0x7f09022b;
	public static final int highest_score_in_match_label=0x7f09022c;
	public static final int highest_score_in_match=0x7f09022d;
	public static final int longest_correct_streak_container=0x7f090237;
	public static final int longest_correct_streak_label=0x7f090238;
	public static final int longest_correct_streak=0x7f090239;
	/**
	 * fastest_match (0x7f09023c) is the value of its triple. Its container and label (0x7f09023a,
	 * 0x7f09023b) are declared in the alphabetical run.
	 */
	public static final int fastest_match=0x7f09023c;
	public static final int longest_match_container=0x7f09023d;
	public static final int longest_match_label=0x7f09023e;
	public static final int longest_match=0x7f09023f;
	public static final int anna=0x7f090280;
	/**
	 * From here to the end of the class, fields are declared in ASCII name order, so capitals sort
	 * before underscores. For example, bubbleView precedes bubble_button. A new field keeps this
	 * order only if it is placed at its sorted position.
	 */
	public static final int accounts_header=0x7f090205;
	public static final int accounts_panel=0x7f090206;
	public static final int all_notifications=0x7f0901f7;
	public static final int all_notifications_text=0x7f0901f6;
	public static final int analytics_image=0x7f09020e;
	public static final int analytics_panel=0x7f09020d;
	public static final int analytics_setting_toggle_label=0x7f09020f;
	public static final int appboy_feed_swipe_container=0x7f09006d;
	public static final int back_to_setup_username=0x7f090197;
	public static final int boardGallery=0x7f09004c;
	public static final int bubbleView=0x7f090109;
	public static final int bubble_button=0x7f09010d;
	public static final int bubble_group=0x7f09010a;
	public static final int bubble_group_inner=0x7f09010b;
	public static final int bubble_text=0x7f09010c;
	public static final int button_container=0x7f0901cb;
	public static final int change_email_line=0x7f0901ea;
	public static final int change_language=0x7f0901ef;
	public static final int change_password_again_line=0x7f0901f3;
	public static final int com_appboy_feedback=0x7f09007c;
	public static final int contents=0x7f09018c;
	public static final int dialog=0x7f0900d7;
	public static final int done=0x7f0900ad;
	/**
	 * pie_category_N follows pie_category_1 + 3 × (N - 1) for N from 1 to 6, but the text and dot
	 * ids swap places from category 4 on. dot_category_3 is 0x7f090257, one above its text, while
	 * dot_category_4 is 0x7f090259, one below its text at 0x7f09025a. Index arithmetic on these
	 * ids therefore fails from category 4 on.
	 */
	public static final int dot_category_1=0x7f090251;
	public static final int dot_category_2=0x7f090254;
	public static final int dot_category_3=0x7f090257;
	public static final int dot_category_4=0x7f090259;
	public static final int dot_category_5=0x7f09025c;
	public static final int dot_category_6=0x7f09025f;
	public static final int downloading_question=0x7f090169;
	public static final int emailAddress=0x7f0900ac;
	public static final int endTurn=0x7f090116;
	public static final int facebook_image=0x7f090208;
	public static final int fastest_match_container=0x7f09023a;
	public static final int fastest_match_label=0x7f09023b;
	public static final int favorite_opponent_list=0x7f090153;
	public static final int game_screen_dimmer=0x7f09010e;
	public static final int game_screen_my_image=0x7f0900fb;
	public static final int game_screen_opponent_image=0x7f0900f6;
	public static final int games_list_footer=0x7f09012d;
	public static final int header_text=0x7f09013d;
	public static final int infoPanel=0x7f090210;
	public static final int information_about_text=0x7f090211;
	public static final int information_build_text=0x7f090212;
	public static final int inviteFacebookFriends=0x7f090150;
	public static final int life_line_image=0x7f090140;
	public static final int life_line_spinner=0x7f090141;
	public static final int life_lines_container=0x7f090167;
	public static final int list_item_pack_image=0x7f090181;
	public static final int logout=0x7f090214;
	/**
	 * match_parent (0x7f09000c) and wrap_content (0x7f09000d) are plain ids. They are not the
	 * platform's ViewGroup.LayoutParams.MATCH_PARENT (-1) and WRAP_CONTENT (-2), so they must not
	 * be used as layout sizes.
	 */
	public static final int match_parent=0x7f09000c;
	public static final int menuSpinner_container=0x7f09011f;
	public static final int menu_coinz_currency=0x7f090147;
	public static final int menu_coinz_icon=0x7f090149;
	public static final int menu_coinz_text=0x7f090148;
	public static final int middle_segment2=0x7f090182;
	/**
	 * nothanks_to_coinz_disabled (0x7f0900bb) is one below nothanks_to_coinz, and
	 * yes_please_give_me_coinz near the end of the class is one above it, at 0x7f0900bd.
	 */
	public static final int nothanks_to_coinz=0x7f0900bc;
	public static final int nothanks_to_coinz_disabled=0x7f0900bb;
	public static final int notification_image=0x7f090154;
	/**
	 * Each notification option uses three consecutive ids in the order layout, text, bare name:
	 * sound at 0x7f0901f8 to 0x7f0901fa, vibration at 0x7f0901fb to 0x7f0901fd and light at
	 * 0x7f0901fe to 0x7f090200. all_notifications has only its text (0x7f0901f6) and bare id
	 * (0x7f0901f7).
	 */
	public static final int notifications_layout=0x7f0901f5;
	public static final int notifications_light=0x7f090200;
	public static final int notifications_light_layout=0x7f0901fe;
	public static final int notifications_light_text=0x7f0901ff;
	public static final int notifications_sound=0x7f0901fa;
	public static final int notifications_sound_layout=0x7f0901f8;
	public static final int notifications_sound_text=0x7f0901f9;
	public static final int notifications_vibration=0x7f0901fd;
	public static final int notifications_vibration_layout=0x7f0901fb;
	public static final int notifications_vibration_text=0x7f0901fc;
	public static final int openTermsOfServiceEmail=0x7f0901b1;
	public static final int personal_statistics=0x7f090202;
	public static final int pie_category_1=0x7f09024f;
	public static final int pie_category_1_text=0x7f090250;
	public static final int pie_category_2=0x7f090252;
	public static final int pie_category_2_text=0x7f090253;
	public static final int pie_category_3=0x7f090255;
	public static final int pie_category_3_text=0x7f090256;
	public static final int pie_category_4=0x7f090258;
	public static final int pie_category_4_text=0x7f09025a;
	public static final int pie_category_5=0x7f09025b;
	public static final int pie_category_5_text=0x7f09025d;
	public static final int pie_category_6=0x7f09025e;
	public static final int pie_category_6_text=0x7f090260;
	public static final int plus=0x7f0901c9;
	public static final int plus_positionifier=0x7f0901bc;
	public static final int price=0x7f09003a;
	public static final int questionPacksMenu=0x7f090189;
	public static final int question_packs_list=0x7f09018a;
	public static final int quizbattle_enter_password_title=0x7f0900b1;
	public static final int quizbattle_language_selection=0x7f090199;
	public static final int quizbattle_setup_password=0x7f0901a5;
	public static final int quizbattle_setup_password_box=0x7f0901a7;
	public static final int quizbattle_setup_password_title=0x7f0901a6;
	public static final int select_login_button_container=0x7f0900bf;
	public static final int select_login_star_image=0x7f0900c3;
	public static final int selected_board_arrow=0x7f09004e;
	public static final int selected_board_border=0x7f09004b;
	/**
	 * The server list ids run from 0x7f0901e0 to 0x7f0901e3, with server_url_list last.
	 */
	public static final int server_list_env=0x7f0901e0;
	public static final int server_list_url=0x7f0901e1;
	public static final int server_list_version=0x7f0901e2;
	public static final int server_url_list=0x7f0901e3;
	/**
	 * Because of the name ordering, settingsScrollView (0x7f0901e6) is declared before
	 * settingsViewMenu (0x7f0901e5) although its value is higher.
	 */
	public static final int settingsPanel=0x7f0901e4;
	public static final int settingsScrollView=0x7f0901e6;
	public static final int settingsViewMenu=0x7f0901e5;
	public static final int settings_content=0x7f0901e7;
	public static final int show_ad=0x7f0901d2;
	/**
	 * tag (0x7f09006c) sits by value inside the com_appboy_ card range, between the
	 * cross-promotion ids and appboy_feed_swipe_container.
	 */
	public static final int tag=0x7f09006c;
	public static final int text=0x7f09015c;
	public static final int upgrade=0x7f0901d3;
	public static final int wrap_content=0x7f09000d;
	public static final int yes_please_give_me_coinz=0x7f0900bd;
	/**
	 * zoomed_image is declared last but holds 0x7f09010f, lower than many earlier fields such as
	 * image at 0x7f09027f.
	 */
	public static final int zoomed_image=0x7f09010f;
}
