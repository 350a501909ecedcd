package com.lib.social;

public final class R {
	
	public static final class layout {
		public static final int social_layout=2130903526;
	}

	public static final class id {
		public static final int layout_auth_title=2131429080;
		public static final int txt_auth_title=2131429082;
		public static final int bt_cancel=2131429081;
		public static final int web_view=2131429083;
		
		public static final int selected_view=2131427330;
	}

    public static final class string {
        public static final int tip_autho_failed_to_try = 2131230897;
        public static final int tip_autho_succeed = 2131230898;
        public static final int tip_autho_canceled = 2131230899;
        public static final int tip_get_user_info_failed = 2131230900;
    	
        public static final int title_auth_sina_weibo = 2131230901;
        public static final int title_auth_tencent_weibo = 2131230902;
        public static final int title_auth_tencent_QQ = 2131230903;
        public static final int title_auth_isLoading = 2131230904;
        public static final int tip_title = 2131230905;
        public static final int tip_paying = 2131230906;
        public static final int tip_pay_failed = 2131230907;
        public static final int tip_repay = 2131230908;
        public static final int tip_pay_succeed = 2131230909;
        public static final int tip_pay_canceled = 2131230910;
        public static final int bt_comfirm = 2131230911;
        public static final int bt_cancel = 2131230912;
        public static final int tip_share_failed = 2131230913;
        public static final int tip_share_succeed = 2131230914;
        public static final int tip_user_canceled = 2131230915;
        public static final int tip_auth_denied = 2131230916;
        
        public static final int tip_shangpin = 2131230917;
        public static final int tip_shangpin_2 = 2131230918;
        public static final int tip_shangpin_3 = 2131230919;
    }

}
