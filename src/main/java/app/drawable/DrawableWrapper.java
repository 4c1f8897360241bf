/*
 * Wraps another Drawable and forwards drawing, sizing, state, level, tint and bounds calls to it,
 * so a subclass only overrides what it changes. The wrapper registers itself as the wrapped
 * drawable's callback. Invalidation and scheduling requests from the child are then re-issued as
 * the wrapper's own and reach whatever hosts the wrapper. Most methods call the wrapped drawable
 * directly and throw if it is null.
 */
package app.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public abstract class DrawableWrapper extends Drawable implements Drawable.Callback
{
	private Drawable wrappedDrawable;

	public DrawableWrapper( Drawable paramDrawable )
	{
		setWrapped( paramDrawable );
	}

	public Drawable getWrapped()
	{
		return wrappedDrawable;
	}

	/**
	 * Detaches the previous drawable's callback before swapping, so it no longer invalidates this
	 * wrapper. Null is accepted, but later delegating calls then throw.
	 */
	public void setWrapped( Drawable paramDrawable )
	{
		if ( wrappedDrawable != null )
			wrappedDrawable.setCallback( null );

		wrappedDrawable = paramDrawable;

		if ( paramDrawable != null )
			paramDrawable.setCallback( this );
	}

	@Override
	public void draw( Canvas canvas )
	{
		wrappedDrawable.draw( canvas );
	}

	@Override
	public int getChangingConfigurations()
	{
		return wrappedDrawable.getChangingConfigurations();
	}

	@Override
	public Drawable getCurrent()
	{
		return wrappedDrawable.getCurrent();
	}

	@Override
	public int getIntrinsicHeight()
	{
		return wrappedDrawable.getIntrinsicHeight();
	}

	@Override
	public int getIntrinsicWidth()
	{
		return wrappedDrawable.getIntrinsicWidth();
	}

	@Override
	public int getMinimumHeight()
	{
		return wrappedDrawable.getMinimumHeight();
	}

	@Override
	public int getMinimumWidth()
	{
		return wrappedDrawable.getMinimumWidth();
	}

	@Override
	public int getOpacity()
	{
		return wrappedDrawable.getOpacity();
	}

	@Override
	public boolean getPadding( Rect rect )
	{
		return wrappedDrawable.getPadding( rect );
	}

	@Override
	public int[] getState()
	{
		return wrappedDrawable.getState();
	}

	@Override
	public Region getTransparentRegion()
	{
		return wrappedDrawable.getTransparentRegion();
	}

	/**
	 * The child's invalidation is reported as this wrapper's own, since hosts only know the
	 * wrapper.
	 */
	@Override
	public void invalidateDrawable( Drawable drawable )
	{
		invalidateSelf();
	}

	/**
	 * DrawableCompat handles auto-mirroring, hotspots and tint so these calls work on platform
	 * versions where Drawable lacks them.
	 */
	@Override
	public boolean isAutoMirrored()
	{
		return DrawableCompat.isAutoMirrored(wrappedDrawable);
	}

	@Override
	public boolean isStateful()
	{
		return wrappedDrawable.isStateful();
	}

	@Override
	public void jumpToCurrentState()
	{
		wrappedDrawable.jumpToCurrentState();
	}

	/**
	 * Bounds set on the wrapper are pushed to the child, which draw then renders as is.
	 */
	@Override
	protected void onBoundsChange( Rect bounds )
	{
		wrappedDrawable.setBounds( bounds );
	}

	/**
	 * Returns the child's answer so the framework redraws only when the child actually changed for
	 * the new level.
	 */
	@Override
	protected boolean onLevelChange( int level )
	{
		return wrappedDrawable.setLevel( level );
	}

	/**
	 * Scheduling goes through scheduleSelf so the request reaches this wrapper's own callback
	 * rather than the child's.
	 */
	@Override
	public void scheduleDrawable( Drawable drawable, Runnable what, long when )
	{
		scheduleSelf( what, when );
	}

	@Override
	public void setAlpha( int alpha )
	{
		wrappedDrawable.setAlpha( alpha );
	}

	@Override
	public void setAutoMirrored( boolean mirrored )
	{
		DrawableCompat.setAutoMirrored( wrappedDrawable, mirrored );
	}

	@Override
	public void setChangingConfigurations( int configs )
	{
		wrappedDrawable.setChangingConfigurations( configs );
	}

	@Override
	public void setColorFilter( ColorFilter cf )
	{
		wrappedDrawable.setColorFilter( cf );
	}

	@Override
	public void setDither( boolean dither )
	{
		wrappedDrawable.setDither( dither );
	}

	@Override
	public void setFilterBitmap( boolean filter )
	{
		wrappedDrawable.setFilterBitmap( filter );
	}

	@Override
	public void setHotspot( float x, float y )
	{
		DrawableCompat.setHotspot( wrappedDrawable, x, y );
	}

	@Override
	public void setHotspotBounds( int left, int top, int right, int bottom )
	{
		DrawableCompat.setHotspotBounds( wrappedDrawable, left, top, right, bottom );
	}

	@Override
	public boolean setState( int[] stateSet )
	{
		return wrappedDrawable.setState( stateSet );
	}

	@Override
	public void setTint( int tintColor )
	{
		DrawableCompat.setTint( wrappedDrawable, tintColor );
	}

	@Override
	public void setTintList( ColorStateList tint )
	{
		DrawableCompat.setTintList( wrappedDrawable, tint );
	}

	@Override
	public void setTintMode( PorterDuff.Mode tintMode )
	{
		DrawableCompat.setTintMode( wrappedDrawable, tintMode );
	}

	@Override
	public boolean setVisible( boolean visible, boolean restart )
	{
		return super.setVisible( visible, restart ) || wrappedDrawable.setVisible( visible, restart );
	}

	@Override
	public void unscheduleDrawable( Drawable drawable, Runnable what )
	{
		unscheduleSelf( what );
	}
}
