/*
 * Commits a downloaded GIF into the text field being edited once the download completes. On
 * success it hides the loading view and builds a content URI for the file given at construction.
 * On older platforms it checks that the editor's package belongs to the bound uid, grants read
 * access where needed and confirms the editor accepts image/gif. It then commits through
 * commitContent on N_MR1 and later, or on older versions through a private command that follows
 * the compat library's protocol. On failure it prints the exception and hides the loading view.
 */
package app.keyboard.ui;

import android.app.AppOpsManager;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.dordenia.apps.myphotokeyboard.customkeyboard.SoftKeyboard;
import com.koushikdutta.async.future.FutureCallback;

import java.io.File;

/**
 * Invoked by the async library with either an exception or the downloaded file; a null result is
 * treated as failure.
 */
public class GifCommitCallback implements FutureCallback<File> {

	public final SoftKeyboard keyboard;
	public final Context context;
	/**
	 * This file is the one turned into a content URI; the result argument only decides success.
	 */
	public final File file;
	/**
	 * Label of the ClipDescription sent with the content.
	 */
	public final String label;
	
	public GifCommitCallback(SoftKeyboard keyboard, Context context, File file, String label) {
		this.keyboard = keyboard;
		this.context = context;
		this.file = file;
		this.label = label;
	}
	
