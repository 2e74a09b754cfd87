package cn.zalrabex.paybase;

public final class R {
	public static final class string {
		public static final int pay_faild;
		public static final int pay_succeed;
		public static final int paytype_choice = 2131230821;

		static {
			pay_faild = 2131230819;
			pay_succeed = 2131230820;
		}
	}
}
