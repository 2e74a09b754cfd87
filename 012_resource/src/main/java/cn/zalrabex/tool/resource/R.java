package cn.zalrabex.tool.resource;

/**
 * 引用Resource资源类
 */
public final class R {
    
    public static final class attr {
        
    }
    /**
	 * Mipmap资源
	 */
	public static final class mipmap {
		/**
		 * 预览图
		 */
		public static final int main_char_preview_0 = 0x7F020000;
		public static final int main_char_preview_1 = 0x7F020001;
		public static final int main_char_preview_10 = 0x7F020002;
		public static final int main_char_preview_11 = 0x7F020003;
		public static final int main_char_preview_12 = 0x7F020004;
		public static final int main_char_preview_13 = 0x7F020005;
		public static final int main_char_preview_14 = 0x7F020006;
		public static final int main_char_preview_15 = 0x7F020007;
		public static final int main_char_preview_16 = 0x7F020008;
		public static final int main_char_preview_17 = 0x7F020009;
		public static final int main_char_preview_18 = 0x7F02000A;
		public static final int main_char_preview_19 = 0x7F02000B;
		public static final int main_char_preview_2 = 0x7F02000C;
		public static final int main_char_preview_20 = 0x7F02000D;
		public static final int main_char_preview_21 = 0x7F02000E;
		public static final int main_char_preview_22 = 0x7F02000F;
		public static final int main_char_preview_23 = 0x7F020010;
		public static final int main_char_preview_24 = 0x7F020011;
		public static final int main_char_preview_25 = 0x7F020012;
		public static final int main_char_preview_3 = 0x7F020013;
		public static final int main_char_preview_4 = 0x7F020014;
		public static final int main_char_preview_5 = 0x7F020015;
		public static final int main_char_preview_6 = 0x7F020016;
		public static final int main_char_preview_7 = 0x7F020017;
		public static final int main_char_preview_8 = 0x7F020018;
		public static final int main_char_preview_9 = 0x7F020019;
        /**
         * 提示图
         */
		public static final int main_char_prompt_0_0 = 0x7F02001A;
		public static final int main_char_prompt_0_1 = 0x7F02001B;
		public static final int main_char_prompt_0_2 = 0x7F02001C;
		public static final int main_char_prompt_0_3 = 0x7F02001D;
		public static final int main_char_prompt_0_4 = 0x7F02001E;
		public static final int main_char_prompt_0_5 = 0x7F02001F;
		public static final int main_char_prompt_10_0 = 0x7F020020;
		public static final int main_char_prompt_10_1 = 0x7F020021;
		public static final int main_char_prompt_10_2 = 0x7F020022;
		public static final int main_char_prompt_10_3 = 0x7F020023;
		public static final int main_char_prompt_10_4 = 0x7F020024;
		public static final int main_char_prompt_10_5 = 0x7F020025;
		public static final int main_char_prompt_11_0 = 0x7F020026;
		public static final int main_char_prompt_11_1 = 0x7F020027;
		public static final int main_char_prompt_11_2 = 0x7F020028;
		public static final int main_char_prompt_11_3 = 0x7F020029;
		public static final int main_char_prompt_11_4 = 0x7F02002A;
		public static final int main_char_prompt_11_5 = 0x7F02002B;
		public static final int main_char_prompt_12_0 = 0x7F02002C;
		public static final int main_char_prompt_12_1 = 0x7F02002D;
		public static final int main_char_prompt_12_2 = 0x7F02002E;
		public static final int main_char_prompt_12_3 = 0x7F02002F;
		public static final int main_char_prompt_12_4 = 0x7F020030;
		public static final int main_char_prompt_12_5 = 0x7F020031;
		public static final int main_char_prompt_13_0 = 0x7F020032;
		public static final int main_char_prompt_13_1 = 0x7F020033;
		public static final int main_char_prompt_13_2 = 0x7F020034;
		public static final int main_char_prompt_13_3 = 0x7F020035;
		public static final int main_char_prompt_13_4 = 0x7F020036;
		public static final int main_char_prompt_14_0 = 0x7F020037;
		public static final int main_char_prompt_14_1 = 0x7F020038;
		public static final int main_char_prompt_14_2 = 0x7F020039;
		public static final int main_char_prompt_14_3 = 0x7F02003A;
		public static final int main_char_prompt_14_4 = 0x7F02003B;
		public static final int main_char_prompt_14_5 = 0x7F02003C;
		public static final int main_char_prompt_14_6 = 0x7F02003D;
		public static final int main_char_prompt_15_0 = 0x7F02003E;
		public static final int main_char_prompt_15_1 = 0x7F02003F;
		public static final int main_char_prompt_15_2 = 0x7F020040;
		public static final int main_char_prompt_15_3 = 0x7F020041;
		public static final int main_char_prompt_15_4 = 0x7F020042;
		public static final int main_char_prompt_15_5 = 0x7F020043;
		public static final int main_char_prompt_16_0 = 0x7F020044;
		public static final int main_char_prompt_16_1 = 0x7F020045;
		public static final int main_char_prompt_16_2 = 0x7F020046;
		public static final int main_char_prompt_16_3 = 0x7F020047;
		public static final int main_char_prompt_16_4 = 0x7F020048;
		public static final int main_char_prompt_16_5 = 0x7F020049;
		public static final int main_char_prompt_16_6 = 0x7F02004A;
		public static final int main_char_prompt_16_7 = 0x7F02004B;
		public static final int main_char_prompt_16_8 = 0x7F02004C;
		public static final int main_char_prompt_17_0 = 0x7F02004D;
		public static final int main_char_prompt_17_1 = 0x7F02004E;
		public static final int main_char_prompt_17_2 = 0x7F02004F;
		public static final int main_char_prompt_17_3 = 0x7F020050;
		public static final int main_char_prompt_17_4 = 0x7F020051;
		public static final int main_char_prompt_17_5 = 0x7F020052;
		public static final int main_char_prompt_17_6 = 0x7F020053;
		public static final int main_char_prompt_18_0 = 0x7F020054;
		public static final int main_char_prompt_18_1 = 0x7F020055;
		public static final int main_char_prompt_18_2 = 0x7F020056;
		public static final int main_char_prompt_18_3 = 0x7F020057;
		public static final int main_char_prompt_18_4 = 0x7F020058;
		public static final int main_char_prompt_18_5 = 0x7F020059;
		public static final int main_char_prompt_19_0 = 0x7F02005A;
		public static final int main_char_prompt_19_1 = 0x7F02005B;
		public static final int main_char_prompt_19_2 = 0x7F02005C;
		public static final int main_char_prompt_19_3 = 0x7F02005D;
		public static final int main_char_prompt_19_4 = 0x7F02005E;
		public static final int main_char_prompt_19_5 = 0x7F02005F;
		public static final int main_char_prompt_19_6 = 0x7F020060;
		public static final int main_char_prompt_1_0 = 0x7F020061;
		public static final int main_char_prompt_1_1 = 0x7F020062;
		public static final int main_char_prompt_1_2 = 0x7F020063;
		public static final int main_char_prompt_1_3 = 0x7F020064;
		public static final int main_char_prompt_1_4 = 0x7F020065;
		public static final int main_char_prompt_1_5 = 0x7F020066;
		public static final int main_char_prompt_1_6 = 0x7F020067;
		public static final int main_char_prompt_20_0 = 0x7F020068;
		public static final int main_char_prompt_20_1 = 0x7F020069;
		public static final int main_char_prompt_20_2 = 0x7F02006A;
		public static final int main_char_prompt_20_3 = 0x7F02006B;
		public static final int main_char_prompt_20_4 = 0x7F02006C;
		public static final int main_char_prompt_20_5 = 0x7F02006D;
		public static final int main_char_prompt_20_6 = 0x7F02006E;
		public static final int main_char_prompt_21_0 = 0x7F02006F;
		public static final int main_char_prompt_21_1 = 0x7F020070;
		public static final int main_char_prompt_21_2 = 0x7F020071;
		public static final int main_char_prompt_21_3 = 0x7F020072;
		public static final int main_char_prompt_21_4 = 0x7F020073;
		public static final int main_char_prompt_21_5 = 0x7F020074;
		public static final int main_char_prompt_21_6 = 0x7F020075;
		public static final int main_char_prompt_21_7 = 0x7F020076;
		public static final int main_char_prompt_22_0 = 0x7F020077;
		public static final int main_char_prompt_22_1 = 0x7F020078;
		public static final int main_char_prompt_22_2 = 0x7F020079;
		public static final int main_char_prompt_22_3 = 0x7F02007A;
		public static final int main_char_prompt_22_4 = 0x7F02007B;
		public static final int main_char_prompt_22_5 = 0x7F02007C;
		public static final int main_char_prompt_23_0 = 0x7F02007D;
		public static final int main_char_prompt_23_1 = 0x7F02007E;
		public static final int main_char_prompt_23_10 = 0x7F02007F;
		public static final int main_char_prompt_23_11 = 0x7F020080;
		public static final int main_char_prompt_23_2 = 0x7F020081;
		public static final int main_char_prompt_23_3 = 0x7F020082;
		public static final int main_char_prompt_23_4 = 0x7F020083;
		public static final int main_char_prompt_23_5 = 0x7F020084;
		public static final int main_char_prompt_23_6 = 0x7F020085;
		public static final int main_char_prompt_23_7 = 0x7F020086;
		public static final int main_char_prompt_23_8 = 0x7F020087;
		public static final int main_char_prompt_23_9 = 0x7F020088;
		public static final int main_char_prompt_24_0 = 0x7F020089;
		public static final int main_char_prompt_24_1 = 0x7F02008A;
		public static final int main_char_prompt_24_2 = 0x7F02008B;
		public static final int main_char_prompt_24_3 = 0x7F02008C;
		public static final int main_char_prompt_24_4 = 0x7F02008D;
		public static final int main_char_prompt_24_5 = 0x7F02008E;
		public static final int main_char_prompt_24_6 = 0x7F02008F;
		public static final int main_char_prompt_25_0 = 0x7F020090;
		public static final int main_char_prompt_25_1 = 0x7F020091;
		public static final int main_char_prompt_25_2 = 0x7F020092;
		public static final int main_char_prompt_25_3 = 0x7F020093;
		public static final int main_char_prompt_25_4 = 0x7F020094;
		public static final int main_char_prompt_25_5 = 0x7F020095;
		public static final int main_char_prompt_25_6 = 0x7F020096;
		public static final int main_char_prompt_25_7 = 0x7F020097;
		public static final int main_char_prompt_2_0 = 0x7F020098;
		public static final int main_char_prompt_2_1 = 0x7F020099;
		public static final int main_char_prompt_2_2 = 0x7F02009A;
		public static final int main_char_prompt_2_3 = 0x7F02009B;
		public static final int main_char_prompt_2_4 = 0x7F02009C;
		public static final int main_char_prompt_2_5 = 0x7F02009D;
		public static final int main_char_prompt_3_0 = 0x7F02009E;
		public static final int main_char_prompt_3_1 = 0x7F02009F;
		public static final int main_char_prompt_3_2 = 0x7F0200A0;
		public static final int main_char_prompt_3_3 = 0x7F0200A1;
		public static final int main_char_prompt_3_4 = 0x7F0200A2;
		public static final int main_char_prompt_3_5 = 0x7F0200A3;
		public static final int main_char_prompt_4_0 = 0x7F0200A4;
		public static final int main_char_prompt_4_1 = 0x7F0200A5;
		public static final int main_char_prompt_4_2 = 0x7F0200A6;
		public static final int main_char_prompt_4_3 = 0x7F0200A7;
		public static final int main_char_prompt_4_4 = 0x7F0200A8;
		public static final int main_char_prompt_4_5 = 0x7F0200A9;
		public static final int main_char_prompt_5_0 = 0x7F0200AA;
		public static final int main_char_prompt_5_1 = 0x7F0200AB;
		public static final int main_char_prompt_5_2 = 0x7F0200AC;
		public static final int main_char_prompt_5_3 = 0x7F0200AD;
		public static final int main_char_prompt_5_4 = 0x7F0200AE;
		public static final int main_char_prompt_5_5 = 0x7F0200AF;
		public static final int main_char_prompt_6_0 = 0x7F0200B0;
		public static final int main_char_prompt_6_1 = 0x7F0200B1;
		public static final int main_char_prompt_6_2 = 0x7F0200B2;
		public static final int main_char_prompt_6_3 = 0x7F0200B3;
		public static final int main_char_prompt_6_4 = 0x7F0200B4;
		public static final int main_char_prompt_6_5 = 0x7F0200B5;
		public static final int main_char_prompt_7_0 = 0x7F0200B6;
		public static final int main_char_prompt_7_1 = 0x7F0200B7;
		public static final int main_char_prompt_7_2 = 0x7F0200B8;
		public static final int main_char_prompt_7_3 = 0x7F0200B9;
		public static final int main_char_prompt_7_4 = 0x7F0200BA;
		public static final int main_char_prompt_7_5 = 0x7F0200BB;
		public static final int main_char_prompt_8_0 = 0x7F0200BC;
		public static final int main_char_prompt_8_1 = 0x7F0200BD;
		public static final int main_char_prompt_8_2 = 0x7F0200BE;
		public static final int main_char_prompt_8_3 = 0x7F0200BF;
		public static final int main_char_prompt_8_4 = 0x7F0200C0;
		public static final int main_char_prompt_8_5 = 0x7F0200C1;
		public static final int main_char_prompt_8_6 = 0x7F0200C2;
		public static final int main_char_prompt_9_0 = 0x7F0200C3;
		public static final int main_char_prompt_9_1 = 0x7F0200C4;
		public static final int main_char_prompt_9_2 = 0x7F0200C5;
		public static final int main_char_prompt_9_3 = 0x7F0200C6;
		public static final int main_char_prompt_9_4 = 0x7F0200C7;
		public static final int main_char_prompt_9_5 = 0x7F0200C8;
	}

    
	/**
	 * Array资源
	 */
	public static final class array {
		/**
		 * 分类列表
		 */
	    public static final int category_list = 0x7F030000;
	    public static final int category_list_0 = 0x7F030001;
        public static final int category_list_1 = 0x7F030002;
        public static final int category_list_10 = 0x7F030003;
        public static final int category_list_11 = 0x7F030004;
        public static final int category_list_12 = 0x7F030005;
        public static final int category_list_13 = 0x7F030006;
        public static final int category_list_14 = 0x7F030007;
        public static final int category_list_15 = 0x7F030008;
        public static final int category_list_16 = 0x7F030009;
        public static final int category_list_17 = 0x7F03000A;
        public static final int category_list_18 = 0x7F03000B;
        public static final int category_list_19 = 0x7F03000C;
        public static final int category_list_2 = 0x7F03000D;
        public static final int category_list_20 = 0x7F03000E;
        public static final int category_list_21 = 0x7F03000F;
        public static final int category_list_22 = 0x7F030010;
        public static final int category_list_23 = 0x7F030011;
        public static final int category_list_24 = 0x7F030012;
        public static final int category_list_25 = 0x7F030013;
        public static final int category_list_3 = 0x7F030014;
        public static final int category_list_4 = 0x7F030015;
        public static final int category_list_5 = 0x7F030016;
        public static final int category_list_6 = 0x7F030017;
        public static final int category_list_7 = 0x7F030018;
        public static final int category_list_8 = 0x7F030019;
        public static final int category_list_9 = 0x7F03001A;
	}
	

}
