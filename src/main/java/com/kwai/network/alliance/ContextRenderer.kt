/*
 * A renderer that only holds the Context it was created with.
 */
package com.kwai.network.alliance

import android.content.Context

class ContextRenderer(val context: Context) : Renderer
