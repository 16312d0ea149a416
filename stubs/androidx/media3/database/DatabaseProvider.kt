// Small replacement for androidx.media3 (outside code): the database a cache may keep its index
// in. Here only a marker, since SimpleCache keeps its index as a file in its folder.
package androidx.media3.database

interface DatabaseProvider
