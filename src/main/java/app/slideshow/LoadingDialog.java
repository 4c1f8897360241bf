package app.slideshow;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.BribeNor.postermaker.R;

/**
 * The progress dialog the preview shows while a design loads. Its content view is set by the
 * caller (R.layout.progress_dialog); the message goes to that layout's text.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setMessage(String message) {
        TextView text = findViewById(R.id.msg);
        if (text != null) {
            text.setText(message);
        }
    }

    /** Shows the message of a later loading step, such as the percentage done. */
    public void updateMessage(String message) {
        setMessage(message);
    }
}
