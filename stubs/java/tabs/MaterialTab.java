// Stand-in for the tab of the it.neokree MaterialTabs library (not served by any registry): a text
// tab shown by MaterialTabHost.
package tabs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

public class MaterialTab {
    private final TextView view;
    private MaterialTabListener listener;
    private int position;

    public MaterialTab(Context context, boolean hasIcon) {
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, 0, pad, 0);
        setSelected(false);
    }

    public MaterialTab setText(CharSequence text) {
        view.setText(text);
        return this;
    }

    public MaterialTab setTabListener(MaterialTabListener listener) {
        this.listener = listener;
        return this;
    }

    public MaterialTabListener getTabListener() {
        return listener;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public TextView getView() {
        return view;
    }

    /** A selected tab shows white bold text on a darker band, the others light text. */
    public void setSelected(boolean selected) {
        view.setTextColor(selected ? Color.WHITE : 0xFFC5CAE9);
        view.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        view.setBackgroundColor(selected ? 0xFF303F9F : Color.TRANSPARENT);
    }
}
