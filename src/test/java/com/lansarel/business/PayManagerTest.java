/*
 * Tests PayManager with its Google platform through the messages sent to the Unity player and
 * through the buy screen it starts for result. markPaid on d_2 marks a product id as paid before
 * the flow runs. Without it, a returned purchase reports that the product is not paid.
 * buyScreenReturns answers the buy screen by hand and checks its request code, 1001. setUp sets
 * the public key the platform needs and clears the static managers and messages.
 */
package com.lansarel.business;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.a.a.a.a.d_2;
import com.lansarel.monsteridle.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {
    private static final String PAY = "InitScriptCarrier/PayManager:";
    private ShadowActivity activity;

    @Before
    public void setUp() {
        Bridges.reset();
        PayPlatformGoogle.publicKey = "key";
        activity = shadowOf(Robolectric.buildActivity(UnityPlayerActivity.class).setup().get());
        // This is cleared last, after the activity is built, so each list holds only the test's
        // own messages.
        UnityPlayer.messages.clear();
    }

    private void buyScreenReturns(int resultCode) {
        ShadowActivity.IntentForResult buy = activity.getNextStartedActivityForResult();
        assertEquals(1001, buy.requestCode);
        activity.receiveResult(buy.intent, resultCode, null);
    }

    @Test
    public void paidPurchaseIsConsumedAndGranted() {
        PayManager.Init();
        d_2.markPaid("gems");
        PayManager.Pay("gems");
        buyScreenReturns(Activity.RESULT_OK);
        // The check afterwards sends nothing more, because the paid purchase was already consumed
        // and granted.
        PayManager.CheckUnfinishedOrder();
        assertEquals(asList(PAY + "OnInited:", PAY + "OnPaySuccessed:gems"), UnityPlayer.messages);
    }

    @Test
    public void unpaidPurchaseSendsError() {
        PayManager.Init();
        PayManager.Pay("gems");
        buyScreenReturns(Activity.RESULT_OK);
        assertEquals(asList(PAY + "OnInited:", PAY + "OnError:gems is not paid."), UnityPlayer.messages);
    }

    @Test
    public void checkUnfinishedOrderConsumesEachPurchaseOnce() {
        d_2.markPaid("gems");
        d_2.markPaid("coins");
        PayManager.Init();
        PayManager.CheckUnfinishedOrder();
        // The second check sends nothing: each marked purchase is reported once, in the order it
        // was marked.
        PayManager.CheckUnfinishedOrder();
        assertEquals(asList(PAY + "OnInited:", PAY + "OnUnfinishedOrderChecked:gems",
                PAY + "OnUnfinishedOrderChecked:coins"), UnityPlayer.messages);
    }

    @Test
    public void failedInventoryQuerySendsError() {
        PayManager.Init();
        PayManager.Pay("gems");
        // The check runs while the purchase started by Pay is still waiting for its result, so it
        // sends an error instead.
        PayManager.CheckUnfinishedOrder();
        assertEquals(asList(PAY + "OnInited:", PAY + "OnError:A purchase awaits its result."), UnityPlayer.messages);
    }

    @Test
    public void failedSetUpSendsErrorsAndLaterCallsToo() {
        PayPlatformGoogle.publicKey = null;
        PayManager.Init();
        PayManager.Pay("gems");
        PayManager.CheckUnfinishedOrder();
        assertEquals(asList(PAY + "OnError:No public key to check purchases with.",
                PAY + "OnError:Billing helper is not set up.", PAY + "OnError:Billing helper is not set up."),
                UnityPlayer.messages);
        // No buy screen was started, because Pay stopped at the failed setup.
        assertNull(activity.getNextStartedActivityForResult());
    }

    @Test
    public void payAndCleanDoNothingBeforeInitOrAfterClean() {
        PayManager.Pay("gems");
        PayManager.Clean();
        PayManager.Init();
        PayManager.Pay("gems");
        PayManager.Clean();
        // The result that arrives after Clean sends nothing, and Pay and the check after Clean
        // start no screen and send no message.
        buyScreenReturns(Activity.RESULT_OK);
        PayManager.Pay("gems");
        PayManager.CheckUnfinishedOrder();
        assertNull(activity.getNextStartedActivityForResult());
        assertEquals(asList(PAY + "OnInited:"), UnityPlayer.messages);
    }
}
