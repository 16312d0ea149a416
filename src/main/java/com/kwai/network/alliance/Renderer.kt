/*
 * An interface with no members, usable only as a type.
 */
package com.kwai.network.alliance

interface Renderer
