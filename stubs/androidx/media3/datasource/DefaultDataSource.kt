// Small replacement for androidx.media3 (outside code): the default data source. Real media3 also
// routes file and asset uris; here every uri goes to the base source (HTTP).
package androidx.media3.datasource

import android.content.Context

class DefaultDataSource(private val baseDataSource: DataSource) : DataSource by baseDataSource {

    class Factory(
        context: Context,
        private val baseDataSourceFactory: DataSource.Factory,
    ) : DataSource.Factory {
        override fun createDataSource(): DataSource = DefaultDataSource(baseDataSourceFactory.createDataSource())
    }
}
