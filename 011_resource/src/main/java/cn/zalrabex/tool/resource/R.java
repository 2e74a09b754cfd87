package cn.zalrabex.tool.resource;

public final class R {
	public static final class string {
		public static final int main_category_animal = 0x7f030000;
		public static final int main_category_cartoon = 0x7f030001;
		public static final int main_category_char = 0x7f030002;
		public static final int main_category_christmas = 0x7f030003;
		public static final int main_category_dinosaur = 0x7f030004;
		public static final int main_category_frog = 0x7f030005;
		public static final int main_category_monster = 0x7f030006;
		public static final int main_category_more = 0x7f030007;
		public static final int main_category_more_item_0 = 0x7f030008;
		public static final int main_category_more_item_1 = 0x7f030009;
		public static final int main_category_more_item_2 = 0x7f03000a;
		public static final int main_category_more_item_3 = 0x7f03000b;
		public static final int main_category_my_save = 0x7f03000c;
		public static final int main_category_new_year = 0x7f03000d;
		public static final int main_category_num = 0x7f03000e;
	}
	public static final class mipmap {
		public static final int main_category_item_animal=0x7f020000;
		public static final int main_category_item_cartoon=0x7f020001;
		public static final int main_category_item_char=0x7f020002;
		public static final int main_category_item_christmas=0x7f020003;
		public static final int main_category_item_dinosaur=0x7f020004;
		public static final int main_category_item_frog=0x7f020005;
		public static final int main_category_item_monster=0x7f020006;
		public static final int main_category_item_more=0x7f020007;
		public static final int main_category_item_my_save=0x7f020008;
		public static final int main_category_item_newyear=0x7f020009;
		public static final int main_category_item_num=0x7f02000a;
	}
	public static final class attr {

	}
	public static final class array {
		public static final int category_content = 0x7f040000;
		public static final int category_item_normal = 0x7f040001;
		public static final int category_titles = 0x7f040002;
	}
}
