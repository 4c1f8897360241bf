/*
 * Wraps SeekBar so that its integer progress 0..STEPS maps linearly onto a double range set by
 * setRange. Values are converted to progress in setProgress and back in getValue. The inner
 * listener reports every progress change, whether from the user or from code, as a value to the
 * one listener set here. setRange should be called before setProgress, because progress is
 * computed from the range at the time of the call and is not recomputed when the range changes.
 */
package com.BribeNor.removebg.utils;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar over a range of doubles, such as -30..30; the listener gets the value in that range.
 */
public class StartPointSeekBar extends SeekBar {

    /**
     * This sets the resolution of the range; with -30..30, one step is 0.06.
     */
    private static final int STEPS = 1000;

    private double minValue = 0;
    private double maxValue = 100;
    private OnSeekBarChangeListener listener;
    /**
     * This is true only while the superclass restores its saved state, which passes raw progress.
     */
    private boolean restoring;

    public interface OnSeekBarChangeListener {
        void onValueChanged(StartPointSeekBar seekBar, double value);
    }

    public StartPointSeekBar(Context context) {
        this(context, null);
    }

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(STEPS);
        // This wrapper takes the framework listener for itself, and the public overload below
        // accepts the value-based listener instead.
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onValueChanged(StartPointSeekBar.this, getValue());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setRange(double min, double max) {
        minValue = min;
        maxValue = max;
    }

    public void setProgress(double value) {
        // For example, with range -30..30 a value of 0 gives (0 + 30) / 60 * 1000 = 500; SeekBar
        // clamps out-of-range results to 0..STEPS, and with min equal to max the division gives
        // NaN, which rounds to progress 0.
        super.setProgress((int) Math.round((value - minValue) / (maxValue - minValue) * STEPS));
    }

    /** An int is a value in the range too (the sticker panel sets 255, 1, 0 so). */
    @Override
    public synchronized void setProgress(int value) {
        // Restored progress is already measured in steps, so it skips the conversion.
        if (restoring) {
            super.setProgress(value);
            return;
        }
        // For example, 255 in a 0..255 range gives progress 1000.
        setProgress((double) value);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        restoring = true;
        try {
            super.onRestoreInstanceState(state);
        } finally {
            restoring = false;
        }
    }

    private double getValue() {
        // For example, progress 250 in -30..30 gives -30 + 60 * 250 / 1000 = -15.
        return minValue + (maxValue - minValue) * getProgress() / STEPS;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }
}
