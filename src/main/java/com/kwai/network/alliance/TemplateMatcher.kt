/*
 * Matches a template to a key by exact, case-sensitive equality of its templateKey.
 */
package com.kwai.network.alliance

object TemplateMatcher {
    fun matches(key: String, tpl: ExtraData): Boolean = tpl.templateKey == key
}
