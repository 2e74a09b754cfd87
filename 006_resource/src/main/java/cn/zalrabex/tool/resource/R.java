package cn.zalrabex.tool.resource;

public final class R {
    /**
     * Image resource ids: main_num_preview_N is the preview image of category N,
     * main_num_prompt_N_M is the M-th prompt image of category N.
     */
    static public final class mipmap {
        static public final int main_num_preview_0 = 2130837504;
        static public final int main_num_preview_1 = 2130837505;
        static public final int main_num_preview_2 = 2130837506;
        static public final int main_num_preview_3 = 2130837507;
        static public final int main_num_preview_4 = 2130837508;
        static public final int main_num_preview_5 = 2130837509;
        static public final int main_num_preview_6 = 2130837510;
        static public final int main_num_preview_7 = 2130837511;
        static public final int main_num_preview_8 = 2130837512;

        static public final int main_num_prompt_0_0 = 2130837513;
        static public final int main_num_prompt_0_1 = 2130837514;
        static public final int main_num_prompt_0_2 = 2130837515;
        static public final int main_num_prompt_0_3 = 2130837516;
        static public final int main_num_prompt_0_4 = 2130837517;
        static public final int main_num_prompt_0_5 = 2130837518;
        static public final int main_num_prompt_0_6 = 2130837519;

        static public final int main_num_prompt_1_0 = 2130837520;
        static public final int main_num_prompt_1_1 = 2130837521;
        static public final int main_num_prompt_1_2 = 2130837522;
        static public final int main_num_prompt_1_3 = 2130837523;
        static public final int main_num_prompt_1_4 = 2130837524;
        static public final int main_num_prompt_1_5 = 2130837525;

        static public final int main_num_prompt_2_0 = 2130837526;
        static public final int main_num_prompt_2_1 = 2130837527;
        static public final int main_num_prompt_2_2 = 2130837528;
        static public final int main_num_prompt_2_3 = 2130837529;
        static public final int main_num_prompt_2_4 = 2130837530;
        static public final int main_num_prompt_2_5 = 2130837531;

        static public final int main_num_prompt_3_0 = 2130837532;
        static public final int main_num_prompt_3_1 = 2130837533;
        static public final int main_num_prompt_3_2 = 2130837534;
        static public final int main_num_prompt_3_3 = 2130837535;
        static public final int main_num_prompt_3_4 = 2130837536;
        static public final int main_num_prompt_3_5 = 2130837537;
        static public final int main_num_prompt_3_6 = 2130837538;

        static public final int main_num_prompt_4_0 = 2130837539;
        static public final int main_num_prompt_4_1 = 2130837540;
        static public final int main_num_prompt_4_2 = 2130837541;
        static public final int main_num_prompt_4_3 = 2130837542;
        static public final int main_num_prompt_4_4 = 2130837543;
        static public final int main_num_prompt_4_5 = 2130837544;
        static public final int main_num_prompt_4_6 = 2130837545;

        static public final int main_num_prompt_5_0 = 2130837546;
        static public final int main_num_prompt_5_1 = 2130837547;
        static public final int main_num_prompt_5_2 = 2130837548;
        static public final int main_num_prompt_5_3 = 2130837549;
        static public final int main_num_prompt_5_4 = 2130837550;
        static public final int main_num_prompt_5_5 = 2130837551;
        static public final int main_num_prompt_5_6 = 2130837552;
        static public final int main_num_prompt_5_7 = 2130837553;
        static public final int main_num_prompt_5_8 = 2130837554;

        static public final int main_num_prompt_6_0 = 2130837555;
        static public final int main_num_prompt_6_1 = 2130837556;
        static public final int main_num_prompt_6_2 = 2130837557;
        static public final int main_num_prompt_6_3 = 2130837558;
        static public final int main_num_prompt_6_4 = 2130837559;
        static public final int main_num_prompt_6_5 = 2130837560;
        static public final int main_num_prompt_6_6 = 2130837561;
        static public final int main_num_prompt_6_7 = 2130837562;

        static public final int main_num_prompt_7_0 = 2130837563;
        static public final int main_num_prompt_7_1 = 2130837564;
        static public final int main_num_prompt_7_2 = 2130837565;
        static public final int main_num_prompt_7_3 = 2130837566;
        static public final int main_num_prompt_7_4 = 2130837567;
        static public final int main_num_prompt_7_5 = 2130837568;

        static public final int main_num_prompt_8_0 = 2130837569;
        static public final int main_num_prompt_8_1 = 2130837570;
        static public final int main_num_prompt_8_2 = 2130837571;
        static public final int main_num_prompt_8_3 = 2130837572;
        static public final int main_num_prompt_8_4 = 2130837573;
        static public final int main_num_prompt_8_5 = 2130837574;
        static public final int main_num_prompt_8_6 = 2130837575;

    }

    static public final class attr {

    }

    /**
     * Array resource ids: category_list holds the categories, category_list_N the items of category N.
     */
    static public final class array {
        static public final int category_list = 2130903040;
        static public final int category_list_0 = 2130903041;
        static public final int category_list_1 = 2130903042;
        static public final int category_list_2 = 2130903043;
        static public final int category_list_3 = 2130903044;
        static public final int category_list_4 = 2130903045;
        static public final int category_list_5 = 2130903046;
        static public final int category_list_6 = 2130903047;
        static public final int category_list_7 = 2130903048;
        static public final int category_list_8 = 2130903049;
    }
}
