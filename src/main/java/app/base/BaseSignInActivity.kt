package app.base

import android.content.Context
import android.content.Intent
import android.os.StrictMode
import android.util.Log
import b.b.b.b.q.D
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.games.SnapshotsClient
import com.evriren.codehackers.MainApplication
import com.evriren.codehackers.R
import java.io.IOException
import java.util.Arrays
import java.util.Collections
import java.util.HashSet

/**
 * Base for activities that sign in with Google and keep one JSON save of type T in a named
 * snapshot.
 */
abstract class BaseSignInActivity<T : JsonModel> : LocalizedActivity() {
    /**
     * Set true once the saved-account check or one silent attempt has finished, so the interactive
     * sign-in is offered at most once.
     */
    private var silentSignInChecked: Boolean = false
    /**
     * Built on first use and then reused for the life of this activity. The options add the drive
     * app-data scope.
     */
    val googleSignInClient: b.b.b.b.c.b.e.b_2 by lazy {
        val builder = GoogleSignInOptions.a_2(GoogleSignInOptions.f)
        builder.a(BaseSignInActivity.getDriveScope())
        val googleSignInOptions: GoogleSignInOptions = builder.a()
        a.b.a.C.b(googleSignInOptions)
        b.b.b.b.c.b.e.b_2(this, googleSignInOptions)
    }

    companion object {
        private val driveAppDataScope: Scope = Scope("https://www.googleapis.com/auth/drive.appdata")

        fun getDriveScope(): Scope {
            return BaseSignInActivity.driveAppDataScope
        }
    }

    /**
     * Acts only on a non-null account that differs from the current one, so repeated results do
     * not reload the save.
     */
    open fun onMessage(newSignInAccount: GoogleSignInAccount?) {
        if (MainApplication.Companion.getCurrentSignInAccount() != newSignInAccount && newSignInAccount != null) {
            MainApplication.Companion.setSignInAccount(newSignInAccount)
            this.saveSignInAccount(newSignInAccount)
        }
    }

