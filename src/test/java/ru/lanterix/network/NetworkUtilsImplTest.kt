/*
 * Checks NetworkUtilsImpl against LAN_IP, both through a direct interface lookup and through the
 * first two values the flow emits.
 */
package ru.lanterix.network

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import ru.lanterix.kkm.domain.network.NetworkUtils

class NetworkUtilsImplTest {

    // LAN_IP is the address the lookup must find; unset, there is none.
    private val lanIp: String? = System.getenv("LAN_IP")

    @Test
    fun looksUpLanAddressOnce() {
        // The safe call turns a missing interface into null, which must match an unset LAN_IP.
        assertEquals(lanIp, NetworkUtilsImpl().getNetworkInterface()?.hostAddress)
    }

    @Test
    fun pollsLanAddress() = runBlocking {
        val networkUtils: NetworkUtils = NetworkUtilsImpl()
        // Unlike the direct lookup, the flow must emit loopback when there is no LAN address.
        val ip = lanIp ?: "127.0.0.1"
        assertEquals(listOf(ip, ip), networkUtils.getIpFlow().take(2).toList())
    }
}
