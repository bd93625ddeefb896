/*
 * Robolectric tests of MainActivity, built from the package's launch intent: purchaseScreen starts
 * a purchase through the stubbed helper, each test answers it with onActivityResult, and the Unity
 * messages sent back are read from the Unity log tag.
 */
package com.gallenor.machineswar;

import static android.app.Activity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import com.unity3d.player.UnityPlayer;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.gallenor.machineswar");
    /**
     * setup() runs the lifecycle through resume, so the UnityPlayerActivity stub has already set
     * currentActivity before any test body runs.
     */
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();

    int purchaseScreen(String item) {
        activity.inAppInitCallByUnity("key", item, false);
        // The stub helper opens a plain intent holding the sku, and its request code identifies
        // which purchase the test answers.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(item, started.intent.getStringExtra("sku"));
        return started.requestCode;
    }

    @Test
    public void launcherStartsMainActivityAsUnitysCurrentActivity() {
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        assertSame(activity, UnityPlayer.currentActivity);
    }

    @Test
    public void optionsMenuHoldsSettings() {
        Menu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals(1, menu.size());
        assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle());
    }

    @Test
    public void storeAnswersReachTheStoreMenu() {
        // OK without RESPONSE_CODE reads as response 0, a success; code 7 means already owned; a
        // cancel with null data becomes response 1, a failure.
        activity.onActivityResult(purchaseScreen("AMMO"), RESULT_OK, new Intent());
        activity.onActivityResult(purchaseScreen("ZOOM"), RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 7));
        activity.onActivityResult(purchaseScreen("RADAR"), RESULT_CANCELED, null);
        assertEquals(List.of("store_menu.iabBuySuccessResult(AMMO)", "store_menu.iabAlreadyOwned(ZOOM)",
                "store_menu.iabBuyFailedResult(Purchase Failed (response 1))"),
                ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg).toList());
    }

    @Test
    public void answerUnderAnotherRequestSendsNothing() {
        assertEquals(10001, purchaseScreen("AMMO"));
        // 1 is not the 10001 used for the purchase, so the stub helper declines the result.
        activity.onActivityResult(1, RESULT_OK, new Intent());
        assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
    }
}
