/*
 * Console demo that prints the first three addresses the lookup flow emits.
 */
package ru.lanterix.network

import kotlinx.coroutines.flow.take
import kotlinx.coroutines.runBlocking
import ru.lanterix.kkm.domain.network.NetworkUtils

fun main() = runBlocking {
    val networkUtils: NetworkUtils = NetworkUtilsImpl()
    // take(3) cancels collection after three values, so runBlocking returns even if the flow never
    // ends.
    networkUtils.getIpFlow().take(3).collect { println(it) }
}
