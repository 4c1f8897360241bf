package host;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.BribeNor.postermaker.R;

import prefs.SharedHelper;

/**
 * Base of the generic fragment host: the intent's action names the fragment class to show in
 * content_main, its extras become the fragment's arguments.
 */
public class ActionHostActivity extends AppCompatActivity {

    /**
     * Banners are allowed while the app's ad setting is on.
     */
    public boolean isAdAllowed() {
        return SharedHelper.getInstance(this).isAdEnabled();
    }

    /**
     * Shows the fragment named by action under the given back-stack name (none when null). No
     * action, nothing shown.
     */
    public void handleAction(String action, String backStackName, Bundle extras) {
        if (action == null) {
            return;
        }
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), action);
        fragment.setArguments(extras);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_main, fragment, action);
        if (backStackName != null) {
            transaction.addToBackStack(backStackName);
        }
        transaction.commit();
    }
}
