/*
 * Signs a user in with Google and exchanges the result for a Firebase ID token. initGoogleSignIn
 * runs first and sets firebaseAuth and signInClient. startSignIn then launches the Google sign-in
 * screen, and handleSignInResult takes the Intent that screen returns, stores the listener and
 * passes the Google ID token to firebaseAuthWithGoogle. That method signs in to Firebase and hands
 * off to fetchIdToken, which reports the Firebase token through callback.onStatus; each failure
 * along the way goes to callback.onProgress with -1. One shared instance holds this state between
 * calls, and release drops it.
 */
package auth;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.callback2.ProgressListener;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.GoogleAuthProvider;

import app.util.Logger;

public class GoogleAuthManager {

  /**
   * Set by initGoogleSignIn or created on demand by firebaseAuthWithGoogle; fetchIdToken stops
   * with an error while it is null.
   */
  public FirebaseAuth firebaseAuth;
  /**
   * Replaced on every handleSignInResult call, so only the latest listener hears results: onStatus
   * with the token on success, onProgress with a message and -1 on failure.
   */
  public ProgressListener callback;
  /**
   * Created by initGoogleSignIn; startSignIn and signOutGoogle return without doing anything while
   * it is null.
   */
  public GoogleSignInClient signInClient;

  public GoogleAuthManager() {
  }

  public static class InstanceHolder {
    /**
     * Built once, when the JVM first initializes the holder class, so every getInstance call
     * returns this same object.
     */
    public final static GoogleAuthManager INSTANCE = new GoogleAuthManager();

    public static GoogleAuthManager getInstance() {
      return InstanceHolder.INSTANCE;
    }
  }

  public static GoogleAuthManager getInstance() {
    return InstanceHolder.getInstance();
  }

  /**
   * The message goes out through onProgress with -1 as the second argument, the same pair
   * handleSignInResult uses when Google sign-in fails.
   */
  public final void notifyError(String error) {
    if (callback != null) {
      callback.onProgress(error, -1);
    }
  }

  /**
   * firebaseAuthWithGoogle calls this once signInWithCredential succeeds. The user is read from
   * firebaseAuth, not from task; task is used only to log its exception when there is no current
   * user.
   */
  public final void fetchIdToken(@NonNull Task<AuthResult> task) {
    //登陆成功
    Logger.getInstance().log("request_google", "signInWithCredential:success");
    if (firebaseAuth == null) {
      notifyError("mAuth == null");
      return;
    }
    final FirebaseUser user = firebaseAuth.getCurrentUser();
    //获取Token
    if (user != null) {
      // false returns the cached token unless it has expired, instead of forcing a refresh; the
      // result arrives later on the listener.
      user.getIdToken(false)
          .addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
            @Override
            public void onComplete(@NonNull Task<GetTokenResult> task) {
              if (task.isSuccessful()) {
                String idToken = task.getResult().getToken();
                Logger.getInstance().log("request_google",
                    "登陆成供  getToken():" + (idToken == null ? "null" : "***"));
                if (callback != null) {
                  callback.onStatus(idToken);
                }
              } else {
                // Handle error -> task.getException();
                String errorMessage = task.getException().getLocalizedMessage();
                notifyError(errorMessage);
              }
            }
          });
    } else {
      Logger.getInstance().logError("request_google", "signInWithCredential:failure",
          task.getException());
      notifyError("user == null");
    }
  }

  public final void firebaseAuthWithGoogle(String idToken, Activity activity) {

    // Only the Google ID token is used, so the access-token argument is null.
    AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);

    // Recreated here when release cleared it or initGoogleSignIn never ran, so sign-in can still
    // go ahead.
    if (firebaseAuth == null) {
      firebaseAuth = FirebaseAuth.getInstance();
    }
    firebaseAuth.signInWithCredential(credential)
        .addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {
          @Override
          public void onComplete(@NonNull Task<AuthResult> task) {
            if (task.isSuccessful()) {
              fetchIdToken(task);
            } else {
              notifyError(task.getException().toString());
            }
          }
        });
  }

  public void signOutFirebase() {
    Logger.getInstance().log("request_google", "firebase Logout.");
    // Uses FirebaseAuth.getInstance() rather than the field, so it still works after release.
    FirebaseAuth.getInstance().signOut();
  }

  public void signOutGoogle(Activity activity) {
    if (signInClient == null) {
      return;
    }
    // Ends only the Google session; the Firebase session is ended separately by signOutFirebase.
    signInClient.signOut()
        .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
          @Override
          public void onComplete(@NonNull Task<Void> task) {
            Logger.getInstance().log("request_google", "Google 退出登陆完成");
          }
        });
  }

  public void handleSignInResult(Activity activity, Intent data, ProgressListener listener) {
    // Stored first so that both the success path and the catch block report to this listener.
    callback = listener;
    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

    try {
      // Google Sign In was successful, authenticate with Firebase
      GoogleSignInAccount account = task.getResult(ApiException.class);
      Logger.getInstance()
          .log("request_google", "firebaseAuthWithGoogle  getId():" + account.getId());
      Logger.getInstance()
          .log("request_google",
              "firebaseAuthWithGoogle  getIdToken():"
                  + (account.getIdToken() == null ? "null" : "***"));
      // The token is present because initGoogleSignIn asked for it with requestIdToken; it is
      // passed on unchanged even if it is null.
      firebaseAuthWithGoogle(account.getIdToken(), activity);
    } catch (ApiException e) {
      // Google Sign In failed
      Logger.getInstance().logError("request_google", "Google sign in failed", e);
      if (callback != null) {
        callback.onProgress(e.getLocalizedMessage(), -1);
      }
    }
  }

  /**
   * Must run before startSignIn, which otherwise returns silently. Requests an ID token for
   * serverClientId plus the email on top of the default sign-in. The last-signed-in check only
   * logs and does not skip sign-in.
   */
  public void initGoogleSignIn(Activity activity) {
    //WEB_CLIENT_ID
    String serverClientId = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com";

    //firebase初始化
    firebaseAuth = FirebaseAuth.getInstance();

    //客户端初始化
    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(serverClientId)
        .requestEmail()
        .build();

    Logger.getInstance().log("request_google", "client:" + serverClientId);

    signInClient = GoogleSignIn.getClient(activity, gso);

    // 检测用户是否已经登陆
    GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
    if (account != null) {
      //已经登录成功
      Logger.getInstance().log("request_google", "用户已经登陆。。。");
    } else {
      // 没有登录过
      Logger.getInstance().log("request_google", "用户没有登陆。。。");
    }
  }

  public void startSignIn(Activity activity) {
    if (signInClient == null) {
      return;
    }
    Intent signInIntent = signInClient.getSignInIntent();
    // The result comes back to the activity's onActivityResult under request code 2000.
    activity.startActivityForResult(signInIntent, 2000);
  }

  /**
   * Only drops references and does not sign out. Afterwards initGoogleSignIn must run again before
   * startSignIn does anything.
   */
  public void release() {
    if (firebaseAuth != null) {
      firebaseAuth = null;
    }
    if (callback != null) {
      callback = null;
    }
    if (signInClient != null) {
      signInClient = null;
    }
  }
}