    fun isSilentSignInChecked(): Boolean {
        return this.silentSignInChecked
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 9001 is the request code used by launchSignInIntent.
        if (requestCode == 9001) {
            val result: b.b.b.b.c.b.e.d_2? = b.b.b.b.c.b.e.a.i_2.a(data)
            val hasResult: b.b.b.b.q.g_2<GoogleSignInAccount>
            // A missing result is turned into a failed task, so it reaches the error dialog below
            // like any other failure.
            if (result == null) {
                hasResult = b.b.b.b.f.d.a.b_2.a(a.b.a.C.a(Status.c))
            } else {
                if (result.getStatus().Aa()) {
                    val signData: GoogleSignInAccount? = result.b
                    hasResult = if (signData != null) b.b.b.b.f.d.a.b_2.b(signData) else b.b.b.b.f.d.a.b_2.a(a.b.a.C.a(result.getStatus()))
                } else {
                    hasResult = b.b.b.b.f.d.a.b_2.a(a.b.a.C.a(result.getStatus()))
                }
            }
            try {
                onMessage(hasResult.a(ApiException::class.java))
            } catch (e: ApiException) {
                val builder = k.a.a.a.a.e_2.a.invoke(this) as k.a.a.a.a.c_2
                builder.a(getString(R.string.signin_other_error))
                builder.b(android.R.string.ok, DialogIgnoreClick)
                builder.a()
                // Only the numeric code is logged. The user just sees a generic message.
                Log.w("SpyWordsPlayActivity", "signInResult:failed code=" + e.a())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reading the saved account touches disk on the main thread. The old policy is restored in
        // finally even if the read throws.
        val oldPolicy: StrictMode.ThreadPolicy = StrictMode.allowThreadDiskReads()
        val oldAccount: GoogleSignInAccount? = try {
            b.b.b.b.c.b.e.a.q.a(this).b()
        } finally {
            StrictMode.setThreadPolicy(oldPolicy)
        }
        val isAccount: Boolean
        val scopes: Array<Scope> = GoogleSignInOptions.f.i.toTypedArray()
        val wantedScopes: Array<Scope> = Arrays.copyOf(scopes, scopes.size)
        // With no saved account, or one lacking a scope, a silent sign-in is tried instead.
        if (oldAccount == null) {
            isAccount = false
        } else {
            // The saved account must already hold every scope of the default games sign-in.
            val requestedScopes: HashSet<Scope> = HashSet()
            Collections.addAll(requestedScopes, *wantedScopes)
            isAccount = HashSet(oldAccount.k).containsAll(requestedScopes)
        }
        if (isAccount) {
            onMessage(oldAccount)
            this.silentSignInChecked = true
        } else {
            silentSignIn2()
        }
    }

    /**
     * Precondition: a snapshots client must already be set, as saveSignInAccount does. Otherwise
     * snapshot stays null and the !! below throws.
     */
    fun loadSnapshotBytes(): b.b.b.b.q.g_2<ByteArray> {
        var snapshot: b.b.b.b.q.g_2<ByteArray>? = null
        val snapshotsClient: SnapshotsClient? = MainApplication.Companion.getSnapshotsClientOrNull()
        if (snapshotsClient != null) {
            val openTask: b.b.b.b.q.g_2<SnapshotsClient.a_2<b.b.b.b.j.f.a_2>>? = snapshotsClient.a(this.getSnapshotName(), true, 2)
            if (openTask != null) {
                val openTaskImpl = openTask as D<SnapshotsClient.a_2<b.b.b.b.j.f.a_2>>
                // Open failures are only logged. The continuation below still runs on the failed
                // task.
                openTaskImpl.a(b.b.b.b.q.i_2.a, SnapshotOpenFailureLogger)
                snapshot = openTaskImpl.a(b.b.b.b.q.a_2<SnapshotsClient.a_2<b.b.b.b.j.f.a_2>, ByteArray> { task ->
                    var result: ByteArray? = null
                    val opened: b.b.b.b.j.f.a_2? = task.b()?.a()
                    if (opened != null) {
                        try {
                            val contents: b.b.b.b.j.f.b_2? = (opened as b.b.b.b.j.f.d_2).Aa()
                            if (contents != null) {
                                result = (contents as b.b.b.b.j.f.c_2).Aa()
                            }
                        } catch (e: IOException) {
                            Log.e("SpyWordsPlayActivity", "Error while reading Snapshot.", e)
                        }
                    }
                    // A read error or an empty snapshot yields null, and nothing is applied.
                    result
                })
            }
        }
        val loadTask: b.b.b.b.q.g_2<ByteArray> = snapshot!!
        loadTask.a(b.b.b.b.q.c_2<ByteArray> { task ->
            try {
                val data: ByteArray? = task.b()
                if (data != null) {
                    // Data that fails to parse or apply makes the code try a fresh silent sign-in
                    // rather than keep the bad state.
                    applySaveData(newGameSave().fromJson(data) as T)
                    onSaveLoaded()
                }
            } catch (e: Exception) {
                silentSignIn2()
            }
        })
        return loadTask
    }

    open fun clearAccount() {
        MainApplication.Companion.setSignInAccount(null)
    }

    /**
     * Tries a saved result first, then a silent request. The outcome goes to onSignInResult.
     */
    fun silentSignIn2() {
        val helper: b.b.b.b.c.b.e.b_2 = googleSignInClient
        val apiClient: b.b.b.b.f.a.c_2 = helper.zabk
        val context: Context = helper.mContext
        val signInOptions: GoogleSignInOptions = helper.zabh
        val currentImplementation: Int = helper.a()
        // When helper.a() returns 3, no silent request is made and a Status(4) result with no
        // account is used.
        val fallbackSignInNeeded: Boolean = currentImplementation == 3
        b.b.b.b.c.b.e.a.i_2.a.a("silentSignIn()")
        b.b.b.b.c.b.e.a.i_2.a.a("getEligibleSavedSignInResult()")
        a.b.a.C.b(signInOptions)
        val lastOptions: GoogleSignInOptions? = b.b.b.b.c.b.e.a.q.a(context).c()
        var cachedResult: b.b.b.b.c.b.e.d_2? = null
        if (lastOptions != null) {
            // Reuse the saved sign-in when its options cover the requested ones and it is not about to expire.
            val areOptionsCompatible: Boolean = lastOptions.j == signInOptions.j
            if (areOptionsCompatible && !signInOptions.l && (!signInOptions.k || (lastOptions.k && signInOptions.n == lastOptions.n)) && HashSet(lastOptions.Aa()).containsAll(HashSet(signInOptions.Aa()))) {
                val account: GoogleSignInAccount? = b.b.b.b.c.b.e.a.q.a(context).b()
                // The value divided by 1000 must be more than 300 below account.i. For example,
                // with account.i = 5000, reuse holds only while the quotient is under 4700.
                if (account != null && (GoogleSignInAccount.a_5 as b.b.b.b.f.i.d_2).a() / 1000L < account.i - 300L) {
                    cachedResult = b.b.b.b.c.b.e.d_2(account, Status.a_5)
                }
            }
        }
        val task: b.b.b.b.f.a.d_2<b.b.b.b.c.b.e.d_2>
        if (cachedResult != null) {
            b.b.b.b.c.b.e.a.i_2.a.a("Eligible saved sign in result found")
            task = a.b.a.C.a(cachedResult, apiClient)
        } else {
            if (fallbackSignInNeeded) {
                task = a.b.a.C.a(b.b.b.b.c.b.e.d_2(null, Status(4)), apiClient)
            } else {
                b.b.b.b.c.b.e.a.i_2.a.a("trySilentSignIn()")
                task = b.b.b.b.f.a.a.l(apiClient.a(b.b.b.b.c.b.e.a.j_2(apiClient, context, signInOptions)))
            }
        }
        b.b.b.b.f.d.t.a(task, b.b.b.b.c.b.e.b_2.a).a(this, b.b.b.b.q.c_2<GoogleSignInAccount> { signInTask -> this.onSignInResult(signInTask) })
    }

    /**
     * The local account is cleared only in the listener, after the sign-out task completes.
     */
    fun signOut() {
        val helper: b.b.b.b.c.b.e.b_2 = googleSignInClient
        val apiClient: b.b.b.b.f.a.c_2 = helper.zabk
        val context: Context = helper.mContext
        val fallbackImplementation: Boolean = helper.a() == 3
        b.b.b.b.c.b.e.a.i_2.a.a("Signing out")
        b.b.b.b.c.b.e.a.i_2.a(context)
        // The listener is registered with this activity.
        b.b.b.b.f.d.t.a(if (fallbackImplementation) a.b.a.C.a(Status.a_5, apiClient) else apiClient.b(b.b.b.b.c.b.e.a.l(apiClient)))
            .a(this, b.b.b.b.q.c_2<Void> { this.clearAccount() })
    }

    abstract fun isAutoSignInEnabled(): Boolean

    /**
     * On failure, launchSignInIntent runs only if auto sign-in is enabled and nothing has been
     * checked yet. The flag is then set, so it never runs twice.
     */
    private fun onSignInResult(task: b.b.b.b.q.g_2<GoogleSignInAccount>) {
        if (task.d() && task.b() != null) {
            onMessage(task.b())
        } else if (!this.isSilentSignInChecked() && isAutoSignInEnabled()) {
            this.setSilentSignInChecked(true)
            launchSignInIntent()
        }
        this.setSilentSignInChecked(true)
    }

    fun launchSignInIntent() {
        val intent: Intent
        val helper: b.b.b.b.c.b.e.b_2 = googleSignInClient
        val context: Context = helper.mContext
        // helper.a() counts from 1, so subtracting 1 indexes the table.
        when (b.b.b.b.c.b.e.i_2.a[helper.a() - 1]) {
            1 -> {
                val signInOptions: GoogleSignInOptions = helper.zabh
                b.b.b.b.c.b.e.a.i_2.a.a("getFallbackSignInIntent()")
                intent = b.b.b.b.c.b.e.a.i_2.a(context, signInOptions)
                intent.action = "com.google.android.gms.auth.APPAUTH_SIGN_IN"
            }
            2 -> {
                intent = b.b.b.b.c.b.e.a.i_2.a(context, helper.zabh)
            }
            else -> {
                val signInOptions: GoogleSignInOptions = helper.zabh
                b.b.b.b.c.b.e.a.i_2.a.a("getNoImplementationSignInIntent()")
                intent = b.b.b.b.c.b.e.a.i_2.a(context, signInOptions)
                intent.action = "com.google.android.gms.auth.NO_IMPL"
            }
        }
        // The result returns to onActivityResult under the same code, 9001.
        this.startActivityForResult(intent, 9001)
    }

    fun saveSnapshot(): b.b.b.b.q.g_2<b.b.b.b.j.f.a_2> {
        var openedSnapshot: b.b.b.b.q.g_2<b.b.b.b.j.f.a_2>? = null
        val snapshotsClient: SnapshotsClient? = MainApplication.Companion.getSnapshotsClientOrNull()
        if (snapshotsClient != null) {
            val openTask: b.b.b.b.q.g_2<SnapshotsClient.a_2<b.b.b.b.j.f.a_2>>? = snapshotsClient.a(this.getSnapshotName(), true, 2)
            if (openTask != null) {
                val openTaskImpl = openTask as D<SnapshotsClient.a_2<b.b.b.b.j.f.a_2>>
                openTaskImpl.a(b.b.b.b.q.i_2.a, SaveOpenFailureLogger)
                openedSnapshot = openTaskImpl.a(b.b.b.b.q.a_2<SnapshotsClient.a_2<b.b.b.b.j.f.a_2>, b.b.b.b.j.f.a_2> { task ->
                    task.b()?.a()
                })
            }
        }
        // Same precondition as loadSnapshotBytes: without a snapshots client the !! throws.
        val saveTask: b.b.b.b.q.g_2<b.b.b.b.j.f.a_2> = openedSnapshot!!
        saveTask.a(b.b.b.b.q.c_2<b.b.b.b.j.f.a_2> { task ->
            val snapshot: b.b.b.b.j.f.a_2? = task.b()
            if (snapshot != null) {
                // Kotlin's toByteArray() encodes as UTF-8, matching the bytes handed to fromJson
                // on load.
                val bytes: ByteArray = newGameSave().toJson().toByteArray()
                writeSnapshot(snapshot, bytes)
            }
        })
        return saveTask
    }

    open fun saveSignInAccount(newSignInAccount: GoogleSignInAccount) {
        // Each new account gets its own snapshots client, and its save is loaded straight away.
        MainApplication.Companion.setSnapshotsClient(b.b.b.b.j.f_2.a(this, newSignInAccount))
        this.loadSnapshotBytes()
    }

    /**
     * The bytes go into the snapshot object before the client is checked. Returns null when there
     * is no client, and nothing is committed then.
     */
    fun writeSnapshot(snapshot: b.b.b.b.j.f.a_2, byteArray: ByteArray): b.b.b.b.q.g_2<b.b.b.b.j.f.e_2>? {
        val snapshotEntity: b.b.b.b.j.f.d_2 = snapshot as b.b.b.b.j.f.d_2
        (snapshotEntity.Aa() as b.b.b.b.j.f.c_2).a(byteArray)
        // Every metadata field is null.
        val writeMetaData: b.b.b.b.j.f.h_2 = b.b.b.b.j.f.h_2(null, null, null, null, null)
        val snapshotsClient: SnapshotsClient? = MainApplication.Companion.getSnapshotsClientOrNull()
        return if (snapshotsClient != null) b.b.b.b.j.c.D.a(b.b.b.b.j.f_2.h.commitAndClose(snapshotsClient.zabk, snapshotEntity, writeMetaData), SnapshotsClient.b_4) else null
    }

    abstract fun getSnapshotName(): String

    fun setSilentSignInChecked(value: Boolean) {
        this.silentSignInChecked = value
    }

    abstract fun applySaveData(data: T)

    open fun onSaveLoaded() {
    }

    abstract fun newGameSave(): T
}
