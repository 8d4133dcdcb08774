/*
 * Shows its layout and at once pops an alert dialog with literal title and message strings. The
 * dialog's single Ok button only dismisses it.
 */
package com.dordenia.apps.myphotokeyboard.customkeyboard;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.utapy.emoji.photo.keyboard.R;

public class ImePreferences extends Activity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_img_preferences);

      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      // A resource id of 0 means the dialog shows no icon.
      builder.setIcon(0);
      builder.setTitle("alert_title");
      builder.setMessage("alert_message");

      // Dismissing is the listener's only action, so pressing Ok does nothing beyond closing the
      // dialog.
      DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
          }
      };

      builder.setPositiveButton("Ok", dialogClickListener);

      AlertDialog alert = builder.create();
      alert.show();
   }
}
