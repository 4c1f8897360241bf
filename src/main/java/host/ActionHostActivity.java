package host;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.BribeNor.postermaker.R;

import app.imageutil.BitmapUtils;

/**
 * Base of SubActivity, the generic fragment host: the intent's action names the fragment class
 * to show in content_main, with the intent's extras as its arguments. Banners are allowed only
 * online.
 */
public class ActionHostActivity extends AppCompatActivity {

    public boolean isAdAllowed() {
        return BitmapUtils.isNetworkAvailable(this);
    }

    /** Shows the fragment named action; a back stack entry is added only when a name is given. */
    public void handleAction(String action, String backStackName, Bundle extras) {
        Fragment fragment = Fragment.instantiate(this, action, extras);
        if (backStackName != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_main, fragment, action).addToBackStack(backStackName).commit();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_main, fragment, action).commit();
        }
    }
}
