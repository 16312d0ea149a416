// Small replacement for androidx.media3 (outside code): the app-wide database provider. It only
// holds the context; SimpleCache keeps its index as a file in its folder.
package androidx.media3.database

import android.content.Context

class StandaloneDatabaseProvider(val context: Context) : DatabaseProvider
