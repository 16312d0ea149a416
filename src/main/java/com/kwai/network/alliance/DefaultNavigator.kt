/*
 * A Navigator implementation with no members of its own.
 */
package com.kwai.network.alliance

class DefaultNavigator : Navigator
