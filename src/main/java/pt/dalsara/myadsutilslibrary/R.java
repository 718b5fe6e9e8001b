package pt.dalsara.myadsutilslibrary;

public final class R {
    private R() {}
    public static final class anim {
        public static final int fade_in=0x7f010010;
        public static final int fade_out=0x7f010011;
        public static final int slide_down=0x7f010012;
        public static final int slide_up=0x7f010013;
        public static final int to_dir_entra=0x7f010014;
        public static final int to_dir_sai=0x7f010015;
        public static final int to_esq_entra=0x7f010016;
        public static final int zoomin_alpha=0x7f010017;
        private anim() {}
    }
    public static final class drawable {
        public static final int _ic_menu_send=0x7f070007;
        public static final int _ic_menu_share=0x7f070008;
        public static final int _ic_more_apps=0x7f070009;
        public static final int _ic_rate=0x7f07000a;
        public static final int _ic_share_button=0x7f07000b;
        public static final int bg_options_account_triangle=0x7f070063;
        public static final int bg_options_popup=0x7f070064;
        public static final int bg_splash_scrren_gradient=0x7f070065;
        public static final int bg_splash_scrren_gradient_laranja=0x7f070066;
        public static final int bg_splash_scrren_gradient_verde=0x7f070067;
        public static final int bgd_edit_text=0x7f070068;
        public static final int bgd_rater=0x7f070069;
        public static final int btn_redondo=0x7f07006a;
        public static final int ic_close=0x7f07007e;
        public static final int ic_jm=0x7f070091;
        public static final int ic_jm_big=0x7f070092;
        public static final int ic_options_close=0x7f07009e;
        public static final int ic_options_open=0x7f07009f;
        public static final int ic_settings=0x7f0700a9;
        public static final int ic_settings_2=0x7f0700aa;
        public static final int selector_my_options=0x7f0700cd;
        private drawable() {}
    }
    public static final class id {
        public static final int bt_0stars=0x7f08002a;
        public static final int bt_5stars=0x7f08002b;
        public static final int bt_close=0x7f08002d;
        public static final int bt_feedback=0x7f08002f;
        public static final int bt_ja_rated=0x7f080030;
        public static final int bt_keep=0x7f080031;
        public static final int bt_ok=0x7f080032;
        public static final int bt_othes_apps=0x7f080033;
        public static final int ed_feedback=0x7f080051;
        public static final int global_action_rate_this_app=0x7f080064;
        public static final int global_action_share_this_app=0x7f080065;
        public static final int ib_close=0x7f08006e;
        public static final int iv_app_icon=0x7f08007c;
        public static final int iv_arrow=0x7f08007d;
        public static final int iv_icon=0x7f080081;
        public static final int iv_icon_jm=0x7f080082;
        public static final int linearLayout=0x7f08008a;
        public static final int linearLayout2=0x7f08008c;
        public static final int ll_admob=0x7f080094;
        public static final int ll_content=0x7f080095;
        public static final int ll_content_title=0x7f080096;
        public static final int ll_line=0x7f080099;
        public static final int ll_slide_arrow=0x7f08009a;
        public static final int ratingBar=0x7f0800be;
        public static final int rl_bg=0x7f0800c4;
        public static final int tv_app_name=0x7f080112;
        public static final int tv_descricao=0x7f080113;
        public static final int tv_jet=0x7f080114;
        public static final int tv_mob=0x7f080115;
        public static final int tv_name=0x7f080116;
        public static final int tv_sub_title_rate=0x7f080119;
        public static final int tv_title_rate=0x7f08011a;
        public static final int tv_titulo=0x7f08011b;
        private id() {}
    }
    public static final class layout {
        public static final int activity_splash=0x7f0b001e;
        public static final int dialog_exit_rate=0x7f0b0035;
        public static final int dialog_exit_sure=0x7f0b0036;
        public static final int dialog_feedback_rate=0x7f0b0038;
        public static final int dialog_justifica_premio=0x7f0b0039;
        public static final int dialog_options_rate=0x7f0b003a;
        public static final int item_divider_layout=0x7f0b003f;
        public static final int popup_body_to_options=0x7f0b0049;
        public static final int popup_item_options=0x7f0b004a;
        private layout() {}
    }
    public static final class menu {
        public static final int global_menu_rate=0x7f0c0000;
        public static final int global_menu_share=0x7f0c0001;
        private menu() {}
    }
    public static final class string {
        public static final int calculadora=0x7f0e002b;
        public static final int email_subject=0x7f0e0032;
        public static final int enviar_sugestao=0x7f0e0033;
        public static final int exit_close=0x7f0e0034;
        public static final int exit_keep=0x7f0e0035;
        public static final int exit_question=0x7f0e0036;
        public static final int global_menu_rate=0x7f0e003d;
        public static final int global_menu_share=0x7f0e003e;
        public static final int later=0x7f0e0044;
        public static final int mais_info=0x7f0e0045;
        public static final int message=0x7f0e0046;
        public static final int more_apps=0x7f0e0047;
        public static final int my_email=0x7f0e0049;
        public static final int no_thanks=0x7f0e004a;
        public static final int rate_0stars=0x7f0e0055;
        public static final int rate_5stars=0x7f0e0056;
        public static final int rate_close=0x7f0e0057;
        public static final int rate_ja_rated=0x7f0e0058;
        public static final int rate_now=0x7f0e0059;
        public static final int rate_othes_apps=0x7f0e005a;
        public static final int rate_send_feedback=0x7f0e005b;
        public static final int rate_sub_title=0x7f0e005c;
        public static final int rate_sub_title_feedback=0x7f0e005d;
        public static final int rate_submite=0x7f0e005e;
        public static final int rate_title=0x7f0e005f;
        public static final int rate_title_feedback=0x7f0e0060;
        public static final int settings=0x7f0e006a;
        public static final int share=0x7f0e006d;
        public static final int share_app=0x7f0e006e;
        public static final int title=0x7f0e0073;
        private string() {}
    }
    public static final class style {
        public static final int animationPopupWindow=0x7f0f0218;
        private style() {}
    }
}
