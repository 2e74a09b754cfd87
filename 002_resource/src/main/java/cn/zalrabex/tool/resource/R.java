package cn.zalrabex.tool.resource;

public final class R
{
    public static final class mipmap
    {
        public static final int main_cartoon_preview_0 = 2130837504;
        public static final int main_cartoon_preview_1 = 2130837505;
        public static final int main_cartoon_preview_2 = 2130837506;
        public static final int main_cartoon_preview_3 = 2130837507;
        public static final int main_cartoon_preview_4 = 2130837508;
        public static final int main_cartoon_preview_5 = 2130837509;
        public static final int main_cartoon_preview_6 = 2130837510;
        public static final int main_cartoon_preview_7 = 2130837511;
        public static final int main_cartoon_preview_8 = 2130837512;
        public static final int main_cartoon_preview_9 = 2130837513;

        public static final int main_cartoon_prompt_0_0 = 2130837514;
        public static final int main_cartoon_prompt_0_1 = 2130837515;
        public static final int main_cartoon_prompt_0_2 = 2130837522;
        public static final int main_cartoon_prompt_0_3 = 2130837523;
        public static final int main_cartoon_prompt_0_4 = 2130837524;
        public static final int main_cartoon_prompt_0_5 = 2130837525;
        public static final int main_cartoon_prompt_0_6 = 2130837526;
        public static final int main_cartoon_prompt_0_7 = 2130837527;
        public static final int main_cartoon_prompt_0_8 = 2130837528;
        public static final int main_cartoon_prompt_0_9 = 2130837529;
        public static final int main_cartoon_prompt_0_10 = 2130837516;
        public static final int main_cartoon_prompt_0_11 = 2130837517;
        public static final int main_cartoon_prompt_0_12 = 2130837518;
        public static final int main_cartoon_prompt_0_13 = 2130837519;
        public static final int main_cartoon_prompt_0_14 = 2130837520;
        public static final int main_cartoon_prompt_0_15 = 2130837521;

        public static final int main_cartoon_prompt_1_0 = 2130837530;
        public static final int main_cartoon_prompt_1_1 = 2130837531;
        public static final int main_cartoon_prompt_1_2 = 2130837537;
        public static final int main_cartoon_prompt_1_3 = 2130837538;
        public static final int main_cartoon_prompt_1_4 = 2130837539;
        public static final int main_cartoon_prompt_1_5 = 2130837540;
        public static final int main_cartoon_prompt_1_6 = 2130837541;
        public static final int main_cartoon_prompt_1_7 = 2130837542;
        public static final int main_cartoon_prompt_1_8 = 2130837543;
        public static final int main_cartoon_prompt_1_9 = 2130837544;
        public static final int main_cartoon_prompt_1_10 = 2130837532;
        public static final int main_cartoon_prompt_1_11 = 2130837533;
        public static final int main_cartoon_prompt_1_12 = 2130837534;
        public static final int main_cartoon_prompt_1_13 = 2130837535;
        public static final int main_cartoon_prompt_1_14 = 2130837536;

        public static final int main_cartoon_prompt_2_0 = 2130837545;
        public static final int main_cartoon_prompt_2_1 = 2130837546;
        public static final int main_cartoon_prompt_2_2 = 2130837547;
        public static final int main_cartoon_prompt_2_3 = 2130837548;
        public static final int main_cartoon_prompt_2_4 = 2130837549;
        public static final int main_cartoon_prompt_2_5 = 2130837550;
        public static final int main_cartoon_prompt_2_6 = 2130837551;
        public static final int main_cartoon_prompt_2_7 = 2130837552;
        public static final int main_cartoon_prompt_2_8 = 2130837553;
        public static final int main_cartoon_prompt_2_9 = 2130837554;

        public static final int main_cartoon_prompt_3_0 = 2130837555;
        public static final int main_cartoon_prompt_3_1 = 2130837556;
        public static final int main_cartoon_prompt_3_2 = 2130837560;
        public static final int main_cartoon_prompt_3_3 = 2130837561;
        public static final int main_cartoon_prompt_3_4 = 2130837562;
        public static final int main_cartoon_prompt_3_5 = 2130837563;
        public static final int main_cartoon_prompt_3_6 = 2130837564;
        public static final int main_cartoon_prompt_3_7 = 2130837565;
        public static final int main_cartoon_prompt_3_8 = 2130837566;
        public static final int main_cartoon_prompt_3_9 = 2130837567;
        public static final int main_cartoon_prompt_3_10 = 2130837557;
        public static final int main_cartoon_prompt_3_11 = 2130837558;
        public static final int main_cartoon_prompt_3_12 = 2130837559;

        public static final int main_cartoon_prompt_4_0 = 2130837568;
        public static final int main_cartoon_prompt_4_1 = 2130837569;
        public static final int main_cartoon_prompt_4_2 = 2130837570;
        public static final int main_cartoon_prompt_4_3 = 2130837571;
        public static final int main_cartoon_prompt_4_4 = 2130837572;
        public static final int main_cartoon_prompt_4_5 = 2130837573;
        public static final int main_cartoon_prompt_4_6 = 2130837574;
        public static final int main_cartoon_prompt_4_7 = 2130837575;

