/*
 * Renders a saved poster template, chosen by frame number, into a single Bitmap. renderPage reads
 * the template, its text styles and its image stickers from PosterDatabaseHelper. It builds the
 * background according to the static AppUtils.backgroundType and scales it to the frame. It then
 * layers an optional blur and overlay, and draws every element through drawItem, drawElement and
 * layoutAndDraw in ascending key order, converting stored template units to page pixels on the
 * way. Any exception or error stops rendering and returns whatever bitmap was built so far.
 */
package app.collage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;

import com.fennotro.buildlibrary.JniUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;

import app.imageutil.AppUtils;
import app.imageutil.BitmapUtils;
import app.imageutil.SliderController;

import app.sticker.BitmapSticker;
import app.sticker.Sticker;
import app.sticker.StickerConfig;
import app.sticker.TextSticker;
import app.sticker.TextStickerStyle;

import app.template.db.PosterDatabaseHelper;

import app.poster.ImageUtils;

import app.template.TemplateInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CollageRenderer
{

	/**
	 * Holds the canvas of the most recently rendered page; renderPage replaces it on each call and
	 * all element drawing goes through it.
	 */
	Canvas canvas;
	private Context context;
	/**
	 * Screen dimensions bound decode sizes: the smaller side limits encrypted backgrounds, the
	 * larger side limits user images, and both bound scaleToFit for ratio frames.
	 */
	private Point screenSize;

	public CollageRenderer( Context context, Point screenSize )
	{
		this.context = context;
		this.screenSize = screenSize;
	}

	/**
	 * A non-null textStyle always wins and is drawn as a TextSticker; otherwise the image config
	 * is drawn only when visible. size1 and size2 become the midpoint, and size3 and size4 are
	 * truncated to int and passed in drawElement's BorderColor and Alpha slots. Width is fixed at
	 * 1 and alpha goes to the scale slot.
	 */
	private void drawItem( Canvas canvas, StickerConfig sticker, TextStickerStyle textStyle, float size1, float size2, float size3, float size4, float alpha, String lock )
	{
		PointF MID = new PointF();
		MID.x = size1;
		MID.y = size2;
		if (textStyle != null) {
			TextSticker sticker1 = new TextSticker( context, textStyle );
			// updateLayout must run before drawing so that getWidth and getHeight, which
			// layoutAndDraw uses to centre the sticker, reflect the text.
			sticker1.updateLayout();
			drawElement( canvas, sticker1, MID, (int)size3, (int)size4, 1.0f, alpha );
		} else if (sticker.isVisible()) {
			drawElement( canvas, new BitmapSticker( context, sticker ), MID, (int)size3, (int)size4, 1, alpha );
		}
	}

	/**
	 * Looks up a background file in the app's Pictures/Backgrounds folder by base name, e.g. a
	 * file "beach.jpg" matches BName "beach". Returns an empty string when nothing matches, or
	 * when the folder did not exist, in which case it is created.
	 */
	private String findBackgroundPath( Context context, String BName )
	{
		File file = new File( context.getExternalFilesDir( Environment.DIRECTORY_PICTURES ), "Backgrounds" );
		if (!file.exists())
			file.mkdirs();
		else {
			File[] filesLst = file.listFiles();
			if (filesLst.length > 0) {
				for (int i = 0; i < filesLst.length; i++) {
					String[] names = filesLst[i].getName().split( ".jpg" );
					if (BName.equals( names[0] )) {
						return filesLst[i].getPath();
					}
				}
			}
		}
		return "";
	}

	/**
	 * Applies a Gaussian blur at full slider strength on the GPU. On any exception or error the
	 * input bitmap itself is returned unchanged, and renderPage checks for that identity before
	 * recycling.
	 */
	private Bitmap blurBitmap( Activity context, Bitmap bitmap )
	{
		try {
			GPUImage blurHelper = new GPUImage( context );
			GPUImageGaussianBlurFilter filter = new GPUImageGaussianBlurFilter();
			blurHelper.setFilter( filter );
			SliderController controller = new SliderController( filter );
			controller.setProgress( 100 );
			blurHelper.requestRender();
			bitmap = blurHelper.getBitmapWithFilterApplied( bitmap );

		} catch (Exception | Error e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Resolves a drawable resource by name and crops it to the page's width:height ratio; any
	 * failure is logged and yields null, which the caller checks.
	 */
	private Bitmap loadResourceBitmap( Context context, String overlayName, int width, int height )
	{
		try {
			int resId = context.getResources().getIdentifier( overlayName, "drawable", context.getPackageName() );
			Bitmap overlay = BitmapFactory.decodeResource( context.getResources(), resId );
			return BitmapUtils.cropToRatio( overlay, width, height );
		} catch (Exception | Error e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Parses ratio strings of the form "a:b-c:d". When the first pair is not "0:0" it is a ratio
	 * scaled by 100, so "3:4-..." gives {300, 400}. When it is "0:0", the second pair is taken as
	 * exact pixels, so "0:0-1080:1920" gives {1080, 1920}.
	 */
	private int[] parseCoordinates( String coordinates )
	{
		int x, y;
		String[] coordinatesArr = coordinates.split( "-" );
		if (!coordinatesArr[0].equals( "0:0" )) {
			coordinatesArr = coordinatesArr[0].split( ":" );
			x = Integer.parseInt( coordinatesArr[0] ) * 100;
			y = Integer.parseInt( coordinatesArr[1] ) * 100;
		} else {
			coordinatesArr = coordinatesArr[1].split( ":" );
			x = Integer.parseInt( coordinatesArr[0] );
			y = Integer.parseInt( coordinatesArr[1] );
		}
		return new int[]{x, y};
	}

	/**
	 * Converts the midpoint to a top-left corner by subtracting half the sticker's size. For
	 * example, mid (500, 400) with a 200x100 sticker gives (400, 350); x and y are then passed to
	 * setMinScale and setRotation before the remaining values are applied and the sticker is
	 * drawn.
	 */
	protected void layoutAndDraw( Canvas canvas, Sticker sticker, PointF mid, int BorderColor, int Alpha, float Width, float scale )
	{
		float x = mid.x - sticker.getWidth() / 2.0f;
		float y = mid.y - sticker.getHeight() / 2.0f;
		sticker.setMinScale( x );
		sticker.setRotation( y );
		sticker.setBorderColor( BorderColor );
		sticker.setAlpha2( Alpha );
		sticker.setScale( scale );
		sticker.draw( canvas );
	}

	/**
	 * Public entry point for drawing a sticker; it only forwards to layoutAndDraw, which
	 * subclasses can override.
	 */
	public void drawElement( Canvas canvas, Sticker sticker, PointF mid, int BorderColor, int Alpha, float Width, float scale )
	{
		layoutAndDraw( canvas, sticker, mid, BorderColor, Alpha, Width, scale );
	}

	/**
	 * Returns the rendered page, or null or a partly drawn bitmap when a step throws, since the
	 * outer catch swallows every exception and error.
	 */
	public Bitmap renderPage( int FrameNo )
	{
		Bitmap bitmap = null;
		PosterDatabaseHelper db = PosterDatabaseHelper.getInstance( context );
		TemplateInfo templateInfo = db.getTemplate( FrameNo );
		ArrayList<TextStickerStyle> textStickerList = db.getTextStickers( FrameNo );
		ArrayList<StickerConfig> StickerList = db.getImageStickers( FrameNo, "STICKER" );
		// The database is closed before any decoding or drawing, so all template data must be read
		// above this line.
		db.close();
		HashMap<Integer, Object> Elements = new HashMap<>();
		// Texts and stickers are keyed by their order in one map. A sticker whose order equals a
		// text's replaces that text.
		for (TextStickerStyle textSticker : textStickerList) {
			Elements.put( textSticker.getFontColor(), textSticker );
		}
		for (StickerConfig sticker : StickerList)
			Elements.put( sticker.getType(), sticker );

		// Frame size in pixels, used for colour and gradient backgrounds and for exact "0:0"
		// frames. It is parsed before the try block, so a malformed ratio throws out of
		// renderPage.
		int[] FrameSize = parseCoordinates( templateInfo.getRatio() );;
		try {
			float WALL_CROP_POS_X, WALL_CROP_POS_Y, WALL_CROP_W, WALL_CROP_H;
			if (AppUtils.backgroundType == AppUtils.BackgroundType.INSIDE_IMAGE) {
				String Bgfile;
				// The background string is "file:x:y:w:h", where x, y, w and h are fractions of
				// the decoded image; e.g. 0.1:0.2:0.5:0.5 on a 1000x800 image crops 500x400
				// starting at (100, 160).
				String[] wall = templateInfo.getBackgroundImage().split( ":" );
				Bgfile = wall[0];
				WALL_CROP_POS_X = Float.parseFloat( wall[1] );
				WALL_CROP_POS_Y = Float.parseFloat( wall[2] );
				WALL_CROP_W = Float.parseFloat( wall[3] );
				WALL_CROP_H = Float.parseFloat( wall[4] );

				if (Bgfile.contains( "wall" ) || Bgfile.contains( "color" ) || Bgfile.contains( "texture" )) {

					// Names containing wall, color or texture are bundled encrypted resources
					// decoded through JNI. A bounds-only decode measures them first so
					// inSampleSize can keep the decoded image near the smaller screen side.
					byte[] driwableResImageData = JniUtils.decryptResourceJNI( context, Bgfile );
					// Get the dimensions of the bitmap
					BitmapFactory.Options bmOptions = new BitmapFactory.Options();
					bmOptions.inJustDecodeBounds = true;

					BitmapFactory.decodeByteArray( driwableResImageData, 0, driwableResImageData.length, bmOptions );

					// Determine how much to scale down the image
					BitmapFactory.Options options2 = new BitmapFactory.Options();
					int sampleSizeLimit = screenSize.x < screenSize.y ? screenSize.x : screenSize.y;
					options2.inSampleSize = BitmapUtils.calculateInSampleSize( bmOptions.outWidth, bmOptions.outHeight, sampleSizeLimit );

					// Decode the image file into a Bitmap sized to fill the view
					bmOptions.inJustDecodeBounds = false;

					bitmap = BitmapFactory.decodeByteArray( driwableResImageData, 0, driwableResImageData.length, options2 );

				} else if (!Bgfile.equals( "" ) && Bgfile.contains( "Android/data/" )) {
					File file = new File( Bgfile );
					FileInputStream fir = new FileInputStream( file );
					byte[] fileData = ImageUtils.readStreamToBytes( fir );
					fir.close();
					byte[] finalByteArr = JniUtils.encodeBytesArrayJNI( fileData );
					BitmapFactory.Options options = new BitmapFactory.Options();
					bitmap = BitmapFactory.decodeByteArray( finalByteArr, 0, finalByteArr.length, options );

				} else {
					String wallPath = findBackgroundPath( context, Bgfile );

					File file = new File( wallPath );
					FileInputStream fir = new FileInputStream( file );
					byte[] fileData = ImageUtils.readStreamToBytes( fir );
					fir.close();
					byte[] finalByteArr = JniUtils.encodeBytesArrayJNI( fileData );
					BitmapFactory.Options options = new BitmapFactory.Options();
					bitmap = BitmapFactory.decodeByteArray( finalByteArr, 0, finalByteArr.length, options );
				}
				//wall crop
				bitmap = Bitmap.createBitmap( bitmap, (int)(bitmap.getWidth() * WALL_CROP_POS_X), (int)(bitmap.getHeight() * WALL_CROP_POS_Y), (int)(bitmap.getWidth() * WALL_CROP_W),
						(int)(bitmap.getHeight() * WALL_CROP_H) );
			}
			// These branches are checked after the INSIDE_IMAGE block and each builds a fresh
			// bitmap. The stored colour is hex without a leading '#', which is prepended here.
			if (AppUtils.backgroundType == AppUtils.BackgroundType.COLOR) {
				//  Background
				bitmap = Bitmap.createBitmap( FrameSize[0], FrameSize[1], Bitmap.Config.ARGB_8888 );
				bitmap.eraseColor( Color.parseColor( "#" + templateInfo.getBackgroundColor() ) );
			} else if (AppUtils.backgroundType == AppUtils.BackgroundType.GRADIENT) {
				try {

					// The gradient JSON needs an Orientation holding a
					// GradientDrawable.Orientation constant name, plus integer Color1 and Color2.
					// A JSONException is logged and leaves bitmap null.
					JSONObject obj = new JSONObject( templateInfo.getGradient() );
					GradientDrawable.Orientation mCurrentOrientation = GradientDrawable.Orientation.valueOf( obj.getString( "Orientation" ) );
					int[] grad = new int[2];
					grad[0] = obj.getInt( "Color1" );
					grad[1] = obj.getInt( "Color2" );
					GradientDrawable gradientDrawable = new GradientDrawable( mCurrentOrientation, grad );
					gradientDrawable.mutate();

					gradientDrawable.setGradientType( GradientDrawable.LINEAR_GRADIENT );

					bitmap = BitmapUtils.drawableToBitmap( gradientDrawable, FrameSize[0], FrameSize[1] );

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (AppUtils.backgroundType == AppUtils.BackgroundType.USER_IMAGE) {
				String[] usr = templateInfo.getUserImage().split( ":" );
				String UserImg = usr[0];
				float USER_CROP_POS_X = Float.parseFloat( usr[1] );
				float USER_CROP_POS_Y = Float.parseFloat( usr[2] );
				float USER_CROP_W = Float.parseFloat( usr[3] );
				float USER_CROP_H = Float.parseFloat( usr[4] );

				// User photos use the larger screen side as the sample limit, then are cropped
				// with the same fractional x:y:w:h scheme as inside images.
				int sampleSizeLimit = screenSize.x > screenSize.y ? screenSize.x : screenSize.y;
				bitmap = BitmapUtils.loadBitmapFromUri( Uri.parse( UserImg ), context, sampleSizeLimit );
				bitmap = Bitmap.createBitmap( bitmap, (int)(bitmap.getWidth() * USER_CROP_POS_X), (int)(bitmap.getHeight() * USER_CROP_POS_Y), (int)(bitmap.getWidth() * USER_CROP_W),
						(int)(bitmap.getHeight() * USER_CROP_H) );
			}

			//  Set Frame size
			if (!templateInfo.getRatio().split( "-" )[0].equals( "0:0" )) {
				bitmap = BitmapUtils.scaleToFit( bitmap, screenSize.x, screenSize.y );
			} else {
				bitmap = Bitmap.createScaledBitmap( bitmap, FrameSize[0], FrameSize[1], true );
			}
			// For Overlay Frame
			canvas = new Canvas( bitmap );

			//  Blur
			if (templateInfo.getBlurAlpha() > 0) {
				Paint overlayPaint = new Paint( Paint.ANTI_ALIAS_FLAG );
				overlayPaint.setAlpha( templateInfo.getBlurAlpha() );
				// The cast requires the context to be an Activity whenever blur alpha is positive;
				// otherwise the ClassCastException ends rendering through the outer catch. The
				// blurred copy is drawn over the page with the blur alpha, so 255 covers it fully
				// and lower values mix the two.
				Bitmap targetBitmap = blurBitmap( (Activity)context, bitmap );
				canvas.drawBitmap( targetBitmap, 0, 0, overlayPaint );
				// A failed blur hands back the page bitmap itself, which must not be recycled.
				if (targetBitmap != null && targetBitmap != bitmap) {
					targetBitmap.recycle();
				}
			}

			//  Overlay

			if (!templateInfo.getOverlayName().equals( "" ) && templateInfo.getOverlayAlpha() > 0) {
				Paint overlayPaint = new Paint();
				overlayPaint.setAlpha( templateInfo.getOverlayAlpha() );

				Bitmap overlay = loadResourceBitmap( context, templateInfo.getOverlayName(), bitmap.getWidth(), bitmap.getHeight() );

				if (overlay != null) {
					overlay = Bitmap.createScaledBitmap( overlay, bitmap.getWidth(), bitmap.getHeight(), false );
					canvas.drawBitmap( overlay, 0, 0, overlayPaint );
					overlay.recycle();
				}
			}

			float WIDTH = templateInfo.getWidth();
			float HEIGHT = templateInfo.getHeight();
			// These ratios map template units to page pixels; e.g. a 1080-wide template on a
			// 540-pixel page gives WRatio 2, so a stored centerX of 400 is drawn at 200.
			float WRatio = WIDTH / bitmap.getWidth();
			float HRatio = HEIGHT / bitmap.getHeight();

			ArrayList<Integer> keyList = new ArrayList<>( Elements.keySet() );
			// Keys are sorted ascending, so lower keys are drawn first and later elements paint
			// over them.
			Collections.sort( keyList );

			//  draw Elements
			for (int i = 0; i < keyList.size(); i++) {
				Object sticker = Elements.get( keyList.get( i ) );
				// The stored center and size are overwritten in place with page-pixel values
				// before drawItem reads them back.
				if (sticker instanceof StickerConfig) {
					((StickerConfig)sticker).setCenterX( ((StickerConfig)sticker).getCenterX() / WRatio );
					((StickerConfig)sticker).setCenterY( ((StickerConfig)sticker).getCenterY() / HRatio );
					((StickerConfig)sticker).setWidth( (int)(((StickerConfig)sticker).getWidth() / WRatio) );
					((StickerConfig)sticker).setHeight( (int)(((StickerConfig)sticker).getHeight() / HRatio) );
					drawItem( canvas, ((StickerConfig)sticker), null, ((StickerConfig)sticker).getCenterX(), ((StickerConfig)sticker).getCenterY(), ((StickerConfig)sticker).getWidth(),
							((StickerConfig)sticker).getHeight(), ((StickerConfig)sticker).getRotation(), "UnLocked" );
				} else {
					((TextStickerStyle)sticker).setOpacity( ((TextStickerStyle)sticker).getOpacity() / WRatio );
					((TextStickerStyle)sticker).setScaleFactor( ((TextStickerStyle)sticker).getScaleFactor() / HRatio );
					((TextStickerStyle)sticker).setShadowRadius( (int)(((TextStickerStyle)sticker).getShadowRadius() / WRatio) );
					((TextStickerStyle)sticker).setOutlineColor( (int)(((TextStickerStyle)sticker).getOutlineColor() / HRatio) );
					// Text styles go through the same division. Opacity and scale factor serve as
					// the center, shadow radius and outline color as the size, and letter spacing
					// is passed in drawItem's alpha slot.
					drawItem( canvas, null, ((TextStickerStyle)sticker), ((TextStickerStyle)sticker).getOpacity(), ((TextStickerStyle)sticker).getScaleFactor(),
							((TextStickerStyle)sticker).getShadowRadius(), ((TextStickerStyle)sticker).getOutlineColor(), ((TextStickerStyle)sticker).getLetterSpacing(), "UnLocked" );
				}
			}

		} catch (Exception | Error e) {
			e.printStackTrace();
		}
		return bitmap;
	}

}
