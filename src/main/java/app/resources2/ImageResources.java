/*
 * Holds named int constants, one per image entry, so other code can pass a symbol instead of a raw
 * number. The class has no methods and no mutable state. Values rise as the names go down in ASCII
 * order, and no two are equal. Thirty-six of the thirty-eight fields are set where they are
 * declared, and the static block at the end sets the other two.
 */
package app.resources2;

public abstract class ImageResources {

  public static final int content_mute = 2131689475;
  public static final int content_recording = 2131689476;
  public static final int content_reset = 2131689477;
  public static final int content_save = 2131689478;
  public static final int content_volume = 2131689479;
  public static final int ic_action_search = 2131689560;
  public static final int ic_addmusic = 2131689561;
  public static final int ic_addmusic1 = 2131689562;
  public static final int ic_delete = 2131689592;
  public static final int ic_delete1 = 2131689593;
  public static final int ic_downarrow = 2131689594;
  public static final int ic_edit = 2131689595;
  public static final int ic_edit1 = 2131689596;
  public static final int ic_home = 2131689604;
  public static final int ic_home1 = 2131689605;
  public static final int ic_media_next = 2131689616;
  /**
   * ic_media_pause and ic_media_play are blank finals, so they are not compile-time constants.
   * Readers fetch them at run time, after the static block has set 2131689617 and 2131689618.
   * Neither can be used as a switch case label.
   */
  public static final int ic_media_pause;
  public static final int ic_media_play;
  public static final int ic_media_previous = 2131689619;
  public static final int ic_mymusic = 2131689628;
  public static final int ic_mymusic1 = 2131689629;
  public static final int ic_uparrow = 2131689676;
  public static final int ic_volume = 2131689677;
  public static final int ic_volume1 = 2131689678;
  public static final int marker_left_focused = 2131689682;
  public static final int marker_left_normal = 2131689683;
  public static final int marker_left_pressed = 2131689684;
  public static final int marker_right_focused = 2131689685;
  public static final int marker_right_normal = 2131689686;
  public static final int marker_right_pressed = 2131689687;
  public static final int poster_back = 2131689688;
  public static final int poster_back1 = 2131689689;
  public static final int poster_done = 2131689694;
  public static final int poster_done1 = 2131689695;
  /**
   * StringResources also declares these four type_ names, with other values such as 2131886824 for
   * type_alarm. Code that imports both classes must qualify them by class name.
   */
  public static final int type_alarm = 2131689725;
  public static final int type_music = 2131689726;
  public static final int type_notification = 2131689727;
  public static final int type_ringtone = 2131689728;

  static {
    ic_media_pause = 2131689617;
    ic_media_play = 2131689618;
  }
}