        public static final int main_cartoon_prompt_5_0 = 2130837576;
        public static final int main_cartoon_prompt_5_1 = 2130837577;
        public static final int main_cartoon_prompt_5_2 = 2130837578;
        public static final int main_cartoon_prompt_5_3 = 2130837579;
        public static final int main_cartoon_prompt_5_4 = 2130837580;
        public static final int main_cartoon_prompt_5_5 = 2130837581;
        public static final int main_cartoon_prompt_5_6 = 2130837582;
        public static final int main_cartoon_prompt_5_7 = 2130837583;
        public static final int main_cartoon_prompt_5_8 = 2130837584;

        public static final int main_cartoon_prompt_6_0 = 2130837585;
        public static final int main_cartoon_prompt_6_1 = 2130837586;
        public static final int main_cartoon_prompt_6_2 = 2130837588;
        public static final int main_cartoon_prompt_6_3 = 2130837589;
        public static final int main_cartoon_prompt_6_4 = 2130837590;
        public static final int main_cartoon_prompt_6_5 = 2130837591;
        public static final int main_cartoon_prompt_6_6 = 2130837592;
        public static final int main_cartoon_prompt_6_7 = 2130837593;
        public static final int main_cartoon_prompt_6_8 = 2130837594;
        public static final int main_cartoon_prompt_6_9 = 2130837595;
        public static final int main_cartoon_prompt_6_10 = 2130837587;

        public static final int main_cartoon_prompt_7_0 = 2130837596;
        public static final int main_cartoon_prompt_7_1 = 2130837597;
        public static final int main_cartoon_prompt_7_2 = 2130837600;
        public static final int main_cartoon_prompt_7_3 = 2130837601;
        public static final int main_cartoon_prompt_7_4 = 2130837602;
        public static final int main_cartoon_prompt_7_5 = 2130837603;
        public static final int main_cartoon_prompt_7_6 = 2130837604;
        public static final int main_cartoon_prompt_7_7 = 2130837605;
        public static final int main_cartoon_prompt_7_8 = 2130837606;
        public static final int main_cartoon_prompt_7_9 = 2130837607;
        public static final int main_cartoon_prompt_7_10 = 2130837598;
        public static final int main_cartoon_prompt_7_11 = 2130837599;

        public static final int main_cartoon_prompt_8_0 = 2130837608;
        public static final int main_cartoon_prompt_8_1 = 2130837609;
        public static final int main_cartoon_prompt_8_2 = 2130837616;
        public static final int main_cartoon_prompt_8_3 = 2130837617;
        public static final int main_cartoon_prompt_8_4 = 2130837618;
        public static final int main_cartoon_prompt_8_5 = 2130837619;
        public static final int main_cartoon_prompt_8_6 = 2130837620;
        public static final int main_cartoon_prompt_8_7 = 2130837621;
        public static final int main_cartoon_prompt_8_8 = 2130837622;
        public static final int main_cartoon_prompt_8_9 = 2130837623;
        public static final int main_cartoon_prompt_8_10 = 2130837610;
        public static final int main_cartoon_prompt_8_11 = 2130837611;
        public static final int main_cartoon_prompt_8_12 = 2130837612;
        public static final int main_cartoon_prompt_8_13 = 2130837613;
        public static final int main_cartoon_prompt_8_14 = 2130837614;
        public static final int main_cartoon_prompt_8_15 = 2130837615;

        public static final int main_cartoon_prompt_9_0 = 2130837624;
        public static final int main_cartoon_prompt_9_1 = 2130837625;
        public static final int main_cartoon_prompt_9_2 = 2130837633;
        public static final int main_cartoon_prompt_9_3 = 2130837634;
        public static final int main_cartoon_prompt_9_4 = 2130837635;
        public static final int main_cartoon_prompt_9_5 = 2130837636;
        public static final int main_cartoon_prompt_9_6 = 2130837637;
        public static final int main_cartoon_prompt_9_7 = 2130837638;
        public static final int main_cartoon_prompt_9_8 = 2130837639;
        public static final int main_cartoon_prompt_9_9 = 2130837640;
        public static final int main_cartoon_prompt_9_10 = 2130837626;
        public static final int main_cartoon_prompt_9_11 = 2130837627;
        public static final int main_cartoon_prompt_9_12 = 2130837628;
        public static final int main_cartoon_prompt_9_13 = 2130837629;
        public static final int main_cartoon_prompt_9_14 = 2130837630;
        public static final int main_cartoon_prompt_9_15 = 2130837631;
        public static final int main_cartoon_prompt_9_16 = 2130837632;

    }

    public static final class attr
    {
    }

    public static final class array
    {
        public static final int category_list = 2130903040;
        public static final int category_list_0 = 2130903041;
        public static final int category_list_1 = 2130903042;
        public static final int category_list_2 = 2130903043;
        public static final int category_list_3 = 2130903044;
        public static final int category_list_4 = 2130903045;
        public static final int category_list_5 = 2130903046;
        public static final int category_list_6 = 2130903047;
        public static final int category_list_7 = 2130903048;
        public static final int category_list_8 = 2130903049;
        public static final int category_list_9 = 2130903050;
    }
}
