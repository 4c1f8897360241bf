package material.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.internal.ThemeEnforcement;

import n6.b_2;
import n6.j_2;
import n6.k_2;

import z6.c_2;

/**
 * Radio button that can tint itself from theme colors. The tint list is built at most once per
 * instance.
 */
public class MaterialRadioButton extends AppCompatRadioButton {

    private static final int defaultStyleRes = j_2.Widget_MaterialComponents_CompoundButton_RadioButton;
    /**
     * Each row pairs with the color at the same index in getMaterialThemeColorsTintList, so
     * reordering rows means reordering those colors too.
     */
    private static final int[][] stateList = {
            {android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}};

    private ColorStateList materialTint;
    private boolean useMaterialColors;

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, b_2.radioButtonStyle);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built lazily and cached, so the theme colors are read once. Later theme changes do not
        // rebuild it.
        if (materialTint == null) {
            int colorControlActivated = s6.a_2.c(this, b_2.colorControlActivated);
            int colorOnSurface = s6.a_2.c(this, b_2.colorOnSurface);
            int colorSurface = s6.a_2.c(this, b_2.colorSurface);

            int[][] states = stateList;
            int[] colors = new int[states.length];

            // colors[i] is the color for stateList row i: enabled checked, enabled unchecked,
            // disabled checked, disabled unchecked.
            colors[0] = s6.a_2.f(colorSurface, colorControlActivated, 1f);
            colors[1] = s6.a_2.f(colorSurface, colorOnSurface, 0.54f);
            colors[2] = s6.a_2.f(colorSurface, colorOnSurface, 0.38f);
            colors[3] = s6.a_2.f(colorSurface, colorOnSurface, 0.38f);

            materialTint = new ColorStateList(states, colors);
        }
        return materialTint;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor only records the flag. The tint itself is applied here on attach, and is
        // skipped when CompoundButtonCompat.b returns non-null for this button.
        if (useMaterialColors && CompoundButtonCompat.b(this) == null) {
            MaterialRadioButton.this.setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialColors) {
        this.useMaterialColors = useMaterialColors;
        if (useMaterialColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Passing null removes the button tint.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }

    public MaterialRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(d7.a_2.c(context, attrs, defStyleAttr, defaultStyleRes), attrs, defStyleAttr);
        // getContext() returns the context handed to super, not the raw constructor argument, so
        // attributes resolve against that context.
        Context themedContext = getContext();
        TypedArray obtainStyledAttributes = ThemeEnforcement.obtainStyledAttributes(themedContext, attrs, k_2.MaterialRadioButton, defStyleAttr, defaultStyleRes);
        int buttonTintIndex = k_2.MaterialRadioButton_buttonTint;
        // An explicit buttonTint is applied only when the attribute is present.
        if (obtainStyledAttributes.hasValue(buttonTintIndex)) {
            CompoundButtonCompat.setButtonTintList(this, c_2.a(themedContext, obtainStyledAttributes, buttonTintIndex));
        }
        this.useMaterialColors = obtainStyledAttributes.getBoolean(k_2.MaterialRadioButton_useMaterialThemeColors, false);
        // The TypedArray is recycled here, so it must not be read afterwards.
        obtainStyledAttributes.recycle();
    }
}
