/*
 * Runs the main menu. Its buttons open single-player, help, settings, stats, share, rate and mail
 * screens, while multiplayer needs a signed-in GameHelper kept on the shared MainApplication.
 * Tapping multiplayer while signed out shows a login dialog; its button sets signInRequested and
 * starts sign-in, and the sign-in callbacks later read and clear that flag to decide whether to
 * open PlayMultiple or show an error. Billing for the remove_ads item goes through IabHelper:
 * setup queries the inventory, and the purchase flow returns through onActivityResult with request
 * code 10011. Both billing listeners set adsRemoved and refresh the remove-ads view, and after
 * sign-in the player's name and rounded photo are shown.
 */
package com.dalrenex.cardwar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrenex.cardwar.billing.IabHelper;
import com.dalrenex.cardwar.billing.IabResult;
import com.dalrenex.cardwar.billing.Inventory;
import com.dalrenex.cardwar.billing.Purchase;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.example.games.basegameutils.GameHelper;

/**
 * Receives both GameHelper sign-in events and ImageManager image loads, because this instance is
 * passed to tracker.setup and to ImageManager.loadImage.
 */
public class NewMainActivity extends MainActivity2 implements
        GameHelper.GameHelperListener, ImageManager.OnImageLoadedListener {

    /**
     * Inside the anonymous listeners below, this means the listener, so they call this method when
     * they need the activity as a Context.
     */
    private NewMainActivity activity() {
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode,
                                 Intent intent) {
        // 10011 is the same request code given to launchPurchaseFlow, so only purchase results
        // take this branch; they return early and never reach the GameHelper.
        if (requestCode == 10011) {
            // The helper is null after onDestroy has disposed it, and the result is then dropped.
            if (billingHelper == null)
                return;

            // A result that IabHelper does not claim falls back to the default handling.
            if (!billingHelper
                    .handleActivityResult(requestCode, responseCode, intent)) {
                super.onActivityResult(requestCode, responseCode, intent);
            }
            return;
        }
        // Every other result goes to the superclass and then to GameHelper, so sign-in flows it
        // launched can complete.
        super.onActivityResult(requestCode, responseCode, intent);
        mainApp.tracker.onActivityResult(requestCode, responseCode, intent);
    }

    private MainApplication mainApp;
    private Button singlePlayerButton, multiPlayerButton, helpButton,
            settingButton, rateButton, shareButton, mailButton, statsButton;
    private TextView removeAdsView;
    private ImageView photoView;
    private TextView nameView;
    /**
     * True only between a tap on the login button and the next sign-in callback or invitation
     * choice; it tells sign-ins the user asked for apart from automatic ones.
     */
    private boolean signInRequested;
    private Dialog loginDialog;
    /**
     * A full-width layout copied from the dialog's own window attributes and applied again each
     * time the dialog is shown.
     */
    private WindowManager.LayoutParams loginDialogParams;
    private IabHelper billingHelper;
    /**
     * Starts false and is set by the inventory query or a finished purchase; it only controls the
     * remove-ads view.
     */
    private boolean adsRemoved = false;
    /**
     * Sent as the developer payload with every purchase and compared against returned purchases by
     * isPurchaseValid.
     */
    private static String purchasePayload = "bdbbwejdvjhqwvdjhbnldwhjgdkewbmvnfjkdfjkwbbkwbajpehfkecnwjlkwllwnwnlk";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newmain);
        // The encoded public key string goes straight to IabHelper; billing setup itself starts
        // only at the end of onCreate, after every listener it may call exists.
        String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAgk37mMNHDk57GcUoDuSZghBxqTLsNxrDtXtZbgyZb0OJnnrBsy7bRJXorT+OzaU8nCk3xfZY2Uy7ETUnCmUbGJCh28eIpKI1xSLkY/CIPpXcd5JG8ndu+OmpbWg1nxsXSCa/Ov6ptSAEsZbvXfRwFqW76e0U7ErZDwS/nZTXFpxHIRYtM3TeA6EGAbfCLDPAOnvRQDbAoGf8Sph1BcoojlaB6gnSTUHgx5idE4huSeIpus3pLAn5Zw1590aMCkpX54pwAVJK1/gdk2wj/aQFldgHhSE+YrsJebwKSnR0QR1G/e1fA0wOp2RUzTVucl0UIRqvOm4s4PK001EqvDe7KwIDAQAB";
        billingHelper = new IabHelper(this, base64EncodedPublicKey);
        billingHelper.enableDebugLogging(false);
        mainApp = (MainApplication) getApplication();
        singlePlayerButton = findViewById(R.id.singlePlayer);
        multiPlayerButton = findViewById(R.id.multiPlayer);
        photoView = findViewById(R.id.photo);
        nameView = findViewById(R.id.name);
        helpButton = findViewById(R.id.help);
        settingButton = findViewById(R.id.setting);
        rateButton = findViewById(R.id.rate);
        shareButton = findViewById(R.id.share);
        mailButton = findViewById(R.id.mail);
        statsButton = findViewById(R.id.stats);
        removeAdsView = findViewById(R.id.removeAd);
        signInRequested = false;
        // The GameHelper lives on MainApplication so other activities share it; it is created only
        // on first use, and setup(this) makes this activity its listener again on every onCreate.
        if (mainApp.tracker == null)
            mainApp.tracker = new GameHelper(this,
                    1);
        // Setup tracker reference
        mainApp.tracker.setup(this);
        // Setup login dialog
        loginDialog = new Dialog(this);
        loginDialog.setContentView(R.layout.login);
        loginDialog.setCancelable(true);
        loginDialogParams = new WindowManager.LayoutParams();
        loginDialogParams.copyFrom(loginDialog.getWindow().getAttributes());
        loginDialogParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        loginDialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        loginDialog.findViewById(R.id.login_button).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed first, then the request is marked so the sign-in
                        // callbacks know the user asked for it.
                        loginDialog.dismiss();
                        signInRequested = true;
                        mainApp.tracker.beginUserInitiatedSignIn();
                    }
                });
        singlePlayerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity(), MainActivity.class);

                startActivity(intent);
            }
        });
        multiPlayerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signed-out users get the login dialog instead; after a sign-in they asked for,
                // onSignInSucceeded opens PlayMultiple itself.
                if (!mainApp.tracker.isSignedIn()) {
                    // Show the login dialog
                    loginDialog.show();
                    // The attributes are set after show(), on the window the dialog now has, to
                    // stretch it full width over a transparent background.
                    loginDialog.getWindow().setAttributes(loginDialogParams);
                    loginDialog.getWindow().setBackgroundDrawableResource(
                            android.R.color.transparent);
                } else {
                    Intent intent = new Intent(activity(), PlayMultiple.class);

                    startActivity(intent);
                }
            }
        });
        helpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity(), HurrayHelpMain.class);
                startActivity(intent);
            }
        });
        settingButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity(), HurraySettingMain.class);
                startActivity(intent);
            }
        });
        statsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity(), HurrayStatsMain.class);
                startActivity(intent);
            }
        });
        mailButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while building or starting the mail chooser is caught and ignored,
                // so the menu keeps working.
                try {
                    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    emailIntent.setType("plain/text");
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.mail_id)});
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.mail_subject));
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
                    startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.mail_chooser)));
                } catch (Exception e) {

                }
            }
        });
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    new ShareDialog().showShare(activity());
                } catch (Exception e) {

                }
            }
        });

        rateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    new RatingPrompt().showNow(activity());
                } catch (Exception e) {

                }
            }
        });
        removeAdsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wait screen hides the menu until the purchase listener or the catch below
                // turns it off again.
                setWaitScreen(true);
                try {
                    // Request code 10011 routes the result to the billing branch of
                    // onActivityResult; the payload is checked later by isPurchaseValid.
                    billingHelper.launchPurchaseFlow(
                            activity(),
                            "remove_ads", 10011, purchaseListener, purchasePayload);
                } catch (IabHelper.IabException e) {
                    showMessage(getResources().getString(R.string.sign_in_failed));
                    setWaitScreen(false);
                }
            }
        });

        // Setup is asynchronous. The inventory is queried only after it succeeds, and the null
        // check covers a helper already disposed in onDestroy when the callback runs.
        billingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    return;
                }
                if (billingHelper == null)
                    return;
                try {
                    billingHelper.queryInventoryAsync(inventoryListener);
                } catch (IabHelper.IabException e) {
                }
            }
        });
    }

    /**
     * Runs when the purchase flow ends; a failed result or a payload that does not match
     * purchasePayload shows an error and brings the menu back.
     */
    IabHelper.PurchaseListener purchaseListener = new IabHelper.PurchaseListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

            if (billingHelper == null)
                return;

            if (result.isFailure() || !isPurchaseValid(purchase)) {

                showMessage(getResources().getString(R.string.sign_in_failed));
                setWaitScreen(false);
                return;
            }

            // Despite its name, payload holds the SKU here, and only remove_ads changes any state.
            String payload = purchase.getSku();

            if (payload.equals("remove_ads")) {
                adsRemoved = true;
                updateRemoveAdsVisibility();
                setWaitScreen(false);
            }

        }
    };
    /**
     * Runs after the startup inventory query. Ads count as removed only when a remove_ads purchase
     * exists and carries the expected payload; an error result returns early and leaves adsRemoved
     * as it was.
     */
    IabHelper.QueryInventoryFinishedListener inventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result,
                                              Inventory inventory) {

            if (billingHelper == null)
                return;

            if (result.isFailure()) {
                return;
            }

            Purchase removeAdsPurchase = inventory.getPurchase("remove_ads");
            adsRemoved = (removeAdsPurchase != null && isPurchaseValid(removeAdsPurchase));
            updateRemoveAdsVisibility();
        }
    };


    /**
     * INVISIBLE hides the view once the item is owned but keeps its space in the layout.
     */
    public void updateRemoveAdsVisibility() {
        findViewById(R.id.removeAd).setVisibility(
                adsRemoved ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Receives the player icon requested in onSignInSucceeded and shows it with rounded corners;
     * roundCorners needs the drawable to be a BitmapDrawable.
     */
    @Override
    public void onImageLoaded(Uri uri, Drawable drawable,
                                           boolean isRequestedDrawable) {
        photoView.setImageDrawable(roundCorners(drawable));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // GameHelper is told about every start so it can connect while this activity is visible.
        mainApp.tracker.onStart(this);
    }

    void showMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setNeutralButton(R.string.ok, null);
        builder.create().show();
    }

    /**
     * Shows screen_wait and hides part1 together, or the reverse, so the two are never visible at
     * the same time.
     */
    void setWaitScreen(boolean set) {
        findViewById(R.id.screen_wait).setVisibility(
                set ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.part1).setVisibility(
                set ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * A purchase is accepted only if its developer payload equals purchasePayload exactly.
     */
    boolean isPurchaseValid(Purchase purchase) {
        return purchase.getDeveloperPayload().equals(
                purchasePayload);
    }

    @Override
    public void onSignInFailed() {
        // Show failure dialog
        if (signInRequested) {
            // The error is shown only for sign-ins the user started, and automatic sign-in
            // failures pass silently; the flag is cleared in both cases.
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(getResources().getString(R.string.login_failed));
            alertDialog.setMessage(getResources().getString(R.string.sign_in_failed));
            alertDialog.show();
        }
        signInRequested = false;
    }

    @Override
    public void onSignInSucceeded() {
        // Show the signed-in player's name and photo
        try {
            Player player = Games.Players
                    .getCurrentPlayer(mainApp.tracker.getApiClient());
            Uri imageUri = player.getIconImageUri();
            String displayName = player.getDisplayName();
            // A null or empty name leaves the current text in place.
            if (displayName != null && !displayName.isEmpty())
                nameView.setText(displayName);
            // The icon arrives later through onImageLoaded.
            if (imageUri != null)
                ImageManager.create(NewMainActivity.this).loadImage(
                        NewMainActivity.this, imageUri);
        } catch (Exception e) {
            Log.d("tryConnect", "Exception is " + e.toString());
        }
        // If there is an invitation, show a prompt
        if (mainApp.tracker.hasInvitation()) {
            showInvitationDialog();
        } else {
            // No invitation: open the multiplayer screen if the user asked to sign in
            if (signInRequested) {
                Intent intent = new Intent(
                        activity(), PlayMultiple.class);
                startActivity(intent);
            }
            signInRequested = false;
        }
    }

    /**
     * Yes opens PlayMultiple and adds the invitation id as ONLINE_INVITATION when GameHelper has
     * one. No still opens PlayMultiple, without an id, but only if the user had asked to sign in.
     * Both buttons clear signInRequested.
     */
    private void showInvitationDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(getResources().getString(R.string.invitation_header));
        alertDialog.setMessage(getResources().getString(R.string.invitation_body));
        // Set the buttons and actions
        // Positive button
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(activity(), PlayMultiple.class);
                        String invitationID = mainApp.tracker.getInvitationId();
                        if (invitationID != null)
                            intent.putExtra("ONLINE_INVITATION", invitationID);
                        startActivity(intent);
                        signInRequested = false;
                    }
                });

        // Neutral button
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getResources().getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (signInRequested) {
                            Intent intent = new Intent(activity(), PlayMultiple.class);
                            startActivity(intent);
                        }
                        signInRequested = false;
                    }
                });

        alertDialog.show();

    }

    @Override
    public void onDestroy() {
        // The billing helper is disposed and nulled so later billing callbacks see null and
        // return; the field is nulled even if dispose throws.
        super.onDestroy();
        try {
            if (billingHelper != null) {
                billingHelper.dispose();
                billingHelper = null;
            }
        } catch (Exception e) {
            billingHelper = null;
        }
    }

    /**
     * Draws an opaque rounded rectangle the size of the bitmap, then draws the bitmap with SRC_IN
     * so only pixels inside that shape remain and the corners turn transparent. With radius 100, a
     * 200x200 icon becomes a circle, because each corner radius is half the side; larger icons
     * keep straight edges between the arcs. The source must be a BitmapDrawable or the cast fails.
     */
    public Drawable roundCorners(Drawable src) {
        Bitmap bitmap = ((BitmapDrawable) src).getBitmap();
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // Only the full alpha of this colour matters; SRC_IN keeps the bitmap's own colours and
        // uses the shape only for coverage.
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = 100;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // From here on, each pixel of the bitmap is drawn only where the rounded rectangle already
        // covers the canvas.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return new BitmapDrawable(output);
    }
}
