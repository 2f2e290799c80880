package com.ui.widget.res;

/**
 * Tables of int ids, grouped by kind in nested classes. Every int field is a compile-time
 * constant, so Java copies its value into each class that reads it. Changing a value only takes
 * effect once those readers are recompiled. Because they are constants, these fields can also
 * serve as switch case labels, and labels in one switch must stay distinct. The int[] fields in
 * Styleable are not constants and are read at run time.
 */
public final class ResourceIds {

    /**
     * A single id, not related by value to the ids in the other groups.
     */
    public static final class Layout {
        public static final int item_action_sheet_list = 2130968732;
    }

    /**
     * Two values one apart. Nothing here depends on them being adjacent, only on their being
     * different.
     */
    public static final class Id {
        public static final int cancel = 2131296303;
        public static final int ensure = 2131296304;
    }

    /**
     * Nothing here computes anything from these values or from their order. Underscores in names
     * such as LineGray_Horizontal_BreakAll are part of the name as written.
     */
    public static final class Style {
        public static final int ActionSheetAnimation = 2131361949;
        public static final int ActionSheetViewDialogStyle = 2131361950;
        public static final int AlertViewDialogStyle = 2131361958;
        public static final int BaseDialogStyle = 2131362021;
        public static final int LineGray = 2131362035;
        public static final int LineGray_Horizontal = 2131362036;
        public static final int LineGray_Horizontal_BreakAll = 2131362037;
        public static final int LineGray_Horizontal_BreakLeft = 2131362038;
        public static final int LineGray_Horizontal_BreakRight = 2131362039;
        public static final int LineGray_Vertical = 2131362040;
        public static final int PopWindowAnimStyle = 2131362049;
        public static final int ProgressViewDialogStyle = 2131362050;
    }

    /**
     * Four ids in two adjacent pairs. Callers use only the values; nothing relies on the spacing
     * between them.
     */
    public static final class Anim {
        public static final int dialog_enter = 2131034132;
        public static final int dialog_exit = 2131034133;
        public static final int push_up_in = 2131034138;
        public static final int push_up_out = 2131034139;
    }

    /**
     * The values fall into separate runs with gaps. Only equality matters, so new entries need not
     * fill the gaps.
     */
    public static final class Drawable {
        public static final int action_sheet_bottom = 2130837587;
        public static final int action_sheet_bottom_normal = 2130837588;
        public static final int action_sheet_bottom_pressed = 2130837589;
        public static final int action_sheet_edge = 2130837590;
        public static final int action_sheet_middle = 2130837591;
        public static final int action_sheet_middle_normal = 2130837592;
        public static final int action_sheet_middle_pressed = 2130837593;
        public static final int action_sheet_single = 2130837594;
        public static final int action_sheet_single_normal = 2130837595;
        public static final int action_sheet_single_pressed = 2130837596;
        public static final int action_sheet_top = 2130837597;
        public static final int action_sheet_top_normal = 2130837598;
        public static final int action_sheet_top_pressed = 2130837599;
        public static final int dialog_loading_wei_bo = 2130837697;
        public static final int dialog_loading_wei_xin = 2130837698;
        public static final int img_loading_we_chat = 2130837946;
        public static final int img_loading_wei_bo = 2130837947;
        public static final int loading_bg = 2130837959;
    }

    /**
     * These are plain int fields; nothing in this class mixes them
     * with the other groups.
     */
    public static final class Color {
        public static final int colorActionSheetCancelText = 2131624007;
        public static final int colorActionSheetEdge = 2131624008;
        public static final int colorActionSheetEdgeLineGray = 2131624009;
        public static final int colorActionSheetEdgePressed = 2131624010;
        public static final int colorActionSheetItemText = 2131624011;
        public static final int colorActionSheetNormalBackground = 2131624012;
        public static final int colorActionSheetNormalItemText = 2131624013;
        public static final int colorActionSheetTitleText = 2131624014;
        public static final int colorActionSheetWeiXinText = 2131624015;
        public static final int colorLineGray = 2131624031;
        public static final int colorLoadingBg = 2131624032;
        public static final int colorLoadingBgWei = 2131624033;
        public static final int colorLoadingText = 2131624034;
        public static final int colorLoadingTextWeiBo = 2131624035;
        public static final int colorRadiusDefaultRipple = 2131624039;
    }

    /**
     * Seven consecutive values. Nothing here depends on the run being unbroken.
     */
    public static final class Dimen {
        public static final int dp_action_sheet_list_line_height = 2131427485;
        public static final int dp_line_break = 2131427486;
        public static final int dp_line_size = 2131427487;
        public static final int dp_min_height_loading = 2131427488;
        public static final int dp_min_width_loading = 2131427489;
        public static final int dp_radius_loading = 2131427490;
        public static final int dp_size_loading = 2131427491;
    }

    /**
     * The last two values sit far above the rest. Nothing here assumes the ids are contiguous or
     * sorted.
     */
    public static final class ViewId {
        public static final int fake_navigation_layout = 2131689480;
        public static final int fake_navigation_view = 2131689481;
        public static final int fake_status_layout = 2131689482;
        public static final int fake_status_view = 2131689483;
        public static final int gv_containerActionSheetDialog = 2131689485;
        public static final int iv_iconActionSheetList = 2131690237;
        public static final int lLayout_rootActionSheetDialog = 2131689490;
        public static final int lLayout_rootProgressDialog = 2131689492;
        public static final int lv_containerActionSheetDialog = 2131689495;
        public static final int tv_cancelActionSheetDialog = 2131689522;
        public static final int tv_messageProgressDialog = 2131689524;
        public static final int tv_msgActionSheetList = 2131690238;
        public static final int tv_titleActionSheetDialog = 2131689525;
    }

