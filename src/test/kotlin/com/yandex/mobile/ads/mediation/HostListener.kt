package com.yandex.mobile.ads.mediation

import java.lang.reflect.Proxy

/**
 * The mediation host's side of a listener interface, for the tests and the example: each call that reaches it
 * is handed to [onCall] with its method name and arguments.
 */
fun <T> hostListener(type: Class<T>, onCall: (String, List<Any?>) -> Unit): T =
    type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
        onCall(method.name, args?.toList().orEmpty())
        null
    })
