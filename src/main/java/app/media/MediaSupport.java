/*
 * Reports media support; isSupported returns true for any context.
 */
package app.media;

import android.content.Context;

public abstract class MediaSupport {


    public static boolean isSupported(Context context){
        return true;
    }

}
