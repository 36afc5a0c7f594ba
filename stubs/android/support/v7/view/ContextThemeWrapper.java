// Stand-in for the appcompat library's android.support.v7.view.ContextThemeWrapper (Glide wraps a
// context with a theme through it).
package android.support.v7.view;

import android.content.Context;
import android.content.res.Resources;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {

    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base, theme);
    }
}
