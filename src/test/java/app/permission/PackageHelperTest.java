/*
 * Checks PackageHelper against the test application under Robolectric: permission answers before
 * and after a shadow grant, label and icon lookup with an unknown package failing, and a
 * uid-to-package match. A second test shows that the instant-app answer from PackageHelper is
 * kept: after the package is flagged as instant, InstantAppChecker still reports the first answer
 * for the same context.
 */
package app.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** PackageHelper and InstantAppChecker on the app's own package under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class PackageHelperTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final PackageHelper helper = new PackageHelper(app);

	@Test
	public void permissionAndPackageQueries() throws Exception {
		// Robolectric starts with no runtime permissions granted to the app.
		assertEquals(PackageManager.PERMISSION_DENIED, helper.checkCallingPermission(Manifest.permission.CAMERA));
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		assertEquals(PackageManager.PERMISSION_GRANTED, helper.checkCallingPermission(Manifest.permission.CAMERA));

		Pair<CharSequence, Drawable> labelAndIcon = helper.getLabelAndIcon(app.getPackageName());
		assertEquals("Multiply", labelAndIcon.first.toString());
		assertNotNull(labelAndIcon.second);
		try {
			// An unknown package must throw NameNotFoundException; reaching the next line fails
			// the test.
			helper.getLabelAndIcon("no.such.package");
			throw new AssertionError("an unknown package has no label");
		} catch (PackageManager.NameNotFoundException expected) {
		}

		// The process uid maps to the app's own package and to no other name.
		assertTrue(helper.isPackageOfUid(Process.myUid(), app.getPackageName()));
		assertFalse(helper.isPackageOfUid(Process.myUid(), "no.such.package"));
	}

	@Test
	public void instantAppAnswerIsCached() {
		// This first call fixes the answer that later calls for this context return.
		assertFalse(helper.isCallerInstantApp());
		ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
		// The package manager's own answer changes, which proves the later false result comes from
		// the stored value.
		info.privateFlags |= ApplicationInfo.PRIVATE_FLAG_INSTANT;
		assertTrue(app.getPackageManager().isInstantApp());
		// Same application context: the first answer stands.
		assertFalse(InstantAppChecker.isInstantApp2(app));
	}
}
