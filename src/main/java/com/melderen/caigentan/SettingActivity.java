/*
 * Settings screen that loads stored preferences into three radio groups (font size, font choice,
 * day/night mode), saves each change through MySPEdit and broadcasts a refresh, and sells a
 * one-time ad-removal item through Google Play Billing. Billing is a chain of callbacks: onCreate
 * connects the client, a successful setup queries the product's details, a non-empty result is
 * kept in list and triggers a query of owned purchases, and each owned or newly bought item passes
 * through handlePurchase, which acknowledges it if needed, sets the pro state and hides the
 * banner. Tapping the remove-ads row calls goToBuy, which can only launch a purchase once that
 * chain has filled list. A failed setup, a disconnect or a failed details query sets
 * mBillingClient to null, and goToBuy then shows the failure dialog instead.
 */
package com.melderen.caigentan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.ads.AdView;
import com.melderen.caigentan.db.MySPEdit;

import java.util.Arrays;
import java.util.List;

public class SettingActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, PurchasesUpdatedListener {

    /**
     * Root layout whose background checkReadMode switches between the day and night colours.
     */
    private LinearLayout wrapLayout;
    private String mAdRemovalPrice;
    /**
     * Connection to Play Billing; goToBuy treats null or not-ready as unavailable and shows the
     * failure dialog.
     */
    private BillingClient mBillingClient;
    /**
     * Product id of the ad-removal item, used both for the details query and to match purchases in
     * handlePurchase.
     */
    private final static String ITEM_SKU_ADREMOVAL = "com.melderen";
    private MySPEdit mySPEdit;
    /**
     * Product details from the details query; stays null until that query succeeds with a
     * non-empty result, and goToBuy buys its first entry.
     */
    private List<ProductDetails> list;

