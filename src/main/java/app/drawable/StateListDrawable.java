/*
 * Base for a drawable that holds several child drawables, each paired with a state spec, and
 * leaves the choice of child for a given view state to subclasses through onStateChange.
 * StateListState keeps the specs in an array parallel to the container's children. It grows that
 * array alongside the children and fills it through addStateSet.
 */
package app.drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.StateSet;

abstract class StateListDrawable extends DrawableContainer
{
	private StateListState stateListState;
	private boolean mutated;

	StateListDrawable( StateListState state )
	{
		if (state != null)
			setConstantState( state );
	}

	@Override
	public void applyTheme( Resources.Theme t )
	{
		super.applyTheme( t );
		// Re-evaluates the current state after theming, since themed attributes can change which
		// child applies.
		onStateChange( getState() );
	}

	@Override
	void setConstantState( DrawableContainerState state )
	{
		super.setConstantState( state );

		if (state instanceof StateListState)
			stateListState = (StateListState)state;
	}

	/**
	 * Builds a state spec from XML attributes, skipping id, drawable and attributes without a
	 * resource id. True attributes add their id and false ones add its negative, meaning the state
	 * must be absent; e.g. state_pressed="true" state_enabled="false" gives {pressed, -enabled}.
	 */
	int[] attributesToStateSet( AttributeSet attrs )
	{
		int count = attrs.getAttributeCount();
		int[] stateSet = new int[count];
		int i = 0;
		for (int j = 0; j < count; j++) {
			int stateResId = attrs.getAttributeNameResource( j );

			if (stateResId != 0
				&& stateResId != android.R.attr.id
				&& stateResId != android.R.attr.drawable) {
				stateSet[i++] = attrs.getAttributeBooleanValue( j, false ) ? stateResId : -stateResId;
			}
		}
		return StateSet.trimStateSet( stateSet, i );
	}

	@Override
	public Drawable mutate()
	{
		// The state's mutate runs at most once per drawable, and only when the container's own
		// mutate returned this drawable.
		if (!mutated && super.mutate() == this) {
			stateListState.mutate();
			mutated = true;
		}
		return this;
	}

	@Override
	protected abstract boolean onStateChange( int[] stateSet );

	abstract static class StateListState extends DrawableContainer.DrawableContainerState
	{
		int[][] stateSet;

		StateListState( StateListState orig, StateListDrawable owner, Resources res )
		{
			super( orig, owner, res );

			if (orig != null) {
				// Shares the original's array reference rather than copying it.
				this.stateSet = orig.stateSet;
			} else {
				stateSet = new int[getCapacity()][];
			}
		}

		/**
		 * Returns the first child whose spec matches, so the order of addStateSet calls decides
		 * priority; returns -1 when none match.
		 */
		int indexOfStateSet( int[] stateSet )
		{
			int[][] stateSets = this.stateSet;
			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				if (StateSet.stateSetMatches( stateSets[i], stateSet )) {
					return i;
				}
			}
			return -1;
		}

		/**
		 * Keeps stateSet the same length as the child array so the slot addChild returns is always
		 * in range.
		 */
		@Override
		public void growArray( int oldSize, int newSize )
		{
			super.growArray( oldSize, newSize );
			int[][] newSets = new int[newSize][];
			System.arraycopy( stateSet, 0, newSets, 0, oldSize );
			stateSet = newSets;
		}

		int addStateSet( int[] stateSet, Drawable drawable )
		{
			int pos = addChild( drawable );
			this.stateSet[pos] = stateSet;
			return pos;
		}

		@Override
		abstract void mutate();
	}
}
