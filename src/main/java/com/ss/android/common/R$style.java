/*
 * Holds a flat table of named int constants for package com.ss.android.common, with no methods and
 * no mutable state; other code reads a field by name and uses its int value. Every field is
 * public, static and final and is set from a literal, so its value is fixed when the class loads
 * and is the same for every reader. The class is final and its constructor is empty, so it is
 * meant to be used through its static fields rather than through instances. Fields are listed in
 * alphabetical order of their names, not in numeric order of their values.
 */
package com.ss.android.common;

/**
 * The dollar sign is an ordinary identifier character in Java, so other code must name this type
 * exactly as R$style; writing R.style would instead look for a nested class called style inside
 * some type R. Because the class is final, it cannot be subclassed.
 */
public final class R$style
{

    /**
     * Each field here is a static final int initialized from a constant expression, which makes it
     * a constant variable in Java. Code in other classes that reads it gets the value copied in
     * when that code is built, so changing a number here only reaches those classes once they are
     * rebuilt as well. It also means any of these fields can be used as a case label in a switch
     * statement.
     */
    public static final int Animations = 2131558540;
    /**
     * Names and values do not follow the same order. Animations_PopDownMenu is 2131558541, and its
     * variants are Left 2131558542, Right 2131558543 and Center 2131558544, yet Center is listed
     * first because C sorts before L and R. The position of a field in this file carries no
     * meaning, and a new field can be added anywhere without affecting the others.
     */
    public static final int Animations_PopDownMenu = 2131558541;
    public static final int Animations_PopDownMenu_Center = 2131558544;
    public static final int Animations_PopDownMenu_Left = 2131558542;
    public static final int Animations_PopDownMenu_Right = 2131558543;
    /**
     * Follows the same pattern as the PopDownMenu group: the base name is 2131558545, then Left
     * 2131558546, Right 2131558547 and Center 2131558548. Only the exact field a caller names is
     * used; nothing here derives one variant from another.
     */
    public static final int Animations_PopUpMenu = 2131558545;
    public static final int Animations_PopUpMenu_Center = 2131558548;
    public static final int Animations_PopUpMenu_Left = 2131558546;
    public static final int Animations_PopUpMenu_Right = 2131558547;
    /**
     * These two fields hold adjacent values, 2131558527 and 2131558528, but nothing in this class
     * ties them together. Code must read each field by name rather than computing one from the
     * other by adding or subtracting 1.
     */
    public static final int NotificationText = 2131558527;
    public static final int NotificationTitle = 2131558528;
    /**
     * Base and non-Base names are separate fields with unrelated values. For example,
     * TextAppearance_AppCompat_SearchResult_Title is 2131558448 while
     * TextAppearance_AppCompat_Base_SearchResult_Title is 2131558506, so code that uses one field
     * never picks up the other's value.
     */
    public static final int TextAppearance_AppCompat_Base_CompactMenu_Dialog = 2131558497;
    public static final int TextAppearance_AppCompat_Base_SearchResult = 2131558505;
    public static final int TextAppearance_AppCompat_Base_SearchResult_Subtitle = 2131558507;
    public static final int TextAppearance_AppCompat_Base_SearchResult_Title = 2131558506;
    public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Large = 2131558501;
    public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Small = 2131558502;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult = 2131558508;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Subtitle = 2131558510;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Title = 2131558509;
    public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Large = 2131558503;
    public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Small = 2131558504;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131558451;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131558450;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131558446;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131558447;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131558449;
    public static final int TextAppearance_AppCompat_SearchResult_Title = 2131558448;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131558426;
    /**
     * Within a name, Subtitle sorts before Title, so the Subtitle fields come first here even
     * though Title has the lower value: 2131558405 for Title against 2131558406 for Subtitle.
     */
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131558406;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131558408;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131558405;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131558407;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131558430;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131558432;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131558429;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131558431;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Menu = 2131558482;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle = 2131558484;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle_Inverse = 2131558486;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title = 2131558483;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title_Inverse = 2131558485;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle = 2131558479;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle_Inverse = 2131558481;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title = 2131558478;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title_Inverse = 2131558480;
    public static final int TextAppearance_AppCompat_Widget_Base_DropDownItem = 2131558495;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131558433;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131558444;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131558445;
    public static final int TextAppearance_Widget_AppCompat_Base_ExpandedMenu_Item = 2131558496;
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131558440;
    /**
     * Fields with the Theme prefix follow the same alphabetical rule.
     * Theme_AppCompat_Light_DarkActionBar (2131558517) comes before Theme_Base (2131558520), and
     * the values in between belong to other Theme fields listed further down.
     */
    public static final int Theme_AppCompat = 2131558515;
    public static final int Theme_AppCompat_Base_CompactMenu = 2131558525;
    public static final int Theme_AppCompat_Base_CompactMenu_Dialog = 2131558526;
    public static final int Theme_AppCompat_CompactMenu = 2131558518;
    public static final int Theme_AppCompat_CompactMenu_Dialog = 2131558519;
    public static final int Theme_AppCompat_Light = 2131558516;
    public static final int Theme_AppCompat_Light_DarkActionBar = 2131558517;
    public static final int Theme_Base = 2131558520;
    public static final int Theme_Base_AppCompat = 2131558522;
    public static final int Theme_Base_AppCompat_Light = 2131558523;
    public static final int Theme_Base_AppCompat_Light_DarkActionBar = 2131558524;
    public static final int Theme_Base_Light = 2131558521;
    /**
     * UpdateButtonAction's name extends UpdateButton's, but the two are independent constants,
     * 2131558529 and 2131558530. Renaming or renumbering one does not change the other.
     */
    public static final int UpdateButton = 2131558529;
    public static final int UpdateButtonAction = 2131558530;
    /**
     * Fields with the Widget prefix include Inverse variants only under the Light names. For
     * example, Widget_AppCompat_Light_ActionBar_Solid_Inverse is 2131558404, and there is no
     * non-Light Inverse field to fall back on.
     */
    public static final int Widget_AppCompat_ActionBar = 2131558400;
    public static final int Widget_AppCompat_ActionBar_Solid = 2131558402;
    public static final int Widget_AppCompat_ActionBar_TabBar = 2131558417;
    public static final int Widget_AppCompat_ActionBar_TabText = 2131558423;
    public static final int Widget_AppCompat_ActionBar_TabView = 2131558420;
    public static final int Widget_AppCompat_ActionButton = 2131558411;
    public static final int Widget_AppCompat_ActionButton_CloseMode = 2131558413;
    public static final int Widget_AppCompat_ActionButton_Overflow = 2131558415;
    public static final int Widget_AppCompat_ActionMode = 2131558427;
    public static final int Widget_AppCompat_ActivityChooserView = 2131558454;
    public static final int Widget_AppCompat_AutoCompleteTextView = 2131558452;
    public static final int Widget_AppCompat_Base_ActionBar = 2131558456;
    public static final int Widget_AppCompat_Base_ActionBar_Solid = 2131558458;
    public static final int Widget_AppCompat_Base_ActionBar_TabBar = 2131558467;
    public static final int Widget_AppCompat_Base_ActionBar_TabText = 2131558473;
    public static final int Widget_AppCompat_Base_ActionBar_TabView = 2131558470;
    public static final int Widget_AppCompat_Base_ActionButton = 2131558461;
    public static final int Widget_AppCompat_Base_ActionButton_CloseMode = 2131558463;
    public static final int Widget_AppCompat_Base_ActionButton_Overflow = 2131558465;
    public static final int Widget_AppCompat_Base_ActionMode = 2131558476;
    public static final int Widget_AppCompat_Base_ActivityChooserView = 2131558513;
    public static final int Widget_AppCompat_Base_AutoCompleteTextView = 2131558511;
    public static final int Widget_AppCompat_Base_DropDownItem_Spinner = 2131558491;
    public static final int Widget_AppCompat_Base_ListView_DropDown = 2131558493;
    public static final int Widget_AppCompat_Base_ListView_Menu = 2131558498;
    public static final int Widget_AppCompat_Base_PopupMenu = 2131558499;
    public static final int Widget_AppCompat_Base_ProgressBar = 2131558488;
    public static final int Widget_AppCompat_Base_ProgressBar_Horizontal = 2131558487;
    public static final int Widget_AppCompat_Base_Spinner = 2131558489;
    public static final int Widget_AppCompat_DropDownItem_Spinner = 2131558436;
    /**
     * Light and non-Light fields are interleaved by value, not grouped. Widget_AppCompat_ActionBar
     * is 2131558400 and Widget_AppCompat_Light_ActionBar is 2131558401, but the two sit far apart
     * in this list because ActionBar_ and Light_ sort differently.
     */
    public static final int Widget_AppCompat_Light_ActionBar = 2131558401;
    public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131558403;
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131558404;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131558418;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131558419;
    public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131558424;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131558425;
    public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131558421;
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131558422;
    public static final int Widget_AppCompat_Light_ActionButton = 2131558412;
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131558414;
    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131558416;
    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131558428;
    public static final int Widget_AppCompat_Light_ActivityChooserView = 2131558455;
    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131558453;
    public static final int Widget_AppCompat_Light_Base_ActionBar = 2131558457;
    public static final int Widget_AppCompat_Light_Base_ActionBar_Solid = 2131558459;
    public static final int Widget_AppCompat_Light_Base_ActionBar_Solid_Inverse = 2131558460;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar = 2131558468;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar_Inverse = 2131558469;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabText = 2131558474;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabText_Inverse = 2131558475;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabView = 2131558471;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabView_Inverse = 2131558472;
    public static final int Widget_AppCompat_Light_Base_ActionButton = 2131558462;
    public static final int Widget_AppCompat_Light_Base_ActionButton_CloseMode = 2131558464;
    public static final int Widget_AppCompat_Light_Base_ActionButton_Overflow = 2131558466;
    public static final int Widget_AppCompat_Light_Base_ActionMode_Inverse = 2131558477;
    public static final int Widget_AppCompat_Light_Base_ActivityChooserView = 2131558514;
    public static final int Widget_AppCompat_Light_Base_AutoCompleteTextView = 2131558512;
    public static final int Widget_AppCompat_Light_Base_DropDownItem_Spinner = 2131558492;
    public static final int Widget_AppCompat_Light_Base_ListView_DropDown = 2131558494;
    public static final int Widget_AppCompat_Light_Base_PopupMenu = 2131558500;
    public static final int Widget_AppCompat_Light_Base_Spinner = 2131558490;
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131558437;
    public static final int Widget_AppCompat_Light_ListView_DropDown = 2131558439;
    public static final int Widget_AppCompat_Light_PopupMenu = 2131558442;
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131558435;
    public static final int Widget_AppCompat_ListView_DropDown = 2131558438;
    public static final int Widget_AppCompat_ListView_Menu = 2131558443;
    public static final int Widget_AppCompat_PopupMenu = 2131558441;
    public static final int Widget_AppCompat_ProgressBar = 2131558410;
    public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131558409;
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131558434;
    /**
     * The lowercase names come after every capitalized name because the ordering follows character
     * codes, where every uppercase letter comes before every lowercase one. A new lowercase field
     * belongs in this tail if that ordering is to be kept. These names do not follow the usual
     * constant-naming style, but they are legal Java identifiers and are used exactly as written.
     */
    public static final int pull_to_refresh_sub_text = 2131558533;
    public static final int pull_to_refresh_text = 2131558532;
    public static final int tab_activity = 2131558534;
    public static final int tab_indicator_style = 2131558536;
    public static final int tab_widget_style = 2131558535;
    public static final int tab_widget_text = 2131558531;
    public static final int title_bar_shadow = 2131558537;
    public static final int title_bar_style = 2131558538;
    public static final int title_text_style = 2131558539;

    /**
     * The empty body runs only the implicit call to Object's constructor. An instance carries no
     * state of its own, so any field read through it gives the same static value as reading it
     * through the class.
     */
    public R$style()
    {
    }
}