    /**
     * Each value here must equal the literal that appears in the Styleable arrays below, because
     * the arrays repeat the numbers instead of referring to these fields. For example, rv_radius
     * 2130772099 is written out in all eight Radius arrays. Changing it means editing this field
     * and all eight arrays. Declaration order here does not follow id order, so never derive a
     * Styleable index from where a field sits in this list.
     */
    public static final class Attr {
        /**
         * disabledAlpha and pressedAlpha appear in none of the Styleable arrays below, so no index
         * constant here reads them.
         */
        public static final int disabledAlpha = 2130771978;
        public static final int pressedAlpha = 2130772061;
        /**
         * These four are entries 0 to 3 of Styleable.MaterialProgressBar, and their index
         * constants are 0 to 3.
         */
        public static final int progress_arcColor = 2130772567;
        public static final int progress_borderWidth = 2130772568;
        public static final int progress_duration = 2130772569;
        public static final int progress_roundEnable = 2130772570;
        /**
         * The rv_ run from 2130772062 to 2130772137 has no gaps: 76 ids in all. That full run is
         * exactly the RadiusCheckBox and RadiusRadioButton arrays, and the first 76 entries of
         * RadiusSwitch.
         */
        public static final int rv_backgroundCheckedColor = 2130772062;
        public static final int rv_backgroundColor = 2130772063;
        public static final int rv_backgroundDisabledColor = 2130772064;
        public static final int rv_backgroundPressedColor = 2130772065;
        public static final int rv_backgroundSelectedColor = 2130772066;
        public static final int rv_bottomCheckedDrawable = 2130772067;
        public static final int rv_bottomDisabledDrawable = 2130772068;
        public static final int rv_bottomDrawable = 2130772069;
        public static final int rv_bottomDrawableColorCircleEnable = 2130772070;
        public static final int rv_bottomDrawableColorRadius = 2130772071;
        public static final int rv_bottomDrawableHeight = 2130772072;
        public static final int rv_bottomDrawableWidth = 2130772073;
        public static final int rv_bottomLeftRadius = 2130772074;
        public static final int rv_bottomPressedDrawable = 2130772075;
        public static final int rv_bottomRightRadius = 2130772076;
        public static final int rv_bottomSelectedDrawable = 2130772077;
        /**
         * The ten rv_button ids, 2130772078 to 2130772087, are left out of RadiusEditText and
         * RadiusTextView. That is why every index after 15 in those two arrays is 10 lower than in
         * RadiusCheckBox.
         */
        public static final int rv_buttonCheckedDrawable = 2130772078;
        public static final int rv_buttonDisabledDrawable = 2130772079;
        public static final int rv_buttonDrawable = 2130772080;
        public static final int rv_buttonDrawableColorCircleEnable = 2130772081;
        public static final int rv_buttonDrawableColorRadius = 2130772082;
        public static final int rv_buttonDrawableHeight = 2130772083;
        public static final int rv_buttonDrawableSystemEnable = 2130772084;
        public static final int rv_buttonDrawableWidth = 2130772085;
        public static final int rv_buttonPressedDrawable = 2130772086;
        public static final int rv_buttonSelectedDrawable = 2130772087;
        public static final int rv_enterFadeDuration = 2130772088;
        public static final int rv_exitFadeDuration = 2130772089;
        public static final int rv_leftCheckedDrawable = 2130772090;
        public static final int rv_leftDisabledDrawable = 2130772091;
        public static final int rv_leftDrawable = 2130772092;
        public static final int rv_leftDrawableColorCircleEnable = 2130772093;
        public static final int rv_leftDrawableColorRadius = 2130772094;
        public static final int rv_leftDrawableHeight = 2130772095;
        public static final int rv_leftDrawableWidth = 2130772096;
        public static final int rv_leftPressedDrawable = 2130772097;
        public static final int rv_leftSelectedDrawable = 2130772098;
        /**
         * 2130772099 is at index 37 in RadiusCheckBox, RadiusRadioButton and RadiusSwitch, at 27
         * in RadiusEditText and RadiusTextView, and at 9 in the three layout arrays.
         */
        public static final int rv_radius = 2130772099;
        public static final int rv_radiusHalfHeightEnable = 2130772100;
        public static final int rv_rightCheckedDrawable = 2130772101;
        public static final int rv_rightDisabledDrawable = 2130772102;
        public static final int rv_rightDrawable = 2130772103;
        public static final int rv_rightDrawableColorCircleEnable = 2130772104;
        public static final int rv_rightDrawableColorRadius = 2130772105;
        public static final int rv_rightDrawableHeight = 2130772106;
        public static final int rv_rightDrawableWidth = 2130772107;
        public static final int rv_rightPressedDrawable = 2130772108;
        public static final int rv_rightSelectedDrawable = 2130772109;
        public static final int rv_rippleColor = 2130772110;
        public static final int rv_rippleEnable = 2130772111;
        public static final int rv_selected = 2130772112;
        public static final int rv_strokeCheckedColor = 2130772113;
        public static final int rv_strokeColor = 2130772114;
        public static final int rv_strokeDashGap = 2130772115;
        public static final int rv_strokeDashWidth = 2130772116;
        public static final int rv_strokeDisabledColor = 2130772117;
        public static final int rv_strokePressedColor = 2130772118;
        public static final int rv_strokeSelectedColor = 2130772119;
        public static final int rv_strokeWidth = 2130772120;
        public static final int rv_textCheckedColor = 2130772121;
        public static final int rv_textColor = 2130772122;
        public static final int rv_textDisabledColor = 2130772123;
        public static final int rv_textPressedColor = 2130772124;
        public static final int rv_textSelectedColor = 2130772125;
        public static final int rv_topCheckedDrawable = 2130772126;
        public static final int rv_topDisabledDrawable = 2130772127;
        public static final int rv_topDrawable = 2130772128;
        public static final int rv_topDrawableColorCircleEnable = 2130772129;
        public static final int rv_topDrawableColorRadius = 2130772130;
        public static final int rv_topDrawableHeight = 2130772131;
        public static final int rv_topDrawableWidth = 2130772132;
        public static final int rv_topLeftRadius = 2130772133;
        public static final int rv_topPressedDrawable = 2130772134;
        public static final int rv_topRightRadius = 2130772135;
        public static final int rv_topSelectedDrawable = 2130772136;
        public static final int rv_widthHeightEqualEnable = 2130772137;
        /**
         * The thumb and track ids run from 2130772640 to 2130772667, 28 in all, and appear only in
         * RadiusSwitch at indices 76 to 103. By id, thumbDrawableWidth (2130772640) comes before
         * thumbDrawable (2130772642), so their indices follow id order, not name order.
         */
        public static final int rv_thumbDrawableWidth = 2130772640;
        public static final int rv_thumbDrawableHeight = 2130772641;
        public static final int rv_thumbDrawable = 2130772642;
        public static final int rv_thumbPressedDrawable = 2130772643;
        public static final int rv_thumbDisabledDrawable = 2130772644;
        public static final int rv_thumbSelectedDrawable = 2130772645;
        public static final int rv_thumbCheckedDrawable = 2130772646;
        public static final int rv_thumbStrokeColor = 2130772647;
        public static final int rv_thumbStrokePressedColor = 2130772648;
        public static final int rv_thumbStrokeDisabledColor = 2130772649;
        public static final int rv_thumbStrokeSelectedColor = 2130772650;
        public static final int rv_thumbStrokeCheckedColor = 2130772651;
        public static final int rv_thumbStrokeWidth = 2130772652;
        public static final int rv_thumbRadius = 2130772653;
        public static final int rv_trackDrawableWidth = 2130772654;
        public static final int rv_trackDrawableHeight = 2130772655;
        public static final int rv_trackDrawable = 2130772656;
        public static final int rv_trackPressedDrawable = 2130772657;
        public static final int rv_trackDisabledDrawable = 2130772658;
        public static final int rv_trackSelectedDrawable = 2130772659;
        public static final int rv_trackCheckedDrawable = 2130772660;
        public static final int rv_trackStrokeColor = 2130772661;
        public static final int rv_trackStrokePressedColor = 2130772662;
        public static final int rv_trackStrokeDisabledColor = 2130772663;
        public static final int rv_trackStrokeSelectedColor = 2130772664;
        public static final int rv_trackStrokeCheckedColor = 2130772665;
        public static final int rv_trackStrokeWidth = 2130772666;
        public static final int rv_trackRadius = 2130772667;
        /**
         * The title_ ids run from 2130772863 to 2130772905 with no gaps. That is 43 ids, and they
         * are exactly the TitleBarView array.
         */
        public static final int title_immersible = 2130772863;
        public static final int title_outPadding = 2130772864;
        /**
         * Declared before title_actionPadding but one higher by id. TitleBarView therefore has
         * actionPadding at index 2 and centerLayoutPadding at index 3.
         */
        public static final int title_centerLayoutPadding = 2130772866;
        public static final int title_actionPadding = 2130772865;
        public static final int title_centerGravityLeft = 2130772867;
        public static final int title_centerGravityLeftPadding = 2130772868;
        public static final int title_statusBarLightMode = 2130772869;
        public static final int title_viewPressedAlpha = 2130772870;
        public static final int title_statusBackground = 2130772871;
        public static final int title_dividerBackground = 2130772872;
        public static final int title_dividerHeight = 2130772873;
        public static final int title_dividerVisible = 2130772874;
        public static final int title_leftText = 2130772875;
        public static final int title_leftTextSize = 2130772876;
        public static final int title_leftTextColor = 2130772877;
        public static final int title_leftTextBackground = 2130772878;
        public static final int title_leftTextDrawable = 2130772879;
        public static final int title_leftTextDrawableWidth = 2130772880;
        public static final int title_leftTextDrawableHeight = 2130772881;
        public static final int title_leftTextDrawablePadding = 2130772882;
        public static final int title_titleMainText = 2130772883;
        public static final int title_titleMainTextSize = 2130772884;
        public static final int title_titleMainTextColor = 2130772885;
        public static final int title_titleMainTextBackground = 2130772886;
        public static final int title_titleMainTextFakeBold = 2130772887;
        public static final int title_titleMainTextMarquee = 2130772888;
        public static final int title_titleSubText = 2130772889;
        public static final int title_titleSubTextSize = 2130772890;
        public static final int title_titleSubTextColor = 2130772891;
        public static final int title_titleSubTextBackground = 2130772892;
        public static final int title_titleSubTextFakeBold = 2130772893;
        public static final int title_titleSubTextMarquee = 2130772894;
        public static final int title_rightText = 2130772895;
        public static final int title_rightTextSize = 2130772896;
        public static final int title_rightTextColor = 2130772897;
        public static final int title_rightTextBackground = 2130772898;
        public static final int title_rightTextDrawable = 2130772899;
        public static final int title_rightTextDrawableWidth = 2130772900;
        public static final int title_rightTextDrawableHeight = 2130772901;
        public static final int title_rightTextDrawablePadding = 2130772902;
        public static final int title_actionTextSize = 2130772903;
        public static final int title_actionTextColor = 2130772904;
        public static final int title_actionTextBackground = 2130772905;
    }

