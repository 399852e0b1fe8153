package com.lorbevex.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's resources load under Robolectric from the manifest and aapt's output. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesLoadTest {

    @Test
    public void resourcesComeFromResAndPinnedIdsKeepTheirValues() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.lorbevex.pos", context.getPackageName());
        assertEquals("com.lorbevex.pos", context.getResources().getResourcePackageName(R.string.app_name));
        assertTrue(context.getResources().getBoolean(R.bool.is_tablet));
        // Ids the code writes as literals keep the first commit's values.
        assertEquals(0x7f09057c, R.id.payment_list);
        assertEquals("payment_list", context.getResources().getResourceEntryName(0x7f09057c));
    }
}
