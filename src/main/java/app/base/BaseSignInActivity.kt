/*
 * Handles Google sign-in for a game activity and keeps its game data, of type T, in a Play Games
 * snapshot. On resume the last signed-in account is reused if it holds the games scopes. Otherwise
 * a silent sign-in runs, and on its first failure, when auto sign-in is enabled, the interactive
 * sign-in intent is launched; its result comes back through onActivityResult. Each new account is
 * stored in MainApplication, gets a snapshots client and starts a load of the snapshot, whose JSON
 * bytes are parsed by gameData and applied. Saving opens the same named snapshot, writes gameData
 * as JSON and commits it.
 */
package app.base

import android.content.Intent
import android.os.StrictMode
import android.util.Log
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.gms.games.Games
import com.google.android.gms.games.SnapshotsClient
import com.google.android.gms.games.snapshot.Snapshot
import com.google.android.gms.games.snapshot.SnapshotContents
import com.google.android.gms.games.snapshot.SnapshotMetadata
import com.google.android.gms.games.snapshot.SnapshotMetadataChange
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.evriren.codehackers.MainApplication
import com.evriren.codehackers.R
import org.jetbrains.anko.alert
import org.jetbrains.anko.appcompat.v7.Appcompat
import java.io.IOException

abstract class BaseSignInActivity<T : JsonModel> : LocalizedActivity() {
    /**
     * Set once a saved account or a silent sign-in result has been handled; while it is true, a
     * failed silent sign-in launches no sign-in intent.
     */
    private var silentSignInChecked: Boolean = false
    /**
     * Built on first use and then reused for the life of this activity. The options add the drive
     * app-data scope. Bound to the application, a silent sign-in without Play services fails (and
     * the sign-in intent may follow) instead of waiting on this activity for Play services' repair.
     */
    val googleSignInClient: GoogleSignInClient by lazy {
        val builder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
        builder.requestScopes(BaseSignInActivity.getDriveScope())
        val googleSignInOptions: GoogleSignInOptions = builder.build()
        GoogleSignIn.getClient(applicationContext, googleSignInOptions)
    }

    companion object {
        /**
         * Requested on top of the default games options so the account can reach the Drive
         * app-data folder that saved games use.
         */
        private val driveAppDataScope: Scope = Scope("https://www.googleapis.com/auth/drive.appdata")

        fun getDriveScope(): Scope {
            return BaseSignInActivity.driveAppDataScope
        }
    }

    /**
     * Only a non-null account that differs by equals from the stored one is saved, so resuming
     * with the same account does not reload the snapshot.
     */
    open fun handleSignInAccount(newSignInAccount: GoogleSignInAccount?) {
        if (MainApplication.signInAccount != newSignInAccount && newSignInAccount != null) {
            MainApplication.signInAccount = newSignInAccount
            this.saveSignInAccount(newSignInAccount)
        }
    }

    fun isSilentSignInChecked(): Boolean {
        return this.silentSignInChecked
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 9001 is the request code launchSignInIntent uses, so only the sign-in result is handled
        // here.
        if (requestCode == 9001) {
            val signInTask: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult rethrows a failed sign-in as ApiException, which the catch turns into
                // an error alert with a no-op OK button.
                handleSignInAccount(signInTask.getResult(ApiException::class.java))
            } catch (e: ApiException) {
                alert(Appcompat, getString(R.string.signin_other_error)) {
                    positiveButton(android.R.string.ok, DialogIgnoreClick)
                }.show()
                Log.w("SpyWordsPlayActivity", "signInResult:failed code=" + e.statusCode)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The account lookup may read storage on the main thread, so disk reads are allowed for
        // that call only and the old policy is restored in finally, even if it throws.
        val oldPolicy: StrictMode.ThreadPolicy = StrictMode.allowThreadDiskReads()
        val oldAccount: GoogleSignInAccount? = try {
            GoogleSignIn.getLastSignedInAccount(this)
        } finally {
            StrictMode.setThreadPolicy(oldPolicy)
        }
        // With no saved account, or one lacking a scope, a silent sign-in is tried instead.
        // The saved account must already hold every scope of the default games sign-in.
        val hasGamesScopes: Boolean = oldAccount != null &&
            GoogleSignIn.hasPermissions(oldAccount, *GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN.scopeArray)
        if (hasGamesScopes) {
            handleSignInAccount(oldAccount)
            // A later silent sign-in failure in this activity will then not launch the sign-in
            // intent.
            this.silentSignInChecked = true
        } else {
            silentSignIn()
        }
    }

    /**
     * Returns a task holding the snapshot's bytes; they are null when the open gives no data or
     * the contents cannot be read.
     */
    fun loadSnapshotBytes(): Task<ByteArray> {
        var snapshot: Task<ByteArray>? = null
        val snapshotsClient: SnapshotsClient? = MainApplication.snapshotsClient
        if (snapshotsClient != null) {
            // Opens the snapshot named by getSnapshotName, creating it when absent.
            val openTask: Task<SnapshotsClient.DataOrConflict<Snapshot>>? = snapshotsClient.open(this.getSnapshotName(), true, 2)
            if (openTask != null) {
                openTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, SnapshotOpenFailureLogger)
                // Reads the full contents, logs an IOException and yields null for it, then closes
                // the snapshot.
                snapshot = openTask.continueWith(Continuation<SnapshotsClient.DataOrConflict<Snapshot>, ByteArray> { task ->
                    var result: ByteArray? = null
                    val opened: Snapshot? = task.result?.data
                    if (opened != null) {
                        try {
                            val contents: SnapshotContents? = opened.snapshotContents
                            if (contents != null) {
                                result = contents.readFully()
                            }
                        } catch (e: IOException) {
                            Log.e("SpyWordsPlayActivity", "Error while reading Snapshot.", e)
                        }
                        // Only read here, so the opened snapshot is released unchanged.
                        snapshotsClient.discardAndClose(opened)
                    }
                    result
                })
            }
        }
        val loadTask: Task<ByteArray> = snapshot!!
        // Non-null bytes are parsed into T, applied and followed by onSaveLoaded. Any exception
        // here, including a failed open rethrown by task.result, starts a silent sign-in instead.
        loadTask.addOnCompleteListener(OnCompleteListener<ByteArray> { task ->
            try {
                val data: ByteArray? = task.result
                if (data != null) {
                    applySaveData(gameData.fromJson(data) as T)
                    onSaveLoaded()
                }
            } catch (e: Exception) {
                silentSignIn()
            }
        })
        return loadTask
    }

