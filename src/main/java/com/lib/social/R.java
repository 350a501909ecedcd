package com.lib.social;

public final class R {
    private R() {}

    public static final class id_2 {
        public static final int bt_cancel=2131230879;
        public static final int layout_auth_title=2131231575;
        public static final int selected_view=2131232262;
        public static final int txt_auth_title=2131232796;
        public static final int web_view=2131232884;

        private id_2() {}
    }
    public static final class layout {
        public static final int social_layout=2131362405;

        private layout() {}
    }
    public static final class string {
        public static final int bt_cancel=2131558489;
        public static final int bt_comfirm=2131558490;
        public static final int tip_auth_denied=2131559539;
        public static final int tip_autho_canceled=2131559540;
        public static final int tip_autho_failed_to_try=2131559541;
        public static final int tip_autho_succeed=2131559542;
        public static final int tip_get_user_info_failed=2131559586;
        public static final int tip_pay_canceled=2131559634;
        public static final int tip_pay_failed=2131559636;
        public static final int tip_pay_succeed=2131559642;
        public static final int tip_paying=2131559643;
        public static final int tip_repay=2131559649;
        public static final int tip_shangpin=2131559658;
        public static final int tip_shangpin_2=2131559659;
        public static final int tip_shangpin_3=2131559660;
        public static final int tip_share_failed=2131559661;
        public static final int tip_share_succeed=2131559662;
        public static final int tip_title=2131559665;
        public static final int tip_user_canceled=2131559669;
        public static final int title_auth_isLoading=2131559736;
        public static final int title_auth_sina_weibo=2131559737;
        public static final int title_auth_tencent_QQ=2131559738;
        public static final int title_auth_tencent_weibo=2131559739;

        private string() {}
    }
}
