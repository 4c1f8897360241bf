/*
 * Gives names to the int ids of the editor's image resources so other code can refer to a field
 * instead of a raw number. The class holds no state or methods, only public static final int
 * constants with constant values. Java copies such values into every class that reads them, so a
 * changed value only reaches callers once they are recompiled. The numbers are not contiguous, and
 * in several groups they are not listed in ascending order.
 */
package app.editor.resources;

/**
 * Resource ids of the editor's image resources.
 */
public abstract class EditorResourceIds {

    /**
     * The ids of this group are not one unbroken range: circle_small_white is 2131689474 and
     * contrast is 2131689480, so no value from 2131689475 to 2131689479 is defined here. Code that
     * walks a numeric range should not expect every step to match a field.
     */
    public static final int brightness = 2131689473;
    public static final int circle_small_white = 2131689474;
    public static final int contrast = 2131689480;
    public static final int dehaze = 2131689481;
    public static final int exposer = 2131689482;
    public static final int filter = 2131689483;
    /**
     * filter0 through filter74 are 75 consecutive ids, from 2131689484 to 2131689558. They are
     * numbered in the text order of their names, not their numeric suffix: filter0, filter1,
     * filter10 … filter19, filter2, filter20. So filter0 + N is not filterN, and a lookup by index
     * needs its own table.
     */
    public static final int filter0 = 2131689484;
    public static final int filter1 = 2131689485;
    public static final int filter10 = 2131689486;
    public static final int filter11 = 2131689487;
    public static final int filter12 = 2131689488;
    public static final int filter13 = 2131689489;
    public static final int filter14 = 2131689490;
    public static final int filter15 = 2131689491;
    public static final int filter16 = 2131689492;
    public static final int filter17 = 2131689493;
    public static final int filter18 = 2131689494;
    public static final int filter19 = 2131689495;
    /**
     * filter2 is 2131689496, one above filter19 at 2131689495. This follows from the text ordering
     * above.
     */
    public static final int filter2 = 2131689496;
    public static final int filter20 = 2131689497;
    public static final int filter21 = 2131689498;
    public static final int filter22 = 2131689499;
    public static final int filter23 = 2131689500;
    public static final int filter24 = 2131689501;
    public static final int filter25 = 2131689502;
    public static final int filter26 = 2131689503;
    public static final int filter27 = 2131689504;
    public static final int filter28 = 2131689505;
    public static final int filter29 = 2131689506;
    public static final int filter3 = 2131689507;
    public static final int filter30 = 2131689508;
    public static final int filter31 = 2131689509;
    public static final int filter32 = 2131689510;
    public static final int filter33 = 2131689511;
    public static final int filter34 = 2131689512;
    public static final int filter35 = 2131689513;
    public static final int filter36 = 2131689514;
    public static final int filter37 = 2131689515;
    public static final int filter38 = 2131689516;
    public static final int filter39 = 2131689517;
    /**
     * Likewise filter4 is 2131689518, one above filter39 at 2131689517.
     */
    public static final int filter4 = 2131689518;
    public static final int filter40 = 2131689519;
    public static final int filter41 = 2131689520;
    public static final int filter42 = 2131689521;
    public static final int filter43 = 2131689522;
    public static final int filter44 = 2131689523;
    public static final int filter45 = 2131689524;
    public static final int filter46 = 2131689525;
    public static final int filter47 = 2131689526;
    public static final int filter48 = 2131689527;
    public static final int filter49 = 2131689528;
    public static final int filter5 = 2131689529;
    public static final int filter50 = 2131689530;
    public static final int filter51 = 2131689531;
    public static final int filter52 = 2131689532;
    public static final int filter53 = 2131689533;
    public static final int filter54 = 2131689534;
    public static final int filter55 = 2131689535;
    public static final int filter56 = 2131689536;
    public static final int filter57 = 2131689537;
    public static final int filter58 = 2131689538;
    public static final int filter59 = 2131689539;
    /**
     * filter6 is 2131689540, one above filter59 at 2131689539.
     */
    public static final int filter6 = 2131689540;
    public static final int filter60 = 2131689541;
    public static final int filter61 = 2131689542;
    public static final int filter62 = 2131689543;
    public static final int filter63 = 2131689544;
    public static final int filter64 = 2131689545;
    public static final int filter65 = 2131689546;
    public static final int filter66 = 2131689547;
    public static final int filter67 = 2131689548;
    public static final int filter68 = 2131689549;
    public static final int filter69 = 2131689550;
    public static final int filter7 = 2131689551;
    public static final int filter70 = 2131689552;
    public static final int filter71 = 2131689553;
    public static final int filter72 = 2131689554;
    public static final int filter73 = 2131689555;
    public static final int filter74 = 2131689556;
    /**
     * filter8 is 2131689557 and filter9 is 2131689558, the two largest filter ids. They come after
     * filter74 at 2131689556.
     */
    public static final int filter8 = 2131689557;
    public static final int filter9 = 2131689558;
    /**
     * highlight is 2131689559, directly after filter9, so the filter range is bounded by filter at
     * 2131689483 below and highlight above.
     */
    public static final int highlight = 2131689559;
    /**
     * From here the ic_ fields are not in ascending order: ic_redo is 2131689650, ic_undo
     * 2131689674 and ic_back 2131689567. Each name and its name-with-1 partner hold consecutive
     * values, for example ic_back 2131689567 and ic_back1 2131689568.
     */
    public static final int ic_redo = 2131689650;
    public static final int ic_redo1 = 2131689651;
    public static final int ic_undo = 2131689674;
    public static final int ic_undo1 = 2131689675;
    public static final int ic_back = 2131689567;
    public static final int ic_back1 = 2131689568;
    public static final int ic_close = 2131689581;
    public static final int ic_close1 = 2131689582;
    public static final int ic_createposter = 2131689590;
    public static final int ic_createposter1 = 2131689591;
    public static final int ic_mydesign = 2131689626;
    public static final int ic_mydesign1 = 2131689627;
    public static final int ic_premium = 2131689642;
    public static final int ic_premium1 = 2131689643;
    public static final int ic_rate = 2131689646;
    public static final int ic_rate1 = 2131689647;
    public static final int ic_savedposter = 2131689658;
    public static final int ic_savedposter1 = 2131689659;
    public static final int ic_search = 2131689660;
    public static final int ic_search1 = 2131689661;
    public static final int ic_templates = 2131689668;
    public static final int ic_templates1 = 2131689669;
    /**
     * ic_eyedropper, ic_more, ic_color and ic_music have no partner ending in 1 in this class.
     */
    public static final int ic_eyedropper = 2131689599;
    public static final int ic_nogrid = 2131689630;
    public static final int ic_nogrid1 = 2131689631;
    public static final int ic_ok = 2131689632;
    public static final int ic_ok1 = 2131689633;
    public static final int ic_opacity = 2131689634;
    public static final int ic_opacity1 = 2131689635;
    public static final int ic_more = 2131689622;
    public static final int ic_size = 2131689662;
    public static final int ic_size1 = 2131689663;
    public static final int ic_colorpicker = 2131689586;
    public static final int ic_colorpicker1 = 2131689587;
    public static final int ic_color = 2131689583;
    /**
     * info is 2131689681. It sits above every ic_ id listed here and below poster_back at
     * 2131689688.
     */
    public static final int info = 2131689681;
    public static final int saturation = 2131689714;
    public static final int shadow = 2131689717;
    public static final int sharpness = 2131689719;
    public static final int softness = 2131689721;
    public static final int temprature = 2131689723;
    public static final int tint = 2131689724;
    /**
     * send, sharee, star and slideshow fill gaps among the ids just above. Sorted by value they
     * run saturation 2131689714, send 2131689716, shadow 2131689717, sharee 2131689718, sharpness
     * 2131689719, slideshow 2131689720, softness 2131689721, star 2131689722, temprature
     * 2131689723 and tint 2131689724. So any numeric sort mixes the two groups.
     */
    public static final int send = 2131689716;
    public static final int sharee = 2131689718;
    public static final int star = 2131689722;
    public static final int slideshow = 2131689720;
    public static final int ic_music = 2131689625;
    /**
     * The poster_ fields are 13 pairs in name order, holding the 26 consecutive ids 2131689688 to
     * 2131689713. Each name without 1 is even and its partner with 1 is the next odd value.
     */
    public static final int poster_back = 2131689688;
    public static final int poster_back1 = 2131689689;
    public static final int poster_bg = 2131689690;
    public static final int poster_bg1 = 2131689691;
    public static final int poster_blur = 2131689692;
    public static final int poster_blur1 = 2131689693;
    public static final int poster_done = 2131689694;
    public static final int poster_done1 = 2131689695;
    public static final int poster_filter = 2131689696;
    public static final int poster_filter1 = 2131689697;
    public static final int poster_grid = 2131689698;
    public static final int poster_grid1 = 2131689699;
    public static final int poster_layer = 2131689700;
    public static final int poster_layer1 = 2131689701;
    public static final int poster_redo = 2131689702;
    public static final int poster_redo1 = 2131689703;
    public static final int poster_save = 2131689704;
    public static final int poster_save1 = 2131689705;
    public static final int poster_share = 2131689706;
    public static final int poster_share1 = 2131689707;
    public static final int poster_sticker = 2131689708;
    public static final int poster_sticker1 = 2131689709;
    public static final int poster_text = 2131689710;
    public static final int poster_text1 = 2131689711;
    /**
     * poster_undo1 at 2131689713 ends the poster_ run. The next value, 2131689714, is saturation,
     * so the poster_ ids cannot be extended in place without renumbering it.
     */
    public static final int poster_undo = 2131689712;
    public static final int poster_undo1 = 2131689713;
}
