package sticker.premium;

import com.BribeNor.postermaker.R;

/** Despite its name, the drawable behind the selected tab of the sticker panel. */
final class AnimationCallback {
    static final int customborder2 = R.drawable.customborder2;
}
