/*
 * Routes setUserVisibleHint through one implementation chosen once, in the static initializer,
 * from the running SDK level, so callers can invoke it on any API level. Below API 15 the call
 * does nothing, and from API 15 onward it is forwarded to the Fragment's own setUserVisibleHint.
 * The API 23 variant inherits the API 15 behaviour, and the API 24 variant repeats the same
 * forwarding.
 */
package compat.fragment;

import android.app.Fragment;
import android.os.Build;

public abstract class FragmentCompat {

    /**
     * No-op implementation for devices below v15 APIs.
     */
    static class FragmentCompatBase implements FragmentCompatImpl {
        @Override
        public void setUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {
        }
    }

    /**
     * Interface implementation for devices with at least v15 APIs.
     */
    static class FragmentCompatApi15 extends FragmentCompatBase {
        @Override
        public void setUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {
            fragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    static class FragmentCompatApi23 extends FragmentCompatApi15 {
    }

    static class FragmentCompatApi24 extends FragmentCompatApi23 {
        @Override
        public void setUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {
            fragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * Interface used to make version specific calls.
     */
    interface FragmentCompatImpl {
        void setUserVisibleHint(Fragment fragment, boolean isVisibleToUser);
    }

    /**
     * Set once when the class loads and shared by every call. setUserVisibleHint below reads it
     * without a null check, relying on the initializer having assigned one of the four variants.
     */
    static FragmentCompatImpl impl;
    static {
        final int version = Build.VERSION.SDK_INT;
        // Checks run from newest to oldest so a device gets the most specific variant. For
        // example, SDK 26 matches N, and SDK 22 falls through to the API 15 variant.
        if (version >= Build.VERSION_CODES.N) {
            impl = new FragmentCompatApi24();
        } else if (version >= Build.VERSION_CODES.M) {
            impl = new FragmentCompatApi23();
        }else if (version >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            impl = new FragmentCompatApi15();
        } else {
            // Pre-api15
            impl = new FragmentCompatBase();
        }
    }

    public static void setUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {
        impl.setUserVisibleHint(fragment, isVisibleToUser);
    }
}
