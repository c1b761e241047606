/*
 * One class stands in for many small callbacks. Each instance pairs a target object with a kind
 * number, and the interface method a caller invokes decides what happens. The methods then, apply,
 * run, handleCropResult and onViewStateChanged branch on kind and cast target to the type that
 * branch needs. The methods accept, onComplete, create and dismissSheet ignore kind. The callbacks
 * pass Task outcomes on, handle crash-report enqueue results, clear cached tokens, turn crop
 * results into file paths and show LoadState changes on several activities. Both fields are final,
 * so an instance always takes the same branch of whichever method is called.
 */
package unnamed;

import app.fenvezo.domain.model.User;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import app.fenvezo.R;
import app.fenvezo.changepassword.ChangePasswordActivity;
import app.fenvezo.playlist.PlaylistActivity;
import app.fenvezo.settings.SettingsActivity;
import app.fenvezo.streamingservicesetup.StreamingServiceSetupActivity;
import app.fenvezo.subscription.SubscriptionActivity;
import app.fenvezo.welcome.WelcomeActivity;

import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageView;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

public final class MultiCallback implements v91, b3, vf2, k90, m91, ThrowingTask, ServiceProvider.Factory, v83.a, ow1.a, wg0.a, Continuation, OnCompleteListener {
    /**
     * Handles a finished Task in one of two ways, chosen by kind. For kind 17 it checks whether a
     * crash report was enqueued. On success it logs, tries to delete the report file and returns
     * TRUE. On failure it logs a warning with the task's exception and returns FALSE. Any other
     * kind copies the task's result or exception into the TaskCompletionSource held in target and
     * returns null.
     */
    @Override
    public final Object then(final Task task) {
        switch (kind) {
            case 17:
                nf3 coordinator = (nf3) target;
                // A null target fails here with a NullPointerException before the task is read.
                Objects.requireNonNull(coordinator);
                boolean isSuccessful = task.isSuccessful();
                String str = "FirebaseCrashlytics";
                if (isSuccessful) {
                    yc0 report = (yc0) task.getResult();
                    cz0 logger = cz0.b;
                    logger.C("Crashlytics report successfully enqueued to DataTransport: " + report.c());
                    File reportFile = report.b();
                    // A failed delete is only logged. The method still returns TRUE because the
                    // enqueue itself succeeded, so the report file can stay on disk.
                    if (reportFile.delete()) {
                        logger.C("Deleted report file: " + reportFile.getPath());
                    } else {
                        logger.S("Crashlytics could not delete report file: " + reportFile.getPath(), null);
                    }
                    return Boolean.TRUE;
                }
                Log.w(str, "Crashlytics report could not be enqueued to DataTransport", task.getException());
                return Boolean.FALSE;
            default:
                final TaskCompletionSource taskCompletionSource = (TaskCompletionSource) target;
                ExecutorService executorService = hk4.a;
                if (task.isSuccessful()) {
                    // trySetResult and trySetException leave a source that is already complete
                    // unchanged, where setResult or setException would throw.
                    taskCompletionSource.trySetResult(task.getResult());
                } else {
                    Exception exception = task.getException();
                    // An unsuccessful task that carries no exception fails here with a
                    // NullPointerException, and the source is never completed.
                    Objects.requireNonNull(exception);
                    taskCompletionSource.trySetException(exception);
                }
                return null;
        }
    }

    /**
     * Wraps any incoming value, null included, in LoadState.Loaded and passes it to j on the view
     * state held in target.
     */
    @Override
    public final void accept(final Object obj) {
        hb2 viewState = (hb2) target;
        g45.g(viewState, "$mViewState");
        viewState.j(new LoadState.Loaded<>(obj));
    }

    /**
     * Ignores the task and its outcome, so the listener's a() runs alike on success, failure and
     * cancellation.
     */
    @Override
    public final void onComplete(final Task task) {
        kt4.a listener = (kt4.a) target;
        int i = jt4.b;
        listener.a();
    }

    /**
     * Calls e() on the i field of the target and returns null. kind is not read.
     */
    @Override
    public final Object create() {
        ((zi4) target).i.e();
        return null;
    }

