/*
 * Connects a Unity game to Google Play in-app billing. Unity calls inAppInitCallByUnity with a
 * public key and an item ID. It creates the IabHelper and starts setup, and a successful setup
 * launches the purchase flow for that item on the UI thread. The billing result returns through
 * onActivityResult, which hands RC_REQUEST results to the helper so it can invoke
 * purchaseFinishedListener. Outcomes go to Unity as messages to the "store_menu" object, and
 * helper and itemID are shared state that init must set before inAppBuyItem runs.
 */
package com.gallenor.machineswar;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity 
{

    private IabHelper helper;
    /**
     * Request code passed to launchPurchaseFlow and matched in onActivityResult to route the
     * billing result back to the helper.
     */
    static final int RC_REQUEST = 10001;

    /**
     * Set only in the setup success callback and echoed back to Unity in the success and
     * already-owned messages.
     */
    String itemID;
    static final String SKU_AMMO     = "AMMO";
    static final String SKU_ZOOM       = "ZOOM";
    static final String SKU_RADAR        = "RADAR";


    @Override 
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    IabHelper.QueryInventoryFinishedListener gotInventoryListener = new IabHelper.QueryInventoryFinishedListener() 
    {
        public void onQueryInventoryFinished(IabResult result, Inventory inv) 
        {
        }
    };

    IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() 
    {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            // onDestroy nulls helper, so a result arriving after teardown is reported to Unity as
            // a failure.
            if (helper == null) 
            {   
                UnityPlayer.UnitySendMessage("store_menu","iabBuyFailedResult","Helper Purchase Failed");
                return;
            } 

            if (result.isFailure()) 
            {
                // An already-owned item is reported with iabAlreadyOwned and the item ID, so Unity
                // can tell it apart from a real failure.
                if(result.getResponse() == IabHelper.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED)
                     UnityPlayer.UnitySendMessage("store_menu","iabAlreadyOwned", itemID);
                else
                    UnityPlayer.UnitySendMessage("store_menu","iabBuyFailedResult","Purchase Failed" + result.getMessage());
                return;
            }

            UnityPlayer.UnitySendMessage("store_menu","iabBuySuccessResult",itemID);

        }
    };

    /**
     * Sends the same success message as a completed purchase, using the stored itemID.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
        UnityPlayer.UnitySendMessage("store_menu","iabBuySuccessResult",itemID);
}
    };


    /**
     * Setup is asynchronous, and the item ID is stored and the purchase launched only from its
     * success callback, so a failed setup sends nothing to Unity.
     */
    public void inAppInitCallByUnity(String base64EncodedPublicKey, final String strItemID, boolean debug)
    {
        helper = new IabHelper(this, base64EncodedPublicKey);
        helper.startSetup(new IabHelper.OnIabSetupFinishedListener() 
        {
            public void onIabSetupFinished(IabResult result) 
            {
                if (result.isSuccess())
                { 
                
                    itemID = strItemID;
                    inAppBuyItem(itemID);
                    return;
                }

                return;
            }
        });

       return;
        
    }
    
    public void inAppBuyItem(final String strItemID) 
    {	
        // The purchase flow starts another activity, so it is posted to the UI thread because this
        // method may be invoked from Unity off that thread.
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                helper.launchPurchaseFlow(UnityPlayer.currentActivity, strItemID , RC_REQUEST, purchaseFinishedListener);
            }
        });

	}
	
	boolean verifyDeveloperPayload(Purchase p) 
	{
        p.getDeveloperPayload();
        return true;
    }

    @Override
    protected void onDestroy() 
    {
        super.onDestroy();

        // Disposing releases the billing service connection, and nulling helper lets
        // purchaseFinishedListener detect teardown.
        if (helper != null) 
            helper.dispose();
        helper = null;
    }



    @Override
       protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        if (requestCode == RC_REQUEST) 
        {
            // handleActivityResult returns false when it does not consume the result, and then the
            // default activity handling runs instead.
            if(!helper.handleActivityResult(requestCode, resultCode, data))
                 super.onActivityResult(requestCode, resultCode, data);
            return;

        } 
        super.onActivityResult(requestCode, resultCode, data);
    }

    
}
