/*
 * A Robolectric test that adds one package to the shadow package manager. It expects
 * isAppInstalled to answer true for that name and false for another name that was never added.
 */
package cn.norsatro.subeplayreal.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CommunalMethodUtilTest {

    /** The install check answers for the package asked about, not for whatever map app is there. */
    @Test
    public void theInstallCheckAnswersForTheAskedPackage() {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo map = new PackageInfo();
        map.packageName = "com.autonavi.minimap";
        // Only this name is registered, so the false answer shows that the check looks at the name
        // it is given.
        Shadows.shadowOf(context.getPackageManager()).installPackage(map);
        assertTrue(CommunalMethodUtil.isAppInstalled(context, "com.autonavi.minimap"));
        assertFalse(CommunalMethodUtil.isAppInstalled(context, "com.tencent.mm"));
    }
}
