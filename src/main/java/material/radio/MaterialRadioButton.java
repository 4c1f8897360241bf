/*
 * Radio button that can tint its button with colors derived from the current Material theme. The
 * constructor wraps the context in a theme overlay, applies any explicit buttonTint at once and
 * only records the useMaterialThemeColors flag. onAttachedToWindow then applies the theme tint
 * when no tint list is set, so an explicit buttonTint takes precedence. The theme tint list is
 * built on first use and cached in materialTint.
 */
package material.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.internal.ThemeEnforcement;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class MaterialRadioButton extends AppCompatRadioButton {

    private static final int defaultStyleRes = R.style.Widget_MaterialComponents_CompoundButton_RadioButton;
    /**
     * ColorStateList takes the first matching row; because each row fixes both enabled and
     * checked, every combination matches exactly one row, and the rows line up with colors[0..3]
     * below.
     */
    private static final int[][] stateList = {
            {android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}};

    private ColorStateList materialTint;
    private boolean useMaterialColors;

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        // Uses the theme's radioButtonStyle attribute as the default style.
        this(context, attrs, R.attr.radioButtonStyle);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (materialTint == null) {
            // Colors are resolved from this view's theme only on the first call; later calls reuse
            // materialTint.
            int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);

            int[][] states = stateList;
            int[] colors = new int[states.length];

            // layer draws the second color at the given alpha over colorSurface: enabled and
            // checked uses the full activated color, enabled and unchecked uses onSurface at 54
            // percent, and both disabled states use onSurface at 38 percent.
            colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1f);
            colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
            colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);

            materialTint = new ColorStateList(states, colors);
        }
        return materialTint;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor only records the flag. The tint itself is applied here on attach, and is
        // skipped when CompoundButtonCompat.getButtonTintList returns non-null for this button.
        if (useMaterialColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            MaterialRadioButton.this.setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialColors) {
        this.useMaterialColors = useMaterialColors;
        if (useMaterialColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Turning the flag off clears any tint, including one set from the buttonTint
            // attribute.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }

    public MaterialRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        // The overlay-wrapped context goes to super, so getContext below returns the themed
        // context used for reading attributes.
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, defaultStyleRes), attrs, defStyleAttr);
        Context themedContext = getContext();
        TypedArray obtainStyledAttributes = ThemeEnforcement.obtainStyledAttributes(themedContext, attrs, R.styleable.MaterialRadioButton, defStyleAttr, defaultStyleRes);
        int buttonTintIndex = R.styleable.MaterialRadioButton_buttonTint;
        if (obtainStyledAttributes.hasValue(buttonTintIndex)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(themedContext, obtainStyledAttributes, buttonTintIndex));
        }
        this.useMaterialColors = obtainStyledAttributes.getBoolean(R.styleable.MaterialRadioButton_useMaterialThemeColors, false);
        // Recycled once both attributes are read; the TypedArray must not be used after this.
        obtainStyledAttributes.recycle();
    }
}
