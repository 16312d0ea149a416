/*
 * An empty interface that declares no members of its own.
 */
package com.kwai.network.alliance

interface Navigator
