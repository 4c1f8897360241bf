package host;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.imageutil.BitmapUtils;

import com.BribeNor.postermaker.R;

/**
 * A screen that shows the fragment its action names. Subclasses set a layout holding the
 * content_main container and hand their intent's action and extras to handleAction.
 */
public abstract class ActionHostActivity extends AppCompatActivity {

    /**
     * Ads are only asked for while a network is available.
     */
    public boolean isAdAllowed() {
        return BitmapUtils.isNetworkAvailable(this);
    }

    /**
     * Shows the given fragment, or else the fragment whose class name is the action, with the
     * extras as its arguments. Without either nothing is shown.
     */
    public void handleAction(String action, Fragment fragment, Bundle extras) {
        if (fragment == null) {
            if (action == null) {
                return;
            }
            fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), action);
        }
        fragment.setArguments(extras);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_main, fragment).commit();
    }
}