    /**
     * Three behaviours, keyed by kind. Kind 0 passes the target string to u on the received
     * object. Kind 5 starts a session job and returns the repository load for the session's access
     * token. Any other kind walks a cursor of rows and returns null.
     */
    @Override
    public final Object apply(final Object obj) {
        switch (kind) {
            case 0:
                String str = (String) target;
                o04 receiver = (o04) obj;
                receiver.u(str);
                return null;
            case 5:
                ProfileViewModel profileViewModel = (ProfileViewModel) target;
                UserSession userSession = (UserSession) obj;
                // The job goes to jt.e before load is called. Only the load result is returned, so
                // the caller gets nothing back from the job.
                jt.e(fz2.s(profileViewModel), null, 0, new ProfileSessionJob(profileViewModel, userSession, null), 3);
                return profileViewModel.getRepository().load(userSession.getAccessToken());
            default:
                v83 eventStore = (v83) target;
                Cursor cursor = (Cursor) obj;
                bu0 storeConstant = v83.f;
                Objects.requireNonNull(eventStore);
                // Each row supplies an int id from column 0 and a string from column 1, both
                // passed to h with MESSAGE_TOO_OLD. An empty cursor makes no calls. This method
                // does not close the cursor, so the code that supplied it must close it.
                while (cursor.moveToNext()) {
                    int i = cursor.getInt(0);
                    eventStore.h(i, yx1.a.MESSAGE_TOO_OLD, cursor.getString(1));
                }
                return null;
        }
    }

    /**
     * Clears one cached token. Kind 6 resets SpotifyRepository.cachedToken, and every other kind
     * treats target as a TokenSetRepository and resets cachedTokenSet. A target of the wrong type
     * throws ClassCastException.
     */
    @Override
    public final void run() {
        int i = kind;
        if (i == 6) {
            ((SpotifyRepository) target).cachedToken = null;
        } else {
            ((TokenSetRepository) target).cachedTokenSet = null;
        }
    }

