/*
 * Maps each attribute name to a fixed int, giving the rest of the program one shared constant per
 * attribute through 166 public static final int fields and nothing else. Fields are declared
 * alphabetically, while values follow their own order, so attributes with neighbouring values can
 * be far apart in the list. Because these are compile-time constants, Java copies each value into
 * every class that reads it, and editing one here leaves those readers on the old value until they
 * are recompiled.
 */
package com.ss.android.common;

/**
 * An instance would carry nothing, so all access is static. Across the class the 166 values cover
 * every number from 2130771969 to 2130772134 exactly once, so each value maps back to a single
 * name.
 */
public final class R$attr {
    public static final int actionBarDivider = 2130771980;
    public static final int actionBarItemBackground = 2130771981;
    /**
     * Declaration order does not match value order even among neighbours: actionBarDivider is
     * 2130771980 and actionBarItemBackground is 2130771981, yet actionBarSize, listed after them,
     * is 2130771979.
     */
    public static final int actionBarSize = 2130771979;
    public static final int actionBarSplitStyle = 2130771977;
    public static final int actionBarStyle = 2130771976;
    public static final int actionBarTabBarStyle = 2130771973;
    public static final int actionBarTabStyle = 2130771972;
    public static final int actionBarTabTextStyle = 2130771974;
    public static final int actionBarWidgetTheme = 2130771978;
    public static final int actionButtonStyle = 2130771987;
    public static final int actionDropDownStyle = 2130772036;
    public static final int actionLayout = 2130772043;
    public static final int actionMenuTextAppearance = 2130771982;
    public static final int actionMenuTextColor = 2130771983;
    public static final int actionModeBackground = 2130772025;
    public static final int actionModeCloseButtonStyle = 2130772024;
    public static final int actionModeCloseDrawable = 2130772027;
    public static final int actionModeCopyDrawable = 2130772029;
    public static final int actionModeCutDrawable = 2130772028;
    public static final int actionModeFindDrawable = 2130772033;
    public static final int actionModePasteDrawable = 2130772030;
    public static final int actionModePopupWindowStyle = 2130772035;
    public static final int actionModeSelectAllDrawable = 2130772031;
    public static final int actionModeShareDrawable = 2130772032;
    public static final int actionModeSplitBackground = 2130772026;
    /**
     * The actionMode fields together with actionModePopupWindowStyle hold the unbroken run
     * 2130772023 to 2130772035. The drawables in that run are not in name order, for example Cut
     * is 2130772028 and Copy is 2130772029.
     */
    public static final int actionModeStyle = 2130772023;
    public static final int actionModeWebSearchDrawable = 2130772034;
    public static final int actionOverflowButtonStyle = 2130771975;
    public static final int actionProviderClass = 2130772045;
    public static final int actionViewClass = 2130772044;
    public static final int activityChooserViewStyle = 2130772073;
    /**
     * alignCenter, columnWidth, hSpacing, jhSpacing, maxHeight, maxWidth and vSpacing take the
     * seven consecutive values 2130772078 to 2130772084. In that run columnWidth comes first and
     * alignCenter comes last.
     */
    public static final int alignCenter = 2130772084;
    /**
     * background, backgroundStacked and backgroundSplit are 2130772012, 2130772013 and 2130772014.
     * Split is listed before Stacked here, so list position says nothing about value.
     */
    public static final int background = 2130772012;
    public static final int backgroundSplit = 2130772014;
    public static final int backgroundStacked = 2130772013;
    /**
     * background_color is a separate constant from background, 2130772076 against 2130772012. It
     * sits with radius at 2130772075 and sweeping_color at 2130772077, so confusing the two names
     * gives a different identifier.
     */
    public static final int background_color = 2130772076;
    /**
     * behindOffset, behindWidth and behindScrollScale, 2130772124 to 2130772126, are part of the
     * unbroken run 2130772121 to 2130772134. That run also holds mode, viewAbove, viewBehind, both
     * touch modes, the shadow, fade and selector fields, all spread through the alphabetical list.
     */
    public static final int behindOffset = 2130772124;
    public static final int behindScrollScale = 2130772126;
    public static final int behindWidth = 2130772125;
    public static final int buttonBarButtonStyle = 2130771989;
    public static final int buttonBarStyle = 2130771988;
    public static final int columnWidth = 2130772078;
    public static final int customNavigationLayout = 2130772015;
    public static final int diameter = 2130772088;
    public static final int disableChildrenWhenDisabled = 2130772049;
    public static final int displayOptions = 2130772005;
    public static final int divider = 2130772011;
    public static final int dividerHorizontal = 2130771992;
    public static final int dividerPadding = 2130772051;
    public static final int dividerVertical = 2130771991;
    public static final int dropDownListViewStyle = 2130771998;
    public static final int dropdownListPreferredItemHeight = 2130772037;
    public static final int expandActivityOverflowButtonDrawable = 2130772072;
    public static final int fadeDegree = 2130772132;
    public static final int fadeEnabled = 2130772131;
    /**
     * gfColumnWidth, gfVSpacing and gfMinHSpacing take 2130772085 to 2130772087, directly after
     * alignCenter and before diameter at 2130772088.
     */
    public static final int gfColumnWidth = 2130772085;
    public static final int gfMinHSpacing = 2130772087;
    public static final int gfVSpacing = 2130772086;
    public static final int hSpacing = 2130772082;
    public static final int height = 2130772003;
    public static final int homeAsUpIndicator = 2130771984;
    public static final int homeLayout = 2130772016;
    public static final int icon = 2130772009;
    public static final int iconifiedByDefault = 2130772055;
    public static final int indeterminateProgressStyle = 2130772018;
    public static final int initialActivityCount = 2130772071;
    public static final int isLightTheme = 2130772054;
    public static final int itemPadding = 2130772020;
    public static final int jhSpacing = 2130772079;
    public static final int listChoiceBackgroundIndicator = 2130772041;
    public static final int listPopupWindowStyle = 2130771999;
    public static final int listPreferredItemHeight = 2130771993;
    public static final int listPreferredItemHeightLarge = 2130771995;
    public static final int listPreferredItemHeightSmall = 2130771994;
    public static final int listPreferredItemPaddingLeft = 2130771996;
    public static final int listPreferredItemPaddingRight = 2130771997;
    public static final int logo = 2130772010;
    public static final int maxHeight = 2130772081;
    public static final int maxWidth = 2130772080;
    public static final int mode = 2130772121;
    public static final int navigationMode = 2130772004;
    public static final int paddingEnd = 2130772022;
    public static final int paddingStart = 2130772021;
    public static final int panelMenuListTheme = 2130772040;
    public static final int panelMenuListWidth = 2130772039;
    public static final int popupMenuStyle = 2130772038;
    public static final int popupPromptView = 2130772048;
    public static final int progressBarPadding = 2130772019;
    public static final int progressBarStyle = 2130772017;
    public static final int prompt = 2130772046;
    /**
     * The eleven psts-prefixed fields occupy every value from 2130772091 to 2130772101.
     * pstsIndicatorColor has the lowest value and pstsTextAllCaps the highest.
     */
    public static final int pstsDividerColor = 2130772093;
    public static final int pstsDividerPadding = 2130772096;
    public static final int pstsIndicatorColor = 2130772091;
    public static final int pstsIndicatorHeight = 2130772094;
    public static final int pstsScrollOffset = 2130772098;
    public static final int pstsShouldExpand = 2130772100;
    public static final int pstsTabBackground = 2130772099;
    public static final int pstsTabPaddingLeftRight = 2130772097;
    public static final int pstsTextAllCaps = 2130772101;
    public static final int pstsUnderlineColor = 2130772092;
    public static final int pstsUnderlineHeight = 2130772095;
    /**
     * The nineteen ptr-prefixed fields occupy every value from 2130772102 to 2130772120.
     * ptrRefreshableViewBackground is lowest and ptrDrawableBottom highest, though neither is
     * first or last by name.
     */
    public static final int ptrAdapterViewBackground = 2130772118;
    public static final int ptrAnimationStyle = 2130772114;
    public static final int ptrDrawable = 2130772108;
    public static final int ptrDrawableBottom = 2130772120;
    public static final int ptrDrawableEnd = 2130772110;
    public static final int ptrDrawableStart = 2130772109;
    public static final int ptrDrawableTop = 2130772119;
    public static final int ptrHeaderBackground = 2130772103;
    public static final int ptrHeaderSubTextColor = 2130772105;
    public static final int ptrHeaderTextAppearance = 2130772112;
    public static final int ptrHeaderTextColor = 2130772104;
    public static final int ptrListViewExtrasEnabled = 2130772116;
    public static final int ptrMode = 2130772106;
    public static final int ptrOverScroll = 2130772111;
    public static final int ptrRefreshableViewBackground = 2130772102;
    public static final int ptrRotateDrawableWhilePulling = 2130772117;
    public static final int ptrScrollingWhileRefreshingEnabled = 2130772115;
    public static final int ptrShowIndicator = 2130772107;
    public static final int ptrSubHeaderTextAppearance = 2130772113;
    public static final int queryHint = 2130772056;
    public static final int radius = 2130772075;
    public static final int searchDropdownBackground = 2130772057;
    public static final int searchResultListItemHeight = 2130772066;
    public static final int searchViewAutoCompleteTextView = 2130772070;
    public static final int searchViewCloseIcon = 2130772058;
    public static final int searchViewEditQuery = 2130772062;
    public static final int searchViewEditQueryBackground = 2130772063;
    public static final int searchViewGoIcon = 2130772059;
    public static final int searchViewSearchIcon = 2130772060;
    public static final int searchViewTextField = 2130772064;
    public static final int searchViewTextFieldRight = 2130772065;
    public static final int searchViewVoiceIcon = 2130772061;
    public static final int selectableItemBackground = 2130771990;
    /**
     * selected_color and unselected_color, 2130772089 and 2130772090, sit directly after diameter
     * and just below the psts block.
     */
    public static final int selected_color = 2130772089;
    public static final int selectorDrawable = 2130772134;
    public static final int selectorEnabled = 2130772133;
    public static final int shadowDrawable = 2130772129;
    public static final int shadowWidth = 2130772130;
    public static final int showAsAction = 2130772042;
    public static final int showDividers = 2130772050;
    public static final int spinnerDropDownItemStyle = 2130772053;
    public static final int spinnerMode = 2130772047;
    public static final int spinnerStyle = 2130772052;
    public static final int subtitle = 2130772006;
    public static final int subtitleTextStyle = 2130772008;
    public static final int sweeping_color = 2130772077;
    public static final int textAllCaps = 2130772074;
    public static final int textAppearanceLargePopupMenu = 2130771985;
    public static final int textAppearanceListItem = 2130772000;
    public static final int textAppearanceListItemSmall = 2130772001;
    public static final int textAppearanceSearchResultSubtitle = 2130772068;
    public static final int textAppearanceSearchResultTitle = 2130772067;
    public static final int textAppearanceSmallPopupMenu = 2130771986;
    public static final int textColorSearchUrl = 2130772069;
    public static final int title = 2130772002;
    public static final int titleTextStyle = 2130772007;
    public static final int touchModeAbove = 2130772127;
    public static final int touchModeBehind = 2130772128;
    public static final int unselected_color = 2130772090;
    public static final int vSpacing = 2130772083;
    public static final int viewAbove = 2130772122;
    public static final int viewBehind = 2130772123;
    /**
     * The three window fields hold the lowest values in the class, 2130771969 to 2130771971,
     * although they are declared last.
     */
    public static final int windowActionBar = 2130771969;
    public static final int windowActionBarOverlay = 2130771970;
    public static final int windowSplitActionBar = 2130771971;
}
