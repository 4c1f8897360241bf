/*
 * Renderer subclass whose constructor installs a PassThroughEffect as its camera.
 */
package gfx.effect;

import android.content.Context;

public class EffectView extends Renderer
{
    public EffectView(Context context)
    {
        super(context);
        this.setCamera(new PassThroughEffect());
    }
}
