/*
 * Robolectric checks that the merged resource table holds the cardview library's ids under their
 * own entry names. It also checks that the CardView.Light style resolves its background attribute
 * to the light background colour, and that a material drawable loads.
 */
package cn.norsatro.subeplayreal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The build's resource step: the hand-written cardview ids and aapt2-only library resources. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void cardviewIdsNameTheirEntriesAndItsStyleResolves() {
        Context context = RuntimeEnvironment.getApplication();
        Resources res = context.getResources();
        // getResourceEntryName throws Resources.NotFoundException for an unknown id, so each
        // assertion also proves the id is in the table.
        assertEquals("cardBackgroundColor", res.getResourceEntryName(androidx.cardview.R.attr.cardBackgroundColor));
        assertEquals("cardview_dark_background", res.getResourceEntryName(androidx.cardview.R.color.cardview_dark_background));
        assertEquals("cardview_compat_inset_shadow", res.getResourceEntryName(androidx.cardview.R.dimen.cardview_compat_inset_shadow));
        assertEquals("CardView", res.getResourceEntryName(androidx.cardview.R.style.CardView));
        // If the style left the attribute unresolved, getColor would return the default 0 and the
        // comparison would fail.
        TypedArray a = context.obtainStyledAttributes(androidx.cardview.R.style.CardView_Light, androidx.cardview.R.styleable.CardView);
        assertEquals(ContextCompat.getColor(context, androidx.cardview.R.color.cardview_light_background),
                a.getColor(androidx.cardview.R.styleable.CardView_cardBackgroundColor, 0));
        // This returns the array to the framework's pool; it must not be read afterwards.
        a.recycle();
        // drawn from an inline <aapt:attr> element that the build moves into a file of its own
        assertNotNull(ContextCompat.getDrawable(context, com.google.android.material.R.drawable.design_password_eye));
    }
}
