/*
 * Prompts the player to share the game through a dialog with a share button and a decline button.
 * showPromptIfDue() shows it only once the stored play count reaches 14 and no earlier prompt is
 * recorded; showShare() shows it every time. Both record the prompt as shown before building the
 * dialog. Share opens the platform's send chooser with a subject and a body built from string
 * resources and the package name.
 */
package com.dalrenex.cardwar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

class ShareDialog {
    private AlertDialog dialog;

    /**
     * The dialog field is assigned before show(), so it is set by the time either button's
     * listener calls cancel().
     */
    private void buildShareDialog(final Activity activity) {
        LayoutInflater li = (LayoutInflater)activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        final View view = li.inflate(
                R.layout.dialog_share,
                null, false);

        builder.setView(view);

        view.findViewById(R.id.share).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes first, whatever happens with the share below.
                        ShareDialog.this.dialog.cancel();
                        try {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                                    activity.getResources().getString(
                                        R.string.share_subject));
                            String body = "\n" +
                                activity.getResources().getString(
                                        R.string.share_body);
                            // The text is a newline, the body string, then a store link built from
                            // this app's package name.
                            shareIntent.putExtra(Intent.EXTRA_TEXT, body +
                                    "\n https://play.google.com/store/apps/details?id=" +
                                    activity.getPackageName() + "\n");

                            activity.startActivity(Intent.createChooser(
                                        shareIntent, activity.getResources().getString(
                                            R.string.share)));
                        } catch(ActivityNotFoundException e) {
                        }
                    }
        });
        view.findViewById(R.id.nothanks).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareDialog.this.dialog.cancel();
                    }
        });

        dialog = builder.create();
        // The copied attributes widen the dialog to its parent's full width with its height
        // following its content; they are applied only after dialog.show().
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    public void showPromptIfDue(Activity activity) {
        int playCountForPrompt = 14;
        GamePrefs gamePrefs = new GamePrefs(activity, "cardwar");

        if (gamePrefs.isShared())
            // Already prompted.
            return;

        // A stored count of 13 returns here; at 14 or more the prompt appears.
        if (gamePrefs.getPlayCount() < playCountForPrompt)
            // Not played often enough yet.
            return;

        // Marked before the dialog is built, so declining or dismissing still counts as shown.
        gamePrefs.markShared();
        buildShareDialog(activity);
    }

    public void showShare(Activity activity) {
        // Marking here also stops showPromptIfDue() from prompting later.
        GamePrefs gamePrefs = new GamePrefs(activity, "cardwar");

        gamePrefs.markShared();
        buildShareDialog(activity);
    }
}