    /**
     * Restores each radio group from stored settings, starts the billing connection, and adds a
     * banner only for users without the pro state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        mySPEdit = MySPEdit.getInstance(this);

        titleText = findViewById(R.id.titleText);
        titleText.setText(R.string.settings);
        titleText.setOnClickListener(this);

        RadioGroup radioGroup = findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);
        // Only sizes 18, 22 and 26 map to buttons 0 to 2; any other stored size leaves the group
        // with nothing selected. The listener is attached first, so a setChecked that changes the
        // selection calls onCheckedChanged, which writes the same size back and sends the refresh
        // broadcast.
        if (mySPEdit.getFontSize() == 18) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(0);
            radioButton.setChecked(true);
        } else if (mySPEdit.getFontSize() == 22) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(1);
            radioButton.setChecked(true);
        } else if (mySPEdit.getFontSize() == 26) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(2);
            radioButton.setChecked(true);
        }

        RadioGroup fontRadioGroup = findViewById(R.id.fontRadioGroup);
        fontRadioGroup.setOnCheckedChangeListener(this);
        // isAppFont true selects button 0 and false selects button 1; because the stored value
        // already matches, onCheckedChanged sees no flip and does not restart MainActivity.
        if (mySPEdit.isAppFont()) {
            RadioButton radioButton = (RadioButton) fontRadioGroup.getChildAt(0);
            radioButton.setChecked(true);
        } else {
            RadioButton radioButton = (RadioButton) fontRadioGroup.getChildAt(1);
            radioButton.setChecked(true);
        }

        RadioGroup modeRadioGroup = findViewById(R.id.modeRadioGroup);
        modeRadioGroup.setOnCheckedChangeListener(this);
        // Pending purchases are enabled for one-time products, so the library accepts purchases
        // that complete later rather than at once.
        mBillingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();

        // The setup result arrives asynchronously; only an OK response continues to the product
        // details query.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    checkBillingClien();
                } else {
                    // With the client null, goToBuy shows the failure dialog instead of trying to
                    // launch a flow on a dead connection.
                    mBillingClient = null;
                    Log.e("ok", "billingResult.getResponseCode():" + billingResult.getResponseCode());

                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A dropped connection is handled the same as a failed setup; no reconnect is
                // attempted here.
                mBillingClient = null;
                Log.e("ok", "onBillingServiceDisconnected");
            }
        });


        // The banner is created only when the pro state is false; mAdView is kept so the purchase
        // paths can hide it once the pro state turns true.
        if (!MySPEdit.getInstance(this).getProState()) {
            FrameLayout adContainerView = findViewById(R.id.ad_view_container);
            // Create an AdView and add it to the container.
            mAdView = new AdView(this);
            adContainerView.addView(mAdView);
            loadBanner();

        }

        // The mode group is restored last, after wrapLayout is looked up, because a change of
        // selection calls checkReadMode, which paints wrapLayout.
        wrapLayout = findViewById(R.id.wrapLayout1);
        if (mySPEdit.getIsDayMode()) {
            RadioButton radioButton = (RadioButton) modeRadioGroup.getChildAt(0);
            radioButton.setChecked(true);
        } else {
            RadioButton radioButton = (RadioButton) modeRadioGroup.getChildAt(1);
            radioButton.setChecked(true);
        }
    }

    /**
     * Asks Play for the in-app items the user owns and passes each to handlePurchase with dialogs
     * turned off. An OK result with no purchases clears the pro state, so the stored flag follows
     * what Play reports; an error response leaves the stored flag unchanged.
     */
    private void checkPurchase() {
        mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (list != null && !list.isEmpty()) {
                        for (Purchase purchase : list) {
                            // Only the first product id of each purchase is logged, the same id
                            // handlePurchase matches against.
                            Log.d("BillingClient", "Item purchased: " + purchase.getProducts().get(0));
                            handlePurchase(purchase, false);
                        }
                    } else {
                        mySPEdit.setProState(false);
                    }
                } else {
                    Log.d("BillingClient", "Error querying purchases: " + billingResult.getResponseCode());
                }
            }
        });
    }

    /**
     * Second step of the billing chain, called from the setup callback. Queries details for the
     * single in-app product; a non-empty result is stored in list before checkPurchase runs, an
     * empty result clears the pro state without checking purchases, and an error response nulls
     * the client.
     */
    private void checkBillingClien() {
        // Guards against the connection having dropped between setup and this call.
        if (mBillingClient == null || !mBillingClient.isReady()) {
            mBillingClient = null;
            Log.e("ok", "mBillingClient == null || !mBillingClient.isReady()");
            return;
        }
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()

                .setProductList(
                        java.util.Arrays.asList(
                                QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(ITEM_SKU_ADREMOVAL)
                                        .setProductType(BillingClient.ProductType.INAPP) // SUBS if subscription
                                        .build()))
                .build();

        mBillingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            List<ProductDetails> productDetailsList = queryProductDetailsResult.getProductDetailsList();
                            // When Play returns no details for the id, there is nothing to buy, so
                            // the pro state is set false and the purchase query is skipped.
                            if (productDetailsList == null || productDetailsList.isEmpty()) {
                                mySPEdit.setProState(false);
                            } else {
                                // list must be set before checkPurchase so a later goToBuy has a
                                // product to launch.
                                list = productDetailsList;
                                checkPurchase();
                            }
                        } else {
                            mBillingClient = null;
                            Log.e("ok", "billingResult.getResponseCode():" + billingResult.getResponseCode());
                        }
                    }
                }
        );
    }

    /**
     * Receives results of flows started by goToBuy, since this activity is registered with
     * setListener. OK sends each purchase through handlePurchase with dialogs on;
     * ITEM_ALREADY_OWNED grants the pro state directly without a purchase object; a cancel or any
     * other code shows the failure dialog.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        Log.e("ok", "billingResult.getResponseCode():" + billingResult.getResponseCode());
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for (Purchase purchase : purchases) {

                handlePurchase(purchase, true);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d("OK", "User Canceled" + billingResult.getResponseCode());
            showBuyFailDialog();

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            mySPEdit.setProState(true);
            if (mAdView != null) {
                mAdView.setVisibility(View.GONE);
            }
            showSureDialog(R.string.congratulation, R.string.already_buy);
        } else {
            showBuyFailDialog();
        }
    }

    /**
     * Grants the pro state for a purchase whose first product id equals ITEM_SKU_ADREMOVAL;
     * purchases of other products are ignored. An unacknowledged purchase is acknowledged first
     * and granted only when that returns OK; an already acknowledged one is granted at once.
     * showErrorMessage is true for new purchases from onPurchasesUpdated, which get success or
     * failure dialogs, and false for restores from checkPurchase, which stay silent.
     */
    private void handlePurchase(Purchase purchase, boolean showErrorMessage) {
        if (ITEM_SKU_ADREMOVAL.equals(purchase.getProducts().get(0))) {
            if (!purchase.isAcknowledged()) {
                Log.e("ok", "還沒有確認");
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                // The acknowledgement is asynchronous, so the pro state is written only inside its
                // callback, not right after this call.
                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams,
                        new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                // This callback can arrive late; both dialog helpers return early
                                // while the activity is finishing.
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    mySPEdit.setProState(true);
                                    if (mAdView != null) {
                                        mAdView.setVisibility(View.GONE);
                                    }
                                    if (showErrorMessage) {
                                        showSureDialog(R.string.congratulation, R.string.remove_ads_success);
                                    }
                                } else if (showErrorMessage) {
                                    showBuyFailDialog();
                                }
                            }
                        });
            } else {
                // Already acknowledged, so no network call is needed and the grant happens
                // synchronously.
                Log.e("ok", "已購買且已確認");
                mySPEdit.setProState(true);
                if (mAdView != null) {
                    mAdView.setVisibility(View.GONE);
                }
                if (showErrorMessage) {
                    showSureDialog(R.string.congratulation, R.string.remove_ads_success);
                }
            }
        }
    }

    /**
     * Launches the purchase flow for the first product in list; the outcome arrives later in
     * onPurchasesUpdated. An empty list (details not yet loaded or none returned) or a client that
     * is null or not ready shows the failure dialog instead.
     */
    private void goToBuy() {
        if (list == null || list.size() == 0) {
            showBuyFailDialog();
            return;
        }
        if (mBillingClient != null && mBillingClient.isReady()) {
            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                    Arrays.asList(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(list.get(0))
                                    .build());
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build();
            mBillingClient.launchBillingFlow(this, billingFlowParams);
        } else {
            showBuyFailDialog();
        }
    }

    /**
     * One-button dialog used for success messages; skipped while the activity is finishing, since
     * billing callbacks can arrive after finish.
     */
    private void showSureDialog(int title, int message) {
        if (isFinishing()) return;
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)

                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })

                .show();
    }

    /**
     * Handles all three groups by group id and saves the chosen value, then, whichever group
     * changed, sends the com.melderen.change.font.size broadcast limited to this app's package so
     * its receivers can refresh.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        if (radioGroup.getId() == R.id.modeRadioGroup) {
            // A mode change repaints this screen at once through checkReadMode, which reads the
            // value just saved.
            if (checkId == R.id.modeRadio1) {
                mySPEdit.setIsDayMode(true);

            } else if (checkId == R.id.modeRadio2) {
                mySPEdit.setIsDayMode(false);
            }
            checkReadMode();
        } else if (radioGroup.getId() == R.id.radioGroup) {
            if (checkId == R.id.radio1) {
                mySPEdit.setFontSize(18);
            } else if (checkId == R.id.radio2) {
                mySPEdit.setFontSize(22);
            } else if (checkId == R.id.radio3) {
                mySPEdit.setFontSize(26);
            }
        } else if (radioGroup.getId() == R.id.fontRadioGroup) {
            // A restart is needed only when the font choice actually flips: with isAppFont stored
            // true and fontRadio2 checked the flag becomes true, while re-checking the current
            // choice leaves it false.
            boolean shouldResetUseCount = false;
            if (checkId == R.id.fontRadio1) {
                if (!mySPEdit.isAppFont()) {
                    shouldResetUseCount = true;
                }

                mySPEdit.setIsAppFont(true);

            } else if (checkId == R.id.fontRadio2) {
                if (mySPEdit.isAppFont()) {
                    shouldResetUseCount = true;
                }
                mySPEdit.setIsAppFont(false);
            }

            if (shouldResetUseCount) {
                // The usecount value in the rate preferences is lowered by one before the restart;
                // for example 5 becomes 4, and a missing value counts as 0 and becomes -1.
                SharedPreferences sharedPreferences = this.getSharedPreferences("rate", MODE_PRIVATE);
                int useCount = sharedPreferences.getInt("usecount", 0);
                sharedPreferences.edit().putInt("usecount", useCount - 1).commit();
                Intent intent = new Intent(this, MainActivity.class);
                // Without FLAG_ACTIVITY_SINGLE_TOP, CLEAR_TOP finishes the activities above an
                // existing MainActivity and recreates MainActivity rather than reusing it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
        Intent intent = new Intent("com.melderen.change.font.size");
        intent.setPackage(this.getPackageName());
        sendBroadcast(intent);

    }

    /**
     * Routes taps by view id; the title text acts as a back button and finishes this screen.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.titleText) {
            finish();
        } else if (id == R.id.getMoreLayout) {
            goMarketForMeldeRen();
        } else if (id == R.id.removeAdsLayout) {
            goToBuy();
        } else if (id == R.id.connectUsLayout) {
            connectUs();
        }
    }

    /**
     * Opens a chooser limited by the message/rfc822 type to email apps, with the support address
     * and a subject built from the app name; if starting it throws, a toast reports that no email
     * app is available.
     */
    private void connectUs() {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("message/rfc822");
            sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback, getString(R.string.app_name)));
            startActivity(Intent.createChooser(sendIntent, getString(R.string.select_email)));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.no_email, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the store's publisher search through a market: URI; if no app can handle it,
     * startActivity throws and the toast is shown instead.
     */
    private void goMarketForMeldeRen() {
        try {
            Uri uri = Uri.parse("market://search?q=pub:Example Publisher");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToMarket);
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.toast_nomarket), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    /**
     * Shared failure dialog for every buy error path; skipped while the activity is finishing.
     */
    private void showBuyFailDialog() {
        if (isFinishing()) return;
        new AlertDialog.Builder(this)
                .setTitle(R.string.buy_fail)
                .setMessage(R.string.buy_fail_msg)

                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })

                .show();
    }

    /**
     * Adds this screen's own views to the base repaint: day mode uses the title background with
     * black text, night mode a dark background with gray text, for all six labels. It reads the
     * mode from MySPEdit, so it must run after the new mode is saved, as onCheckedChanged does.
     */
    @Override
    protected void checkReadMode() {
        super.checkReadMode();
        boolean isDayMode = MySPEdit.getInstance(this).getIsDayMode();
        if (isDayMode) {
            wrapLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.title_bg));
            ((TextView) findViewById(R.id.adjustLightText)).setTextColor(ContextCompat.getColor(this, R.color.black));
            ((TextView) findViewById(R.id.fontSizeText)).setTextColor(ContextCompat.getColor(this, R.color.black));
            ((TextView) findViewById(R.id.fontText)).setTextColor(ContextCompat.getColor(this, R.color.black));
            ((TextView) findViewById(R.id.moreText)).setTextColor(ContextCompat.getColor(this, R.color.black));
            ((TextView) findViewById(R.id.removeAdsText)).setTextColor(ContextCompat.getColor(this, R.color.black));
            ((TextView) findViewById(R.id.connectUsText)).setTextColor(ContextCompat.getColor(this, R.color.black));
        } else {
            wrapLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_color_black));
            ((TextView) findViewById(R.id.adjustLightText)).setTextColor(ContextCompat.getColor(this, R.color.gray_text_color));
            ((TextView) findViewById(R.id.fontSizeText)).setTextColor(ContextCompat.getColor(this, R.color.gray_text_color));
            ((TextView) findViewById(R.id.fontText)).setTextColor(ContextCompat.getColor(this, R.color.gray_text_color));
            ((TextView) findViewById(R.id.moreText)).setTextColor(ContextCompat.getColor(this, R.color.gray_text_color));
            ((TextView) findViewById(R.id.removeAdsText)).setTextColor(ContextCompat.getColor(this, R.color.gray_text_color));
            ((TextView) findViewById(R.id.connectUsText)).setTextColor(ContextCompat.getColor(this, R.color.gray_text_color));
        }

    }
}