    /**
     * Kind 1 turns a crop result into a local file path for CropHostActivity.onCroppedImage. Any
     * other kind passes the Uri straight to CropImageActivity.o. The path passed on is null
     * whenever the result carries an exception or no Uri.
     */
    @Override
    public final void handleCropResult(final Object obj) {
        String str;
        int i = kind;
        String str2 = null;
        if (i != 1) {
            CropImageActivity cropImageActivity = (CropImageActivity) target;
            Uri uri = (Uri) obj;
            int cropState = CropImageActivity.i;
            g45.g(cropImageActivity, "this$0");
            cropImageActivity.o(uri);
            return;
        }
        CropHostActivity activity = (CropHostActivity) target;
        CropImageView.b result = (CropImageView.b) obj;
        int requestCode = CropHostActivity.REQUEST_CODE;
        g45.g(activity, "this$0");
        Exception exc = result.c;
        if (exc == null) {
            Uri uri2 = result.b;
            if (uri2 != null) {
                String path = uri2.getPath();
                if (path != null && by3.O(path, "file://")) {
                    str2 = uri2.getPath();
                    g45.e(str2);
                } else {
                    // Content URIs take their extension from the resolver's MIME type, and other
                    // URIs take it from the file name in their path. When neither yields an
                    // extension, an empty string is used.
                    if (g45.c(uri2.getScheme(), "content")) {
                        MimeTypeMap singleton = MimeTypeMap.getSingleton();
                        str = singleton.getExtensionFromMimeType(activity.getContentResolver().getType(uri2));
                    } else {
                        String filePath = uri2.getPath();
                        str = filePath == null ? null : MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(filePath)).toString());
                    }
                    if (str == null) {
                        str = "";
                    }
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                    simpleDateFormat.format(new Date());
                    // The name is fixed except for the extension. For example, a JPEG gives
                    // temp_file_.jpg, so a later crop with the same extension writes over the
                    // earlier copy. An empty extension gives temp_file_.
                    String fileName = "temp_file_." + str;
                    File file = new File(activity.getCacheDir(), fileName);
                    try {
                        // createNewFile returns false for an existing file, and that result is
                        // ignored here; the FileOutputStream below truncates the file anyway.
                        file.createNewFile();
                        FileOutputStream fileOutputStream = null;
                        InputStream inputStream = null;
                        try {
                            fileOutputStream = new FileOutputStream(file);
                            inputStream = activity.getContentResolver().openInputStream(uri2);
                            // If the resolver returns no stream, the file stays empty but its path
                            // is still passed on.
                            if (inputStream != null) {
                                // Copies in 8192-byte chunks until read returns 0 or -1. For
                                // example, a 20000-byte image is written as 8192, 8192 and 3616
                                // bytes.
                                byte[] bArr = new byte[8192];
                                while (true) {
                                    int read = inputStream.read(bArr);
                                    if (read > 0) {
                                        fileOutputStream.write(bArr, 0, read);
                                    } else {
                                        break;
                                    }
                                }
                            }
                            fileOutputStream.flush();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The input stream is closed first, then the output stream. An
                            // IOException from either close reaches the outer catch.
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            if (fileOutputStream != null) {
                                fileOutputStream.close();
                            }
                        }
                    } catch (IOException e) {
                        // Checked exceptions are passed on undeclared, as the Kotlin caller expects.
                        throw sneakyThrow(e);
                    }
                    String path2 = file.getPath();
                    g45.f(path2, "getFileFromContentUri(context, uri, uniqueName).path");
                    str2 = path2;
                }
            }
        }
        // Every kind-1 call ends here, with null when there was an error or no Uri.
        activity.onCroppedImage(str2);
    }

    /**
     * Uses only the argument, not target or kind, and calls H on it.
     */
    @Override
    public final void dismissSheet(final Object obj) {
        ((e7) obj).H();
    }

    /**
     * Routes a LoadState to the screen held in target, chosen by kind: 4 playlist, 2 change
     * password, 8 settings, 9 streaming setup, 10 subscription, and any other kind welcome. Kind 4
     * hands the state to PlaylistActivity.handleResult. The other branches act on Loading, Loaded
     * and Failed themselves and ignore any other state.
     */
    @Override
    public final void onViewStateChanged(final Object obj) {
        switch (kind) {
            case 4:
                PlaylistActivity.handleResult((PlaylistActivity) target, (LoadState) obj);
                return;
            case 2:
                ChangePasswordActivity changePasswordActivity = (ChangePasswordActivity) target;
                LoadState loadState2 = (LoadState) obj;
                int defaultState = ChangePasswordActivity.DEFAULT_STATE;
                Objects.requireNonNull(changePasswordActivity);
                if (loadState2 instanceof LoadState.Loading) {
                    changePasswordActivity.setLoading(true);
                    // submitEnabled is set to FALSE both while loading and after success. The
                    // Failed branch never sets it back.
                    changePasswordActivity.submitEnabled.setValue(Boolean.FALSE);
                    return;
                } else if (loadState2 instanceof LoadState.Loaded) {
                    changePasswordActivity.setLoading(false);
                    changePasswordActivity.submitEnabled.setValue(Boolean.FALSE);
                    // finish() is called before the toast is shown. The toast uses the activity as
                    // its context, with duration 1, which is the long length.
                    changePasswordActivity.finish();
                    Toast.makeText(changePasswordActivity, changePasswordActivity.getString(R.string.change_password_success), 1).show();
                    return;
                } else if (loadState2 instanceof LoadState.Failed) {
                    changePasswordActivity.setLoading(false);
                    // One ChangePasswordSubmitAction is built and shared by PasswordErrorHandler
                    // and InvokeOnErrorAction. The trailing 2 and null are passed through
                    // unchanged.
                    ChangePasswordSubmitAction changePasswordSubmitAction = new ChangePasswordSubmitAction(changePasswordActivity, loadState2);
                    BaseViewModelActivity.showErrorDialog(changePasswordActivity, ((LoadState.Failed) loadState2).error, false, new PasswordErrorHandler(changePasswordActivity, changePasswordSubmitAction), new InvokeOnErrorAction(changePasswordSubmitAction), new ChangePasswordCloseAction(changePasswordActivity), 2, null);
                    return;
                } else {
                    return;
                }
            case 8:
                SettingsActivity settingsActivity = (SettingsActivity) target;
                LoadState loadState3 = (LoadState) obj;
                int requestCode = SettingsActivity.REQUEST_CODE;
                Objects.requireNonNull(settingsActivity);
                if (loadState3 instanceof LoadState.Loading) {
                    settingsActivity.showStatus(true, R.color.color_on_surface, R.string.loading, null);
                    return;
                } else if (loadState3 instanceof LoadState.Loaded) {
                    // zd.a may return null. In that case the tint step is skipped and null is
                    // passed to showStatus as the icon.
                    Drawable checkIcon = zd.a(settingsActivity, R.drawable.ic_check_white_24dp);
                    if (checkIcon != null) {
                        lo0.b.g(checkIcon, z90.d.a(settingsActivity, R.color.green_done));
                    }
                    settingsActivity.showStatus(false, R.color.green_chorus, R.string.playing_proficiency_updated, checkIcon);
                    // The loaded data must be a String. It is lowercased with Locale.ROOT so the
                    // stored value does not depend on the device language; for example, Beginner
                    // becomes beginner.
                    String lowerCase = ((String) ((LoadState.Loaded) loadState3).data).toLowerCase(Locale.ROOT);
                    g45.f(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                    // The value goes into the private USER preferences under USER_GUITAR_SKILL.
                    // apply() writes it to disk in the background and does not report failure.
                    SharedPreferences sharedPreferences = settingsActivity.getSharedPreferences("USER", 0);
                    g45.f(sharedPreferences, "context.getSharedPrefere…SP, Context.MODE_PRIVATE)");
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putString("USER_GUITAR_SKILL", lowerCase);
                    edit.apply();
                    // ActivityTask with code 2 runs on mainHandler 3000 ms after the success
                    // status is shown.
                    settingsActivity.mainHandler.postDelayed(new ActivityTask(settingsActivity, 2), 3000L);
                    return;
                } else if (loadState3 instanceof LoadState.Failed) {
                    // On failure the status line is left as it was, and only the error dialog is
                    // shown.
                    ProficiencyUpdateAction updateAction = new ProficiencyUpdateAction(settingsActivity);
                    ErrorDialogs.showError(settingsActivity, ((LoadState.Failed) loadState3).error, false, new ProficiencyErrorHandler(updateAction, settingsActivity, loadState3), new ProficiencyErrorAction(updateAction, settingsActivity, loadState3), new ProficiencyCloseAction(updateAction), 2, null);
                    return;
                } else {
                    return;
                }
            case 9:
                StreamingServiceSetupActivity streamingServiceSetupActivity = (StreamingServiceSetupActivity) target;
                LoadState loadState4 = (LoadState) obj;
                int defaultIndex = StreamingServiceSetupActivity.DEFAULT_INDEX;
                Objects.requireNonNull(streamingServiceSetupActivity);
                if (loadState4 instanceof LoadState.Loading) {
                    streamingServiceSetupActivity.setLoading(true);
                    // Both Loading and Loaded clear the error flag. Only Loading sets the loading
                    // flag.
                    streamingServiceSetupActivity.setHasError(false);
                    return;
                } else if (loadState4 instanceof LoadState.Loaded) {
                    streamingServiceSetupActivity.setLoading(false);
                    streamingServiceSetupActivity.setHasError(false);
                    // Moves forward one page and records the move as NEXT; for example, page 0
                    // becomes 1. The page count is not checked here.
                    int currentPage = streamingServiceSetupActivity.getCurrentPage() + 1;
                    streamingServiceSetupActivity.currentPage.setValue(Integer.valueOf(currentPage));
                    streamingServiceSetupActivity.lastDirection.setValue(PageDirection.NEXT);
                    return;
                } else if (loadState4 instanceof LoadState.Failed) {
                    streamingServiceSetupActivity.setLoading(false);
                    BaseViewModelActivity.showErrorDialog(streamingServiceSetupActivity, ((LoadState.Failed) loadState4).error, false, new StreamingSetupCallback2(streamingServiceSetupActivity), new StreamingSetupErrorAction(streamingServiceSetupActivity), new StreamingSetupCloseAction(streamingServiceSetupActivity), 2, null);
                    return;
                } else {
                    return;
                }
            case 10:
                SubscriptionActivity subscriptionActivity = (SubscriptionActivity) target;
                LoadState loadState5 = (LoadState) obj;
                int defaultPlanIndex = SubscriptionActivity.DEFAULT_PLAN_INDEX;
                Objects.requireNonNull(subscriptionActivity);
                if (loadState5 instanceof LoadState.Loading) {
                    subscriptionActivity.setPurchasing(true);
                    return;
                } else if (loadState5 instanceof LoadState.Loaded) {
                    List list2 = (List) ((LoadState.Loaded) loadState5).data;
                    // An empty product list shows the unable-to-connect message and leaves the
                    // earlier productDetails and pricingOffers untouched. A non-empty list
                    // rebuilds both from scratch.
                    if (!list2.isEmpty()) {
                        subscriptionActivity.productDetails = null;
                        subscriptionActivity.pricingOffers.clear();
                        Iterator it = list2.iterator();
                        while (true) {
                            // The first product with the id "android.fenvezo.pro" wins. If
                            // none matches, productDetails stays null and pricingOffers stays
                            // empty.
                            if (!it.hasNext()) {
                                break;
                            }
                            st2 product = (st2) it.next();
                            if (g45.c(product.c, "android.fenvezo.pro")) {
                                subscriptionActivity.productDetails = product;
                                break;
                            }
                        }
                        st2 selectedProduct = subscriptionActivity.productDetails;
                        if (selectedProduct != null) {
                            ArrayList<st2.d> arrayList = selectedProduct.g;
                            if (arrayList != null) {
                                // With other than three offers, only offers carrying more than one entry in c are listed.
                                int filterOffers = arrayList.size() != 3 ? 1 : 0;
                                // Sorting is skipped for zero or one offer. Otherwise
                                // SubscriptionPriceComparator orders the offers before they are
                                // added, so pricingOffers follows that order.
                                if (arrayList.size() > 1) {
                                    v10.J(arrayList, new SubscriptionPriceComparator<>());
                                }
                                // Each added item is the offer's pricing phase list, not the offer
                                // itself. For example, four offers whose c sizes are 1, 2, 3 and 1
                                // add only the second and third. Exactly three offers add all
                                // three.
                                for (st2.d offer : arrayList) {
                                    if (filterOffers != 0) {
                                        if (offer.c.size() > 1) {
                                            rl3 offers = subscriptionActivity.pricingOffers;
                                            ArrayList phases = offer.b.a;
                                            g45.f(phases, "subscriptionOfferDetail.…ngPhases.pricingPhaseList");
                                            offers.add(phases);
                                        }
                                    } else {
                                        rl3 offers2 = subscriptionActivity.pricingOffers;
                                        ArrayList phases2 = offer.b.a;
                                        g45.f(phases2, "subscriptionOfferDetail.…ngPhases.pricingPhaseList");
                                        offers2.add(phases2);
                                    }
                                }
                            }
                        }
                    } else {
                        subscriptionActivity.showSuccess(R.string.unable_to_connect_to_play_store);
                    }
                    // The purchasing flag is cleared after any Loaded state, whether or not the
                    // product was found.
                    subscriptionActivity.setPurchasing(false);
                    return;
                } else if (loadState5 instanceof LoadState.Failed) {
                    // Failed only clears the purchasing flag; no error is shown in this branch.
                    subscriptionActivity.setPurchasing(false);
                    return;
                } else {
                    return;
                }
            default:
                WelcomeActivity welcomeActivity = (WelcomeActivity) target;
                LoadState loadState6 = (LoadState) obj;
                int defaultCode = WelcomeActivity.DEFAULT_CODE;
                Objects.requireNonNull(welcomeActivity);
                if (loadState6 instanceof LoadState.Loading) {
                    welcomeActivity.setSocialSignInInProgress(true);
                    return;
                } else if (loadState6 instanceof LoadState.Loaded) {
                    // The loaded data must be a DataResponse whose data is a User and whose meta
                    // is a UserSession. The in-progress flag is not cleared in this branch.
                    DataResponse response = (DataResponse) ((LoadState.Loaded) loadState6).data;
                    welcomeActivity.onSignInSuccess((User) response.getData(), (UserSession) response.getMeta());
                    return;
                } else if (loadState6 instanceof LoadState.Failed) {
                    welcomeActivity.setSocialSignInInProgress(false);
                    // The error is first mapped to a code with getErrorCode, and only then is
                    // errorVisible raised.
                    welcomeActivity.errorCode = welcomeActivity.getErrorCode(((LoadState.Failed) loadState6).error);
                    welcomeActivity.errorVisible.setValue(Boolean.TRUE);
                    return;
                } else {
                    return;
                }
        }
    }

    /**
     * Fixes which callback runs and what it acts on. The two must match, because the branches cast
     * target without checking and a mismatch throws ClassCastException when the callback fires.
     */
    public MultiCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Selects which of the merged callbacks this instance runs.
    public final int kind;
    /**
     * The object the selected callback acts on, such as an activity, repository, view state or
     * TaskCompletionSource. Its type depends on kind.
     */
    public final Object target;

    /**
     * Rethrows the given Throwable unchanged. The unchecked cast to T lets a checked exception
     * leave without a throws clause at the call site. The RuntimeException return type is never
     * produced; it exists only so callers can write throw sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
