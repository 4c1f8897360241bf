/*
 * Carries one sticker's saved properties as plain mutable fields with getters and setters and no
 * validation. BitmapSticker reads a config in its constructor and setConfig and fills a new one in
 * toConfig and toConfigRaw, which gives the strings their meaning: lockState "Lock" locks, and
 * source "Local" or "Server" and mode "editImage" choose the image loader.
 */
package app.sticker;

/** Class to hold one sticker's data. */
public class StickerConfig {
  private String title;
  private String path;
  /**
   * BitmapSticker draws with these as the left and top of its box; toConfig writes a center by
   * adding half the size, while toConfigRaw writes them unchanged.
   */
  private float centerX;
  private float centerY;
  /**
   * Whole pixels while the sticker keeps floats, so fractions are lost on each round trip through
   * a config.
   */
  private int width;
  private int height;
  private int color;
  /**
   * Passed to Paint.setAlpha, so meaningful values run from 0 to 255.
   */
  private int opacity;
  private boolean flipped;
  /**
   * Degrees, as fed to Matrix.preRotate when drawing.
   */
  private float  rotation;
  private String lockState;
  private String source;
  private String extraData;
  private String text;
  private int type;
  private String mode;
  private float scale;
  private int pivotX;
  private int pivotY;
  private int zOrder;
  private int index;
  private int layer;
  /**
   * Once a BitmapSticker applies this config, tint wins over color and clears it if both are
   * nonzero.
   */
  private int tint;

  /**
   * Package-private and starting true, so a fresh config is visible until setVisible(false).
   */
  boolean visible = true;

  public void setMode(String mode){
    this.mode = mode;
  }

  public void setExtraData(String extraData){
    this.extraData = extraData;
  }

  public void setText(String text){
    this.text = text;
  }

  public void setFlipped(boolean flipped){
    this.flipped = flipped;
  }
  public void setHeight(int height){
    this.height = height;
  }

  public void setTint(int tint){
    this.tint = tint;
  }
  public void setOpacity(int opacity){
    this.opacity = opacity;
  }

  public void setType(int type){
    this.type = type;
  }

  public void setRotation(float rotation){
    this.rotation = rotation;
  }
  public void setScale(float scale){
    this.scale = scale;
  }
  public void setColor(int color){
    this.color = color;
  }
  public void setLayer(int layer){
    this.layer = layer;
  }
  public void setPath(String path){
    this.path = path;
  }
  public void setTitle(String title){
    this.title = title;
  }
  public void setIndex(int index){
    this.index = index;
  }
  public void setVisible(boolean visible) {this.visible = visible;}

  public void setWidth(int width){
    this.width = width;
  }
  public void setCenterX(float centerX){
    this.centerX = centerX;
  }
  public void setZOrder(int zOrder){
    this.zOrder = zOrder;
  }
  public void setCenterY(float centerY){
    this.centerY = centerY;
  }
  public void setPivotX(int pivotX){
    this.pivotX = pivotX;
  }
  public void setPivotY(int pivotY){
    this.pivotY = pivotY;
  }
  public int getColor(){
    return color;
  }
  public String getLockState(){
    return this.lockState;
  }
  public  String getSource(){
    return this.source;
  }
  public  String getMode(){
    return this.mode;
  }
  public String getExtraData(){
    return this.extraData;
  }
  public String getText(){
    return this.text;
  }
  public boolean isFlipped(){
    return this.flipped;
  }
  public int getHeight(){
    return this.height;
  }
  public int getTint(){
    return this.tint;
  }
  public int getOpacity(){
    return this.opacity;
  }
  public int getType(){
    return this.type;
  }
  public float getRotation(){
    return this.rotation;
  }

  public float getScale(){
    return this.scale;
  }
  public String getPath(){
    return this.path;
  }
  public String getTitle(){
    return this.title;
  }

  public int getIndex(){
    return this.index;
  }
  public int getWidth(){
    return this.width;
  }
  public float getCenterX(){
    return this.centerX;
  }

  public int getZOrder(){
    return this.zOrder;
  }
  public float getCenterY(){
    return this.centerY;
  }
  public int getPivotX(){
    return this.pivotX;
  }
  public int getPivotY(){
    return this.pivotY;
  }

  public boolean isVisible(){
    return this.visible;
  }
  /**
   * Writes the same field as setColor.
   */
  public void setColorValue(int color){
    this.color = color;
  }
  public void setLockState(String lockState){
    this.lockState = lockState;
  }
  public void setSource(String source){
    this.source = source;
  }
}