    /**
     * Each int[] lists attribute ids in strictly ascending order, which is the order
     * obtainStyledAttributes expects for its attrs argument. Each Name_attr int is the position of
     * that attr in the Name array. It is also the index to pass to the TypedArray returned for
     * that array. Inserting or removing one entry shifts every later position, and each index
     * constant after it must be renumbered. Positions belong to one array only: the same attr has
     * different positions in different arrays. final fixes only the array reference, so a write to
     * any element is seen by every later reader of that array.
     */
    public static final class Styleable {
        /**
         * 17 consecutive ids, 2130772567 to 2130772583, so the entry at index i is 2130772567 + i.
         * Only indices 0 to 3 have a matching field in Attr.
         */
        public static final int[] MaterialProgressBar = { 2130772567, 2130772568, 2130772569, 2130772570, 2130772571, 2130772572, 2130772573, 2130772574, 2130772575, 2130772576, 2130772577, 2130772578, 2130772579, 2130772580, 2130772581, 2130772582, 2130772583 };
        /**
         * The index constants below are listed by name, not by position. For example,
         * mpb_progressStyle is 4, which gives entry 2130772571.
         */
        public static final int MaterialProgressBar_mpb_determinateCircularProgressStyle = 8;
        public static final int MaterialProgressBar_mpb_indeterminateTint = 15;
        public static final int MaterialProgressBar_mpb_indeterminateTintMode = 16;
        public static final int MaterialProgressBar_mpb_progressBackgroundTint = 13;
        public static final int MaterialProgressBar_mpb_progressBackgroundTintMode = 14;
        public static final int MaterialProgressBar_mpb_progressStyle = 4;
        public static final int MaterialProgressBar_mpb_progressTint = 9;
        public static final int MaterialProgressBar_mpb_progressTintMode = 10;
        public static final int MaterialProgressBar_mpb_secondaryProgressTint = 11;
        public static final int MaterialProgressBar_mpb_secondaryProgressTintMode = 12;
        public static final int MaterialProgressBar_mpb_setBothDrawables = 5;
        public static final int MaterialProgressBar_mpb_showProgressBackground = 7;
        public static final int MaterialProgressBar_mpb_useIntrinsicPadding = 6;
        /**
         * Indices 0 to 3 map to Attr.progress_arcColor, progress_borderWidth, progress_duration
         * and progress_roundEnable, in that order.
         */
        public static final int MaterialProgressBar_progress_arcColor = 0;
        public static final int MaterialProgressBar_progress_borderWidth = 1;
        public static final int MaterialProgressBar_progress_duration = 2;
        public static final int MaterialProgressBar_progress_roundEnable = 3;
        /**
         * 76 consecutive ids, so the entry at index i is 2130772062 + i. For example, rv_radius at
         * 37 gives 2130772099, and the last index, 75, gives 2130772137.
         */
        public static final int[] RadiusCheckBox = { 2130772062, 2130772063, 2130772064, 2130772065, 2130772066, 2130772067, 2130772068, 2130772069, 2130772070, 2130772071, 2130772072, 2130772073, 2130772074, 2130772075, 2130772076, 2130772077, 2130772078, 2130772079, 2130772080, 2130772081, 2130772082, 2130772083, 2130772084, 2130772085, 2130772086, 2130772087, 2130772088, 2130772089, 2130772090, 2130772091, 2130772092, 2130772093, 2130772094, 2130772095, 2130772096, 2130772097, 2130772098, 2130772099, 2130772100, 2130772101, 2130772102, 2130772103, 2130772104, 2130772105, 2130772106, 2130772107, 2130772108, 2130772109, 2130772110, 2130772111, 2130772112, 2130772113, 2130772114, 2130772115, 2130772116, 2130772117, 2130772118, 2130772119, 2130772120, 2130772121, 2130772122, 2130772123, 2130772124, 2130772125, 2130772126, 2130772127, 2130772128, 2130772129, 2130772130, 2130772131, 2130772132, 2130772133, 2130772134, 2130772135, 2130772136, 2130772137 };
        public static final int RadiusCheckBox_rv_backgroundCheckedColor = 0;
        public static final int RadiusCheckBox_rv_backgroundColor = 1;
        public static final int RadiusCheckBox_rv_backgroundDisabledColor = 2;
        public static final int RadiusCheckBox_rv_backgroundPressedColor = 3;
        public static final int RadiusCheckBox_rv_backgroundSelectedColor = 4;
        public static final int RadiusCheckBox_rv_bottomCheckedDrawable = 5;
        public static final int RadiusCheckBox_rv_bottomDisabledDrawable = 6;
        public static final int RadiusCheckBox_rv_bottomDrawable = 7;
        public static final int RadiusCheckBox_rv_bottomDrawableColorCircleEnable = 8;
        public static final int RadiusCheckBox_rv_bottomDrawableColorRadius = 9;
        public static final int RadiusCheckBox_rv_bottomDrawableHeight = 10;
        public static final int RadiusCheckBox_rv_bottomDrawableWidth = 11;
        public static final int RadiusCheckBox_rv_bottomLeftRadius = 12;
        public static final int RadiusCheckBox_rv_bottomPressedDrawable = 13;
        public static final int RadiusCheckBox_rv_bottomRightRadius = 14;
        public static final int RadiusCheckBox_rv_bottomSelectedDrawable = 15;
        /**
         * The button group takes indices 16 to 25 here. It is the group that RadiusEditText and
         * RadiusTextView leave out.
         */
        public static final int RadiusCheckBox_rv_buttonCheckedDrawable = 16;
        public static final int RadiusCheckBox_rv_buttonDisabledDrawable = 17;
        public static final int RadiusCheckBox_rv_buttonDrawable = 18;
        public static final int RadiusCheckBox_rv_buttonDrawableColorCircleEnable = 19;
        public static final int RadiusCheckBox_rv_buttonDrawableColorRadius = 20;
        public static final int RadiusCheckBox_rv_buttonDrawableHeight = 21;
        public static final int RadiusCheckBox_rv_buttonDrawableSystemEnable = 22;
        public static final int RadiusCheckBox_rv_buttonDrawableWidth = 23;
        public static final int RadiusCheckBox_rv_buttonPressedDrawable = 24;
        public static final int RadiusCheckBox_rv_buttonSelectedDrawable = 25;
        /**
         * 2130772062 + 26 = 2130772088, the first id after the button group.
         */
        public static final int RadiusCheckBox_rv_enterFadeDuration = 26;
        public static final int RadiusCheckBox_rv_exitFadeDuration = 27;
        public static final int RadiusCheckBox_rv_leftCheckedDrawable = 28;
        public static final int RadiusCheckBox_rv_leftDisabledDrawable = 29;
        public static final int RadiusCheckBox_rv_leftDrawable = 30;
        public static final int RadiusCheckBox_rv_leftDrawableColorCircleEnable = 31;
        public static final int RadiusCheckBox_rv_leftDrawableColorRadius = 32;
        public static final int RadiusCheckBox_rv_leftDrawableHeight = 33;
        public static final int RadiusCheckBox_rv_leftDrawableWidth = 34;
        public static final int RadiusCheckBox_rv_leftPressedDrawable = 35;
        public static final int RadiusCheckBox_rv_leftSelectedDrawable = 36;
        public static final int RadiusCheckBox_rv_radius = 37;
        public static final int RadiusCheckBox_rv_radiusHalfHeightEnable = 38;
        public static final int RadiusCheckBox_rv_rightCheckedDrawable = 39;
        public static final int RadiusCheckBox_rv_rightDisabledDrawable = 40;
        public static final int RadiusCheckBox_rv_rightDrawable = 41;
        public static final int RadiusCheckBox_rv_rightDrawableColorCircleEnable = 42;
        public static final int RadiusCheckBox_rv_rightDrawableColorRadius = 43;
        public static final int RadiusCheckBox_rv_rightDrawableHeight = 44;
        public static final int RadiusCheckBox_rv_rightDrawableWidth = 45;
        public static final int RadiusCheckBox_rv_rightPressedDrawable = 46;
        public static final int RadiusCheckBox_rv_rightSelectedDrawable = 47;
        public static final int RadiusCheckBox_rv_rippleColor = 48;
        public static final int RadiusCheckBox_rv_rippleEnable = 49;
        public static final int RadiusCheckBox_rv_selected = 50;
        public static final int RadiusCheckBox_rv_strokeCheckedColor = 51;
        public static final int RadiusCheckBox_rv_strokeColor = 52;
        public static final int RadiusCheckBox_rv_strokeDashGap = 53;
        public static final int RadiusCheckBox_rv_strokeDashWidth = 54;
        public static final int RadiusCheckBox_rv_strokeDisabledColor = 55;
        public static final int RadiusCheckBox_rv_strokePressedColor = 56;
        public static final int RadiusCheckBox_rv_strokeSelectedColor = 57;
        public static final int RadiusCheckBox_rv_strokeWidth = 58;
        public static final int RadiusCheckBox_rv_textCheckedColor = 59;
        public static final int RadiusCheckBox_rv_textColor = 60;
        public static final int RadiusCheckBox_rv_textDisabledColor = 61;
        public static final int RadiusCheckBox_rv_textPressedColor = 62;
        public static final int RadiusCheckBox_rv_textSelectedColor = 63;
        public static final int RadiusCheckBox_rv_topCheckedDrawable = 64;
        public static final int RadiusCheckBox_rv_topDisabledDrawable = 65;
        public static final int RadiusCheckBox_rv_topDrawable = 66;
        public static final int RadiusCheckBox_rv_topDrawableColorCircleEnable = 67;
        public static final int RadiusCheckBox_rv_topDrawableColorRadius = 68;
        public static final int RadiusCheckBox_rv_topDrawableHeight = 69;
        public static final int RadiusCheckBox_rv_topDrawableWidth = 70;
        public static final int RadiusCheckBox_rv_topLeftRadius = 71;
        public static final int RadiusCheckBox_rv_topPressedDrawable = 72;
        public static final int RadiusCheckBox_rv_topRightRadius = 73;
        public static final int RadiusCheckBox_rv_topSelectedDrawable = 74;
        /**
         * Last valid index: the array has 76 entries.
         */
        public static final int RadiusCheckBox_rv_widthHeightEqualEnable = 75;
        /**
         * 66 entries: the RadiusCheckBox run without its ten button ids. Indices 0 to 15 match
         * RadiusCheckBox. From 16 on, entry i is 2130772072 + i. For example, rv_enterFadeDuration
         * moves from 26 there to 16 here.
         */
        public static final int[] RadiusEditText = { 2130772062, 2130772063, 2130772064, 2130772065, 2130772066, 2130772067, 2130772068, 2130772069, 2130772070, 2130772071, 2130772072, 2130772073, 2130772074, 2130772075, 2130772076, 2130772077, 2130772088, 2130772089, 2130772090, 2130772091, 2130772092, 2130772093, 2130772094, 2130772095, 2130772096, 2130772097, 2130772098, 2130772099, 2130772100, 2130772101, 2130772102, 2130772103, 2130772104, 2130772105, 2130772106, 2130772107, 2130772108, 2130772109, 2130772110, 2130772111, 2130772112, 2130772113, 2130772114, 2130772115, 2130772116, 2130772117, 2130772118, 2130772119, 2130772120, 2130772121, 2130772122, 2130772123, 2130772124, 2130772125, 2130772126, 2130772127, 2130772128, 2130772129, 2130772130, 2130772131, 2130772132, 2130772133, 2130772134, 2130772135, 2130772136, 2130772137 };
        public static final int RadiusEditText_rv_backgroundCheckedColor = 0;
        public static final int RadiusEditText_rv_backgroundColor = 1;
        public static final int RadiusEditText_rv_backgroundDisabledColor = 2;
        public static final int RadiusEditText_rv_backgroundPressedColor = 3;
        public static final int RadiusEditText_rv_backgroundSelectedColor = 4;
        public static final int RadiusEditText_rv_bottomCheckedDrawable = 5;
        public static final int RadiusEditText_rv_bottomDisabledDrawable = 6;
        public static final int RadiusEditText_rv_bottomDrawable = 7;
        public static final int RadiusEditText_rv_bottomDrawableColorCircleEnable = 8;
        public static final int RadiusEditText_rv_bottomDrawableColorRadius = 9;
        public static final int RadiusEditText_rv_bottomDrawableHeight = 10;
        public static final int RadiusEditText_rv_bottomDrawableWidth = 11;
        public static final int RadiusEditText_rv_bottomLeftRadius = 12;
        public static final int RadiusEditText_rv_bottomPressedDrawable = 13;
        public static final int RadiusEditText_rv_bottomRightRadius = 14;
        public static final int RadiusEditText_rv_bottomSelectedDrawable = 15;
        /**
         * Index 16 gives 2130772088. The ids from 2130772078 to 2130772087 are skipped just before
         * it.
         */
        public static final int RadiusEditText_rv_enterFadeDuration = 16;
        public static final int RadiusEditText_rv_exitFadeDuration = 17;
        public static final int RadiusEditText_rv_leftCheckedDrawable = 18;
        public static final int RadiusEditText_rv_leftDisabledDrawable = 19;
        public static final int RadiusEditText_rv_leftDrawable = 20;
        public static final int RadiusEditText_rv_leftDrawableColorCircleEnable = 21;
        public static final int RadiusEditText_rv_leftDrawableColorRadius = 22;
        public static final int RadiusEditText_rv_leftDrawableHeight = 23;
        public static final int RadiusEditText_rv_leftDrawableWidth = 24;
        public static final int RadiusEditText_rv_leftPressedDrawable = 25;
        public static final int RadiusEditText_rv_leftSelectedDrawable = 26;
        /**
         * 2130772072 + 27 = 2130772099, the same attr that RadiusCheckBox reads at 37.
         */
        public static final int RadiusEditText_rv_radius = 27;
        public static final int RadiusEditText_rv_radiusHalfHeightEnable = 28;
        public static final int RadiusEditText_rv_rightCheckedDrawable = 29;
        public static final int RadiusEditText_rv_rightDisabledDrawable = 30;
        public static final int RadiusEditText_rv_rightDrawable = 31;
        public static final int RadiusEditText_rv_rightDrawableColorCircleEnable = 32;
        public static final int RadiusEditText_rv_rightDrawableColorRadius = 33;
        public static final int RadiusEditText_rv_rightDrawableHeight = 34;
        public static final int RadiusEditText_rv_rightDrawableWidth = 35;
        public static final int RadiusEditText_rv_rightPressedDrawable = 36;
        public static final int RadiusEditText_rv_rightSelectedDrawable = 37;
        public static final int RadiusEditText_rv_rippleColor = 38;
        public static final int RadiusEditText_rv_rippleEnable = 39;
        public static final int RadiusEditText_rv_selected = 40;
        public static final int RadiusEditText_rv_strokeCheckedColor = 41;
        public static final int RadiusEditText_rv_strokeColor = 42;
        public static final int RadiusEditText_rv_strokeDashGap = 43;
        public static final int RadiusEditText_rv_strokeDashWidth = 44;
        public static final int RadiusEditText_rv_strokeDisabledColor = 45;
        public static final int RadiusEditText_rv_strokePressedColor = 46;
        public static final int RadiusEditText_rv_strokeSelectedColor = 47;
        public static final int RadiusEditText_rv_strokeWidth = 48;
        public static final int RadiusEditText_rv_textCheckedColor = 49;
        public static final int RadiusEditText_rv_textColor = 50;
        public static final int RadiusEditText_rv_textDisabledColor = 51;
        public static final int RadiusEditText_rv_textPressedColor = 52;
        public static final int RadiusEditText_rv_textSelectedColor = 53;
        public static final int RadiusEditText_rv_topCheckedDrawable = 54;
        public static final int RadiusEditText_rv_topDisabledDrawable = 55;
        public static final int RadiusEditText_rv_topDrawable = 56;
        public static final int RadiusEditText_rv_topDrawableColorCircleEnable = 57;
        public static final int RadiusEditText_rv_topDrawableColorRadius = 58;
        public static final int RadiusEditText_rv_topDrawableHeight = 59;
        public static final int RadiusEditText_rv_topDrawableWidth = 60;
        public static final int RadiusEditText_rv_topLeftRadius = 61;
        public static final int RadiusEditText_rv_topPressedDrawable = 62;
        public static final int RadiusEditText_rv_topRightRadius = 63;
        public static final int RadiusEditText_rv_topSelectedDrawable = 64;
        /**
         * Last valid index: the array has 66 entries.
         */
        public static final int RadiusEditText_rv_widthHeightEqualEnable = 65;
        /**
         * 25 entries: the background colours, the four corner radii, the fade durations,
         * rv_radius, the ripple attrs, rv_selected, the eight stroke attrs and
         * rv_widthHeightEqualEnable. There are no text or drawable attrs. An index taken from a
         * text view array does not fit here: RadiusTextView_rv_textColor is 50, past the last
         * index, 24.
         */
        public static final int[] RadiusFrameLayout = { 2130772062, 2130772063, 2130772064, 2130772065, 2130772066, 2130772074, 2130772076, 2130772088, 2130772089, 2130772099, 2130772100, 2130772110, 2130772111, 2130772112, 2130772113, 2130772114, 2130772115, 2130772116, 2130772117, 2130772118, 2130772119, 2130772120, 2130772133, 2130772135, 2130772137 };
        public static final int RadiusFrameLayout_rv_backgroundCheckedColor = 0;
        public static final int RadiusFrameLayout_rv_backgroundColor = 1;
        public static final int RadiusFrameLayout_rv_backgroundDisabledColor = 2;
        public static final int RadiusFrameLayout_rv_backgroundPressedColor = 3;
        public static final int RadiusFrameLayout_rv_backgroundSelectedColor = 4;
        /**
         * The corner radii are not adjacent by id. Index 5 is 2130772074 and index 6 is
         * 2130772076; 2130772075 is not in this array.
         */
        public static final int RadiusFrameLayout_rv_bottomLeftRadius = 5;
        public static final int RadiusFrameLayout_rv_bottomRightRadius = 6;
        public static final int RadiusFrameLayout_rv_enterFadeDuration = 7;
        public static final int RadiusFrameLayout_rv_exitFadeDuration = 8;
        /**
         * 2130772099 is at index 9 here, against 37 in RadiusCheckBox.
         */
        public static final int RadiusFrameLayout_rv_radius = 9;
        public static final int RadiusFrameLayout_rv_radiusHalfHeightEnable = 10;
        public static final int RadiusFrameLayout_rv_rippleColor = 11;
        public static final int RadiusFrameLayout_rv_rippleEnable = 12;
        public static final int RadiusFrameLayout_rv_selected = 13;
        /**
         * Indices 14 to 21 are the eight stroke ids, 2130772113 to 2130772120, with no gaps.
         */
        public static final int RadiusFrameLayout_rv_strokeCheckedColor = 14;
        public static final int RadiusFrameLayout_rv_strokeColor = 15;
        public static final int RadiusFrameLayout_rv_strokeDashGap = 16;
        public static final int RadiusFrameLayout_rv_strokeDashWidth = 17;
        public static final int RadiusFrameLayout_rv_strokeDisabledColor = 18;
        public static final int RadiusFrameLayout_rv_strokePressedColor = 19;
        public static final int RadiusFrameLayout_rv_strokeSelectedColor = 20;
        public static final int RadiusFrameLayout_rv_strokeWidth = 21;
        /**
         * Index 22 is 2130772133 and 23 is 2130772135. The drawable ids between them are not in
         * this array.
         */
        public static final int RadiusFrameLayout_rv_topLeftRadius = 22;
        public static final int RadiusFrameLayout_rv_topRightRadius = 23;
        /**
         * Last valid index: the array has 25 entries.
         */
        public static final int RadiusFrameLayout_rv_widthHeightEqualEnable = 24;
        /**
         * Same entries and same index values as RadiusFrameLayout and RadiusRelativeLayout, but
         * each array is kept on its own. An edit to one must be repeated in the others to keep
         * them equal.
         */
        public static final int[] RadiusLinearLayout = { 2130772062, 2130772063, 2130772064, 2130772065, 2130772066, 2130772074, 2130772076, 2130772088, 2130772089, 2130772099, 2130772100, 2130772110, 2130772111, 2130772112, 2130772113, 2130772114, 2130772115, 2130772116, 2130772117, 2130772118, 2130772119, 2130772120, 2130772133, 2130772135, 2130772137 };
        public static final int RadiusLinearLayout_rv_backgroundCheckedColor = 0;
        public static final int RadiusLinearLayout_rv_backgroundColor = 1;
        public static final int RadiusLinearLayout_rv_backgroundDisabledColor = 2;
        public static final int RadiusLinearLayout_rv_backgroundPressedColor = 3;
        public static final int RadiusLinearLayout_rv_backgroundSelectedColor = 4;
        public static final int RadiusLinearLayout_rv_bottomLeftRadius = 5;
        public static final int RadiusLinearLayout_rv_bottomRightRadius = 6;
        public static final int RadiusLinearLayout_rv_enterFadeDuration = 7;
        public static final int RadiusLinearLayout_rv_exitFadeDuration = 8;
        public static final int RadiusLinearLayout_rv_radius = 9;
        public static final int RadiusLinearLayout_rv_radiusHalfHeightEnable = 10;
        public static final int RadiusLinearLayout_rv_rippleColor = 11;
        public static final int RadiusLinearLayout_rv_rippleEnable = 12;
        public static final int RadiusLinearLayout_rv_selected = 13;
        public static final int RadiusLinearLayout_rv_strokeCheckedColor = 14;
        public static final int RadiusLinearLayout_rv_strokeColor = 15;
        public static final int RadiusLinearLayout_rv_strokeDashGap = 16;
        public static final int RadiusLinearLayout_rv_strokeDashWidth = 17;
        public static final int RadiusLinearLayout_rv_strokeDisabledColor = 18;
        public static final int RadiusLinearLayout_rv_strokePressedColor = 19;
        public static final int RadiusLinearLayout_rv_strokeSelectedColor = 20;
        public static final int RadiusLinearLayout_rv_strokeWidth = 21;
        public static final int RadiusLinearLayout_rv_topLeftRadius = 22;
        public static final int RadiusLinearLayout_rv_topRightRadius = 23;
        public static final int RadiusLinearLayout_rv_widthHeightEqualEnable = 24;
        /**
         * Same 76 entries as RadiusCheckBox, so every index constant here has the same value as
         * its RadiusCheckBox counterpart.
         */
        public static final int[] RadiusRadioButton = { 2130772062, 2130772063, 2130772064, 2130772065, 2130772066, 2130772067, 2130772068, 2130772069, 2130772070, 2130772071, 2130772072, 2130772073, 2130772074, 2130772075, 2130772076, 2130772077, 2130772078, 2130772079, 2130772080, 2130772081, 2130772082, 2130772083, 2130772084, 2130772085, 2130772086, 2130772087, 2130772088, 2130772089, 2130772090, 2130772091, 2130772092, 2130772093, 2130772094, 2130772095, 2130772096, 2130772097, 2130772098, 2130772099, 2130772100, 2130772101, 2130772102, 2130772103, 2130772104, 2130772105, 2130772106, 2130772107, 2130772108, 2130772109, 2130772110, 2130772111, 2130772112, 2130772113, 2130772114, 2130772115, 2130772116, 2130772117, 2130772118, 2130772119, 2130772120, 2130772121, 2130772122, 2130772123, 2130772124, 2130772125, 2130772126, 2130772127, 2130772128, 2130772129, 2130772130, 2130772131, 2130772132, 2130772133, 2130772134, 2130772135, 2130772136, 2130772137 };
        public static final int RadiusRadioButton_rv_backgroundCheckedColor = 0;
        public static final int RadiusRadioButton_rv_backgroundColor = 1;
        public static final int RadiusRadioButton_rv_backgroundDisabledColor = 2;
        public static final int RadiusRadioButton_rv_backgroundPressedColor = 3;
        public static final int RadiusRadioButton_rv_backgroundSelectedColor = 4;
        public static final int RadiusRadioButton_rv_bottomCheckedDrawable = 5;
        public static final int RadiusRadioButton_rv_bottomDisabledDrawable = 6;
        public static final int RadiusRadioButton_rv_bottomDrawable = 7;
        public static final int RadiusRadioButton_rv_bottomDrawableColorCircleEnable = 8;
        public static final int RadiusRadioButton_rv_bottomDrawableColorRadius = 9;
        public static final int RadiusRadioButton_rv_bottomDrawableHeight = 10;
        public static final int RadiusRadioButton_rv_bottomDrawableWidth = 11;
        public static final int RadiusRadioButton_rv_bottomLeftRadius = 12;
        public static final int RadiusRadioButton_rv_bottomPressedDrawable = 13;
        public static final int RadiusRadioButton_rv_bottomRightRadius = 14;
        public static final int RadiusRadioButton_rv_bottomSelectedDrawable = 15;
        public static final int RadiusRadioButton_rv_buttonCheckedDrawable = 16;
        public static final int RadiusRadioButton_rv_buttonDisabledDrawable = 17;
        public static final int RadiusRadioButton_rv_buttonDrawable = 18;
        public static final int RadiusRadioButton_rv_buttonDrawableColorCircleEnable = 19;
        public static final int RadiusRadioButton_rv_buttonDrawableColorRadius = 20;
        public static final int RadiusRadioButton_rv_buttonDrawableHeight = 21;
        public static final int RadiusRadioButton_rv_buttonDrawableSystemEnable = 22;
        public static final int RadiusRadioButton_rv_buttonDrawableWidth = 23;
        public static final int RadiusRadioButton_rv_buttonPressedDrawable = 24;
        public static final int RadiusRadioButton_rv_buttonSelectedDrawable = 25;
        public static final int RadiusRadioButton_rv_enterFadeDuration = 26;
        public static final int RadiusRadioButton_rv_exitFadeDuration = 27;
        public static final int RadiusRadioButton_rv_leftCheckedDrawable = 28;
        public static final int RadiusRadioButton_rv_leftDisabledDrawable = 29;
        public static final int RadiusRadioButton_rv_leftDrawable = 30;
        public static final int RadiusRadioButton_rv_leftDrawableColorCircleEnable = 31;
        public static final int RadiusRadioButton_rv_leftDrawableColorRadius = 32;
        public static final int RadiusRadioButton_rv_leftDrawableHeight = 33;
        public static final int RadiusRadioButton_rv_leftDrawableWidth = 34;
        public static final int RadiusRadioButton_rv_leftPressedDrawable = 35;
        public static final int RadiusRadioButton_rv_leftSelectedDrawable = 36;
        public static final int RadiusRadioButton_rv_radius = 37;
        public static final int RadiusRadioButton_rv_radiusHalfHeightEnable = 38;
        public static final int RadiusRadioButton_rv_rightCheckedDrawable = 39;
        public static final int RadiusRadioButton_rv_rightDisabledDrawable = 40;
        public static final int RadiusRadioButton_rv_rightDrawable = 41;
        public static final int RadiusRadioButton_rv_rightDrawableColorCircleEnable = 42;
        public static final int RadiusRadioButton_rv_rightDrawableColorRadius = 43;
        public static final int RadiusRadioButton_rv_rightDrawableHeight = 44;
        public static final int RadiusRadioButton_rv_rightDrawableWidth = 45;
        public static final int RadiusRadioButton_rv_rightPressedDrawable = 46;
        public static final int RadiusRadioButton_rv_rightSelectedDrawable = 47;
        public static final int RadiusRadioButton_rv_rippleColor = 48;
        public static final int RadiusRadioButton_rv_rippleEnable = 49;
        public static final int RadiusRadioButton_rv_selected = 50;
        public static final int RadiusRadioButton_rv_strokeCheckedColor = 51;
        public static final int RadiusRadioButton_rv_strokeColor = 52;
        public static final int RadiusRadioButton_rv_strokeDashGap = 53;
        public static final int RadiusRadioButton_rv_strokeDashWidth = 54;
        public static final int RadiusRadioButton_rv_strokeDisabledColor = 55;
        public static final int RadiusRadioButton_rv_strokePressedColor = 56;
        public static final int RadiusRadioButton_rv_strokeSelectedColor = 57;
        public static final int RadiusRadioButton_rv_strokeWidth = 58;
        public static final int RadiusRadioButton_rv_textCheckedColor = 59;
        public static final int RadiusRadioButton_rv_textColor = 60;
        public static final int RadiusRadioButton_rv_textDisabledColor = 61;
        public static final int RadiusRadioButton_rv_textPressedColor = 62;
        public static final int RadiusRadioButton_rv_textSelectedColor = 63;
        public static final int RadiusRadioButton_rv_topCheckedDrawable = 64;
        public static final int RadiusRadioButton_rv_topDisabledDrawable = 65;
        public static final int RadiusRadioButton_rv_topDrawable = 66;
        public static final int RadiusRadioButton_rv_topDrawableColorCircleEnable = 67;
        public static final int RadiusRadioButton_rv_topDrawableColorRadius = 68;
        public static final int RadiusRadioButton_rv_topDrawableHeight = 69;
        public static final int RadiusRadioButton_rv_topDrawableWidth = 70;
        public static final int RadiusRadioButton_rv_topLeftRadius = 71;
        public static final int RadiusRadioButton_rv_topPressedDrawable = 72;
        public static final int RadiusRadioButton_rv_topRightRadius = 73;
        public static final int RadiusRadioButton_rv_topSelectedDrawable = 74;
        /**
         * Last valid index: the array has 76 entries.
         */
        public static final int RadiusRadioButton_rv_widthHeightEqualEnable = 75;
        /**
         * Same entries and indices as RadiusFrameLayout and RadiusLinearLayout.
         */
        public static final int[] RadiusRelativeLayout = { 2130772062, 2130772063, 2130772064, 2130772065, 2130772066, 2130772074, 2130772076, 2130772088, 2130772089, 2130772099, 2130772100, 2130772110, 2130772111, 2130772112, 2130772113, 2130772114, 2130772115, 2130772116, 2130772117, 2130772118, 2130772119, 2130772120, 2130772133, 2130772135, 2130772137 };
        public static final int RadiusRelativeLayout_rv_backgroundCheckedColor = 0;
        public static final int RadiusRelativeLayout_rv_backgroundColor = 1;
        public static final int RadiusRelativeLayout_rv_backgroundDisabledColor = 2;
        public static final int RadiusRelativeLayout_rv_backgroundPressedColor = 3;
        public static final int RadiusRelativeLayout_rv_backgroundSelectedColor = 4;
        public static final int RadiusRelativeLayout_rv_bottomLeftRadius = 5;
        public static final int RadiusRelativeLayout_rv_bottomRightRadius = 6;
        public static final int RadiusRelativeLayout_rv_enterFadeDuration = 7;
        public static final int RadiusRelativeLayout_rv_exitFadeDuration = 8;
        public static final int RadiusRelativeLayout_rv_radius = 9;
        public static final int RadiusRelativeLayout_rv_radiusHalfHeightEnable = 10;
        public static final int RadiusRelativeLayout_rv_rippleColor = 11;
        public static final int RadiusRelativeLayout_rv_rippleEnable = 12;
        public static final int RadiusRelativeLayout_rv_selected = 13;
        public static final int RadiusRelativeLayout_rv_strokeCheckedColor = 14;
        public static final int RadiusRelativeLayout_rv_strokeColor = 15;
        public static final int RadiusRelativeLayout_rv_strokeDashGap = 16;
        public static final int RadiusRelativeLayout_rv_strokeDashWidth = 17;
        public static final int RadiusRelativeLayout_rv_strokeDisabledColor = 18;
        public static final int RadiusRelativeLayout_rv_strokePressedColor = 19;
        public static final int RadiusRelativeLayout_rv_strokeSelectedColor = 20;
        public static final int RadiusRelativeLayout_rv_strokeWidth = 21;
        public static final int RadiusRelativeLayout_rv_topLeftRadius = 22;
        public static final int RadiusRelativeLayout_rv_topRightRadius = 23;
        public static final int RadiusRelativeLayout_rv_widthHeightEqualEnable = 24;
        /**
         * 104 entries: the 76 of RadiusCheckBox, in the same positions, followed by the 28 thumb
         * and track ids at 76 to 103. The ids jump from 2130772137 to 2130772640 between indices
         * 75 and 76, while the indices simply continue.
         */
        public static final int[] RadiusSwitch = { 2130772062, 2130772063, 2130772064, 2130772065, 2130772066, 2130772067, 2130772068, 2130772069, 2130772070, 2130772071, 2130772072, 2130772073, 2130772074, 2130772075, 2130772076, 2130772077, 2130772078, 2130772079, 2130772080, 2130772081, 2130772082, 2130772083, 2130772084, 2130772085, 2130772086, 2130772087, 2130772088, 2130772089, 2130772090, 2130772091, 2130772092, 2130772093, 2130772094, 2130772095, 2130772096, 2130772097, 2130772098, 2130772099, 2130772100, 2130772101, 2130772102, 2130772103, 2130772104, 2130772105, 2130772106, 2130772107, 2130772108, 2130772109, 2130772110, 2130772111, 2130772112, 2130772113, 2130772114, 2130772115, 2130772116, 2130772117, 2130772118, 2130772119, 2130772120, 2130772121, 2130772122, 2130772123, 2130772124, 2130772125, 2130772126, 2130772127, 2130772128, 2130772129, 2130772130, 2130772131, 2130772132, 2130772133, 2130772134, 2130772135, 2130772136, 2130772137, 2130772640, 2130772641, 2130772642, 2130772643, 2130772644, 2130772645, 2130772646, 2130772647, 2130772648, 2130772649, 2130772650, 2130772651, 2130772652, 2130772653, 2130772654, 2130772655, 2130772656, 2130772657, 2130772658, 2130772659, 2130772660, 2130772661, 2130772662, 2130772663, 2130772664, 2130772665, 2130772666, 2130772667 };
        public static final int RadiusSwitch_rv_backgroundCheckedColor = 0;
        public static final int RadiusSwitch_rv_backgroundColor = 1;
        public static final int RadiusSwitch_rv_backgroundDisabledColor = 2;
        public static final int RadiusSwitch_rv_backgroundPressedColor = 3;
        public static final int RadiusSwitch_rv_backgroundSelectedColor = 4;
        public static final int RadiusSwitch_rv_bottomCheckedDrawable = 5;
        public static final int RadiusSwitch_rv_bottomDisabledDrawable = 6;
        public static final int RadiusSwitch_rv_bottomDrawable = 7;
        public static final int RadiusSwitch_rv_bottomDrawableColorCircleEnable = 8;
        public static final int RadiusSwitch_rv_bottomDrawableColorRadius = 9;
        public static final int RadiusSwitch_rv_bottomDrawableHeight = 10;
        public static final int RadiusSwitch_rv_bottomDrawableWidth = 11;
        public static final int RadiusSwitch_rv_bottomLeftRadius = 12;
        public static final int RadiusSwitch_rv_bottomPressedDrawable = 13;
        public static final int RadiusSwitch_rv_bottomRightRadius = 14;
        public static final int RadiusSwitch_rv_bottomSelectedDrawable = 15;
        public static final int RadiusSwitch_rv_buttonCheckedDrawable = 16;
        public static final int RadiusSwitch_rv_buttonDisabledDrawable = 17;
        public static final int RadiusSwitch_rv_buttonDrawable = 18;
        public static final int RadiusSwitch_rv_buttonDrawableColorCircleEnable = 19;
        public static final int RadiusSwitch_rv_buttonDrawableColorRadius = 20;
        public static final int RadiusSwitch_rv_buttonDrawableHeight = 21;
        public static final int RadiusSwitch_rv_buttonDrawableSystemEnable = 22;
        public static final int RadiusSwitch_rv_buttonDrawableWidth = 23;
        public static final int RadiusSwitch_rv_buttonPressedDrawable = 24;
        public static final int RadiusSwitch_rv_buttonSelectedDrawable = 25;
        public static final int RadiusSwitch_rv_enterFadeDuration = 26;
        public static final int RadiusSwitch_rv_exitFadeDuration = 27;
        public static final int RadiusSwitch_rv_leftCheckedDrawable = 28;
        public static final int RadiusSwitch_rv_leftDisabledDrawable = 29;
        public static final int RadiusSwitch_rv_leftDrawable = 30;
        public static final int RadiusSwitch_rv_leftDrawableColorCircleEnable = 31;
        public static final int RadiusSwitch_rv_leftDrawableColorRadius = 32;
        public static final int RadiusSwitch_rv_leftDrawableHeight = 33;
        public static final int RadiusSwitch_rv_leftDrawableWidth = 34;
        public static final int RadiusSwitch_rv_leftPressedDrawable = 35;
        public static final int RadiusSwitch_rv_leftSelectedDrawable = 36;
        public static final int RadiusSwitch_rv_radius = 37;
        public static final int RadiusSwitch_rv_radiusHalfHeightEnable = 38;
        public static final int RadiusSwitch_rv_rightCheckedDrawable = 39;
        public static final int RadiusSwitch_rv_rightDisabledDrawable = 40;
        public static final int RadiusSwitch_rv_rightDrawable = 41;
        public static final int RadiusSwitch_rv_rightDrawableColorCircleEnable = 42;
        public static final int RadiusSwitch_rv_rightDrawableColorRadius = 43;
        public static final int RadiusSwitch_rv_rightDrawableHeight = 44;
        public static final int RadiusSwitch_rv_rightDrawableWidth = 45;
        public static final int RadiusSwitch_rv_rightPressedDrawable = 46;
        public static final int RadiusSwitch_rv_rightSelectedDrawable = 47;
        public static final int RadiusSwitch_rv_rippleColor = 48;
        public static final int RadiusSwitch_rv_rippleEnable = 49;
        public static final int RadiusSwitch_rv_selected = 50;
        public static final int RadiusSwitch_rv_strokeCheckedColor = 51;
        public static final int RadiusSwitch_rv_strokeColor = 52;
        public static final int RadiusSwitch_rv_strokeDashGap = 53;
        public static final int RadiusSwitch_rv_strokeDashWidth = 54;
        public static final int RadiusSwitch_rv_strokeDisabledColor = 55;
        public static final int RadiusSwitch_rv_strokePressedColor = 56;
        public static final int RadiusSwitch_rv_strokeSelectedColor = 57;
        public static final int RadiusSwitch_rv_strokeWidth = 58;
        public static final int RadiusSwitch_rv_textCheckedColor = 59;
        public static final int RadiusSwitch_rv_textColor = 60;
        public static final int RadiusSwitch_rv_textDisabledColor = 61;
        public static final int RadiusSwitch_rv_textPressedColor = 62;
        public static final int RadiusSwitch_rv_textSelectedColor = 63;
        public static final int RadiusSwitch_rv_topCheckedDrawable = 64;
        public static final int RadiusSwitch_rv_topDisabledDrawable = 65;
        public static final int RadiusSwitch_rv_topDrawable = 66;
        public static final int RadiusSwitch_rv_topDrawableColorCircleEnable = 67;
        public static final int RadiusSwitch_rv_topDrawableColorRadius = 68;
        public static final int RadiusSwitch_rv_topDrawableHeight = 69;
        public static final int RadiusSwitch_rv_topDrawableWidth = 70;
        public static final int RadiusSwitch_rv_topLeftRadius = 71;
        public static final int RadiusSwitch_rv_topPressedDrawable = 72;
        public static final int RadiusSwitch_rv_topRightRadius = 73;
        public static final int RadiusSwitch_rv_topSelectedDrawable = 74;
        public static final int RadiusSwitch_rv_widthHeightEqualEnable = 75;
        /**
         * Index 76 gives 2130772640: the index goes up by one while the id jumps.
         */
        public static final int RadiusSwitch_rv_thumbDrawableWidth = 76;
        public static final int RadiusSwitch_rv_thumbDrawableHeight = 77;
        public static final int RadiusSwitch_rv_thumbDrawable = 78;
        public static final int RadiusSwitch_rv_thumbPressedDrawable = 79;
        public static final int RadiusSwitch_rv_thumbDisabledDrawable = 80;
        public static final int RadiusSwitch_rv_thumbSelectedDrawable = 81;
        public static final int RadiusSwitch_rv_thumbCheckedDrawable = 82;
        public static final int RadiusSwitch_rv_thumbStrokeColor = 83;
        public static final int RadiusSwitch_rv_thumbStrokePressedColor = 84;
        public static final int RadiusSwitch_rv_thumbStrokeDisabledColor = 85;
        public static final int RadiusSwitch_rv_thumbStrokeSelectedColor = 86;
        public static final int RadiusSwitch_rv_thumbStrokeCheckedColor = 87;
        public static final int RadiusSwitch_rv_thumbStrokeWidth = 88;
        /**
         * The thumb attrs end at index 89. The track attrs take 90 to 103, in the same pattern.
         */
        public static final int RadiusSwitch_rv_thumbRadius = 89;
        public static final int RadiusSwitch_rv_trackDrawableWidth = 90;
        public static final int RadiusSwitch_rv_trackDrawableHeight = 91;
        public static final int RadiusSwitch_rv_trackDrawable = 92;
        public static final int RadiusSwitch_rv_trackPressedDrawable = 93;
        public static final int RadiusSwitch_rv_trackDisabledDrawable = 94;
        public static final int RadiusSwitch_rv_trackSelectedDrawable = 95;
        public static final int RadiusSwitch_rv_trackCheckedDrawable = 96;
        public static final int RadiusSwitch_rv_trackStrokeColor = 97;
        public static final int RadiusSwitch_rv_trackStrokePressedColor = 98;
        public static final int RadiusSwitch_rv_trackStrokeDisabledColor = 99;
        public static final int RadiusSwitch_rv_trackStrokeSelectedColor = 100;
        public static final int RadiusSwitch_rv_trackStrokeCheckedColor = 101;
        public static final int RadiusSwitch_rv_trackStrokeWidth = 102;
        /**
         * Last valid index: the array has 104 entries.
         */
        public static final int RadiusSwitch_rv_trackRadius = 103;
        /**
         * Same 66 entries as RadiusEditText, so its index constants match those of RadiusEditText
         * value for value.
         */
        public static final int[] RadiusTextView = { 2130772062, 2130772063, 2130772064, 2130772065, 2130772066, 2130772067, 2130772068, 2130772069, 2130772070, 2130772071, 2130772072, 2130772073, 2130772074, 2130772075, 2130772076, 2130772077, 2130772088, 2130772089, 2130772090, 2130772091, 2130772092, 2130772093, 2130772094, 2130772095, 2130772096, 2130772097, 2130772098, 2130772099, 2130772100, 2130772101, 2130772102, 2130772103, 2130772104, 2130772105, 2130772106, 2130772107, 2130772108, 2130772109, 2130772110, 2130772111, 2130772112, 2130772113, 2130772114, 2130772115, 2130772116, 2130772117, 2130772118, 2130772119, 2130772120, 2130772121, 2130772122, 2130772123, 2130772124, 2130772125, 2130772126, 2130772127, 2130772128, 2130772129, 2130772130, 2130772131, 2130772132, 2130772133, 2130772134, 2130772135, 2130772136, 2130772137 };
        public static final int RadiusTextView_rv_backgroundCheckedColor = 0;
        public static final int RadiusTextView_rv_backgroundColor = 1;
        public static final int RadiusTextView_rv_backgroundDisabledColor = 2;
        public static final int RadiusTextView_rv_backgroundPressedColor = 3;
        public static final int RadiusTextView_rv_backgroundSelectedColor = 4;
        public static final int RadiusTextView_rv_bottomCheckedDrawable = 5;
        public static final int RadiusTextView_rv_bottomDisabledDrawable = 6;
        public static final int RadiusTextView_rv_bottomDrawable = 7;
        public static final int RadiusTextView_rv_bottomDrawableColorCircleEnable = 8;
        public static final int RadiusTextView_rv_bottomDrawableColorRadius = 9;
        public static final int RadiusTextView_rv_bottomDrawableHeight = 10;
        public static final int RadiusTextView_rv_bottomDrawableWidth = 11;
        public static final int RadiusTextView_rv_bottomLeftRadius = 12;
        public static final int RadiusTextView_rv_bottomPressedDrawable = 13;
        public static final int RadiusTextView_rv_bottomRightRadius = 14;
        public static final int RadiusTextView_rv_bottomSelectedDrawable = 15;
        public static final int RadiusTextView_rv_enterFadeDuration = 16;
        public static final int RadiusTextView_rv_exitFadeDuration = 17;
        public static final int RadiusTextView_rv_leftCheckedDrawable = 18;
        public static final int RadiusTextView_rv_leftDisabledDrawable = 19;
        public static final int RadiusTextView_rv_leftDrawable = 20;
        public static final int RadiusTextView_rv_leftDrawableColorCircleEnable = 21;
        public static final int RadiusTextView_rv_leftDrawableColorRadius = 22;
        public static final int RadiusTextView_rv_leftDrawableHeight = 23;
        public static final int RadiusTextView_rv_leftDrawableWidth = 24;
        public static final int RadiusTextView_rv_leftPressedDrawable = 25;
        public static final int RadiusTextView_rv_leftSelectedDrawable = 26;
        public static final int RadiusTextView_rv_radius = 27;
        public static final int RadiusTextView_rv_radiusHalfHeightEnable = 28;
        public static final int RadiusTextView_rv_rightCheckedDrawable = 29;
        public static final int RadiusTextView_rv_rightDisabledDrawable = 30;
        public static final int RadiusTextView_rv_rightDrawable = 31;
        public static final int RadiusTextView_rv_rightDrawableColorCircleEnable = 32;
        public static final int RadiusTextView_rv_rightDrawableColorRadius = 33;
        public static final int RadiusTextView_rv_rightDrawableHeight = 34;
        public static final int RadiusTextView_rv_rightDrawableWidth = 35;
        public static final int RadiusTextView_rv_rightPressedDrawable = 36;
        public static final int RadiusTextView_rv_rightSelectedDrawable = 37;
        public static final int RadiusTextView_rv_rippleColor = 38;
        public static final int RadiusTextView_rv_rippleEnable = 39;
        public static final int RadiusTextView_rv_selected = 40;
        public static final int RadiusTextView_rv_strokeCheckedColor = 41;
        public static final int RadiusTextView_rv_strokeColor = 42;
        public static final int RadiusTextView_rv_strokeDashGap = 43;
        public static final int RadiusTextView_rv_strokeDashWidth = 44;
        public static final int RadiusTextView_rv_strokeDisabledColor = 45;
        public static final int RadiusTextView_rv_strokePressedColor = 46;
        public static final int RadiusTextView_rv_strokeSelectedColor = 47;
        public static final int RadiusTextView_rv_strokeWidth = 48;
        public static final int RadiusTextView_rv_textCheckedColor = 49;
        public static final int RadiusTextView_rv_textColor = 50;
        public static final int RadiusTextView_rv_textDisabledColor = 51;
        public static final int RadiusTextView_rv_textPressedColor = 52;
        public static final int RadiusTextView_rv_textSelectedColor = 53;
        public static final int RadiusTextView_rv_topCheckedDrawable = 54;
        public static final int RadiusTextView_rv_topDisabledDrawable = 55;
        public static final int RadiusTextView_rv_topDrawable = 56;
        public static final int RadiusTextView_rv_topDrawableColorCircleEnable = 57;
        public static final int RadiusTextView_rv_topDrawableColorRadius = 58;
        public static final int RadiusTextView_rv_topDrawableHeight = 59;
        public static final int RadiusTextView_rv_topDrawableWidth = 60;
        public static final int RadiusTextView_rv_topLeftRadius = 61;
        public static final int RadiusTextView_rv_topPressedDrawable = 62;
        public static final int RadiusTextView_rv_topRightRadius = 63;
        public static final int RadiusTextView_rv_topSelectedDrawable = 64;
        /**
         * Last valid index: the array has 66 entries.
         */
        public static final int RadiusTextView_rv_widthHeightEqualEnable = 65;
        /**
         * 43 consecutive ids, so the entry at index i is 2130772863 + i. For example,
         * title_actionTextBackground at 42 gives 2130772905.
         */
        public static final int[] TitleBarView = { 2130772863, 2130772864, 2130772865, 2130772866, 2130772867, 2130772868, 2130772869, 2130772870, 2130772871, 2130772872, 2130772873, 2130772874, 2130772875, 2130772876, 2130772877, 2130772878, 2130772879, 2130772880, 2130772881, 2130772882, 2130772883, 2130772884, 2130772885, 2130772886, 2130772887, 2130772888, 2130772889, 2130772890, 2130772891, 2130772892, 2130772893, 2130772894, 2130772895, 2130772896, 2130772897, 2130772898, 2130772899, 2130772900, 2130772901, 2130772902, 2130772903, 2130772904, 2130772905 };
        /**
         * The index constants below are listed by name, not by position. For example,
         * actionPadding is 2, giving 2130772865, even though Attr declares it after
         * centerLayoutPadding.
         */
        public static final int TitleBarView_title_actionPadding = 2;
        public static final int TitleBarView_title_actionTextBackground = 42;
        public static final int TitleBarView_title_actionTextColor = 41;
        public static final int TitleBarView_title_actionTextSize = 40;
        public static final int TitleBarView_title_centerGravityLeft = 4;
        public static final int TitleBarView_title_centerGravityLeftPadding = 5;
        public static final int TitleBarView_title_centerLayoutPadding = 3;
        public static final int TitleBarView_title_dividerBackground = 9;
        public static final int TitleBarView_title_dividerHeight = 10;
        public static final int TitleBarView_title_dividerVisible = 11;
        /**
         * The first entry in the array, 2130772863.
         */
        public static final int TitleBarView_title_immersible = 0;
        public static final int TitleBarView_title_leftText = 12;
        public static final int TitleBarView_title_leftTextBackground = 15;
        public static final int TitleBarView_title_leftTextColor = 14;
        public static final int TitleBarView_title_leftTextDrawable = 16;
        public static final int TitleBarView_title_leftTextDrawableHeight = 18;
        public static final int TitleBarView_title_leftTextDrawablePadding = 19;
        public static final int TitleBarView_title_leftTextDrawableWidth = 17;
        public static final int TitleBarView_title_leftTextSize = 13;
        public static final int TitleBarView_title_outPadding = 1;
        public static final int TitleBarView_title_rightText = 32;
        public static final int TitleBarView_title_rightTextBackground = 35;
        public static final int TitleBarView_title_rightTextColor = 34;
        public static final int TitleBarView_title_rightTextDrawable = 36;
        public static final int TitleBarView_title_rightTextDrawableHeight = 38;
        public static final int TitleBarView_title_rightTextDrawablePadding = 39;
        public static final int TitleBarView_title_rightTextDrawableWidth = 37;
        public static final int TitleBarView_title_rightTextSize = 33;
        public static final int TitleBarView_title_statusBackground = 8;
        public static final int TitleBarView_title_statusBarLightMode = 6;
        /**
         * The main title attrs take 20 to 25 and the sub title attrs take 26 to 31, in the same
         * order within each group.
         */
        public static final int TitleBarView_title_titleMainText = 20;
        public static final int TitleBarView_title_titleMainTextBackground = 23;
        public static final int TitleBarView_title_titleMainTextColor = 22;
        public static final int TitleBarView_title_titleMainTextFakeBold = 24;
        public static final int TitleBarView_title_titleMainTextMarquee = 25;
        public static final int TitleBarView_title_titleMainTextSize = 21;
        public static final int TitleBarView_title_titleSubText = 26;
        public static final int TitleBarView_title_titleSubTextBackground = 29;
        public static final int TitleBarView_title_titleSubTextColor = 28;
        public static final int TitleBarView_title_titleSubTextFakeBold = 30;
        public static final int TitleBarView_title_titleSubTextMarquee = 31;
        public static final int TitleBarView_title_titleSubTextSize = 27;
        public static final int TitleBarView_title_viewPressedAlpha = 7;
    }
}
