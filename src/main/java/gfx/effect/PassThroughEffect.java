package gfx.effect;

/**
 * A passthrough effect.
 */
public class PassThroughEffect extends Camera2
{
}
