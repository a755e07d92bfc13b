/*
 * Maps named text entries to fixed int identifiers, so other code can refer to a string by a name
 * the compiler checks instead of a raw number. The class holds only public static final int fields
 * with constant initializers. It has no methods, no instance state and no required order of use.
 * Every value begins 0x7f08. Most of the listing rises by one per line, while entries scattered
 * through it carry values from below or above that run. Callers read a field and pass the int on,
 * which is the form Android string lookups such as Context.getString(int) take.
 */
package com.fenlevex.common.android;

/**
 * Declared final, so no subclass can add or shadow entries. With no constructor written, Java
 * still supplies a public no-argument one, but an instance carries nothing because every field is
 * static. Each field is a constant variable (static, final, primitive, with a constant
 * initializer), so it can serve as a switch case label. Two fields with equal values used in one
 * switch would fail to compile as duplicate labels, so any new entry needs a value not already
 * present.
 */
public final class R$string {
    /**
     * Starts the main rising run. From here through APNS_zeroth_reminder each entry adds one,
     * 0x7f080064 to 0x7f080071, and NN_coinz continues it at 0x7f080072. In decimal, 0x7f080064 is
     * 2131230720 + 100 = 2131230820, which is what printing the int shows.
     */
    public static final int APNS_chat_message = 0x7f080064;
    public static final int APNS_first_reminder = 0x7f080065;
    public static final int APNS_game_draw = 0x7f080066;
    public static final int APNS_game_lost = 0x7f080067;
    public static final int APNS_game_resigned = 0x7f080068;
    public static final int APNS_game_timeout = 0x7f080069;
    public static final int APNS_game_won = 0x7f08006a;
    public static final int APNS_general_reminder = 0x7f08006b;
    public static final int APNS_invitation_received = 0x7f08006c;
    public static final int APNS_play = 0x7f08006d;
    public static final int APNS_second_reminder = 0x7f08006e;
    public static final int APNS_third_reminder = 0x7f08006f;
    public static final int APNS_your_turn = 0x7f080070;
    public static final int APNS_zeroth_reminder = 0x7f080071;
    /**
     * Identifiers are case-sensitive, so NN_coinz and a lower-case spelling would be different
     * fields. Within the run, values here follow the names' character codes, with upper case
     * sorting first: APNS_, NN_, OK, Options, PLAYER_ and X_ all come before accept at 0x7f080078.
     */
    public static final int NN_coinz = 0x7f080072;
    public static final int NN_p_vs_NN_p = 0x7f080073;
    /**
     * Holds 0x7f080074, which is 0x7f080000 + 116, or 2131230836 in decimal. A log that prints
     * that decimal number is printing this field's value.
     */
    public static final int OK = 0x7f080074;
    public static final int Options = 0x7f080075;
    public static final int PLAYER_resigned = 0x7f080076;
    public static final int X_previous_games = 0x7f080077;
    public static final int accept = 0x7f080078;
    public static final int accept_terms_of_service_accept_label = 0x7f080079;
    public static final int accept_terms_of_service_checkbox_label = 0x7f08007a;
    public static final int accept_terms_of_service_coinz_are_sent = 0x7f08007b;
    public static final int accept_terms_of_service_require_checkbox_warning = 0x7f08007c;
    public static final int accept_terms_of_service_skip_label = 0x7f08007d;
    public static final int accept_terms_of_service_skip_warning = 0x7f08007e;
    public static final int accept_terms_of_service_skip_warning_cancel = 0x7f08007f;
    public static final int accept_terms_of_service_skip_warning_ok = 0x7f080080;
    public static final int accounts = 0x7f080081;
    public static final int active_games = 0x7f080082;
    /**
     * Although its name reads like a configuration id, this entry sits inside the rising run at
     * 0x7f080083, between active_games at 0x7f080082 and against at 0x7f080084. Names of this kind
     * are therefore not confined to the low block of values.
     */
    public static final int admob_unit_id = 0x7f080083;
    public static final int against = 0x7f080084;
    /**
     * Breaks the rising run. The entry above, against, holds 0x7f080084, while this one holds
     * 0x7f08005f, 37 lower. Because listing position says nothing about value, code must not infer
     * one field's value from a neighbour's.
     */
    public static final int adjust_id = 0x7f08005f;
    /**
     * Holds 0x7f080061, two above adjust_id's 0x7f08005f. The value between them, 0x7f080060,
     * belongs to an entry much further down the listing.
     */
    public static final int admin_url = 0x7f080061;
    /**
     * Holds 0x7f080057, 8 below adjust_id. In listing order this small cluster therefore reads
     * 0x5f, 0x61, 0x57 in its last digits, neither rising nor falling.
     */
    public static final int agof_offer_identifier = 0x7f080057;
    /**
     * The run resumes here at 0x7f080085, exactly one above against. The three entries listed
     * between them sit among the names without taking part in the count.
     */
    public static final int analytics_connected_to_facebook = 0x7f080085;
    public static final int analytics_disable_button = 0x7f080086;
    public static final int analytics_enable_button = 0x7f080087;
    public static final int analytics_non_random_game = 0x7f080088;
    public static final int analytics_purchased_board_generic = 0x7f080089;
    public static final int analytics_purchased_board_specific = 0x7f08008a;
    public static final int analytics_purchased_questionpack_generic = 0x7f08008b;
    public static final int analytics_purchased_questionpack_specific = 0x7f08008c;
    public static final int analytics_setting_toggle_label = 0x7f08008d;
    public static final int analytics_swapped_tile = 0x7f08008e;
    public static final int analytics_tanked_tile = 0x7f08008f;
    public static final int analytics_used_lifeline = 0x7f080090;
    public static final int annas_tips_desc_bonus = 0x7f080091;
    public static final int annas_tips_desc_score_bonus = 0x7f080092;
    public static final int annas_tips_desc_streak = 0x7f080093;
    public static final int annas_tips_desc_swap = 0x7f080094;
    public static final int annas_tips_desc_winning = 0x7f080095;
    public static final int annas_tips_n_tricks = 0x7f080096;
    public static final int app_name = 0x7f080097;
    public static final int app_name_2 = 0x7f080098;
    public static final int app_needs_to_be_upgraded_message = 0x7f080099;
    public static final int appboy_feed_title = 0x7f08009a;
    /**
     * Each category label here has a _color twin listed right after it. In this case the twin is
     * one value higher (0x7f08009b, then 0x7f08009c). The twin is a separate field, so renaming or
     * removing a category means handling both entries.
     */
    public static final int art_n_literature = 0x7f08009b;
    public static final int art_n_literature_color = 0x7f08009c;
    /**
     * Another value outside the run, 0x7f080056, one below agof_offer_identifier's 0x7f080057. The
     * entries on either side, art_n_literature_color at 0x7f08009c and back at 0x7f08009d, are
     * consecutive, so the run skips over such entries rather than leaving a gap for them.
     */
    public static final int aws_application_name = 0x7f080056;
    public static final int back = 0x7f08009d;
    public static final int billing_not_supported_message = 0x7f08009e;
    public static final int bot_welcome_text = 0x7f08009f;
    public static final int branding_partner_url = 0x7f0800a0;
    public static final int build_version = 0x7f0800a1;
    public static final int buy_coinz_dialog_buy_button_fallback = 0x7f0800a2;
    public static final int buy_coinz_dialog_register_failed_dialog_body = 0x7f0800a3;
    public static final int buy_coinz_dialog_register_failed_dialog_btn_retry = 0x7f0800a4;
    public static final int buy_coinz_dialog_register_failed_dialog_title = 0x7f0800a5;
    public static final int buy_coinz_dialog_title = 0x7f0800a6;
    public static final int buy_for_coinz = 0x7f0800a7;
    public static final int cancel = 0x7f0800a8;
    public static final int cannot_find_a_user_with_that_name = 0x7f0800a9;
    public static final int cannot_invite_facebook_user_body = 0x7f0800aa;
    public static final int cannot_invite_tango_user_body = 0x7f0800ab;
    public static final int cannot_invite_user_title = 0x7f0800ac;
    public static final int cannot_log_in = 0x7f0800ad;
    public static final int cant_place_tile_when_opponents_turn = 0x7f0800ae;
    public static final int change_password = 0x7f0800af;
    public static final int change_picture = 0x7f0800b0;
    public static final int chatting_with_NN = 0x7f0800b1;
    public static final int choose_login_method = 0x7f0800b2;
    public static final int choose_question_pack_screen_title = 0x7f0800b3;
    public static final int claim_reward_error_message = 0x7f0800b4;
    public static final int claim_reward_error_title = 0x7f0800b5;
    public static final int close = 0x7f0800b6;
    /**
     * Starts a long stretch of com_- and common_-prefixed names, up to config_url. Their values
     * all fall in the low block, 0x7f080000 to 0x7f08005b. The only exceptions are the two
     * review-card entries just below, which continue the run at 0x7f0800b7 and 0x7f0800b8, one and
     * two above close. This entry holds 0x7f08005a.
     */
    public static final int com_appboy_api_key = 0x7f08005a;
    public static final int com_appboy_app_store_review_card_subtitle = 0x7f0800b7;
    public static final int com_appboy_app_store_review_card_title = 0x7f0800b8;
    /**
     * Within this prefix group, values fall and jump as the listing goes on: connection_error_body
     * holds 0x7f080025, the title 0x7f080024 and feed_empty 0x7f080023, after which
     * feedback_form_cancel drops to 0x7f08001e. Body minus one happens to equal the title here,
     * but the feedback-form entries that follow show no such pattern, so treat each value as
     * independent.
     */
    public static final int com_appboy_feed_connection_error_body = 0x7f080025;
    public static final int com_appboy_feed_connection_error_title = 0x7f080024;
    public static final int com_appboy_feed_empty = 0x7f080023;
    public static final int com_appboy_feedback_form_cancel = 0x7f08001e;
    public static final int com_appboy_feedback_form_email = 0x7f08001d;
    public static final int com_appboy_feedback_form_empty_email = 0x7f080022;
    public static final int com_appboy_feedback_form_invalid_email = 0x7f080021;
    public static final int com_appboy_feedback_form_invalid_message = 0x7f080020;
    public static final int com_appboy_feedback_form_is_bug = 0x7f08001b;
    public static final int com_appboy_feedback_form_message = 0x7f08001c;
    public static final int com_appboy_feedback_form_send = 0x7f08001f;
    /**
     * The twelve-hour entry holds 0x7f080027 and the twenty-four-hour entry below it 0x7f080026,
     * one apart and reversed against listing order. Nothing in this class links the two, so code
     * choosing between the formats has to name each field itself.
     */
    public static final int com_appboy_notification_time_twelve_hour_format = 0x7f080027;
    public static final int com_appboy_notification_time_twenty_four_hour_format = 0x7f080026;
    /**
     * Holds 0x7f08005b, one above the api key entry's 0x7f08005a, and the highest value in this
     * prefix stretch. The separate gcm_sender_id further down holds 0x7f080049. The two sender-id
     * fields are distinct entries even though their names overlap.
     */
    public static final int com_appboy_push_gcm_sender_id = 0x7f08005b;
    public static final int com_appboy_recommendation_free = 0x7f08001a;
    /**
     * Starts the next prefix group, which spans 0x7f080028 through 0x7f080044 in mixed order. This
     * first entry holds 0x7f080039, while the group's second entry holds the group's lowest value,
     * 0x7f080028.
     */
    public static final int com_facebook_choose_friends = 0x7f080039;
    public static final int com_facebook_dialogloginactivity_ok_button = 0x7f080028;
    public static final int com_facebook_image_download_unknown_error = 0x7f080044;
    public static final int com_facebook_internet_permission_error_message = 0x7f08003d;
    public static final int com_facebook_internet_permission_error_title = 0x7f08003c;
    public static final int com_facebook_like_button_liked = 0x7f08002a;
    public static final int com_facebook_like_button_not_liked = 0x7f080029;
    public static final int com_facebook_loading = 0x7f08003b;
    public static final int com_facebook_loginview_cancel_action = 0x7f080030;
    public static final int com_facebook_loginview_log_in_button = 0x7f08002c;
    public static final int com_facebook_loginview_log_out_action = 0x7f08002f;
    public static final int com_facebook_loginview_log_out_button = 0x7f08002b;
    public static final int com_facebook_loginview_logged_in_as = 0x7f08002d;
    public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f08002e;
    public static final int com_facebook_logo_content_description = 0x7f080031;
    public static final int com_facebook_nearby = 0x7f08003a;
    public static final int com_facebook_picker_done_button_text = 0x7f080038;
    public static final int com_facebook_placepicker_subtitle_catetory_only_format = 0x7f080036;
    public static final int com_facebook_placepicker_subtitle_format = 0x7f080035;
    public static final int com_facebook_placepicker_subtitle_were_here_only_format = 0x7f080037;
    public static final int com_facebook_requesterror_password_changed = 0x7f080040;
    public static final int com_facebook_requesterror_permissions = 0x7f080042;
    public static final int com_facebook_requesterror_reconnect = 0x7f080041;
    public static final int com_facebook_requesterror_relogin = 0x7f08003f;
    public static final int com_facebook_requesterror_web_login = 0x7f08003e;
    public static final int com_facebook_tooltip_default = 0x7f080043;
    public static final int com_facebook_usersettingsfragment_log_in_button = 0x7f080032;
    public static final int com_facebook_usersettingsfragment_logged_in = 0x7f080033;
    public static final int com_facebook_usersettingsfragment_not_logged_in = 0x7f080034;
    /**
     * The common_ entries fill the bottom of the block, from 0x7f080000 up to
     * signin_button_text_long at 0x7f080018. They too are out of listing order: this enable_button
     * holds 0x7f08000b, enable_text 0x7f08000a and enable_title 0x7f080009.
     */
    public static final int common_google_play_services_enable_button = 0x7f08000b;
    public static final int common_google_play_services_enable_text = 0x7f08000a;
    public static final int common_google_play_services_enable_title = 0x7f080009;
    public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f080004;
    public static final int common_google_play_services_install_button = 0x7f080008;
    public static final int common_google_play_services_install_text_phone = 0x7f080006;
    public static final int common_google_play_services_install_text_tablet = 0x7f080007;
    public static final int common_google_play_services_install_title = 0x7f080005;
    public static final int common_google_play_services_invalid_account_text = 0x7f080011;
    public static final int common_google_play_services_invalid_account_title = 0x7f080010;
    public static final int common_google_play_services_needs_enabling_title = 0x7f080003;
    public static final int common_google_play_services_network_error_text = 0x7f08000f;
    public static final int common_google_play_services_network_error_title = 0x7f08000e;
    public static final int common_google_play_services_notification_needs_installation_title = 0x7f080001;
    public static final int common_google_play_services_notification_needs_update_title = 0x7f080002;
    /**
     * Holds 0x7f080000, the smallest value possible here, since every value starts 0x7f08. In
     * decimal it is 127 × 16777216 + 8 × 65536 = 2131230720. Every other field equals this plus
     * its last four hex digits; for example, OK is 2131230720 + 0x74 = 2131230836.
     */
    public static final int common_google_play_services_notification_ticker = 0x7f080000;
    public static final int common_google_play_services_unknown_issue = 0x7f080012;
    public static final int common_google_play_services_unsupported_date_text = 0x7f080015;
    public static final int common_google_play_services_unsupported_text = 0x7f080014;
    public static final int common_google_play_services_unsupported_title = 0x7f080013;
    public static final int common_google_play_services_update_button = 0x7f080016;
    public static final int common_google_play_services_update_text = 0x7f08000d;
    public static final int common_google_play_services_update_title = 0x7f08000c;
    public static final int common_signin_button_text = 0x7f080017;
    public static final int common_signin_button_text_long = 0x7f080018;
    /**
     * Closes the prefix stretch with 0x7f080058, one above agof_offer_identifier's 0x7f080057 and
     * one below the api key entry's 0x7f08005a. With it, each value from 0x7f080056 to 0x7f080063
     * is held by an entry outside the run.
     */
    public static final int config_url = 0x7f080058;
    /**
     * The run resumes at 0x7f0800b9, directly after the review-card entry's 0x7f0800b8. The long
     * prefix stretch before it therefore contributed only two run values.
     */
    public static final int confirm = 0x7f0800b9;
    public static final int confirm_remove_game_dialog_body = 0x7f0800ba;
    public static final int confirm_remove_game_dialog_cancel_button = 0x7f0800bb;
    public static final int confirm_remove_game_dialog_confirm_button = 0x7f0800bc;
    public static final int confirm_remove_game_dialog_title = 0x7f0800bd;
    public static final int connect_to_social_network_screen_facebook_exists_body = 0x7f0800be;
    public static final int connect_to_social_network_screen_facebook_exists_dont_connect = 0x7f0800bf;
    public static final int connect_to_social_network_screen_facebook_exists_replace_button_title = 0x7f0800c0;
    public static final int connect_to_social_network_screen_title = 0x7f0800c1;
    public static final int contacts_application_not_found = 0x7f0800c2;
    public static final int convert_update_user_info_screen_instructions = 0x7f0800c3;
    public static final int convert_user_dialog_action_title = 0x7f0800c4;
    public static final int convert_user_dialog_invite_all_switch_label = 0x7f0800c5;
    public static final int convert_user_dialog_title = 0x7f0800c6;
    public static final int convert_user_dialog_username_placeholder = 0x7f0800c7;
    public static final int convert_user_username_restrictions = 0x7f0800c8;
    public static final int copyright = 0x7f0802fa;
    /**
     * This singular entry and the NN_ entry after it are two separate ids. Nothing here picks
     * between them by count, so whatever shows a swap cost must name one field or the other. The
     * same holds for the other pairs split by 1 and NN, N or X.
     */
    public static final int cost_of_swapping_1_question = 0x7f0800c9;
    public static final int cost_of_swapping_NN_questions = 0x7f0800ca;
    public static final int could_not_complete_purchase = 0x7f0800cb;
    public static final int could_not_connect_to_game_server_to_end_your_turn = 0x7f0800cc;
    public static final int could_not_connect_to_the_server_message = 0x7f0800cd;
    public static final int could_not_purchase_xxx = 0x7f0800ce;
    public static final int could_not_set_language = 0x7f0800cf;
    public static final int could_not_upgrade_to_premium = 0x7f0800d0;
    public static final int create_account_screen_back_button = 0x7f0800d1;
    public static final int create_account_screen_continue_button = 0x7f0800d2;
    public static final int create_account_screen_instructions = 0x7f0800d3;
    public static final int create_account_screen_instructions_short = 0x7f0800d4;
    public static final int create_account_screen_question_language_label = 0x7f0800d5;
    public static final int create_account_with_email = 0x7f0800d6;
    public static final int create_account_with_facebook = 0x7f0800d7;
    public static final int create_one_here = 0x7f0800d8;
    public static final int create_profile_title = 0x7f0800d9;
    public static final int creating_account = 0x7f0800da;
    /**
     * The three custom_ event entries count down as the listing goes on: 0x7f08005e, 0x7f08005d,
     * 0x7f08005c, just below adjust_id's 0x7f08005f. Meanwhile creating_account and days_short on
     * either side stay consecutive at 0x7f0800da and 0x7f0800db.
     */
    public static final int custom_adjust_game_requested_event = 0x7f08005e;
    public static final int custom_adjust_invite_sent_event = 0x7f08005d;
    public static final int custom_adjust_purchase_event = 0x7f08005c;
    public static final int days_short = 0x7f0800db;
    public static final int decline = 0x7f0800dc;
    /**
     * Out-of-run value 0x7f08004f, one below the sponsored interstitial zone entry's 0x7f080050.
     * The entries around it, decline and dialog_later, hold 0x7f0800dc and 0x7f0800dd.
     */
    public static final int default_font = 0x7f08004f;
    public static final int dialog_later = 0x7f0800dd;
    public static final int dialog_resend_now = 0x7f0800de;
    public static final int dialog_try_later = 0x7f0800df;
    public static final int difficulty_dropdown_description_individual = 0x7f0800e0;
    public static final int difficulty_dropdown_description_random = 0x7f0800e1;
    public static final int difficulty_dropdown_difficulty_individual = 0x7f0800e2;
    public static final int difficulty_dropdown_difficulty_random = 0x7f0800e3;
    public static final int difficulty_dropdown_instructions = 0x7f0800e4;
    public static final int do_you_already_have_an_account = 0x7f0800e5;
    public static final int do_you_not_have_an_account = 0x7f0800e6;
    public static final int do_you_really_want_to_end_your_turn_etc = 0x7f0800e7;
    public static final int do_you_really_want_to_leave_this_game_you_havent_ended_your_turn = 0x7f0800e8;
    public static final int do_you_really_want_to_resign = 0x7f0800e9;
    public static final int do_you_want_to_invite_XXX = 0x7f0800ea;
    public static final int do_you_want_to_invite_XXX_to_board_YYY = 0x7f0800eb;
    public static final int do_you_want_to_search_for_a_game_on_any_board = 0x7f0800ec;
    public static final int done = 0x7f0800ed;
    /**
     * This entry, 0x7f0800ee, and done_in_rounds, 0x7f0800ef, are adjacent but separate. The
     * choice between them for one round versus several is not made in this class.
     */
    public static final int done_in_1_round = 0x7f0800ee;
    public static final int done_in_rounds = 0x7f0800ef;
    public static final int drop_to_create_MUL = 0x7f0800f0;
    public static final int email = 0x7f0800f1;
    public static final int email_already_exists = 0x7f0800f2;
    public static final int email_input_screen_tos_link_text = 0x7f0800f3;
    public static final int email_invite_link_url = 0x7f0800f4;
    public static final int email_must_contain_at = 0x7f0800f5;
    public static final int email_not_in_use = 0x7f0800f6;
    public static final int email_sent = 0x7f0800f7;
    public static final int email_updated = 0x7f0800f8;
    public static final int enable_in_app_purchases_body = 0x7f0800f9;
    public static final int enable_in_app_purchases_title = 0x7f0800fa;
    public static final int enable_in_app_purchases_to_upgrade_to_premium_body = 0x7f0800fb;
    public static final int enable_in_app_purchases_to_upgrade_to_premium_title = 0x7f0800fc;
    public static final int end_turn = 0x7f0800fd;
    public static final int enter_a_username = 0x7f0800fe;
    public static final int enter_other_email_hint = 0x7f0800ff;
    public static final int enter_password = 0x7f080100;
    public static final int enter_password_again = 0x7f080101;
    public static final int enter_username = 0x7f080102;
    public static final int enter_valid_email_first = 0x7f080103;
    public static final int enter_your_email = 0x7f080104;
    public static final int enter_your_username = 0x7f080105;
    public static final int entertainment = 0x7f080106;
    public static final int entertainment_color = 0x7f080107;
    /**
     * Holds 0x7f0802fc, the second-highest value in the class. Only section_title's 0x7f0802fd
     * lies above it.
     */
    public static final int example_language = 0x7f0802fc;
    public static final int facebook_connect = 0x7f080108;
    public static final int facebook_connect_text = 0x7f080109;
    public static final int facebook_connect_title = 0x7f08010a;
    public static final int facebook_disconnect = 0x7f08010b;
    public static final int facebook_disconnected = 0x7f08010c;
    /**
     * Holds 0x7f080048, while the post-icon entry two lines down holds 0x7f08004b. The two values
     * between them, 0x7f080049 and 0x7f08004a, belong to gcm_sender_id and an id entry further
     * down the listing.
     */
    public static final int facebook_id = 0x7f080048;
    public static final int facebook_post_icon = 0x7f08004b;
    public static final int facebook_post_link_url = 0x7f08010d;
    public static final int facebook_relogin_required = 0x7f08010e;
    public static final int failed_to_resend_purchase_receipt_body = 0x7f08010f;
    public static final int failed_to_resend_purchase_receipt_title = 0x7f080110;
    public static final int fb_error_posting_story = 0x7f080111;
    public static final int fb_invite_success_body = 0x7f080112;
    public static final int fb_invite_success_title = 0x7f080113;
    public static final int fb_page_link_url = 0x7f080114;
    public static final int fb_page_name = 0x7f080115;
    public static final int fb_posted_story = 0x7f080116;
    public static final int fb_publish_cancelled = 0x7f080117;
    public static final int find_an_opponent_automatically = 0x7f080118;
    public static final int find_game = 0x7f080119;
    public static final int find_player = 0x7f08011a;
    public static final int finished_games = 0x7f08011b;
    /**
     * Fills 0x7f08004a, the slot between gcm_sender_id's 0x7f080049 and the post-icon entry's
     * 0x7f08004b.
     */
    public static final int flurry_id = 0x7f08004a;
    public static final int follow_us_on = 0x7f08011c;
    public static final int follow_us_on_twitter = 0x7f08011d;
    public static final int ga_logLevel = 0x7f080046;
    public static final int ga_trackingId = 0x7f080045;
    public static final int gallery_application_not_found = 0x7f08011e;
    public static final int game_against_PLAYER_ended_with_draw = 0x7f08011f;
    /**
     * The six _zone_id entries are spread across the listing, yet they hold the consecutive values
     * 0x7f080050 to 0x7f080055: this sponsored interstitial entry 0x50, tiles list banner 0x51,
     * game board interstitial 0x52, games list banner 0x53, rewarded interstitial 0x54 and splash
     * 0x55.
     */
    public static final int game_board_interstitial_sponsored_zone_id = 0x7f080050;
    public static final int game_board_interstitial_zone_id = 0x7f080052;
    public static final int game_description = 0x7f080120;
    public static final int game_description_subtitle = 0x7f080121;
    public static final int game_description_subtitle_lifelines_off = 0x7f080122;
    public static final int game_description_subtitle_lifelines_on = 0x7f080123;
    public static final int game_finished = 0x7f080124;
    public static final int game_finished_dialog_draw_header = 0x7f080125;
    public static final int game_finished_dialog_lose_header = 0x7f080126;
    public static final int game_finished_dialog_win_header = 0x7f080127;
    public static final int game_view_screen_ending_turn_text = 0x7f080128;
    public static final int games_list_banner_zone_id = 0x7f080053;
    public static final int games_list_rewarded_interstitial_zone_id = 0x7f080054;
    /**
     * Holds 0x7f080049. It is a different field and value from the push-prefixed sender-id entry
     * at 0x7f08005b, so each must be referenced by its own name.
     */
    public static final int gcm_sender_id = 0x7f080049;
    public static final int geography = 0x7f080129;
    public static final int geography_color = 0x7f08012a;
    public static final int google_analytics_purchase_ad_first = 0x7f08012b;
    public static final int google_analytics_purchase_ad_last = 0x7f08012c;
    public static final int google_analytics_purchase_category = 0x7f08012d;
    public static final int has_unregistered_purchases_body = 0x7f08012e;
    public static final int has_unregistered_purchases_title = 0x7f08012f;
    public static final int have_you_played_before = 0x7f080130;
    public static final int hi_and_welcome_to_fenlevex = 0x7f080131;
    /**
     * Here the _color entry is not one above its label. The label holds 0x7f080132,
     * history_civilizations and its color take 0x7f080133 and 0x7f080134, and history_color
     * follows at 0x7f080135.
     */
    public static final int history = 0x7f080132;
    public static final int history_civilizations = 0x7f080133;
    public static final int history_civilizations_color = 0x7f080134;
    public static final int history_color = 0x7f080135;
    public static final int history_daily_life = 0x7f080136;
    public static final int history_daily_life_color = 0x7f080137;
    public static final int history_discovery = 0x7f080138;
    public static final int history_discovery_color = 0x7f080139;
    public static final int history_makers = 0x7f08013a;
    public static final int history_makers_color = 0x7f08013b;
    public static final int history_science = 0x7f08013c;
    public static final int history_science_color = 0x7f08013d;
    public static final int history_war = 0x7f08013e;
    public static final int history_war_color = 0x7f08013f;
    public static final int hours_short = 0x7f080140;
    public static final int how_connect_with_others = 0x7f080141;
    public static final int html_tos_link_url = 0x7f080142;
    /**
     * Holds 0x7f0802f8, above the run. Its neighbours, html_tos_link_url at 0x7f080142 and
     * individual_questions at 0x7f080143, stay consecutive.
     */
    public static final int image_related_to_question = 0x7f0802f8;
    public static final int individual_questions = 0x7f080143;
    public static final int input_email_screen_checking_email_dialog_header = 0x7f080144;
    public static final int input_email_screen_continue_button = 0x7f080145;
    public static final int input_email_screen_email_field_placeholder = 0x7f080146;
    public static final int input_email_screen_instructions = 0x7f080147;
    public static final int input_email_screen_tos_text = 0x7f080148;
    /**
     * The entries starting input_passsword_ are spelled with three s, and the
     * input_password_screen_ entries after them with two. Java matches identifiers exactly, so
     * each must be written as it stands. Together the two groups take the consecutive values
     * 0x7f080149 to 0x7f080150.
     */
    public static final int input_passsword_screen_back_button = 0x7f080149;
    public static final int input_passsword_screen_back_instruction = 0x7f08014a;
    public static final int input_passsword_screen_bonnier_account = 0x7f08014b;
    public static final int input_passsword_screen_instruction = 0x7f08014c;
    public static final int input_passsword_screen_instruction_existing_account = 0x7f08014d;
    public static final int input_passsword_screen_quizbattle_account = 0x7f08014e;
    public static final int input_password_screen_continue_button = 0x7f08014f;
    public static final int input_password_screen_forgot_password_button = 0x7f080150;
    public static final int input_password_screen_invalid_creds_dialog_body = 0x7f080151;
    public static final int input_password_screen_invalid_creds_dialog_header = 0x7f080152;
    public static final int input_your_username_and_password = 0x7f080153;
    public static final int invalid_username_or_password = 0x7f080154;
    public static final int invitation_received = 0x7f080155;
    public static final int invitation_received_dialog_difficulty_individual = 0x7f080156;
    public static final int invitation_received_dialog_difficulty_random = 0x7f080157;
    public static final int invitation_received_dialog_from_prefix = 0x7f080158;
    public static final int invitation_received_dialog_game_board = 0x7f080159;
    public static final int invitation_received_dialog_invited_to_play = 0x7f08015a;
    public static final int invitation_received_dialog_lifelines_available = 0x7f08015b;
    public static final int invitation_received_dialog_lifelines_not_available = 0x7f08015c;
    public static final int invitation_received_dialog_question_pack = 0x7f08015d;
    public static final int invitation_was_successfully_sent_etc = 0x7f08015e;
    public static final int invite_contact = 0x7f08015f;
    public static final int invite_dialog_sub_title = 0x7f080160;
    public static final int invite_email_body = 0x7f080161;
    public static final int invite_email_subject = 0x7f080162;
    public static final int invite_facebook_friend = 0x7f080163;
    public static final int invite_facebook_link_name = 0x7f080164;
    public static final int invite_facebook_link_text = 0x7f080165;
    public static final int invite_facebook_own_wall_link_name = 0x7f080166;
    public static final int invite_facebook_own_wall_link_text = 0x7f080167;
    public static final int invite_fb_friends = 0x7f080168;
    public static final int invite_non_playing_fb_friend_cell_desc = 0x7f080169;
    public static final int invite_non_playing_fb_friends_section_header = 0x7f08016a;
    public static final int invite_non_playing_tango_friends_section_header = 0x7f08016b;
    public static final int invite_playing_fb_friend_section_header = 0x7f08016c;
    public static final int invite_playing_tango_friend_section_header = 0x7f08016d;
    public static final int invite_sent = 0x7f08016e;
    public static final int invite_tango_friend = 0x7f08016f;
    public static final int invite_user = 0x7f080170;
    public static final int invited_to_play = 0x7f080171;
    public static final int it_is_your_turn = 0x7f080172;
    public static final int its_now_your_opponents_turn = 0x7f080173;
    public static final int itunes_link_url = 0x7f080174;
    public static final int keychain_save_error_body = 0x7f080175;
    public static final int keychain_save_error_header = 0x7f080176;
    /**
     * Holds 0x7f080047 in the low block. The next entry, which shares its prefix, stays in the run
     * at 0x7f080177, so a shared prefix does not imply nearby values.
     */
    public static final int kochava_app_id = 0x7f080047;
    public static final int kochava_event_iap = 0x7f080177;
    public static final int lang_name = 0x7f080178;
    public static final int launcher_app_name = 0x7f080179;
    public static final int lifeline_dropdown_available_description = 0x7f08017a;
    public static final int lifeline_dropdown_available_name = 0x7f08017b;
    public static final int lifeline_dropdown_instructions = 0x7f08017c;
    public static final int lifeline_dropdown_not_available_description = 0x7f08017d;
    public static final int lifeline_dropdown_not_available_name = 0x7f08017e;
    public static final int lifeline_free_title = 0x7f08017f;
    public static final int lifeline_not_available = 0x7f080180;
    public static final int lifeline_not_enough_coinz = 0x7f080181;
    public static final int lifeline_not_enough_coinz_body = 0x7f080182;
    public static final int lifeline_not_enough_coinz_cancel = 0x7f080183;
    public static final int lifeline_not_enough_coinz_ok = 0x7f080184;
    public static final int lifeline_not_enough_coinz_title = 0x7f080185;
    public static final int lifeline_used_by_opponent_body = 0x7f080186;
    public static final int lifeline_used_by_opponent_title = 0x7f080187;
    public static final int lifelines_off = 0x7f080188;
    public static final int lifelines_on = 0x7f080189;
    public static final int lifelines_used_by_opponent_body = 0x7f08018a;
    public static final int like_us_on = 0x7f08018b;
    public static final int like_us_on_facebook = 0x7f08018c;
    public static final int loading = 0x7f08018d;
    public static final int loading_advertisement = 0x7f08018e;
    public static final int loading_map = 0x7f08018f;
    public static final int loading_question = 0x7f080190;
    public static final int log_in = 0x7f080191;
    public static final int log_in_here = 0x7f080192;
    public static final int log_out = 0x7f080193;
    public static final int logging_in = 0x7f080194;
    public static final int login_email_or_username_button_title = 0x7f080195;
    public static final int login_email_or_username_placeholder = 0x7f080196;
    public static final int login_here = 0x7f080197;
    public static final int login_in_text = 0x7f080198;
    public static final int login_with_email = 0x7f080199;
    public static final int login_with_facebook = 0x7f08019a;
    public static final int login_with_tango = 0x7f08019b;
    public static final int lost_connection_dialog_text = 0x7f08019c;
    public static final int lost_connection_during_question_dialog_text = 0x7f08019d;
    public static final int maintenance_mode_message = 0x7f08019e;
    public static final int match_found_text = 0x7f08019f;
    public static final int match_found_title = 0x7f0801a0;
    public static final int matchmaking_success_body = 0x7f0801a1;
    public static final int matchmaking_success_title = 0x7f0801a2;
    public static final int max_allowed_games_reached_body = 0x7f0801a3;
    public static final int max_allowed_games_reached_title = 0x7f0801a4;
    public static final int me = 0x7f0801a5;
    public static final int menu = 0x7f0801a6;
    public static final int minutes_short = 0x7f0801a7;
    public static final int multiplier = 0x7f0801a8;
    /**
     * The eight n_ duration entries take consecutive values, 0x7f0801a9 to 0x7f0801b0, in the
     * listed order. The short forms days_short, hours_short, minutes_short and seconds_short are
     * separate fields elsewhere in value; days_short, for example, holds 0x7f0800db.
     */
    public static final int n_days = 0x7f0801a9;
    public static final int n_days_ago = 0x7f0801aa;
    public static final int n_hours = 0x7f0801ab;
    public static final int n_hours_ago = 0x7f0801ac;
    public static final int n_minutes = 0x7f0801ad;
    public static final int n_minutes_ago = 0x7f0801ae;
    public static final int n_seconds = 0x7f0801af;
    public static final int n_seconds_ago = 0x7f0801b0;
    public static final int new_game = 0x7f0801b1;
    public static final int no = 0x7f0801b2;
    /**
     * The two _product_id entries hold the adjacent values 0x7f08004d here and 0x7f08004e for
     * personal_statistics_product_id, although they sit far apart in the listing.
     */
    public static final int no_ads_product_id = 0x7f08004d;
    public static final int no_connection_to_server_purchase_body = 0x7f0801b3;
    public static final int no_connection_to_server_purchase_title = 0x7f0801b4;
    public static final int no_connection_updating_game_dialog_text = 0x7f0801b5;
    public static final int no_email_adress_found_for_contact = 0x7f0801b6;
    public static final int no_games_with_your_turn = 0x7f0801b7;
    public static final int no_player_with_that_email_send_email_instead = 0x7f0801b8;
    public static final int no_questions_answered = 0x7f0801b9;
    public static final int no_stay = 0x7f0801ba;
    public static final int not_set = 0x7f0801bb;
    public static final int not_your_turn = 0x7f0801bc;
    public static final int notifications = 0x7f0801bd;
    public static final int now_ten_coinz_secure = 0x7f0801be;
    public static final int obsolete_client_html = 0x7f0801bf;
    public static final int obsolete_client_link_text = 0x7f0801c0;
    public static final int obsolete_client_toast = 0x7f0801c1;
    /**
     * Holds 0x7f0801c2. Its plural counterpart, X_previous_games, holds 0x7f080077 near the top of
     * the run, because upper-case names sort first. The pair is not adjacent in value.
     */
    public static final int one_previous_game = 0x7f0801c2;
    /**
     * This singular entry, 0x7f0801c3, and the plural one below it, 0x7f0801c4, are separate ids.
     * The you_answered_ pair near the end follows the same pattern at 0x7f0802e6 and 0x7f0802e7.
     */
    public static final int opponent_answered_question_correct = 0x7f0801c3;
    public static final int opponent_answered_questions_correct = 0x7f0801c4;
    public static final int opponents_turn = 0x7f0801c5;
    public static final int or = 0x7f0801c6;
    public static final int out_of_moves_body = 0x7f0801c7;
    public static final int out_of_moves_header = 0x7f0801c8;
    public static final int owned_question_packs_button = 0x7f0801c9;
    public static final int password = 0x7f0801ca;
    public static final int password_again = 0x7f0801cb;
    public static final int password_input_failed = 0x7f0801cc;
    public static final int password_not_equals = 0x7f0801cd;
    public static final int password_to_short = 0x7f0801ce;
    public static final int password_updated = 0x7f0801cf;
    public static final int permission_body = 0x7f0801d0;
    public static final int permission_checkbox = 0x7f0801d1;
    public static final int permission_title = 0x7f0801d2;
    public static final int permission_top_body = 0x7f0801d3;
    public static final int personal_statistics_product_id = 0x7f08004e;
    public static final int place_on_forced_category_tile_warning_dialog_body = 0x7f0801d4;
    public static final int place_on_forced_category_tile_warning_dialog_title = 0x7f0801d5;
    public static final int planeto_url = 0x7f0801d6;
    public static final int play = 0x7f0801d7;
    public static final int play_now = 0x7f0801d8;
    public static final int play_this_pack = 0x7f0801d9;
    public static final int played_with_question_mode_and_lifelines_status = 0x7f0801da;
    public static final int playing_with = 0x7f0801db;
    public static final int please_choose_another_username = 0x7f0801dc;
    /**
     * Holds 0x7f0802f7, the first value after the run's end at 0x7f0802f6, even though it is
     * listed among the p entries.
     */
    public static final int portrait = 0x7f0802f7;
    public static final int post_to_wall = 0x7f0801dd;
    public static final int post_to_wall_desc = 0x7f0801de;
    public static final int premium = 0x7f0801df;
    public static final int premium_indication = 0x7f0801e0;
    public static final int premium_required = 0x7f0801e1;
    public static final int previous_opponents = 0x7f0801e2;
    public static final int product_registered_successfully = 0x7f0801e3;
    public static final int purchasing_loading_text_coinz_big_pack = 0x7f0801e4;
    public static final int purchasing_loading_text_coinz_medium_pack = 0x7f0801e5;
    public static final int purchasing_loading_text_coinz_small_pack = 0x7f0801e6;
    /**
     * Holds 0x7f0802f9, above the run. The question_ entries around it, at 0x7f0801e6 and
     * 0x7f0801e7, stay consecutive.
     */
    public static final int question_countdown_timer = 0x7f0802f9;
    public static final int question_created_by = 0x7f0801e7;
    public static final int question_language = 0x7f0801e8;
    public static final int question_pack_buy_confirm_body = 0x7f0801e9;
    public static final int question_pack_buy_confirm_title = 0x7f0801ea;
    public static final int question_pack_buy_failed_not_enough_coinz_body = 0x7f0801eb;
    public static final int question_pack_buy_failed_not_enough_coinz_title = 0x7f0801ec;
    public static final int question_pack_buy_failed_unknown_error_body = 0x7f0801ed;
    public static final int question_pack_buy_failed_unknown_error_title = 0x7f0801ee;
    public static final int question_pack_buy_not_enough_coinz_dialog_body = 0x7f0801ef;
    public static final int question_pack_buy_not_enough_coinz_dialog_title = 0x7f0801f0;
    public static final int question_pack_buy_not_enough_coinz_dialog_yes = 0x7f0801f1;
    public static final int question_pack_free = 0x7f0801f2;
    public static final int question_pack_info_screen_buy_button_text = 0x7f0801f3;
    public static final int question_pack_info_screen_get_info_error_tap_text = 0x7f0801f4;
    public static final int question_pack_info_screen_get_info_error_text = 0x7f0801f5;
    public static final int question_pack_info_screen_language_warning = 0x7f0801f6;
    public static final int question_pack_info_screen_owned_indicator_text = 0x7f0801f7;
    public static final int question_pack_info_screen_play_button_text = 0x7f0801f8;
    public static final int question_pack_info_screen_played_warning = 0x7f0801f9;
    public static final int question_pack_info_screen_title = 0x7f0801fa;
    public static final int question_pack_list_available = 0x7f0801fb;
    public static final int question_pack_list_owned = 0x7f0801fc;
    public static final int question_sponsored_by = 0x7f0801fd;
    public static final int question_view_repeating_failed_text = 0x7f0801fe;
    public static final int random_opponent = 0x7f0801ff;
    public static final int random_questions = 0x7f080200;
    public static final int rate_app_accept_button = 0x7f080201;
    public static final int rate_app_body = 0x7f080202;
    public static final int rate_app_decline_button = 0x7f080203;
    public static final int rate_app_remind_later_button = 0x7f080204;
    public static final int rate_app_title = 0x7f080205;
    public static final int really_invite_selected_friends = 0x7f080206;
    public static final int registration_screen_checking_username_header = 0x7f080207;
    public static final int registration_screen_done_button = 0x7f080208;
    public static final int registration_screen_language_error_body = 0x7f080209;
    public static final int registration_screen_language_error_header = 0x7f08020a;
    public static final int rematch = 0x7f08020b;
    public static final int remove_ads_and_get_more_boards = 0x7f08020c;
    public static final int remove_button_text = 0x7f08020d;
    public static final int remove_game_failed_dialog_body = 0x7f08020e;
    public static final int remove_game_failed_dialog_close = 0x7f08020f;
    public static final int remove_game_failed_dialog_title = 0x7f080210;
    public static final int repeat_password = 0x7f080211;
    public static final int repeated_question = 0x7f080212;
    public static final int report_question = 0x7f080213;
    public static final int report_sent = 0x7f080214;
    public static final int reset_password_button_title = 0x7f080215;
    public static final int reset_password_email_input_alert_continue = 0x7f080216;
    public static final int reset_password_email_input_alert_title = 0x7f080217;
    public static final int reset_password_info = 0x7f080218;
    public static final int reset_password_url = 0x7f080219;
    public static final int resign = 0x7f08021a;
    public static final int restore_previous_upgrade = 0x7f08021b;
    public static final int restore_previous_upgrades = 0x7f08021c;
    public static final int save = 0x7f08021d;
    public static final int science_n_nature = 0x7f08021e;
    public static final int science_n_nature_color = 0x7f08021f;
    public static final int search = 0x7f080220;
    public static final int search_by_name = 0x7f080221;
    public static final int search_for_username = 0x7f080222;
    public static final int seconds_short = 0x7f080223;
    /**
     * Holds 0x7f0802fd, the highest value in the class, which is 2131230720 + 765 = 2131231485 in
     * decimal. It is positive because every value starts 0x7f, below Integer.MAX_VALUE at
     * 0x7fffffff, so signed comparisons keep hex order.
     */
    public static final int section_title = 0x7f0802fd;
    public static final int select_from_your_contact_list = 0x7f080224;
    public static final int select_from_your_facebook_friends = 0x7f080225;
    public static final int select_from_your_tango_friends = 0x7f080226;
    public static final int select_game_board = 0x7f080227;
    public static final int select_game_board_buy_button = 0x7f080228;
    public static final int select_game_board_buy_ok = 0x7f080229;
    public static final int select_game_board_buy_title = 0x7f08022a;
    public static final int select_game_board_buying_title = 0x7f08022b;
    public static final int select_game_board_not_enough_coinz_body = 0x7f08022c;
    public static final int select_game_board_not_enough_coinz_ok = 0x7f08022d;
    public static final int select_game_board_not_enough_coinz_title = 0x7f08022e;
    public static final int select_map_screen_playing_with_post = 0x7f08022f;
    public static final int select_map_screen_playing_with_pre = 0x7f080230;
    public static final int select_opponent = 0x7f080231;
    public static final int select_password_screen_back_button = 0x7f080232;
    public static final int select_password_screen_continue_button = 0x7f080233;
    public static final int select_password_screen_instructions = 0x7f080234;
    public static final int select_password_screen_loading_header = 0x7f080235;
    public static final int select_question_language = 0x7f080236;
    public static final int send_invite = 0x7f080237;
    public static final int sending_email = 0x7f080238;
    public static final int sending_report = 0x7f080239;
    /**
     * The two server_environment entries hold consecutive values, 0x7f080062 here and 0x7f080063
     * for the _test entry. 0x7f080063 is one below APNS_chat_message's 0x7f080064, so the low
     * block ends exactly where the run begins.
     */
    public static final int server_environment = 0x7f080062;
    public static final int server_environment_test = 0x7f080063;
    public static final int server_error_updating_game_dialog_text = 0x7f08023a;
    public static final int service_unavailable_message = 0x7f08023b;
    public static final int set_email = 0x7f08023c;
    public static final int set_password = 0x7f08023d;
    public static final int settings = 0x7f08023e;
    public static final int settings_screen_app_info_text = 0x7f08023f;
    public static final int settings_screen_changed_qLang_dialog_body = 0x7f080240;
    public static final int settings_screen_changed_qLang_dialog_header = 0x7f080241;
    public static final int settings_screen_new_password = 0x7f080242;
    public static final int settings_screen_no_connection_pic_upload_body = 0x7f080243;
    public static final int settings_screen_no_connection_pic_upload_header = 0x7f080244;
    public static final int settings_screen_notifications_light = 0x7f080245;
    public static final int settings_screen_notifications_sound = 0x7f080246;
    public static final int settings_screen_notifications_vibration = 0x7f080247;
    public static final int settings_screen_question_language_label = 0x7f080248;
    public static final int settings_screen_repeat_new_password = 0x7f080249;
    public static final int settings_screen_setting_lang_dialog = 0x7f08024a;
    public static final int share_on_ = 0x7f08024b;
    public static final int share_on_facebook = 0x7f08024c;
    public static final int share_on_facebook_own_wall_link_name_draw = 0x7f08024d;
    public static final int share_on_facebook_own_wall_link_name_lost = 0x7f08024e;
    public static final int share_on_facebook_own_wall_link_name_won = 0x7f08024f;
    public static final int share_on_facebook_own_wall_link_text = 0x7f080250;
    public static final int share_on_twitter_button_prefix = 0x7f080251;
    public static final int show_ad = 0x7f080252;
    public static final int skip = 0x7f080253;
    /**
     * Holds 0x7f080055, the last of the six consecutive _zone_id values.
     */
    public static final int splash_bootup_interstitial_zone_id = 0x7f080055;
    public static final int sports_n_leisure = 0x7f080254;
    public static final int sports_n_leisure_color = 0x7f080255;
    /**
     * Holds 0x7f08004c, in the low block between the post-icon entry's 0x7f08004b and the
     * _product_id entry's 0x7f08004d.
     */
    public static final int start_application_class = 0x7f08004c;
    public static final int start_new_game_button = 0x7f080256;
    public static final int start_screen_login_failed_dialog_body = 0x7f080257;
    public static final int start_screen_login_failed_dialog_header = 0x7f080258;
    public static final int start_screen_login_failed_dialog_ok = 0x7f080259;
    public static final int stats_average_correct_per_round = 0x7f08025a;
    public static final int stats_average_score_per_match = 0x7f08025b;
    public static final int stats_average_time = 0x7f08025c;
    public static final int stats_best_category = 0x7f08025d;
    public static final int stats_best_correct_ratio_in_match = 0x7f08025e;
    public static final int stats_correct = 0x7f08025f;
    public static final int stats_correct_ratio_per_category = 0x7f080260;
    public static final int stats_draw = 0x7f080261;
    public static final int stats_fastest_match = 0x7f080262;
    public static final int stats_fastest_question = 0x7f080263;
    public static final int stats_highest_score_for_one_question = 0x7f080264;
    public static final int stats_highest_total_score_in_a_match = 0x7f080265;
    public static final int stats_longest_correct_streak = 0x7f080266;
    public static final int stats_longest_match = 0x7f080267;
    public static final int stats_lost = 0x7f080268;
    public static final int stats_matches = 0x7f080269;
    public static final int stats_matches_drawn = 0x7f08026a;
    public static final int stats_matches_lost = 0x7f08026b;
    public static final int stats_matches_played = 0x7f08026c;
    public static final int stats_matches_won = 0x7f08026d;
    public static final int stats_opponent = 0x7f08026e;
    public static final int stats_opponents = 0x7f08026f;
    public static final int stats_questions = 0x7f080270;
    public static final int stats_title = 0x7f080271;
    public static final int stats_total_answered = 0x7f080272;
    public static final int stats_upgrade_dialog_body = 0x7f080273;
    public static final int stats_upgrade_dialog_title = 0x7f080274;
    public static final int stats_won = 0x7f080275;
    public static final int stats_worst_category = 0x7f080276;
    /**
     * Holds 0x7f080059, between config_url's 0x7f080058 and the api key entry's 0x7f08005a. Its
     * neighbours, stats_worst_category at 0x7f080276 and swap at 0x7f080277, stay consecutive.
     */
    public static final int store_public_key = 0x7f080059;
    public static final int swap = 0x7f080277;
    public static final int swap_tiles = 0x7f080278;
    public static final int swapping___ = 0x7f080279;
    public static final int tango_account_not_associated = 0x7f08027a;
    public static final int tango_connect = 0x7f08027b;
    public static final int tango_connected = 0x7f08027c;
    public static final int tango_disconnect = 0x7f08027d;
    public static final int tango_disconnected = 0x7f08027e;
    public static final int tango_error_app_is_not_logged_in = 0x7f08027f;
    public static final int tango_error_title = 0x7f080280;
    public static final int tango_invitation_sent = 0x7f080281;
    public static final int tango_invitation_sent_body = 0x7f080282;
    /**
     * Fills 0x7f080060, between adjust_id's 0x7f08005f and admin_url's 0x7f080061. The entries on
     * either side of it, which share its prefix, stay in the run at 0x7f080282 and 0x7f080283.
     */
    public static final int tango_invite_resourceid = 0x7f080060;
    public static final int tango_login_failed = 0x7f080283;
    public static final int tango_not_installed_body = 0x7f080284;
    public static final int tango_not_installed_title = 0x7f080285;
    public static final int tango_notification_link_name = 0x7f080286;
    public static final int tango_notification_texts = 0x7f080287;
    public static final int thank_you_for_upgrading = 0x7f080288;
    public static final int thank_you_for_upgrading_to_no_ads = 0x7f080289;
    public static final int thank_you_for_you_report = 0x7f08028a;
    public static final int thanks_for_buying_coinz = 0x7f08028b;
    public static final int thanks_for_upgrading = 0x7f08028c;
    public static final int the_game_ended_with_draw = 0x7f08028d;
    public static final int the_username_already_exists = 0x7f08028e;
    /**
     * Holds 0x7f080051, the second of the consecutive _zone_id values, listed far from the others.
     */
    public static final int tiles_list_banner_zone_id = 0x7f080051;
    public static final int tiles_view_remove_game_button = 0x7f08028f;
    public static final int tips_and_tricks = 0x7f080290;
    public static final int tips_desc_bonus = 0x7f080291;
    public static final int tips_desc_score_bonus = 0x7f080292;
    public static final int tips_desc_streak = 0x7f080293;
    public static final int tips_desc_swap = 0x7f080294;
    public static final int tips_desc_winning = 0x7f080295;
    public static final int tips_title_bonus = 0x7f080296;
    public static final int tips_title_score_bonus = 0x7f080297;
    public static final int tips_title_streak = 0x7f080298;
    public static final int tips_title_swap = 0x7f080299;
    public static final int tips_title_winning = 0x7f08029a;
    public static final int to_start_playing_select_a_username_below = 0x7f08029b;
    public static final int too_late = 0x7f08029c;
    public static final int tos_link_url = 0x7f08029d;
    public static final int try_again = 0x7f08029e;
    /**
     * This singular entry, 0x7f08029f, and the N_ entry below it, 0x7f0802a0, are separate ids.
     * Choosing between them by count is not done here.
     */
    public static final int tutorial_1_action_left = 0x7f08029f;
    public static final int tutorial_N_actions_left = 0x7f0802a0;
    public static final int tutorial_back = 0x7f0802a1;
    public static final int tutorial_back_to_games_list = 0x7f0802a2;
    public static final int tutorial_drag_frist_question = 0x7f0802a3;
    public static final int tutorial_drag_second_question = 0x7f0802a4;
    /**
     * Holds 0x7f0802fb, above the run. Its tutorial_ neighbours, at 0x7f0802a4 and 0x7f0802a5,
     * stay consecutive.
     */
    public static final int tutorial_dummy_text = 0x7f0802fb;
    public static final int tutorial_game = 0x7f0802a5;
    public static final int tutorial_goal_click = 0x7f0802a6;
    public static final int tutorial_how_to_play_with_others = 0x7f0802a7;
    public static final int tutorial_its_your_turn_again = 0x7f0802a8;
    public static final int tutorial_lifeline_giveaway = 0x7f0802a9;
    public static final int tutorial_lifeline_intro = 0x7f0802aa;
    public static final int tutorial_menu = 0x7f0802ab;
    public static final int tutorial_multiplier_explain = 0x7f0802ac;
    public static final int tutorial_opponent_playing_a_turn = 0x7f0802ad;
    public static final int tutorial_score = 0x7f0802ae;
    public static final int tutorial_second_drop = 0x7f0802af;
    public static final int tutorial_start_drop = 0x7f0802b0;
    public static final int tutorial_tank_explain = 0x7f0802b1;
    public static final int tutorial_tank_well_done = 0x7f0802b2;
    public static final int tutorial_well_done_multiplier = 0x7f0802b3;
    public static final int twitter_page_link_url = 0x7f0802b4;
    public static final int type_chat_message = 0x7f0802b5;
    public static final int unknown_server_error_dialog_text = 0x7f0802b6;
    public static final int update_user_info_screen_back_button = 0x7f0802b7;
    public static final int update_user_info_screen_continue_button = 0x7f0802b8;
    public static final int update_user_info_screen_failed_dialog_body = 0x7f0802b9;
    public static final int update_user_info_screen_failed_dialog_header = 0x7f0802ba;
    public static final int update_user_info_screen_instructions = 0x7f0802bb;
    public static final int update_user_info_screen_instructions_lang = 0x7f0802bc;
    public static final int update_user_info_screen_instructions_lang_and_username = 0x7f0802bd;
    public static final int update_user_info_screen_no_lang_selected_body = 0x7f0802be;
    public static final int update_user_info_screen_no_lang_selected_header = 0x7f0802bf;
    public static final int update_user_info_screen_updating_dialog_header = 0x7f0802c0;
    public static final int upgrade = 0x7f0802c1;
    public static final int upgrade_account_start_screen_body = 0x7f0802c2;
    public static final int upgrade_for_XXX = 0x7f0802c3;
    public static final int upgrade_now = 0x7f0802c4;
    public static final int upgrade_remove_ads_subtitle = 0x7f0802c5;
    public static final int upgrade_remove_ads_title = 0x7f0802c6;
    public static final int upgrade_to_no_ads = 0x7f0802c7;
    public static final int upgrade_to_personal_statistics = 0x7f0802c8;
    public static final int upgrade_to_premium = 0x7f0802c9;
    public static final int upgrade_to_premium_for_XXX = 0x7f0802ca;
    public static final int upgrade_to_premium_to_remove_ads = 0x7f0802cb;
    public static final int upgrade_to_remove_ads_and_get_more_boards = 0x7f0802cc;
    public static final int upgrades = 0x7f0802cd;
    public static final int upgrading_to_no_ads = 0x7f0802ce;
    public static final int upgrading_to_premium = 0x7f0802cf;
    public static final int uploading_picture = 0x7f0802d0;
    public static final int use_previous_email_account_instead = 0x7f0802d1;
    public static final int use_previous_facebook_account_instead = 0x7f0802d2;
    public static final int user_XXX_already_invited_body = 0x7f0802d3;
    public static final int user_already_invited_title = 0x7f0802d4;
    public static final int user_already_queued_for_random = 0x7f0802d5;
    public static final int username = 0x7f0802d6;
    public static final int username_can_only_contain = 0x7f0802d7;
    public static final int username_guest = 0x7f0802d8;
    public static final int username_is_taken = 0x7f0802d9;
    public static final int username_must_be_between_characters = 0x7f0802da;
    public static final int username_restrictions = 0x7f0802db;
    public static final int username_you = 0x7f0802dc;
    public static final int video_reward_title = 0x7f0802dd;
    public static final int waiting_for_XXX = 0x7f0802de;
    public static final int waiting_for_XXX_to_accept_your_invitation = 0x7f0802df;
    public static final int waiting_for_player_to_make_a_move = 0x7f0802e0;
    /**
     * Holds 0x7f080019, inside the low block just after signin_button_text_long's 0x7f080018 and
     * just before the com_ recommendation entry's 0x7f08001a, though it is listed near the end.
     * The entries around it stay consecutive, at 0x7f0802e0 and 0x7f0802e1.
     */
    public static final int wallet_buy_button_place_holder = 0x7f080019;
    public static final int we_recommend_setting_a_password = 0x7f0802e1;
    public static final int we_recommend_that_you_add_an_email_address = 0x7f0802e2;
    public static final int whats_wrong = 0x7f0802e3;
    public static final int yes = 0x7f0802e4;
    public static final int yes_leave_game = 0x7f0802e5;
    public static final int you_answered_question_correct = 0x7f0802e6;
    public static final int you_answered_questions_correct = 0x7f0802e7;
    public static final int you_can_only_resign_when_its_your_turn_etc = 0x7f0802e8;
    public static final int you_can_swap_max_N_questions = 0x7f0802e9;
    public static final int you_facebook_account_is_not_connected = 0x7f0802ea;
    public static final int you_have_a_premium_account = 0x7f0802eb;
    public static final int you_lost_against_PLAYER = 0x7f0802ec;
    public static final int you_lost_against_PLAYER_with_NN_vs_NN = 0x7f0802ed;
    public static final int you_must_set_a_password_to_logout = 0x7f0802ee;
    public static final int you_need_more_points_to_swap_more_questions = 0x7f0802ef;
    public static final int you_need_premium_to_play_this_board = 0x7f0802f0;
    public static final int you_need_premium_to_play_this_board_costs = 0x7f0802f1;
    public static final int you_need_premium_to_play_this_board_no_costs = 0x7f0802f2;
    public static final int you_resigned = 0x7f0802f3;
    public static final int you_won_against_PLAYER = 0x7f0802f4;
    public static final int you_won_against_PLAYER_with_NN_vs_NN = 0x7f0802f5;
    /**
     * Listed last but not the highest value. Its 0x7f0802f6, or 2131231478 in decimal, ends the
     * run, and seven entries listed earlier take 0x7f0802f7 to 0x7f0802fd. An entry added after
     * this line gains no value from its position; its value must be chosen so it clashes with none
     * already in use.
     */
    public static final int your_turn = 0x7f0802f6;
}
