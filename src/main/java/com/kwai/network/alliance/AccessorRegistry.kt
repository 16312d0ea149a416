package com.kwai.network.alliance

import java.util.concurrent.ConcurrentHashMap

/**
 * Property getters by class and property name, for reading objects without reflection.
 */
object AccessorRegistry {
    private val getters = ConcurrentHashMap<Class<*>, MutableMap<String, (Any) -> Any?>>()

    fun register(cls: Class<*>, name: String, getter: (Any) -> Any?) {
        getters.getOrPut(cls) { ConcurrentHashMap() }[name] = getter
    }

    fun get(cls: Class<*>, name: String): ((Any) -> Any?)? = getters[cls]?.get(name)
}