    /**
     * Runs after signOut completes; only the account in MainApplication is cleared here.
     */
    open fun clearAccount() {
        MainApplication.signInAccount = null
    }

    fun silentSignIn() {
        // The listener is scoped to this activity, so the Tasks API drops it if the activity stops
        // before the result arrives.
        googleSignInClient.silentSignIn().addOnCompleteListener(this, OnCompleteListener<GoogleSignInAccount> { signInTask -> this.onSignInResult(signInTask) })
    }

    fun signOut() {
        googleSignInClient.signOut()
            .addOnCompleteListener(this, OnCompleteListener<Void> { this.clearAccount() })
    }

    abstract fun isAutoSignInEnabled(): Boolean

    /**
     * Success hands the account to handleSignInAccount. Failure launches the intent only if the
     * flag is still false and auto sign-in is on. Either way the flag ends true, so later failures
     * launch nothing.
     */
    private fun onSignInResult(task: Task<GoogleSignInAccount>) {
        if (task.isSuccessful && task.result != null) {
            handleSignInAccount(task.result)
        } else if (!this.isSilentSignInChecked() && isAutoSignInEnabled()) {
            this.setSilentSignInChecked(true)
            launchSignInIntent()
        }
        this.setSilentSignInChecked(true)
    }

    fun launchSignInIntent() {
        this.startActivityForResult(googleSignInClient.signInIntent, 9001)
    }

    /**
     * Returns a task that completes when the snapshot is opened, not when the commit finishes,
     * because the write starts in the completion listener.
     */
    fun saveSnapshot(): Task<Snapshot> {
        var openedSnapshot: Task<Snapshot>? = null
        val snapshotsClient: SnapshotsClient? = MainApplication.snapshotsClient
        if (snapshotsClient != null) {
            val openTask: Task<SnapshotsClient.DataOrConflict<Snapshot>>? = snapshotsClient.open(this.getSnapshotName(), true, 2)
            if (openTask != null) {
                openTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, SaveOpenFailureLogger)
                openedSnapshot = openTask.continueWith(Continuation<SnapshotsClient.DataOrConflict<Snapshot>, Snapshot> { task ->
                    task.result?.data
                })
            }
        }
        val saveTask: Task<Snapshot> = openedSnapshot!!
        saveTask.addOnCompleteListener(OnCompleteListener<Snapshot> { task ->
            val snapshot: Snapshot? = task.result
            if (snapshot != null) {
                // The whole gameData is serialized to JSON and encoded as UTF-8, the default of
                // toByteArray.
                val bytes: ByteArray = gameData.toJson().toByteArray()
                writeSnapshot(snapshot, bytes)
            }
        })
        return saveTask
    }

    open fun saveSignInAccount(newSignInAccount: GoogleSignInAccount) {
        // The client must be set first, because loadSnapshotBytes reads it from MainApplication.
        MainApplication.snapshotsClient = Games.getSnapshotsClient(this, newSignInAccount)
        this.loadSnapshotBytes()
    }

    /**
     * Replaces the contents with byteArray and commits them. When no snapshots client is set, it
     * returns null and nothing is committed.
     */
    fun writeSnapshot(snapshot: Snapshot, byteArray: ByteArray): Task<SnapshotMetadata>? {
        snapshot.snapshotContents.writeBytes(byteArray)
        // No metadata field is changed.
        val writeMetaData: SnapshotMetadataChange = SnapshotMetadataChange.EMPTY_CHANGE
        val snapshotsClient: SnapshotsClient? = MainApplication.snapshotsClient
        return if (snapshotsClient != null) snapshotsClient.commitAndClose(snapshot, writeMetaData) else null
    }

    abstract fun getSnapshotName(): String

    fun setSilentSignInChecked(value: Boolean) {
        this.silentSignInChecked = value
    }

    /**
     * Called with the parsed snapshot before onSaveLoaded; by default it replaces gameData.
     */
    open fun applySaveData(data: T) {
        gameData = data
    }

    open fun onSaveLoaded() {
    }

    abstract var gameData: T
}