	@Override
	public void onCompleted(Exception e, File result) {
		Log.e("---------","----result----"+result);

		if (result != null) {
			 Uri contentUri = SoftKeyboard.getContentUri(context, this.file);
	            Log.e("--------","------contentUri-----"+contentUri);
	            // The loading view is hidden before any check, so it disappears even when the
	            // commit is later abandoned.
	            keyboard.loadingView.setVisibility(View.INVISIBLE);
	            if(contentUri != null) {
	                  EditorInfo editorInfo = keyboard.getCurrentInputEditorInfo();
	                  boolean ok = false;
	                  // A do-while(false) gives a breakable block. Every break leaves ok false
	                  // unless it was set just before.
	                  do {
	                      if (editorInfo == null) {
	                          break;
	                      }
	                      if (editorInfo.packageName == null) {
	                          break;
	                      }
	                      // Below M, the editor's claimed package is checked against the uid of
	                      // the current input binding. On M and later, the block falls through to
	                      // ok = true with no check.
	                      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
	                          InputBinding inputBinding = keyboard.getCurrentInputBinding();
	                          if (inputBinding == null) {
	                              Log.e("ContentValues",
	                                    "inputBinding should not be null here. "
	                                  + "You are likely to be hitting b.android.com/225029");
	                              break;
	                          }
	                          int uid = inputBinding.getUid();
	                          if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
	                              // The editor's package must belong to the bound uid
	                              String[] packages = keyboard.getPackageManager().getPackagesForUid(uid);
	                              // ok is set only if the editor's package name is among the
	                              // packages registered to that uid.
	                              for (String packageName : packages) {
	                                  if (editorInfo.packageName.equals(packageName)) {
	                                      ok = true;
	                                      break;
	                                  }
	                              }
	                              break;
	                          } else {
	                              AppOpsManager appOpsManager =
	                                      (AppOpsManager) keyboard.getSystemService(
	                                              Context.APP_OPS_SERVICE);
	                              String packageName = editorInfo.packageName;
	                              try {
	                                  // checkPackage throws SecurityException when the package
	                                  // does not belong to the uid, which leaves ok false.
	                                  appOpsManager.checkPackage(uid, packageName);
	                              } catch (Exception e1) {
	                                  break;
	                              }
	                              ok = true;
	                              break;
	                          }
	                      }
	                      ok = true;
	                  } while (false);
	                  if (ok) {
	                      // Before N_MR1 the commit cannot carry a temporary grant, so read access
	                      // to the URI is granted to the editor's package directly. A failed grant
	                      // is logged and the commit still proceeds.
	                      boolean readGrantNeeded =
	                              Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1;
	                      if (readGrantNeeded) {
	                          try {
	                              keyboard.grantUriPermission(
	                                      editorInfo.packageName, contentUri,
	                                      Intent.FLAG_GRANT_READ_URI_PERMISSION);
	                          } catch (Exception e1) {
	                              Log.e("ContentValues", "grantUriPermission failed packageName=" + editorInfo.packageName
	                                            + " contentUri=" + contentUri, e1);
	                          }
	                      }
	                      ClipDescription clipDescription = new ClipDescription(label,
	                                  new String[]{"image/gif"});
	                      final InputContentInfoCompat inputContentInfo;
	                      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
	                          inputContentInfo = new InputContentInfoCompat(contentUri, clipDescription, null);
	                      } else {
	                          inputContentInfo = new InputContentInfoCompat(contentUri, clipDescription, null);
	                      }

	                      InputConnection ic = keyboard.getCurrentInputConnection();
	                      final int flags;
	                      // On N_MR1 and later the read grant travels with the commit through this
	                      // flag. Older versions pass 0 because the grant was made above.
	                      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
	                          flags = InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION;
	                      } else {
	                          flags = 0;
	                      }
	                      final ClipDescription description = inputContentInfo.getDescription();
	                      final String[] mimeTypes = EditorInfoCompat.getContentMimeTypes(editorInfo);
	                      final int mimeTypesCount = mimeTypes.length;
	                      boolean supported = false;
	                      for (int i = 0; i < mimeTypesCount; ++i) {
	                          if (description.hasMimeType(mimeTypes[i])) {
	                              supported = true;
	                              break;
	                          }
	                      }
	                      // With no match or no input connection the method returns silently, and
	                      // the loading view is already hidden.
	                      if (!supported || ic == null) {
	                          return;
	                      }
	                      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
	                          // unwrap yields the framework InputContentInfo that commitContent
	                          // takes on these versions.
	                          ic.commitContent((InputContentInfo) inputContentInfo.unwrap(), flags, null);
	                          return;
	                      }
	                      // Older versions have no commitContent, so the call goes out as a
	                      // private command. These strings are the extras keys and action names of
	                      // the support-library (FRAMEWORK) and androidx (EXTERNAL) compat layers.
	                      final String CONTENT_MIME_TYPES_KEY_EXTERNAL =
	                              "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_MIME_TYPES";
	                      final String CONTENT_MIME_TYPES_KEY_FRAMEWORK =
	                              "android.support.v13.view.inputmethod.EditorInfoCompat.CONTENT_MIME_TYPES";
	                      final String COMMIT_CONTENT_ACTION_FRAMEWORK =
	                              "android.support.v13.view.inputmethod.InputConnectionCompat.COMMIT_CONTENT";
	                      final String COMMIT_CONTENT_ACTION_EXTERNAL =
	                              "androidx.core.view.inputmethod.InputConnectionCompat.COMMIT_CONTENT";
	                      final String INPUT_CONTENT_INFO_KEY_FRAMEWORK =
	                              "android.support.v13.view.inputmethod.InputConnectionCompat.CONTENT_URI";
	                      final String INPUT_CONTENT_INFO_KEY_EXTERNAL =
	                              "androidx.core.view.inputmethod.InputConnectionCompat.CONTENT_URI";
	                      final String DESCRIPTION_KEY_FRAMEWORK =
	                              "android.support.v13.view.inputmethod.InputConnectionCompat.CONTENT_DESCRIPTION";
	                      final String DESCRIPTION_KEY_EXTERNAL =
	                              "androidx.core.view.inputmethod.InputConnectionCompat.CONTENT_DESCRIPTION";
	                      final String LINK_URI_KEY_FRAMEWORK =
	                              "android.support.v13.view.inputmethod.InputConnectionCompat.CONTENT_LINK_URI";
	                      final String LINK_URI_KEY_EXTERNAL =
	                              "androidx.core.view.inputmethod.InputConnectionCompat.CONTENT_LINK_URI";
	                      final String FLAGS_KEY_FRAMEWORK =
	                              "android.support.v13.view.inputmethod.InputConnectionCompat.CONTENT_FLAGS";
	                      final String FLAGS_KEY_EXTERNAL =
	                              "androidx.core.view.inputmethod.InputConnectionCompat.CONTENT_FLAGS";
	                      final String OPTS_KEY_FRAMEWORK =
	                              "android.support.v13.view.inputmethod.InputConnectionCompat.CONTENT_OPTS";
	                      final String OPTS_KEY_EXTERNAL =
	                              "androidx.core.view.inputmethod.InputConnectionCompat.CONTENT_OPTS";
	                      // The editor's extras show which compat layer it declared types with: 2
	                      // means only the support-library key, 3 only the androidx key, 4 both,
	                      // and 0 neither or no extras.
	                      final int contentMimeTypesKeyType;
	                      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
	                          contentMimeTypesKeyType = 1;
	                      } else {
	                          final Bundle extras = editorInfo.extras;
	                          if (extras != null) {
	                              final boolean hasCompatLibKey =
	                                      editorInfo.extras.containsKey(CONTENT_MIME_TYPES_KEY_EXTERNAL);
	                              final boolean hasDevelopersKey =
	                                      editorInfo.extras.containsKey(CONTENT_MIME_TYPES_KEY_FRAMEWORK);
	                              if (hasCompatLibKey && hasDevelopersKey) {
	                                  contentMimeTypesKeyType = 4;
	                              } else if (hasCompatLibKey) {
	                                  contentMimeTypesKeyType = 3;
	                              } else if (hasDevelopersKey) {
	                                  contentMimeTypesKeyType = 2;
	                              } else {
	                                  contentMimeTypesKeyType = 0;
	                              }
	                          } else {
	                              contentMimeTypesKeyType = 0;
	                          }
	                      }
	                      final boolean useInternalAPIs;
	                      // Only 2 selects the support-library names; 3 and 4 select the androidx
	                      // names, so an editor with both keys gets androidx names. Any other
	                      // value abandons the commit. For example, extras holding only the
	                      // androidx key give 3 and the EXTERNAL names.
	                      if (contentMimeTypesKeyType == 2) {
	                          useInternalAPIs = true;
	                      } else if (contentMimeTypesKeyType == 3 || contentMimeTypesKeyType == 4) {
	                          useInternalAPIs = false;
	                      } else {
	                          return;
	                      }

	                      // The bundle carries the URI, the description, the link URI (null here),
	                      // the flags and a null options entry under the chosen layer's keys.
	                      Bundle params = new Bundle();
	                      params.putParcelable(
	                              useInternalAPIs
	                                      ? INPUT_CONTENT_INFO_KEY_FRAMEWORK
	                                      : INPUT_CONTENT_INFO_KEY_EXTERNAL,
	                              inputContentInfo.getContentUri());
	                      params.putParcelable(
	                              useInternalAPIs
	                                      ? DESCRIPTION_KEY_FRAMEWORK
	                                      : DESCRIPTION_KEY_EXTERNAL,
	                              inputContentInfo.getDescription());
	                      params.putParcelable(
	                              useInternalAPIs
	                                      ? LINK_URI_KEY_FRAMEWORK
	                                      : LINK_URI_KEY_EXTERNAL,
	                              inputContentInfo.getLinkUri());
	                      params.putInt(
	                              useInternalAPIs
	                                      ? FLAGS_KEY_FRAMEWORK
	                                      : FLAGS_KEY_EXTERNAL,
	                              flags);
	                      params.putParcelable(
	                              useInternalAPIs ? OPTS_KEY_FRAMEWORK : OPTS_KEY_EXTERNAL,
	                              null);
	                      // The action name matches the key family used in the bundle, so the
	                      // editor reads the entries under the names it expects.
	                      ic.performPrivateCommand(
	                              useInternalAPIs
	                                      ? COMMIT_CONTENT_ACTION_FRAMEWORK
	                                      : COMMIT_CONTENT_ACTION_EXTERNAL,
	                              params);
	                      return;
	                  }
	            }    	
		
		} else {
			// The failure path hides the loading view as well.
			e.printStackTrace();
			keyboard.loadingView.setVisibility(View.INVISIBLE);
	  	}
	
	}
	
	}
